/*
 * Gives TPFAd an ad facade that accepts nothing. TPFAd asks isSupportMethod before each load, show
 * or click, gets false, and returns false without calling these methods.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * Fallback ad facade: every call returns false and no method is supported.
 */
public class TPFDefaultAd implements IAd {

    public TPFDefaultAd(Activity context) {
    }

    @Override
    public boolean loadAd(int type, TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean showAd(int type, TPFSdkInfo data) {
        return false;
    }

    @Override
    public boolean clickAd(TPFSdkInfo data) {
        return false;
    }

    /**
     * Returning false for every name is what stops TPFAd before any ad call reaches this class.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
