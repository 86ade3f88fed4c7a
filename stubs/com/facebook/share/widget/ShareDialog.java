// Stand-in for the Facebook SDK (the share dialog). Facebook's sharing service is not rebuilt: show() counts the
// content as posted and reports it through the CallbackManager that the callback was registered
// with, as the activity result of a real share would.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.UUID;

public class ShareDialog {
    private static final int SHARE_REQUEST_CODE = 64207;
    private static CallbackManager sCallbackManager;

    public ShareDialog(Activity activity) {
    }

    /**
     * Always true here, while the SDK's canShow checks whether a share mode is available for the
     * content type and can return false.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(SHARE_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new Sharer.Result(data.getStringExtra("postId")));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("share failed: " + resultCode));
                }
            }
        });
        sCallbackManager = callbackManager;
    }

    /**
     * Shows no UI: unlike the SDK, it reports success with a random post id on the main thread,
     * and does nothing unless a callback was registered.
     */
    public static void show(Activity activity, ShareContent content) {
        final CallbackManager callbackManager = sCallbackManager;
        if (callbackManager == null) {
            return;
        }
        final Intent result = new Intent().putExtra("postId", UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbackManager.onActivityResult(SHARE_REQUEST_CODE, Activity.RESULT_OK, result);
            }
        });
    }
}
