/*
 * Keeps a persisted list of consumed purchases whose receipts the server has not yet confirmed.
 * PayGpLogic adds an order after a successful consume and removes it once the server accepts the
 * receipt. init loads the list through SPUtil from file "YingOSPayInfo", key "OrderInfo", and
 * resends each stored order. The whole list is saved again on every change. init must run before
 * saveOrder or deleteOrder, since both use the activity and the list that init sets.
 */
package com.renreno.ying.pay.google;

import android.app.Activity;
import android.util.Log;

import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.net.HttpsRequest;
import com.google.gson.JsonObject;
import com.renreno.ying.base.utils.SPUtil;
import com.renreno.ying.base.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PayTool implements Serializable {

    private static final String TAG = "YingOS-PayTool";

    private static PayTool instance;

    private PayTool() {
    }

    /**
     * Context passed to SPUtil for each save; init sets it.
     */
    private Activity activity;


    /**
     * In-memory copy of the stored orders. It starts empty when nothing has been saved yet.
     */
    private List<OrderInfo> userList;

    public static PayTool getInstance() {
        if (instance == null) {
            instance = new PayTool();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        Object object = SPUtil.get(activity, "YingOSPayInfo", "OrderInfo");
        YLog.d(TAG, "object SP里面存的数据:" + object);
        if (object == null) {
            YLog.d(TAG, "安装后订单信息是空的");
            userList = new ArrayList<>();
        } else {
            YLog.d(TAG, "安装后存过订单");
            // The cast relies on the stored value being the list that saveOrder or deleteOrder
            // wrote.
            userList = (List<OrderInfo>) object;
            //校验订单
            updateOrders();
        }
    }

    /**
     * Order ids are not checked for duplicates. Saving the same id twice stores two entries, and
     * deleteOrder removes both.
     */
    public void saveOrder(String orderId, String productId, String purchaseToken) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderId(orderId);
        orderInfo.setProductId(productId);
        orderInfo.setPurchaseToken(purchaseToken);
        userList.add(orderInfo);

        SPUtil.save(activity, "YingOSPayInfo", "OrderInfo", userList);

    }

    public void deleteOrder(String orderId) {
        Log.d(TAG, "deleteOrder start: " + userList.size() + " / order:" + orderId);
        if (userList == null && userList.size() < 1) {
            return;
        }
        // Removes every entry whose order id matches, then saves the list even if nothing matched.
        Iterator<OrderInfo> iterator = userList.iterator();
        while (iterator.hasNext()) {
            OrderInfo ss = iterator.next();
            if (ss.getOrderId().equals(orderId)) {
                iterator.remove();
            }
        }
        SPUtil.save(activity, "YingOSPayInfo", "OrderInfo", userList);
        Log.d(TAG, "deleteOrder end : " + userList.size());
    }

    /**
     * Sends each cached order's receipt to the server again; each success callback removes that
     * order.
     */
    private void updateOrders() {
        if (userList == null && userList.size() < 1) {
            return;
        }
        for (OrderInfo orderInfo:userList) {
            inAppPay(orderInfo);
        }
    }

    /**
     * Builds the same receipt as PayGpLogic.consumePurchase. On failure the order stays stored and
     * is sent again on the next init.
     */
    private void inAppPay(OrderInfo orderInfo) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("packageName", Utils.getPackageName());
        jsonObject.addProperty("productId", orderInfo.getProductId());
        jsonObject.addProperty("purchaseToken", orderInfo.getPurchaseToken());

        Map<String, String> data = new HashMap<>();
        data.put("order_id", orderInfo.getOrderId());
        data.put("pay_receipt", jsonObject.toString());  //google pay_receipt

        PayGpContact.inAppPay(data, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String source, Object response) {
                Log.d(TAG, "inAppPay onSuccess: ");
                deleteOrder(orderInfo.getOrderId());
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "inAppPay onFail: ");

            }
        });
    }

    /**
     * Implements Serializable because the stored order list holds these entries.
     */
    public static class OrderInfo implements Serializable {
        private String orderId;
        private String productId;
        private String purchaseToken;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }
    }

}
