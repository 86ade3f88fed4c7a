/*
 * Robolectric tests drive the account dialogs end to end: each test starts the SDK, finds views by
 * resource name, types and clicks, then waits for the test server or a listener before it asserts.
 * Mailed codes are read back with SERVER.codeFor, so each send-code click must be followed by a
 * waitFor before the code can be typed. Login results arrive as strings, and success is recognised
 * by a leading "0 ". After logout and password changes the tests check the shared LOGOUTS list,
 * the OverseaSP store and OverseaLogic's login flag.
 */
package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.login.oversea.agreement.AgreementActivity;
import com.renreno.yingos.YingOS;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * startSdk, SERVER, LOGOUTS, activity and the view helpers are not declared here and come from
 * SdkTest.
 */
public class AccountTest extends SdkTest {

    @Test
    public void registerWithTheMailedCodeLogsIn() {
        startSdk();
        List<String> logins = new ArrayList<>();
        // The register link on the login dialog opens the register dialog, which latestDialog then
        // returns.
        click(openLogin(logins), "yingos_tv_login_register");
        Dialog register = latestDialog();
        type(register, "yingos_et_register_email", "new@game.test");
        click(register, "yingos_btn_register_code");
        // The server creates the code only after the request, so typing before this wait would
        // enter null.
        waitFor(() -> SERVER.codeFor("new@game.test", "register") != null);
        type(register, "yingos_et_register_code", SERVER.codeFor("new@game.test", "register"));
        type(register, "yingos_et_register_pwd", "secret123");
        type(register, "yingos_et_register_pwd_confirm", "secret123");
        ((CheckBox) view(register, "yingos_cb_register_agreement")).setChecked(true);
        click(register, "yingos_btn_register");
        waitFor(() -> !logins.isEmpty());
        // The entry is also the failure message, so a failed check prints what the login actually
        // returned; isNew 1 marks a freshly created account.
        assertTrue(logins.get(0), logins.get(0).startsWith("0 ") && logins.get(0).contains("\"isNew\":1"));
        // A successful registration also stores the email as the saved login name.
        assertEquals("new@game.test", OverseaSP.getLoginName());
    }

    @Test
    public void registerRefusesBadInputBeforeAnyRequest() {
        startSdk();
        click(openLogin(new ArrayList<>()), "yingos_tv_login_register");
        Dialog register = latestDialog();
        // Snapshot of register requests so far; the final assertion proves that none of the five
        // refusals below reached the server.
        int requests = SERVER.received("register").size();
        type(register, "yingos_et_register_email", "not-an-email");
        click(register, "yingos_btn_register");
        assertEquals("Please enter a valid email address", toast());
        type(register, "yingos_et_register_email", "checks@game.test");
        click(register, "yingos_btn_register");
        // With the email now valid, validation moves on to the next rule, the empty code.
        assertEquals("The code can not be empty", toast());
        type(register, "yingos_et_register_code", "123456");
        type(register, "yingos_et_register_pwd", "short");
        click(register, "yingos_btn_register");
        // "short" has five characters, below the eight the rule asks for.
        assertEquals("The password must be 8 to 16 characters", toast());
        type(register, "yingos_et_register_pwd", "secret123");
        type(register, "yingos_et_register_pwd_confirm", "secret124");
        click(register, "yingos_btn_register");
        // The confirmation differs only in its last digit, which is enough to trip the match
        // check.
        assertEquals("The passwords do not match", toast());
        type(register, "yingos_et_register_pwd_confirm", "secret123");
        click(register, "yingos_btn_register");
        // Every field is now valid and only the agreement box is still unchecked.
        assertEquals("Please agree to the terms first", toast());
        assertEquals(requests, SERVER.received("register").size());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        // The account is created on the server before the SDK starts, so only the reset path is
        // exercised here.
        registerAccount("forgot@game.test", "oldpass123");
        startSdk();
        click(openLogin(new ArrayList<>()), "yingos_tv_login_findpwd");
        Dialog forget = latestDialog();
        type(forget, "yingos_et_pwd_forget_email", "forgot@game.test");
        click(forget, "yingos_btn_pwd_forget_code");
        // Reset codes are kept under the reset_password purpose, separate from register codes.
        waitFor(() -> SERVER.codeFor("forgot@game.test", "reset_password") != null);
        type(forget, "yingos_et_pwd_forget_code", SERVER.codeFor("forgot@game.test", "reset_password"));
        type(forget, "yingos_et_pwd_forget_pwd", "newpass123");
        type(forget, "yingos_et_pwd_forget_pwd_again", "newpass123");
        click(forget, "yingos_btn_pwd_forget_confirm");
        // The forget dialog closing is the only signal that the reset finished.
        waitFor(() -> !forget.isShowing());

        assertTrue(loginByEmail("forgot@game.test", "newpass123").get(0).startsWith("0 "));
        // Logging out reopens a clean login dialog so the old password can be tried through the
        // UI.
        YingOS.getInstance().logout(true);
        Dialog login = openLogin(new ArrayList<>());
        type(login, "yingos_et_login_email", "forgot@game.test");
        type(login, "yingos_et_login_pwd", "oldpass123");
        click(login, "yingos_btn_login_email");
        // The rejection comes back from the server asynchronously, hence waiting for the toast
        // rather than asserting it at once.
        waitFor(() -> "Wrong email or password".equals(toast()));
    }

