/*
 * Checks one full start. Eight named plugins are loaded, the app id 10001 is stored, the login,
 * pay and Firebase plugins have run their onCreate, and the server has received device_init,
 * gameinfo and at least two sdk_log bodies.
 */
package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.utils.OverseaSP;

import org.junit.Test;

public class StartTest extends SdkTest {

    @Test
    public void startLoadsEveryPluginAndReachesTheServer() throws Exception {
        startSdk();
        PluginManager manager = PluginManager.getDefault(null);
        assertEquals(8, manager.findAllPlugins().size());
        for (String name : new String[]{"adjust", "core_os", "fcm", "firebase", "float", "helpshift", "login_os", "pay_os"}) {
            assertNotNull(name, manager.findPlugin(name));
        }
        assertEquals("10001", OverseaSP.getAppId());
        assertNotNull(com.renreno.ying.login.oversea.OverseaLogic.getInstance().getDialogManager());
        assertNotNull(lifecycleState(com.renreno.ying.pay.google.PayGpLogic.getInstance(), "billingClient"));
        assertNotNull(lifecycleState(null, "firebaseAnalytics"));
        waitFor(() -> !SERVER.received("device_init").isEmpty() && !SERVER.received("gameinfo").isEmpty());
        assertTrue(SERVER.received("sdk_log").size() >= 2);
    }

    /**
     * What a plugin's onCreate set up.
     */
    private static Object lifecycleState(Object owner, String name) throws Exception {
        // A null owner means the field is static on FirebaseApi. Otherwise it is an instance field
        // of the owner's own class.
        Class<?> type = owner != null ? owner.getClass() : com.renreno.ying.firebase.FirebaseApi.class;
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
