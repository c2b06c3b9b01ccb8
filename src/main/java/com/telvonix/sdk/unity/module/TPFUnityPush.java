/*
 * Exposes push start and stop, plus tag and alias changes, from a Unity caller through TPFPush.
 * Every method checks TPFPush support for its own method name and returns false when that method
 * is missing. Otherwise it queues the TPFPush call through TPFSdk.runOnMainThread and returns true
 * without seeing the result.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.module.TPFPush;

public class TPFUnityPush {
	private static TPFUnityPush instance;
	private final static String TAG = TPFUnityPush.class.getSimpleName();

	public static TPFUnityPush getInstance() {
		if (instance == null) {
			synchronized (TPFUnityPush.class) {
				if (instance == null) {
					instance = new TPFUnityPush();
				}
			}
		}

		return instance;
	}

	private TPFUnityPush() {
	}

	/**
	 * Needs no arguments; true means only that startPush was supported and queued.
	 */
	public boolean startPush() {
		TPFPush tpfPush = TPFPush.getInstance();
		if (!tpfPush.isSupportMethod(TPFPush.METHOD_NAME_STARTPUSH)) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPush.getInstance().startPush();
				}
			});
            return true;
        }
    }

	/**
	 * Gated separately from startPush, on METHOD_NAME_STOPPUSH.
	 */
	public boolean stopPush() {
		TPFPush tpfPush = TPFPush.getInstance();
		if (!tpfPush.isSupportMethod(TPFPush.METHOD_NAME_STOPPUSH)) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPush.getInstance().stopPush();
				}
			});
            return true;
        }
    }

	/**
	 * Passes tags on as a single String, unchanged; no splitting or validation is done here.
	 */
	public boolean addTags(final String tags) {
		TPFPush tpfPush = TPFPush.getInstance();
		if (!tpfPush.isSupportMethod(TPFPush.METHOD_NAME_ADDTAGS)) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPush.getInstance().addTags(tags);
				}
			});
			return true;
		}
	}

	public boolean removeTags(final String tags) {
		TPFPush tpfPush = TPFPush.getInstance();
		if (!tpfPush.isSupportMethod(TPFPush.METHOD_NAME_REMOVETAGS)) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPush.getInstance().removeTags(tags);
				}
			});
			return true;
		}
	}

	/**
	 * addAlias and removeAlias mirror the tag methods. Each is gated on its own method name, so
	 * one can pass its check while the other fails.
	 */
	public boolean addAlias(final String alias) {
		TPFPush tpfPush = TPFPush.getInstance();
		if (!tpfPush.isSupportMethod(TPFPush.METHOD_NAME_ADDALIAS)) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPush.getInstance().addAlias(alias);
				}
			});
			return true;
		}
	}

	public boolean removeAlias(final String alias) {
		TPFPush tpfPush = TPFPush.getInstance();
		if (!tpfPush.isSupportMethod(TPFPush.METHOD_NAME_REMOVEALIAS)) {
			return false;
		} else {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					TPFPush.getInstance().removeAlias(alias);
				}
			});
			return true;
		}
	}
}
