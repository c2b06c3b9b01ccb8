package com.telvonix.sdk.unity;

/**
 * Native receiver of the results TPFUnitySdk also sends to Unity (see TPFUnitySdk.addCallback).
 */
public interface ITPFListener {
    /**
     * method is the Unity-side result name, param its JSON payload (never null).
     */
    void sendCallback(String method, String param);
}
