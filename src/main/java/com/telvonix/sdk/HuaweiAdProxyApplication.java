/*
 * Application hook that initialises the ad library's resources in every process, then starts
 * HuaweiAdSDK only in the main process.
 */
package com.telvonix.sdk;

import android.app.Application;

import com.huawei.hms.ads.base.R;
import com.telvonix.sdk.listen.TPFDefaultApplicationListener;
import com.telvonix.sdk.util.TPFUtil;

public class HuaweiAdProxyApplication extends TPFDefaultApplicationListener {
    @Override
    public void onCreate(Application app) {
        R.init(app.getApplicationContext());
        if (TPFUtil.isMainProcess(app)) {
            HuaweiAdSDK.getInstance().initSDK(app);
        }
    }
}
