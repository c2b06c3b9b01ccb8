// Stand-in for the Huawei HMS Agent (com.huawei.android.hms.agent.game.handler.SaveInfoHandler), not the real SDK.
package com.huawei.android.hms.agent.game.handler;

/**
 * Receives the result of HMSAgent.Game.savePlayerInfo.
 */
public interface SaveInfoHandler {
    void onResult(int rst);
}
