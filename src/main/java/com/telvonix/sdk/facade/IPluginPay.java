/*
 * Declares the plugin pay facade: pay plus payAli and payWechat, each taking a TPFSdkInfo bag.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 插件支付接口 (facade type 7)
 */
public interface IPluginPay extends IFacade {
    boolean pay(TPFSdkInfo data);
    boolean payAli(TPFSdkInfo data);
    boolean payWechat(TPFSdkInfo data);
}
