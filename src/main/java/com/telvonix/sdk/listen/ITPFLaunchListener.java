package com.telvonix.sdk.listen;

import android.app.Activity;
import android.content.Intent;

/**
 * Events of the launch (splash) activity; TPFSdk keeps a single launch listener.
 */
public interface ITPFLaunchListener {

    void onCreate(Activity launch);

    void onNewIntent(Intent intent);
}
