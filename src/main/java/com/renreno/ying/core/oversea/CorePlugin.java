/*
 * Exposes the overseas request flow as a Plugin implementing IOverseaCore: each interface method
 * passes its arguments unchanged to the CoreLogic static method of the same name and returns
 * nothing. The object keeps no state beyond TAG. URLs, secrets and device ids are read inside
 * CoreLogic from OverseaSP at call time, so every request depends on the values stored there.
 */
package com.renreno.ying.core.oversea;

import android.content.Context;

import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.plugin.interfaces.IOverseaCore;
import com.renreno.ying.base.plugin.interfaces.Plugin;

import java.util.Map;

public class CorePlugin extends Plugin implements IOverseaCore {

    private final static String TAG = "CorePlugin";

    /**
     * Nothing is prepared here because CoreLogic builds each request on demand from OverseaSP and
     * device helpers.
     */
    @Override
    protected void onInitialize(Context context) {

    }

    @Override
    public void gameInfo(HttpsRequest.RequestCallback callback) {
        CoreLogic.gameInfo(callback);
    }

    @Override
    public void captcha(Map captchaMap, HttpsRequest.RequestCallback callback) {
        CoreLogic.captcha(captchaMap, callback);
    }

    @Override
    public void login(Map loginMap, HttpsRequest.RequestCallback callback) {
        CoreLogic.login(loginMap, callback);
    }

    @Override
    public void validateToken(HttpsRequest.RequestCallback callback) {
        CoreLogic.validateToken(callback);
    }

    @Override
    public void register(Map registerMap, HttpsRequest.RequestCallback callback) {
        CoreLogic.register(registerMap, callback);
    }

    @Override
    public void guestBind(Map guestMap, HttpsRequest.RequestCallback callback) {
        CoreLogic.guestBind(guestMap, callback);
    }

    @Override
    public void pwdChange(Map pwdMap, HttpsRequest.RequestCallback callback) {
        CoreLogic.pwdChange(pwdMap, callback);
    }

    @Override
    public void pwdReset(Map pwdMap, HttpsRequest.RequestCallback callback) {
        CoreLogic.pwdReset(pwdMap, callback);
    }

    /**
     * report, deviceReport and logReport take no callback; their outcome is only logged inside
     * CoreLogic.
     */
    @Override
    public void report(Map roleMap) {
        CoreLogic.report(roleMap);
    }

    @Override
    public void deviceReport(Map deviceMap) {
        CoreLogic.deviceReport(deviceMap);
    }

    @Override
    public void logReport(Map logMap) {
        CoreLogic.logReport(logMap);
    }

    @Override
    public void inAppOrder(Map orderMap, HttpsRequest.RequestCallback callback) {
        CoreLogic.inAppOrder(orderMap, callback);
    }

    @Override
    public void inAppPay(Map payMap, HttpsRequest.RequestCallback callback) {
        CoreLogic.inAppPay(payMap, callback);
    }

    /**
     * initChaos and bindFCMAccount take a ready JSON string rather than a map, and CoreLogic posts
     * it without adding a timestamp.
     */
    @Override
    public void initChaos(String params,HttpsRequest.RequestCallback callback) {
        CoreLogic.initChaos(params,callback);
    }

    @Override
    public void bindFCMAccount(String params,HttpsRequest.RequestCallback callback) {
        CoreLogic.bindFCMAccount(params,callback);
    }

}
