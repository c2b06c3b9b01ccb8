// Stand-in for Huawei ads (HiAd): com.huawei.openalliance.ad.inter.listeners.RewardAdListener, not the real SDK.
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.IRewardAd;

import java.util.List;
import java.util.Map;

/**
 * Receives loaded reward ads, keyed by ad id, or the load error code.
 */
public interface RewardAdListener {
    void onAdsLoaded(Map<String, List<IRewardAd>> ads);

    void onAdFailed(int errorCode);
}
