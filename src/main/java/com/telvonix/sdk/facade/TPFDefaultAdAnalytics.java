/*
 * No-op IAdAnalytics implementation: the constructor ignores its Activity and every report call
 * returns false.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

public class TPFDefaultAdAnalytics implements IAdAnalytics{

    public TPFDefaultAdAnalytics(Activity activity){

    }
    @Override
    public boolean register(TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean login(TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean pay(TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean order(TPFSdkInfo data) {
        return false;
    }

    /**
     * Returns false for any name, null included, so every method counts as unsupported.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
