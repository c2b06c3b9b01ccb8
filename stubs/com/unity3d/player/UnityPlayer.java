// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer: only the members the app calls, not the real engine.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the running Unity activity and queues the messages sent to the game's scripts.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message as {object, method, arg}, in order; the Unity stand-in player and tests drain it. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String obj, String method, String arg) {
        messages.add(new String[]{obj, method, arg});
    }
}
