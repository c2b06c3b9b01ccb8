/*
 * Starts ShangyouActivity, TPFUnityContext or GameActivity through a Player and calls TPFUnitySdk
 * directly. The first test checks getters against the config, the device-id files and the
 * environment, plus the permission and cutout callbacks to Unity. The second shows that calls the
 * Huawei channel lacks return false, -2 or null and produce no output, then swaps the user facade
 * by reflection to show two answers follow its isSupportMethod. The last two start the SDK from
 * the other activities and check login, pay, ad and pause. TPFUser is a singleton, so the swapped
 * facade is put back in a finally block.
 */
package com.telvonix.sdk.unity;

import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.ShangyouActivity;
import com.huawei.android.hms.agent.HMSAgent;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.unity.module.TPFUnityPluginMgr;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import standin.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Getters, the calls the Huawei channel does not support, and TPFUnityContext and GameActivity as the Unity activity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnityActivitiesTest {

    /**
     * One string serves both as search text and as the assert message.
     */
    private static String join(List<String> lines) {
        return String.join("\n", lines);
    }

    @Test
    public void gettersAnswerFromConfigDeviceFilesAndEnvironment() throws Exception {
        Player player = Player.start(ShangyouActivity.class);
        player.settle();
        ShangyouActivity game = (ShangyouActivity) player.top();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();
        assertEquals("13", sdk.getChannelId());
        assertEquals("13", game.GetChannelId());
        assertEquals("10001", sdk.getAppID());
        assertEquals("1", sdk.getSubChannelID());
        assertEquals("8dd80d4043d326aa", sdk.getLoginAppKey());
        assertEquals(1, sdk.getTpfVersion());

        String id = sdk.getDeviceId();
        JSONObject read = new JSONObject(sdk.readDeviceIdentify());
        // With the files written at start, readDeviceIdentify gives the same id as getDeviceId
        // with flag 0.
        assertEquals(id + " 0", read.getString("deviceId") + " " + read.getString("flag"));
        // The external copy lives under sytpf/ followed by the app id 10001.
        File external = new File(Environment.getExternalStorageDirectory(), "sytpf/10001");
        assertTrue(external.delete());
        // Robolectric gives no obb dir, so the inner file alone is left: flag 4, and the external one is rewritten.
        read = new JSONObject(sdk.readDeviceIdentify());
        assertEquals(id + " 4", read.getString("deviceId") + " " + read.getString("flag"));
        assertTrue(external.exists());

        assertTrue(sdk.getEnvironConfig().contains("\"tpfProxyUrl\":\"" + player.server.baseUrl().replace("/", "\\/")));
        // switchEnv replaces the whole environment, so afterwards only tpfProxyUrl is left; the
        // next line then restores the server's environment.
        sdk.switchEnv("{\"tpfProxyUrl\":\"http://127.0.0.1:9\"}");
        assertEquals("{\"tpfProxyUrl\":\"http:\\/\\/127.0.0.1:9\"}", sdk.getEnvironConfig());
        sdk.switchEnv(player.server.envJson());

        assertEquals(game.getResources().getDimensionPixelSize(
                game.getResources().getIdentifier("status_bar_height", "dimen", "android")), game.getStatusBarHeight());
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", game.getAndroidID());
        assertEquals("Shangyou", SdkConfig.getInstance().getAppName());
        // An unknown app param reads as an empty string, not null.
        assertEquals("", SdkConfig.getInstance().getAppParam("noSuchParam"));
        // Switched back off so later tests run with logging in its default state.
        Debug.SYDE(true);
        assertTrue(Debug.isShowLog);
        Debug.SYDE(false);

        // The result reaches Unity only after settle, as requestCode;permission;granted joined by
        // ';'.
        game.onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(join(player.settle()).contains(
                "unity: TpfSdk_callback.onRequestPermissionsResult(1;android.permission.READ_PHONE_STATE;true)"));

        // A notch: the window's insets carry a display cutout with one bounding rect.
        ViewRootImpl root = game.getWindow().getDecorView().getViewRootImpl();
        root.getInsetsController().getState().setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        // getWindowInsets is private, so it is invoked by reflection to make the window compute
        // insets that include the cutout before onAttachedToWindow runs.
        Method insets = ViewRootImpl.class.getDeclaredMethod("getWindowInsets", boolean.class);
        insets.setAccessible(true);
        insets.invoke(root, true);
        assertTrue(player.run("onAttachedToWindow").contains("unity: TpfSdk_callback.onCutOut(true)"));
    }

    @Test
    public void callsTheHuaweiChannelLacksAnswerFalseMinusTwoOrNull() throws Exception {
        Player player = Player.start(ShangyouActivity.class);
        player.settle();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();
        // Every one of these returns false.
        for (boolean answer : new boolean[]{sdk.register("{}"), sdk.queryPhoneNum("{}"), sdk.fetchPhoneCode("{}"),
                sdk.checkPhoneCode("{}"), sdk.bindPhone("{}"), sdk.queryGiftCode("{}"), sdk.postGiftCode("{}"),
                sdk.scanQRCode("{}"), sdk.download("{}"), sdk.pauseDownload("{}"), sdk.installApk("{}")}) {
            assertFalse(answer);
        }
        // These return nothing; the empty settle proves they posted no callback or other output.
        sdk.verifyCode("{}");
        sdk.forgetPwd("{}");
        sdk.changePwd("{}");
        sdk.bindAccount("{}");
        sdk.queryUserBind("{}");
        assertEquals(Collections.emptyList(), player.settle());
        assertFalse(sdk.getUserInfo());
        assertFalse(sdk.relateAccount());
        assertEquals(-2, sdk.getCurrentUserType());
        assertFalse(sdk.isSupportStartAuth());
        assertFalse(sdk.isAutoPopAuth());
        // Both PayMethod 1 and 2 are refused.
        assertFalse(sdk.pay("{\"PayMethod\":1,\"Extra\":\"{}\"}"));
        assertFalse(sdk.pay("{\"PayMethod\":2,\"Extra\":\"{}\"}"));
        TPFUnityPluginMgr plugins = (TPFUnityPluginMgr) sdk.getTPFPluginMgr("");
        assertNull(plugins.callPluginCmd("p", "cmd", "{}"));
        assertNull(plugins.callPluginCmd("p", "cmd", "{}", "token"));
        assertFalse(plugins.registerPluginNotification("p", "n", "token"));

        // isSupportStartAuth asks the user facade for "startAuth", bindPhone for "bindPhone".
        Field facade = TPFUser.class.getDeclaredField("facadeUser");
        facade.setAccessible(true);
        Object huawei = facade.get(TPFUser.getInstance());
        facade.set(TPFUser.getInstance(), new TPFDefaultUser(null) {
            @Override
            public boolean isSupportMethod(String methodName) {
                return TPFUser.METHOD_NAME_START_AUTH.equals(methodName) || "bindPhone".equals(methodName);
            }
        });
        try {
            assertTrue(sdk.isSupportStartAuth());
            assertTrue(sdk.bindPhone("{}"));
        } finally {
            facade.set(TPFUser.getInstance(), huawei);
        }
    }

    @Test
    public void tpfUnityContextStartsTheSdkAndAnswersUnity() throws Exception {
        Player player = Player.start(TPFUnityContext.class);
        assertTrue(join(player.settle()).contains("\"event\":\"app_start\""));
        // The run output starts with the call's return value; the UserId is channel 13, '_' and
        // the HMS player id.
        String login = join(player.run("login"));
        assertTrue(login, login.startsWith("returned: true"));
        assertTrue(login, login.contains("unity: TpfSdk_callback.OnLoginResult({\"UserId\":\"13_900086000012345678\""));
        TPFUnityContext context = (TPFUnityContext) player.top();
        assertEquals("13", context.getChannelID());
        assertEquals("10001", context.getAppID());
        assertEquals(".huawei", context.getPackageSuffix());
        assertEquals(1, context.getTpfVersion());

        // The pay is answered "cancelled" by HMSAgent.Pay, which reaches Unity as SdkErrCode 30000
        // with ErrorCode 10082.
        String pay = join(player.run("pay {\"OrderId\":\"TPF-1\",\"ProductName\":\"Gems\",\"ProductDesc\":\"Gems\",\"Amount\":600,\"Sign\":\"s\"}"));
        assertEquals("TPF-1", HMSAgent.Pay.lastPayReq.requestId);
        assertTrue(pay, pay.contains("OnPayResult({\"OrderId\":\"TPF-1\",\"SdkErrCode\":\"30000\",\"SdkErrMsg\":\"cancel\",\"ErrorCode\":\"10082\""));
        String ad = join(player.run("TPFUnitySdk.loadAd 5 | {\"AdId\":\"ctx-video\"}"));
        assertTrue(ad, ad.contains("OnAdResult({\"ErrorCode\":\"10030\""));

        for (boolean answer : new boolean[]{context.share("{}"), context.addTags("t"), context.removeTags("t"),
                context.addAlias("a"), context.removeAlias("a"), context.pluginPay("{}"), context.pluginPayAli("{}"),
                context.pluginPayWechat("{}"), context.scanQRCode("{}"), context.exit()}) {
            assertFalse(answer);
        }
        // These four return true yet, like the refused calls above, produce no output.
        assertTrue(context.startLevel("1") && context.finishTask("t") && context.customEvent("e", "t", "{}") && context.levelup(2));
        assertEquals(Collections.emptyList(), player.settle());
        assertSame(TPFUnityPluginMgr.getInstance(), context.getTPFPluginMgr(""));
    }

    @Test
    public void gameActivityStartsTheSdkAndItsPauseHidesTheFloatWindow() throws Exception {
        Player player = Player.start(GameActivity.class);
        assertTrue(join(player.settle()).contains("\"event\":\"app_start\""));
        String login = join(player.run("TPFUnitySdk.login"));
        assertTrue(login, login.contains("unity: TpfSdk_callback.OnLoginResult({\"UserId\":\"13_900086000012345678\""));

        // Set first so that the pause hiding the float window can be seen; the settle after it
        // shows no heart event was sent.
        HMSAgent.Game.floatWindowShown = true;
        player.activities.get(0).pause();
        assertFalse(HMSAgent.Game.floatWindowShown);
        assertFalse(join(player.settle()).contains("\"event\":\"heart\""));
    }
}
