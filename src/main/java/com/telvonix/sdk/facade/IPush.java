/*
 * Declares the push facade: start and stop, notifications scheduled from one text, varargs tags
 * and a single alias.
 */
package com.telvonix.sdk.facade;

/**
 * 推送接口 (facade type 3)
 */
public interface IPush extends IFacade {
    boolean scheduleNotification(String msgs);
    boolean startPush();
    boolean stopPush();
    boolean addTags(String... tags);
    boolean removeTags(String... tags);
    boolean addAlias(String alias);
    boolean removeAlias(String alias);
}
