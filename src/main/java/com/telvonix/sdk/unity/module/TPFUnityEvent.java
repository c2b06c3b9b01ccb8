/*
 * Sends game info and named event reports to TPFEventAgent directly on the calling thread, with no
 * support check and no main-thread hop. The report methods wrap their input in a TPFSdkInfo, pass
 * a fixed event name and return true regardless of the outcome.
 */
package com.telvonix.sdk.unity.module;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFEventAgent;

public class TPFUnityEvent {
    private static TPFUnityEvent instance;
    private final static String TAG = TPFUnityEvent.class.getSimpleName();

    public static TPFUnityEvent getInstance() {
        if (instance == null) {
            instance = new TPFUnityEvent();
        }
        return instance;
    }

    private TPFUnityEvent() {
    }

    public void submitGameInfo(String jsonData) {
        TPFSdkInfo sdkInfo = new TPFSdkInfo(jsonData);
        TPFEventAgent.onGameInfo(sdkInfo);
    }

    /**
     * Packs the three arguments under eventId, eventType and eventExtra and reports them as
     * user_event; null values are handed to put without any check.
     */
    public boolean customEventReport(String eventId, String eventType, String extra) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("eventId", eventId);
        info.put("eventType", eventType);
        info.put("eventExtra", extra);
        TPFEventAgent.eventReport("user_event", info);
        return true;
    }

    /**
     * Wraps the JSON string as is; this method and the two after it differ only in the event name
     * they report: coin_trade, item_trade or game_quest.
     */
    public boolean coinTradeEventReport(String jsonData) {
        TPFEventAgent.eventReport("coin_trade", new TPFSdkInfo(jsonData));
        return true;
    }

    public boolean propTradEvent(String jsonData) {
        TPFEventAgent.eventReport("item_trade", new TPFSdkInfo(jsonData));
        return true;
    }

    public boolean gameTaskEvent(String jsonData) {
        TPFEventAgent.eventReport("game_quest", new TPFSdkInfo(jsonData));
        return true;
    }
}
