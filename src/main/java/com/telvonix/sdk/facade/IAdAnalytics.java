/*
 * Declares four ad-analytics report calls, each taking a TPFSdkInfo and returning a boolean, plus
 * an interface type constant.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 广告统计相关接口
 */
public interface IAdAnalytics extends IFacade{
    int FACADE_TYPE = 14;

    boolean register(TPFSdkInfo data);
    boolean login(TPFSdkInfo data);
    boolean pay(TPFSdkInfo data);
    boolean order(TPFSdkInfo data);
}
