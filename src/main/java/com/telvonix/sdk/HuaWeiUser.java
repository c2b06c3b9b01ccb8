/*
 * User module: it forwards login, login verification and player info to the shared HuaWeiSDK, and
 * answers real-name and anti-addiction requests at once with fixed codes.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.util.TPFArray;

public class HuaWeiUser extends TPFDefaultUser {
    private String[] supportedMethods = {
            TPFUser.METHOD_NAME_LOGIN,
            TPFUser.METHOD_NAME_SUBMITEXTRADATA,
            TPFUser.METHOD_NAME_QUERYANTIADDICTION,
            TPFUser.METHOD_NAME_REALNAME_VERIFY
    };

    public HuaWeiUser(Activity activity) {
        super(activity);
        // Building this module registers the activity lifecycle listener, so HMS connects when
        // that activity is created.
        HuaWeiSDK.getInstance().setActivity(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFArray.contain(supportedMethods, methodName);
    }

    @Override
    public boolean login() {
        return HuaWeiSDK.getInstance().login();
    }

    @Override
    public boolean loginCallbackEx(TPFSdkInfo info) {
        return HuaWeiSDK.getInstance().loginCallbackEx(info);
    }

    @Override
    public boolean submitExtraData(TPFSdkInfo info) {
        return HuaWeiSDK.getInstance().submitExtraData(info);
    }

    @Override
    public boolean realNameRegister(TPFSdkInfo info) {
        // No SDK call is made; the game is told at once that real-name registration is
        // unavailable.
        TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_REAL_NAME_UNABLE, "fail", null);
        return true;
    }

    @Override
    public boolean queryAntiAddiction(TPFSdkInfo info) {
        // Anti-addiction queries are always answered with a verify failure through
        // onRealNameVerify, with no data.
        TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_CHECK_VERIFY_FAIL, "fail", null);
        return true;
    }
}
