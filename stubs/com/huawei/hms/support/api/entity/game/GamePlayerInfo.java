// Stand-in for the Huawei HMS entity com.huawei.hms.support.api.entity.game.GamePlayerInfo, not the real SDK.
package com.huawei.hms.support.api.entity.game;

/**
 * Role details saved with HMSAgent.Game.savePlayerInfo.
 */
public class GamePlayerInfo {
    public String rank;
    public String role;
    public String area;
}
