// Stand-in for Google Play Billing (listener). The billing service is not rebuilt: this stand-in is unpaid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
