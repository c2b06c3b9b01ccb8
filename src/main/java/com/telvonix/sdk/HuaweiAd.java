/*
 * Adapts the TPFDefaultAd facade to HuaweiAdSDK. showAd and loadAd log the request and pass the
 * type and info to the shared singleton. Because of that, the true they return only means the
 * request was handed on. isSupportMethod answers true only for the load and show method names.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultAd;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.util.TPFArray;
import com.telvonix.sdk.util.TPFLog;

public class HuaweiAd extends TPFDefaultAd {
    private static final String TAG = "TPFAd";
    /**
     * Checked by isSupportMethod, so a method name left out here is reported as unsupported even
     * if this class overrides it.
     */
    private static final String[] SUPPORT_METHODS = {
            TPFAd.METHOD_NAME_SHOW_AD,
            TPFAd.METHOD_NAME_LOAD_AD
    };

    public HuaweiAd(Activity context) {
        super(context);
    }

    @Override
    public boolean showAd(int type,  TPFSdkInfo info) {
        TPFLog.d(TAG, "showAd type:" + type + ",info=" + info.toJson());
        HuaweiAdSDK.getInstance().showAd(type, info);

        return true;
    }

    @Override
    public boolean loadAd(int type, TPFSdkInfo info) {
        TPFLog.d(TAG, "loadAd" + type + ",info:" + info.toJson());
        HuaweiAdSDK.getInstance().loadAd(type, info);

        return true;
    }

    @Override
    public boolean isSupportMethod(String method) {
        return TPFArray.contain(SUPPORT_METHODS, method);
    }
}
