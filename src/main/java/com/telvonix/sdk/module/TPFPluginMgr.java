/*
 * Forwards third-party plugin commands and notification registrations to the plugin-manager facade
 * fetched in init. Both calls go through isSupportMethod, which runs check first. When the facade
 * is null, check logs an error and the caller then logs a warning as well. runPluginCmd yields
 * null, and registerPluginNotification yields false, whenever the call is not forwarded.
 */
package com.telvonix.sdk.module;

import android.app.Activity;
import android.os.Handler;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.ITPFPluginMgr;
import com.telvonix.sdk.util.TPFLog;

/**
 * 
 * 提供统一的第三方插件管理器调用接口
 * 
 */
public class TPFPluginMgr {
	/**
	 * Uses the fully qualified class name, so log lines carry the package prefix.
	 */
	private static final String TAG = TPFPluginMgr.class.getName();
	private static TPFPluginMgr instance;
	
	public static String METHOD_NAME_RUN_PLUGIN_CMD = "runPluginCmd";
	public static String METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION = "registerPluginNotification";
	
	public static TPFPluginMgr getInstance() {
	    if (instance == null) {
	        synchronized (TPFPluginMgr.class) {
	            if (instance == null) {
	                instance = new TPFPluginMgr();
	            }
	        }
	    }
	    return instance;
	}
	
	private ITPFPluginMgr facadeImpl;
	
	private TPFPluginMgr() {
	}
	
	public void init() {
		this.facadeImpl = (ITPFPluginMgr) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_TPF_PLUGIN_MGR);
	}
	
	/**
	 * 调用第三方插件命令接口
	 */
	public String runPluginCmd(Activity activity, String plugName, String cmd, String param, Handler.Callback callback) {
		String value = null;
		if (!isSupportMethod(METHOD_NAME_RUN_PLUGIN_CMD)) {
			TPFLog.w(TAG, "runPluginCmd METHOD_NAME_RUN_PLUGIN_CMD method not supported");
		} else {
			// The activity, plugin name, command, parameter and callback pass through unchanged;
			// the returned string is whatever the facade produces.
			value = this.facadeImpl.runPluginCmd(activity, plugName, cmd, param, callback);			
		}
		return value;
	}
	
	/**
	 * 注册第三方插件监听器
	 */
	public boolean registerPluginNotification(String plugName, String category, Handler.Callback callback) {
		boolean value = false;
		if (!isSupportMethod(METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION)) {
			TPFLog.w(TAG, "registerPluginNotification METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION method not supported");
		} else {
			// The callback goes to the facade as is; this layer keeps no reference to it.
			value = this.facadeImpl.registerPluginNotification(plugName, category, callback);			
		}
		return value;
	}
	
	public boolean isSupportMethod(String method) {
	    if (!check()) {
	        return false;
	    }
	    return facadeImpl.isSupportMethod(method);
	}
	
	private boolean check() {
	    if (this.facadeImpl==null) {
	    	TPFLog.e(TAG, "TPFPluginMgr.check this.facadeImpl is null");
	        return false;
	    }
	    return true;
	}
	
}
