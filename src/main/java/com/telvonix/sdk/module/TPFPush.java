/*
 * Push-notification front end: a singleton holding the push facade fetched in init. Every method
 * checks one capability name through isSupportMethod and forwards only when it is supported;
 * otherwise it returns false. When the facade is still null, check also logs an error. Start and
 * stop, and the add and remove calls for tags and aliases, are each gated separately, so a facade
 * may support adding without removing.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.IPush;
import com.telvonix.sdk.util.TPFLog;

public class TPFPush {
	private static final String TAG = TPFPush.class.getSimpleName();
	private static TPFPush instance;
	
	public static String METHOD_NAME_SCHEDULENOTIFICATION = "scheduleNotification";
	public static String METHOD_NAME_STARTPUSH = "startPush";
	public static String METHOD_NAME_STOPPUSH = "stopPush";
	public static String METHOD_NAME_ADDTAGS = "addTags";
	public static String METHOD_NAME_REMOVETAGS = "removeTags";
	public static String METHOD_NAME_ADDALIAS = "addAlias";
	public static String METHOD_NAME_REMOVEALIAS = "removeAlias";
	
	public static TPFPush getInstance() {
		if (instance==null) {
			synchronized (TPFPush.class) {
				if (instance==null) {
					instance = new TPFPush();
				}
			}
		}
		return instance;
	}
	
	private IPush facadePush;
	
	private TPFPush() {
		
	}
	
	public void init() {
		facadePush = (IPush) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_PUSH);
	}
	
	private boolean check() {
		if (facadePush==null) {
			TPFLog.e(TAG, "facade push is not init");
			return false;
		}
		return true;
	}
	
	public boolean isSupportMethod(String method) {
		if (!check()) {
			return false;
		}
		return facadePush.isSupportMethod(method);
	}
	
	/**
	 * The msgs string is forwarded unparsed; its format is left to the facade.
	 */
	public boolean scheduleNotification(String msgs) {
		if (!isSupportMethod(METHOD_NAME_SCHEDULENOTIFICATION)) {
			return false;
		}
		return facadePush.scheduleNotification(msgs);
	}
	
	public boolean startPush() {
		if (!isSupportMethod(METHOD_NAME_STARTPUSH)) {
			return false;
		}
		return facadePush.startPush();
	}
	
	public boolean stopPush() {
		if (!isSupportMethod(METHOD_NAME_STOPPUSH)) {
			return false;
		}
		return facadePush.stopPush();
	}
	
	/**
	 * The varargs arrive as an array and pass through unchanged. Calling with no tags passes an
	 * empty array, not null.
	 */
	public boolean addTags(String... tags) {
		if (!isSupportMethod(METHOD_NAME_ADDTAGS)) {
			return false;
		}
		return facadePush.addTags(tags);
	}
	
	public boolean removeTags(String... tags) {
		if (!isSupportMethod(METHOD_NAME_REMOVETAGS)) {
			return false;
		}
		return facadePush.removeTags(tags);
	}
	
	/**
	 * Takes one alias per call, unlike the tag methods.
	 */
	public boolean addAlias(String alias) {
		if (!isSupportMethod(METHOD_NAME_ADDALIAS)) {
			return false;
		}
		return facadePush.addAlias(alias);
	}
	
	public boolean removeAlias(String alias) {
		if (!isSupportMethod(METHOD_NAME_REMOVEALIAS)) {
			return false;
		}
		return facadePush.removeAlias(alias);
	}
}
