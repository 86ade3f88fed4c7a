// Stand-in for Google Play Billing (a purchase, read from its JSON). The billing service is not rebuilt: this stand-in is unpaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject mParsedJson;

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mParsedJson = new JSONObject(jsonPurchaseInfo);
    }

    /**
     * PURCHASED unless the JSON's "purchaseState" says otherwise, e.g. 2 for a pending payment.
     */
    public int getPurchaseState() {
        return mParsedJson.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("purchaseToken");
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(mParsedJson.optString("obfuscatedAccountId"), mParsedJson.optString("obfuscatedProfileId"));
    }
}
