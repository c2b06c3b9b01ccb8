/*
 * Keeps retry actions keyed by Tag and drives the loop between them and their results. AddAction
 * stores an action and runs it at once. SetCallBack takes out the action with the callback's Tag,
 * lets the callback decide, and adds back whatever action it returns.
 */
package com.dallania.shangyou.RedundancyAction;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RedundancyManager {
    private static RedundancyManager instance;
    public Map<String,ReAction> iReActionMap =new HashMap<>();

    private static final String TAG ="RedundancyManager";

    private RedundancyManager(){}
    private void RunAction(ReAction action)
    {
        action.Invoke();
    }
    public static RedundancyManager getInstance(){
        if(instance==null)
            instance=new RedundancyManager();
        return instance;
    }

    private void SolveCallback(ReCallback callback,ReAction action){
        ReAction nextAction=callback.Callback(action);
        if(nextAction!=null)
            AddAction(nextAction);
        else
            Log.i(TAG,"end action: "+callback.Tag);
    }

    public void AddAction(ReAction action){
        // A duplicate tag is only logged; the new action then replaces the old one in the map.
        if(iReActionMap.containsKey(action.Tag))
            Log.i(TAG,"Already contains ReAction tag: "+action.Tag);

        Log.i(TAG,"AddAction: "+action.Tag);
        iReActionMap.put(action.Tag,action);
        RunAction(action);
    }
    public void SetCallBack(ReCallback callback)
    {
        // Removing the entry before SolveCallback lets a returned action be re-added under the
        // same tag or a new one.
        if(iReActionMap.containsKey(callback.Tag)) {
            ReAction action=iReActionMap.get(callback.Tag);
            Log.i(TAG,"contains ReAction tag: "+callback.Tag);
            iReActionMap.remove(callback.Tag);
            SolveCallback(callback,action);
        }
        else
            Log.i(TAG,"not exist ReAction tag: "+callback.Tag);
    }
}
