/*
 * Names of the login UI layouts and of their views, grouped by screen. Each DIALOG_ value names
 * one screen, and the constants after it name that screen's fields, buttons and labels, up to the
 * next DIALOG_ constant. Every value is a plain string starting with yingos_. The compiler never
 * checks these strings against any layout, so a misspelt value still builds.
 */
package com.renreno.ying.login.oversea.consts;

public class ViewId {

    /**
     * Login screen: account and password fields, an agreement tick, four login buttons (email,
     * Facebook, Google and guest), and the register and find-password links.
     */
    public static final String DIALOG_LOGIN = "yingos_dialog_login";
    public static final String ET_LOGIN_EMAIL = "yingos_et_login_email";//登录账号

    public static final String ET_LOGIN_PWD = "yingos_et_login_pwd";//登录密码
    public static final String IMG_LOGIN_SELECT = "yingos_img_login_select";//勾选用户协议

    public static final String BTN_LOGIN_EMAIL = "yingos_btn_login_email";//邮箱登录
    /**
     * The value drops the login segment that the constant name carries, and so does the Google
     * button on the next line.
     */
    public static final String BTN_LOGIN_FACEBOOK = "yingos_btn_facebook";//facebook登录
    public static final String BTN_LOGIN_GOOGLE = "yingos_btn_google";//Google登录
    public static final String BTN_LOGIN_GUEST = "yingos_btn_login_guest";//游客登录

    public static final String TV_LOGIN_REGISTER = "yingos_tv_login_register";//注册按钮
    /**
     * The value ends in findpwd rather than pwd, so search by the value when locating this view.
     */
    public static final String TV_LOGIN_PWD = "yingos_tv_login_findpwd";//找回密码按钮


    /**
     * Register screen: email, password, password confirmation and code fields, the agreement box,
     * send-code and register buttons, a back button, and the agreement and privacy links.
     */
    public static final String DIALOG_REGISTER = "yingos_dialog_register";//注册弹窗
    public static final String ET_REGISTER_EMAIL = "yingos_et_register_email";//邮箱账号

    public static final String ET_REGISTER_PWD = "yingos_et_register_pwd";//设置密码
            public static final String ET_REGISTER_PWD_CONFIRM = "yingos_et_register_pwd_confirm";//确认密码
    public static final String ET_REGISTER_CODE = "yingos_et_register_code";//邮箱验证码
    public static final String CB_REGISTER_AGREEMENT  = "yingos_cb_register_agreement";//勾选用户协议
    public static final String BTN_REGISTER_CODE = "yingos_btn_register_code";//邮箱验证码

    public static final String BTN_REGISTER = "yingos_btn_register";//立即注册
    public static final String BTN_REGISTER_back = "yingos_btn_register_back";//返回按钮
    public static final String TV_REGISTER_AGREEMENT = "yingos_tv_register_agreement";//用户协议
    public static final String TV_REGISTER_PROTOCOL = "yingos_tv_register_protocol";//隐私政策

    /**
     * Guest prompt with two choices: go to binding or cancel.
     */
    public static final String DIALOG_TOURIST = "yingos_dialog_tourist";//游客弹窗
    public static final String BTN_TOURIST_TO = "yingos_btn_tourist_tips_to";//前去绑定按钮
    public static final String BTN_TOURIST_CANCEL = "yingos_btn_tourist_tips_cancel";//取消按钮

    /**
     * User center: an account row showing the email, then rows for password change, agreement,
     * privacy, three community links and logout.
     */
    public static final String DIALOG_USER_CENTER = "yingos_dialog_user_center";//用户中心弹窗
    /**
     * The value yingos_ll_account omits the center segment, and so does yingos_tv_account on the
     * next line.
     */
    public static final String LL_CENTER_ACCOUNT = "yingos_ll_account";//账户按钮
    public static final String TV_CENTER_EMAIL = "yingos_tv_account";//账户按钮邮箱

    public static final String LL_CENTER = "yingos_ll_center";//用户中心Dialog
    public static final String LL_CENTER_PWD  = "yingos_ll_center_pwd";//修改密码
    public static final String LL_CENTER_AGREEMENT = "yingos_ll_center_agreement";//用户协议
    public static final String LL_CENTER_POLICY = "yingos_ll_center_policy";//隐私政策

    public static final String LL_CENTER_FB = "yingos_ll_center_fb";//facebook
    public static final String LL_CENTER_LINE = "yingos_ll_center_line";//line
    public static final String LL_CENTER_DISCORD = "yingos_ll_center_discord";//discord
    public static final String LL_CENTER_LOGOUT = "yingos_ll_center_logout";//退出登录

    /**
     * Password recovery: email and code fields, the new password entered twice, and send-code,
     * back and confirm buttons.
     */
    public static final String DIALOG_PWD_FORGET = "yingos_dialog_pwd_forget";//找回密码
    public static final String ET_PWD_FORGET_EMAIL = "yingos_et_pwd_forget_email";//请输入邮箱账号
    public static final String ET_PWD_FORGET_CODE = "yingos_et_pwd_forget_code";//请输入验证码
    public static final String ET_PWD_FORGET_PWD = "yingos_et_pwd_forget_pwd";//请输入新密码
    public static final String ET_PWD_FORGET_PWD_AGAIN = "yingos_et_pwd_forget_pwd_again";//请再次输入新密码
    public static final String BTN_PWD_FORGET_CODE = "yingos_btn_pwd_forget_code";//邮箱验证码
    public static final String BTN_PWD_FORGET_BACk = "yingos_btn_pwd_forget_back";//返回按钮
    public static final String BTN_PWD_FORGET_CONFIRM = "yingos_btn_pwd_forget_confirm";//确定按钮

