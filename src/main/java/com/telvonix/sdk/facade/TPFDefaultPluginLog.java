/*
 * Discarding IPluginLog: writeLog drops every entry and isSupportMethod returns false for any
 * name.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

public class TPFDefaultPluginLog implements IPluginLog {

    public TPFDefaultPluginLog(Activity activity){

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;

    }

    @Override
    public void writeLog(int logLevel, String tag, Object data) {

    }
}
