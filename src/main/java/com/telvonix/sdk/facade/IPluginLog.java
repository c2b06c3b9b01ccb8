package com.telvonix.sdk.facade;

/**
 * log日志接口
 */
public interface IPluginLog extends IFacade {

    /**
     * Type id for the log facade, distinct from 1, 2 and 14.
     */
    int FACADE_TYPE = 13;

    /**
     * 写入日志
     * @param logLevel 日志级别
     * @param tag 日志标签
     * @param data 日志内容
     */
    void writeLog(int logLevel, String tag, Object data);

}
