package com.dallania.sdkbridge.lifecycle;

/**
 * Lifecycle, exit and toast calls between Unity and the activity.
 */
public interface ILifeCycleAgent {
    ILifeCycleAgent getLifeCycleAgent();

    void onCreate(String extra);

    void onConfigurationChanged(String extra);

    boolean canShowExitDialog(String extra);

    void showExitDialog(String extra);

    void onConfirmExit(String extra);

    void toast(String message);
}
