// Stand-in for the Facebook SDK (a login's result). Sign-in services are not rebuilt here.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken mAccessToken;

    LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
