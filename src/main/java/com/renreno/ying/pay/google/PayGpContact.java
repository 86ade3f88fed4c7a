/*
 * Links the payment code to other plugins. Order creation and receipt reporting go to the plugin
 * registered as "core_os", and the open id comes from the "login_os" plugin. The distinct id comes
 * from OverseaSP. Each call looks the plugin up again and casts it, so a plugin must be registered
 * under that name and implement the cast interface.
 */
package com.renreno.ying.pay.google;

import android.util.Log;

import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ILoginOS;
import com.renreno.ying.base.plugin.interfaces.IOverseaCore;
import com.renreno.ying.base.utils.OverseaSP;

import java.util.Map;

/**
 * @Description: google pay 请求接口
 */
public class PayGpContact {
    private static final String TAG = "YingOS-PayGpContact";

    public static void inAppOrder(Map params, HttpsRequest.RequestCallback callback){
        Log.d(TAG, "inAppPay: ");
        IOverseaCore impl =
                (IOverseaCore) PluginManager.getDefault(null).findPlugin("core_os");
        impl.inAppOrder(params,callback);
    }

    public static void inAppPay(Map params, HttpsRequest.RequestCallback callback){
        Log.d(TAG, "inAppPay: ");
        IOverseaCore impl =
                (IOverseaCore) PluginManager.getDefault(null).findPlugin("core_os");
        impl.inAppPay(params,callback);
    }

    public static String getOpenId(){
        ILoginOS impl =
                (ILoginOS) PluginManager.getDefault(null).findPlugin("login_os");
        return impl.getOpenId();
    }

    public static String getDistinctId(){
        return OverseaSP.getDistinctId();
    }

}
