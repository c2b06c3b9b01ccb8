/*
 * Unity player activity that passes its create, new-intent, start, pause, stop and destroy events
 * on to the TPFUnitySdk singleton. Each override calls super first and then forwards the event.
 * onCreate hands over this activity itself.
 */
package com.telvonix.sdk.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the activity's own setup is finished before the SDK
        // receives it.
        TPFUnitySdk.getInstance().onCreate(this);
        Log.d("OverrideActivity", "onCreate called!");
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TPFUnitySdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TPFUnitySdk.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TPFUnitySdk.getInstance().onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TPFUnitySdk.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TPFUnitySdk.getInstance().onStop();
    }

}
