// Stand-in for Huawei ads (HiAd): com.huawei.openalliance.ad.inter.listeners.INonwifiActionListener, not the real SDK.
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.AppInfo;

/**
 * Asked before playing a video or downloading an app off wifi; true allows it.
 */
public interface INonwifiActionListener {
    boolean onVideoPlay(long size);

    boolean onAppDownload(AppInfo appInfo, long size);
}
