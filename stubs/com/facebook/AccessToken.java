// Stand-in for the Facebook SDK (the signed-in user's token). Sign-in services are not rebuilt here.
package com.facebook;

public final class AccessToken {
    private static AccessToken sCurrent;
    private final String mToken;

    AccessToken(String token) {
        mToken = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isExpired() {
        return false;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + mToken + "}";
    }
}
