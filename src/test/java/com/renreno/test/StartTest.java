package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.utils.OverseaSP;

import org.junit.Test;

public class StartTest extends SdkTest {

    @Test
    public void startLoadsEveryPluginAndReachesTheServer() {
        startSdk();
        PluginManager manager = PluginManager.getDefault(null);
        assertEquals(8, manager.findAllPlugins().size());
        for (String name : new String[]{"adjust", "core_os", "fcm", "firebase", "float", "helpshift", "login_os", "pay_os"}) {
            assertNotNull(name, manager.findPlugin(name));
        }
        assertEquals("10001", OverseaSP.getAppId());
        waitFor(() -> !SERVER.received("device_init").isEmpty() && !SERVER.received("gameinfo").isEmpty());
        assertTrue(SERVER.received("sdk_log").size() >= 2);
    }
}
