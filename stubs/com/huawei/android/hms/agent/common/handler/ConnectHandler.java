// Stand-in for the Huawei HMS Agent (com.huawei.android.hms.agent.common.handler.ConnectHandler), not the real SDK.
package com.huawei.android.hms.agent.common.handler;

/**
 * Receives the result of HMSAgent.connect; 0 means connected.
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
