/*
 * Unlike the HMS class, which also carries ts and gameAuthSign for checking a sign-in, this stub
 * holds neither.
 */
package com.huawei.hms.support.api.entity.game;

/** Stand-in for the HMS game service's signed-in user. */
public class GameUserData {

    private final String displayName;
    private final String playerId;
    private final Integer isAuth;
    private final Integer playerLevel;

    public GameUserData(String displayName, String playerId, Integer isAuth, Integer playerLevel) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.isAuth = isAuth;
        this.playerLevel = playerLevel;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public Integer getPlayerLevel() {
        return playerLevel;
    }
}
