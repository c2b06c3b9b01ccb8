/*
 * Declares the share facade: one share call taking a TPFSdkInfo bag.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 分享接口 (facade type 4)
 */
public interface IShare extends IFacade {
    boolean share(TPFSdkInfo data);
}
