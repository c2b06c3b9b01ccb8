/*
 * Schedules a delayed order query on the activity's UI thread as one retry step of the redundancy
 * framework. Each Invoke uses up one of count and waits one to four seconds before asking the
 * activity to query m_orderId. The initiator field must be set before Invoke, because the timer
 * task reads it to choose the check or restore path. The callback class in this package later
 * decides from the query result whether this same object runs again.
 */
package com.dallania.shangyou.RedundancyAction.QueryOrderReAction;

import android.app.ProgressDialog;

import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.RedundancyAction.ReAction;
import com.dallania.shangyou.ShangyouActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class QueryOrderReAction extends ReAction {
    private static final String TAG = "QueryOrderReAction";

    private QueryOrderReAction(ProgressDialog Mdialog, String morderId, int ocnt, int maxCnt) {
        m_dialog = Mdialog;
        m_orderId = morderId;
        this.Tag = morderId;
        this.count = ocnt;
        this.MaxCount = maxCnt;
    }

    //子类控制显示的进度条
    public ProgressDialog m_dialog;

    //子类的一些自定义变量
    public String m_orderId;

    public  static QueryOrderReAction CreateReAction(ProgressDialog dialog, String orderId, int Count, int maxCount){
        return new QueryOrderReAction(dialog,orderId,Count,maxCount);
    }
    public boolean restoreAll;
    public void SetRestoreAll(boolean isRestore){
        restoreAll = isRestore;
    }

    /**
     * Formats the current time for log lines only.
     */
    public String GetTime(){
        Date date = new Date() ;
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd hh:mm:ss") ;
        return sdf.format(date);
    }

    private void CheckOrderAction()
    {
        Debug.Log(TAG,"doCheckOrder-queryOrder: "+m_orderId+","+count+MaxCount+","+Tag+","+GetTime());
        ShangyouActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShangyouActivity.getInstance().queryOrder(m_orderId);
            }
        });

    }
    private void CheckRestoreAction()
    {
        Debug.Log(TAG,"doRestoreOrder-queryOrder: "+m_orderId+","+count+MaxCount+","+Tag+","+GetTime());
        ShangyouActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShangyouActivity.getInstance().queryOrder(m_orderId);
            }
        });
    }
    public QueryOrderInitiator initiator;
    @Override
    public void Invoke() {
        //公共的一些处理
        Debug.Log(TAG,"Start Invoke"+Tag+","+GetTime());


        int configure = 5;
        // The delay grows as count falls: with MaxCount 3, count 3 gives (3-3)*1000 = 0 ms and
        // count 1 gives 2000 ms. MaxCount is floored at one and capped at five first.
        int delay = (Math.min(Math.max(1,MaxCount),configure)-count)*1000;
        count--;
        // Clamps the delay to 1 to 4 seconds, so the first try still waits one second.
        final int DelayTime =Math.min(Math.max(1000,delay),4000);
        // Copies the initiator so the task uses the value set at this call, even if the field
        // changes before the timer fires.
        final QueryOrderInitiator initiator = this.initiator;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One task per timer: its thread ends once this has run.
                timer.cancel();
                if(initiator.equals(QueryOrderInitiator.Check)) {
                    CheckOrderAction();
                }
                else
                {
                    CheckRestoreAction();
                }
            }
        }, DelayTime);
    }
}
