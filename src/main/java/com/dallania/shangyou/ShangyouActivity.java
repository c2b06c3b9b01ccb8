/*
 * Connects a Unity game to TPFUnitySdk for login, payment, order checking and restore, ads, exit
 * handling and real-name checks. onCreate stores the singleton, registers one MainListener
 * (holding the result sub-listeners) as the SDK callback, and starts a network receiver. initAgent
 * then installs sdkbridge agents that forward each request to a method here; that method builds a
 * JSON string and calls the SDK. Result methods such as SYprepayResult, SYCheckOrderResult and
 * SolveQueryOrderList parse the SDK's JSON, update order bookkeeping and RedundancyManager, and
 * lead to onPayCheckSuccess or onRestoreOrder. SY_Uid and Token, filled after login, are read by
 * almost every request builder, and m_RequestOrderdialog is shared between doRequestOrder and
 * SYprepayResult.
 */
package com.dallania.shangyou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.DisplayCutout;
import android.widget.Toast;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.ad.BaseAdAgent;
import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.lifecycle.BaseLifeCycleAgent;
import com.dallania.sdkbridge.login.BaseLoginAgent;
import com.dallania.sdkbridge.order.BaseOrderAgent;
import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.order.OrderRequestInfo;
import com.dallania.sdkbridge.pay.BasePayAgent;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.shangyou.Listeners.AdResultListener;
import com.dallania.shangyou.Listeners.CommonResultListener;
import com.dallania.shangyou.Listeners.ExitGameListener;
import com.dallania.shangyou.Listeners.LoginListener;
import com.dallania.shangyou.Listeners.MainListener;
import com.dallania.shangyou.Listeners.PayResultListener;
import com.dallania.shangyou.Listeners.QueryRealNameListener;
import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.Log.FixSundry;
import com.dallania.shangyou.RedundancyAction.QueryOrderReAction.QueryOrderInitiator;
import com.dallania.shangyou.RedundancyAction.QueryOrderReAction.QueryOrderReAction;
import com.dallania.shangyou.RedundancyAction.QueryOrderReAction.QueryOrderReCallback;
import com.dallania.shangyou.RedundancyAction.RedundancyManager;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangyouActivity extends BasePlayerActivity{

  /**
   * Set in onCreate. The agents and other classes reach the activity through getInstance, which
   * returns null until the first onCreate has run.
   */
  private static ShangyouActivity _instance;
  private static final String TAG = "ShangyouActivity";

  public static ShangyouActivity getInstance() {
    return _instance;
  }

  /**
   * An empty SY_Uid means no login has finished yet: isPayable refuses payment while it is empty,
   * and doLoadAd sends it as the ad UserId. Token is set by setToken and is sent with SY_Uid by
   * queryRealName and realNameVerify.
   */
  public String SY_Uid = "";
  public String Token = "";
  public String SY_ChannelId = "";
  /**
   * Only setUid writes this, and it only ever sets it to true, so once a login succeeds the
   * network receiver stops retrying for the rest of the activity's life.
   */
  private boolean isLogin = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Debug.Log(TAG, "onCreate: first");
    // Assigned before super.onCreate, so getInstance is already non-null during the base class's
    // own setup.
    _instance = this;
    super.onCreate(savedInstanceState);

    // The SDK gets onCreate before its channel id is read and before the callback is attached.
    TPFUnitySdk.getInstance().onCreate(this);
    SY_ChannelId=GetChannelId();
    // MainListener gathers the six result sub-listeners, so the SDK receives a single callback
    // object through addCallback.
    MainListener mListener = new MainListener();
    mListener.AddSubListener(new AdResultListener());
    mListener.AddSubListener(new CommonResultListener());
    mListener.AddSubListener(new ExitGameListener());
    mListener.AddSubListener(new LoginListener());
    mListener.AddSubListener(new PayResultListener());
    mListener.AddSubListener(new QueryRealNameListener());
    TPFUnitySdk.getInstance().addCallback(mListener);

    initReceiver();

    Debug.Log(TAG, "onCreate: end");

  }

  @Override
  protected void onStart() {
    super.onStart();
    // Each lifecycle and system callback in this group calls super first, then passes the same
    // arguments on to the SDK.
    TPFUnitySdk.getInstance().onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    TPFUnitySdk.getInstance().onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    TPFUnitySdk.getInstance().onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    TPFUnitySdk.getInstance().onStop();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    TPFUnitySdk.getInstance().onRestart();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    TPFUnitySdk.getInstance().onDestroy();
    // The null check and reset stop a second unregister, because unregisterReceiver throws
    // IllegalArgumentException for a receiver that is not registered.
    if(netReceiver != null){
      unregisterReceiver(netReceiver);
      netReceiver = null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    TPFUnitySdk.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    TPFUnitySdk.getInstance().onNewIntent(intent);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    TPFUnitySdk.getInstance().onConfigurationChanged(newConfig);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    TPFUnitySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onPayCheckSuccess(String transactionId,String productId,String productName, double price,String extra)
  {
    super.onPayCheckSuccess(transactionId,productId,productName,price,extra);
    // The price is cast to int, so the fraction is dropped. A check amount of "600" gives 6.0 and
    // reports 6, while 0.99 would report 0. The product id is then reported again as a prop trade.
    coinTrade(transactionId,productId,(int)price);
    propTrade(transactionId,productId);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Display cutouts are only available from API 28. When getDisplayCutout returns null, Unity
    // gets no onCutOut message at all; it only gets "false" when a cutout exists with no bounding
    // rects, and "true" when there is at least one rect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Log.i("Chicken-", "cutout: " + getWindow().getDecorView().getRootWindowInsets().getDisplayCutout());
      DisplayCutout cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
      if (cutout == null) {
        Log.i(TAG, "Cutout==null, is not notch screen");
      } else {
        List<Rect> rects = cutout.getBoundingRects();
        if (rects == null || rects.size() == 0) {
          // Sends to the Unity GameObject "TpfSdk_callback", method onCutOut, with the string
          // "false" as its argument.
          UnityPlayer.UnitySendMessage("TpfSdk_callback", "onCutOut", "false");
          Log.i(TAG, "Rects==null || rects.size()==0, is not notch screen");
        } else {
          UnityPlayer.UnitySendMessage("TpfSdk_callback", "onCutOut", "true");
          Log.i(TAG, "rect size:" + rects.size());
          for (Rect rect : rects) {
            Log.i(TAG,
                    "Cutout.getSafeInsetTop():" + cutout.getSafeInsetTop() + ", "
                            + "Cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom() + ", "
                            + "Cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft() + ", "
                            + "Cutout.getSafeInsetRight():" + cutout.getSafeInsetRight() + ", "
                            + "Cutout.rects:" + rect);
          }
        }
      }
    }
  }

  public int getStatusBarHeight() {
    // Uses UnityPlayer.currentActivity rather than this, so it needs a current Unity activity to
    // be set.
    Context context = UnityPlayer.currentActivity;
    int result = 0;
    // getIdentifier returns 0 when the platform has no such dimen resource, and then the method
    // returns 0 instead of a pixel height.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  @Override
  public void initAgent(){
    // super.initAgent runs first, and each agent assigned below then replaces what the base class
    // may have set.
    super.initAgent();
    orderAgent = new BaseOrderAgent() {
      @Override
      public void onRequestOrderInfo(OrderRequestInfo requestInfo) {
      }

      @Override
      public void initOrder(String extra)
      {

      }

      @Override
      public void doCheckOrder(ProgressDialog dialog, String orderId, int checkCount, int timeCount) {
        Debug.Log("ShangyouActivity","doCheckOrder: "+orderId+","+checkCount+timeCount);
        // The lambda-free Runnable captures the parameters directly. The action is built and
        // queued on the UI thread, and RedundancyManager owns it from then on.
        ShangyouActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            QueryOrderReAction reAction = QueryOrderReAction.CreateReAction(dialog,orderId,checkCount,timeCount);
            // The Check initiator marks this action as a single-order check, as opposed to the
            // Restore actions created by doRestoreOrder.
            reAction.initiator = QueryOrderInitiator.Check;
            RedundancyManager.getInstance().AddAction(reAction);
          }
        });
      }

      @Override
      public void doComfirmOrder(String orderId, String extra) {
        // The order is recorded in history with the flag true before the SDK is asked to confirm
        // it; SYprepayResult saves new orders with false.
        HistoryOrderManager.getInstance().saveOrder(orderId, true);
        ShangyouActivity.getInstance().confirmOrder(orderId);
      }

      @Override
      public void doRequestOrder(String productId, String productName, String price, String gameServerId, String extra) {
            Debug.Log("ShangyouActivity","call doCheckOrder: "+productId+","+productName+","+price+","+gameServerId+","+extra);

        ShangyouActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Amount and Price both hold the price string unchanged, BuyNum is fixed at "1", and
            // ProductDesc reuses the product name.
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("ProductId", productId);
              jsonObject.put("ProductName", productName);
              jsonObject.put("ProductDesc", productName);
              jsonObject.put("Amount", price);
              jsonObject.put("BuyNum", "1");
              jsonObject.put("Price", price);
              jsonObject.put("UserId", SY_Uid);
              jsonObject.put("NotifyUrl", "");
              jsonObject.put("RoleId", "1");
              jsonObject.put("ServerId", "0");
              jsonObject.put("AutoPay", "0");
              jsonObject.put("CpExtra", "");
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // A new dialog is shown only when none is open, so repeated requests share one dialog.
            // SYprepayResult dismisses it and clears the field on every result code.
            if (m_RequestOrderdialog == null) {
              Debug.Log(TAG,"doRequestOrder: start m_RequestOrderdialog");
              m_RequestOrderdialog = ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在获取订单号");
            }
            Debug.Log("ShangyouActivity","-doRequestOrder: "+jsonObject.toString());
            //cache product info of the requested order
            PayResultListener.LastPrePayProductId = productId;
            PayResultListener.LastPrePayProductName = productName;
            PayResultListener.LastPrePayTotalPrice = price;
            // Unity receives the same order JSON just before it goes to the SDK's prePay.
            UnityPlayer.UnitySendMessage("TpfSdk_callback","OnRequestOrder",jsonObject.toString());

            TPFUnitySdk.getInstance().prePay(jsonObject.toString());
          }
        });
      }

      @Override
      public void doRestoreOrder(Activity activity, ProgressDialog dialog, String range, boolean isAutoRestore) {
        Debug.Log("ShangyouActivity", "doRestoreOrder: " + range+","+isAutoRestore);
        ShangyouActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // For a restore, the range string is passed in the order-id slot, with both counts set
            // to 1. SetRestoreAll carries the auto-restore flag.
            QueryOrderReAction reAction = QueryOrderReAction.CreateReAction(dialog, range, 1, 1);
            reAction.initiator = QueryOrderInitiator.Restore;
            reAction.SetRestoreAll(isAutoRestore);
            RedundancyManager.getInstance().AddAction(reAction);
          }
        });
      }
    };

    loginAgent = new BaseLoginAgent() {
      @Override
      public void initLogin(String extra)
      {
      }

      @Override
      public void login(String extra)
      {
        Debug.Log("loginAgent", "start login");
        // Each login-agent call is forwarded to the activity methods of the same purpose; the
        // extra strings are not passed on.
        ShangyouActivity.getInstance().login();
      }

      @Override
      public void logout(String extra) {
        ShangyouActivity.getInstance().logout();
      }

      @Override
      public void switchUser(String extra) {
        ShangyouActivity.getInstance().switchLogin();
      }


    };
    payAgent = new BasePayAgent() {
      @Override
      public void initPay(String extra)
      {

      }

      @Override
      public void doPay(String transactionId, String productId, String productName, String price, String currencyUnit, String extra) {
        // Only the transaction id and extra reach SYpay; product, price and currency are not
        // forwarded.
        ShangyouActivity.getInstance().SYpay(transactionId,extra);
      }

      @Override
      public boolean isPayable() {
        Debug.Log("ShangyouActivity", "-isPayable: " + ShangyouActivity.this.SY_Uid);
        // When no uid is known, the user sees a network toast and a new login starts, and false is
        // returned, so this attempt does not pay.
        boolean can = !"".equals(ShangyouActivity.this.SY_Uid);
        if (!can) {
          Toast.makeText(UnityPlayer.currentActivity, "网络异常，请重新检查网络", Toast.LENGTH_LONG).show();
          ShangyouActivity.getInstance().login();
        }
        return can;
      }

      @Override
      public void onUnPayable() {
      }
    };

    adAgent = new BaseAdAgent() {
      // Maps an ad tag to {type as a decimal string, ad id looked up by the extra key}. An unknown
      // tag yields {"0", ""}, which loadAd and showAd treat as a missing id and only log.
      public String[] GetAdID(String adTag, String extra){
        String adId = "";
        int adType = 0;
        switch (adTag) {
          case "BANNER":
            adType = Constants.Banner_Ad;
            adId = SdkConfig.getBannerAdParamByKey(extra);
            break;
          case "VIDEO":
            adType = Constants.Video_Ad;
            adId = SdkConfig.getVideoAdParamByKey(extra);
            break;
          case "INTERSTITIAL":
            adType = Constants.Interstitial_Ad;
            adId = SdkConfig.getInterstitialAdParamByKey(extra);
            break;
        }
        return new String[]{
          Integer.toString(adType),
          adId
        };
      }
      @Override
      public boolean canShowAd(final String adTag, String extra)
      {
        // An ad counts as showable only with a network connection and only if its resolved id is
        // in canShowAdPlaceIds, a list this class reads but never fills.
        if(NetUtils.isConnected(ShangyouActivity.getInstance())) {
          String adId = GetAdID(adTag, extra)[1];
          boolean flag = canShowAdPlaceIds.contains(adId);
          Debug.Log(TAG,"canShowAd: "+flag+","+canShowAdPlaceIds.size());
          return flag;
        }
        return false;
      }

      @Override
      public void initAd(String extra)
      {
        ShangyouActivity.this.loadAllAd();
      }

      @Override
      public void loadAd(String adTag, String extra){
            Debug.Log(TAG,"-loadAd: "+adTag+",extra"+extra);
            String[] splitStrs = GetAdID(adTag, extra);
            // parseInt cannot fail here because GetAdID always produces the type with
            // Integer.toString.
            int adType = Integer.parseInt(splitStrs[0]);
            String adId = splitStrs[1];
            Debug.Log(TAG, "loadAd: getadid" + adId);
            if (adId != null && !adId.equals("")) {
              // The single resolved id is wrapped in an array so that it can share doLoadAd with
              // the bulk loaders.
              ShangyouActivity.this.doLoadAd(new String[]{adId}, adType);
            } else {
              Debug.LogError(TAG, "loadAd: "+ (adId == null ? "adid is null" : "adid is not null"));
            }
      }

      @Override
      public void showAd(final String adTag, final String extra) {
        Debug.Log(TAG,"-showAd: adTag:"+adTag+",extra"+extra);
        String[] splitStrs = GetAdID(adTag, extra);
        int adType = Integer.parseInt(splitStrs[0]);
        String adId = splitStrs[1];
        Debug.Log(TAG, "showAd: getadid" + adId);

        if (adId != null && !adId.equals("")) {
          JSONObject jObj = new JSONObject();
          try {
            jObj.put("AdId", adId);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          Debug.Log(TAG, "showAd: " + adType + "," + jObj.toString());
          // Only the ad id goes into the show request, unlike the load request, which also carries
          // UserId and Orientation.
          TPFUnitySdk.getInstance().showAd(adType, jObj.toString());
        }else{
          Debug.LogError(TAG, "showAd: "+ (adId == null ? "adid is null" : "adid is not null"));
        }
      }
    };

    lifeCycleAgent = new BaseLifeCycleAgent(){
      @Override
      public boolean canShowExitDialog(String extra)
      {
        // Always true, so the exit request always reaches showExitDialog.
        return true;
      }

      @Override
      public void showExitDialog(String extra)
      {
        Debug.Log(TAG,"showExitDialog: "+extra);
        // When the SDK's exit returns true, the SDK is assumed to have handled the exit; when it
        // returns false, the base class's own exit dialog is used instead.
        if (!ShangyouActivity.getInstance().exit()) {
          super.showExitDialog(extra);
        }
      }
    };
  }

  /**
   * A public list that canShowAd checks by plain membership, which is linear in the list's size.
   */
  public List<String> canShowAdPlaceIds = new ArrayList<String>();

  public void queryRealName(String extra)
  {
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("userId",SY_Uid);
      jsonObject.put("token",Token);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Debug.Log(TAG,"queryRealName: userId="+SY_Uid);
    TPFUnitySdk.getInstance().queryRealName(jsonObject.toString());
  }

  public void loadAllAd()
  {
    Debug.Log(TAG,"loadAllAd: ");
    // Loads all four ad types, including splash, which the network receiver's retry leaves out.
    doLoadAd(SdkConfig.getInstance().getSplashAdParams(), Constants.Splash_Ad);
    doLoadAd(SdkConfig.getInstance().getBannerAdParams(), Constants.Banner_Ad);
    doLoadAd(SdkConfig.getInstance().getInterstitialAdParams(), Constants.Interstitial_Ad);
    doLoadAd(SdkConfig.getInstance().getVideoAdParams(), Constants.Video_Ad);

    //some other fix
    FixSundry.FixMeiZu_JinLi_InterstitialAd();
  }

  /**
   * Asks the SDK for the order list starting at rangeStart (sent as Time), with QueryStatus 1 and
   * RoleId "0". The answer is handled as a JSON array by SolveQueryOrderList.
   */
  public void queryOrderList(String userId, int rangeStart)
  {
    JSONObject jObj = new JSONObject();
    try {
      jObj.put("RoleId", "0");
      jObj.put("UserId", userId);
      jObj.put("Time", rangeStart);
      jObj.put("QueryStatus", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Debug.Log(TAG,"queryOrderList: "+jObj.toString());
    TPFUnitySdk.getInstance().queryOrderList(jObj.toString());
  }

  public boolean isAutoPopAuth()
  {
    return TPFUnitySdk.getInstance().isAutoPopAuth();
  }

  public void login() {
    // An empty extra gives the default login; wechatLogin passes a JSON extra to the same call.
    TPFUnitySdk.getInstance().login("");
  }

  public void customEventReport() {
    TPFUnitySdk.getInstance().eventReport("1", "level", "xxx");
  }

  public void logout() {
    TPFUnitySdk.getInstance().logout();
  }

  public void submitRoleInfo() {
    JSONObject jObj = new JSONObject();
    try {
      jObj.put("RoleId", "xxx");
      jObj.put("RoleName", "xxx");
      jObj.put("RoleLevel", "xxx");
      jObj.put("ServerId", "xxx");
      jObj.put("ServerName", "xxx");
      jObj.put("vip", "xxx");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    TPFUnitySdk.getInstance().submitInfo(jObj.toString());
  }

  public void queryOrder(String orderid) {
    JSONObject jObj = new JSONObject();
    try {
      jObj.put("OrderId", orderid);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Debug.Log(TAG,"queryOrder: "+orderid);
    TPFUnitySdk.getInstance().queryOrder(jObj.toString());
  }

  public void confirmOrder(String transactionId)
  {
    JSONObject jsonObject = new JSONObject();
    try {
      // The transaction id is sent under the key OrderId, the same key SYpay and queryOrder use.
      jsonObject.put("OrderId",transactionId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Debug.Log(TAG,"confirmOrder: ");
    TPFUnitySdk.getInstance().confirmOrder(jsonObject.toString());
  }

  public void SYpay(String transactionId,String extra) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("OrderId",transactionId);
      // The pay request sends only the order id from prePay and its extra. The price was already
      // fixed when the order was requested.
      jsonObject.put("Extra",extra);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Debug.Log(TAG,"SYpay: "+transactionId+","+extra);
    TPFUnitySdk.getInstance().pay(jsonObject.toString());
  }

  public String GetChannelId() {
    return TPFUnitySdk.getInstance().getChannelId();
  }

  public boolean exit() {
    Debug.Log(TAG,"exit: ");
    // The returned value decides whether the lifecycle agent falls back to the base exit dialog.
    return TPFUnitySdk.getInstance().exit();
  }

  public void SYFinishActivity() {
    finish();
    // System.exit ends the process right after finish is requested, so later callbacks such as
    // onDestroy's receiver cleanup are not guaranteed to run.
    System.exit(0);
  }

  public void switchLogin() {
    TPFUnitySdk.getInstance().switchLogin();
  }

  /**
   * Created in doRequestOrder and cleared in SYprepayResult, both on the UI thread, so the field
   * is only touched from one thread.
   */
  private ProgressDialog m_RequestOrderdialog;

  public void SYprepayResult(final int resultCode, final String extra , final String productId, final String productDesc, final String productPrice) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Every branch below runs on the UI thread because it shows a toast, touches the dialog,
        // or starts payment.
        Debug.Log("ShangyouActivity","SYprepayResult: "+resultCode+","+extra);
        Debug.Log("ShangyouActivity","SYprepayResult CheckDialog: "+(m_RequestOrderdialog == null));
        if (m_RequestOrderdialog != null) {
          Debug.Log("ShangyouActivity","SYprepayResult: close m_RequestOrderdialog");
          // Dismissed before the result code is checked, so the dialog closes on success and on
          // every failure.
          m_RequestOrderdialog.dismiss();
          m_RequestOrderdialog = null;
        }
        if (resultCode == ErrorCode.PrePaySuccess.getValue()) {
          String cpOrderId = "";
          String cpOrderExtra = "";
          try {
            // The order id and its extra are read from the nested "Extra" object. If parsing
            // fails, cpOrderId stays "" and the success branch quietly does nothing.
            JSONObject jsonObject = new JSONObject(extra).getJSONObject("Extra");
            cpOrderId = jsonObject.getString("OrderId");
            cpOrderExtra = jsonObject.getString("Extra");
          }
          catch (JSONException e) {
            e.printStackTrace();
          }
          if (!cpOrderId.equals("")) {
            // The new order is recorded as not yet confirmed, added to the pending list, written
            // to file, and read back, so the pending list matches the stored copy before payment
            // starts.
            HistoryOrderManager.getInstance().saveOrder(cpOrderId, productDesc, false);
            OrderManager.pendingOrders.add(cpOrderId);
            Debug.Log("ShangyouActivity","Add Order:"+cpOrderId);
            OrderManager.SavePendingOrdersToFile();
            OrderManager.LoadPendingOrdersFromFile();

            // Payment only starts if the current Unity activity implements IPayAgent; the currency
            // unit is passed as an empty string.
            if (UnityPlayer.currentActivity instanceof IPayAgent) {
              IPayAgent payAgent = (IPayAgent) UnityPlayer.currentActivity;
              payAgent.pay(cpOrderId,productId,productDesc,productPrice,"",cpOrderExtra);
            }

          }
        }
        else if(resultCode == ErrorCode.RequestOrderFail_Under8YearOld.getValue())
        {
          // This and the branches below map each age- or amount-based refusal code to its own
          // explanatory toast; no order is created or saved.
          Toast.makeText(UnityPlayer.currentActivity, "国家规定不得为未满8周岁的用户提供游戏付费服务",Toast.LENGTH_LONG).show();
        }
        else if(resultCode == ErrorCode.RequestOrderFail_MoreThan50_Between8_16YearOld.getValue())
        {
          Toast.makeText(UnityPlayer.currentActivity, "国家规定8周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币",Toast.LENGTH_LONG).show();
        }
        else if(resultCode == ErrorCode.RequestOrderFail_MoreThan100_Between16_18YearOld.getValue())
        {
          Toast.makeText(UnityPlayer.currentActivity, "国家规定16周岁以上未满18周岁的用户，单次充值金额不得超过100元人民币",Toast.LENGTH_LONG).show();
        }
        else if(resultCode == ErrorCode.RequestOrderFail_MonthPayMoreThan200_Between8_16YearOld.getValue())
        {
          Toast.makeText(UnityPlayer.currentActivity, "国家规定8周岁以上未满16周岁的用户，每月充值金额累计不得超过200元人民币",Toast.LENGTH_LONG).show();
        }
        else if(resultCode == ErrorCode.RequestOrderFail_MonthPayMoreThan400_Between16_18YearOld.getValue())
        {
          Toast.makeText(UnityPlayer.currentActivity, "国家规定16周岁以上未满18周岁的用户，每月充值金额累计不得超过400元人民币",Toast.LENGTH_LONG).show();
        }
        else if(resultCode == ErrorCode.RequestOrderFail_NotVerifyRealName.getValue())
        {
          Toast.makeText(UnityPlayer.currentActivity, "请先进行实名制，再进行消费",Toast.LENGTH_LONG).show();
          // Besides the toast, the real-name verification flow starts using the current uid and
          // token.
          getInstance().realNameVerify("");
        }
        else
        {
          Debug.Log(TAG, "request order id is null");
          // Any unlisted result code, including unknown ones, is shown as a failure to get an
          // order id.
          Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败,请检查网络", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  public void coinTrade(String orderId,String CoinId,int CoinAmount) {
    JSONObject jObj = new JSONObject();
    try {
      jObj.put("OrderId", orderId);
      // TradeType carries the product id passed in as CoinId, the coin id itself is fixed at
      // "CNY", and CoinAmount is the whole-unit price from onPayCheckSuccess.
      jObj.put("TradeType", CoinId);
      jObj.put("TradeTag", "");
      jObj.put("Free", 0);
      jObj.put("AccountType", 0);
      jObj.put("CoinId", "CNY");
      jObj.put("CoinAmount", CoinAmount);
      jObj.put("BalanceAmount", 0);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    TPFUnitySdk.getInstance().coinTradeEvent(jObj.toString());
  }

  public void propTrade(String orderId,String PropId) {
    JSONObject jObj = new JSONObject();
    try {
      jObj.put("OrderId", orderId);
      jObj.put("TradeType", PropId);
      jObj.put("TradeTag", "");
      jObj.put("Free", 0);
      jObj.put("AccountType", 0);
      // The product id serves as both TradeType and PropId, and each purchase counts as exactly
      // one prop.
      jObj.put("PropId", PropId);
      jObj.put("PropAmount", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    TPFUnitySdk.getInstance().propTradeEvent(jObj.toString());
  }

  @Override
  public void setUid(String uid, String extra) {
    super.setUid(uid, extra);
    Debug.Log(TAG,"setSYUid: "+uid + "," + extra);
    isLogin = true;
    // SY_Uid is taken from extra, not uid. Setting isLogin stops netReceiver from retrying
    // login.
    SY_Uid = extra;
  }

  public void setToken(String token) {
    Debug.Log(TAG,"setToken");
    Token = token;
  }

  public void wechatLogin()
  {
    JSONObject jsonObject = new JSONObject();
    try {
      // Same login call as login(), but with a JSON extra that sets yybLoginType to "2" instead of
      // an empty string.
      jsonObject.put("yybLoginType","2");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    TPFUnitySdk.getInstance().login(jsonObject.toString());
  }

  public void realNameVerify(String extra)
  {
    Debug.Log(TAG,"realNameVerify: "+extra);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId",SY_Uid);
      jsonObject.put("token",Token);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Debug.Log(TAG,"-realNameVerify: userId="+SY_Uid);
    TPFUnitySdk.getInstance().realNameVerify(jsonObject.toString());
  }

  public void doLoadAd(String[] adIds, int adType) {
    // Sends one SDK load request per id, using whatever SY_Uid is at call time, so ads loaded
    // before login carry an empty UserId. An empty array only logs its length 0.
    if (adIds.length > 0) {
      for (String adId : adIds) {
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("AdId", adId);
          jsonObject.put("UserId",SY_Uid);
          jsonObject.put("Orientation", "0");
          Debug.Log(TAG,"doLoadAd: "+jsonObject.toString());
          TPFUnitySdk.getInstance().loadAd(adType, jsonObject.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    } else {
      Debug.Log(TAG,"doLoadAd: "+adIds.length);
    }
  }


  public void SYCheckOrderResult(final int result1, final String extra1) {
    // Copies into finals for the Runnable; the parameters are already final, so these are plain
    // aliases.
    final int result = result1;
    final String extra = extra1;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Debug.Log(TAG,"SYCheckOrderResult: "+result+","+extra);
        JSONObject jsonObject;
        String orderId = "";
        String ProductName = "";
        String ProductId = "";
        String Amount = "";
        String Status = "";
        if (result == ErrorCode.QueryOrderSuccess.getValue()) {
          try {
            // The fields are read in order, so a missing later key leaves it and every field after
            // it as "" while the ones before keep their values. The callback can therefore carry
            // an order id with an empty Status.
            jsonObject = new JSONObject(extra);
            jsonObject = jsonObject.getJSONObject("Extra");
            orderId = jsonObject.getString("OrderId");
            ProductName = jsonObject.getString("ProductName");
            ProductId = jsonObject.getString("ProductId");
            Amount = jsonObject.getString("Amount");
            Status = jsonObject.getString("Status");
          }
          catch (JSONException e) {
            e.printStackTrace();
          }
          if (!orderId.equals("")) {
            // RedundancyManager receives the parsed fields through the callback. The result code
            // is kept so the matching queued action can tell success from failure.
            QueryOrderReCallback callback = QueryOrderReCallback.CreateCallback(orderId, result);
            callback.orderId = orderId;
            callback.ProductName = ProductName;
            callback.ProductId = ProductId;
            callback.Amount = Amount;
            callback.Status = Status;
            RedundancyManager.getInstance().SetCallBack(callback);
          }
          else {
            Toast.makeText(UnityPlayer.currentActivity, "订单校验失败,请检查网络后再尝试", Toast.LENGTH_LONG).show();
            Debug.Log(TAG, "SYCheckOrderResult: cannot get orderid");
          }
        }
        else if (result == ErrorCode.QueryOrderFail.getValue())
        {
          try {
            // On failure only the order id is needed to build the callback, so the product fields
            // are not read.
            jsonObject = new JSONObject(extra);
            jsonObject = jsonObject.getJSONObject("Extra");
            orderId = jsonObject.getString("OrderId");
          }
          catch (JSONException e) {
            e.printStackTrace();
          }
          if (!orderId.equals("")) {
            QueryOrderReCallback callback = QueryOrderReCallback.CreateCallback(orderId, result);
            RedundancyManager.getInstance().SetCallBack(callback);
          }
          else {
            Toast.makeText(UnityPlayer.currentActivity, "订单校验失败,请检查网络后再尝试", Toast.LENGTH_LONG).show();
            Debug.Log(TAG, "SYCheckOrderResult Fail: cannot get orderid");
          }
        }
        else
        {
          // Result codes other than query success or failure only show the toast;
          // RedundancyManager gets no callback.
          Toast.makeText(UnityPlayer.currentActivity, "订单校验失败,请检查网络后再尝试", Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  public void CheckOrderResult(String orderId, String productName,String productId, String amount, String status)
  {
    Debug.Log(TAG, "CheckOrderResult: "+orderId+","+productName+","+productId+","+amount+","+status );
    // Status "0" means payment failed, "1" means paid and not yet delivered, and "2" means already
    // delivered. Any other status is ignored without logging.
    if (status.equals("0"))
    {
      Toast.makeText(UnityPlayer.currentActivity, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
    }
    else if (status.equals("1"))
    {
      // Amount is in hundredths. "600" gives 6.0, and onPayCheckSuccess then reports 6. parseInt
      // throws NumberFormatException for anything that is not an integer string, including "".
      float renmiAmount=Integer.parseInt(amount)/100.0f;
      onPayCheckSuccess(orderId,productId, productName,renmiAmount,"");
    }
    else if (status.equals("2"))
    {
      Debug.Log(TAG, "SYCheckOrderResult: already send product");
    }
  }

  public void RestoreOrderResult(String orderId, String productName,String productId, String amount, String status)
  {
    Debug.Log(TAG, "RestoreOrderResult: "+orderId+","+productName+","+productId+","+amount+","+status );
    // The order leaves the pending list before its status is looked at, so even failed or
    // already-delivered orders are not queried again.
    OrderManager.RemoveOrderFromPending(orderId);
    if (status.equals("0"))
    {
      Toast.makeText(UnityPlayer.currentActivity, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG).show();
    }
    else if (status.equals("1"))
    {
      // Same conversion from hundredths as in CheckOrderResult, but delivery goes through
      // onRestoreOrder, followed by a toast saying the product's order was restored.
      float renmiAmount=Integer.parseInt(amount)/100.0f;
      onRestoreOrder(orderId,productId, productName,renmiAmount,"");
      String orderRestoreMessage = productName + " 订单已恢复";
      Toast.makeText(UnityPlayer.currentActivity, orderRestoreMessage, Toast.LENGTH_SHORT).show();
      Debug.Log(TAG, "恢复订单:" + orderId);
    }
    else if (status.equals("2"))
    {
      Debug.Log(TAG, "SYCheckOrderResult: already send product");
    }
  }

  /**
   * 补单回调
   */
  public void SolveQueryOrderList(final int result, final String extra) {
    // Posted to the UI thread like SYCheckOrderResult: the SDK answers on its HTTP thread, and
    // RestoreOrderResult shows toasts.
    runOnUiThread(new Runnable() { @Override public void run() {
    // Only a success result is handled; any other result leaves this method without a toast or log
    // beyond the line above.
    Debug.Log(TAG,"SolveQueryOrderList: "+result+","+extra);
    if (result == ErrorCode.QueryOrderSuccess.getValue()) {
      try {
        // If "Extra" is missing or not an array, the outer catch skips the whole list.
        JSONArray jsonArray = new JSONObject(extra).getJSONArray("Extra");
        for (int i=0;i<jsonArray.length();++i) {
          JSONObject jsonObject;
          String orderId = "";
          String ProductName = "";
          String ProductId = "";
          String Amount = "";
          String Status = "";
          // A bad entry does not stop the loop. If even OrderId cannot be read, it stays "" and
          // the entry is only logged.
          try {
            jsonObject = jsonArray.getJSONObject(i);
            orderId = jsonObject.getString("OrderId");
            ProductName = jsonObject.getString("ProductName");
            ProductId = jsonObject.getString("ProductId");
            Amount = jsonObject.getString("Amount");
            Status = jsonObject.getString("Status");
          }
          catch (JSONException e) {
            e.printStackTrace();
          }
          if (!orderId.equals("")) {
            Debug.Log(TAG,"SolveQueryOrderList: "+orderId+","+ProductName+","+ProductId+","+Amount+","+Status);
            RestoreOrderResult(orderId, ProductName, ProductId, Amount, Status);
          } else {
            Debug.Log(TAG, "SolveQueryOrderList: cannot get orderid");
          }
        }
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    }
    }});
  }

  /**
   * Created by initReceiver during onCreate and released and cleared in onDestroy.
   */
  BroadcastReceiver netReceiver;

  private void initReceiver(){
    netReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Runs on every connectivity change. Each time the network is up before the first
        // successful setUid, it starts another login and reloads banner, interstitial and video
        // ads, but not splash.
        boolean isAvaiable = NetUtils.isConnected(context);
        Debug.Log("netReceiver ","onReceive: 网络状态发生变化,当前是否有网络："+isAvaiable);
        if(isAvaiable){
          if(!isLogin){//还未成功登录过，
            login();//尝试登陆一次SDK
            doLoadAd(SdkConfig.getInstance().getBannerAdParams(), Constants.Banner_Ad);
            doLoadAd(SdkConfig.getInstance().getInterstitialAdParams(), Constants.Interstitial_Ad);
            doLoadAd(SdkConfig.getInstance().getVideoAdParams(), Constants.Video_Ad);
          }
        }
      }
    };
    IntentFilter filter = new IntentFilter();
    // The action string is the value of ConnectivityManager.CONNECTIVITY_ACTION, registered at
    // runtime on this activity's context.
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(netReceiver, filter);
  }
}
