/*
 * Plugin contract for account requests such as login, registration, password changes, phone
 * binding and real-name checks, each taking a string map and answering through
 * HttpsRequest.RequestCallback.
 */
package com.renreno.ying.base.plugin.interfaces;

import com.renreno.ying.base.net.HttpsRequest;

import java.util.Map;

public interface ICore extends PluginInterface {
    void realName(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);

    void sendSMS(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);

    void login(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);

    void changePwd(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);

    void updatePwd(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);

    void autoLogin(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);

    /**
     * Takes no data map, only the callback.
     */
    void checkIsEnableSimulator(HttpsRequest.RequestCallback requestCallback);

    void register(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);

    void bindPhone(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);

    /**
     * submitExtraData, uploadGs and deviceReport take no callback, so callers get no result from
     * them.
     */
    void submitExtraData(Map<String, String> datas);

    void uploadGs(Map<String, String> datas);

    void deviceReport();

    void onlineLimit(Map<String, String> datas, HttpsRequest.RequestCallback requestCallback);
}
