package com.dallania.sdkbridge.statistic;

/**
 * Shared base for statistics agents; subclasses send the statistics to their service.
 */
public abstract class BaseStatisticsAgent implements IStatisticsAgent {

    @Override
    public IStatisticsAgent getStatisticsAgent() {
        return this;
    }
}
