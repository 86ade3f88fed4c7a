/*
 * Dialog for changing the signed-in account's password. onCreate binds the old, new and confirm
 * fields and the return and confirm buttons, and onClick routes each press. Confirm first
 * validates all three inputs locally. modifyPwdRequest then sends the old and new password and, on
 * success, logs the user out, closes the dialog and calls refresh so the next showing starts
 * blank. The confirm button stays disabled from the moment a request is sent until either callback
 * fires.
 */
package com.renreno.ying.login.oversea.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.login.oversea.OverseaContact;
import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;
import com.renreno.ying.login.oversea.consts.LoginStateCode;
import com.renreno.ying.login.oversea.util.ClickUtils;
import com.renreno.ying.login.oversea.util.StringUtils;

import java.util.HashMap;

public class ChangePasswdDialog extends BaseDialog implements View.OnClickListener {

    public static String TAG = "Ying-ChangePasswdDialog";
    private EditText oldPwdEt, pwdEt, pwdConfirmEt;
    private TextView emailTV;
    private Button btn;
    private Context context;
    LinearLayout linearLayout;

    public ChangePasswdDialog(Context context) {
        super(context);
        this.context = context;
        // Setting the layout in the constructor means the views looked up by name in onCreate are
        // already inflated when it runs.
        setContentView(getLayoutId("yingos_dialog_pwd_change"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //View
        oldPwdEt = (EditText) findViewById("yingos_et_pwd_change_pwd_old");
        oldPwdEt.setTypeface(Typeface.DEFAULT);
        pwdEt = (EditText) findViewById("yingos_et_pwd_change_pwd");
        //显示密码格式
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ShowTip(languageTips("yingos_str_pwd"));
                }
            }
        });
        pwdEt.setTypeface(Typeface.DEFAULT);
        pwdConfirmEt = (EditText) findViewById("yingos_et_pwd_change_pwd_confirm");
        pwdConfirmEt.setTypeface(Typeface.DEFAULT);
        btn = (Button) findViewById("yingos_btn_pwd_change_confirm");
        findViewById("yingos_btn_pwd_change_return").setOnClickListener(this);
        btn.setOnClickListener(this);
        emailTV = (TextView) findViewById("yingos_tv_pwd_change_account");
        linearLayout = (LinearLayout) findViewById("yingos_ll_pwd_change_account");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog; returning false leaves the key event marked as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Presses that ClickUtils.isFastClick flags are dropped before any button is identified.
        if (ClickUtils.isFastClick()){
            Log.e(TAG, "onClick  is fast " );
            return;
        }
        int id = v.getId();
        // Return closes this dialog, reopens the user center and then reports the return event.
        if (id == getId("yingos_btn_pwd_change_return")) {
            dismiss();
            DialogManager.getInstance().showUserCenter();
            OverseaLogic.getInstance().setEventCallBack("lot_change_password","change_return");
        }

        if (id == getId("yingos_btn_pwd_change_confirm")) {

            String oldPwd = oldPwdEt.getText().toString().trim();
            String pwd = pwdEt.getText().toString().trim();
            String pwdAgain = pwdConfirmEt.getText().toString().trim();
            //检验账号密码格式
            boolean isoldpwd = StringUtils.isPwd(oldPwd);
            boolean ispwd = StringUtils.isPwd(pwd);
            boolean isAgainPwd = StringUtils.isPwd(pwdAgain);
            if (!isoldpwd || !ispwd || !isAgainPwd) {
                Log.d(TAG, "密码格式错误");
                ShowTip(languageTips("yingos_str_pwd"));
                return;
            }
            // This empty check is reached only after the format check has passed for the new and
            // confirm values.
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
                Log.d(TAG, "密码不能为空");
                ShowTip(languageTips("yingos_pwd_not_empty"));
                return;
            }
            // The comparison is on trimmed text, so leading or trailing spaces never cause a
            // mismatch.
            if (!pwd.equals(pwdAgain)) {
                Log.d(TAG, "新密码与确认密码不一致");
                ShowTip(languageTips("yingos_pwd_not_match"));
                return;
            }
            //请求接口哦
            btn.setEnabled(false);
            modifyPwdRequest(oldPwd,pwd);

        }
    }

    /**
     * Sends old_password and password to the change endpoint while the shared load progress is
     * shown. Each callback hides the progress and forwards a result code and message to
     * OverseaLogic's change-password handler.
     */
    private void modifyPwdRequest(String oldPwd,String newPwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("old_password", oldPwd);
        params.put("password", newPwd);
        DialogManager.getInstance().showloadProgress();
        OverseaContact.pwdChange(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                Log.d(TAG, "onSuccess: " + message);
                DialogManager.getInstance().dismissLoadProgress();
                OverseaLogic.getInstance().setChangePwdHandler(LoginStateCode.CODE_SUCCESS, message);
                // A successful change ends the current session through logout before the dialog
                // closes.
                OverseaLogic.getInstance().logout();
                ShowTip(message);
                dismiss();
                // refresh clears the inputs and re-evaluates the account row, so a later showing
                // starts empty.
                refresh();
                btn.setEnabled(true);
                OverseaLogic.getInstance().setEventCallBack("lot_change_password","change_comfirm");
            }
            @Override
            public void onFail(int code, String message) {
                Log.d(TAG, "onFail: " + message);
                DialogManager.getInstance().dismissLoadProgress();
                // On failure the server's code and message are forwarded unchanged, and the dialog
                // stays open with its inputs intact.
                OverseaLogic.getInstance().setChangePwdHandler(code, message);
                ShowTip(message);
                btn.setEnabled(true);
            }
        });
    }


    @Override
    public String languageTips(String key) {
        // Resolves the key at runtime as a string resource name in the app's own package, so every
        // key passed in must name an existing string resource.
        int resId = context.getResources().getIdentifier(
                key, "string",
                context.getPackageName());
        return context.getResources().getString(resId);
    }

    public void refresh() {

        oldPwdEt.setText("");
        // Focus returns to the old-password field, so typing resumes at the first input.
        oldPwdEt.setFocusable(true);
        oldPwdEt.setFocusableInTouchMode(true);
        oldPwdEt.requestFocus();
        pwdEt.setText("");
        pwdConfirmEt.setText("");

        // The account row is shown only when the stored login type is exactly "email", and it is
        // then filled with the stored login name. Any other type, including null, hides the row.
        boolean isEmail = "email".equals(OverseaSP.getLoginType());
        if (!isEmail) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            emailTV.setText(OverseaSP.getLoginName());
        }
    }
}
