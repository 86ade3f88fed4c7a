/*
 * Sends a JSON body by POST on a new thread per call and reports back on the main looper through
 * RequestCallback. doHttpsPostOversea adds the stored token as a header, while doHttpsPost sends
 * none. Both go through post, which opens the connection, requires HTTP 200, reads the body and
 * parses code and msg from it. A failure anywhere in that chain becomes code -1 with the
 * exception's message.
 */
package com.renreno.ying.base.net;

import android.os.Handler;
import android.os.Looper;

import com.renreno.ying.base.log.YLog;
import com.renreno.ying.base.utils.OverseaSP;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON POST to the SDK's servers. The request runs on a background thread and the callback is
 * delivered on the main thread. A body {"code":0,...} is a success and hands the whole response
 * text to onSuccess; any other code is onFail(code, msg); a network or HTTP error is onFail(-1, ...).
 */
public class HttpsRequest {
    private static final String TAG = "YingOS-HttpsRequest";
    /**
     * Bound to the main looper when the class loads, so every callback runs on the main thread
     * whichever thread called post.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public interface RequestCallback {
        /**
         * data carries the whole response text as a String; callers parse it themselves.
         */
        void onSuccess(String msg, Object data);

        void onFail(int code, String msg);
    }

    /**
     * Also sends the stored login token, which names the user to the token-only requests.
     */
    public static void doHttpsPostOversea(String url, String json, RequestCallback callback) {
        post(url, json, OverseaSP.getToken(), callback);
    }

    public static void doHttpsPost(String url, String body, RequestCallback callback) {
        post(url, body, null, callback);
    }

    private static void post(final String url, final String body, final String token, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                String text = null;
                try {
                    // trim strips surrounding whitespace from the URL before it is parsed, so a
                    // value with a trailing space or newline still opens.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // A null or empty token leaves the header out entirely.
                    if (token != null && token.length() > 0) {
                        connection.setRequestProperty("token", token);
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // Any status other than 200, including 201 or 204, is turned into an
                    // IOException and reported as code -1.
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + status);
                    }
                    text = read(connection.getInputStream());
                    JSONObject response = new JSONObject(text);
                    // A body without a code field gets -1, the same as a network failure; for
                    // example {"msg":"x"} leads to onFail(-1, "x").
                    code = response.optInt("code", -1);
                    msg = response.optString("msg");
                } catch (Exception e) {
                    YLog.e(TAG, "post " + url + " failed", e);
                    code = -1;
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null on.
                    msg = String.valueOf(e.getMessage());
                }
                // code and msg are assigned in both the try and catch branches; copying them into
                // final locals lets the inner Runnable capture them.
                final int resultCode = code;
                final String resultMsg = msg;
                final String resultText = text;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 is success; for example {"code":0,"msg":"ok"} gives
                        // onSuccess("ok", the whole body text).
                        if (resultCode == 0) {
                            callback.onSuccess(resultMsg, resultText);
                        } else {
                            callback.onFail(resultCode, resultMsg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads in 1 KB chunks until the end of the stream and decodes all collected bytes as UTF-8
     * once, so a multibyte character split across two chunks still decodes correctly.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        return bos.toString("UTF-8");
    }
}
