package com.dallania.sdkbridge.lifecycle;

import android.widget.Toast;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

/**
 * Shared base for lifecycle agents: lifecycle events go to Unity through UnityCaller under their
 * own names, and the exit dialog is the activity's own confirmation. Subclasses decide
 * canShowExitDialog.
 */
public abstract class BaseLifeCycleAgent implements ILifeCycleAgent {

    @Override
    public ILifeCycleAgent getLifeCycleAgent() {
        return this;
    }

    @Override
    public void onCreate(String extra) {
        UnityCaller.sendMessage("onCreate", extra);
    }

    @Override
    public void onConfigurationChanged(String extra) {
        UnityCaller.sendMessage("onConfigurationChanged", extra);
    }

    @Override
    public void onConfirmExit(String extra) {
        UnityCaller.sendMessage("onConfirmExit", extra);
    }

    /**
     * The base exit confirmation: cancel closes it, confirm finishes the activity and ends the
     * process. Agents are made only by BasePlayerActivity.initAgent, so the Unity activity is one.
     */
    @Override
    public void showExitDialog(String extra) {
        ((BasePlayerActivity) UnityPlayer.currentActivity).showExitConfirmDialog();
    }

    @Override
    public void toast(String message) {
        Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_SHORT).show();
    }
}
