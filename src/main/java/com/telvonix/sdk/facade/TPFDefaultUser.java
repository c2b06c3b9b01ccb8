/*
 * Fallback IUser in which every login, account, phone, gift-code, real-name and video call does
 * nothing and returns false, while getCurrentUserType reports no user type. No fields are kept, so
 * calls may come in any order and repeated calls give the same result.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultUser implements IUser{

    public TPFDefaultUser(Activity context)
    {
        // The class extends nothing, so this runs Object's constructor; the Activity argument is
        // never stored.
        super();
    }

    @Override
    public boolean login() {
        // Both login overloads report failure without starting any flow or calling back.
        return false;
    }

    @Override
    public boolean login(TPFSdkInfo data) {
        return false;
    }

    /**
     * Returns USER_TYPE_NONE (-1), since no user is ever logged in here.
     */
    @Override
    public int getCurrentUserType() {
        return TPFDefine.USER_TYPE_NONE;
    }

    @Override
    public boolean loginCallback(TPFSdkInfo data){return    false;}

    @Override
    public boolean loginCallbackEx(TPFSdkInfo data){return    false;}

    @Override
    public boolean switchLogin() {
        return false;
    }

    @Override
    public boolean showAccountCenter()
    {
        return false;
    }

    @Override
    public boolean logout() {
        return false;
    }

    /**
     * Extra data is dropped unread and false is returned.
     */
    @Override
    public boolean submitExtraData(TPFSdkInfo data)
    {
        return false;
    }

    @Override
    public boolean exit() {
        return false;
    }

    @Override
    public boolean queryGiftCode(TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean postGiftCode(TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean realNameRegister(TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean queryAntiAddiction(TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean startVideoActivity() {
        return false;
    }

    @Override
    public boolean startVideoShow() {
        return false;
    }

    @Override
    public boolean getUserInfo() {
        return false;
    }

    /**
     * The account and phone methods from here down all ignore data and return false, so a null
     * argument never throws.
     */
    @Override
    public boolean register(TPFSdkInfo data){return false;}

    @Override
    public boolean verifyCode(TPFSdkInfo data){return false;};

    @Override
    public boolean forgetPwd(TPFSdkInfo data){return false;};

    @Override
    public boolean changePwd(TPFSdkInfo data){return false;};

    @Override
    public boolean bindAccount(TPFSdkInfo data){return false;};

    @Override
    public boolean checkAccountBind(TPFSdkInfo data){return false;};

    @Override
    public boolean queryPhoneNum(TPFSdkInfo data){return false;};

    @Override
    public boolean fetchPhoneCode(TPFSdkInfo data){return false;};

    @Override
    public boolean checkPhoneCode(TPFSdkInfo data){return false;};

    @Override
    public boolean bindPhone(TPFSdkInfo data){return false;};

    @Override
    public boolean relateAccount(){return false;};

    /**
     * Returns false for every name, including null, marking all of this class's methods as
     * unsupported.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
