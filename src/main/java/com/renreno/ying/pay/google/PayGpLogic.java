/*
 * Runs an in-app purchase through the Play Billing library and reports it to the game server. pay
 * first asks the server to create an order, then googlePlay fetches the product details and
 * launchBilling opens the purchase sheet with the product id and server order id attached. Paid
 * purchases come back through the listener set in init or through queryPurchases, and both paths
 * feed consumePurchase. consumePurchase consumes the purchase, caches it in PayTool and sends the
 * receipt to the server. The singleton holds one billing client and the handler of the most recent
 * pay call, and init must run before pay.
 */
package com.renreno.ying.pay.google;

import android.app.Activity;
import android.util.Log;

import com.renreno.ying.base.net.HttpsRequest;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.plugin.interfaces.IOverseaCore;
import com.renreno.ying.base.plugin.interfaces.PluginResultHandler;
import com.google.gson.JsonObject;
import com.renreno.ying.base.utils.Utils;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: google pay 核心支付类
 */
public class PayGpLogic {

    private static final String TAG = "YingOS-PayGpLogic";
    private static PayGpLogic instance;

    private PayGpLogic() {

    }

    private BillingClient billingClient;
    /**
     * Handler from the most recent pay call. Every later result goes to it, including results of
     * purchases that queryPurchases finds. It stays null until pay is first called.
     */
    private PluginResultHandler payHandlder;

    public static PayGpLogic getInstance() {
        if (instance == null) {
            instance = new PayGpLogic();
        }
        return instance;
    }

