/*
 * Checks ShangyouActivity's login paths: HMS sign-in followed by the channelAuth post,
 * network-change broadcasts, logout and account change, sendToken through the bridge login URL,
 * real-name calls and the protocol agreement. start resets HMS's next login code, launches the
 * activity and keeps it in act. login and settle collect what went to Unity, dialogs and Player's
 * server as one text. arg pulls one Unity message's argument out of that text so it can be parsed
 * as JSON.
 */
package com.dallania.shangyou;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallania.sdkbridge.config.SdkConfig;
import com.huawei.android.hms.agent.HMSAgent;
import com.telvonix.sdk.unity.TPFUnitySdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import standin.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login: HMS sign-in through the login server, network regained, logout, sendToken, real name, protocol. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {
    /**
     * Prefix of every output line that carries a message to Unity; arg and the assertions append
     * the method name.
     */
    private static final String UNITY = "unity: TpfSdk_callback.";
    private static final String PLAYER = HMSAgent.Game.PLAYER_ID;

    private Player player;
    private ShangyouActivity act;

    private void start() throws Exception {
        // HMSAgent.Game is static, so the next login code is set back to 0 before each launch.
        HMSAgent.Game.failNextLogin(0);
        player = Player.start(ShangyouActivity.class);
        player.settle();
        act = (ShangyouActivity) player.top();
    }

    private String settle() {
        return String.join("\n", player.settle());
    }

    private String login() {
        act.login("");
        return settle();
    }

    /** The argument of the first message to Unity with this name ("" when none). */
    private static String arg(String seen, String name) {
        for (String line : seen.split("\n")) {
            String head = UNITY + name + "(";
            // The head and the closing parenthesis are cut off: for name set_uid, "unity:
            // TpfSdk_callback.set_uid(abc)" gives "abc".
            if (line.startsWith(head)) return line.substring(head.length(), line.length() - 1);
        }
        return "";
    }

    @Test
    public void loginReachesUnityThroughHmsAndLoginServer() throws Exception {
        start();
        // A good login posts to channelAuth, sends the HMS player id to set_uid, and answers code
        // 4 whose UserId is "13_" plus that id, the same value stored in SY_Uid.
        String seen = login();
        assertTrue(seen, seen.contains("server: POST /auth/channelAuth"));
        assertTrue(seen, seen.contains(UNITY + "set_uid(" + PLAYER + ")"));
        assertTrue(seen, seen.contains(UNITY + "onLogin()"));
        JSONObject extra = new JSONObject(arg(seen, "OnLoginResult"));
        assertEquals("4", extra.getString("ErrorCode"));
        extra = extra.getJSONObject("Extra");
        assertEquals("13_" + PLAYER, extra.getString("UserId"));
        assertEquals(PLAYER, extra.getString("ChannelUid"));
        assertEquals("13_" + PLAYER, act.SY_Uid);
        assertEquals(extra.getString("Token"), act.Token);
        // After login the activity reports that it can take payments.
        assertTrue(act.isPayable());
        // events are on (tpf_event_report=1): the login track and the login event are reported
        assertTrue(seen, seen.contains("\"event\":\"login_track\""));
        assertTrue(seen, seen.contains("\"event\":\"login\""));
    }

    @Test
    public void loginFailuresGiveCode5AndStoreNothing() throws Exception {
        start();
        // HMS fails before any player is known: code 5 with HMS's code, no server call
        Class<?> sdk = Class.forName("com.telvonix.sdk.HuaWeiSDK");
        Method instance = sdk.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Field playerId = sdk.getDeclaredField("playerId");
        playerId.setAccessible(true);
        // Clears HuaWeiSDK's private playerId by reflection so the failing HMS login happens with
        // no player known, the case in which no server call may follow.
        playerId.set(instance.invoke(null), null);
        HMSAgent.Game.failNextLogin(7001);
        String seen = login();
        JSONObject res = new JSONObject(arg(seen, "OnLoginResult"));
        assertEquals("5", res.getString("ErrorCode"));
        assertEquals("7001", res.getString("SdkErrCode"));
        assertFalse(seen, seen.contains("/auth/channelAuth"));

        // the login server answers a non-zero errCode
        player.server.failNext("/auth/channelAuth", 1);
        seen = login();
        assertTrue(seen, seen.contains("server: POST /auth/channelAuth"));
        res = new JSONObject(arg(seen, "OnLoginResult"));
        assertEquals("5", res.getString("ErrorCode"));
        assertEquals("1", res.getString("SdkErrCode"));
        assertFalse(seen, seen.contains("set_uid") || seen.contains("onLogin("));
        assertEquals("", act.SY_Uid);
        assertEquals("", act.Token);

        // errCode 0 without "data", and a reply without "meta", still end the login with code 5
        player.server.failNext("/auth/channelAuth", 0);
        res = new JSONObject(arg(login(), "OnLoginResult"));
        assertEquals("5 0", res.getString("ErrorCode") + " " + res.getString("SdkErrCode"));
        // An empty JSON object has no meta, and the result reports SdkErrCode -1.
        player.server.answerNext("/auth/channelAuth", "{}");
        res = new JSONObject(arg(login(), "OnLoginResult"));
        assertEquals("5 -1", res.getString("ErrorCode") + " " + res.getString("SdkErrCode"));
        assertEquals("", act.SY_Uid);
    }

    @Test
    public void networkRegainedLogsInAndReloadsAdsOnlyBeforeLogin() throws Exception {
        start();
        SdkConfig.syncVideoAdParams("net", "netVideo1");
        ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
        // A broadcast while disconnected triggers neither login nor ad loading.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        act.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String seen = settle();
        assertFalse(seen, seen.contains("channelAuth") || seen.contains("netVideo1"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Connected and not yet logged in, the broadcast both logs in and loads the synced video
        // id netVideo1.
        act.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        seen = settle();
        assertTrue(seen, seen.contains("server: POST /auth/channelAuth"));
        assertTrue(seen, seen.contains(UNITY + "onLogin()"));
        assertTrue(seen, seen.contains("netVideo1"));

        // After login, the same broadcast does neither.
        act.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        seen = settle();
        assertFalse(seen, seen.contains("channelAuth") || seen.contains("netVideo1"));
    }

    @Test
    public void logoutAndSwitchUserAreUnsupportedAndHmsAccountChangeLogsOut() throws Exception {
        start();
        login();
        // logout and switchUser send nothing to Unity and keep the uid; only an HMS account change
        // logs out, with code 8, onLogout and an empty set_uid.
        act.logout("");
        act.switchUser("");
        String seen = settle();
        assertFalse(seen, seen.contains("unity:"));
        assertEquals("13_" + PLAYER, act.SY_Uid);

        HMSAgent.Game.changeAccount();
        String out = settle();
        assertTrue(out, arg(out, "OnLogoutResult").contains("\"ErrorCode\":\"8\""));
        assertTrue(out, out.contains(UNITY + "onLogout()"));
        assertTrue(out, out.contains(UNITY + "set_uid()"));
        assertEquals("", act.getUid(""));
    }

    @Test
    public void sendTokenLogsInThroughTheBridgeServer() throws Exception {
        start();
        SdkConfig.syncConfigPair("loginUrl", player.server.baseUrl() + "/bridge/login");
        // sendToken shows a verifying dialog and queries loginUrl with code and time; on success
        // it sends a 13-character uid to set_uid and onLogin, then closes the dialog.
        act.sendToken("tok1", "");
        String seen = settle();
        assertTrue(seen, seen.contains("dialog: [Shangyou, 正在验证登录]"));
        assertTrue(seen, seen.contains("server: GET /bridge/login?code=tok1&time="));
        String uid = arg(seen, "set_uid");
        assertEquals(13, uid.length());
        assertTrue(seen, seen.contains(UNITY + "onLogin(" + uid + ")"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Server code 7 appears in the login-error toast, and no uid is sent.
        player.server.failNext("/bridge/login", 7);
        act.sendToken("tok2", "");
        seen = settle();
        assertTrue(seen, seen.contains("toast: 登录错误:7"));
        assertFalse(seen, seen.contains("set_uid"));

        // no loginUrl: MalformedURLException, the toast is shown on the UI thread
        SdkConfig.syncConfigPair("loginUrl", "");
        act.sendToken("tok3", "");
        seen = settle();
        assertTrue(seen, seen.contains("toast: 登录失败,请检查网络"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void realNameVerifyAndQueryAnswerAsHuaweiUserSays() throws Exception {
        start();
        // realNameVerify answers 10064 fail with a toast; queryRealName answers 10063 fail with no
        // toast.
        List<String> seen = player.run("realNameVerify");
        assertTrue(seen.toString(), seen.contains(UNITY + "OnRealNameResult({\"ErrorCode\":\"10064\",\"ErrorMsg\":\"fail\"})"));
        assertTrue(seen.toString(), seen.contains("toast: 请前往用户中心进行实名认证"));
        seen = player.run("queryRealName");
        assertTrue(seen.toString(), seen.contains(UNITY + "OnRealNameResult({\"ErrorCode\":\"10063\",\"ErrorMsg\":\"fail\"})"));
        assertFalse(seen.toString(), seen.toString().contains("toast:"));
    }

    @Test
    public void agreeProtocolAnswers10140Or10141() throws Exception {
        start();
        login();
        // agreeProtocol takes the logged-in userId and token as JSON; a server success answers
        // 10140, and errCode 1 answers 10141.
        String json = new JSONObject().put("userId", act.SY_Uid).put("token", act.Token).toString();
        TPFUnitySdk.getInstance().agreeProtocol(json);
        String seen = settle();
        assertTrue(seen, seen.contains("server: POST /auth/agreeLawInfo"));
        assertTrue(seen, arg(seen, "OnProtocolResult").contains("\"ErrorCode\":\"10140\""));

        player.server.failNext("/auth/agreeLawInfo", 1);
        TPFUnitySdk.getInstance().agreeProtocol(json);
        seen = settle();
        assertTrue(seen, arg(seen, "OnProtocolResult").contains("\"ErrorCode\":\"10141\""));
    }
}
