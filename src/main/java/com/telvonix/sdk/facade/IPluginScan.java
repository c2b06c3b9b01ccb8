/*
 * Declares the QR-code scan facade, with one call taking a TPFSdkInfo bag.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 扫码插件接口 (facade type 10)
 */
public interface IPluginScan extends IFacade {
    boolean scanQRCode(TPFSdkInfo data);
}
