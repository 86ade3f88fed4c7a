// Stand-in for the Facebook SDK: the sign-in state that the login stand-in sets and clears.
package com.facebook;

public final class AccessTokens {

    public static AccessToken signIn(String token) {
        AccessToken accessToken = new AccessToken(token);
        AccessToken.setCurrentAccessToken(accessToken);
        return accessToken;
    }

    public static void setProfile(String userId) {
        Profile.setCurrentProfile(new Profile(userId));
    }

    public static void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
