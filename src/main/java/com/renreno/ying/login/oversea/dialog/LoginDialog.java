/*
 * Shows the overseas login dialog, which offers email-and-password, guest, Facebook and Google
 * sign-in and links to registration and password recovery. Each sign-in path sends a request
 * through OverseaContact or OverseaLogic, shows the shared DialogManager loading indicator while
 * it waits, and on success passes the returned string to OverseaLogic.saveUserInfo. A successful
 * email login moves the address to the front of an account history of at most five entries, stored
 * through SharedPreferenceUtil. A PopupWindow under the email field lists that history, so the
 * user can pick an entry or delete one after confirming. refreshPhoneUser loads the stored history
 * into emailList and the email field.
 */
package com.renreno.ying.login.oversea.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renreno.ying.base.constant.SdkParamOS;
import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.login.oversea.OverseaContact;
import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;
import com.renreno.ying.login.oversea.base.FaceBookLogin;
import com.renreno.ying.login.oversea.base.GoogleLogin;
import com.renreno.ying.login.oversea.base.TokenListener;
import com.renreno.ying.login.oversea.bean.User;
import com.renreno.ying.login.oversea.consts.LoginStateCode;
import com.renreno.ying.login.oversea.util.ClickUtils;
import com.renreno.ying.login.oversea.util.SharedPreferenceUtil;
import com.renreno.ying.login.oversea.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 海外 登录界面
 *
 * 1、注册
 * 2、忘记密码
 * 3、特殊处理：输入账号点下拉框 可 清除历史记录，
 * 如果当前被清除的账号 被选中，则密码框和账号框也会清空
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "YingOS-LoginDialog";
    /**
     * Adapter over emailList that supplies the rows of the drop-down ListView.
     */
    private EmailAdapter adapter;
    /**
     * Created on the first drop-down click, then reused for every later opening.
     */
    private PopupWindow pop;
    private ListView listView;
    EditText emailEt;
    EditText pwdEt;
    /**
     * Shared by login, saveEmailPwd and refreshPhoneUser: it holds the field text read when login
     * starts, or the first stored account after a refresh.
     */
    String emailStr;
    String pwdStr;
    Button btn;
    Context context;
    /**
     * Account history, most recent first. It stays in memory and is written to storage only by
     * saveEmailPwd and by the row delete action.
     */
    List<User> emailList;


    /**
     * The layout is set in the constructor, so the view lookups in onCreate find these views when
     * the dialog is first shown.
     */
    public LoginDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(getLayoutId("yingos_dialog_login"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        emailEt = (EditText) findViewById("yingos_et_login_email");
        pwdEt = (EditText) findViewById("yingos_et_login_pwd");
        //隐形密码方框中非字体显示的圆点点
        pwdEt.setTypeface(Typeface.DEFAULT);
        btn = (Button) findViewById("yingos_btn_login_email");
        btn.setOnClickListener(this);

        // Starts empty. The stored history replaces it only when refreshPhoneUser runs.
        emailList = new ArrayList<>();
        adapter = new EmailAdapter();
        // The ListView is built in code rather than in a layout; setUpEmailListeners uses it as
        // the popup's content.
        listView = new ListView(context);
        listView.setAdapter(adapter);

        findViewById("yingos_btn_login_guest").setOnClickListener(this);
        findViewById("yingos_btn_facebook").setOnClickListener(this);
        findViewById("yingos_btn_google").setOnClickListener(this);
        findViewById("yingos_tv_login_register").setOnClickListener(this);
        findViewById("yingos_tv_login_findpwd").setOnClickListener(this);
        findViewById("yingos_img_login_select").setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick: ");
        // Debounce: a click that follows the previous one too quickly is dropped, so a double tap
        // cannot start two sign-in requests.
        if (ClickUtils.isFastClick()) {
            Log.e(TAG, "onClick  is fast ");
            return;
        }
        int id = view.getId();
        // The email button is matched by its own view id; every other view is matched through a
        // lookup by resource name.
        if (id == btn.getId()) {
            login();
        } else if (id == getId("yingos_btn_login_guest")) {
            guestLogin();
        } else if (id == getId("yingos_btn_facebook")) {
            facebookLogin();
            // The "_1" event is reported as soon as the asynchronous flow starts, before any
            // result is known; the "_2" event is reported only after the server accepts the token.
            OverseaLogic.getInstance().setEventCallBack("lot_log_in", "log_facebook_1");
        } else if (id == getId("yingos_btn_google")) {
            googleLogin();
            OverseaLogic.getInstance().setEventCallBack("lot_log_in", "log_google_1");
        } else if (id == getId("yingos_tv_login_register")) {
            //注册开关
            if ("1".equals(OverseaSP.getSwitchRegister())) {
                ShowTip(languageTips("yingos_registered_closed"));
                return;
            }
            //1.埋点
            OverseaLogic.getInstance().logReport("yingos_register_show");
            OverseaLogic.getInstance().setEventCallBack("lot_sign_up", "sign_up");
            //2. 跳转到 注册页面
            DialogManager.getInstance().showRegister();
            // The register dialog replaces this one, so this dialog closes after asking
            // DialogManager to show it.
            dismiss();
        } else if (id == getId("yingos_img_login_select")) {
            setUpEmailListeners();
            OverseaLogic.getInstance().setEventCallBack("lot_log_in", "log_down");

        } else if (id == getId("yingos_tv_login_findpwd")) {
            DialogManager.getInstance().showForgetPasswd();
            dismiss();
            OverseaLogic.getInstance().setEventCallBack("lot_forget_password", "forget_password");
        }
    }

    /**
     * Checks run in order: email pattern, then non-empty password, then password format. The first
     * failure shows a tip and returns before any request is sent.
     */
    private void login() {
        OverseaLogic.getInstance().logReport("yingos_btn_login_email");
        emailStr = emailEt.getText().toString();
        pwdStr = pwdEt.getText().toString();
        Log.d(TAG, "getToken email: " + emailStr);
        if (!Pattern.matches(SdkParamOS.Regular_email, emailStr)) {
            ShowTip(languageTips("yingos_novalid_email_address"));
            return;
        }
        if (TextUtils.isEmpty(pwdStr)) {
            Log.d(TAG, "密码不能为空");
            ShowTip(languageTips("yingos_pwd_not_empty"));
            return;
        }
        if (!StringUtils.isPwd(pwdStr)) {
            ShowTip(languageTips("yingos_str_pwd"));
            return;
        }
        // The button stays disabled from submission until one of the two callbacks turns it back
        // on, which blocks a second submit while a request is pending.
        btn.setEnabled(false);
        // Email login sends the address as identifier with type "email"; the Facebook and Google
        // paths reuse the same keys with their token and type.
        Map map = new HashMap();
        map.put("identifier", emailStr);
        map.put("identifier_type", "email");
        map.put("password", pwdStr);
        map.put("device_id", OverseaContact.getDistinctId());

        DialogManager.getInstance().showloadProgress();
        OverseaContact.login(map, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.d(TAG, "onSuccess: " + msg);
                ShowTip("success");
                btn.setEnabled(true);
                //登录成功后需要更新用户信息
                OverseaLogic.getInstance().saveUserInfo((String) data, false);
                DialogManager.getInstance().dismissLoadProgress();
                // saveEmailPwd reads emailStr, which was set from the field at the start of
                // login(), and records it only after a successful login.
                OverseaSP.saveLoginName(emailStr);
                saveEmailPwd();
                dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "onFail: " + msg);
                DialogManager.getInstance().dismissLoadProgress();
                btn.setEnabled(true);
                ShowTip(msg);
            }
        });
    }

    /**
     * 游客登录
     */
    public void guestLogin() {
        // Unlike login(), no button is disabled. The progress indicator stays up until either
        // callback hides it.
        OverseaLogic.getInstance().logReport("yingos_btn_login_guest");
        DialogManager.getInstance().showloadProgress();

        // 访问游客接口
        OverseaLogic.getInstance().guestRequest(new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.d(TAG, "游客登录onSuccess: " + msg);
                ShowTip("success");
                DialogManager.getInstance().dismissLoadProgress();
                //登录成功后需要更新用户信息
                OverseaLogic.getInstance().saveUserInfo((String) data, false);
                // The dialog is closed before the guest event is reported.
                dismiss();
                OverseaLogic.getInstance().setEventCallBack("lot_log_in", "log_guest");
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "onFail: " + msg);
                ShowTip(msg);
                DialogManager.getInstance().dismissLoadProgress();
            }

        });
    }

    /**
     * facebook 登录
     */
    private void facebookLogin() {
        //1.埋点
        OverseaLogic.getInstance().logReport("yingos_btn_login_facebook");

        // The progress indicator is shown before Facebook authorization starts. It is hidden on
        // each of the three outcomes: authorization failure, server success and server failure.
        DialogManager.getInstance().showloadProgress();
        FaceBookLogin.getInstance(context).getToken(OverseaLogic.getInstance().getCallbackManager(), new TokenListener() {
            @Override
            public void onFinish(int state, String msg) {
                Log.d(TAG, "facebookLogin onFinish: " + state);
                if (state == LoginStateCode.CODE_SUCCESS) {//facebook授权成功
                    //获取第三方 平台 facebook 返回的token之后 传给我们服务端
                    Map map = new HashMap();
                    // On success the msg parameter carries the Facebook token; on failure the same
                    // parameter carries the message shown to the user.
                    map.put("identifier", msg);
                    map.put("identifier_type", "facebook");
                    map.put("device_id", OverseaContact.getDistinctId());
                    OverseaContact.login(map, new HttpsRequest.RequestCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            Log.d(TAG, "onSuccess: " + msg);
                            DialogManager.getInstance().dismissLoadProgress();
                            OverseaLogic.getInstance().saveUserInfo((String) data, false);
                            OverseaLogic.getInstance().setEventCallBack("lot_log_in", "log_facebook_2");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // The server failure message is only logged here; no tip is shown.
                            Log.d(TAG, "getToken onFail: " + msg);
                            DialogManager.getInstance().dismissLoadProgress();
                        }
                    });
                } else {//授权失败
                    ShowTip(msg);
                    OverseaLogic.getInstance().logReport("yingos_login_facebook_fail", msg);
                    DialogManager.getInstance().dismissLoadProgress();
                }
            }
        });
    }

    /**
     * google login
     */
    private void googleLogin() {
        // The progress indicator is shown only after a token arrives, so the Google sign-in screen
        // runs without it and the failure branch has nothing to hide.
        OverseaLogic.getInstance().logReport("yingos_btn_login_google");
        GoogleLogin.getInstance(context).getToken(new TokenListener() {
            @Override
            public void onFinish(int state, String token) {
                if (state == LoginStateCode.CODE_SUCCESS) {
                    DialogManager.getInstance().showloadProgress();
                    //获取第三方 平台 google 返回的token之后 传给我们服务端
                    Map map = new HashMap();
                    map.put("identifier", token);
                    map.put("identifier_type", "google");
                    map.put("device_id", OverseaContact.getDistinctId());
                    OverseaContact.login(map, new HttpsRequest.RequestCallback() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            Log.d(TAG, "onSuccess: " + msg);
                            DialogManager.getInstance().dismissLoadProgress();
                            OverseaLogic.getInstance().saveUserInfo((String) data, false);
                            OverseaLogic.getInstance().setEventCallBack("lot_log_in", "log_google_2");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Log.e(TAG, "login onFail: " + msg);
                            ShowTip(msg);
                            DialogManager.getInstance().dismissLoadProgress();
                        }
                    });
                } else {
                    // On failure the token parameter carries the error message, which is shown and
                    // reported.
                    ShowTip(token);
                    OverseaLogic.getInstance().logReport("yingos_login_google_fail", token);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown : " + keyCode);
        // Consuming the back key keeps the login dialog from being closed with it; every other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    //刷新显示邮箱并清空密码框
    public void refresh() {
        refreshPhoneUser();
        pwdEt.setText("");
    }

    /**
     * Reads the stored history; the cast relies on the list that saveEmailPwd and the delete
     * action save. Nothing stored, or an empty list, clears the email field. For a stored list [a,
     * b], the field shows a.
     */
    public void refreshPhoneUser() {
        YLog.d(TAG, "查询 refresh");
        Object o = SharedPreferenceUtil.get(context, "YingOS_Email_SP", "emailSP");
        if (o != null) {
            // Replaces the in-memory list, so later saves, selections and deletions act on the
            // stored order.
            emailList = (List<User>) o;
            if (emailList.size() != 0) {
                emailStr = emailList.get(0).getAccount();
            } else {
                emailStr = "";
            }
        } else {
            Log.e(TAG, "refreshPhoneUser object is null ");
            emailStr = "";
        }
        emailEt.setText(emailStr);
    }

    //创建的pop弹窗 显示已保存的邮箱账号
    public void setUpEmailListeners() {
        Log.d(TAG, "setUpEmailListeners: ");
        if (pop == null) {
            // The width is read only when the popup is created, so a later change to the field's
            // width does not affect the reused popup.
            int width = emailEt.getWidth();//获取EditText组件的宽度
            pop = new PopupWindow(listView, width, WindowManager.LayoutParams.WRAP_CONTENT);

            // Being focusable lets the popup take input focus while it is shown.
            pop.setFocusable(true);  // 设置PopWindow可获得焦点
        }
        pop.showAsDropDown(emailEt);//在文本输入框下方弹出
    }

    /**
     * Moves emailStr to the front of the history. For [a, b, c], a login as b finds sign = 1,
     * shifts a into index 1 and puts b at index 0, giving [b, a, c]. For a new account d with [a,
     * b, c, e, f], d is appended (six entries), every entry moves one place right, d goes to index
     * 0, and the last entry is removed, giving [d, a, b, c, e].
     */
    private void saveEmailPwd() {
        Log.d(TAG, "saveEmailPwd: ");
        if (!(pop == null)) {
            pop.dismiss();
        }
        // Nothing is saved for an empty address.
        if (TextUtils.isEmpty(emailStr)) return;

        int sign = -1;
        //先判断邮箱是否已经存在，如果存在找到它所在的位置
        //遍历emaillist 找到和account相同的用户，拿到当前用户在emaillist中对应位置
        for (int i = 0; i < emailList.size(); i++) {
            if (emailList.get(i).getAccount().equals(emailStr)) {
                YLog.d(TAG, "已经有此账号了，要判断密码是否一致");
                sign = i;
            }
        }
        //1、根据sign的值是不是 -1 判断 是否已经有此账号了
        if (sign != -1) {
            // The entry is rebuilt with an empty password, so only the account name is kept.
            User myUser = new User(emailStr, "");
            //将账号所在位置到下标为0上的所有账号都后移一位
            for (int i = sign; i > 0; i--) {
                emailList.set(i, emailList.get(i - 1));
            }
            //将此账号放到emailList最前面
            emailList.set(0, myUser);
        } else { //如果账号不存在
            // The appended element is overwritten by the shift, so the net effect is an insert at
            // index 0.
            emailList.add(new User(emailStr, ""));
            for (int i = emailList.size() - 1; i > 0; i--) {
                emailList.set(i, emailList.get(i - 1));
            }
            emailList.set(0, new User(emailStr, ""));
        }
        Log.d(TAG, "emailList.size():" + emailList.size());
        // Removing a single entry is enough, because each call adds at most one.
        if (emailList.size() > 5) {
            emailList.remove(emailList.size() - 1);
        }
        SharedPreferenceUtil.save(context, "YingOS_Email_SP", "emailSP", emailList);
        // Notifies the adapter so the popup shows the new order the next time it opens.
        adapter.notifyDataSetChanged();
    }

    /**
     * getCount and getItem read the outer emailList field on each call, so a list replaced by
     * refreshPhoneUser is seen without rebuilding the adapter.
     */
    class EmailAdapter extends BaseAdapter {
        LayoutInflater mInflater = LayoutInflater.from(context);

        public EmailAdapter() {
        }

        @Override
        public int getCount() {
            return emailList.size();
        }

        @Override
        public Object getItem(int i) {
            return emailList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The account and password are captured per row for use by the click listeners below.
            final String loginaccount = emailList.get(position).getAccount();
            YLog.d(TAG, "loginaccount===" + loginaccount);

            final String loginpwd = emailList.get(position).getPassword();

            if (convertView == null) {
                //convertView 为空时渲染一次，否则使用缓存引用，避免重复渲染
                holder = new ViewHolder();
                convertView = mInflater.inflate(getLayoutId("yingos_popup"), null);//渲染布局
                holder.view = convertView.findViewById(getId("yingos_tv_account"));
                holder.button = convertView.findViewById(getId("yingos_img_delete"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.view.setText(loginaccount);
            // Listeners are set again on every getView call, so a recycled row acts on its current
            // position and not on the one it was first built for.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YLog.d(TAG, "当前选中的账号:" + loginaccount);
                    YLog.d(TAG, "当前选中的账号的配套密码:" + loginpwd);
                    emailEt.setText(loginaccount);
                    //当账户选择后，则自动将其添加到最前面
                    User tem = emailList.get(position);
                    // Same front-shift as in saveEmailPwd. The new order stays in memory and
                    // reaches storage only when the list is next saved.
                    for (int i = position; i > 0; i--) {
                        emailList.set(i, emailList.get(i - 1));
                    }
                    emailList.set(0, tem);
                    YLog.d(TAG, "emailList:" + emailList.toString());
                    YLog.d(TAG, "position:" + position);

                    // pop is already created here, because rows are only visible inside it.
                    pop.dismiss();
                }
            });
            //处理按钮点击
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(context)
                            .setMessage(languageTips("yingos_tips_delete"))
                            .setNegativeButton(languageTips("yingos_str_cancel"), null)//左边按钮
                            .setPositiveButton(languageTips("yingos_confirm"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The position is read when the user confirms, and the entry
                                    // at that index is removed.
                                    String deletePopAccount = emailList.get(position).getAccount();
                                    String deleteEditAccount = emailEt.getText().toString();
                                    Log.d(TAG, "position:" + position);
                                    Log.d(TAG, "deletePopAccount" + deletePopAccount);
                                    Log.d(TAG, "deleteEditAccount" + deleteEditAccount);
                                    // If the account being deleted is the one in the email field,
                                    // both the email and password fields are cleared.
                                    if (deletePopAccount.equals(deleteEditAccount)) {
                                        Log.d(TAG, "正在准备删除记录的账号");
                                        emailEt.setText("");
                                        pwdEt.setText("");
                                    }
                                    emailList.remove(position);
                                    // Deletion is written to storage at once, unlike a selection.
                                    SharedPreferenceUtil.save(context, "YingOS_Email_SP", "emailSP", emailList);
                                    adapter.notifyDataSetChanged();
                                    // This reloads the list from storage and writes its first
                                    // entry into the email field. After any deletion the field
                                    // therefore shows the newest remaining account, or is empty if
                                    // none remain; the password field stays cleared.
                                    refreshPhoneUser();
                                }
                            })//右边按钮
                            .show();//显示对话框
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView view;
            ImageButton button;

            void setId(int id) {
                view.setId(id);
                button.setId(id);
            }
        }
    }
}
