/*
 * Connects a Unity player activity to six pluggable SDK agents (ad, order, pay, login, statistics,
 * lifecycle) by implementing all six agent interfaces itself and forwarding calls to the agent
 * held in a matching field. Android's onCreate fills those fields through initAgent, so forwarding
 * calls need that step to have run first. Most void calls are wrapped in runOnUiThread: when
 * invoked off the UI thread they return at once and the agent runs later on the UI thread. Calls
 * that return a value, plus setUid, run synchronously on the caller's thread. initSdk, when
 * called, starts five agents, and the class also offers an Android ID lookup, a permission-result
 * hook and its own exit confirmation dialog.
 */
package com.dallania.sdkbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.dallania.sdkbridge.ad.BaseAdAgent;
import com.dallania.sdkbridge.ad.IAdAgent;
import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.lifecycle.BaseLifeCycleAgent;
import com.dallania.sdkbridge.lifecycle.ILifeCycleAgent;
import com.dallania.sdkbridge.login.BaseLoginAgent;
import com.dallania.sdkbridge.login.ILoginAgent;
import com.dallania.sdkbridge.order.BaseOrderAgent;
import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.order.OrderRequestInfo;
import com.dallania.sdkbridge.pay.BasePayAgent;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.statistic.BaseStatisticsAgent;
import com.dallania.sdkbridge.statistic.IStatisticsAgent;
import com.dallania.sdkbridge.util.PermissionUtil;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Being both forwarder and implementer lets one object be handed to callers as any agent type;
 * every forwarding method reads its agent through a getter, so a subclass can change behaviour by
 * overriding initAgent or the getters.
 */
