// Stand-in for Google Play Billing (the client). The billing service is not rebuilt: this
// stand-in connects at once, answers each asked product id with its details, owns no purchases,
// and answers every launched purchase flow with USER_CANCELED: it is unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup reports OK at once on the calling thread, while the real client binds to the Play
        // Store service and calls back later.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        // Owned purchases always come back as an empty list, so nothing already bought is ever
        // reported.
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<Purchase>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skusList) {
                // Each detail holds only productId and type, with no price or title such as the
                // real service returns.
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.skuType).toString()));
            }
        } catch (JSONException e) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage()), Collections.<SkuDetails>emptyList());
            return;
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    /**
     * The purchase screen counts as shown; the unpaid stand-in then reports the user's cancel.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "purchase canceled"), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.getPurchaseToken());
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
