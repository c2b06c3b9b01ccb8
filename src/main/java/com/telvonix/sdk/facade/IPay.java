package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 支付接口
 */
public interface IPay extends IFacade{
    /**
     * Type id for the pay facade, kept distinct from the 1, 13 and 14 used by the other facades.
     */
    int FACADE_TYPE = 2;

    /**
     * 支付接口
     * @param data 额外信息
     */
    boolean pay(TPFSdkInfo data);

    /**
     * 查询内购订单
     * @param data 额外信息
     */
    boolean queryOrderList(TPFSdkInfo data);

    /**
     * 确认订单
     * @param data 额外信息
     */
    boolean confirmOrder(TPFSdkInfo data);

    /**
     * 获取支付Info
     */
    String getPrePayInfo();

    String getRealNameInfo();

    boolean setRealNameInfo(String data);
}
