/*
 * On application creation it initializes HuaWeiSDK with TPFSdk's stored config and application,
 * not the application argument.
 */
package com.telvonix.sdk;

import android.app.Application;

import com.telvonix.sdk.listen.TPFDefaultApplicationListener;

public class HuaWeiProxyApplication extends TPFDefaultApplicationListener {
    @Override
    public void onCreate(Application application) {
        HuaWeiSDK.getInstance().init(TPFSdk.getInstance().getTpfConfig(), TPFSdk.getInstance().getApplication());
    }
}
