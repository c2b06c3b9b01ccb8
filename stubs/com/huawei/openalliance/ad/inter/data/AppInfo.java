// Stand-in for Huawei ads (HiAd): com.huawei.openalliance.ad.inter.data.AppInfo, not the real SDK.
package com.huawei.openalliance.ad.inter.data;

/**
 * The app an ad offers for download; the stand-in ads offer none.
 */
public class AppInfo {
}
