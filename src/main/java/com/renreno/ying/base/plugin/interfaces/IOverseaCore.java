/*
 * Plugin contract for account, payment, token, captcha, password and reporting requests; most take
 * a raw Map and answer through HttpsRequest.RequestCallback.
 */
package com.renreno.ying.base.plugin.interfaces;

import com.renreno.ying.base.net.HttpsRequest;

import java.util.Map;

public interface IOverseaCore extends PluginInterface{
    void initChaos(String masterKey, HttpsRequest.RequestCallback cb);

    void inAppPay(Map params, HttpsRequest.RequestCallback cb);

    void inAppOrder(Map params, HttpsRequest.RequestCallback cb);

    void login(Map params, HttpsRequest.RequestCallback cb);

    void guestBind(Map params, HttpsRequest.RequestCallback cb);

    void captcha(Map params, HttpsRequest.RequestCallback cb);

    void register(Map params, HttpsRequest.RequestCallback cb);

    /**
     * validateToken and gameInfo take no parameters, only the callback.
     */
    void validateToken(HttpsRequest.RequestCallback cb);

    void gameInfo(HttpsRequest.RequestCallback cb);

    /**
     * Takes no callback, like logReport and report, so nothing comes back to the caller.
     */
    void deviceReport(Map params);

    void bindFCMAccount(String FCMAccount, HttpsRequest.RequestCallback cb);

    void pwdChange(Map params, HttpsRequest.RequestCallback cb);

    void pwdReset(Map params, HttpsRequest.RequestCallback cb);

    void logReport(Map params);
    void report(Map params);

}
