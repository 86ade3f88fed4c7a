// Stand-in for Google Play Billing (listener). The billing service is not rebuilt: this stand-in is unpaid.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
