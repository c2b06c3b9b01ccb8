/*
 * Carries one order-query result and decides what the redundancy framework does next with the
 * action that asked for it. Callback dispatches on the action's initiator. The check path reports
 * a paid order (status "1") to the activity at once, retries while the action still has count
 * left, and on the last try reports whatever status it has. The restore path reports or drops the
 * current order, then reuses the same action for the first still-pending order when restoreAll is
 * set. Returning an action asks the manager to run it again; returning null ends the chain,
 * usually after dismissing the dialog.
 */
package com.dallania.shangyou.RedundancyAction.QueryOrderReAction;

import android.widget.Toast;

import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.RedundancyAction.ReAction;
import com.dallania.shangyou.RedundancyAction.ReCallback;
import com.dallania.shangyou.ShangyouActivity;

public class QueryOrderReCallback extends ReCallback {
    private static final String TAG = "QueryOrderReCallback";

    /**
     * The tag doubles as the order id, so the manager can match this result to the action added
     * under that same id.
     */
    private QueryOrderReCallback(String tag, int code)
    {
        this.Tag = tag;
        this.orderId=tag;
        this.resultCode=code;
    }
    //子类的变量
    public String orderId;
    /**
     * The constructor does not set these product and status fields; the caller fills them in, and
     * the check path needs Status non-null on a success code.
     */
    public String ProductName;
    public String ProductId;
    public String Amount;
    public String Status;


    public static QueryOrderReCallback CreateCallback(String tag,int code){
        return new QueryOrderReCallback(tag,code);
    }


    //公共的一些变量
    public int resultCode;

    @Override
    public ReAction Callback(ReAction action) {
        // Any other action type ends the chain with null.
        if(action instanceof QueryOrderReAction){
            QueryOrderReAction action1 = (QueryOrderReAction)action;
            //公共的一些回调处理
            if(action1.initiator.equals(QueryOrderInitiator.Restore)){
                Debug.Log(TAG," RestoreCallback"+Tag);
                return RestoreCallback(action1);
            }
            else if(action1.initiator.equals(QueryOrderInitiator.Check)){
                Debug.Log(TAG," CheckCallback"+Tag);
                return CheckCallback(action1);
            }
            else{
                Debug.Log(TAG,"Unknown type:"+action1.initiator);
                if(action1.m_dialog!=null)
                    action1.m_dialog.dismiss();
                return null;
            }
        }else
        {
            //TODO:子类规定的其他类型的冗余操作
           return null;
        }
    }

    /**
     * Returns the same action while count is above zero so it runs again. At zero it closes the
     * dialog, shows a failure toast and ends the chain.
     */
    public QueryOrderReAction GetNextAction(QueryOrderReAction action){
        if (action.count>0)
            return action;
        else {
            if(action.m_dialog!=null) {
                action.m_dialog.dismiss();
            }
            Toast.makeText(ShangyouActivity.getInstance(),"订单支付失败。若发生丢单请勿重复支付，并联系客服",Toast.LENGTH_LONG).show();
            //无操作
            return null;
        }
    }

    /**
     * Any non-success code, or a success with an empty order id, goes through GetNextAction and so
     * retries until count runs out.
     */
    public ReAction CheckCallback( QueryOrderReAction action1)
    {
        //根据得到的对应错误码进行冗余处理
        if(resultCode == ErrorCode.QueryOrderSuccess.getValue())
        {
            if(!orderId.equals("")){
                if(Status.equals("1")){
                    Debug.Log(TAG,"check-success");
                    if (action1.m_dialog!=null)
                        action1.m_dialog.dismiss();
                    ShangyouActivity.getInstance().CheckOrderResult(orderId,ProductName,ProductId,Amount, Status);
                    //TODO:验证成功的后续操作和流程
                    return null;
                }else {
                    // Unpaid status retries while tries remain. For example, an action started
                    // with count 3 reaches count 0 during its third Invoke, so the third result is
                    // reported to the activity as final.
                    if(action1.count>0)
                        return action1;
                    else{
                        Debug.Log(TAG,"last check ");
                        if (action1.m_dialog!=null) {
                            action1.m_dialog.dismiss();
                        }
                        ShangyouActivity.getInstance().CheckOrderResult(orderId,ProductName,ProductId,Amount, Status);
                        return null;
                    }

                }
            }else
            {
                //开发者逻辑自己完成处理
                Debug.Log("QueryOrderReCallback","SYCheckOrderResult: cannot get orderid");
                return GetNextAction(action1);
            }
        }
        else if(resultCode == ErrorCode.QueryOrderFail.getValue()){
            //TODO:服务器失败的冗余处理和流程
            return GetNextAction(action1);
        }
        else{
            //TODO:其他错误码的处理和流程
            return GetNextAction(action1);
        }
    }
    /**
     * Never retries the same order: every result, success or failure, is followed either by the
     * next pending order or by the end of the chain.
     */
    public ReAction RestoreCallback(QueryOrderReAction action2)
    {
        if(resultCode == ErrorCode.QueryOrderSuccess.getValue())
        {
            if(!orderId.equals("")){

                Debug.Log(TAG,"restore-success");
                ShangyouActivity.getInstance().RestoreOrderResult(orderId,ProductName,ProductId,Amount, Status);

            }else
            {
                //异常情况-订单id为空
                OrderManager.RemoveOrderFromPending(action2.m_orderId);
                Debug.Log(TAG,"ERROR ORDER ID IS NULL");
            }
            // Takes the head of the pending list and retags the action, so the manager files it
            // under the new order id and the next result must carry that id.
            if(action2.restoreAll&&OrderManager.pendingOrders.size()>0) {
                action2.m_orderId = OrderManager.pendingOrders.get(0);
                action2.Tag = action2.m_orderId;
                //一次查询全部的无单，处理完当前检索将其余的待处理冗余补单放入新的冗余
               return action2;
            }
            else
                if(action2.m_dialog!=null)
                    action2.m_dialog.dismiss();
            return null;
        }
        else {
            // Drops the order from the pending list even on failure, before the head of the list
            // is taken as the next order.
            OrderManager.RemoveOrderFromPending(action2.m_orderId);
            //一次查询全部的无单，处理完当前检索将其余的待处理冗余补单放入新的冗余
            if(action2.restoreAll&&OrderManager.pendingOrders.size()>0){
                action2.m_orderId = OrderManager.pendingOrders.get(0);
                action2.Tag = action2.m_orderId;
                return action2;
            }
            else
                if(action2.m_dialog!=null)
                    action2.m_dialog.dismiss();
            return null;
        }
    }

}
