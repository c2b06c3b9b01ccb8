/*
 * Exercises ShangyouActivity's ad, exit, game-info and event paths the way Unity calls them,
 * through Player's commands. It checks the resulting Unity messages, dialogs and posts to Player's
 * server. Each test launches its own activity with Player.start and settle before issuing
 * commands. join and count flatten the output and count matches in it. exitStatusOf lets a test
 * observe a System.exit call without ending the JVM.
 */
package com.dallania.shangyou;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dallania.sdkbridge.config.SdkConfig;
import com.huawei.android.hms.agent.HMSAgent;
import com.telvonix.sdk.TPFSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import standin.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads, exit, game info and events of ShangyouActivity as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdsExitEventsTest {

    private static String join(List<String> lines) {
        return String.join("\n", lines);
    }

    /**
     * Pattern.quote makes part match literally, and limit -1 keeps trailing empty pieces; counting
     * "," in "a,b," gives 3 pieces, so 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void rewardVideoLoadsBecomesShowableAndPlaysToUnity() throws Exception {
        Player player = Player.start(ShangyouActivity.class);
        player.settle();
        // Binds the key adsTestKey to ad id adsTestVideo; initAd then loads it, and OnAdResult
        // code 10030 with that AdId reports it ready.
        player.run("SdkConfig.syncVideoAdParams adsTestKey | adsTestVideo");
        String loaded = join(player.run("initAd"));
        assertTrue(loaded, loaded.contains("\"ErrorCode\":\"10030\",\"ErrorMsg\":\"ad ready\",\"Extra\":{\"AdId\":\"adsTestVideo\""));
        assertEquals(true, ((ShangyouActivity) player.top()).canShowAd("VIDEO", "adsTestKey"));

        // A show passes through codes 10031, 10033, 10034 and 10035 and ends with onAdComplete and
        // onAdClose; afterwards canShowAd is false for the same key.
        String shown = join(player.run("showAd VIDEO | adsTestKey"));
        for (String code : new String[]{"10031", "10033", "10034", "10035"}) {
            assertTrue(shown, shown.contains("OnAdResult({\"ErrorCode\":\"" + code + "\""));
        }
        assertTrue(shown, shown.contains("unity: TpfSdk_callback.onAdComplete(VIDEO)"));
        assertTrue(shown, shown.contains("unity: TpfSdk_callback.onAdClose(VIDEO)"));
        assertEquals(false, ((ShangyouActivity) player.top()).canShowAd("VIDEO", "adsTestKey"));
    }

    @Test
    public void otherAdTypesUnloadedIdsUnknownKeysAndNoNetwork() throws Exception {
        Player player = Player.start(ShangyouActivity.class);
        player.settle();
        ShangyouActivity game = (ShangyouActivity) player.top();
        player.run("SdkConfig.syncBannerAdParams adsTestBanner | banner-1");
        player.run("SdkConfig.syncInterstitialAdParams adsTestInter | inter-1");

        // Banner loads answer 10037 unSupport adType, and showing an unloaded banner answers 10037
        // ad not load with its AdId and AdType 2.
        String banner = join(player.run("loadAd BANNER | adsTestBanner"));
        assertTrue(banner, banner.contains("OnAdResult({\"ErrorCode\":\"10037\",\"ErrorMsg\":\"unSupport adType\"})"));
        String notLoaded = join(player.run("showAd BANNER | adsTestBanner"));
        assertTrue(notLoaded, notLoaded.contains("\"ErrorCode\":\"10037\",\"ErrorMsg\":\"ad not load\","
                + "\"Extra\":{\"AdId\":\"banner-1\",\"AdType\":2"));
        // An unknown key or an unknown tag yields no OnAdResult at all.
        assertFalse(join(player.run("showAd VIDEO | noSuchKey")).contains("OnAdResult"));
        assertFalse(join(player.run("loadAd NOSUCHTAG | adsTestBanner")).contains("OnAdResult"));

        // Channels 19 and 22 load each interstitial three more times.
        int plain = count(join(player.run("loadAllAd")), "unSupport adType");
        // With channel 19, each interstitial entry adds three more unSupport adType lines, so
        // fixed equals plain plus three times the entry count.
        game.SY_ChannelId = "19";
        int fixed = count(join(player.run("loadAllAd")), "unSupport adType");
        assertEquals(plain + 3 * SdkConfig.getInstance().getInterstitialAdParams().length, fixed);

        player.run("SdkConfig.syncVideoAdParams adsTestKey2 | adsTestVideo2");
        player.run("loadAd VIDEO | adsTestKey2");
        assertTrue(game.canShowAd("VIDEO", "adsTestKey2"));
        // With no active network, canShowAd is false even for a video that was just loaded.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(game.canShowAd("VIDEO", "adsTestKey2"));
    }

    /** Runs a step that ends the game with System.exit refused, so the JVM lives on; gives the exit status. */
    private static Integer exitStatusOf(Runnable step) {
        // A one-element array lets the anonymous SecurityManager store the code, since a captured
        // local must be effectively final.
        final Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // Recording the code and throwing turns System.exit into a SecurityException back
                // in the caller instead of halting the JVM.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            step.run();
        } catch (RuntimeException refusedExit) {
            // thrown by checkExit
        } finally {
            // Removed in finally so later tests run without this manager even when the step fails.
            System.setSecurityManager(null);
        }
        // null means the step never called System.exit.
        return status[0];
    }

    @Test
    public void exitShowsTheBaseConfirmationAndQuitSuccessFinishes() throws Exception {
        final Player player = Player.start(ShangyouActivity.class);
        player.settle();
        ShangyouActivity game = (ShangyouActivity) player.top();
        assertTrue(game.canShowExitDialog(""));

        String dialog = join(player.run("showExitDialog"));
        assertTrue(dialog, dialog.contains("dialog: [提示, 确认退出游戏吗?, 确认, 取消]"));
        player.run("click 取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Result code 34 with cancel leaves the activity running; 33 with success below finishes
        // it and exits with status 0.
        TPFSdk.getInstance().onExitResult(34, "cancel", null);
        assertFalse(game.isFinishing());

        assertEquals(Integer.valueOf(0), exitStatusOf(() -> TPFSdk.getInstance().onExitResult(33, "success", null)));
        assertTrue(game.isFinishing());
        player.run("showExitDialog");
        // Confirming in the exit dialog also ends in System.exit(0).
        assertEquals(Integer.valueOf(0), exitStatusOf(() -> player.run("click 确认")));
    }

    @Test
    public void gameInfoReachesHmsAndEventsReachTheReportServer() throws Exception {
        Player player = Player.start(ShangyouActivity.class);
        player.settle();
        // submitInfo maps RoleLevel, RoleName and ServerName onto the HMS player info's rank, role
        // and area.
        player.run("TPFUnitySdk.submitInfo {\"RoleId\":\"r1\",\"RoleName\":\"Ann\",\"RoleLevel\":\"12\",\"ServerId\":\"3\",\"ServerName\":\"S3\"}");
        assertEquals("12", HMSAgent.Game.lastPlayerInfo.rank);
        assertEquals("Ann", HMSAgent.Game.lastPlayerInfo.role);
        assertEquals("S3", HMSAgent.Game.lastPlayerInfo.area);

        String custom = join(player.run("customEventReport"));
        assertTrue(custom, custom.contains("server: POST /bigdata/record/gameEvent {\"appId\":\"10001\",\"channelId\":\"13\","));
        assertTrue(custom, custom.contains("\"event\":\"user_event\",\"source\":\"tpfsdk\""));
        assertTrue(custom, custom.contains("\"context\":{\"eventId\":\"1\",\"eventType\":\"level\",\"extra\":\"xxx\""));
        // One CheckOrderResult call reports both a coin_trade and an item_trade event; the
        // asserted fields include coinAmount 6 in CNY and itemAmount 1.
        String trades = join(player.run("CheckOrderResult ord-9 | Gems | gems6 | 650 | 1"));
        assertTrue(trades, trades.contains("\"event\":\"coin_trade\""));
        assertTrue(trades, trades.contains("{\"type\":\"gems6\",\"orderId\":\"ord-9\",\"tag\":\"\",\"free\":0,\"acType\":0,\"coinId\":\"CNY\",\"coinAmount\":6,"));
        assertTrue(trades, trades.contains("\"event\":\"item_trade\""));
        assertTrue(trades, trades.contains("\"itemId\":\"gems6\",\"itemAmount\":1,"));
        String task = join(player.run("TPFUnitySdk.gameTaskEvent {\"TaskId\":\"t7\",\"TaskResult\":\"1\"}"));
        assertTrue(task, task.contains("{\"questId\":\"t7\",\"questType\":\"0\",\"placeId\":\"0\",\"placeType\":\"0\",\"questStatus\":\"1\","));

        // A post that fails is queued and resent to the batch path by the 15 s timer.
        player.server.failNext("/bigdata/record/gameEvent", -1);
        player.run("customEventReport");
        // idleFor advances the main looper's clock 15 s so the resend timer fires at once; settle
        // then collects the batch post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        String batch = join(player.settle());
        assertTrue(batch, batch.contains("server: POST /bigdata/record/batchGameEvent [{\"appId\":\"10001\""));
        assertTrue(batch, batch.contains("\"event\":\"user_event\""));

        // HMS float window and heartbeat while resumed only.
        player.activities.get(0).pause();
        assertFalse(HMSAgent.Game.floatWindowShown);
        // 61 s of paused time yields no heart event; after resume the float window shows again and
        // the next settle includes one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(join(player.settle()).contains("\"event\":\"heart\""));
        player.activities.get(0).resume();
        assertTrue(HMSAgent.Game.floatWindowShown);
        assertTrue(join(player.settle()).contains("\"event\":\"heart\""));
    }
}
