// Stand-in for Google Play Billing (a product's details, read from its JSON). The billing service is not rebuilt: this stand-in is unpaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String mOriginalJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        new JSONObject(jsonSkuDetails);
        mOriginalJson = jsonSkuDetails;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + mOriginalJson;
    }
}
