// Stand-in for the Huawei HMS Agent (com.huawei.android.hms.agent.HMSAgent): the calls the app makes, answered locally, not the real SDK.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Connect, update check, game sign-in and pay. Every answer reaches its handler on the main looper.
 * Sign-in answers a signed-in player; pay answers "cancelled" unless a test asked for a paid answer.
 */
public final class HMSAgent {
    /** connect before init */
    public static final int HMSAGENT_NO_INIT = -1000;

    private static Application application;

    private HMSAgent() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int rst = application != null ? 0 : HMSAGENT_NO_INIT;
        post(() -> handler.onConnect(rst));
    }

    /** Set once an update check was asked for (the SDK asks only after a successful connect). */
    public static boolean updateChecked;

    /** No update is ever offered: answers 0. */
    public static void checkUpdate(Context context, final CheckUpdateHandler handler) {
        updateChecked = true;
        post(() -> handler.onResult(0));
    }

    public static final class Game {
        public static final String PLAYER_ID = "900086000012345678";
        public static final String TS = "1600000000000";

        /** Test hooks: the float window's state, the last saved role, the last login handler. */
        public static boolean floatWindowShown;
        public static GamePlayerInfo lastPlayerInfo;
        public static LoginHandler lastLoginHandler;
        private static int nextLoginError;

        /** Test hook: the next login answers this error code and no player. */
        public static void failNextLogin(int retCode) {
            nextLoginError = retCode;
        }

        /** Test hook: the player switches account inside HMS (onChange on the last login handler). */
        public static void changeAccount() {
            final LoginHandler handler = lastLoginHandler;
            post(handler::onChange);
        }

        public static void login(final LoginHandler handler, int forceLogin) {
            lastLoginHandler = handler;
            final int err = nextLoginError;
            nextLoginError = 0;
            post(() -> handler.onResult(err, err != 0 ? null
                    : new GameUserData(PLAYER_ID, "Player5678", 1, 1, TS, "sign:" + PLAYER_ID + ":" + TS)));
        }

        public static void savePlayerInfo(GamePlayerInfo info, final SaveInfoHandler handler) {
            lastPlayerInfo = info;
            post(() -> handler.onResult(0));
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }
    }

    public static final class Pay {
        /** the user closed the pay screen */
        public static final int PAY_STATE_CANCEL = 30000;

        /** Test hook: the last request handed to pay. */
        public static PayReq lastPayReq;
        private static boolean paidOnce;

        /** Test hook: the next pay answers paid (0 with the request's order id and amount). */
        public static void answerPaidOnce() {
            paidOnce = true;
        }

        public static void pay(final PayReq req, final PayHandler handler) {
            lastPayReq = req;
            final boolean paid = paidOnce;
            paidOnce = false;
            post(() -> {
                if (paid) {
                    handler.onResult(0, new PayResultInfo(req.requestId, req.amount));
                } else {
                    handler.onResult(PAY_STATE_CANCEL, null);
                }
            });
        }
    }
}
