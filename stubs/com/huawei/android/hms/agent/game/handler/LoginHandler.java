// Stand-in for the Huawei HMS Agent (com.huawei.android.hms.agent.game.handler.LoginHandler), not the real SDK.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

/**
 * Receives the sign-in result (0 with the player, or an error code) and account changes made in HMS.
 */
public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    void onChange();
}
