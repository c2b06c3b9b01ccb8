/*
 * Forwards each application lifecycle callback to the SDK singleton, passing the Application
 * itself and any callback argument. Every override calls the superclass first, so the framework
 * handles the event before the SDK sees it.
 */
package com.dallania.shangyou;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.telvonix.sdk.unity.TPFUnitySdk;

public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the SDK receives the base context before its
        // onCreate hook below.
        TPFUnitySdk.getInstance().onAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TPFUnitySdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TPFUnitySdk.getInstance().onCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TPFUnitySdk.getInstance().onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        TPFUnitySdk.getInstance().onTrimMemory(this, level);
    }

}
