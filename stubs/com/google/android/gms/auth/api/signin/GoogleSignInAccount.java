// Stand-in for Google Play services sign-in (a signed-in account). Google's sign-in service is not rebuilt here.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String mIdToken;

    GoogleSignInAccount(String idToken) {
        mIdToken = idToken;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
