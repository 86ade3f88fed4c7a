// Stand-in for the Facebook SDK (login). Facebook's sign-in is not rebuilt: logInWithReadPermissions signs in a generated
// test user at once, sets the current token, answers the registered callback and then the
// current profile.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessTokens;
import com.facebook.FacebookCallback;
import com.facebook.CallbackManager;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static LoginManager sInstance;
    private FacebookCallback<LoginResult> mCallback;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String userId = UUID.randomUUID().toString().replace("-", "");
        LoginResult result = new LoginResult(AccessTokens.signIn("fb-test-user-" + userId));
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
        AccessTokens.setProfile(userId);
    }

    public void logOut() {
        AccessTokens.signOut();
    }
}
