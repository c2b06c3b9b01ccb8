/*
 * Lets a Unity caller run named plugin commands and register for plugin notifications through
 * TPFPluginMgr. Unlike the other bridges, these calls run directly on the caller's thread and
 * return their results synchronously. The context must be set to an Activity before a command is
 * run, because it is cast to Activity on every runPluginCmd call. When a callback token is given,
 * plugin replies arrive as a Handler message and are handed back through TPFSdk.onInternalCallback
 * with that token.
 */
package com.telvonix.sdk.unity.module;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.module.TPFPluginMgr;
import com.telvonix.sdk.util.TPFLog;

@SuppressWarnings("unused")
public class TPFUnityPluginMgr {
	/**
	 * Set only through setContext. A non-Activity value makes callPluginCmd throw
	 * ClassCastException, and if it was never set, null is passed on as the Activity.
	 */
	private Context mContext;
	private static TPFUnityPluginMgr mInstance;
	private static final String LOG_TAG = TPFUnityPluginMgr.class.getName();

	public static TPFUnityPluginMgr getInstance() {
		if (mInstance == null) {
			synchronized (TPFUnityPluginMgr.class) {
				if (mInstance == null) {
					mInstance = new TPFUnityPluginMgr();
				}
			}
		}
		return mInstance;
	}

	private TPFUnityPluginMgr() {
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns the plugin's String result, or null when running plugin commands is unsupported; no
	 * callback is passed, so only that direct result is seen.
	 */
	public String callPluginCmd(String pluginName, String cmd, String params) {
		TPFLog.d(LOG_TAG, "callPluginCmd: " + pluginName + ", cmd: " + cmd + ", param: " + params);
		TPFPluginMgr pluginMgr = TPFPluginMgr.getInstance();
		if (!pluginMgr.isSupportMethod(TPFPluginMgr.METHOD_NAME_RUN_PLUGIN_CMD)) {
			TPFLog.w(LOG_TAG, "TPFPluginMgr METHOD_NAME_RUN_PLUGIN_CMD not supported");
			return null;
		} else {
			return pluginMgr.runPluginCmd((Activity) mContext, pluginName, cmd, params, null);
		}
	}


	public String callPluginCmd(String pluginName, String cmd, String params, final String callbackToken) {
		TPFLog.d(LOG_TAG, "callPluginCmd: " + pluginName + ", cmd: " + cmd + ", param: " + params + ", callbackToken: " + callbackToken);

		TPFPluginMgr pluginMgr = TPFPluginMgr.getInstance();
		if (!pluginMgr.isSupportMethod(TPFPluginMgr.METHOD_NAME_RUN_PLUGIN_CMD)) {
			TPFLog.w(LOG_TAG, "TPFPluginMgr METHOD_NAME_RUN_PLUGIN_CMD not supported");
			return null;
		} else {
			// The callback casts message.obj to String, so any other payload type throws
			// ClassCastException; it returns true to mark the message as handled.
			Handler.Callback callback = new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					String data = (String) message.obj;
					TPFSdk.getInstance().onInternalCallback(callbackToken, data);
					return true;
				}
			};
			return pluginMgr.runPluginCmd((Activity) mContext, pluginName, cmd, params, callback);
		}
	}

	public boolean registerPluginNotification(String pluginName, String notification, final String callbackToken) {
		TPFLog.d(LOG_TAG, "registerPluginNotification: " + pluginName + ", notification: " + notification + ", callback:" + callbackToken);

		TPFPluginMgr pluginMgr = TPFPluginMgr.getInstance();
		if (!pluginMgr.isSupportMethod(TPFPluginMgr.METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION)) {
			TPFLog.w(LOG_TAG, "TPFPluginMgr METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION not supported");
			return false;
		}

		// A null token registers with a null callback, so notifications are not routed back
		// through onInternalCallback.
		if (callbackToken == null) {
			return pluginMgr.registerPluginNotification(pluginName, notification, null);
		} else {
			Handler.Callback callback = new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					String data = (String) message.obj;
					TPFSdk.getInstance().onInternalCallback(callbackToken, data);
					return true;
				}
			};

			return pluginMgr.registerPluginNotification(pluginName, notification, callback);
		}
	}
}
