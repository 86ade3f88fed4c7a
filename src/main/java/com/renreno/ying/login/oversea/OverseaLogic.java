/*
 * Singleton behind an overseas account and sharing layer for a game. init reads server switches
 * and user-center links, and settles a device distinct id once the ad id arrives; onCreate binds
 * the Activity, the dialog manager, the Facebook share dialog and any saved language. login and
 * quickLogin check the login switch, then validate a stored token or fall back to guest login or
 * the login dialog, and every success ends in Message, which sends JSON to the login handler. init
 * must run before onCreate, because initFBShare registers on the callbackManager that init
 * creates, and activity results must be passed to onActivityResult so Facebook and Google
 * callbacks fire.
 */
package com.renreno.ying.login.oversea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.plugin.interfaces.PluginResultHandler;
import com.renreno.ying.base.utils.GoogleAdUtils;
import com.renreno.ying.base.utils.ImgHttpUtils;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.PhoneUtils;
import com.renreno.ying.base.utils.ResourceUtils;
import com.renreno.ying.base.utils.Utils;
import com.renreno.ying.login.oversea.base.DialogManager;
import com.renreno.ying.login.oversea.base.GoogleLogin;
import com.renreno.ying.login.oversea.bean.UhLinks;
import com.renreno.ying.login.oversea.chaos.ChaosSP;
import com.renreno.ying.login.oversea.consts.LoginStateCode;
import com.renreno.ying.login.oversea.util.ToastUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one result handler per kind of operation; each call to login, quickLogin, bind, changePwd
 * or doFacebookShare replaces the previous handler of its kind, so results reach the most recent
 * caller.
 */
public class OverseaLogic {
    private final static String TAG = "YingOS-Logic";
    /**
     * Created lazily by getInstance, which does no locking.
     */
    private static OverseaLogic s_instance;
    /**
     * Created in init; it receives every activity result through onActivityResult and is where the
     * share dialog's callback is registered.
     */
    private CallbackManager callbackManager;
    private DialogManager dialogManager;
    private ShareDialog shareDialog = null;
    private  PluginResultHandler shareHandler = null;
    /**
     * Set in onCreate; Google logout, the terms and privacy lookups and bindFCMAccount all read
     * it, so they need onCreate to have run.
     */
    private Activity mContext;
    /**
     * Not persisted: it is false in each new process until Message sets it, and logout clears it;
     * showUserCenter refuses to open while it is false.
     */
    private boolean mIsLogin;
    /**
     * Replaced as a whole by initCenterData, so a second init replaces the links instead of
     * appending to them.
     */
    private List<UhLinks> mList = new ArrayList<>();

    private PluginResultHandler mPluginResultHandler; // login
    private PluginResultHandler mEventHandler; //event
    private PluginResultHandler mBindHandler; //bind
    private PluginResultHandler mChangePwdHandler; //changePwd
    private PluginResultHandler mLogoutListener; //logout