    /**
     * Password change: old password, new password and its confirmation, an agreement tick, the
     * current account row with its email, and return and confirm buttons.
     */
    public static final String DIALOG_PWD_CHANGE = "yingos_dialog_pwd_change";//修改密码
    public static final String ET_PWD_CHANGE_PWD_OLD = "yingos_et_pwd_change_pwd_old";//旧密码
    public static final String ET_PWD_CHANGE_PWD = "yingos_et_pwd_change_pwd";//新密码
    public static final String ET_PWD_CHANGE_PWD_CONFIRM = "yingos_et_pwd_change_pwd_confirm";//确认新密码
    public static final String IMG_PWD_SELECT = "yingos_img_pwd_select";//勾选协议

    public static final String LL_PWD_CHANGE_PWD_ACCOUNT = "yingos_ll_pwd_change_account";//旧账号
    public static final String TV_PWD_CHANGE_PWD_ACCOUNT = "yingos_tv_pwd_change_account";//旧账号邮箱

    public static final String BTN_PWD_CHANGE_RERUEN = "yingos_btn_pwd_change_return";//返回按钮
    public static final String BTN_PWD_CHANGE_CONFIRM = "yingos_btn_pwd_change_confirm";//完成按钮

    /**
     * Binding options for a guest account: Google, Facebook or email, plus a back button.
     */
    public static final String DIALOG_BIND = "yingos_dialog_bind";//游客绑定
    public static final String BTN_BIND_GOOGLE = "yingos_btn_bind_google";//google绑定
    public static final String BTN_BIND_FACEBOOK = "yingos_btn_bind_facebook";//facebook绑定
    public static final String BTN_BIND_EMAIL = "yingos_btn_bind_email";//邮箱绑定
    public static final String BTN_BIND_BACK = "yingos_btn_bind_back";//返回按钮

    /**
     * Email binding choice: new account, existing account or back.
     */
    public static final String DIALOG_BIND_CHOOSE = "yingos_dialog_mail_bind_choose";//邮箱绑定选择弹窗
    public static final String BTN_BIND_CHOOSE_NEW = "yingos_bind_choose_new";//新账号
    public static final String BTN_BIND_CHOOSE_OLD = "yingos_bind_choose_old";//老账号
    public static final String BTN_BIND_CHOOSE_BACK = "yingos_btn_bind_Choose_back";//返回按钮

    /**
     * Form for binding a new email: email, the password twice and a code, with send-code, close,
     * back and confirm buttons.
     */
    public static final String DIALOG_BIND_EMAIL = "yingos_dialog_bind_email";//新邮箱绑定页面
    public static final String ET_BIND_EMAIL_EMAIL = "yingos_et_bind_email_email";//新邮箱账号
    public static final String ET_BIND_EMAIL_PWD = "yingos_et_bind_email_pwd";//输入密码
    public static final String ET_BIND_EMAIL_PWD_CONFIRM = "yingos_et_bind_email_pwd_confirm";//确认新密码
    public static final String ET_BIND_EMAIL_CODE = "yingos_et_bind_email_code";//请输入验证码
    public static final String BTN_BIND_EMAIL_CODE = "yingos_btn_bind_email_code";//邮箱验证码按钮
    public static final String BTN_BIND_EMAIL_CLOSE = "yingos_btn_bind_email_close";//点击关闭按钮
    public static final String BTN_BIND_EMAIL_BACK = "yingos_btn_bind_email_back";//点击返回按钮
    public static final String BTN_BIND_EMAIL_CONFIRM = "yingos_btn_bind_email_confirm";//点击确定按钮

    /**
     * Form for binding an existing email: email and code only, with send-code, close, back and
     * confirm buttons, and no password fields, unlike the new-account form.
     */
    public static final String DIALOG_BIND_EMAIL_OLD = "yingos_dialog_bind_email_old";//老邮箱绑定页面
    public static final String ET_BIND_EMAIL_EMAIL_OLD = "yingos_et_bind_email_email_old";//老邮箱账号
    public static final String ET_BIND_EMAIL_OLD_CODE = "yingos_et_bind_email_old_code";//请输入验证码
    public static final String BTN_BIND_EMAIL_OLD_CODE = "yingos_btn_bind_email_old_code";//邮箱验证码按钮
    public static final String BTN_BIND_EMAIL_OLD_CLOSE = "yingos_btn_bind_email_old_close";//点击关闭按钮
    public static final String BTN_BIND_EMAIL_OLD_BACK = "yingos_btn_bind_email_old_back";//点击返回按钮
    public static final String BTN_BIND_EMAIL_OLD_CONFIRM = "yingos_btn_bind_email_confirm";//点击确定按钮

    /**
     * Loading dialog and its progress entry.
     */
    public static final String DIALOG_LOADING = "yingos_dialog_load";//加载弹窗
    public static final String STYLE_DIALOG_LOADING = "yingos_load_progress";//加载条

    /**
     * Gift dialog with a go button and an entry for the gift link.
     */
    public static final String DIALOG_GIFT = "yingos_dialog_gift";//礼包弹窗
    public static final String BTN_GIFT_CONFIRM = "yingos_btn_gift";//点击前往按钮
    public static final String TV_GIFT_URL = "yingos_gift_url";//礼包链接

}
