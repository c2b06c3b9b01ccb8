/*
 * Describes one retryable step: Tag keys it in the manager and count tracks the tries left.
 */
package com.dallania.shangyou.RedundancyAction;

public abstract class ReAction {
    public String Tag;
    public int count;
    public int MaxCount;
    //冗余操作实例
    //可以通过初始化把需要的变量传到QueryOrderReAction里面

    public abstract void Invoke();
    //冗余的操作方法
}
