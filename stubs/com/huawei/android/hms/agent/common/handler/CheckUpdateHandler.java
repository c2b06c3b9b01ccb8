// Stand-in for the Huawei HMS Agent (com.huawei.android.hms.agent.common.handler.CheckUpdateHandler), not the real SDK.
package com.huawei.android.hms.agent.common.handler;

/**
 * Receives the result of HMSAgent.checkUpdate.
 */
public interface CheckUpdateHandler {
    void onResult(int rst);
}
