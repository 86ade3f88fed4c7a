// Stand-in for Google Play Billing (the ids a purchase carries). The billing service is not rebuilt: this stand-in is unpaid.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String mObfuscatedAccountId;
    private final String mObfuscatedProfileId;

    AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        mObfuscatedAccountId = obfuscatedAccountId;
        mObfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return mObfuscatedProfileId;
    }
}
