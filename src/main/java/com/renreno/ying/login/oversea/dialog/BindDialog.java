/*
 * Offers a guest account three ways to bind: email, Google or Facebook. Email hands off to the
 * mail-bind chooser dialog. The Google and Facebook paths fetch a provider token through a
 * TokenListener, then post it to OverseaContact.guestBind with an identifier_type of "google" or
 * "facebook". Both token paths show the shared load progress first and dismiss it on every exit,
 * including a token failure, where the token argument carries the message that is shown and passed
 * to OverseaLogic.setBindHandler. Each button also reports an event pair under "lot_bind_account"
 * through OverseaLogic.
 */
package com.renreno.ying.login.oversea.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.login.oversea.OverseaContact;
import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;
import com.renreno.ying.login.oversea.base.FaceBookLogin;
import com.renreno.ying.login.oversea.base.GoogleLogin;
import com.renreno.ying.login.oversea.base.TokenListener;
import com.renreno.ying.login.oversea.consts.LoginStateCode;
import com.renreno.ying.login.oversea.util.ClickUtils;

import java.util.HashMap;
import java.util.Map;

public class BindDialog extends BaseDialog implements View.OnClickListener {
    public static String TAG = "YingOS-BindDialog";
    /**
     * Kept for the token helpers, which are obtained with this context in googleBind and
     * facebookBind.
     */
    Context context;

    public BindDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(getLayoutId("yingos_dialog_bind"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById("yingos_btn_bind_email").setOnClickListener(this);
        findViewById("yingos_btn_bind_google").setOnClickListener(this);
        findViewById("yingos_btn_bind_facebook").setOnClickListener(this);
        findViewById("yingos_btn_bind_back").setOnClickListener(this);
    }

    /**
     * Back dismisses the dialog, yet false is returned for every key, so the event is reported as
     * not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When ClickUtils.isFastClick returns true the click is dropped before any branch runs, so
        // no dialog, token request or event is triggered.
        if (ClickUtils.isFastClick()) {
            Log.e(TAG, "onClick  is fast ");
            return;
        }
        // Ids are compared against getId lookups by resource name, so these names must match the
        // ones wired in onCreate; a click on any other view falls through with no effect.
        if (id == getId("yingos_btn_bind_email")) {
            // This dialog is dismissed before the chooser is shown, so the two are not open
            // together.
            dismiss();
            DialogManager.getInstance().showMailBindChoose();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_account","account_bind");
        } else if (id == getId("yingos_btn_bind_google")) {
            // The event below is sent unconditionally once googleBind returns, whatever the token
            // or bind outcome turns out to be.
            googleBind();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_account","account_google");
        } else if (id == getId("yingos_btn_bind_facebook")) {
            facebookBind();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_account","account_facebook");
        } else if (id == getId("yingos_btn_bind_back")) {
            dismiss();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_account","account_return_1");
        }
    }

    private void googleBind() {
        // Progress goes up before the token request, and each branch of onFinish and of the
        // guestBind callback takes it down again.
        DialogManager.getInstance().showloadProgress();
        GoogleLogin.getInstance(context).getToken(new TokenListener() {
            @Override
            public void onFinish(int code, String token) {
                // Any code other than CODE_SUCCESS counts as failure, and then token holds the
                // error text rather than a token.
                if (code == LoginStateCode.CODE_SUCCESS) {
                    Map<String, String> params = new HashMap<>();
                    params.put("identifier", token);
                    params.put("identifier_type", "google");
                    OverseaContact.guestBind(params, new HttpsRequest.RequestCallback() {
                        @Override
                        public void onSuccess(String msg, Object obj) {
                            DialogManager.getInstance().dismissLoadProgress();
                            Log.d(TAG, "onSuccess: "+ msg);
                            ShowTip("Success");
                            OverseaLogic.getInstance().saveUserInfo((String) obj, true);
                            dismiss();
                            OverseaLogic.getInstance().setEventCallBack("lot_bind_account","account_google_bind");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            DialogManager.getInstance().dismissLoadProgress();
                            Log.d(TAG, "onFail: "+ msg);
                            OverseaLogic.getInstance().setBindHandler(LoginStateCode.CODE_FAILED,msg);
                            ShowTip(msg);
                        }
                    });
                } else {
                    DialogManager.getInstance().dismissLoadProgress();
                    // Failure goes to setBindHandler with CODE_FAILED and the same text that is
                    // shown to the user.
                    OverseaLogic.getInstance().setBindHandler(LoginStateCode.CODE_FAILED,token);
                    ShowTip(token);
                }
            }
        });
    }

    private void facebookBind() {
        // The flag is raised before the progress and token request, and nothing in this class
        // clears it on any outcome.
        OverseaSP.setIsFacebookBind(true);
        DialogManager.getInstance().showloadProgress();
        // The Facebook token request takes the callback manager held by OverseaLogic, unlike the
        // Google path.
        FaceBookLogin.getInstance(context).getToken(OverseaLogic.getInstance().getCallbackManager(), new TokenListener() {
            @Override
            public void onFinish(int code, String token) {
                Log.d(TAG, "facebookBind onFinish: "+ code);
                if (code == LoginStateCode.CODE_SUCCESS) {
                    Map<String, String> params = new HashMap<>();
                    params.put("identifier", token);
                    params.put("identifier_type", "facebook");
                    OverseaContact.guestBind(params, new HttpsRequest.RequestCallback() {
                        @Override
                        public void onSuccess(String msg, Object obj) {
                            DialogManager.getInstance().dismissLoadProgress();
                            Log.d(TAG, "onSuccess: "+ msg);
                            ShowTip( "Success");
                            // Same handling as the Google success path, with the
                            // "account_facebook_bind" event instead.
                            OverseaLogic.getInstance().saveUserInfo((String) obj, true);
                            dismiss();
                            OverseaLogic.getInstance().setEventCallBack("lot_bind_account","account_facebook_bind");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Log.d(TAG, "onFail: "+ msg);
                            DialogManager.getInstance().dismissLoadProgress();
                            OverseaLogic.getInstance().setBindHandler(LoginStateCode.CODE_FAILED,msg);
                            ShowTip( msg);
                        }
                    });
                } else {
                    DialogManager.getInstance().dismissLoadProgress();
                    OverseaLogic.getInstance().setBindHandler(LoginStateCode.CODE_FAILED,token);
                    ShowTip( token);
                }
            }
        });
    }
}
