/*
 * Checks that calls on YingOS reach the outside services the SDK uses: the server's report path,
 * Adjust, Facebook sharing, Helpshift, Firebase analytics and messaging. It also checks that they
 * reach the event callback and the dialogs' language. It reads what those service classes kept
 * through kept, which fetches a named field by reflection, so renaming such a field breaks these
 * tests.
 */
package com.renreno.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.helpshift.support.Support;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.yingos.YingOS;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesTest extends SdkTest {

    /**
     * What a stand-in kept, read as the outside service would see it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T kept(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void submitExtraDataReportsTheRole() {
        startSdk();
        // The type argument 3 is expected to arrive as the string "3", next to the role fields.
        YingOS.getInstance().submitExtraData(3, "role-7", "42", "Hero", "s1", "Server One");
        waitFor(() -> !SERVER.received("report").isEmpty());
        // The server's records grow across tests, so the newest report is the one this call sent.
        JsonObject report = SERVER.received("report").get(SERVER.received("report").size() - 1);
        assertEquals("role-7", report.get("role_id").getAsString());
        assertEquals("42", report.get("role_level").getAsString());
        assertEquals("Hero", report.get("role_name").getAsString());
        assertEquals("Server One", report.get("server_name").getAsString());
        assertEquals("3", report.get("type").getAsString());
    }

    @Test
    public void adjustGetsParametersAndEventsWithAndWithoutOrders() throws Exception {
        startSdk();
        YingOS.getInstance().setParameter(Map.of("channel", "store"));
        YingOS.getInstance().trackEvent(Map.of("tokenId", "login1"));
        YingOS.getInstance().trackEvent(Map.of("tokenId", "buy1", "orderId", "o-9", "price", "9.99", "currency", "USD"));
        List<Object> events = kept(Adjust.class, null, "EVENTS");
        // The last two recorded events are the two tracked just above, in order.
        Object plain = events.get(events.size() - 2);
        Object paid = events.get(events.size() - 1);
        Map<String, String> plainParams = kept(plain.getClass(), plain, "callbackParameters");
        // The app id and the parameter from setParameter are expected in the callback parameters
        // of an event that has no order.
        assertEquals("10001", plainParams.get("app_id"));
        assertEquals("store", plainParams.get("channel"));
        assertEquals("o-9", kept(paid.getClass(), paid, "orderId"));
        // The price string 9.99 is expected as a double revenue, with the order id both on the
        // event and as the order_id callback parameter.
        assertEquals(9.99, (Double) kept(paid.getClass(), paid, "revenue"), 0.0);
        assertEquals("o-9", ((Map<String, String>) kept(paid.getClass(), paid, "callbackParameters")).get("order_id"));
        assertNotNull(YingOS.getInstance().getAdjustId());
        assertEquals(Adjust.getAdid(), YingOS.getInstance().getAdjustId());

        Field loaded = PluginManager.class.getDeclaredField("mClass");
        loaded.setAccessible(true);
        ((Map<String, ?>) loaded.get(PluginManager.getDefault(null))).remove("adjust");
        int tracked = ((List<Object>) kept(Adjust.class, null, "EVENTS")).size();
        YingOS.getInstance().trackEvent(Map.of("tokenId", "login2"));
        assertEquals(tracked, ((List<Object>) kept(Adjust.class, null, "EVENTS")).size());
        assertEquals(null, YingOS.getInstance().getAdjustId());
    }

    @Test
    public void facebookShareOfAUrlSucceedsAndAnUnknownTypeFails() {
        startSdk();
        Results shared = new Results();
        YingOS.getInstance().facebookShare(Map.of("shareType", "url", "content", "https://game.example/"), shared);
        waitFor(() -> !shared.list.isEmpty());
        // A URL share reports code 0 once the looper has run.
        assertEquals(0, shared.last().getCode());
        YingOS.getInstance().facebookShare(Map.of("shareType", "video", "content", "x"), shared);
        // No wait is made here, so a share of an unknown type is expected to report code 1 before
        // the call returns.
        assertEquals(1, shared.last().getCode());
    }

    @Test
    public void helpshiftGetsTheActivityAndTheIssueFields() throws Exception {
        startSdk();
        Map<String, String> player = new HashMap<>(Map.of("character_name", "Hero", "server", "s1"));
        YingOS.getInstance().showFAQ(activity, player);
        assertEquals("faqs", kept(Support.class, null, "sShownScreen"));
        assertSame(activity, kept(Support.class, null, "sActivity"));
        Map<String, String[]> fields = kept(Support.class, null, "sCustomIssueFields");
        // Each player value is expected wrapped as the pair sl and the value.
        assertArrayEquals(new String[]{"sl", "Hero"}, fields.get("character_name"));
        YingOS.getInstance().showConversation(activity, player);
        assertEquals("conversation", kept(Support.class, null, "sShownScreen"));
        assertArrayEquals(new String[]{"sl", "s1"}, ((Map<String, String[]>) kept(Support.class, null, "sCustomIssueFields")).get("server"));
    }

    @Test
    public void eventCallBackHearsTheLoginDialog() {
        startSdk();
        Results events = new Results();
        YingOS.getInstance().setEventCallBack(events);
        // Clicking the register link in the login dialog is expected to fire one event whose raw
        // message names lot_sign_up.
        click(openLogin(new ArrayList<>()), "yingos_tv_login_register");
        assertEquals("{\"functionName\":\"lot_sign_up\",\"eventValue\":\"sign_up\"}", events.last().getmRawMessage());
    }

    @Test
    public void locationCodeIsTheDeviceCountry() {
        // Expects the country of the default locale in the Robolectric environment.
        assertEquals("US", YingOS.getInstance().getLocationCode());
    }

    @Test
    public void firebaseGetsEventsWithTheDefaultParameters() throws Exception {
        startSdk();
        Bundle defaults = new Bundle();
        defaults.putString("server", "s1");
        YingOS.getInstance().setDefaultEventParameters(defaults);
        Bundle params = new Bundle();
        params.putInt("level", 5);
        YingOS.getInstance().logEvent("level_up", params);
        YingOS.getInstance().logEvent("tutorial_done", null);
        List<Pair<String, Bundle>> events = kept(FirebaseAnalytics.class, FirebaseAnalytics.getInstance(app), "mEvents");
        assertEquals("level_up", events.get(0).first);
        assertEquals(5, events.get(0).second.getInt("level"));
        // The default parameters are expected merged into each logged event's bundle.
        assertEquals("s1", events.get(0).second.getString("server"));
        // An event logged with a null bundle is still recorded.
        assertEquals("tutorial_done", events.get(1).first);
    }

    @Test
    public void topicsAreSubscribedAndLeft() throws Exception {
        startSdk();
        YingOS.getInstance().subscribeToTopic("news");
        // topics is the live collection held by FirebaseMessaging, so it shows the unsubscribe
        // below without being read again.
        Collection<String> topics = kept(FirebaseMessaging.class, FirebaseMessaging.getInstance(), "mTopics");
        // Topic names get an _android suffix, and default_android comes from the start itself.
        assertTrue(topics.contains("news_android") && topics.contains("default_android"));
        YingOS.getInstance().unsubscribeFromTopic("news");
        assertEquals(List.of("default_android"), new ArrayList<>(topics));
    }

    @Test
    public void traditionalChineseReachesTheDialogs() {
        startSdk();
        // Language code 2 is expected to switch the dialogs to Traditional Chinese, both for
        // labels and for the toast that rejects an invalid email.
        YingOS.getInstance().setSdkLanguage(activity, 2);
        Dialog login = openLogin(new ArrayList<>());
        assertEquals("登錄", ((Button) view(login, "yingos_btn_login_email")).getText().toString());
        type(login, "yingos_et_login_email", "bad");
        click(login, "yingos_btn_login_email");
        assertEquals("請輸入有效的郵箱地址", toast());
    }
}
