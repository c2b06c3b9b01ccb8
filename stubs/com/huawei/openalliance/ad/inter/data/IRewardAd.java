// Stand-in for Huawei ads (HiAd): com.huawei.openalliance.ad.inter.data.IRewardAd, not the real SDK.
package com.huawei.openalliance.ad.inter.data;

import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.INonwifiActionListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

/**
 * A loaded reward video.
 */
public interface IRewardAd {
    boolean isValid();

    boolean isExpired();

    void show(Context context, IRewardAdStatusListener listener);

    void setNonwifiActionListener(INonwifiActionListener listener);
}
