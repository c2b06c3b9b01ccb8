package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 广告接口 (facade type 8)
 */
public interface IAd extends IFacade {

    /**
     * @param type ad type, e.g. 5 for reward video
     * @param data ad parameters; AdId names the ad slot
     */
    boolean loadAd(int type, TPFSdkInfo data);

    boolean showAd(int type, TPFSdkInfo data);

    boolean clickAd(TPFSdkInfo data);
}
