package com.dallania.sdkbridge.ad;

/**
 * Callback an AdsFragment fires for one ad event, with the ad's tag.
 */
public interface IAdsCallback {
    void invoke(String adTag);
}
