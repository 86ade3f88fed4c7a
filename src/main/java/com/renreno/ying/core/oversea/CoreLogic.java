/*
 * Builds JSON request bodies for the account, reporting and in-app payment calls and posts them
 * through HttpsRequest. Most public methods follow one order: copy fields from the caller's map or
 * from OverseaSP and device helpers, add a seconds timestamp, add sign over everything put so far,
 * then post to a URL from getUrl. Callers' callbacks receive the response. The report methods pass
 * their own callbacks, which only log. initChaos and bindFCMAccount use plain doHttpsPost instead:
 * one sends the string unsigned, the other carries an MD5 of the body and FCM secret in the URL.
 */
package com.renreno.ying.core.oversea;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renreno.ying.base.config.ConfigOS;
import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.utils.DeviceInfoUtils;
import com.renreno.ying.base.utils.JsonUtil;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.PhoneUtils;
import com.renreno.ying.base.utils.SignOSUtils;
import com.renreno.ying.base.utils.SystemUtil;
import com.renreno.ying.base.utils.Utils;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 海外核心流程
 */
public class CoreLogic {

    private final static String TAG = "Yingos-CoreLogic";

    /**
     * 请求gameinfo
     */
    public static void gameInfo(HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "gameInfo: ");
        JSONObject jsonObject = new JSONObject();

        // Only timestamp is signed here, so the body has exactly two fields.
        try {
            jsonObject.put("timestamp", getCurrentTime());
            // sign must be the last field put: getSign hashes only the keys already in the object,
            // and sign is not among them.
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_GAMEINFO), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求验证码
     */
    public static void captcha(Map loginMap, HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "captcha: ");
        JSONObject jsonObject = new JSONObject();

        try {
            // device_id comes from the stored distinct id here, while login and register take it
            // from the caller's map.
            jsonObject.put("device_id", getDistinctId());
            // A null map value makes JSONObject.put remove the key, so a missing entry is left out
            // of both the body and the signed text.
            jsonObject.put("identifier", loginMap.get("identifier"));
            jsonObject.put("identifier_type", loginMap.get("identifier_type"));
            jsonObject.put("action", loginMap.get("action"));
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_CAPTCHA), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求登录
     */
    public static void login(Map loginMap, HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "login: ");
        // The casts need String values; any other type throws ClassCastException, which the
        // JSONException handler below does not catch.
        String pwd = (String) loginMap.get("password");
        String mobileCode = (String) loginMap.get("mobile_code");
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or null password is left out rather than sent as "", so the body carries
            // only the credentials supplied; mobile_code is handled the same way.
            if (!TextUtils.isEmpty(pwd)){
                jsonObject.put("password", pwd);
            }

            if (!TextUtils.isEmpty(mobileCode)){
                jsonObject.put("mobile_code", mobileCode);
            }

