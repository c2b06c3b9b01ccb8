/*
 * Contract for sending a named result and its string body back to Unity.
 */
package com.telvonix.sdk.unity;

/**
 * 回调到Unity中的方法
 */
public interface ITPFUnityCallback {
    void sendCallback(String method, String body);

}