    public void init(Activity activity) {
        Log.d(TAG, "init: ");
        // The library calls this listener with the outcome of each launched purchase flow, which
        // can arrive long after launchBilling returns.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode());
                Log.d(TAG, "onPurchasesUpdated: " + billingResult.getDebugMessage());
                // Purchases from a launched billing flow arrive here; each paid one is consumed,
                // and a pending one waits until Play reports it paid.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        //验证结果
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            consumePurchase(purchase);
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    //支付取消
                    logReport("yingos_purchases_cancel",billingResult.getResponseCode() + "");
                    // The handler is null until pay has run, so before then a cancel is only
                    // logged and reported.
                    if (payHandlder != null) {
                        payHandlder.onHandlePluginResult(new PluginResult(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                    }
                } else {
                    //支付失败
                    logReport("yingos_purchases_fail",billingResult.getResponseCode() + "");
                    if (payHandlder != null) {
                        payHandlder.onHandlePluginResult(new PluginResult(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                    }
                }

            }
        };

        // The listener is bound to this client, so each init call replaces both the client and the
        // listener that results arrive on.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases() //支持待处理的购买
                .build();

        // The connection is set up asynchronously. When setup reports OK, unconsumed purchases are
        // queried so that purchases paid in an earlier session are also consumed and reported.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The BillingClient is ready. You can query purchases here.
                Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: ");
            }
        });

        // This query can run before the connection setup above has finished; the query in
        // onBillingSetupFinished runs again once setup succeeds.
        queryPurchases();
    }

    /**
     * Reads back the product id and server order id that launchBilling stored in the purchase's
     * account-id and profile-id fields. For example, a flow launched with product "gem_100" and
     * order "A1" gives productId "gem_100" and orderId "A1" here.
     */
    private void consumePurchase(Purchase purchase) {
        Log.d(TAG, "consumePurchase: ");
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        String productId = accountIdentifiers.getObfuscatedAccountId();
        String orderId = accountIdentifiers.getObfuscatedProfileId();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("productId",productId);
        jsonObject.addProperty("orderId",orderId);

        logReport("yingos_purchases_suc",jsonObject.toString());

        Log.d(TAG, "consumePurchase productId: " + productId);
        Log.d(TAG, "consumePurchase order: " + orderId);

        // Consuming the purchase token lets the same one-time product be bought again. The token
        // that comes back in onConsumeResponse is the one sent to the server.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                Log.d(TAG, "onConsumeResponse: " + billingResult.getResponseCode());
                Log.d(TAG, "onConsumeResponse: " + billingResult.getDebugMessage());
                Log.d(TAG, "onConsumeResponse: " + s);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //消耗成功自己后台发放商品

                    PayTool.getInstance().saveOrder(orderId,productId,s);

                    // The receipt the server checks is the package name, the product id and the
                    // purchase token, serialized as a JSON string.
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("packageName", Utils.getPackageName());
                    jsonObject1.addProperty("productId", productId);
                    jsonObject1.addProperty("purchaseToken", s);

                    Map<String, String> data = new HashMap<>();
                    data.put("order_id", orderId);
                    data.put("pay_receipt", jsonObject1.toString());  //google pay_receipt

                    PayGpContact.inAppPay(data, new HttpsRequest.RequestCallback() {
                        @Override
                        public void onSuccess(String source, Object response) {
                            Log.d(TAG, "inAppPay onSuccess: ");

                            // Only a server success removes the cached order and reports code 0 to
                            // the handler.
                            PayTool.getInstance().deleteOrder(orderId);
                            //log 消耗成功
                            logReport("yingos_consume_suc",jsonObject.toString());

                            if (payHandlder != null) {
                                payHandlder.onHandlePluginResult(new PluginResult(0, "successs"));
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Log.d(TAG, "inAppPay onFail: ");

                            // On failure the order stays cached for PayTool to resend, and the
                            // handler gets the server's code and message.
                            if (payHandlder != null) {
                                payHandlder.onHandlePluginResult(new PluginResult(code, msg));
                            }
                        }
                    });

                } else {
                    //消耗失败 没权益; log 消耗失败
                    JsonObject jsonObject1 = new JsonObject();
                    // After a failed consume nothing is cached or sent to the server, and the
                    // handler is not called. The purchase stays unconsumed, so a later
                    // queryPurchases returns it and retries it.
                    jsonObject1.addProperty("productId",productId);
                    jsonObject1.addProperty("order_id",orderId);
                    jsonObject1.addProperty("code",billingResult.getResponseCode());
                    jsonObject1.addProperty("msg",billingResult.getDebugMessage());

                    logReport("yingos_consume_fail",jsonObject1.toString());

                }
            }
        });
    }

    /**
     * Saves the handler for all later results, then builds the order request from the caller's
     * map. The keys read are productID, cpOrderID, serverID, serverName, roleID, roleName,
     * extension, gameCallbackUrl, money and productDesc. A missing key becomes a null value in the
     * request.
     */
    public void pay(Activity activity, Map<String, String> params, PluginResultHandler pluginResultHandler) {
        Log.d(TAG, "====start google pay====");
        payHandlder = pluginResultHandler;

        //服务器下发 goolePlay 后台配置的id
        String productID_gp = params.get("productID");
        String user_order = params.get("cpOrderID");

        // The distinct id is sent as device_id, next to the fixed device_type "1".
        String uid = PayGpContact.getDistinctId();
        String openId = PayGpContact.getOpenId();

        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("server_id", params.get("serverID"));
        jsonObject1.addProperty("server_name", params.get("serverName"));
        jsonObject1.addProperty("role_id", params.get("roleID"));
        jsonObject1.addProperty("role_name", params.get("roleName"));
        jsonObject1.addProperty("device_id", uid);
        jsonObject1.addProperty("device_type", "1");


        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("app_order_id", user_order);
        data.put("app_payload", params.get("extension"));
        data.put("notify_url", params.get("gameCallbackUrl"));
        data.put("money", params.get("money"));
        data.put("product_id", productID_gp);
        data.put("product_desc", params.get("productDesc"));
        data.put("extension", jsonObject1.toString());

        // The server order is created first, so the Play flow starts only after there is a server
        // order id to attach to the purchase.
        PayGpContact.inAppOrder(data, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String source, Object response) {
                Log.d(TAG, "onSuccess: " + response.toString());
                try {
                    // The response must look like {"data":{"order_id":...}}. If parsing fails,
                    // the handler gets -1, as for a failed request.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    String order_id = data.getString("order_id");
                    googlePlay(activity, productID_gp, order_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pluginResultHandler.onHandlePluginResult(new PluginResult(-1, e.getMessage()));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "onFail: ");
                pluginResultHandler.onHandlePluginResult(new PluginResult(code, msg));
            }
        });


    }

    /**
     * Requests the details of the single INAPP product before launching. If the query fails or
     * returns no details, no flow starts and the handler gets no result from this step.
     */
    private void googlePlay(Activity activity, String productID, String order_id) {
        Log.d(TAG, "googlePlay: " + productID);
        List<String> skuList = new ArrayList<>();
        skuList.add(productID);
        String skuType = BillingClient.SkuType.INAPP;
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(skuType);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result,
                                                     List<SkuDetails> skuDetailsList) {
                        Log.d(TAG, "onSkuDetailsResponse: " + result.getResponseCode());
                        Log.d(TAG, "onSkuDetailsResponse: " + result.getDebugMessage());

                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList.size() > 0) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                Log.d(TAG, "onSkuDetailsResponse: " + skuDetails.toString());
                                // A flow is launched for each returned detail. With one requested
                                // id, the list normally holds one entry.
                                launchBilling(activity, skuDetails, productID, order_id);
                            }
                        }

                    }
                });
    }

    /**
     * Attaches the product id and server order id to the flow, so that consumePurchase can read
     * them from the purchase afterwards. An OK code here only means the sheet opened; the purchase
     * outcome arrives in onPurchasesUpdated.
     */
    private void launchBilling(Activity activity, SkuDetails skuDetail, String productID, String order_id) {

        BillingFlowParams.Builder billingFlowParams = BillingFlowParams.newBuilder();
        billingFlowParams.setObfuscatedAccountId(productID);
        billingFlowParams.setObfuscatedProfileId(order_id);
        billingFlowParams.setSkuDetails(skuDetail);
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams.build());
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "launchBilling: ok");
        } else {
            Log.d(TAG, "launchBilling  fail : " + responseCode);
            //log launch fail;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("productId",productID);
            jsonObject.addProperty("orderId",order_id);
            jsonObject.addProperty("code",responseCode);
            logReport("yingos_launch_billing_fail",jsonObject.toString());
            // A failed launch sends the library's code and message to the handler, after the
            // failure is logged to the server.
            if (payHandlder != null) {
                payHandlder.onHandlePluginResult(new PluginResult(responseCode, billingResult.getDebugMessage()));
            }
        }

    }

    /**
     * Does nothing until init has created the client. It consumes every paid INAPP purchase
     * returned.
     */
    public void queryPurchases() {
        if (billingClient != null) {
            Log.d(TAG, "queryPurchases: ");
            // Returns the INAPP purchases the account still owns unconsumed. This covers purchases
            // whose consume or report did not finish before, and pending purchases that have since
            // been paid.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    Log.d(TAG, "onQueryPurchasesResponse: " + billingResult.getResponseCode());
                    Log.d(TAG, "onQueryPurchasesResponse: " + billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (Purchase purchase : list) {
                            //验证结果
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                consumePurchase(purchase);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Sends an event id and an ext string to the log report of the "core_os" plugin. Callers pass
     * either a JSON string or a response code as ext.
     */
    private void logReport(String event_id,String ext) {
        Map log = new HashMap<>();
        log.put("event_id", event_id);
        log.put("ext", ext);
        IOverseaCore impl =
                (IOverseaCore) PluginManager.getDefault(null).findPlugin("core_os");
        impl.logReport(log);
    }

}
