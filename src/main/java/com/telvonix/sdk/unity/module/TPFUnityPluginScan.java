/*
 * Starts a QR code scan through TPFPluginScan for a Unity caller. It logs the request and checks
 * support for the scan method, logging a warning and returning false if the method is unsupported.
 * Otherwise it wraps the JSON string in a TPFSdkInfo and queues the scan on the main-thread queue.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPluginScan;
import com.telvonix.sdk.util.TPFLog;

@SuppressWarnings("unused")
public class TPFUnityPluginScan {
	private static TPFUnityPluginScan instance;
	private static final String TAG = TPFUnityPluginScan.class.getName();

	public static TPFUnityPluginScan getInstance() {
		if (instance == null) {
			synchronized (TPFUnityPluginScan.class) {
				if (instance == null) {
					instance = new TPFUnityPluginScan();
				}
			}
		}
		return instance;
	}

	private TPFUnityPluginScan() {
	}


	public boolean scanQRCode(String jsonStr) {
		TPFLog.d(TAG, "scanQRCode");
		TPFPluginScan pluginScan = TPFPluginScan.getInstance();
		if (!pluginScan.isSupportMethod(TPFPluginScan.METHOD_NAME_SCAN_QR_CODE)) {
			TPFLog.w(TAG, "scanQRCode METHOD_NAME_SCAN_QR_CODE not supported");
			return false;
		} else {
			// Built only after the support check passes, and declared final so the Runnable can
			// capture it.
			final TPFSdkInfo sdkInfo = new TPFSdkInfo(jsonStr);
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPluginScan.getInstance().scanQRCode(sdkInfo);
				}
			});

			return true;
		}
	}
}
