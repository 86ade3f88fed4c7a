/*
 * Tests for binding a guest account to email, Google and Facebook. bindAsGuest logs in as a guest
 * and opens the bind dialog, returning a Results that gathers the bind callbacks; bindEmail then
 * walks the email dialogs for a new or an existing address. The checks cover the callback's code
 * and account type, an unchanged user id, and the account name the user center shows afterwards.
 */
package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.yingos.YingOS;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BindTest extends SdkTest {

    /**
     * The returned Results receives the bind outcome; callers wait for its list to fill.
     */
    private Results bindAsGuest() {
        startSdk();
        List<String> logins = new ArrayList<>();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(msg));
        waitFor(() -> !logins.isEmpty());
        Results bound = new Results();
        YingOS.getInstance().bind(activity, bound);
        return bound;
    }

    /**
     * chooser picks the new-email or existing-email path; a null password selects the existing
     * path, whose field ids carry an "old" part and which has no password fields. Both paths read
     * the code stored under the bind purpose.
     */
    private void bindEmail(String chooser, String email, String password) {
        click(latestDialog(), "yingos_btn_bind_email");
        click(latestDialog(), chooser);
        Dialog dialog = latestDialog();
        boolean isNew = password != null;
        type(dialog, isNew ? "yingos_et_bind_email_email" : "yingos_et_bind_email_email_old", email);
        click(dialog, isNew ? "yingos_btn_bind_email_code" : "yingos_btn_bind_email_old_code");
        // Waits until the server has issued the code, because codeFor returns null before that.
        waitFor(() -> SERVER.codeFor(email, "bind") != null);
        type(dialog, isNew ? "yingos_et_bind_email_code" : "yingos_et_bind_email_old_code", SERVER.codeFor(email, "bind"));
        if (isNew) {
            type(dialog, "yingos_et_bind_email_pwd", password);
            type(dialog, "yingos_et_bind_email_pwd_confirm", password);
        }
        click(dialog, "yingos_btn_bind_email_confirm");
    }

    @Test
    public void guestBindsANewEmail() throws Exception {
        Results bound = bindAsGuest();
        // The guest's user id is captured before binding, to prove that binding keeps the same
        // player.
        String openId = OverseaSP.getUserId();
        bindEmail("yingos_bind_choose_new", "bindnew@game.test", "secret123");
        waitFor(() -> !bound.list.isEmpty());
        assertEquals(0, bound.last().getCode());
        assertEquals("email", bound.last().getmRawMessage());
        assertEquals(openId, OverseaSP.getUserId());
        assertEquals("bindnew@game.test", accountInUserCenter());
        YingOS.getInstance().logout(true);
        // substring(2) drops the leading "0 " so that the rest parses as JSON; logging in by the
        // bound email must return the guest's original userID.
        assertEquals(openId, new org.json.JSONObject(loginByEmail("bindnew@game.test", "secret123").get(0).substring(2)).optString("userID"));
    }

    @Test
    public void guestBindsAnExistingEmail() throws Exception {
        registerAccount("bindold@game.test", "secret123");
        Results bound = bindAsGuest();
        bindEmail("yingos_bind_choose_old", "bindold@game.test", null);
        waitFor(() -> !bound.list.isEmpty());
        assertEquals(0, bound.last().getCode());
        assertEquals("email", bound.last().getmRawMessage());
        assertEquals("bindold@game.test", accountInUserCenter());
    }

    /**
     * Opens the user center and reads the account name it shows, which reflects the bound email.
     */
    private String accountInUserCenter() {
        YingOS.getInstance().showUserCenter();
        return ((TextView) view(latestDialog(), "yingos_tv_account")).getText().toString();
    }

    @Test
    public void guestBindsGoogleAndFacebook() {
        Results bound = bindAsGuest();
        click(latestDialog(), "yingos_btn_bind_google");
        // The sign-in intent the button started for a result is fed straight back with request
        // code 9001 and RESULT_OK, completing the Google flow.
        YingOS.getInstance().onActivityResult(9001, Activity.RESULT_OK, shadowOf(activity).getNextStartedActivityForResult().intent);
        waitFor(() -> !bound.list.isEmpty());
        assertEquals(0, bound.last().getCode());
        assertEquals("google", bound.last().getmRawMessage());

        // The same Results is reused, so the Facebook outcome becomes the second entry.
        YingOS.getInstance().bind(activity, bound);
        click(latestDialog(), "yingos_btn_bind_facebook");
        waitFor(() -> bound.list.size() == 2);
        assertEquals(0, bound.last().getCode());
        assertEquals("facebook", bound.last().getmRawMessage());
    }
}
