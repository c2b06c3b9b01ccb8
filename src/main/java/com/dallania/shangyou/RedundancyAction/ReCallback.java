/*
 * A result for the action with the same Tag; returns the next action or null.
 */
package com.dallania.shangyou.RedundancyAction;

public abstract class ReCallback {
    public String Tag;
    public abstract ReAction Callback(ReAction action);
    //冗余操作的回调方法
}
