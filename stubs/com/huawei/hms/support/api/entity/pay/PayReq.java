// Stand-in for the Huawei HMS entity com.huawei.hms.support.api.entity.pay.PayReq, not the real SDK.
package com.huawei.hms.support.api.entity.pay;

/**
 * A pay request as handed to HMSAgent.Pay.pay; amount is in yuan, e.g. "6.00".
 */
public class PayReq {
    public String productName;
    public String productDesc;
    public String applicationID;
    public String requestId;
    public String amount;
    public String merchantId;
    public String serviceCatalog;
    public String merchantName;
    public int sdkChannel;
    public String sign;

    public String getProductDesc() {
        return productDesc;
    }
}
