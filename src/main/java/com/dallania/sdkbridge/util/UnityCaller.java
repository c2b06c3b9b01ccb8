package com.dallania.sdkbridge.util;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the bridge's messages to the Unity game object that receives every SDK callback.
 */
public class UnityCaller {

    public static final String CALLBACK_OBJECT = "TpfSdk_callback";

    public static void sendMessage(String method, String arg) {
        UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, method, arg);
    }
}
