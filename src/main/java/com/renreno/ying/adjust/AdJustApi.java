/*
 * Wraps the Adjust SDK in one lazily created singleton. init reads the "Adjust_Token" manifest
 * metadata, starts the SDK in the production environment with verbose logging, and stores the app
 * id from OverseaSP. After that, trackEvent, setParameter, onResume, onPause and getAdid forward
 * to static Adjust calls. trackEvent attaches the stored app id as the "app_id" callback
 * parameter, so events tracked before init carry no app id.
 */
package com.renreno.ying.adjust;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.renreno.ying.base.utils.InfoUtil;
import com.renreno.ying.base.utils.OverseaSP;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import java.util.Map;

/**
 * AdJust api
 */
public class AdJustApi {
    private static final String TAG = "YingOS-AdJustApi";
    /**
     * Created on the first getInstance call and reused afterwards; the synchronized getter keeps
     * two threads racing on that first call from building two instances.
     */
    private static AdJustApi instance;
    /**
     * Set only by init and read by trackEvent; it stays null until init runs, and
     * TextUtils.isEmpty then treats it as empty.
     */
    private String appId;

    private AdJustApi() {}

    public static synchronized AdJustApi getInstance() {
        if (instance == null) {
            instance = new AdJustApi();
        }
        return instance;
    }

    /**
     * add callback params. to every adjust event
     *
     * @param paramsMap params map
     */
    public void setParameter(Map<String, String> paramsMap) {
        Log.d(TAG, "setParameter: ");
        // Each entry becomes a session callback parameter, so it is sent with every later session
        // and event rather than with a single one; a null map throws NullPointerException here.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            Adjust.addSessionCallbackParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * @param application apply's Application
     */
    public void init(Application application) {
        String adjustToken = InfoUtil.getMetaData(application, "Adjust_Token");
        appId = OverseaSP.getAppId();
        Log.d(TAG, "init appId : " + appId);
        Log.d(TAG, "init adjustToken : " + adjustToken);
        // Fixed to production even though the build may be a debug build, so test traffic is
        // reported as live data.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        Log.d(TAG, "init environment : " + environment);
        AdjustConfig config = new AdjustConfig(application, adjustToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        // send data in background
        config.setSendInBackground(true);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                Log.d(TAG, "onAttributionChanged: " + adjustAttribution.toString());
            }
        });
        // Starts the SDK with the finished config, so every setter on config must run before this
        // line to take effect.
        Adjust.onCreate(config);
    }

    /**
     * adjust track event
     *
     * @param params params
     */
    public void trackEvent(Map<String, String> params) {
        // tokenId is required: without it no event is sent and only an error is logged, whatever
        // else the map holds.
        String tokenId = params.get("tokenId");
        String orderId = params.get("orderId"); //payTrackEvent
        Log.d(TAG, "trackEvent: " + tokenId);
        Log.d(TAG, "trackEvent orderId: " + orderId + " / isEmpty : " + TextUtils.isEmpty(orderId));
        if (!TextUtils.isEmpty(tokenId)) {
            AdjustEvent adjustEvent = new AdjustEvent(tokenId);
            // An empty or missing orderId makes a plain event tagged with app_id; otherwise the
            // event is treated as a purchase and carries revenue and order fields.
            if (TextUtils.isEmpty(orderId)) {
                Log.d(TAG, "trackEvent appId : " + appId);
                if (!TextUtils.isEmpty(appId)) {
                    adjustEvent.addCallbackParameter("app_id", appId);
                }
            } else {
                //for payTrackEvent add revenue
                String price = params.get("price");
                String currency = params.get("currency");
                // price must be a numeric string: {tokenId:"t1", orderId:"o1", price:"4.99",
                // currency:"USD"} records 4.99 USD. A missing price throws NullPointerException,
                // and "4,99" throws NumberFormatException, before anything is tracked.
                adjustEvent.setRevenue(Double.valueOf(price), currency);
                adjustEvent.setOrderId(orderId);
                // The order id goes to Adjust twice, as the event's order id and as an "order_id"
                // callback parameter.
                adjustEvent.addCallbackParameter("order_id", orderId);
                Log.d(TAG, "payTrackEvent appId : " + appId);
                if (!TextUtils.isEmpty(appId)) {
                    adjustEvent.addCallbackParameter("app_id", appId);
                }
            }
            Adjust.trackEvent(adjustEvent);
        } else {
            Log.e(TAG, "trackEvent: is null");
        }
    }

    /**
     * adjust's resume
     */
    public void onResume() {
        Log.d(TAG, "onResume: ");
        // Meant to be called from the host activity's resume so that Adjust can measure sessions;
        // AdjustPlugin forwards its own onResume here.
        Adjust.onResume();
    }

    /**
     * adjust's pause
     */
    public void onPause() {
        Log.d(TAG, "onPause: ");
        Adjust.onPause();
    }

    /**
     * adjust device id
     *
     * @return adid
     */
    public String getAdid() {
        Log.d(TAG, "getDeviceID: " + Adjust.getAdid());
        // Adjust.getAdid is called twice, once for the log and once for the result, so the two can
        // differ if the id arrives in between.
        return Adjust.getAdid();
    }
}
