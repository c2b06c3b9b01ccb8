/*
 * Singleton wrapper over the plugin-pay facade fetched in init, with a generic pay plus payAli and
 * payWechat variants. Each variant checks its own capability name before forwarding the
 * TPFSdkInfo. All three return false when the facade is absent, after check logs an error.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginPay;
import com.telvonix.sdk.util.TPFLog;

public class TPFPluginPay {
	private static final String TAG = TPFPluginPay.class.getSimpleName();
	private static TPFPluginPay instance;
	
	/**
	 * Because the names are separate, a facade can support payWechat while rejecting pay, and each
	 * call reflects that on its own.
	 */
	public static String METHOD_NAME_PAY = "pay";
	public static String METHOD_NAME_PAYALI = "payAli";
	public static String METHOD_NAME_PAYWECHAT = "payWechat";
	
	public static TPFPluginPay getInstance() {
		if (instance==null) {
			synchronized (TPFPluginPay.class) {
				if (instance==null) {
					instance = new TPFPluginPay();
				}
			}
		}
		return instance;
	}
	
	private IPluginPay facadePay;
	
	private TPFPluginPay() {
		
	}
	
	public void init() {
		facadePay = (IPluginPay) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_PLUGINPAY);
	}
	
	private boolean check() {
		if (facadePay==null) {
			TPFLog.e(TAG, "facade pay is not init");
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
	
	public boolean pay(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_PAY)) {
			return false;
		}
		return facadePay.pay(info);
	}
	
	public boolean payAli(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_PAYALI)) {
			return false;
		}
		return facadePay.payAli(info);
	}
	
	public boolean payWechat(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_PAYWECHAT)) {
			return false;
		}
		return facadePay.payWechat(info);
	}
	
	
}
