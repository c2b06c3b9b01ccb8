/*
 * Forwards game analytics events from a Unity caller to TPFAnalytics, queuing each one through
 * TPFSdk.runOnMainThread. Unlike the ad, pay and push bridges, none of these methods checks
 * isSupportMethod first, so they return true whenever the call is queued. Only registerAnalytics
 * and customEvent check their input, returning false before anything is queued. Those two also
 * pack their arguments into a TPFSdkInfo inside the Runnable rather than passing them as separate
 * values.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.util.TPFLog;

@SuppressWarnings("unused")
public class TPFUnityAnalytics {
	private static TPFUnityAnalytics instance;
	private static final String TAG = TPFUnityAnalytics.class.getSimpleName();

	/**
	 * Double-checked locking: the outer null test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each creating an instance.
	 */
	public static TPFUnityAnalytics getInstance() {
		if (instance == null) {
			synchronized (TPFUnityAnalytics.class) {
				if (instance == null) {
					instance = new TPFUnityAnalytics();
				}
			}
		}
		return instance;
	}

	private TPFUnityAnalytics() {
	}

	/**
	 * Every event method below has this shape: capture the final arguments, queue the TPFAnalytics
	 * call, and return true without waiting for or inspecting its result.
	 */
	public boolean startLevel(final String level) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().startLevel(level);
			}
		});
		return true;
	}

	public boolean failLevel(final String level) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().failLevel(level);
			}
		});
		return true;
	}

	public boolean finishLevel(final String level) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().finishLevel(level);
			}
		});
		return true;
	}

	/**
	 * Takes both level and task, while failTask and finishTask take only the task name, and passes
	 * them on in that order.
	 */
	public boolean startTask(final String level, final String task) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().startTask(level, task);
			}
		});
		return true;
	}

	public boolean failTask(final String task) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().failTask(task);
			}
		});
		return true;
	}

	public boolean finishTask(final String task) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().finishTask(task);
			}
		});
		return true;
	}

	/**
	 * Passes cash and coins through unchanged, with no range or sign check here.
	 */
	public boolean pay(final double cash, final int coins) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().pay(cash, coins);
			}
		});
		return true;
	}

	/**
	 * Passes orderId, type and price alongside cash, in the same order that TPFAnalytics.payEx
	 * receives them.
	 */
	public boolean payEx(final double cash, final String orderId, final int type, final double price) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().payEx(cash, orderId, type, price);
			}
		});
		return true;
	}

	public boolean buy(final String item, final int num, final double price) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().buy(item, num, price);
			}
		});
		return true;
	}

	public boolean use(final String item, final int num, final double price) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().use(item, num, price);
			}
		});
		return true;
	}

	/**
	 * Carries a trigger code in addition to the item, count and price fields used by buy and use;
	 * none of these values is checked here.
	 */
	public boolean bonus(final String item, final int num, final double price, final int trigger) {
		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFAnalytics.getInstance().bonus(item, num, price, trigger);
			}
		});
		return true;
	}

    /**
     * Maps to TPFAnalytics.login with the given uid, which is not checked for null.
     */
    public boolean loginAnalytics(final String uid) {
        TPFSdk tpfSdk = TPFSdk.getInstance();
        tpfSdk.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFAnalytics.getInstance().login(uid);
            }
        });
        return true;
    }

    public boolean logoutAnalytics() {
        TPFSdk tpfSdk = TPFSdk.getInstance();
        tpfSdk.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFAnalytics.getInstance().logout();
            }
        });

        return true;
    }

    public boolean levelup(final int level) {
        TPFSdk tpfSdk = TPFSdk.getInstance();
        tpfSdk.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFAnalytics.getInstance().levelup(level);
            }
        });
        return true;
    }

    /**
     * Forwards all five user attributes as given in one call; gender and age arrive as plain ints
     * with no range check.
     */
    public boolean setUser(final String userId, final int level, final int gender, final int age, final String gameServer) {
        TPFSdk tpfSdk = TPFSdk.getInstance();
        tpfSdk.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFAnalytics.getInstance().setUser(userId, level, gender, age, gameServer);
            }
        });
        return true;
    }

    public boolean setServer(final String serverName) {
        TPFSdk tpfSdk = TPFSdk.getInstance();
        tpfSdk.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFAnalytics.getInstance().setServer(serverName);
            }
        });
        return true;
    }

    /**
     * Rejects a null or empty method with a logged error and returns false before anything is
     * queued; uid is not checked.
     */
    public boolean registerAnalytics(final String uid, final String method, final boolean success) {
		if (method == null || method.length() == 0) {
			TPFLog.e(TAG, "method can't be NULL ");
			return false;
		}

		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The info is built inside the Runnable, so it is created on whichever thread runs
				// it. success is stored through Boolean.toString as the string true or false.
				TPFSdkInfo info = new TPFSdkInfo();
				info.put("userId", uid);
				info.put("method", method);
				info.put("success", Boolean.toString(success));
				TPFAnalytics.getInstance().register(info);
			}
		});
		return true;
	}

	/**
	 * Rejects only a null eventID; an empty eventID, or a null eventType or extra, is passed into
	 * the info unchanged.
	 */
	public boolean customEvent(final String eventID, final String eventType, final String extra) {
		if (eventID == null) {
			return false;
		}

		TPFSdk tpfSdk = TPFSdk.getInstance();
		tpfSdk.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TPFSdkInfo info = new TPFSdkInfo();
				info.put("eventId", eventID);
                info.put("eventType", eventType);
                // Stores the extra argument under the key extra here, while TPFUnityEvent stores
                // its extra under eventExtra.
                info.put("extra", extra);
				TPFAnalytics.getInstance().customEvent(info);
			}
		});
		return true;
	}
}
