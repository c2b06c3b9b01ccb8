/*
 * Declares one method for each Activity callback that TPFSdk forwards, and carries the Activity
 * method's arguments, except for onCreate.
 */
package com.telvonix.sdk.listen;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle events that TPFSdk forwards to each registered activity listener.
 */
public interface ITPFActivityListener {

    /**
     * Unlike Activity.onCreate, no saved-state Bundle is passed, so a listener cannot restore
     * state from it here.
     */
    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
