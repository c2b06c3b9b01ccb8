// Stand-in for Huawei ads (HiAd): com.huawei.openalliance.ad.inter.HiAd, not the real SDK.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

/**
 * The ad SDK's settings: log switch and level, personalised ads.
 */
public class HiAd {
    private static HiAd instance;

    /** Test hooks: the settings made. */
    public boolean logEnabled;
    public int logLevel;
    public boolean userInfoEnabled;

    private HiAd() {
    }

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd();
        }
        return instance;
    }

    public void initLog(boolean enable, int level) {
        logEnabled = enable;
        logLevel = level;
    }

    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }
}
