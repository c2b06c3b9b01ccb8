/*
 * Payment front end: a singleton holding the pay facade fetched in init. Each call is gated by
 * isSupportMethod on one name constant. When the facade is missing or declines the name, the
 * boolean calls return false and the two getters return an empty string. An unsupported call
 * therefore yields "" rather than null.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IPay;

public class TPFPay {
	private static final String TAG = TPFPay.class.getSimpleName();
	private static TPFPay instance;
	
	/**
	 * These names are final, unlike those in the sibling wrappers. Some names differ from their
	 * method names: confirmOrder checks orderQueryConfirm, and getPayInfo checks payInfo before
	 * calling getPrePayInfo.
	 */
	public static final String METHOD_NAME_PAY = "pay";
	public static final String METHOD_NAME_QUERY_ORDER_LIST = "queryOrderList";
	public static final String METHOD_NAME_ORDERQUERYCONFIRM = "orderQueryConfirm";
	public static final String METHOD_NAME_PRE_PAY_INFO = "payInfo";
	public static final String METHOD_NAME_PAY_REAL_NAME_INFO = "payRealNameInfo";
	
	public static TPFPay getInstance() {
		if (instance==null) {
			synchronized (TPFPay.class) {
				if (instance==null) {
					instance = new TPFPay();
				}
			}
		}
		return instance;
	}
	
	private IPay facadePay;
	
	private TPFPay() {
		
	}
	
	public void init() {
		facadePay = (IPay) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_PAY);
	}
	
	private boolean check() {
		if (facadePay==null) {
			return false;
		}
		return true;
	}
	
	public boolean isSupportMethod(String method) {
		if (!check()) {
			return false;
		}
		return facadePay.isSupportMethod(method);
	}

	public boolean pay(TPFSdkInfo data) {
		if (!isSupportMethod(METHOD_NAME_PAY)) {
			return false;
		}
		return facadePay.pay(data);
	}
	
	public boolean queryOrderList(final TPFSdkInfo data) {
		if (!isSupportMethod(METHOD_NAME_QUERY_ORDER_LIST)) {
			return false;
		}
		return facadePay.queryOrderList(data);
	}
	
	public boolean confirmOrder(final TPFSdkInfo data) {
		if (!isSupportMethod(METHOD_NAME_ORDERQUERYCONFIRM)) {
			return false;
		}
		return facadePay.confirmOrder(data);
	}
	
	public String getPayInfo() {
		if (!isSupportMethod(METHOD_NAME_PRE_PAY_INFO)) {
			return "";
		}
		return facadePay.getPrePayInfo();
	}
	
	/**
	 * The setter and the getter share the payRealNameInfo capability, so a facade that supports
	 * one is treated as supporting both.
	 */
	public boolean setRealNameInfo(String tip){
		if (!isSupportMethod(METHOD_NAME_PAY_REAL_NAME_INFO)) {
			return false;
		}		
		return facadePay.setRealNameInfo(tip);
	}
	
	/**
	 * Returns "" when unsupported; otherwise the facade's string is returned unchanged.
	 */
	public String getPayRealNameInfo() {
		if (!isSupportMethod(METHOD_NAME_PAY_REAL_NAME_INFO)) {
			return "";
		}
		return facadePay.getRealNameInfo();
	}
}
