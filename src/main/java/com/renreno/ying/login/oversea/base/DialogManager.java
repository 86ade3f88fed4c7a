/*
 * Holds one instance of each SDK dialog in a lazily created singleton and exposes show methods
 * plus one close that dismisses them all. init must run before any show or close call, because
 * every dialog field is null until then and those calls would throw NullPointerException.
 * Instances are reused: most show methods call show and then refresh on the same object each time.
 * The loading methods only log; the LoadProgressDialog built in init is not shown or dismissed by
 * them.
 */
package com.renreno.ying.login.oversea.base;

import android.content.Context;
import android.util.Log;

import com.renreno.ying.login.oversea.dialog.BindDialog;
import com.renreno.ying.login.oversea.dialog.BindNewEmailDialog;
import com.renreno.ying.login.oversea.dialog.BindOldEmailDialog;
import com.renreno.ying.login.oversea.dialog.ChangePasswdDialog;
import com.renreno.ying.login.oversea.dialog.ForgetPasswdDialog;
import com.renreno.ying.login.oversea.dialog.GiftDialog;
import com.renreno.ying.login.oversea.dialog.LoadProgressDialog;
import com.renreno.ying.login.oversea.dialog.LoginDialog;
import com.renreno.ying.login.oversea.dialog.MailBindChooseDialog;
import com.renreno.ying.login.oversea.dialog.RegisterDialog;
import com.renreno.ying.login.oversea.dialog.TouristDialog;
import com.renreno.ying.login.oversea.dialog.UserCenterDialog;

public class DialogManager {
    private static final String TAG = "YingOS-DialogManager";

    LoadProgressDialog loadProgressDialog;
    LoginDialog loginDialog;
    RegisterDialog registeredDialog;
    ForgetPasswdDialog forgetPasswdDialog;
    BindNewEmailDialog bindEmailDialog;
    BindOldEmailDialog bindOldEmailDialog;
    MailBindChooseDialog mailBindChoose;
    BindDialog bindDialog;
    ChangePasswdDialog changePasswd;
    UserCenterDialog userCenterDialog;
    GiftDialog giftDialog;
    TouristDialog touristDialog;

    /**
     * Created on the first getInstance call; the constructor is public, so an instance made with
     * new would hold its own, separate dialogs.
     */
    private static DialogManager s_instance = null;

    public static DialogManager getInstance() {
        if (s_instance == null) {
            s_instance = new DialogManager();
        }
        return s_instance;
    }

    public DialogManager() {
    }

    //初始化
    public void init(Context context) {
        loadProgressDialog = new LoadProgressDialog(context);
        loginDialog = new LoginDialog(context);
        registeredDialog = new RegisterDialog(context);
        forgetPasswdDialog = new ForgetPasswdDialog(context);
        bindOldEmailDialog = new BindOldEmailDialog(context);
        bindEmailDialog = new BindNewEmailDialog(context);
        mailBindChoose = new MailBindChooseDialog(context);
        bindDialog = new BindDialog(context);
        changePasswd = new ChangePasswdDialog(context);
        userCenterDialog = new UserCenterDialog(context);
        giftDialog = new GiftDialog(context);
        touristDialog = new TouristDialog(context);
    }

    //修改密码
    public void showChangePasswd() {
        // refresh follows show on every call, since the same instance is shown again each time.
        changePasswd.show();
        changePasswd.refresh();
    }

    private void dismissChangePasswdDialog() {
        changePasswd.dismiss();
    }

    //绑定
    public void showBind() {
        bindDialog.show();
    }

    private void dismissBindDialog() {
        bindDialog.dismiss();
    }

    //邮箱绑定选项框
    public void showMailBindChoose() {
        mailBindChoose.show();
    }

    private void dismissMailBindChooseDialog() {
        mailBindChoose.dismiss();
    }

    //绑定新邮箱
    public void showBindNewEmail() {
        bindEmailDialog.show();
        bindEmailDialog.refresh();
    }

    private void dismissBindNewEmailDialog() {
        bindEmailDialog.dismiss();
    }

    //绑定原邮箱
    public void showBindOldEmail() {
        bindOldEmailDialog.show();
        bindOldEmailDialog.refresh();
    }

    private void dismissBindOldEmailDialog() {
        bindOldEmailDialog.dismiss();
    }

    //Loading
    public void showloadProgress() {
        // Only logs; no dialog appears, and dismissLoadProgress likewise only logs.
        Log.d(TAG, "showloadProgress: ");
    }

    public void dismissLoadProgress() {
        Log.d(TAG, "dismissLoadProgress: ");
    }

    //Login
    public void showLogin() {
        // Only the login dialog turns off cancelling by back press and by touching outside; the
        // other dialogs keep their default settings.
        loginDialog.setCancelable(false);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
        loginDialog.refresh();
    }

    private void dismissLoginDialog() {
        loginDialog.dismiss();
    }

    //register
    public void showRegister() {
        registeredDialog.show();
        registeredDialog.refresh();
    }

    private void dismissRegisteredDialog() {
        registeredDialog.dismiss();
    }

    //忘记密码
    public void showForgetPasswd() {
        forgetPasswdDialog.show();
        forgetPasswdDialog.refresh();
    }

    private void dismissForgetPasswdDialog() {
        forgetPasswdDialog.dismiss();
    }

    //个人中心
    public void showUserCenter() {
        userCenterDialog.show();
        userCenterDialog.refresh();
    }

    private void dismissUserCenterdDialog() {
        userCenterDialog.dismiss();
    }

    //礼品中心
    public void showGift() {
        giftDialog.show();
    }

    private void dismissGiftDialog() {
        giftDialog.dismiss();
    }

    //游客
    public void showTouristDialog() {
        // Unlike most other show methods, the tourist, gift, bind and mail-bind-choose dialogs are
        // shown without a refresh call.
        touristDialog.show();
    }

    private void dismissTouristDialog() {
        touristDialog.dismiss();
    }

    /**
     * Dismisses all twelve dialogs in a fixed order. Dialog.dismiss does nothing for a dialog that
     * is not showing, so calling close when few or none are open is fine once init has run.
     */
    public void close() {
        DismissAll();
    }

    private void DismissAll() {

        dismissLoadProgress();

        dismissLoginDialog();

        dismissRegisteredDialog();

        dismissForgetPasswdDialog();

        dismissBindNewEmailDialog();

        dismissBindOldEmailDialog();

        dismissMailBindChooseDialog();

        dismissChangePasswdDialog();

        dismissBindDialog();

        dismissUserCenterdDialog();

        dismissGiftDialog();

        dismissTouristDialog();
    }
}
