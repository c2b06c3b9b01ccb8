/*
 * Wraps the ad-analytics plugin facade in a lazily created singleton. init fetches the facade from
 * TPFFacade. Each reporting method asks isSupportMethod with its own name constant and forwards
 * the TPFSdkInfo only when the facade says yes; otherwise it returns false. Calls made before
 * init, or after init produced a null facade, all return false without touching the facade.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IAdAnalytics;

public class TPFAdAnalytics {
	private static final String TAG = TPFAdAnalytics.class.getSimpleName();
	private static TPFAdAnalytics instance;
	
	public static String METHOD_NAME_PAY = "pay";
	public static String METHOD_NAME_ORDER = "order";
	public static String METHOD_NAME_LOGIN = "login";
	public static String METHOD_NAME_REGISTER = "register";
	
	public static TPFAdAnalytics getInstance() {
		if (instance==null) {
			synchronized (TPFAdAnalytics.class) {
				if (instance==null) {
					instance = new TPFAdAnalytics();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Null until init assigns it; check reads it to decide whether any call may go ahead.
	 */
	private IAdAnalytics facadeAnalytics;
	
	private TPFAdAnalytics() {
		
	}
	
	public void init() {
		facadeAnalytics = (IAdAnalytics) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_PLUGIN_AD_ANALYTICS);
	}
	
	private boolean check() {
		if (facadeAnalytics==null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns false instead of throwing when the facade is missing. Otherwise the answer comes
	 * from the facade alone, for example for isSupportMethod("order").
	 */
	public boolean isSupportMethod(String method) {
		if (!check()) {
			return false;
		}
		return facadeAnalytics.isSupportMethod(method);
	}
	
	
	public boolean order(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_ORDER)) {
			return false;
		}
		return facadeAnalytics.order(info);
	}

	public boolean pay(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_PAY)) {
			return false;
		}
		return facadeAnalytics.pay(info);
	}
	
	public boolean login(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_LOGIN)) {
			return false;
		}
		return facadeAnalytics.login(info);
	}
	
	public boolean register(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_REGISTER)) {
			return false;
		}
		return facadeAnalytics.register(info);
	}
}
