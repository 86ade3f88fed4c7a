/*
 * Dialog for resetting a forgotten password with an emailed code. A send-code press validates the
 * address, starts a 60-second button countdown and requests a reset_password captcha. Confirm
 * validates the address, the code and both new-password fields before calling the reset endpoint,
 * and returns to login on success. Previously used email accounts are loaded from
 * SharedPreferences into emailList, which the inner adapter feeds to a drop-down popup under the
 * email field; picking an entry moves it to the front, and deleting one rewrites the stored list.
 * refresh clears the inputs, stops the countdown and prefills the first stored account.
 */
package com.renreno.ying.login.oversea.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renreno.ying.login.oversea.OverseaContact;
import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;
import com.renreno.ying.login.oversea.bean.User;
import com.renreno.ying.login.oversea.util.ClickUtils;
import com.renreno.ying.login.oversea.util.SharedPreferenceUtil;
import com.renreno.ying.login.oversea.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ForgetPasswdDialog extends BaseDialog implements View.OnClickListener {

  public static String TAG = "YingOS-ForgetPasswdDialog";
  private EditText emailEt, codeEt, pwdET, pwdAgainET;
  private Button btnSendCode, btn;
  private Context context;
  /**
   * Null until the first code request; cancelDownTimer acts only once it is set.
   */
  private CountDownTimer timer;
  /**
   * Shared by send-code, confirm and refreshPhoneUser, and each of them overwrites it from the
   * field or from storage before use.
   */
  private String mail;
  private EmailAccontAdapter adapter;
  /**
   * Replaced wholesale by refreshPhoneUser; the adapter reads this field on every call, so it uses
   * whichever list is currently assigned.
   */
  List<User> emailList;
  /**
   * Created on the first drop-down open and reused for every later open.
   */
  private PopupWindow pop;
  private ListView listView;

  public ForgetPasswdDialog(Context context) {
    super(context);
    this.context = context;
    setContentView(getLayoutId("yingos_dialog_pwd_forget"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //View
    emailEt = (EditText) findViewById("yingos_et_pwd_forget_email");
    codeEt = (EditText) findViewById("yingos_et_pwd_forget_code");
    pwdET = (EditText) findViewById("yingos_et_pwd_forget_pwd");
    pwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          ShowTip(languageTips("yingos_str_pwd"));
        }
      }
    });
    pwdET.setTypeface(Typeface.DEFAULT);
    pwdAgainET = (EditText) findViewById("yingos_et_pwd_forget_pwd_again");
    pwdAgainET.setTypeface(Typeface.DEFAULT);

    btnSendCode = (Button) findViewById("yingos_btn_pwd_forget_code");
    btn = (Button) findViewById("yingos_btn_pwd_forget_confirm");
    btn.setOnClickListener(this);
    //初始化
    emailList = new ArrayList<>();
    adapter = new EmailAccontAdapter();
    listView = new ListView(context);
    listView.setAdapter(adapter);
    //注册监听
    findViewById("yingos_img_pwd_select").setOnClickListener(this);
    findViewById("yingos_btn_pwd_forget_back").setOnClickListener(this);
    findViewById("yingos_btn_pwd_forget_confirm").setOnClickListener(this);
    btnSendCode.setOnClickListener(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dismiss();
    }
    return false;
  }

  @Override
  public void onClick(View v) {
    if (ClickUtils.isFastClick()){
      Log.e(TAG, "onClick  is fast " );
      return;
    }
    int id = v.getId();
    // Back returns to the login dialog, not to the user center.
    if (id == getId("yingos_btn_pwd_forget_back")) {
      dismiss();
      DialogManager.getInstance().showLogin();
      OverseaLogic.getInstance().setEventCallBack("lot_forget_password","forget_retrun");
    } else if (id == getId("yingos_btn_pwd_forget_code")) {
      ToAttainVerify();
      OverseaLogic.getInstance().setEventCallBack("lot_forget_password","forget_send");
    } else if (id == getId("yingos_img_pwd_select")) {
      setUpEmailListeners();
      OverseaLogic.getInstance().setEventCallBack("lot_forget_password","forget_down");
    } else if (id == btn.getId()) {
      getpwdback();
    }
  }

  /**
   * An empty address, or one that fails SdkParamOS.Regular_email, shows a tip and neither starts
   * the countdown nor sends a request.
   */
  private void ToAttainVerify() {
    mail = emailEt.getText().toString().trim();
    if (TextUtils.isEmpty(mail) || !Pattern.matches(SdkParamOS.Regular_email, mail)) {
      ShowTip(languageTips("yingos_novalid_email_address"));
      return;
    }
    // The countdown starts before the request, so the button stays locked for the full period even
    // when the request fails.
    countDownTimer();
    attainEmailRequest();
  }

  private void countDownTimer() {
    // Runs for 60 s with 1 s ticks. Each tick disables the button and shows whole seconds left by
    // integer division, e.g. 42500 ms left shows as "42 s". onFinish restores the button and its
    // label.
    timer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        btnSendCode.setEnabled(false);
        btnSendCode.setText(millisUntilFinished / 1000 + " s");
      }
      @Override
      public void onFinish() {
        btnSendCode.setEnabled(true);
        btnSendCode.setText(languageTips("yingos_verification_code"));
      }
    }.start();
  }

  /**
   * Unlocks the button and restores its label itself, because a cancelled CountDownTimer never
   * calls onFinish.
   */
  private void cancelDownTimer() {
    if (timer != null){
      btnSendCode.setEnabled(true);
      btnSendCode.setText(languageTips("yingos_verification_code"));
      timer.cancel();
    }
  }

  /**
   * Requests a reset_password code for the address in mail. Success shows a localized sent notice,
   * failure shows the server message, and neither callback touches the countdown.
   */
  private void attainEmailRequest() {
    Map<String, String> params = new HashMap<>();
    params.put("action", "reset_password");
    params.put("identifier", mail);
    params.put("identifier_type", "email");
    OverseaContact.captcha(params, new HttpsRequest.RequestCallback() {
      @Override
      public void onSuccess(String message, Object data) {
        Log.d(TAG, "onSuccess: " + message);
        ShowTip( languageTips("yingos_verify_code_send_to_your_mail"));
      }
      @Override
      public void onFail(int code, String message) {
        Log.d(TAG, "onFail: " + message);
        ShowTip(message);
      }
    });
  }

  private void getpwdback() {

    mail = emailEt.getText().toString().trim();
    String code = codeEt.getText().toString().trim();
    String pwd = pwdET.getText().toString().trim();
    String pwdAgain = pwdAgainET.getText().toString().trim();

    //检验账号密码格式
    boolean isAc = Pattern.matches(SdkParamOS.Regular_email, mail);
    if (!isAc) {
      ShowTip(languageTips("yingos_novalid_email_address"));
      return;
    }
    if (TextUtils.isEmpty(code)) {
      ShowTip( languageTips("yingos_verify_code_not_empty"));
      return;
    }
    // Only the new password is format-checked; the confirm copy is covered by the equality check
    // below it.
    boolean ispwd = StringUtils.isPwd(pwd);
    if (!ispwd) {
      ShowTip(languageTips("yingos_str_pwd"));
      return;
    }
    if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
      Log.d(TAG, "密码不能为空");
      ShowTip(languageTips("yingos_pwd_not_empty"));
      return;
    }
    if (!pwd.equals(pwdAgain)) {
      ShowTip(languageTips("yingos_pwd_not_match"));
      return;
    }
    //请求接口
    HashMap<String, String> params = new HashMap<>();
    params.put("identifier", mail);
    params.put("identifier_type", "email");
    params.put("captcha", code);
    params.put("password", pwd);
    DialogManager.getInstance().showloadProgress();
    btn.setEnabled(false);
    OverseaContact.pwdReset(params, new HttpsRequest.RequestCallback() {
      @Override
      public void onSuccess(String message, Object data) {
        DialogManager.getInstance().dismissLoadProgress();
        // Success opens login before this dialog closes, and refresh then resets the fields, the
        // timer and the stored-account prefill.
        DialogManager.getInstance().showLogin();
        Log.d(TAG, "onSuccess: " + message);
        ShowTip(message);
        dismiss();
        refresh();
        btn.setEnabled(true);
        OverseaLogic.getInstance().setEventCallBack("lot_forget_password","forget_confirm");
      }

      @Override
      public void onFail(int code, String message) {
        DialogManager.getInstance().dismissLoadProgress();
        Log.d(TAG, "onFail: " + message);
        ShowTip(message);
        btn.setEnabled(true);
      }
    });
  }


  public void refresh() {
    codeEt.setText("");
    pwdET.setText("");
    pwdAgainET.setText("");
    emailEt.setFocusable(true);
    emailEt.setFocusableInTouchMode(true);
    emailEt.requestFocus();
    // Cancelling the countdown means a reopened dialog can request a new code at once.
    cancelDownTimer();
    refreshPhoneUser();
  }


  public void refreshPhoneUser() {
    YLog.d(TAG, "查询 refresh");
    // Reads the account list stored under emailSP in YingOS_Email_SP. The cast expects a
    // List<User>, which is what the delete handler saves.
    Object o = SharedPreferenceUtil.get(context, "YingOS_Email_SP", "emailSP");
    //判空
    if (o != null) {
      List<User> list = (List<User>) o;
      emailList = list;
      // The first stored account becomes mail and the field text; an empty list or nothing stored
      // gives an empty string. When nothing is stored, emailList keeps its previous contents.
      if (emailList.size() != 0) {
        mail = emailList.get(0).getAccount();
      } else {
        mail = "";
      }
    } else {
      Log.e(TAG, "refreshPhoneUser object is null ");
      mail = "";
    }
    emailEt.setText(mail);
  }


  public void setUpEmailListeners() {
    Log.d(TAG, "setUpEmailListeners: ");
    // The popup width comes from the email field at the first open and is kept afterwards; setting
    // it focusable lets the popup take focus while it is shown.
    if (pop == null) {
      pop = new PopupWindow(listView, emailEt.getWidth(),
          ViewGroup.LayoutParams.WRAP_CONTENT);
      pop.setFocusable(true);
    }
    pop.showAsDropDown(emailEt);
  }

  /**
   * Adapter over the outer emailList. Rows are inflated from yingos_popup and reused through
   * ViewHolder tags.
   */
  class EmailAccontAdapter extends BaseAdapter {
    LayoutInflater mInflater = LayoutInflater.from(context);

    public EmailAccontAdapter() {
    }

    @Override
    public int getCount() {
      return emailList.size();
    }

    @Override
    public Object getItem(int position) {
      return emailList.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Row ids are simply the positions.
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

      final String loginaccount = emailList.get(position).getAccount();

      YLog.d(TAG, "loginaccount===" + loginaccount);

      ViewHolder holder;
      // A null convertView means no recycled row is available, so a new row is inflated and its
      // views are cached in its tag.
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = mInflater.inflate(getLayoutId("yingos_popup"), null);
        holder.view = convertView.findViewById(getId("yingos_tv_account"));
        holder.button = (ImageButton) convertView.findViewById(getId("yingos_img_delete"));
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.view.setText(loginaccount);
      // Listeners are reattached on every bind because a reused row may now show a different
      // position.
      holder.view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          YLog.d(TAG, "当前选中的账号:" + loginaccount);
          emailEt.setText(loginaccount);
          User user = emailList.get(position);
          // Shifts the entries above the selected one down by one and puts the selected one first,
          // e.g. [A,B,C] with C chosen becomes [C,A,B]. The new order is held only in memory and
          // is not saved.
          for (int i = position; i > 0; i--) {
            emailList.set(i, emailList.get(i - 1));
          }
          emailList.set(0, user);
          YLog.d(TAG, "emailList:" + emailList.toString());
          YLog.d(TAG, "position:" + position);
          pop.dismiss();
        }
      });

      holder.button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Deletion asks for confirmation first, and only the positive button removes anything.
          new AlertDialog.Builder(context)
              .setMessage("确认是否清除账号信息？")
              .setNegativeButton("取消", null)
              .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                  String deletePopAccount = emailList.get(position).getAccount();
                  String deleteEditAccount = emailEt.getText().toString();
                  Log.d(TAG, "position:" + position);
                  Log.d(TAG, "deletePopAccount" + deletePopAccount);
                  Log.d(TAG, "deleteEditAccount" + deleteEditAccount);
                  // If the account being removed is the one currently in the field, the field is
                  // cleared.
                  if (deletePopAccount.equals(deleteEditAccount)) {
                    Log.d(TAG, "正在准备删除记录的账号");
                    emailEt.setText("");
                  }
                  // The removal is saved at once; refreshPhoneUser then reloads the saved list and
                  // prefills its first account, or leaves the field blank if none remain.
                  emailList.remove(position);
                  SharedPreferenceUtil.save(context, "YingOS_Email_SP", "emailSP", emailList);
                  adapter.notifyDataSetChanged();
                  refreshPhoneUser();
                }
              }).show();
        }
      });
      return convertView;
    }

    class ViewHolder {
      TextView view;
      ImageButton button;

      /**
       * Assigns the same id to both the text view and the delete button.
       */
      void setId(int id) {
        view.setId(id);
        button.setId(id);
      }
    }

  }

}
