/*
 * Bridges APK install, download and pause requests from a Unity caller to TPFPluginDownload. Each
 * method wraps its JSON string in a TPFSdkInfo and checks support for the matching method name.
 * When the method is unsupported it logs a warning and returns false. Otherwise it queues the call
 * through TPFSdk.runOnMainThread and returns true.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPluginDownload;
import com.telvonix.sdk.util.TPFLog;

@SuppressWarnings("unused")
public class TPFUnityPluginDownload {
	private static TPFUnityPluginDownload instance;
	private static final String TAG = TPFUnityPluginDownload.class.getSimpleName();

	public static TPFUnityPluginDownload getInstance() {
		if (instance == null) {
			synchronized (TPFUnityPluginDownload.class) {
				if (instance == null) {
					instance = new TPFUnityPluginDownload();
				}
			}
		}
		return instance;
	}

	private TPFUnityPluginDownload() {
	}


	public boolean installApk(String jsonStr) {
		// The info is built before the support check, so it is constructed even when the method
		// turns out to be unsupported. It is effectively final, which lets the Runnable capture
		// it.
		TPFSdkInfo info = new TPFSdkInfo(jsonStr);
		if (!TPFPluginDownload.getInstance().isSupportMethod(TPFPluginDownload.METHOD_NAME_INSTALL_APK)) {
			TPFLog.w(TAG, "installApk not supported");
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPluginDownload.getInstance().installApk(info);
				}
			});
			return true;
		}
	}

	public boolean download(String jsonStr) {
		TPFSdkInfo info = new TPFSdkInfo(jsonStr);
		if (!TPFPluginDownload.getInstance().isSupportMethod(TPFPluginDownload.METHOD_NAME_DOWNLOAD)) {
			TPFLog.w(TAG, "download not supported");
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPluginDownload.getInstance().download(info);
				}
			});
			return true;
		}
	}


	/**
	 * Maps to TPFPluginDownload.pause, gated on METHOD_NAME_PAUSE, and otherwise follows the same
	 * pattern as download.
	 */
	public boolean pauseDownload(String jsonStr) {
		TPFSdkInfo info = new TPFSdkInfo(jsonStr);
		if (!TPFPluginDownload.getInstance().isSupportMethod(TPFPluginDownload.METHOD_NAME_PAUSE)) {
			TPFLog.w(TAG, "pauseDownload not support");
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPluginDownload.getInstance().pause(info);
				}
			});
			return true;
		}
	}

}
