/*
 * Declares the third-party plugin manager facade, which runs a named plugin's commands and
 * registers its notification callbacks.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;
import android.os.Handler;

/**
 * 第三方插件管理接口 (facade type 11)
 */
public interface ITPFPluginMgr extends IFacade {
    /**
     * @return the command's result text
     */
    String runPluginCmd(Activity activity, String plugName, String cmd, String param, Handler.Callback callback);

    /**
     * The Handler.Callback is registered under both the plugin name and the category.
     */
    boolean registerPluginNotification(String plugName, String category, Handler.Callback callback);
}
