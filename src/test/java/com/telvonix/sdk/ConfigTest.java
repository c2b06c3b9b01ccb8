/*
 * Starts ShangyouActivity and checks what the SDK took from its config files: facade ids 1, 2 and
 * 8 give the Huawei user, pay and ad classes and id 3 gives none, the channel and app ids are 13
 * and 10001, and the pay and login hosts point at the player's server. switchEnv then changes only
 * the hosts its JSON names and leaves them unchanged on JSON it cannot parse. The last call puts
 * the server's environment back, since TPFUrl.Host fields are static and shared with later tests.
 */
package com.telvonix.sdk;

import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.util.TPFUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The configs the SDK loads at start: facades, tpf_sdk.config, the environment file and switchEnv. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConfigTest {

    @Test
    public void facadesChannelConfigAndHostsComeFromTheirFiles() throws Exception {
        // Set to a dummy first so the assert below proves startup rewrote the host.
        TPFUrl.Host.TPF_PAY = "unset";
        Player player = Player.start(ShangyouActivity.class);
        TPFFacade facade = TPFFacade.getInstance();
        assertTrue(facade.initFacade(1) instanceof HuaWeiUser);
        assertTrue(facade.initFacade(2) instanceof HuaWeiPay);
        assertTrue(facade.initFacade(8) instanceof HuaweiAd);
        assertNull(facade.initFacade(3));

        assertEquals(13, TPFSdk.getInstance().getChannelID());
        assertEquals(10001, TPFSdk.getInstance().getAppID());
        assertEquals(player.server.baseUrl(), TPFUrl.Host.TPF_PAY);
        assertEquals(player.server.baseUrl(), TPFUrl.Host.TPF_LOGIN_AUTH);

        // Only payHost is given, so the login auth host keeps its value.
        TPFUtil.switchEnv("{\"payHost\":\"http://127.0.0.1:9\"}");
        assertEquals("http://127.0.0.1:9", TPFUrl.Host.TPF_PAY);
        assertEquals(player.server.baseUrl(), TPFUrl.Host.TPF_LOGIN_AUTH);
        // Unparseable JSON is ignored and the previous pay host stays.
        TPFUtil.switchEnv("{broken");
        assertEquals("http://127.0.0.1:9", TPFUrl.Host.TPF_PAY);
        TPFUtil.switchEnv(player.server.envJson());
    }
}
