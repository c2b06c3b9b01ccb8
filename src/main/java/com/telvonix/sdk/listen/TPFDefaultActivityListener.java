/*
 * Each of the twelve ITPFActivityListener methods returns at once without reading its arguments. A
 * subclass can therefore be registered after overriding only the events it needs.
 */
package com.telvonix.sdk.listen;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity listener that ignores every event; channels extend it and override only the events they
 * need.
 */
public class TPFDefaultActivityListener implements ITPFActivityListener {

    /**
     * A subclass overriding any of these need not call super, because every body is empty.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * This returns void, so a listener has no way to mark the back press as consumed.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