public class BasePlayerActivity extends UnityPlayerActivity implements IAdAgent, IOrderAgent, IPayAgent, ILoginAgent,
        IStatisticsAgent, ILifeCycleAgent {
    /**
     * Each field is null until initAgent runs from onCreate(Bundle); protected so subclasses can
     * reassign them; initSdk reads them directly, all other methods via the getters.
     */
    protected ILifeCycleAgent lifeCycleAgent;
    protected IAdAgent adAgent;
    protected IOrderAgent orderAgent;
    protected IPayAgent payAgent;
    protected ILoginAgent loginAgent;
    protected IStatisticsAgent statisticsAgent;

    /**
     * Answered on the caller's thread because a boolean cannot come back through a posted
     * Runnable; with the ad agent installed by initAgent the answer is false.
     */
    @Override
    public boolean canShowAd(String adTag, String extra) {
        return getAdAgent().canShowAd(adTag, extra);
    }

    /**
     * Synchronous for the same reason as canShowAd; the default lifecycle agent returns false.
     */
    @Override
    public boolean canShowExitDialog(String extra) {
        return getLifeCycleAgent().canShowExitDialog(extra);
    }

    @Override
    public void checkOrder(final String orderId, final String extra) {
        // runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
        // posts it, so from another thread this returns before the agent sees the order;
        // parameters are final so the anonymous class can capture them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The agent is fetched inside run(), so whichever order agent is current when the
                // Runnable executes handles the call, not the one current when it was queued.
                getOrderAgent().checkOrder(orderId, extra);
            }
        });
    }

    @Override
    public void clearPendingOrders(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().clearPendingOrders(extra);
            }
        });
    }

    @Override
    public void confirmOrder(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().confirmOrder(orderId, extra);
            }
        });
    }

    @Override
    public void doCheckOrder(final ProgressDialog progressDialog, final String orderId, final int checkCount, final int timeCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ProgressDialog reference and both counts pass through unchanged; this class
                // neither shows nor dismisses the dialog.
                getOrderAgent().doCheckOrder(progressDialog, orderId, checkCount, timeCount);
            }
        });
    }

    @Override
    public void doComfirmOrder(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A separate entry point from confirmOrder above, reaching a different agent
                // method; this class adds no link between the two.
                getOrderAgent().doComfirmOrder(orderId, extra);
            }
        });
    }

    @Override
    public void doPay(final String orderId, final String productId, final String productName, final String price, final String payChannel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The default pay agent overrides doPay as empty, so under defaults this has no
                // effect; pay further down reaches a different agent method that the default agent
                // does not override.
                getPayAgent().doPay(orderId, productId, productName, price, payChannel, extra);
            }
        });
    }

    @Override
    public void doRequestOrder(final String productId, final String productName, final String price, final String payChannel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Forwards to the agent's doRequestOrder, distinct from requestOrder further down;
                // the arguments keep their order and string types, price included.
                getOrderAgent().doRequestOrder(productId, productName, price, payChannel, extra);
            }
        });
    }

    @Override
    public void doRestoreOrder(final Activity activity, final ProgressDialog progressDialog, final String orderId, final boolean isAuto) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Activity argument is passed on as given rather than replaced by this
                // activity.
                getOrderAgent().doRestoreOrder(activity, progressDialog, orderId, isAuto);
            }
        });
    }

    @Override
    public IAdAgent getAdAgent() {
        return adAgent;
    }

    /**
     * Not part of any agent interface; reads Settings.Secure.ANDROID_ID through this activity's
     * content resolver on the caller's thread and logs it at info level under the tag Unity before
     * returning it.
     */
    public String getAndroidID() {
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("Unity", android_id);
        return android_id;
    }

    @Override
    public ILifeCycleAgent getLifeCycleAgent() {
        return lifeCycleAgent;
    }

    @Override
    public ILoginAgent getLoginAgent() {
        return loginAgent;
    }

    @Override
    public IOrderAgent getOrderAgent() {
        return orderAgent;
    }

    @Override
    public IPayAgent getPayAgent() {
        return payAgent;
    }

    @Override
    public IStatisticsAgent getStatisticsAgent() {
        return statisticsAgent;
    }

    @Override
    public String getUid(String extra) {
        // Synchronous, so the uid comes straight from the login agent on the caller's thread.
        return getLoginAgent().getUid(extra);
    }

    @Override
    public void initAd(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike initSdk's direct adAgent.initAd call, this route goes through the getter
                // and the UI thread.
                getAdAgent().initAd(extra);
            }
        });
    }

    // Installs no-op default agents
    public void initAgent() {
        // The default pay agent reports isPayable as false, so isPayable() returns false until
        // another agent is installed; methods not overridden here keep whatever BasePayAgent
        // provides.
        payAgent = new BasePayAgent() {
            @Override
            public void doPay(String orderId, String productId, String productName, String price, String payChannel, String extra) {
            }

            @Override
            public void initPay(String extra) {
            }

            @Override
            public boolean isPayable() {
                return false;
            }

            @Override
            public void onUnPayable() {
            }
        };
        // Only initOrder and onRequestOrderInfo are overridden, both empty, so order info requests
        // are dropped under defaults; other order calls fall to BaseOrderAgent.
        orderAgent = new BaseOrderAgent() {
            @Override
            public void initOrder(String extra) {
            }

            @Override
            public void onRequestOrderInfo(OrderRequestInfo requestInfo) {
            }
        };
        // Every statistics method is overridden as empty, so events forwarded by logEvent, logPay
        // and the virtual product logs are discarded until a real agent is installed.
        statisticsAgent = new BaseStatisticsAgent() {
            @Override
            public void initStatistics(String statisticId, String extra) {
            }

            @Override
            public void logBuyVirtualProduct(String itemName, String itemId, String param) {
            }

            @Override
            public void logConsumnVirtualProduct(String itemName, String itemId, String param) {
            }

            @Override
            public void logEvent(String event, String evenVal, String extra, long time) {
            }

            @Override
            public void logPay(String orderId, String itemName, String itemId, double cost, String channel, String extra) {
            }
        };
        // canShowAd is false and init, load and show are empty; the ad event callbacks such as
        // onAdClick are not overridden, so BaseAdAgent decides what they do.
        adAgent = new BaseAdAgent() {
            @Override
            public boolean canShowAd(String adTag, String extra) {
                return false;
            }

            @Override
            public void initAd(String extra) {
            }

            @Override
            public void loadAd(String adTag, String extra) {
            }

            @Override
            public void showAd(String adTag, String extra) {
            }
        };
        // The four overridden login methods do nothing; uid handling, sendToken and the onLogin
        // family come from BaseLoginAgent.
        loginAgent = new BaseLoginAgent() {
            @Override
            public void initLogin(String extra) {
            }

            @Override
            public void login(String extra) {
            }

            @Override
            public void logout(String extra) {
            }

            @Override
            public void switchUser(String extra) {
            }
        };
        // Only canShowExitDialog is overridden, returning false; onCreate(String), showExitDialog,
        // onConfirmExit and toast use BaseLifeCycleAgent's behaviour.
        lifeCycleAgent = new BaseLifeCycleAgent() {
            @Override
            public boolean canShowExitDialog(String extra) {
                return false;
            }
        };
    }


    @Override
    public void initLogin(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().initLogin(extra);
            }
        });
    }

    @Override
    public void initOrder(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().initOrder(extra);
            }
        });
    }

    @Override
    public void initPay(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().initPay(extra);
            }
        });
    }

    @Override
    public void initPayInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Takes no arguments and still defers to the UI thread like the other void calls.
                getPayAgent().initPayInfo();
            }
        });
    }

    /**
     * Runs on the caller's thread, bypassing runOnUiThread and the getters, so an overriding
     * getter does not change which agent is initialized here; the lifecycle agent has no init
     * step. It must follow onCreate(Bundle), or the first field access throws
     * NullPointerException.
     */
    public void initSdk() {
        // Fixed order pay, order, statistics, ad, login, each with an empty extra string.
        payAgent.initPay("");
        orderAgent.initOrder("");
        // The statistics id is the only value not fixed here; it is read from the SdkConfig
        // singleton at the moment initSdk runs.
        statisticsAgent.initStatistics(SdkConfig.getInstance().statisticsId, "");
        adAgent.initAd("");
        loginAgent.initLogin("");
    }

    @Override
    public void initStatistics(final String statisticId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().initStatistics(statisticId, extra);
            }
        });
    }

    @Override
    public boolean isPayable() {
        // Synchronous so the pay agent's boolean can be returned; false under the default pay
        // agent.
        return getPayAgent().isPayable();
    }

    @Override
    public void loadAd(final String adTag, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().loadAd(adTag, extra);
            }
        });
    }

    @Override
    public void logBuyVirtualProduct(final String itemName, final String itemId, final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logBuyVirtualProduct(itemName, itemId, param);
            }
        });
    }

    @Override
    public void logConsumnVirtualProduct(final String itemName, final String itemId, final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logConsumnVirtualProduct(itemName, itemId, param);
            }
        });
    }

    @Override
    public void logEvent(final String event, final String evenVal, final String extra, final long time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timestamp reaches the agent as the same long value; nothing here converts or
                // fills it in.
                getStatisticsAgent().logEvent(event, evenVal, extra, time);
            }
        });
    }

    @Override
    public void logPay(final String orderId, final String itemName, final String itemId, final double cost, final String channel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cost stays a double all the way to the agent; no rounding or currency handling
                // happens here.
                getStatisticsAgent().logPay(orderId, itemName, itemId, cost, channel, extra);
            }
        });
    }

    @Override
    public void login(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().login(extra);
            }
        });
    }

    @Override
    public void logout(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().logout(extra);
            }
        });
    }

    @Override
    public void onAdClick(final String adTag) {
        // Ad event callbacks are forwarded like requests, on the UI thread and through the getter,
        // so they reach whichever ad agent is current when the Runnable runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdClick(adTag);
            }
        });
    }

    @Override
    public void onAdClose(final String adTag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdClose(adTag);
            }
        });
    }

    @Override
    public void onAdComplete(final String adTag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdComplete(adTag);
            }
        });
    }

    @Override
    public void onAdShow(final String adTag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdShow(adTag);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // super runs first so the Unity activity handles the new configuration before the String
        // overload is called with an empty extra.
        super.onConfigurationChanged(newConfig);
        onConfigurationChanged("");
    }

    /**
     * Empty here and not forwarded to the lifecycle agent, so configuration changes reach no agent
     * unless a subclass overrides this method.
     */
    @Override
    public void onConfigurationChanged(String extra) {
    }

    @Override
    public void onConfirmExit(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLifeCycleAgent().onConfirmExit(extra);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate runs before initAgent, so the agents exist once this method returns and a
        // subclass's overridden initAgent takes effect here.
        super.onCreate(bundle);
        initAgent();
    }

    @Override
    public void onCreate(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLifeCycleAgent().onCreate(extra);
            }
        });
    }

    @Override
    public void onLogin(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onLogin(extra);
            }
        });
    }

    @Override
    public void onLogout(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onLogout(extra);
            }
        });
    }

    @Override
    public void onPayCancel(final String orderId, final String extra) {
        // Payment outcome callbacks all follow the same pattern: posted to the UI thread and
        // handed to the current pay agent with their arguments unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayCancel(orderId, extra);
            }
        });
    }

    @Override
    public void onPayCheckSuccess(final String orderId, final String itemId, final String itemName, final double cost, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Item id precedes item name here, the reverse of logPay's itemName, itemId order;
                // the arguments are forwarded in the order received.
                getPayAgent().onPayCheckSuccess(orderId, itemId, itemName, cost, extra);
            }
        });
    }

    @Override
    public void onPayFail(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayFail(orderId, extra);
            }
        });
    }

    @Override
    public void onPayInfoSuccess(final String payInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayInfoSuccess(payInfo);
            }
        });
    }

    @Override
    public void onPaySuccess(final String orderId, final String productId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPaySuccess(orderId, productId, extra);
            }
        });
    }

    @Override
    public void onPayUnknown(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayUnknown(orderId, extra);
            }
        });
    }

    @Override
    public void onRequestOrderInfo(final OrderRequestInfo requestInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Under the default order agent this lands in an empty override, so the request
                // info is discarded.
                getOrderAgent().onRequestOrderInfo(requestInfo);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, then PermissionUtil receives this activity with the unchanged request
        // code, permissions and results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreOrder(final String orderId, final String itemId, final String itemName, final double cost, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restore results go to the order agent rather than the pay agent, even though
                // they carry item and cost details like onPayCheckSuccess.
                getOrderAgent().onRestoreOrder(orderId, itemId, itemName, cost, extra);
            }
        });
    }

    @Override
    public void onSwitchUser(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onSwitchUser(extra);
            }
        });
    }

    @Override
    public void onUnPayable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onUnPayable();
            }
        });
    }

    @Override
    public void pay(final String orderId, final String productId, final String productName, final String price, final String payChannel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().pay(orderId, productId, productName, price, payChannel, extra);
            }
        });
    }

    @Override
    public void requestOrder(final String productId, final String productName, final String price, final String payChannel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().requestOrder(productId, productName, price, payChannel, extra);
            }
        });
    }

    @Override
    public void requestPayInfo(final String productIds, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().requestPayInfo(productIds, extra);
            }
        });
    }

    @Override
    public void restoreAllOrders(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().restoreAllOrders(extra);
            }
        });
    }

    @Override
    public void restoreAllUnConsunmeProduct(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Forwarded by its existing name to the matching order agent method.
                getOrderAgent().restoreAllUnConsunmeProduct(extra);
            }
        });
    }

    @Override
    public void restoreOrder(final Activity activity, final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().restoreOrder(activity, orderId, extra);
            }
        });
    }

    @Override
    public void sendToken(final String token, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().sendToken(token, extra);
            }
        });
    }

    @Override
    public void setUid(String uid, String extra) {
        // Unlike the other void methods it is not posted to the UI thread; the login agent
        // receives the uid before setUid returns.
        getLoginAgent().setUid(uid, extra);
    }

    @Override
    public void showAd(final String tag, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().showAd(tag, extra);
            }
        });
    }

    /**
     * Builds its own dialog with fixed Chinese-language labels and does not consult the lifecycle
     * agent or canShowExitDialog; the builder runs inside runOnUiThread because dialogs must be
     * created on the UI thread.
     */
    public void showExitConfirmDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(BasePlayerActivity.this)
                        .setTitle("提示")
                        .setMessage("确认退出游戏吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // finish() closes the activity and System.exit(0) then ends the
                                // whole process, so the confirm button quits the game outright.
                                finish();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The cancel button only closes the dialog; the game keeps
                                // running.
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void showExitDialog(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Delegates to the lifecycle agent instead of showExitConfirmDialog, so which
                // dialog appears depends on that agent.
                getLifeCycleAgent().showExitDialog(extra);
            }
        });
    }

    @Override
    public void switchUser(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().switchUser(extra);
            }
        });
    }

    @Override
    public void toast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Toasts are shown through the lifecycle agent on the UI thread; with the default
                // agent the behaviour is BaseLifeCycleAgent's.
                getLifeCycleAgent().toast(message);
            }
        });
    }
}
