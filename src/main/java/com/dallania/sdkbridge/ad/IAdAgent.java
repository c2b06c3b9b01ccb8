package com.dallania.sdkbridge.ad;

/**
 * Ad calls from Unity (init, load, show, canShowAd) and the ad events sent back to it.
 */
public interface IAdAgent {
    IAdAgent getAdAgent();

    void initAd(String extra);

    void loadAd(String adTag, String extra);

    void showAd(String adTag, String extra);

    boolean canShowAd(String adTag, String extra);

    void onAdShow(String adTag);

    void onAdClick(String adTag);

    void onAdClose(String adTag);

    void onAdComplete(String adTag);
}
