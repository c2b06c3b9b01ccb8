package com.dallania.sdkbridge.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

/**
 * Network state of the device, as sent with an order request.
 */
public class NetStateUtil {

    /**
     * The active network's type name ("WIFI", "MOBILE", ...), or "NONE" when not connected.
     */
    public static String getNetworkState() {
        NetworkInfo info = ((ConnectivityManager) UnityPlayer.currentActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.getTypeName();
        }
        return "NONE";
    }
}
