// Stand-in for Huawei ads (HiAd): com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener, not the real SDK.
package com.huawei.openalliance.ad.inter.listeners;

/**
 * What happens while a reward video shows.
 */
public interface IRewardAdStatusListener {
    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdClosed();

    void onRewarded();

    void onAdError(int code, int extra);
}
