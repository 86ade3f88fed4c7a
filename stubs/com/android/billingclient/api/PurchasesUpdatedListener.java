// Stand-in for Google Play Billing (listener). The billing service is not rebuilt: this stand-in is unpaid.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
