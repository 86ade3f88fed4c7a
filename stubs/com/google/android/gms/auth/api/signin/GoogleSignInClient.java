// Stand-in for Google Play services sign-in (the client). Google's sign-in service is not rebuilt: the sign-in intent
// carries a generated id token, which GoogleSignIn reads back from the result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_ID_TOKEN = "idToken";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_ID_TOKEN, "google-test-user-" + UUID.randomUUID());
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
