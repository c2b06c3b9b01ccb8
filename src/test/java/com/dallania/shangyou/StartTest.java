package com.dallania.shangyou;

import com.huawei.android.hms.agent.HMSAgent;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFUser;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import standin.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start: App and ShangyouActivity as the manifest joins them, the SDK pointed at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Test
    public void startCreatesAppFacadesConnectsHmsAndReportsAppStart() throws Exception {
        HMSAgent.updateChecked = false;
        Player player = Player.start(ShangyouActivity.class);
        String seen = String.join("\n", player.settle());

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(player.top(), UnityPlayer.currentActivity);
        assertSame(player.top(), ShangyouActivity.getInstance());
        // tpf_facade.config: HuaWeiUser 1, HuaWeiPay 2, HuaweiAd 8
        assertTrue(TPFUser.getInstance().isSupportMethod("login"));
        assertTrue(TPFPay.getInstance().isSupportMethod("pay"));
        assertTrue(TPFAd.getInstance().isSupportMethod("loadAd"));
        // HMS connected on create (the update check follows only a successful connect); float window shown once resumed
        assertTrue(HMSAgent.updateChecked);
        assertTrue(HMSAgent.Game.floatWindowShown);
        assertTrue(seen, seen.contains("\"event\":\"app_start\""));
        assertEquals("13", ((ShangyouActivity) player.top()).SY_ChannelId);

        List<String> toast = player.run("toast hello");
        assertTrue(toast.toString(), toast.contains("toast: hello"));
    }
}
