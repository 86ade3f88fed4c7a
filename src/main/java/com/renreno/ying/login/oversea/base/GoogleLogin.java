/*
 * Starts Google sign-in requesting the email and an ID token for the client id stored in
 * OverseaSP, then reports that ID token through a TokenListener. getToken stores the listener,
 * builds the sign-in client and launches its intent on the Activity with request code RC_SIGN_IN.
 * The caller's activity-result handling must pass the resulting task to handleSignInResult, which
 * reports success or the failure status code. logout signs out through the client created by
 * getToken. The singleton keeps the first context, which must be an Activity.
 */
package com.renreno.ying.login.oversea.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.login.oversea.consts.LoginStateCode;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleLogin {
    public static String TAG = "YingOS_Google";
    Context context;
    TokenListener tokenListener;
    public GoogleSignInClient mGoogleSignInClient;
    /**
     * The sign-in intent is started with this request code, so activity-result handling can match
     * it to send the outcome to handleSignInResult.
     */
    public static final int RC_SIGN_IN = 9001;
    public GoogleSignInAccount account;
    public String input_token;
    private static GoogleLogin s_instance = null;

    public GoogleLogin(Context context) {
        this.context = context;
    }

    public static GoogleLogin getInstance(Context context) {
        if (s_instance == null) {
            s_instance = new GoogleLogin(context);
        }
        return s_instance;
    }

    public void getToken(TokenListener tokenListener) {
        // The listener is kept because the result arrives later in handleSignInResult; a second
        // getToken call before that result replaces it.
        this.tokenListener = tokenListener;
        String client_id = OverseaSP.getClientId();
        Log.d(TAG, "client_id=" + client_id);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(client_id)
                .build();


        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        Log.d(TAG, "bbb" + context);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        ((Activity) context).startActivityForResult(signInIntent, RC_SIGN_IN);
        Log.d(TAG, "ccc");

    }

    /**
     * getToken must have run first, since tokenListener is set there.
     * getResult(ApiException.class) throws ApiException when sign-in fails, and its status code is
     * appended to the message, for example a status code of 7 gives "google login fail : 7".
     */
    public void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            account = completedTask.getResult(ApiException.class);
            input_token = account.getIdToken();
            Log.d(TAG, "idToken received");
            tokenListener.onFinish(LoginStateCode.CODE_SUCCESS, input_token);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            tokenListener.onFinish(LoginStateCode.CODE_FAILED, "google login fail : " + e.getStatusCode());
            Log.d(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    public void logout(){
        // The client is created only in getToken, so logout does nothing if sign-in was never
        // started.
        if (mGoogleSignInClient == null) {
            return;
        }
        mGoogleSignInClient.signOut().addOnCompleteListener((Activity) context,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.d(TAG, "logout onComplete: ");
                    }
                });
    }
}
