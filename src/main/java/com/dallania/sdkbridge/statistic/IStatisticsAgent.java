/*
 * Declares the statistics calls an agent sends on: setup with an id, custom events, payments and
 * virtual product trades.
 */
package com.dallania.sdkbridge.statistic;

/**
 * Statistics calls: events, payments and virtual product trades.
 */
public interface IStatisticsAgent {
    IStatisticsAgent getStatisticsAgent();

    void initStatistics(String statisticId, String extra);

    /**
     * The event name, its value and extra travel as text, and time as a long.
     */
    void logEvent(String event, String evenVal, String extra, long time);

    void logPay(String orderId, String itemName, String itemId, double cost, String channel, String extra);

    void logBuyVirtualProduct(String itemName, String itemId, String param);

    void logConsumnVirtualProduct(String itemName, String itemId, String param);
}
