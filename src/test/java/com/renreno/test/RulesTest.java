/*
 * Checks rules of the SDK against the account server that SdkTest starts. The rules covered are
 * request signing, plugin loading when an entry is disabled or cannot load, the saved-account
 * list, session clearing, HttpsRequest result codes, image caching, local address formats, and
 * keeping a stored token out of the log. Most tests start the SDK first so it talks to the server,
 * but the session, HttpsRequest and address tests call the utilities directly. Every wait goes
 * through waitFor, which runs the main looper until the SDK's asynchronous work is seen.
 */
package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.plugin.PluginEntry;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.utils.ImgHttpUtils;
import com.renreno.ying.base.utils.JsonUtil;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.PhoneUtils;
import com.renreno.ying.base.utils.SignOSUtils;
import com.renreno.ying.base.utils.YingSP;
import com.renreno.ying.login.oversea.bean.User;
import com.renreno.ying.login.oversea.util.SharedPreferenceUtil;
import com.renreno.yingos.YingOS;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RulesTest extends SdkTest {

    @Test
    public void requestsAreSignedAsTheServerChecksThem() throws Exception {
        startSdk();
        // device_init is sent while the SDK starts, so the test runs the looper until the server
        // has recorded at least one such body.
        waitFor(() -> !SERVER.received("device_init").isEmpty());
        JsonObject received = SERVER.received("device_init").get(0);
        // remove takes the sign out of the recorded body so that only the remaining fields are
        // signed again, with the test app secret, and compared.
        String sign = received.remove("sign").getAsString();
        // The Gson body is turned into an org.json object and then a map, so the query string is
        // built by the same helper the SDK uses.
        String query = SignOSUtils.makeQueryString(JsonUtil.jsonToMap(new JSONObject(received.toString().replace(" ", ""))));
        assertEquals(sign, SignOSUtils.makeSign(query, "example-app-secret"));
        // Worked example: keys are sorted, so a comes before b, and the nested object under b is
        // flattened with its own keys sorted and no escaping, giving a=v, then b=x=1&y=2.
        assertEquals("a=v&b=x=1&y=2", SignOSUtils.makeQueryString(JsonUtil.jsonToMap(new JSONObject("{\"b\":{\"y\":\"2\",\"x\":1},\"a\":\"v\"}"))));
    }

    @Test
    public void aDisabledOrUnloadablePluginIsNotLoadedAndStopsTheStart() throws Exception {
        // Two entries are put straight into the default manager's private plugin map before start,
        // so the start meets them alongside the normal ones.
        Field entries = PluginManager.class.getDeclaredField("mPlugins");
        entries.setAccessible(true);
        HashMap<String, PluginEntry> plugins = (HashMap<String, PluginEntry>) entries.get(PluginManager.getDefault(app));
        PluginEntry broken = new PluginEntry();
        broken.setName("broken");
        broken.setMainClass("com.renreno.ying.missing.MissingPlugin");
        PluginEntry off = new PluginEntry();
        off.setName("off");
        off.setMainClass("com.renreno.ying.core.oversea.CorePlugin");
        off.setEnabled(false);
        plugins.put("broken", broken);
        plugins.put("off", off);

        // The start is expected to fail with a RuntimeException because the broken entry's main
        // class cannot be found.
        assertThrows(RuntimeException.class, () -> YingOS.getInstance().ApplicationOnCreat(app));
        // getDefault is called with null here and is expected to return the manager already made
        // for app.
        PluginManager manager = PluginManager.getDefault(null);
        assertNull(manager.findPlugin("broken"));
        assertFalse(manager.existsPlugin("broken"));
        // The disabled entry is still known to the manager, because existsPlugin is true, but it
        // is not loaded, because findPlugin gives null.
        assertNull(manager.findPlugin("off"));
        assertTrue(manager.existsPlugin("off"));
        // The count stays at the eight that a normal start reports in StartTest, so neither added
        // entry is counted.
        assertEquals(8, manager.findAllPlugins().size());
    }

    @Test
    public void savedAccountsKeepFiveNewestFirstAndCanBeDeleted() throws Exception {
        registerAccount("keep@game.test", "secret123");
        registerAccount("fresh@game.test", "secret123");
        startSdk();
        // The seeded list has five entries with keep in fourth place, so the two logins below show
        // both the move to the front and the cut to five.
        SharedPreferenceUtil.save(app, "YingOS_Email_SP", "emailSP", new ArrayList<>(Arrays.asList(new User("x1@game.test", ""),
                new User("x2@game.test", ""), new User("x3@game.test", ""), new User("keep@game.test", ""), new User("x5@game.test", ""))));
        loginByEmail("keep@game.test", "secret123");
        YingOS.getInstance().logout(true);
        loginByEmail("fresh@game.test", "secret123");
        // Trace: the list starts as x1, x2, x3, keep, x5. Logging in as keep moves it to the
        // front, giving keep, x1, x2, x3, x5. Logging in as fresh adds it first and drops x5, the
        // oldest, leaving five.
        assertEquals(Arrays.asList("fresh@game.test", "keep@game.test", "x1@game.test", "x2@game.test", "x3@game.test"), saved());
        YingOS.getInstance().logout(true);

        Dialog login = openLogin(new ArrayList<>());
        // The reopened login dialog is expected to prefill the newest saved email.
        assertEquals("fresh@game.test", ((android.widget.EditText) view(login, "yingos_et_login_email")).getText().toString());
        click(login, "yingos_img_login_select");
        // The account dropdown is read from the dialog's private listView field, because the test
        // has no other handle on it.
        Field list = login.getClass().getDeclaredField("listView");
        list.setAccessible(true);
        ListView accounts = (ListView) list.get(login);
        View row = accounts.getAdapter().getView(1, null, accounts);
        row.findViewById(app.getResources().getIdentifier("yingos_img_delete", "id", app.getPackageName())).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition holds at once, but waitFor still idles the looper for 600 ms, so the work
        // the deletion posted gets to run.
        waitFor(() -> true);
        assertEquals(Arrays.asList("fresh@game.test", "x1@game.test", "x2@game.test", "x3@game.test"), saved());
    }

    /**
     * Reads the stored User list back as account strings, in stored order.
     */
    private List<String> saved() {
        List<String> accounts = new ArrayList<>();
        for (User user : (List<User>) SharedPreferenceUtil.get(app, "YingOS_Email_SP", "emailSP")) {
            accounts.add(user.getAccount());
        }
        return accounts;
    }

    @Test
    public void clearUserInfoForgetsOnlyTheSession() {
        OverseaSP.saveToken("t");
        OverseaSP.saveUserID("u");
        OverseaSP.saveLoginType("email");
        OverseaSP.saveLoginName("player@game.test");
        // clearUserInfo is expected to empty the token, user id and login type, while the login
        // name stays.
        OverseaSP.clearUserInfo();
        assertEquals("", OverseaSP.getToken());
        assertEquals("", OverseaSP.getUserId());
        assertEquals("", OverseaSP.getLoginType());
        assertEquals("player@game.test", OverseaSP.getLoginName());
    }

    @Test
    public void httpsRequestReportsSuccessServerCodesAndNetworkErrors() {
        List<String> results = new ArrayList<>();
        HttpsRequest.RequestCallback callback = new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                results.add("ok " + msg + " " + data);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(code + " " + msg);
            }
        };
        // The URL starts with a space, and success with the gameinfo data is still expected.
        HttpsRequest.doHttpsPost(" " + SERVER.url() + "gameinfo/10001/1", "{}", callback);
        waitFor(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).startsWith("ok success {") && results.get(0).contains("\"dis_login\":\"0\""));
        // No token header is sent, so the server refuses with 1003, and the callback is expected
        // to get that code and message unchanged.
        HttpsRequest.doHttpsPostOversea(SERVER.url() + "validate_token/10001/1", "{}", callback);
        waitFor(() -> results.size() == 2);
        assertEquals("1003 The login has expired, please log in again", results.get(1));
        // Nothing answers on port 1 of loopback, so the request fails to connect, and that failure
        // is expected as code -1.
        HttpsRequest.doHttpsPost("http://127.0.0.1:1/gameinfo/", "{}", callback);
        waitFor(() -> results.size() == 3);
        assertTrue(results.get(2), results.get(2).startsWith("-1 "));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anImageIsTheDefaultUntilItsDownloadIsCachedAndWhatIsNoImageIsNotCached() {
        startSdk();
        ImgHttpUtils images = ImgHttpUtils.getInstance();
        String star = SERVER.url() + "icon/star.png";
        // A URL that is not cached yet gives the 48-pixel default image and starts the download in
        // the background.
        assertEquals(48, images.getBitmap(app, star).getWidth());
        waitFor(() -> new File(app.getCacheDir(), ImgHttpUtils.getURLPath(star)).length() > 0);
        // Once the cache file has content, the same URL gives the downloaded 32-pixel icon.
        assertEquals(32, images.getBitmap(app, star).getWidth());
        assertEquals(48, images.getBitmap(app, SERVER.url() + "icon/moon.png").getWidth());

        List<Integer> codes = new ArrayList<>();
        // gameinfo answers with JSON rather than an image, so the download is expected to fail
        // with -1 and leave no cache file.
        images.useNetWorkImage(SERVER.url() + "gameinfo", new ImgHttpUtils.Request() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                codes.add(0);
            }

            @Override
            public void onFail(int code, String state) {
                codes.add(code);
            }
        });
        waitFor(() -> !codes.isEmpty());
        assertEquals(List.of(-1), codes);
        assertFalse(new File(app.getCacheDir(), ImgHttpUtils.getURLPath(SERVER.url() + "gameinfo")).exists());
    }

    @Test
    public void localAddressesAreGivenPlainAndEachInItsOwnFamily() {
        String ipv4 = PhoneUtils.getIPV4LocalIpAddress();
        String ipv6 = PhoneUtils.getIPV6LocalIpAddress();
        // Either address may be null when the device has none of that family. A present IPv4
        // address holds only digits and dots, and a present IPv6 address holds a colon.
        assertTrue(ipv4, ipv4 == null || ipv4.matches("[0-9.]+"));
        assertTrue(ipv6, ipv6 == null || ipv6.contains(":"));
    }

    @Test
    public void userInfoIsSavedWithoutWritingItToTheLog() throws Exception {
        startSdk();
        YingSP.savaUserInfo(new JSONObject("{\"token\":\"secret-token-1\",\"accountType\":\"phone\",\"phoneNumber\":\"13800000000\","
                + "\"id\":\"7\",\"idCardAuth\":1,\"realName\":\"Li\",\"idCardNo\":\"110101200001011234\",\"forceIdCardAuth\":0}"));
        assertEquals("secret-token-1", YingSP.getToken());
        // Every message Robolectric captured from android.util.Log is searched for the token
        // value.
        assertFalse(org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret-token-1")));
    }
}
