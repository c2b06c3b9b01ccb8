// Stand-in for the Huawei HMS entity com.huawei.hms.support.api.pay.PayResultInfo, not the real SDK.
package com.huawei.hms.support.api.pay;

/**
 * The result of a paid request: the request's order id and amount.
 */
public class PayResultInfo {
    private final String requestId;
    private final String amount;

    public PayResultInfo(String requestId, String amount) {
        this.requestId = requestId;
        this.amount = amount;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAmount() {
        return amount;
    }
}
