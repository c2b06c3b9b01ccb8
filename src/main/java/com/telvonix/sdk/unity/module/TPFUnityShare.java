/*
 * Forwards a share request from a Unity caller to TPFShare, queued through TPFSdk.runOnMainThread
 * after a support check.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFShare;

@SuppressWarnings("unused")
public class TPFUnityShare {
	private static TPFUnityShare instance;
	private static final String TAG = TPFUnityShare.class.getSimpleName();

	public static TPFUnityShare getInstance() {
		if (instance == null) {
			synchronized (TPFUnityShare.class) {
				if (instance == null) {
					instance = new TPFUnityShare();
				}
			}
		}
		return instance;
	}

	private TPFUnityShare() {
	}

	/**
	 * Returns false without touching data when sharing is unsupported. Otherwise it wraps data in
	 * a TPFSdkInfo, queues the share and returns true without reporting whether the share
	 * succeeded.
	 */
	public boolean share(String data) {
		TPFShare share = TPFShare.getInstance();
		if (!share.isSupportMethod(TPFShare.METHOD_NAME_SHARE)) {
			return false;
		} else {
			final TPFSdkInfo info = new TPFSdkInfo(data);
			TPFSdk tpfSdk = TPFSdk.getInstance();
			tpfSdk.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFShare.getInstance().share(info);
				}
			});
			return true;
		}
	}
}