    @Test
    public void changePasswordTellsItsHandlerLogsOutAndTheNewOneWorks() throws Exception {
        registerAccount("change@game.test", "oldpass123");
        startSdk();
        loginByEmail("change@game.test", "oldpass123");
        // Results collects every callback the handler receives; last() is the newest one.
        Results changed = new Results();
        YingOS.getInstance().changePwd(activity, changed);
        Dialog change = latestDialog();
        // The change dialog is prefilled with the logged-in account's email.
        assertEquals("change@game.test", ((TextView) view(change, "yingos_tv_pwd_change_account")).getText().toString());
        type(change, "yingos_et_pwd_change_pwd_old", "wrongpass1");
        type(change, "yingos_et_pwd_change_pwd", "newpass123");
        type(change, "yingos_et_pwd_change_pwd_confirm", "newpass123");
        click(change, "yingos_btn_pwd_change_confirm");
        waitFor(() -> !changed.list.isEmpty());
        // A wrong old password reaches the handler as code 1004 with the raw message and must not
        // log the player out.
        assertEquals(1004, changed.last().getCode());
        assertEquals("Wrong old password", changed.last().getmRawMessage());
        assertTrue(LOGOUTS.isEmpty());
        // Only the old password is retyped; the new-password fields keep their earlier values.
        type(change, "yingos_et_pwd_change_pwd_old", "oldpass123");
        click(change, "yingos_btn_pwd_change_confirm");
        // Success is awaited through LOGOUTS because the change ends the session before the test
        // checks the handler.
        waitFor(() -> !LOGOUTS.isEmpty());
        assertEquals(0, changed.last().getCode());
        assertFalse(com.renreno.ying.login.oversea.OverseaLogic.getInstance().isLogin());
        assertTrue(loginByEmail("change@game.test", "newpass123").get(0).startsWith("0 "));
    }

    @Test
    public void userCenterShowsTheAccountLinksAndPages() throws Exception {
        registerAccount("center@game.test", "secret123");
        startSdk();
        loginByEmail("center@game.test", "secret123");
        YingOS.getInstance().showUserCenter();
        Dialog center = latestDialog();
        assertTrue(center.isShowing());
        assertEquals("center@game.test", ((TextView) view(center, "yingos_tv_account")).getText().toString());
        LinearLayout links = (LinearLayout) view(center, "yingos_ll_center");
        // Two rows hold three labels in all; texts joins them in layout order, each followed by a
        // space.
        assertEquals(2, links.getChildCount());
        assertEquals("Community News Support ", texts(links));
        center.dismiss();
        // After setSdkLanguage(activity, 0) the reopened center must still show the same labels.
        YingOS.getInstance().setSdkLanguage(activity, 0);
        YingOS.getInstance().showUserCenter();
        assertEquals("Community News Support ", texts(view(latestDialog(), "yingos_ll_center")));
        // The dialog is fetched again because the first one was dismissed.
        center = latestDialog();

        // The agreement row starts AgreementActivity and passes the page to open in the webUrl
        // extra; the policy row does the same with its own page.
        click(center, "yingos_ll_center_agreement");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.studio.example/termsofservice-en.html", page.getStringExtra("webUrl"));
        click(center, "yingos_ll_center_policy");
        assertEquals("https://www.studio.example/privacypolicy-en.html", shadowOf(activity).getNextStartedActivity().getStringExtra("webUrl"));

        // The logout row reports exactly one logout and closes the center.
        click(center, "yingos_ll_center_logout");
        assertEquals(1, LOGOUTS.size());
        assertFalse(center.isShowing());
    }

    /**
     * Depth-first walk that concatenates the text of every TextView, each followed by one space;
     * any other non-group view adds nothing. Example: a row holding TextViews "A" and "B" gives "A
     * B ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof check inside the loop condition ends the loop at once for views that are
        // not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void logoutTellsTheGameAndPayNeedsALogin() {
        startSdk();
        List<Integer> pays = new ArrayList<>();
        // An empty PayParam gets code 2 synchronously, since the list is checked right after the
        // call with no wait.
        YingOS.getInstance().pay(new com.renreno.yingpay.PayParam(), pays::add);
        assertEquals(List.of(2), pays);
        List<String> logins = new ArrayList<>();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(msg));
        waitFor(() -> !logins.isEmpty());
        YingOS.getInstance().logout(true);
        // logout(true) passes true to the logout listener, which SdkTest records in LOGOUTS.
        assertEquals(List.of(true), LOGOUTS);
        assertFalse(com.renreno.ying.login.oversea.OverseaLogic.getInstance().isLogin());
        // Logging out leaves an empty token in storage.
        assertEquals("", OverseaSP.getToken());
        YingOS.getInstance().pay(new com.renreno.yingpay.PayParam(), pays::add);
        assertEquals(List.of(2, 2), pays);
    }
}
