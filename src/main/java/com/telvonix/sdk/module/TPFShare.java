/*
 * Wraps the share facade from TPFFacade in a lazily created singleton. init() must run first:
 * until it does, check() logs an error and both isSupportMethod and share return false. share
 * forwards pInfo to the facade only after the facade reports that it supports the method named by
 * METHOD_NAME_SHARE.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IShare;
import com.telvonix.sdk.util.TPFLog;

/**
 * 分享模块
 */
public class TPFShare {
    private static TPFShare instance;

    private static final String TAG = TPFShare.class.getSimpleName();

    /**
     * Public and not final, so assigning it changes the method name that share() asks the facade
     * about.
     */
    public static String METHOD_NAME_SHARE = "share";

    private IShare facadeShare;
    private TPFShare() {
    }

    public static TPFShare getInstance() {
        if (instance == null) {
            synchronized (TPFShare.class) {
                if (instance == null) {
                    instance = new TPFShare();
                }
            }
        }
        return instance;
    }

    public void init() {
        // Each call replaces the facade with a fresh result from initFacade, and a null result
        // disables the module again.
        facadeShare = (IShare) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_SHARE);
    }

    private boolean check() {
        boolean result = true;
        if (facadeShare == null) {
            result = false;
            TPFLog.e(TAG, "facade share is not init");
        }

        return result;
    }

    /**
     * 是否支持该功能
     *
     * @param pMethod 功能名称
     * @return true 支持, false 不支持
     */
    public boolean isSupportMethod(String pMethod) {
        if (!check()) {
            return false;
        }

        return facadeShare.isSupportMethod(pMethod);
    }

    /**
     * 进行分享
     *
     * @param pInfo 分享参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean share(TPFSdkInfo pInfo) {
        if (!isSupportMethod(METHOD_NAME_SHARE)) {
            return false;
        }

        return facadeShare.share(pInfo);
    }
}
