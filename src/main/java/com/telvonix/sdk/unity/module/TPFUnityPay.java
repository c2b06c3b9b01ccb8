/*
 * Forwards a payment request to TPFPay through the main-thread queue, after checking that TPFPay
 * supports the method named pay.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;

@SuppressWarnings("unused")
public class TPFUnityPay {
	private static TPFUnityPay instance;
	private static final String TAG = TPFUnityPay.class.getSimpleName();

	public static TPFUnityPay getInstance() {
		if (instance == null) {
			synchronized (TPFUnityPay.class) {
				if (instance == null) {
					instance = new TPFUnityPay();
				}
			}
		}
		return instance;
	}

	private TPFUnityPay() {
	}

	/**
	 * Takes an already built TPFSdkInfo rather than a JSON string; false means the method is
	 * unsupported, and true means only that the pay call was queued.
	 */
	public boolean pay(final TPFSdkInfo info) {
		TPFPay tpfPay = TPFPay.getInstance();
		if (!tpfPay.isSupportMethod("pay")) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPay.getInstance().pay(info);
				}
			});
			return true;
		}
	}
}
