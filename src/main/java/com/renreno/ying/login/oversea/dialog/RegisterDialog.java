/*
 * An email sign-up dialog. The user enters an email, requests a verification code, sets and
 * confirms a password, ticks the agreement box and submits. Every click goes through onClick,
 * which drops rapid repeat taps and then picks an action by view id. Requesting a code checks the
 * email, starts a 60-second lock on the code button and sends a captcha request. Submitting
 * validates the fields, posts the registration, and on success stores the login name and user
 * info. The fields mail and password_text are shared between these paths. refresh clears the
 * inputs and stops the countdown, so it needs onCreate to have run first.
 */
package com.renreno.ying.login.oversea.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renreno.ying.base.constant.SdkParamOS;
import com.renreno.ying.base.log.YLog;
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

public class RegisterDialog extends BaseDialog implements View.OnClickListener{
      public static  String TAG= "Ying-RegisterDialog";

    Context context ;
    private EditText emailEt,codeEt,pwdEt,pwdConfirmEt;
    private Button verifycodeBtn;
    private Button registerBtn;
    private CheckBox agreeCb;

    /**
     * These are filled from the text fields by ToAttainVerify and registerRequest. The register
     * success callback reads mail later, so it sees whatever value was stored most recently.
     */
    private String mail, password_text;

    public RegisterDialog(Context context) {
        super(context);
        this.context = context;
        // The layout is set in the constructor, before onCreate, so the id lookups in onCreate can
        // find views in it.
        setContentView(getLayoutId("yingos_dialog_register"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取id
        emailEt = (EditText) findViewById("yingos_et_register_email");
        codeEt = (EditText) findViewById("yingos_et_register_code");
        pwdEt = (EditText) findViewById("yingos_et_register_pwd");
        // Each time the password field gains focus, it shows the password-rule hint.
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 判断是否获取到焦点
                if (hasFocus){
                    ShowTip(languageTips("yingos_str_pwd"));
                }
            }
        });
        pwdEt.setTypeface(Typeface.DEFAULT);
        pwdConfirmEt = (EditText) findViewById("yingos_et_register_pwd_confirm");
        pwdConfirmEt.setTypeface(Typeface.DEFAULT);

        verifycodeBtn = (Button) findViewById("yingos_btn_register_code");
        registerBtn = (Button) findViewById("yingos_btn_register");
        registerBtn.setOnClickListener(this);

        agreeCb = (CheckBox) findViewById("yingos_cb_register_agreement");

