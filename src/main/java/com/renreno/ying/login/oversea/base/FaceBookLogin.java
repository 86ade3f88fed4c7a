/*
 * Obtains a Facebook access token and reports it through a TokenListener. getToken first registers
 * a login callback on the shared LoginManager using the given CallbackManager. It then either
 * reports an existing unexpired token at once or starts a login requesting public_profile, whose
 * outcome arrives later through that callback. On login success it waits for a ProfileTracker
 * change before reporting, and needs both a valid token and a profile to report success. The
 * singleton keeps the first context passed to getInstance, which must be an Activity because it is
 * cast for the login call.
 */
package com.renreno.ying.login.oversea.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.renreno.ying.login.oversea.consts.LoginStateCode;

import java.util.Arrays;

public class FaceBookLogin {
    public static String TAG = "YingOS_FaceBook";
    Context context;
    Profile mProfile;
    private ProfileTracker mProfileTracker;
    public String input_token;
    /**
     * Later getInstance calls ignore their context argument and return the instance built with the
     * first one.
     */
    private static FaceBookLogin s_instance = null;

    public FaceBookLogin(Context context) {
        this.context = context;
    }

    public static FaceBookLogin getInstance(Context context) {
        if (s_instance == null) {
            s_instance = new FaceBookLogin(context);
        }
        return s_instance;
    }

    public void getToken(CallbackManager callbackManager, final TokenListener tokenListener) {
        Log.d(TAG, "getToken: ");
        // Each call registers a new callback on the shared LoginManager. The CallbackManager must
        // be fed the activity result for onSuccess, onCancel or onError to run.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "loginResult.getAccessToken() received");

                        // Success is not reported here directly; the result is sent from the
                        // tracker once the current profile changes.
                        mProfileTracker = new ProfileTracker() {
                            @Override
                            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                                // The new profile is taken only when there was none before,
                                // otherwise the old one is kept: null to P gives P, P1 to P2 gives
                                // P1, and P to null gives P.
                                if (newProfile != null && oldProfile == null) {
                                    mProfile = newProfile;
                                } else {
                                    mProfile = oldProfile;
                                }
                                //并关闭相关的监听
                                mProfileTracker.stopTracking();
                                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                                // A token counts as usable only when one exists and has not
                                // expired.
                                boolean enableButtons = AccessToken.getCurrentAccessToken() != null
                                        && !accessToken.isExpired();

                                Log.d(TAG, "enableButtons=" + enableButtons);

                                // Without both a usable token and a profile, the listener receives
                                // CODE_FAILED with a fixed message instead of the token.
                                if (enableButtons && mProfile != null) {
                                    input_token = accessToken.getToken();
                                    Log.d(TAG, "getToken------------------ received");
                                    tokenListener.onFinish(LoginStateCode.CODE_SUCCESS, input_token);
                                } else {
                                    tokenListener.onFinish(LoginStateCode.CODE_FAILED, "facebook getToken fail");
                                    Log.d(TAG, "登录失败");
                                }
                            }
                        };
                        //准备开启相关的监听
                        mProfileTracker.startTracking();
                    }
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel");
                        // Cancel and error both report CODE_FAILED and differ only in the message:
                        // a fixed text for cancel, the exception message for errors.
                        tokenListener.onFinish(LoginStateCode.CODE_FAILED, "facebook login cancel");
                    }
                    @Override
                    public void onError(FacebookException e) {
                        tokenListener.onFinish(LoginStateCode.CODE_FAILED, e.getMessage());
                        Log.d(TAG, "FacebookException=" + e);
                    }
                });

        // 检查当前是否已有登录的AccessToken.
        // 如果有这个Token，直接使用这个Token，否则发起FB登录。
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Shortcut path: an existing unexpired token is reported synchronously and no login screen
        // appears, though the callback registered above stays in place.
        boolean enableButtons = AccessToken.getCurrentAccessToken() != null
                && !accessToken.isExpired();
        if (enableButtons) {
            this.input_token = AccessToken.getCurrentAccessToken().getToken();
            Log.d(TAG, "accessToken received");
            tokenListener.onFinish(LoginStateCode.CODE_SUCCESS, input_token);
        } else {
            // Casting the stored context throws ClassCastException unless it is an Activity.
            LoginManager.getInstance().logInWithReadPermissions(
                    (Activity) context,
                    Arrays.asList(
                            "public_profile")
            );
        }
    }
}
