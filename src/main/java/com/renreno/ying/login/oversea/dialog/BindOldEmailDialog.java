/*
 * Binds a guest account to an email with a verification code only, with no password fields. The
 * code button checks the address against SdkParamOS.Regular_email, starts a 60-second countdown on
 * that button and posts OverseaContact.captcha with action "bind". Confirm checks the address and
 * a non-empty code, then posts both to OverseaContact.guestBind. The timer field ties the
 * countdown to cancelDownTimer and refresh; on success the login name and user info are saved, the
 * dialog is dismissed and its fields cleared. Tip strings resolve through this class's own
 * languageTips.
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

import com.renreno.ying.base.constant.SdkParamOS;
import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.login.oversea.OverseaContact;
import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;
import com.renreno.ying.login.oversea.util.ClickUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BindOldEmailDialog extends BaseDialog implements View.OnClickListener {
    public static String TAG = "YingOS-BindOldEmailDialog";
    /**
     * Used by languageTips to look up string resources, so it must be set before any tip is shown.
     */
    private Context context;
    private EditText emailEt;
    private EditText codeEt;
    private Button codeBtn;
    private Button button;
    /**
     * Null until the first code request and replaced by each later one.
     */
    private CountDownTimer timer;

    public BindOldEmailDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(getLayoutId("yingos_dialog_bind_email_old"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emailEt = (EditText) findViewById("yingos_et_bind_email_email_old");
        codeEt = (EditText) findViewById("yingos_et_bind_email_old_code");
        findViewById("yingos_btn_bind_email_old_back").setOnClickListener(this);
        findViewById("yingos_btn_bind_email_old_close").setOnClickListener(this);
        codeBtn = (Button) findViewById("yingos_btn_bind_email_old_code");
        codeBtn.setOnClickListener(this);
        button = (Button) findViewById("yingos_btn_bind_email_confirm");
        button.setOnClickListener(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only dismisses; unlike the on-screen back button it doesn't reopen the chooser.
        // Returning false marks the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        if (id == getId("yingos_btn_bind_email_old_back")) {
            dismiss();
            // The event is sent after dismiss but before the chooser opens.
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email", "account_return_3");
            DialogManager.getInstance().showMailBindChoose();
        } else if (id == getId("yingos_btn_bind_email_old_close")) {
            dismiss();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email", "account_acing");
        } else if (id == getId("yingos_btn_bind_email_old_code")) {
            // The events on the code and confirm branches are sent whatever the outcome, including
            // when validation stops the request.
            ToAttainVerify();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email", "account_old_send");
        } else if (id == getId("yingos_btn_bind_email_confirm")) {
            bind();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email", "account_email_old");
        }
    }

    private void ToAttainVerify() {
        String email = emailEt.getText().toString().trim();
        // There is no separate empty check here, so an empty address goes straight to the pattern.
        if (!Pattern.matches(SdkParamOS.Regular_email,email)){
            ShowTip(languageTips("yingos_novalid_email_address"));
            return;
        }
        // The countdown starts before the request and keeps running if it fails.
        countDownTimer();
        attainEmailRequest();
    }

    private void countDownTimer() {
        // Sixty seconds in one-second ticks; integer division shows whole seconds, so 12,400 ms
        // left reads "12 s".
        timer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long l) {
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
     * cancel doesn't trigger onFinish, so the button is restored by hand; the null guard covers
     * the case where no code has been requested yet.
     */
    private void cancelDownTimer() {
        if (timer != null) {
            codeBtn.setEnabled(true);
            codeBtn.setText(languageTips("yingos_verification_code"));
            timer.cancel();
        }
    }

    private void attainEmailRequest() {
        // Whatever is in the code field, possibly empty, is sent as "captcha" along with the
        // address.
        String code = codeEt.getText().toString().trim();
        String email = emailEt.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("action", "bind");
        params.put("identifier", email);
        params.put("captcha", code);
        params.put("identifier_type", "email");

        OverseaContact.captcha(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                Log.d(TAG, "onSuccess: " + msg);
                ShowTip(languageTips("yingos_verify_code_send_to_your_mail"));
                OverseaLogic.getInstance().setEventCallBack("lot_bind_email", "account_bind_old");
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "onFail: " + msg);
                ShowTip(msg);
            }
        });
    }

    private void bind() {
        // Trimmed as in the code request, so a trailing space from the keyboard doesn't fail the
        // pattern check.
        String email = emailEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        if (!Pattern.matches(SdkParamOS.Regular_email,email)){
            ShowTip(languageTips("yingos_novalid_email_address"));
            return;
        }

        // Only emptiness is checked; the code's format is not checked here.
        if (TextUtils.isEmpty(code)) {
            ShowTip(languageTips("yingos_verify_code_not_empty"));
            return;
        }
        // Disabled to block a repeat submission until either callback re-enables it.
        button.setEnabled(false);
        Map<String,String> map = new HashMap<>();
        map.put("identifier",email);
        map.put("identifier_type","email");
        map.put("captcha",code);
        DialogManager.getInstance().showloadProgress();
        OverseaContact.guestBind(map, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                Log.d(TAG, "onSuccess: "+msg);
                DialogManager.getInstance().dismissLoadProgress();
                ShowTip("Success");
                // Saves the trimmed email as the login name, then stores user info from obj, which
                // must be a String.
                OverseaSP.saveLoginName(email);
                OverseaLogic.getInstance().saveUserInfo((String) obj, true);
                dismiss();
                // Clears input and stops the countdown after dismiss.
                refresh();
                button.setEnabled(true);
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "onFail: " + msg);
                DialogManager.getInstance().dismissLoadProgress();
                ShowTip(msg);
                button.setEnabled(true);
            }
        });
    }
    @Override
    public String languageTips(String keyName) {
        final int identifier = context.getResources().getIdentifier(keyName, "string", context.getPackageName());
        return context.getResources().getString(identifier);
    }
    /**
     * Empties both fields, refocuses the email field and stops the countdown.
     */
    public void refresh(){
        emailEt.setText("");
        emailEt.setFocusable(true);
        emailEt.setFocusableInTouchMode(true);
        emailEt.requestFocus();
        codeEt.setText("");
        cancelDownTimer();
    }
}
