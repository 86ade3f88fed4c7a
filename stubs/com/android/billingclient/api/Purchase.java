// Stand-in for Google Play Billing (a purchase, read from its JSON). The billing service is not rebuilt: this stand-in is unpaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject mParsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mParsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("purchaseToken");
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(mParsedJson.optString("obfuscatedAccountId"), mParsedJson.optString("obfuscatedProfileId"));
    }
}
