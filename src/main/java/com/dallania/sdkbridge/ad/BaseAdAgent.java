package com.dallania.sdkbridge.ad;

import com.dallania.sdkbridge.util.UnityCaller;

/**
 * Shared base for ad agents: subclasses init, load and show the ads (left abstract), and each ad
 * event is forwarded to Unity through UnityCaller under a method name matching its own.
 */
public abstract class BaseAdAgent implements IAdAgent {

    @Override
    public IAdAgent getAdAgent() {
        return this;
    }

    @Override
    public void onAdShow(String adTag) {
        UnityCaller.sendMessage("onAdShow", adTag);
    }

    @Override
    public void onAdClick(String adTag) {
        UnityCaller.sendMessage("onAdClick", adTag);
    }

    @Override
    public void onAdClose(String adTag) {
        UnityCaller.sendMessage("onAdClose", adTag);
    }

    @Override
    public void onAdComplete(String adTag) {
        UnityCaller.sendMessage("onAdComplete", adTag);
    }
}
