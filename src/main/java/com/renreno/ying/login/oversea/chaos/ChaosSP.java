/*
 * Keeps one shared holder for a Context and offers typed save and get pairs for the chaos values,
 * each passing through SPCoreUtils under a ChaosParam key. iniContext must run before the first
 * save or get, because SPCoreUtils needs a Context to open its file the first time. Strings read
 * back as "" when never saved, and the close flag reads back as false.
 */
package com.renreno.ying.login.oversea.chaos;

import android.content.Context;
import android.util.Log;

public class ChaosSP {

    private static final String TAG = "YingOS-ChaosSP";

    /**
     * Built lazily on the first getInstance call; later calls return the same object.
     */
    private static ChaosSP instance;
    /**
     * Only used to open the preferences file; once SPCoreUtils has opened it, a later iniContext
     * does not change which file is read.
     */
    private Context context;

    private ChaosSP() {

    }

    public static ChaosSP getInstance() {
        if (instance == null) {
            instance = new ChaosSP();
        }
        return instance;
    }

    public void iniContext(Context context) {
        this.context = context;
    }

    /**
     * Returns a new wrapper on each call, but every wrapper shares one static preferences handle,
     * so all save and get pairs see the same stored values.
     */
    private SPCoreUtils getSPUtils() {
        return SPCoreUtils.getInstance(context);
    }

    /**
     * 保存appid
     */
    public void saveAppId(String data) {
        getSPUtils().putString(ChaosParam.APPID, data);
    }

    public String getAppId() {
       // Returns "" rather than null when no app id was saved, so callers test with isEmpty.
       return getSPUtils().getString(ChaosParam.APPID,"");

    }

    /**
     * 保存chaosid
     */
    public void saveChaosId(String data) {
        getSPUtils().putString(ChaosParam.CHAOSID, data);
    }

    public String getChaosId() {
        return getSPUtils().getString(ChaosParam.CHAOSID,"");
    }


    /**
     * 保存Secret
     */
    public void saveAppSecret(String data) {
        getSPUtils().putString(ChaosParam.APPSECRET, data);
    }

    public String getAppSecret() {
        return getSPUtils().getString(ChaosParam.APPSECRET,"");
    }

    /**
     * 保存渠道id
     */
    public void saveChannelId(String data) {
        getSPUtils().putString(ChaosParam.CHANNELID, data);
    }

    public String getChannelId() {
        return getSPUtils().getString(ChaosParam.CHANNELID,"");
    }

    /**
     * 保存yaid
     */
    public void saveYaid(String data) {
        getSPUtils().putString(ChaosParam.YAID, data);
    }

    public String getYaid() {
        return getSPUtils().getString(ChaosParam.YAID,"");
    }

    /**
     * 保存traceid
     */
    public void saveTraceId(String data) {
        getSPUtils().putString(ChaosParam.TRACEID, data);
    }

    public String getTraceId() {
        return getSPUtils().getString(ChaosParam.TRACEID,"");
    }

    /**
     * 保存distinctid
     */
    public void saveDistinctId(String data) {
        // Writes the id to logcat on every save, before storing it.
        Log.d(TAG, "saveDistinctId: "+data);
        getSPUtils().putString(ChaosParam.DISTINCT, data);
    }

    public String getDistinctId() {
        Log.d(TAG, "getDistinctId: ");
        return getSPUtils().getString(ChaosParam.DISTINCT,"");
    }

    /**
     * 保存accountid
     */
    public void saveAccountId(String data) {
        getSPUtils().putString(ChaosParam.ACCOUNT, data);
    }

    public String getAccountId() {
        return getSPUtils().getString(ChaosParam.ACCOUNT,"");
    }


    /**
     * 保存isclose
     */
    public void saveIsClose(boolean data) {
        getSPUtils().putBoolean(ChaosParam.ISCLOSE, data);
    }

    public boolean getIsClose() {
        // The one-argument getBoolean is used, so an unset flag reads as false.
        return getSPUtils().getBoolean(ChaosParam.ISCLOSE);
    }

}
