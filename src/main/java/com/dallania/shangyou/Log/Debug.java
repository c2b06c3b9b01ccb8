/*
 * Gates Android info and error logging on one shared static flag; SYDE switches it on for true and
 * off for false, and it starts false.
 */
package com.dallania.shangyou.Log;

import android.util.Log;

public class Debug {
    public static boolean isShowLog;

    static public void Log(String tag,String msg)
    {
        if (isShowLog)
        Log.i(tag,msg);
    }

    static public void LogError(String tag,String msg)
    {
        if (isShowLog)
        Log.e(tag,msg);
    }

    static public void SYDE(boolean isTeam)
    {
        if(isTeam)
            isShowLog = true;
        else
            isShowLog = false;
    }
}
