/*
 * Payment module: pay is handed to the shared HuaWeiSDK instance, getRealNameInfo always returns
 * an empty string, and isSupportMethod accepts only the two names in supportedMethods.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultPay;
import com.telvonix.sdk.util.TPFArray;

public class HuaWeiPay extends TPFDefaultPay {
    private String[] supportedMethods = {
            "pay",
            "payRealNameInfo"
    };

    public HuaWeiPay(Activity context) {
        super(context);
    }

    @Override
    public boolean pay(TPFSdkInfo params) {
        return HuaWeiSDK.getInstance().pay(params);
    }

    @Override
    public String getRealNameInfo() {
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFArray.contain(supportedMethods, methodName);
    }
}
