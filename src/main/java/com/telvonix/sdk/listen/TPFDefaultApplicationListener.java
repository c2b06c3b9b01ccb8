package com.telvonix.sdk.listen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application listener that ignores every event. Proxy applications extend it, and TPFSdk sends
 * onLowMemory and onTrimMemory only to its subclasses. Subclasses need a public no-argument
 * constructor, as TPFSdk creates them by reflection.
 */
public class TPFDefaultApplicationListener implements ITPFApplicationListener {

    @Override
    public void attachBaseContext(Application app, Context baseContext) {
    }

    @Override
    public void onCreate(Application app) {
    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {
    }

    @Override
    public void onLowMemory(Application app) {
    }

    @Override
    public void onTrimMemory(Application app, int level) {
    }
}
