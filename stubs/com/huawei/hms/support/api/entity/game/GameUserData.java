// Stand-in for the Huawei HMS entity com.huawei.hms.support.api.entity.game.GameUserData, not the real SDK.
package com.huawei.hms.support.api.entity.game;

/**
 * The signed-in player as HMS reports it.
 */
public class GameUserData {
    private final String playerId;
    private final String displayName;
    private final int isAuth;
    private final int playerLevel;
    private final String ts;
    private final String gameAuthSign;

    public GameUserData(String playerId, String displayName, int isAuth, int playerLevel, String ts, String gameAuthSign) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.isAuth = isAuth;
        this.playerLevel = playerLevel;
        this.ts = ts;
        this.gameAuthSign = gameAuthSign;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }

    public String getTs() {
        return ts;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }
}