        // 取消注册
        findViewById("yingos_btn_register_back").setOnClickListener(this);
        findViewById("yingos_tv_register_agreement").setOnClickListener(this);
        findViewById("yingos_tv_register_protocol").setOnClickListener(this);
        verifycodeBtn.setOnClickListener(this);


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog. Returning false leaves the key event marked as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }



    @Override
    public void onClick(View view) {
        // A tap that ClickUtils counts as too fast after the previous one is logged and ignored,
        // so one burst of taps cannot send duplicate requests.
        if (ClickUtils.isFastClick()){
            Log.e(TAG, "onClick  is fast ");
            return;
        }
        int id = view.getId();
        // Going back dismisses this dialog, reopens the login dialog through DialogManager, and
        // then reports the event.
        if (id == getId("yingos_btn_register_back")){
            dismiss();
            DialogManager.getInstance().showLogin();

            OverseaLogic.getInstance().setEventCallBack("lot_sign_up","sign_retrun");
        }else if(id == getId("yingos_btn_register_code")){
            ToAttainVerify();
            OverseaLogic.getInstance().setEventCallBack("lot_sign_up","sign_send");
        }else if(id == registerBtn.getId()){
            OverseaLogic.getInstance().logReport("yingos_btn_register");
            registerRequest();
        }else if(id == getId("yingos_tv_register_agreement")){
            // The terms page URL is a fixed base plus the path that OverseaLogic returns. The
            // privacy branch below builds its URL the same way.
            OverseaLogic.getInstance().showWeb("https://www.studio.example/"+OverseaLogic.getInstance().getTermsofservice());
        }else if(id == getId("yingos_tv_register_protocol")){
            OverseaLogic.getInstance().showWeb("https://www.studio.example/"+OverseaLogic.getInstance().getPrivacypolicy());
        }
    }


    /// 验证码
    private void ToAttainVerify() {
        // The trimmed email must be non-empty and match SdkParamOS.Regular_email. The countdown
        // starts before the request and nothing in onFail cancels it, so the code button stays
        // locked for the full 60 s even when the request fails.
        mail = emailEt.getText().toString().trim();
        if(!TextUtils.isEmpty(mail) && Pattern.matches(SdkParamOS.Regular_email,mail)){
            countDownTimer();
            attainEmailRequest();
        }else{
            ShowTip(languageTips("yingos_novalid_email_address"));
        }
    }

    /// 60s 倒计时
    CountDownTimer timer;
    private void countDownTimer(){
        // The timer runs 60000 ms with a 1000 ms tick. Integer division gives whole seconds, so at
        // 45500 ms left the button reads "45 s". onTick keeps the button disabled until onFinish
        // enables it again and restores its label.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verifycodeBtn.setEnabled(false);
                verifycodeBtn.setText(millisUntilFinished/1000 + " s");

            }

            @Override
            public void onFinish() {
                verifycodeBtn.setEnabled(true);
                verifycodeBtn.setText(languageTips("yingos_verification_code"));

            }
        };
        timer.start();
    }
    /// 取消倒计时
    private void cancelDownTimer(){
        // With no timer yet, nothing happens. Otherwise the button is re-enabled and relabelled
        // before the timer is cancelled.
        if (timer != null){
            verifycodeBtn.setEnabled(true);
            verifycodeBtn.setText(languageTips("yingos_verification_code"));

            timer.cancel();
        }
    }

    /// 获取验证码
    private void attainEmailRequest() {
        Map<String ,String> params = new HashMap<>();

        // The "register" action asks for a code to be sent to this address. The identifier is the
        // email last checked in ToAttainVerify.
        params.put("action","register");
        params.put("identifier",mail);
        params.put("identifier_type","email");
        OverseaContact.captcha(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.d(TAG, "onSuccess: "+msg);
                ShowTip(languageTips("yingos_verify_code_send_to_your_mail"));
            }
            @Override
            public void onFail(int code, String error) {
                Log.d(TAG, "onFail: "+error);
                // The server error text is shown to the user as-is.
                ShowTip(error);

            }
        }) ;
    }

    /// 注册请求
    private void registerRequest() {
        mail = emailEt.getText().toString().trim();
        password_text = pwdEt.getText().toString().trim();
        String confirm_password_text = pwdConfirmEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();

        // The checks run in a fixed order, and the first one that fails shows its tip and returns.
        // The order is: email format, non-empty code, password rule, both passwords non-empty,
        // passwords equal, agreement ticked. Passwords are compared after trimming, so "abc " and
        // "abc" count as equal.
        if(!Pattern.matches(SdkParamOS.Regular_email,mail)){
            ShowTip(languageTips("yingos_novalid_email_address"));
            return;
        }
        if (TextUtils.isEmpty(code)){
            ShowTip(languageTips("yingos_verify_code_not_empty"));
            return;
        }
        if(!StringUtils.isPwd(password_text)){
            ShowTip(languageTips("yingos_str_pwd"));
            return;
        }
        if(TextUtils.isEmpty(password_text) || TextUtils.isEmpty(confirm_password_text)){
            Log.d(TAG, "密码不能为空");
            ShowTip(languageTips("yingos_pwd_not_empty"));
            return;
        }
        if(!password_text.equals(confirm_password_text)){
            ShowTip(languageTips("yingos_pwd_not_match"));
            return;
        }
        if (!(agreeCb.isChecked())){
            ShowTip(languageTips("yingos_agree_terms"));
            return;
        }
        if(!StringUtils.isPwd(password_text)){
            ShowTip(languageTips("yingos_str_pwd"));
            return;
        }
        Map<String ,String> params = new HashMap<>();
        params.put("identifier",mail);
        params.put("identifier_type","email");
        params.put("captcha",code);
        params.put("password",password_text);
        // The device id comes from OverseaContact.getDistinctId and goes with the credentials.
        params.put("device_id", OverseaContact.getDistinctId());
        // The progress indicator is shown and the button disabled before the request. Both
        // callbacks hide the indicator and re-enable the button.
        DialogManager.getInstance().showloadProgress();
        registerBtn.setEnabled(false);
        OverseaContact.register(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                DialogManager.getInstance().dismissLoadProgress();
                Log.d(TAG, "register onSuccess: "+msg);
                ShowTip("success");
                registerBtn.setEnabled(true);

                // The data from a successful response is cast to String and handed to OverseaLogic
                // as user info. The dialog is then dismissed and the confirm event is reported.
                OverseaSP.saveLoginName(mail);
                OverseaLogic.getInstance().saveUserInfo((String) data,false);
                dismiss();

                OverseaLogic.getInstance().setEventCallBack("lot_sign_up","sign_confirm");
            }
            @Override
            public void onFail(int code, String error) {
                DialogManager.getInstance().dismissLoadProgress();
                YLog.d(TAG, "register onFail: "+error);
                registerBtn.setEnabled(true);
                ShowTip(error);
            }
        }) ;
    }

    /**
     * Clears the email, code and both password fields, and moves focus to the email field. It also
     * stops any running countdown. The agreement checkbox keeps its state.
     */
    public void refresh() {
        mail = "";
        password_text = "";
        emailEt.setText("");
        emailEt.setFocusable(true);
        emailEt.setFocusableInTouchMode(true);
        emailEt.requestFocus();
        pwdEt.setText(password_text);
        codeEt.setText("");
        pwdConfirmEt.setText("");
        cancelDownTimer();
    }
}
