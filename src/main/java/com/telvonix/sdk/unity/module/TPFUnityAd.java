/*
 * Exposes ad load, show and click calls to a Unity caller through one lazily created instance.
 * Each method first asks TPFAd whether the matching method name is supported and returns false at
 * once if it is not. Otherwise it queues the real TPFAd call through TPFSdk.runOnMainThread and
 * returns true.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.module.TPFAd;

public class TPFUnityAd {
    private static TPFUnityAd instance;
    private final static String TAG = TPFUnityAd.class.getSimpleName();

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static TPFUnityAd getInstance() {
        if (instance == null) {
            instance = new TPFUnityAd();
        }
        return instance;
    }

    private TPFUnityAd() {
    }

    /**
     * 加载广告
     *
     * @return 是否调用成功
     */
    public boolean loadAd(final int type, final String extra) {
        TPFAd tpfAd = TPFAd.getInstance();
        if (!tpfAd.isSupportMethod(TPFAd.METHOD_NAME_LOAD_AD)) {
            return false;
        } else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAd.getInstance().loadAd(type, extra);
                }
            });
            return true;
        }
    }


    /**
     * 显示广告
     *
     * @return 是否调用成功
     */
    public boolean showAd(final int type, final String extra) {
        TPFAd tpfAd = TPFAd.getInstance();
        if (!tpfAd.isSupportMethod(TPFAd.METHOD_NAME_SHOW_AD)) {
            return false;
        } else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAd.getInstance().showAd(type, extra);
                }
            });
            return true;
        }
    }

    /**
     * 点击广告
     *
     * @return 是否调用成功
     */
    public boolean clickAd(final String info) {
        TPFAd tpfAd = TPFAd.getInstance();
        if (!tpfAd.isSupportMethod(TPFAd.METHOD_NAME_CLICK_AD)) {
            return false;
        } else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFAd.getInstance().clickAd(info);
                }
            });
            return true;
        }
    }


}
