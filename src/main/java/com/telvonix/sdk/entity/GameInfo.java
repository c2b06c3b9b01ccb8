package com.telvonix.sdk.entity;

/**
 * The player's role and server as last submitted by the game, used in event reports.
 */
public class GameInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String zoneId;
    public String zoneName;
    public String vip;
}
