/*
 * Gives game code one shared object whose methods check or reshape input and then call the
 * matching static method in YingApiLogic. The expected order is ApplicationOnCreat from the
 * Application, onCreate from the main activity, then login before payment or other calls that need
 * a login. pay turns a PayParam into a string map, and submitExtraData does the same for role
 * details.
 */
package com.renreno.yingsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.constant.YingCode;
import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.utils.MPermissionUtils;
import com.renreno.ying.base.utils.Utils;
import com.renreno.ying.base.utils.YingSP;
import com.renreno.yingpay.PayListener;
import com.renreno.yingpay.PayParam;

import java.util.HashMap;
import java.util.Map;

public class YingSDK {

    private static YingSDK s_instance;
    private static String TAG= "Ying";
  
    /**
     * The instance is created lazily on the first call; the null check and the assignment are not
     * synchronized.
     */
    public static YingSDK getInstance(){
    	if(s_instance == null){
            s_instance = new YingSDK();
        }
        return s_instance;
    }

    public void ApplicationOnCreat(Application application) {
        YingApiLogic.ApplicationOnCreat(application);
    }

    /**
     * setLogoutListener runs at once, while YingApiLogic.init defers plugin onCreate until
     * permissions are handled. The logout handler can therefore reach "login_os" before that
     * plugin gets onCreate.
     */
    public void onCreate(Activity activity,LogoutListener logoutListener) {
        YingApiLogic.init(activity);
        YingApiLogic.setLogoutListener(logoutListener);
    }

    public void login(LoginListener loginListener) {
        YingApiLogic.login(loginListener);
    }

    public void pay(PayParam payParam, PayListener payListener) {
        Log.d(TAG, "pay payParam:" + payParam.toString());

        // An invalid PayParam fails with PAY_FAILED before any map is built or any plugin is
        // called.
        if (!payParam.isValid()) {
            YLog.e(TAG, "pay param is not valid, failed");
            payListener.onFinish(YingCode.PAY_FAILED);
            return;
        }

        // Twelve fields are copied under their field names. productDesc, ts and payPlatformData
        // are left out, so values set there never reach the pay plugin through this path.
        Map<String, String> params = new HashMap<>();
        params.put("money", payParam.getMoney());
        params.put("cpOrderID",payParam.getCpOrderID());
        params.put("userID",payParam.getUserID());
        params.put("yingID",payParam.getYingID());
        params.put("extension",payParam.getExtension());
        params.put("gameCallbackUrl",payParam.getGameCallbackUrl());
        params.put("productID",payParam.getProductID());
        params.put("productName",payParam.getProductName());
        params.put("roleID",payParam.getRoleID());
        params.put("roleName",payParam.getRoleName());
        params.put("serverID",payParam.getServerID());
        params.put("serverName",payParam.getServerName());

        // The activity comes from Utils.getAct, which onCreate sets; YingApiLogic.pay reports
        // PAY_FAILED when it is null.
        YingApiLogic.pay(Utils.getAct(),params, payListener);
    }

    public void submitExtraData(int opType, String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        YLog.d(TAG,"YingSP.getUserId()===" + YingSP.getUserId());
        Map<String, String> roleInfoMap = new HashMap<>();
        // opType is turned into its decimal text, so 3 becomes "3". The map then goes to "core_os"
        // without a login check.
        roleInfoMap.put("opType",opType+"");
        roleInfoMap.put("roleID", roleId);
        roleInfoMap.put("roleLevel", roleLevel);
        roleInfoMap.put("roleName", roleName);
        roleInfoMap.put("serverID", serverId);
        roleInfoMap.put("serverName", serverName);
        YingApiLogic.submitExtraData(roleInfoMap);
    }

    public void logout(Boolean hasLogoutMode) {
        YingApiLogic.logout(hasLogoutMode);
    }

    public void onRestart() {
        YingApiLogic.onRestart();
    }

    public void onResume() {
        YingApiLogic.onResume();
    }

    public void onPause() {
        YingApiLogic.onPause();
    }

    public void onStop() {
        YingApiLogic.onStop();
    }

    public void onDestroy() {
        YingApiLogic.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YingApiLogic.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        YLog.d(TAG,"onNewIntent");
        YingApiLogic.onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode,
                                     String[] permissions, int[] grantResults){
        Log.d(TAG, "onRequestPermissionsResult: ");
        // The permission helper gets the result before the plugins do.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YingApiLogic.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public void showFloatWindow() {
        Log.d(TAG, "showFloatWindow: ");
        YingApiLogic.showFloatWindow();
    }

    public void hideFloatWindow() {
        Log.d(TAG, "hideFloatWindow: ");
        YingApiLogic.hideFloatWindow();
    }

    public void showRedPacket(String var, String money, String applyRate, String reportUrl, String platformdata, String extraData) {
        YingApiLogic.showRedPacket(var, money, applyRate, reportUrl, platformdata, extraData);
    }

    public void hideRedPacket() {
        YingApiLogic.hideRedPacket();
    }
}
