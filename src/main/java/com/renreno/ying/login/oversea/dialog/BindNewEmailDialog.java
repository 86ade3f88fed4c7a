/*
 * Binds a guest account to a new email with a password in two steps: a verification code request,
 * then the bind itself. The code button validates the address, starts a 60-second countdown that
 * locks that button, and posts OverseaContact.captcha with action "bind". The confirm button
 * validates email, code and both password fields before posting email, captcha and password to
 * OverseaContact.guestBind. The timer field is shared by the countdown, cancelDownTimer and
 * refresh, and a successful bind saves the login name and user info, closes the dialog and clears
 * its state.
 */
package com.renreno.ying.login.oversea.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.constant.SdkParamOS;
import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.login.oversea.OverseaContact;
import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;
import com.renreno.ying.login.oversea.util.ClickUtils;
import com.renreno.ying.login.oversea.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BindNewEmailDialog extends BaseDialog implements View.OnClickListener {
    public static String TAG = "YingOS-BindNewEmailDialog";
    Context context;
    /**
     * Bound in onCreate, so they are null until the dialog is created; bind, ToAttainVerify and
     * refresh read them.
     */
    EditText emailEt, pwdEt, pwdConfirmEt, codeEt;
    Button codeBtn, button;
    /**
     * Holds only the latest countdown, since each code request replaces it; null until the first
     * request, which cancelDownTimer checks for.
     */
    CountDownTimer timer;

    public BindNewEmailDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(getLayoutId("yingos_dialog_bind_email"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emailEt = (EditText) findViewById("yingos_et_bind_email_email");
        codeEt = (EditText) findViewById("yingos_et_bind_email_code");
        pwdEt = (EditText) findViewById("yingos_et_bind_email_pwd");
        pwdConfirmEt = (EditText) findViewById("yingos_et_bind_email_pwd_confirm");
        findViewById("yingos_btn_bind_email_back").setOnClickListener(this);
        findViewById("yingos_btn_bind_email_close").setOnClickListener(this);
        codeBtn = (Button) findViewById("yingos_btn_bind_email_code");
        codeBtn.setOnClickListener(this);
        button = (Button) findViewById("yingos_btn_bind_email_confirm");
        button.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only dismisses, without reopening the chooser as the on-screen back button
            // does; false marks the key as not consumed.
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            Log.e(TAG, "onClick  is fast ");
            return;
        }
        int id = v.getId();
        if (id == getId("yingos_btn_bind_email_back")) {
            dismiss();
            // The on-screen back button returns to the mail-bind chooser, while close just
            // dismisses.
            DialogManager.getInstance().showMailBindChoose();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email","account_return_4");
        } else if (id == getId("yingos_btn_bind_email_close")) {
            dismiss();
        } else if (id == getId("yingos_btn_bind_email_code")) {
            // The event is reported before validation, so it is sent even when the address check
            // stops the request.
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email","account_send_code");
            ToAttainVerify();
        } else if (id == getId("yingos_btn_bind_email_confirm")) {
            bind();
        }
    }

    private void ToAttainVerify() {
        String email = emailEt.getText().toString().trim();
        // Checks stop at the first failure, so only one tip shows. This path matches against
        // SdkParam.Regular_email, while bind matches against SdkParamOS.Regular_email.
        if (TextUtils.isEmpty(email)) {
            ShowTip(languageTips("yingos_email_cannot_null"));
            return;
        }
        if (!Pattern.matches(SdkParam.Regular_email,email)){
            ShowTip(languageTips("yingos_novalid_email_address"));
            return;
        }
        // The countdown starts before the request and is not cancelled if it fails, so the button
        // stays locked for the full minute either way.
        countDownTimer();
        attainEmailRequest();
    }

    private void countDownTimer() {
        // Sixty seconds with one tick per second. The label shows whole seconds by integer
        // division, so 45,800 ms left reads "45 s".
        timer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long l) {
                // Disabled on each tick and re-enabled in onFinish, so no new code can be
                // requested mid-countdown.
                codeBtn.setEnabled(false);
                codeBtn.setText(l / 1000 + " s");
            }

            @Override
            public void onFinish() {
                codeBtn.setEnabled(true);
                codeBtn.setText(languageTips("yingos_verification_code"));
            }
        }.start();
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so the button is re-enabled and relabelled by
     * hand here.
     */
    private void cancelDownTimer() {
        if (timer != null) {
            codeBtn.setEnabled(true);
            codeBtn.setText(languageTips("yingos_verification_code"));
            timer.cancel();
        }
    }

    /**
     * The address is read again from the field rather than passed in, so it is the trimmed text at
     * the moment of the request.
     */
    private void attainEmailRequest() {
        String email = emailEt.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("action", "bind");
        params.put("identifier", email);
        params.put("identifier_type", "email");
        OverseaContact.captcha(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                Log.d(TAG, "onSuccess: "+ msg);
                ShowTip(languageTips("yingos_verify_code_send_to_your_mail"));
                OverseaLogic.getInstance().setEventCallBack("lot_bind_email","account_bind_new");
            }
            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "onFail: "+ msg);
                ShowTip(msg);
            }
        });
    }

    private void bind() {
        String email = emailEt.getText().toString().trim();
        String codeStr = codeEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        String pwdConfirm = pwdConfirmEt.getText().toString().trim();
        // Validation runs in this order and returns at the first failure. Passwords are trimmed,
        // so " abc123 " and "abc123" count as equal, and StringUtils.isPwd judges the trimmed
        // value.
        if (!Pattern.matches(SdkParamOS.Regular_email,email)){
            ShowTip(languageTips("yingos_novalid_email_address"));
            return;
        }
        if (TextUtils.isEmpty(codeStr)) {
            ShowTip(languageTips("yingos_verify_code_not_empty"));
            return;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)) {
            ShowTip(languageTips("yingos_pwd_not_empty"));
            return;
        }
        if (!StringUtils.isPwd(pwd)){
            ShowTip(languageTips("yingos_str_pwd"));
            return;
        }
        if (!pwd.equals(pwdConfirm)) {
            ShowTip(languageTips("yingos_pwd_not_match"));
            return;
        }
        // Confirm stays disabled while the request is in flight, blocking duplicate binds; both
        // callbacks re-enable it.
        button.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("identifier", email);
        params.put("identifier_type", "email");
        params.put("captcha",codeStr);
        params.put("password", pwd);
        DialogManager.getInstance().showloadProgress();
        OverseaContact.guestBind(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                DialogManager.getInstance().dismissLoadProgress();
                Log.d(TAG, "onSuccess: "+ msg);
                ShowTip("Success");
                // The trimmed email is saved as the login name before user info is stored from
                // obj, which must be a String for the cast.
                OverseaSP.saveLoginName(email);
                OverseaLogic.getInstance().saveUserInfo( (String) obj, true);
                dismiss();
                // Runs after dismiss to clear input and stop any countdown left on this instance.
                refresh();
                button.setEnabled(true);
            }

            @Override
            public void onFail(int code, String msg) {
                DialogManager.getInstance().dismissLoadProgress();
                Log.d(TAG, "onFail: "+ msg);
                ShowTip( msg);
                button.setEnabled(true);
            }
        });
    }
    /**
     * Empties every field, puts focus back on the email field and stops the countdown through
     * cancelDownTimer.
     */
    public void refresh(){
        emailEt.setText("");
        emailEt.setFocusable(true);
        emailEt.setFocusableInTouchMode(true);
        emailEt.requestFocus();
        codeEt.setText("");
        pwdConfirmEt.setText("");
        pwdEt.setText("");
        cancelDownTimer();
    }
}
