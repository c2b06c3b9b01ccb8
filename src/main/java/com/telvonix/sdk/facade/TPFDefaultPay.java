/*
 * Placeholder IPay that keeps nothing from its Activity: every boolean method returns false and
 * both info getters return an empty string rather than null.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultPay implements IPay{

    public TPFDefaultPay(Activity context) {
    }

    @Override
    public boolean pay(TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean queryOrderList(TPFSdkInfo  data)
    {
        return false;
    }

    @Override
    public boolean confirmOrder(TPFSdkInfo  data)
    {
        return false;
    }

    /**
     * An empty string lets callers use the result without a null check.
     */
    @Override
    public String getPrePayInfo() {
        return "";
    }

    @Override
    public String getRealNameInfo() {
        return "";
    }

    @Override
    public boolean setRealNameInfo(String data) {
        return false;
    }

    /**
     * Every method name is reported as unsupported.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
