/*
 * Tests for FCMService. Notification and data pushes must both be posted as notification 1056 with
 * the right title and text. A pushed notification must open the game, and posting must still work
 * when the colour metadata key is absent. A token received before login must be sent in a bind
 * request that carries the player's openid.
 */
package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.renreno.ying.firebase.fcm.FCMService;
import com.renreno.yingos.YingOS;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushTest extends SdkTest {

    /**
     * Reads the notification the service posted under id 1056, or null if none was posted.
     */
    private Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1056);
    }

    @Test
    public void aNotificationPushIsShownAndOpensTheGame() {
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onMessageReceived(new RemoteMessage("sender", null, "Daily reward", "Your chest is ready"));
        Notification notification = posted();
        assertEquals("Daily reward", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your chest is ready", shadowOf(notification).getContentText().toString());
        // The saved content intent must start the example GameActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(com.renreno.example.GameActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aDataPushIsShownInTheDeviceLanguage() {
        FCMService service = Robolectric.setupService(FCMService.class);
        // Title and body arrive as JSON objects keyed by language, and the en entry is expected on
        // the test device.
        service.onMessageReceived(new RemoteMessage("sender", Map.of(
                "title", "{\"en\":\"New season\",\"zh\":\"新赛季\"}",
                "body", "{\"en\":\"It starts today\",\"zh\":\"今天开始\"}"), null, null));
        assertEquals("New season", shadowOf(posted()).getContentTitle().toString());
        assertEquals("It starts today", shadowOf(posted()).getContentText().toString());
    }

    @Test
    public void aPushIsShownWithoutTheColourKey() {
        // Removing the colour metadata from the package info makes the service build its
        // notification without that key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .remove("com.google.firebase.messaging.default_notification_color");
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage("sender", null, "Daily reward", "Your chest is ready"));
        assertEquals("Daily reward", shadowOf(posted()).getContentTitle().toString());
    }

    @Test
    public void aNewTokenIsBoundToThePlayerAtLogin() {
        startSdk();
        // The token arrives before login, so the bind request can only be made once quickLogin has
        // produced a user.
        Robolectric.setupService(FCMService.class).onNewToken("device-token-1");
        List<String> logins = new ArrayList<>();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(msg));
        waitFor(() -> !SERVER.received("bind").isEmpty());
        JsonObject bind = SERVER.received("bind").get(0);
        assertEquals("device-token-1", bind.get("firebase_token").getAsString());
        // The bind request pairs the token with the logged-in user's id.
        assertEquals(com.renreno.ying.base.utils.OverseaSP.getUserId(), bind.get("openid").getAsString());
    }
}
