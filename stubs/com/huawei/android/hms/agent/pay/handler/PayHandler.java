// Stand-in for the Huawei HMS Agent (com.huawei.android.hms.agent.pay.handler.PayHandler), not the real SDK.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Receives the pay result: 0 with the result info when paid, otherwise an error code.
 */
public interface PayHandler {
    void onResult(int retCode, PayResultInfo payInfo);
}
