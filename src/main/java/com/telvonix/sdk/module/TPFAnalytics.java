/*
 * Game-analytics front end: a singleton holding the analytics facade that init obtains from
 * TPFFacade. Each event method names itself with a METHOD_NAME_ constant, asks isSupportMethod and
 * forwards its arguments unchanged only when the facade supports that name; otherwise it returns
 * false. isSupportMethod goes through check, which logs an error and fails while init has not set
 * the facade. An uninitialised wrapper therefore reports every event as unsupported instead of
 * throwing.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IAnalytics;
import com.telvonix.sdk.util.TPFLog;

public class TPFAnalytics {
	private static final String TAG = TPFAnalytics.class.getSimpleName();
	private static TPFAnalytics instance;
	
	/**
	 * These strings are what the facade's isSupportMethod receives. Each wrapper below uses one of
	 * them, so changing a constant changes which capability is queried.
	 */
	public static String METHOD_NAME_STARTLEVEL = "startLevel";
	public static String METHOD_NAME_FAILLEVEL = "failLevel";
	public static String METHOD_NAME_FINISHLEVEL = "finishLevel";
	public static String METHOD_NAME_STARTTASK = "startTask";
	public static String METHOD_NAME_FAILTASK = "failTask";
	public static String METHOD_NAME_FINISHTASK = "finishTask";
	public static String METHOD_NAME_PAY = "pay";
	public static String METHOD_NAME_PAYEX = "payEx";
	public static String METHOD_NAME_BUY = "buy";
	public static String METHOD_NAME_USE = "use";
	public static String METHOD_NAME_BONUS = "bonus";
	public static String METHOD_NAME_LOGIN = "login";
	public static String METHOD_NAME_LOGOUT = "logout";
	public static String METHOD_NAME_LEVELUP = "levelup";
	public static String METHOD_NAME_SETUSER = "setUser";
	public static String METHOD_NAME_SETSERVER = "setServer";
	public static String METHOD_NAME_REGISTER = "register";
	
	/**
	 * These names are checked separately from login and pay. A facade may support loginV2 but not
	 * login; then login(userID) returns false and loginV2(info) forwards.
	 */
	public static String METHOD_NAME_LOGIN_V2 = "loginV2";
	public static String METHOD_NAME_PAY_V2 = "payV2";
	public static String METHOD_NAME_CUSTOM_EVENT = "customEvent";
	
	public static TPFAnalytics getInstance() {
		if (instance==null) {
			synchronized (TPFAnalytics.class) {
				if (instance==null) {
					instance = new TPFAnalytics();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Assigned by init, which replaces it if called again.
	 */
	private IAnalytics facadeAnalytics;
	
	private TPFAnalytics() {
		
	}
	
	public void init() {
		facadeAnalytics = (IAnalytics) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_ANALYTICS);
	}
	
	/**
	 * Logs an error on every call made before init, because each wrapper reaches this through
	 * isSupportMethod.
	 */
	private boolean check() {
		if (facadeAnalytics==null) {
			TPFLog.e(TAG, "facade analytics is not init");
			return false;
		}
		return true;
	}
	
	/**
	 * Returns false both when the facade is missing and when it declines the name, so the result
	 * does not tell the two cases apart.
	 */
	public boolean isSupportMethod(String method) {
		if (!check()) {
			return false;
		}
		return facadeAnalytics.isSupportMethod(method);
	}
	
	/**
	 * Start, fail and finish are gated independently, so a facade may accept startLevel but reject
	 * failLevel.
	 */
	public boolean startLevel(String level) {
		if (!isSupportMethod(METHOD_NAME_STARTLEVEL)) {
			return false;
		}
		return facadeAnalytics.startLevel(level);
	}
	
	public boolean failLevel(String level) {
		if (!isSupportMethod(METHOD_NAME_FAILLEVEL)) {
			return false;
		}
		return facadeAnalytics.failLevel(level);
	}
	
	public boolean finishLevel(String level) {
		if (!isSupportMethod(METHOD_NAME_FINISHLEVEL)) {
			return false;
		}
		return facadeAnalytics.finishLevel(level);
	}
	
	/**
	 * Only startTask carries a type; failTask and finishTask pass the task name alone.
	 */
	public boolean startTask(String task, String type) {
		if (!isSupportMethod(METHOD_NAME_STARTTASK)) {
			return false;
		}
		return facadeAnalytics.startTask(task, type);
	}
	
	public boolean failTask(String task) {
		if (!isSupportMethod(METHOD_NAME_FAILTASK)) {
			return false;
		}
		return facadeAnalytics.failTask(task);
	}
	
	public boolean finishTask(String task) {
		if (!isSupportMethod(METHOD_NAME_FINISHTASK)) {
			return false;
		}
		return facadeAnalytics.finishTask(task);
	}
	
	public boolean pay(double money, int source) {
		if (!isSupportMethod(METHOD_NAME_PAY)) {
			return false;
		}
		return facadeAnalytics.pay(money, source);
	}
	
	/**
	 * payEx is a separate capability from pay. It adds the IAP string and both currency amounts
	 * and passes them on without conversion.
	 */
	public boolean payEx(double amount, String iap, int currencyAmount, double virtualCurrencyAmount) {
		if (!isSupportMethod(METHOD_NAME_PAYEX)) {
			return false;
		}
		return facadeAnalytics.payEx(amount, iap, currencyAmount, virtualCurrencyAmount);
	}
	
	public boolean buy(String item, int itemnumber, double priceinvirtualcurrency) {
		if (!isSupportMethod(METHOD_NAME_BUY)) {
			return false;
		}
		return facadeAnalytics.buy(item, itemnumber, priceinvirtualcurrency);
	}
	
	public boolean use(String item, int itemnumber, double priceinvirtualcurrency) {
		if (!isSupportMethod(METHOD_NAME_USE)) {
			return false;
		}
		return facadeAnalytics.use(item, itemnumber, priceinvirtualcurrency);
	}
	
	/**
	 * bonus shares item, count and virtual price with buy and use, and adds a trigger code
	 * forwarded as is.
	 */
	public boolean bonus(String item, int itemnumber, double priceinvirtualcurrency, int trigger) {
		if (!isSupportMethod(METHOD_NAME_BONUS)) {
			return false;
		}
		return facadeAnalytics.bonus(item, itemnumber, priceinvirtualcurrency, trigger);
	}
	
	public boolean login(String userID) {
		if (!isSupportMethod(METHOD_NAME_LOGIN)) {
			return false;
		}
		return facadeAnalytics.login(userID);
	}
	
	public boolean logout() {
		if (!isSupportMethod(METHOD_NAME_LOGOUT)) {
			return false;
		}
		return facadeAnalytics.logout();
	}
	
	public boolean levelup(int level) {
		if (!isSupportMethod(METHOD_NAME_LEVELUP)) {
			return false;
		}
		return facadeAnalytics.levelup(level);
	}
	
	/**
	 * All five user fields are forwarded in order; the int codes are not validated here.
	 */
	public boolean setUser(String accountId, int accountType, int gender, int age, String accountName) {
		if (!isSupportMethod(METHOD_NAME_SETUSER)) {
			return false;
		}
		return facadeAnalytics.setUser(accountId, accountType, gender, age, accountName);
	}
	
	public boolean setServer(String serverName) {
		if (!isSupportMethod(METHOD_NAME_SETSERVER)) {
			return false;
		}
		return facadeAnalytics.setServer(serverName);
	}

	/**
	 * This and the TPFSdkInfo methods below hand the caller's object straight to the facade, so
	 * its keys are exactly what the facade sees.
	 */
	public boolean register(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_REGISTER)) {
			return false;
		}
		return facadeAnalytics.register(info);
	}
	
	public boolean loginV2(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_LOGIN_V2)) {
			return false;
		}
		return facadeAnalytics.loginV2(info);
	}
	
	public boolean payV2(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_PAY_V2)) {
			return false;
		}
		return facadeAnalytics.payV2(info);
	}
	
	public boolean customEvent(TPFSdkInfo info) {
		if (!isSupportMethod(METHOD_NAME_CUSTOM_EVENT)) {
			return false;
		}
		return facadeAnalytics.customEvent(info);
	}
	
}
