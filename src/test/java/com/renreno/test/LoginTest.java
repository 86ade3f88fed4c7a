/*
 * Tests for the login paths. They cover email login through the dialog, local and server-side
 * rejection, guest quick login together with its token revalidation after a restart, and the
 * Facebook and Google buttons. Login results are recorded as code, space and JSON message, so "0 "
 * marks success and substring(2) yields the JSON. The tests compare what the game receives against
 * the userID, token and login type kept in OverseaSP.
 */
package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.yingos.YingOS;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends SdkTest {

    @Test
    public void emailLoginGivesTheGameItsUserAndToken() throws Exception {
        registerAccount("player@game.test", "secret123");
        startSdk();
        List<String> logins = new ArrayList<>();
        Dialog login = openLogin(logins);
        assertTrue(login.isShowing());
        type(login, "yingos_et_login_email", "player@game.test");
        type(login, "yingos_et_login_pwd", "secret123");
        click(login, "yingos_btn_login_email");
        waitFor(() -> !logins.isEmpty());
        assertTrue(logins.get(0).startsWith("0 "));
        // Dropping the leading "0 " leaves the JSON login message.
        JSONObject data = new JSONObject(logins.get(0).substring(2));
        assertEquals(OverseaSP.getUserId(), data.getString("userID"));
        assertEquals(OverseaSP.getToken(), data.getString("token"));
        assertEquals("email", data.getString("accountType"));
        // A successful login closes the dialog.
        assertFalse(login.isShowing());
    }

    @Test
    public void wrongOrEmptyPasswordKeepsTheDialogUp() throws Exception {
        registerAccount("wrong@game.test", "secret123");
        startSdk();
        List<String> logins = new ArrayList<>();
        Dialog login = openLogin(logins);
        type(login, "yingos_et_login_email", "wrong@game.test");
        click(login, "yingos_btn_login_email");
        assertEquals("The password can not be empty", toast());
        // The empty password is refused before any request, so no login body mentions this
        // account.
        assertEquals(0, SERVER.received("login").stream().filter(b -> b.toString().contains("wrong@")).count());

        type(login, "yingos_et_login_pwd", "notthepassword");
        click(login, "yingos_btn_login_email");
        waitFor(() -> "Wrong email or password".equals(toast()));
        assertTrue(login.isShowing());
        assertTrue(logins.isEmpty());
        // The SDK must exist and still report no login; either condition alone fails the check.
        assertFalse(YingOS.getInstance() == null || com.renreno.ying.login.oversea.OverseaLogic.getInstance().isLogin());
    }

    @Test
    public void quickLoginPlaysAsGuestThenRevalidatesOnTheNextStart() {
        startSdk();
        List<String> logins = new ArrayList<>();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(code + " " + msg));
        waitFor(() -> !logins.isEmpty());
        assertTrue(logins.get(0), logins.get(0).contains("\"accountType\":\"guest\""));
        String openId = OverseaSP.getUserId();
        // Snapshot of validate_token requests so that exactly one new one can be counted after the
        // restart.
        int validations = SERVER.received("validate_token").size();

        restartSdk();
        logins.clear();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(code + " " + msg));
        waitFor(() -> !logins.isEmpty());
        // The second quick login revalidates the stored token once and keeps the same userID
        // without showing a dialog.
        assertEquals(validations + 1, SERVER.received("validate_token").size());
        assertTrue(logins.get(0).contains("\"userID\":\"" + openId + "\""));
        assertTrue(latestDialog() == null || !latestDialog().isShowing());
    }

    @Test
    public void quickLoginWithAStaleGuestTokenLogsInAsGuestAgain() {
        startSdk();
        // Saving a token and the guest type by hand makes quick login find a token the server does
        // not accept.
        OverseaSP.saveToken("stale-token");
        OverseaSP.saveLoginType("guest");
        List<String> logins = new ArrayList<>();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(code + " " + msg));
        waitFor(() -> !logins.isEmpty());
        assertTrue(logins.get(0).startsWith("0 "));
        // The stale token is replaced by a new guest login rather than reused.
        assertFalse("stale-token".equals(OverseaSP.getToken()));
        assertEquals("guest", OverseaSP.getLoginType());
    }

    @Test
    public void facebookAndGoogleButtonsLogInWithThatAccountType() {
        startSdk();
        List<String> logins = new ArrayList<>();
        Dialog login = openLogin(logins);
        click(login, "yingos_btn_facebook");
        waitFor(() -> !logins.isEmpty());
        assertTrue(logins.get(0), logins.get(0).contains("\"accountType\":\"facebook\""));
        String facebookToken = com.facebook.AccessToken.getCurrentAccessToken().getToken();

        YingOS.getInstance().logout(true);
        logins.clear();
        login = openLogin(logins);
        click(login, "yingos_btn_google");
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started sign-in intent is returned with request code 9001 and RESULT_OK to finish
        // the Google login.
        YingOS.getInstance().onActivityResult(9001, Activity.RESULT_OK, signIn);
        waitFor(() -> !logins.isEmpty());
        assertTrue(logins.get(0), logins.get(0).contains("\"accountType\":\"google\""));
        for (String token : new String[]{facebookToken, signIn.getStringExtra("idToken")}) {
            // Neither the Facebook access token nor the Google id token may appear in any log
            // message.
            assertFalse(token, org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(token)));
        }
    }
}
