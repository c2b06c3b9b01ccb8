/*
 * Keeps one lazily created instance that forwards order, pay, login and register events to the
 * facade init obtains from TPFFacade. getInstance must be followed by init before events can get
 * through. Each event method gates itself through isSupportMethod with its own public method-name
 * constant. Those constants are not final, so reassigning one changes the name that is checked for
 * its event.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IAnalyticsExtra;

/**
 * Singleton wrapper around the extra analytics facade (type 12). Every event call returns false
 * until init has bound a facade and that facade lists the call's method name.
 */
public class TPFAnalyticsExtra {
	private static final String TAG = TPFAnalyticsExtra.class.getSimpleName();
	private static TPFAnalyticsExtra instance;
	
	public static String METHOD_NAME_PAY = "pay";
	public static String METHOD_NAME_ORDER = "order";
	public static String METHOD_NAME_LOGIN = "login";
	public static String METHOD_NAME_REGISTER = "register";
	
	/**
	 * The second null test inside the class lock means two threads that both pass the first test
	 * still create only one object.
	 */
	public static TPFAnalyticsExtra getInstance() {
		if (instance==null) {
			synchronized (TPFAnalyticsExtra.class) {
				if (instance==null) {
					instance = new TPFAnalyticsExtra();
				}
			}
		}
		return instance;
	}
	
	private IAnalyticsExtra facadeAnalytics;
	
	private TPFAnalyticsExtra() {
		
	}
	
	/**
	 * Each call replaces the facade with whatever initFacade returns now; if that is null, every
	 * later event call returns false again.
	 */
	public void init() {
		facadeAnalytics = (IAnalyticsExtra) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_ANALYTICS_EXTRA);
	}
	
	private boolean check() {
		if (facadeAnalytics==null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Answers false when no facade is bound; otherwise returns the facade's own answer for the
	 * name.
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
