/*
 * Declares a second statistics facade whose four events each take one TPFSdkInfo bag.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 扩展统计接口 (facade type 12)
 */
public interface IAnalyticsExtra extends IFacade {
    boolean register(TPFSdkInfo data);
    boolean login(TPFSdkInfo data);
    boolean pay(TPFSdkInfo data);
    boolean order(TPFSdkInfo data);
}
