/*
 * Declares the download plugin facade: download, pause and APK install, each taking a TPFSdkInfo
 * bag.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 下载插件接口 (facade type 9)
 */
public interface IPluginDownload extends IFacade {
    boolean installApk(TPFSdkInfo data);
    boolean download(TPFSdkInfo data);
    boolean pause(TPFSdkInfo data);
}
