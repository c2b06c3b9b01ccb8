/*
 * Routes plugin payments from a Unity caller to TPFPluginPay: a generic pay built from a JSON
 * string, plus payAli and payWechat variants that take a ready TPFSdkInfo. Each method checks its
 * own supported-method name and returns false if it is absent. Otherwise it queues the call on the
 * main-thread queue and returns true.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPluginPay;

@SuppressWarnings("unused")
public class TPFUnityPluginPay {
	private static TPFUnityPluginPay instance;
	private static final String TAG = TPFUnityPay.class.getSimpleName();

	public static TPFUnityPluginPay getInstance() {
		if (instance == null) {
			synchronized (TPFUnityPluginPay.class) {
				if (instance == null) {
					instance = new TPFUnityPluginPay();
				}
			}
		}
		return instance;
	}

	private TPFUnityPluginPay() {
	}

	/**
	 * The JSON is wrapped in a TPFSdkInfo only after the support check passes, so nothing is built
	 * for an unsupported call.
	 */
	public boolean pay(String jsonData) {
		TPFPluginPay pay = TPFPluginPay.getInstance();
		if (!pay.isSupportMethod(TPFPluginPay.METHOD_NAME_PAY)) {
			return false;
		} else {
			final TPFSdkInfo info = new TPFSdkInfo(jsonData);
			TPFSdk tpfSdk = TPFSdk.getInstance();
			tpfSdk.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPluginPay.getInstance().pay(info);
				}
			});
			return true;
		}
	}

	/**
	 * Uses the same gate and queueing as pay, keyed on METHOD_NAME_PAYALI; the caller supplies the
	 * info directly.
	 */
	public boolean payAli(final TPFSdkInfo sdkInfo) {
		TPFPluginPay pay = TPFPluginPay.getInstance();
		if (!pay.isSupportMethod(TPFPluginPay.METHOD_NAME_PAYALI)) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPluginPay.getInstance().payAli(sdkInfo);
				}
			});
			return true;
		}
	}

	/**
	 * Mirrors payAli but is gated separately on METHOD_NAME_PAYWECHAT.
	 */
	public boolean payWechat(final TPFSdkInfo sdkInfo) {
		TPFPluginPay pay = TPFPluginPay.getInstance();
		if (!pay.isSupportMethod(TPFPluginPay.METHOD_NAME_PAYWECHAT)) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPluginPay.getInstance().payWechat(sdkInfo);
				}
			});
			return true;
		}
	}

}
