// Stand-in for the Unity engine's com.unity3d.player.UnityPlayerActivity: a plain Activity, not the real engine.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Registers itself as UnityPlayer.currentActivity and shows an empty view in place of the game.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        setContentView(new FrameLayout(this));
    }
}