    public static OverseaLogic getInstance() {
        if (s_instance == null) {
            s_instance = new OverseaLogic();
        }
        return s_instance;
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        Log.d(TAG, "init: ");
        ChaosSP.getInstance().iniContext(context);
        // The init event is reported before the server call, so it is sent even when gameInfo
        // later fails.
        logReport("yingos_login_init");
        callbackManager = CallbackManager.Factory.create();
        initData(context);
        OverseaContact.gameInfo(new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                Log.d(TAG, "gameInfo onSuccess: " + msg);
                try {
                    // Expects a body of the form {"data":{...}}; the switches are stored as raw
                    // strings, and optString stores an empty string when a key is absent,
                    // overwriting the earlier value.
                    JSONObject jsonObject = new JSONObject((String) data);
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    String disReg = jsonData.optString("dis_reg");
                    String disLogin = jsonData.optString("dis_login");
                    OverseaSP.saveSwitchRegister(disReg);
                    OverseaSP.saveSwitchLogin(disLogin);
                    // float_window is saved only when present, so a missing key keeps whatever
                    // value was stored before.
                    if (jsonData.has("float_window")) {
                        String floatWindow = jsonData.optString("float_window");
                        OverseaSP.saveFloatWindow(floatWindow);
                        OverseaContact.iniFloatData();
                    }
                    if (jsonData.has("uh_links")) {
                        initCenterData(context, jsonData.getString("uh_links"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "gameInfo onFail: " + msg);
            }
        });
    }

    /**
     * Each entry needs jump_url and an icon_name object, because getString and getJSONObject throw
     * without them; icon_url and the three names fall back to empty strings. An exception ends the
     * loop but keeps earlier entries: if the third of four entries lacks jump_url, mList holds two
     * links. The icon bitmap is requested for each entry as soon as it is parsed.
     */
    private void initCenterData(Context context, String uh_links) {
        mList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(uh_links);
            for (int i = 0; i < jsonArray.length(); i++) {
                UhLinks uhLinks = new UhLinks();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                uhLinks.setIcon_url(jsonObject.optString("icon_url"));
                uhLinks.setJump_url(jsonObject.getString("jump_url"));
                UhLinks.IconNameBean iconNameBean = new UhLinks.IconNameBean();
                JSONObject IconObject = jsonObject.getJSONObject("icon_name");
                iconNameBean.setEnUS(IconObject.optString("en-US"));
                iconNameBean.setZhCN(IconObject.optString("zh-CN"));
                iconNameBean.setZhTW(IconObject.optString("zh-TW"));
                uhLinks.setIcon_name(iconNameBean);
                Log.d(TAG, "initFloatData icon_url : " + uhLinks.getIcon_url());
                Log.d(TAG, "initFloatData en-US : " + uhLinks.getIcon_name().getEnUS());
                mList.add(uhLinks);
                ImgHttpUtils.getInstance().getBitmap(context, uhLinks.getIcon_url());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<UhLinks> getUhLinksData() {
        // Reverses a copy, so every caller gets the same reversed order and the stored list keeps
        // the parsed order.
        List<UhLinks> list = new ArrayList<>(mList);
        Collections.reverse(list);
        return list;
    }

    /**
     * The distinct id is chosen in priority order: an id already stored in OverseaSP, then the one
     * in ChaosSP, then the Google ad id, then a generated value. Both reports run after every ad
     * id read, even when the stored id is kept.
     */
    private void initData(Context context) {
        Log.d(TAG, "initData: ");
        //google ad id获取
        GoogleAdUtils.getGGAdId(context, new GoogleAdUtils.OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String gaid) {
                Log.d(TAG, "onGoogleAdIdRead: " + gaid);
                OverseaSP.saveAdId(gaid);
                String distinctId = OverseaSP.getDistinctId();
                Log.d(TAG, "onGoogleAdIdRead distinctId : " + distinctId);
                if (TextUtils.isEmpty(distinctId)) {
                    String chaosDistinctId = ChaosSP.getInstance().getDistinctId();
                    Log.d(TAG, "onGoogleAdIdRead chaosDistinctId : " + chaosDistinctId);
                    if (!TextUtils.isEmpty(chaosDistinctId)) {
                        OverseaSP.saveDistinctId(chaosDistinctId);
                        //通过CHAOS分配的distId保存到本地。
                    } else {
                        if (TextUtils.isEmpty(gaid)) {
                            // Example: the UUID 123e4567-e89b-12d3-a456-426614174000 becomes
                            // 0123e4567e89b12d3a456426614174000, thirty-three characters.
                            String distIdUUID = "0" + UUID.randomUUID().toString().replace("-", "");
                            Log.d(TAG, "onGoogleAdIdRead UUID : " + distIdUUID);
                            OverseaSP.saveDistinctId(distIdUUID);  //使用UUID补齐distinctId
                        } else {
                            OverseaSP.saveDistinctId(gaid);
                        }
                    }
                }
                // The ad id is saved at the top of this callback, so deviceReport below sends the
                // value just read.
                logReport("yingos_login_adid"); //上报id
                deviceReport();  //上报id
            }
        });
    }



    /**
     * Must run after init; it also stores the Activity that later Google logout and language
     * lookups use.
     */
    public void onCreate(Activity app) {
        mContext = app;
        dialogManager = DialogManager.getInstance();
        dialogManager.init(app);
        initFBShare();
        // 语言设置
        if (!"-1".equals(OverseaSP.getLanguageCode())) {
            setSdkLanguage(app, Integer.valueOf(OverseaSP.getLanguageCode()));
        }
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    /**
     * The handler is stored before the switch check, so a blocked call still replaces the previous
     * handler but receives no result.
     */
    public void login(Activity context, PluginResultHandler handler) {
        mPluginResultHandler = handler;

        if (processLoginAndGuestSwitch(context)) return;
        // Without a token the login dialog is shown; with one the server validates it, a success
        // reuses the stored id and token, and a failure clears the stored user and opens the
        // dialog.
        if(TextUtils.isEmpty(OverseaSP.getToken())) {
            logReport("yingos_login_show");
            showLoginDialog(context);
        }else {
            DialogManager.getInstance().showloadProgress();
            //验证token
            OverseaContact.validateToken(new HttpsRequest.RequestCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    DialogManager.getInstance().dismissLoadProgress();
                    ToastUtils.showShort(context, "Success");
                    // A reused token counts as a returning user, so isNew in the result is
                    // reported as 0.
                    OverseaSP.saveIsLoginFirst(0);
                    Message(LoginStateCode.CODE_SUCCESS, OverseaSP.getUserId(), OverseaSP.getToken());
                }

                @Override
                public void onFail(int code, String msg) {
                    DialogManager.getInstance().dismissLoadProgress();
                    //验证失败，清除登录信息
                    OverseaSP.clearUserInfo();
                    showLoginDialog(context);
                }
            });
        }
    }

