/*
 * Declares the channel's game-statistics facade: level and task progress, payments, virtual item
 * trades, account and server events, and the V2 calls that take a TPFSdkInfo bag. Every call
 * returns a boolean, and IFacade's isSupportMethod rule applies to each of them.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 游戏统计接口 (facade type 5)
 */
public interface IAnalytics extends IFacade {
    boolean startLevel(String level);
    boolean failLevel(String level);
    boolean finishLevel(String level);
    boolean startTask(String task, String type);
    boolean failTask(String task);
    boolean finishTask(String task);
    boolean pay(double money, int source);
    /**
     * payEx carries the money amount together with the in-game currency, given as an int and a
     * double.
     */
    boolean payEx(double amount, String iap, int currencyAmount, double virtualCurrencyAmount);
    boolean buy(String item, int itemnumber, double priceinvirtualcurrency);
    boolean use(String item, int itemnumber, double priceinvirtualcurrency);
    boolean bonus(String item, int itemnumber, double priceinvirtualcurrency, int trigger);
    boolean login(String userID);
    boolean logout();
    boolean levelup(int level);
    boolean setUser(String accountId, int accountType, int gender, int age, String accountName);
    boolean setServer(String serverName);
    /**
     * From register on, each call takes one TPFSdkInfo bag instead of fixed arguments.
     */
    boolean register(TPFSdkInfo data);
    boolean loginV2(TPFSdkInfo data);
    boolean payV2(TPFSdkInfo data);
    boolean customEvent(TPFSdkInfo data);
}
