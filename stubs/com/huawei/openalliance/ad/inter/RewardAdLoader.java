// Stand-in for Huawei ads (HiAd): com.huawei.openalliance.ad.inter.RewardAdLoader, not the real SDK.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.INonwifiActionListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one reward ad for each ad id. Showing an ad plays shown, completed, rewarded and closed
 * in turn on the main looper.
 */
public class RewardAdLoader {
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        final Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String id : adIds) {
            ads.put(id, Collections.<IRewardAd>singletonList(new Ad()));
        }
        final RewardAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onAdsLoaded(ads));
    }

    private static class Ad implements IRewardAd {
        /** Kept for tests; the stand-in plays as if on wifi, so it is never asked. */
        INonwifiActionListener nonwifiListener;

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public void show(Context context, final IRewardAdStatusListener l) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(l::onAdShown);
            main.post(l::onAdCompleted);
            main.post(l::onRewarded);
            main.post(l::onAdClosed);
        }

        @Override
        public void setNonwifiActionListener(INonwifiActionListener listener) {
            nonwifiListener = listener;
        }
    }
}