    /**
     * 快速登录：无token时游客登录，有token时验证token
     *
     * @param context
     * @param handler
     */
    public void quickLogin(Activity context, PluginResultHandler handler) {
        // Same token path as login, but with no token it tries a guest login first and opens the
        // login dialog only when that fails.
        mPluginResultHandler = handler;
        //判断登录接口状态。
        if (processLoginAndGuestSwitch(context)) return;
        if (TextUtils.isEmpty(OverseaSP.getToken())) {
            //先获取游客账号
            guestRequest(new HttpsRequest.RequestCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    //登录成功-下一步
                    Log.d(TAG, "游客登录onSuccess: " + msg);
                    ToastUtils.showShort(context, "Success");
                    DialogManager.getInstance().dismissLoadProgress();
                    //保存
                    OverseaLogic.getInstance().saveUserInfo((String)data, false);
                }

                @Override
                public void onFail(int code, String msg) {
                    //登录失败
                    Log.d(TAG, "onFail: " + msg);
                    DialogManager.getInstance().dismissLoadProgress();
                    ToastUtils.showShort(context, msg);
                    showLoginDialog(context); //尝试失败打开loginDialog
                }
            });
        } else {
            DialogManager.getInstance().showloadProgress();
            //验证token
            OverseaContact.validateToken(new HttpsRequest.RequestCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    DialogManager.getInstance().dismissLoadProgress();
                    ToastUtils.showShort(context, "Success");
                    OverseaSP.saveIsLoginFirst(0);
                    Message(LoginStateCode.CODE_SUCCESS, OverseaSP.getUserId(), OverseaSP.getToken());
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.d(TAG, "onFail: " + msg);
                    // The login type is read before clearUserInfo because clearing removes it.
                    String loginType = OverseaSP.getLoginType();
                    //验证失败，清除登录信息
                    OverseaSP.clearUserInfo();
                    // A rejected guest session is renewed with another guest login under the same
                    // distinct id; other account types go to the login dialog.
                    if ("guest".equals(loginType)) {
                        //重新请求登录
                        guestRequest(new HttpsRequest.RequestCallback() {
                            @Override
                            public void onSuccess(String msg, Object data) {
                                //登录成功-下一步
                                Log.d(TAG, "游客登录onSuccess: " + msg);
                                ToastUtils.showShort(context, "Success");
                                DialogManager.getInstance().dismissLoadProgress();
                                //保存
                                OverseaLogic.getInstance().saveUserInfo((String)data, false);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                //登录失败
                                Log.d(TAG, "onFail: " + msg);
                                DialogManager.getInstance().dismissLoadProgress();
                                ToastUtils.showShort(context, msg);
                                showLoginDialog(context); //尝试失败打开loginDialog
                            }
                        });
                    } else {
                        DialogManager.getInstance().dismissLoadProgress();
                        showLoginDialog(context); //尝试失败打开loginDialog
                    }
                }
            });
        }
    }

    /**
     * Returns true, after a toast, when the stored login switch is "1", so the callers stop; the
     * register switch is not consulted here.
     */
    private boolean processLoginAndGuestSwitch(Activity context) {
        //登录已关闭
        if ("1".equals(OverseaSP.getSwitchLogin())) {
            ToastUtils.showShort(context, context.getResources().getString(ResourceUtils.getStringId(context, "yingos_sign_closed")));
            return true;
        }
        return false;
    }

    /**
     * The distinct id is sent as both device_id and identifier; the outcome goes to the caller's
     * callback.
     */
    public void guestRequest(HttpsRequest.RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", OverseaContact.getDistinctId());
        params.put("identifier", OverseaContact.getDistinctId());
        params.put("identifier_type", "guest");
        OverseaContact.login(params, callback);
    }

    /**
     * Ignores context and opens the dialog through the DialogManager singleton.
     */
    private void showLoginDialog(Activity context) {
        DialogManager.getInstance().showLogin();
    }

    /**
     * The result arrives later through setChangePwdHandler.
     */
    public void changePwd(Activity context, PluginResultHandler handler) {
        mChangePwdHandler = handler;
        DialogManager.getInstance().showChangePasswd();
    }

    /**
     * The bind event is sent before the dialog opens; with no event handler set it is dropped.
     */
    public void bind(Activity context, PluginResultHandler handler) {
        mBindHandler = handler;
        OverseaLogic.getInstance().setEventCallBack("lot_bind_account","account_id");
        DialogManager.getInstance().showBind();
    }

    /**
     * saveUserInfo calls this on a bind success, with the account type as the message.
     */
    public void setBindHandler(int code, String msg) {
        if (mBindHandler != null) {
            mBindHandler.onHandlePluginResult(new PluginResult(code, msg));
        }
    }

    public void setChangePwdHandler(int code, String msg) {
        if (mChangePwdHandler != null) {
            mChangePwdHandler.onHandlePluginResult(new PluginResult(code, msg));
        }
    }

    /**
     * Expects {"data":{"openid","token","account_type","is_new"}} with is_new an int. All four
     * fields are read before any is saved, so a missing field leaves stored state unchanged and
     * sends no result to either handler. With isBind true the result goes to the bind handler
     * instead of the login handler.
     */
    public void saveUserInfo(String data, boolean isBind) {
        Log.d(TAG, "saveUserInfo: isBind:" + isBind);
        try {
            JSONObject object = new JSONObject(data);
            JSONObject jsonObject = object.getJSONObject("data");
            String userId = jsonObject.getString("openid");
            String token = jsonObject.getString("token");
            String accountType = jsonObject.getString("account_type");
            int isNew = jsonObject.getInt("is_new");
            OverseaSP.saveUserID(userId);
            OverseaSP.saveToken(token);
            OverseaSP.saveLoginType(accountType);
            OverseaSP.saveIsLoginFirst(isNew);
            if (!isBind) { //登录
                Message(LoginStateCode.CODE_SUCCESS, userId, token);
            } else { //绑定
                setBindHandler(LoginStateCode.CODE_SUCCESS, accountType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the login result first, then marks the user logged in, closes the dialog, shows the
     * float window and binds the FCM token. dialogManager is set in onCreate. Any exception here is logged and swallowed
     * after the game has already received the result.
     */
    public void Message(int code, String userID, String token) {
        try {
            JSONObject data = new JSONObject();
            data.put("userID", userID);
            data.put("token", token);
            data.put("appID", OverseaSP.getAppId());
            data.put("accountType", OverseaSP.getLoginType());
            // Comes from is_new saved by saveUserInfo, or 0 after a token validation.
            data.put("isNew", OverseaSP.getIsLoginFirst());
            YLog.d(TAG, "Message: userID===" + userID);
            loginCallback(code, data.toString());
            mIsLogin = true;
            dialogManager.close();
            OverseaContact.showFloatWindow();
            // The FCM token is bound only when both the stored FCM token and the user id are
            // non-empty.
            if (!TextUtils.isEmpty(OverseaSP.getFcmBind())
                    && !TextUtils.isEmpty(OverseaSP.getUserId())){
                Log.d(TAG, "getFcmTokenId:"+OverseaSP.getFcmBind()+"getUserId"+OverseaSP.getUserId());
                OverseaLogic.getInstance().bindFCMAccount(OverseaSP.getFcmBind(),OverseaSP.getUserId());
            }

        } catch (Exception e) {
            YLog.e(TAG, "Message: ", e);
            e.printStackTrace();
        }
    }

    /**
     * With no login handler set, for example when Message runs before login or quickLogin, the
     * result is logged and dropped.
     */
    private void loginCallback(int code, String data) {
        if (mPluginResultHandler == null) {
            YLog.e(TAG, "PluginResultHandler为null ，没初始化" );
            return;
        }
        mPluginResultHandler.onHandlePluginResult(new PluginResult(code, data));
    }

    public void setLogoutHandler(PluginResultHandler handler) {
        mLogoutListener = handler;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }


    /**
     * Clears local state and closes the dialog before signing out of Facebook and Google, then
     * tells the logout listener and hides the float window; it needs onCreate to have set
     * dialogManager and mContext.
     */
    public void logout() {
        mIsLogin = false;
        OverseaSP.clearUserInfo();
        dialogManager.close();
        LoginManager.getInstance().logOut();
        GoogleLogin.getInstance(mContext).logout();
        if (mLogoutListener != null) {
            YLog.d(TAG, "logoutDetail: logoutHander");
            mLogoutListener.onHandlePluginResult(new PluginResult(LoginStateCode.CODE_SUCCESS, "logout"));
        }
        OverseaContact.hideFloatWindow();
    }


    /**
     * Every result goes to callbackManager before the null check, so Facebook sees results that
     * carry no data; the Google path runs only when data is present.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            YLog.d(TAG, "data == null");
            return ;
        }
        // This case only logs.
        if (requestCode == 64206) {
            Log.d(TAG, "facebook 64206");
        }

        // A result with Google's sign-in request code is passed on as a Google sign-in result.
        if (requestCode == GoogleLogin.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            GoogleLogin.getInstance(mContext).handleSignInResult(task);
        }
    }



    /**
     * 设置语言
     *
     * @param activity
     * @param languageCode
     */
    public void setSdkLanguage(Activity activity, int languageCode) {
        Log.d(TAG, "setSdkLanguage: " + languageCode);
        OverseaSP.setLanguageCode(String.valueOf(languageCode));
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = Locale.ENGLISH;
        if (languageCode == 1) {
            //zh
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (languageCode == 2) {
            locale = Locale.TRADITIONAL_CHINESE;
        }

        // The context returned by createConfigurationContext is not kept, so the change that takes
        // effect is updateConfiguration on the activity's own Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
            activity.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, dm);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, dm);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, dm);
        }
        // Runs after the resources change, so DialogManager.init gets the activity with the new
        // locale already applied.
        DialogManager.getInstance().init(activity);
    }

    /**
     * 上报adid
     */
    private void deviceReport() {
        // Sends the stored ad id, which can be empty when no ad id was read.
        Map<String, String> params = new HashMap<>();
        params.put("adid", OverseaSP.getAdId());
        OverseaContact.deviceReport(params);
    }

    /**
     * 初始化分享
     */
    private void initFBShare() {
            // The dialog is bound to the current Activity from Utils.getAct(). shareHandler is
            // read when a callback fires, so the handler from the latest doFacebookShare gets the
            // result.
            shareDialog = new ShareDialog(Utils.getAct());
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.d(TAG, "onSuccess: 分享成功");
                    if (shareHandler != null) {
                        shareHandler.onHandlePluginResult(new PluginResult(LoginStateCode.CODE_SUCCESS, "share success"));
                    }
                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "onCancel: 分享取消");
                    if (shareHandler != null) {
                        shareHandler.onHandlePluginResult(new PluginResult(LoginStateCode.CODE_FAILED, "share Cancel"));
                    }
                }

                @Override
                public void onError(FacebookException e) {
                    Log.d(TAG, "onError 分享失败: " + e);
                    if (shareHandler != null) {
                        shareHandler.onHandlePluginResult(new PluginResult(LoginStateCode.CODE_FAILED, "share error"));
                    }
                }
            });
    }

    /**
     * 执行分享
     * @param params
     */
    public void doFacebookShare(Map<String, String> params, PluginResultHandler handler) {
        Log.d(TAG, "doFacebookShare : " + params.toString());
        shareHandler = handler;
        String shareType = params.get("shareType");
        String content = params.get("content");
        // Both shareType and content are required; without either, the handler gets a failure at
        // once.
        if (TextUtils.isEmpty(shareType) || TextUtils.isEmpty(content)) {
            Log.d(TAG, "doFacebookShare: fail");
            shareHandler.onHandlePluginResult(new PluginResult(LoginStateCode.CODE_FAILED, "doFacebookShare: fail"));
            return;
        }
        // 判断分享类型
        if (shareType.equals("url")) {
            //分享内容
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(content))
                        .build();
                ShareDialog.show(Utils.getAct(), shareLinkContent);
            }
        } else if (shareType.equals("photo")) {
            //分享图片
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                // In photo mode content is not used; the picture is the bundled asset fb_test.jpg,
                // and a null bitmap comes back if that asset cannot be read.
                Bitmap bitmap = getImageFromAssetsFile(Utils.getApp(), "fb_test.jpg");
                SharePhoto sharePhoto = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                        .addPhoto(sharePhoto)
                        .build();
                ShareDialog.show(Utils.getAct(), sharePhotoContent);
            }
        } else {
            shareHandler.onHandlePluginResult(new PluginResult(LoginStateCode.CODE_FAILED, "doFacebookShare: fail"));
        }

    }

    /**
     * 打开用户中心
     */
    public void showUserCenter() {
        Log.d(TAG, "showUserCenter: ");
        // The user-center event is sent before the login check, so it fires even when the center
        // does not open.
        OverseaLogic.getInstance().setEventCallBack("lot_user_center","user_center"); //添加用户中心点击回调。
        if (!mIsLogin){
            Log.e(TAG, "showUserCenter: no  login" );
            return;
        }
        dialogManager.showUserCenter();
    }

    /**
     * 进入webview
     */
    public void showWeb(String url) {
        // Only the url is checked; it is passed as the webUrl extra to the activity named by its
        // class string.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "showWeb: title or url is null" );
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(Utils.getAct(), "com.renreno.ying.login.oversea.agreement.AgreementActivity");
        intent.putExtra("webUrl", url);
        Utils.getAct().startActivity(intent);
    }

    /**
     * 监听event回调
     * @param handler
     */
    public void setEventCallBack(PluginResultHandler handler) {
        mEventHandler = handler;
    }

    /**
     * 透传各种事件回调
     * @param functionName
     * @param eventValue
     */
    public void setEventCallBack(String functionName, String eventValue) {
        // Sends {"functionName":...,"eventValue":...} with a success code; bind, for example,
        // sends lot_bind_account with account_id. With no handler set the event is dropped.
        if (mEventHandler != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("functionName", functionName);
                data.put("eventValue", eventValue);
                YLog.d(TAG, "setEventCallBack  ==" +  data.toString());
                mEventHandler.onHandlePluginResult(new PluginResult(LoginStateCode.CODE_SUCCESS, data.toString()));
            } catch (Exception e) {
                YLog.e(TAG, "Message: ", e);
                e.printStackTrace();
            }
        }
    }




    /**
     * 加载图片
     *
     * @param imageFileName
     * @return
     */
    private Bitmap getImageFromAssetsFile(Context context, String imageFileName) {
        // Returns null when the asset cannot be opened or decoded; the caller passes that on
        // unchecked.
        AssetManager tempAsset = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap imageBitmap = null;
        try {
            inputStream = tempAsset.open(imageFileName); // 从assets目录中获取文件，返回值时一个inputstream，
            imageBitmap = BitmapFactory.decodeStream(inputStream); // 将inputstream转换为bitmap，即可加载图片

            inputStream.close(); // 关闭数据流
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageBitmap;
    }


    /**
     * 获取国际化的 服务协议内容
     * @return
     */
    public String getTermsofservice() {
        // A language starting with zh and ending with CN, such as zh-CN, selects the cn page; any
        // other Chinese value, such as zh-TW, selects the hk page; everything else selects the en
        // page. Only the asset file name is returned.
        String lang = PhoneUtils.getLaguage(this.mContext);
        String assetPath = "";

        if (lang.startsWith("zh")) {
            if (lang.endsWith("CN")) {
                assetPath =  "termsofservice-cn.html";
            } else {
                assetPath =  "termsofservice-hk.html";
            }
        } else {
            assetPath =  "termsofservice-en.html";
        }
        return assetPath;
    }

    /**
     * 获取国际化的 隐私协议内容
     * @return
     */
    public String getPrivacypolicy() {
        // Same rule as getTermsofservice: zh-CN gives privacypolicy-cn.html, zh-TW gives
        // privacypolicy-hk.html, and fr-FR gives privacypolicy-en.html.
        String lang = PhoneUtils.getLaguage(this.mContext);
        String assetPath = "";

        if (lang.startsWith("zh")) {
            if (lang.endsWith("CN")) {
                assetPath =  "privacypolicy-cn.html";
            } else {
                assetPath =  "privacypolicy-hk.html";
            }
        } else {
            assetPath =  "privacypolicy-en.html";
        }
        return assetPath;
    }


    /**
     * 无event_id 事件，无ext上报
     *
     * @param eventIdValue
     */
    public void logReport(String eventIdValue) {
        // Sends only the event id; the two-argument form adds an ext value.
        Log.d(TAG, "logReport: ");
        Map<String, String> map = new HashMap<>();
        map.put("event_id", eventIdValue);
        OverseaContact.logReport(map);
    }

    /**
     * @param eventIdValue
     * @param value        to ext
     */
    public void logReport(String eventIdValue, String value) {
        Log.d(TAG, "logReport: ");
        Map<String, String> map = new HashMap<>();
        map.put("event_id", eventIdValue);
        map.put("ext", value);
        OverseaContact.logReport(map);
    }


    /**
     * fcm绑定到ying
     * @param fcmId firebase token
     * @param userID
     */
    public void bindFCMAccount(String fcmId,String userID) {
        // Builds the JSON body with the user id, firebase token and device language; the server
        // reply is only logged, and it relies on mContext having been set by onCreate.
        try {
            Log.d(TAG, "bindFCMAccount: ");
            JSONObject data = new JSONObject();
            data.put("openid", userID);
            data.put("account_type", "ying");
            data.put("os_type", 1);
            data.put("firebase_token", fcmId);
            data.put("lang", PhoneUtils.getLaguage(OverseaLogic.getInstance().mContext));
            YLog.d(TAG, "setEventCallBack  ==" +  data.toString());
            OverseaContact.bindFCMAccount(data.toString(), new HttpsRequest.RequestCallback() {
                @Override
                public void onSuccess(String msg, Object data) {
                    Log.i(TAG, "msg:" + msg + "data" + data.toString());
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.e(TAG, "code:" + code + "msg:" + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
