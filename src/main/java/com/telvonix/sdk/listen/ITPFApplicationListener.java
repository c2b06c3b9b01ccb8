package com.telvonix.sdk.listen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application events that TPFSdk forwards to the proxy and game applications named in the
 * manifest meta-data.
 */
public interface ITPFApplicationListener {

    void attachBaseContext(Application app, Context baseContext);

    void onCreate(Application app);

    void onConfigurationChanged(Application app, Configuration newConfig);

    void onLowMemory(Application app);

    void onTrimMemory(Application app, int level);
}