            jsonObject.put("device_id", loginMap.get("device_id"));
            jsonObject.put("identifier", loginMap.get("identifier"));
            jsonObject.put("identifier_type", loginMap.get("identifier_type"));
            // yaid and adid are read from the device and from OverseaSP, not from the map, and are
            // put before sign so they are covered by it.
            jsonObject.put("yaid", DeviceInfoUtils.getYaid(Utils.getApp()));
            jsonObject.put("adid", OverseaSP.getAdId());
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_LOGIN), jsonObject.toString(), callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验token
     */
    public static void validateToken(HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "validateToken ");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("device_id", getDistinctId());
            jsonObject.put("timestamp", getCurrentTime());
            // adid is placed after timestamp but still before sign, so it is part of the signed
            // text.
            jsonObject.put("adid", OverseaSP.getAdId());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_VALIDATE_TOKEN), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    public static void register(Map loginMap, HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "register: ");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("identifier", loginMap.get("identifier"));
            jsonObject.put("identifier_type", loginMap.get("identifier_type"));
            jsonObject.put("captcha", loginMap.get("captcha"));
            jsonObject.put("password", loginMap.get("password"));
            jsonObject.put("device_id", loginMap.get("device_id"));
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_REGISTER), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游客绑定
     */
    public static void guestBind(Map loginMap, HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "guestBind: ");
        // As in login, password and captcha are optional and omitted when empty, so either or both
        // may be sent.
        String pwd = (String) loginMap.get("password");
        String code = (String) loginMap.get("captcha");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("identifier", loginMap.get("identifier"));
            jsonObject.put("identifier_type", loginMap.get("identifier_type"));

            if(!TextUtils.isEmpty(pwd)){
                jsonObject.put("password", pwd);
            }

            if (!TextUtils.isEmpty(code)){
                jsonObject.put("captcha", code);
            }

            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_GUEST_BIND), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     */
    public static void pwdChange(Map loginMap, HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "pwdChange: ");
        JSONObject jsonObject = new JSONObject();

        try {
            // No identifier or device id is added, so only the two passwords and the timestamp are
            // signed.
            jsonObject.put("old_password", loginMap.get("old_password"));
            jsonObject.put("password", loginMap.get("password"));
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_PWD_CHANGE), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置密码
     */
    public static void pwdReset(Map loginMap, HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "pwdReset: ");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("identifier", loginMap.get("identifier"));
            jsonObject.put("identifier_type", loginMap.get("identifier_type"));
            jsonObject.put("captcha", loginMap.get("captcha"));
            jsonObject.put("password", loginMap.get("password"));
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_PWD_RESET), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报
     */
    public static void report(Map roleMap) {
        Log.d(TAG, "logEvent: ");
        // Each role or server field is sent only when non-empty, while opType is always put, under
        // the key type.
        String roleId = (String) roleMap.get("roleID");
        String roleName = (String) roleMap.get("roleName");
        String roleLevel = (String) roleMap.get("roleLevel");
        String serverId = (String) roleMap.get("serverID");
        String serverName = (String) roleMap.get("serverName");
        JSONObject jsonObject = new JSONObject();

        try {
            if(!TextUtils.isEmpty(roleId)) jsonObject.put("role_id", roleId);
            if(!TextUtils.isEmpty(roleName)) jsonObject.put("role_name", roleName);
            if(!TextUtils.isEmpty(roleLevel)) jsonObject.put("role_level", roleLevel);
            if(!TextUtils.isEmpty(serverId)) jsonObject.put("server_id", serverId);
            if(!TextUtils.isEmpty(serverName)) jsonObject.put("server_name", serverName);
            jsonObject.put("device_id", getDistinctId());
            jsonObject.put("type", roleMap.get("opType"));
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            // The request is fire-and-forget: the inline callback only logs, so callers of report
            // learn nothing about the outcome.
            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_REPORT), jsonObject.toString(), new HttpsRequest.RequestCallback() {
                @Override
                public void onSuccess(String message, Object data) {
                    Log.d(TAG, "logEvent onSuccess: ");
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.e(TAG, "logEvent onFail: " + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备信息上报
     */
    public static void deviceReport(Map deviceMap) {
        Log.d(TAG, "deviceReport: ");
        // adid comes from the caller's map here, whereas the other methods read it from OverseaSP.
        String distinct = (String) deviceMap.get("distinct");
        String adid = (String) deviceMap.get("adid");
        Context context = Utils.getApp();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("device_id", getDistinctId());
            jsonObject.put("adid", adid);
            jsonObject.put("device_name", Build.MODEL);
            jsonObject.put("cam", PhoneUtils.getNewMac());
            jsonObject.put("dpi", PhoneUtils.getDeviceDpi(context));
            jsonObject.put("leml", distinct);
            jsonObject.put("system_version", PhoneUtils.getDeviceVersion(context));
            // JSONObject.put replaces an existing key, so the getCurrentTime seconds value put
            // further down is the timestamp that is signed and sent.
            jsonObject.put("timestamp", System.currentTimeMillis() + "");

            JSONObject extraParams = new JSONObject();
            extraParams.put("name", context.getPackageName());
            extraParams.put("version", SystemUtil.getVersionName(context));
            extraParams.put("os_and_version", "Android " + Build.VERSION.RELEASE);
            extraParams.put("locale",  Locale.getDefault());
            extraParams.put("device", android.os.Build.MODEL);
            extraParams.put("build", "Build/" + Build.ID);
            extraParams.put("app_version", SystemUtil.getVersionName(context));
            extraParams.put("os_version", Build.VERSION.RELEASE);
            // sdk_version is a fixed literal; it does not come from the build.
            extraParams.put("sdk_version", "19.0.0");
            Log.d(TAG, "extra_params : "+ extraParams.toString());

            jsonObject.put("is_activate", OverseaSP.getIsFirst());
            // extra_params is stored as its serialized string, so the body carries it as one
            // string field rather than a nested object.
            jsonObject.put("extra_params", extraParams.toString());
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_REPORT_DEVICE), jsonObject.toString(), new HttpsRequest.RequestCallback() {
                @Override
                public void onSuccess(String message, Object data) {
                    Log.d(TAG, "deviceReport onSuccess: ");
                    // The activation flag is updated only after a successful upload, so after a
                    // failed upload the next call reads the same is_activate value again.
                    OverseaSP.setIsFirst();
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.e(TAG, "deviceReport onFail: " + msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 日志上传
     */
    public static void logReport(Map logMap) {
        Log.d(TAG, "logReport: ");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("event_id", logMap.get("event_id"));
            jsonObject.put("ext", logMap.get("ext"));
            jsonObject.put("adid", OverseaSP.getAdId());
            jsonObject.put("yaid", DeviceInfoUtils.getYaid(Utils.getApp()));
            jsonObject.put("device_id", getDistinctId());
            // Here the timestamp is the raw millisecond long from System.currentTimeMillis, not
            // getCurrentTime's seconds string.
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_SDK_LOG), jsonObject.toString(), new HttpsRequest.RequestCallback() {
                @Override
                public void onSuccess(String message, Object data) {
                    Log.d(TAG, "logReport onSuccess: ");
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.e(TAG, "logReport onFail: " + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求订单
     */
    public static void inAppOrder(Map orderMap, HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "inAppOrder: ");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("openid", orderMap.get("openid"));
            jsonObject.put("app_order_id", orderMap.get("app_order_id"));
            jsonObject.put("app_payload", orderMap.get("app_payload"));
            jsonObject.put("notify_url", orderMap.get("notify_url"));
            jsonObject.put("money", orderMap.get("money"));
            jsonObject.put("product_id", orderMap.get("product_id"));
            jsonObject.put("product_desc", orderMap.get("product_desc"));
            jsonObject.put("extension", orderMap.get("extension"));
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_INAPP_ORDER), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付校验
     */
    public static void inAppPay(Map payMap, HttpsRequest.RequestCallback callback) {
        Log.d(TAG, "inAppPay: ");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("order_id", payMap.get("order_id"));
            jsonObject.put("pay_receipt", payMap.get("pay_receipt"));
            jsonObject.put("timestamp", getCurrentTime());
            jsonObject.put("sign", getSign(jsonObject));

            HttpsRequest.doHttpsPostOversea(getUrl(ConfigOS.OS_INAPP_PAY), jsonObject.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取频道url
     */
    private static String getUrl(String url) {
        // The base from ConfigOS is followed directly by the app id, a slash and the channel id; a
        // base b, app id 1001 and channel 3 give b1001/3.
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append(url).append(OverseaSP.getAppId())
                .append("/")
                .append(OverseaSP.getChannelId()).toString();
    }

    private static String getSign(JSONObject jsonObject) {
        try {
            // The object is serialized, stripped of spaces, parsed again and turned into a map,
            // then SignOSUtils builds a query string from it and signs that with the app secret.
            String queryString = SignOSUtils.makeQueryString(JsonUtil
                    .jsonToMap(new JSONObject(replaceStr(jsonObject.toString()))));
            return SignOSUtils.makeSign(queryString, OverseaSP.getAppSecret());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a parse failure null is returned, and putting null as sign removes the key, so the
        // body then goes out with no sign field.
        return null;
    }

    //去空格
    private static String replaceStr(String str) {
        // replaceAll removes every space, including those inside values, so a value of "Lv 10" is
        // signed as "Lv10" while the body still sends "Lv 10".
        return str.replaceAll(" ", "");
    }

    //获取秒级时间戳
    private static String getCurrentTime() {
        // Integer division drops the milliseconds: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    //获取device id
    private static String getDistinctId() {
        // The stored value is returned as is, with no fallback when it is null or empty.
        String deviceId = OverseaSP.getDistinctId();
        Log.d(TAG, "getDistinctId: " + deviceId);
        return deviceId;
    }

    public static void initChaos(String params,final HttpsRequest.RequestCallback callback){
        Log.d(TAG,"inAppPay: ");
        try {
            // params is posted unchanged to a fixed endpoint, with no timestamp or sign added.
            HttpsRequest.doHttpsPost("https://dvi.sdk-service.example/chaos/startup/index", params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定账号
     */
    public static void bindFCMAccount(String params,final HttpsRequest.RequestCallback callback) {
        Log.d(TAG,"bindFCMAccount: ");
        try {
            // Invalid JSON in params throws here; the broad catch below swallows it, so nothing is
            // posted and the callback is never called.
            JSONObject jsonObject = new JSONObject(params);
            YLog.d(TAG, "bindFCMAccount  == json is " + getFCMSign(jsonObject));
            String signStr = getFCMSign(jsonObject);
            YLog.d(TAG, "bindFCMAccount  == sign is " + signStr);
            StringBuilder url = new StringBuilder();
            // The sign goes in the URL query, while the body is the caller's original params
            // string, not the parsed object.
            HttpsRequest.doHttpsPost(url.append(ConfigOS.OS_BIND_ACCOUNT).append(OverseaSP.getAppId()).append("?sign=").append(signStr).toString(), params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static String getFCMSign(JSONObject jsonObject){
        try {
            // The hashed text is JSONObject's own serialization followed by the FCM secret, with
            // all spaces removed, so it can differ from the raw params string in spacing or
            // escaping.
            String queryString = jsonObject.toString()+ OverseaSP.getFCMSecret();
            return SignOSUtils.md5(replaceStr(queryString), "MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
