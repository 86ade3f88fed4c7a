/*
 * Shows an agreement web page whose base address arrives in the "webUrl" intent extra, with the
 * device locale appended as a lang query parameter. The layout and both views are looked up by
 * resource name at runtime, so the app's resources must contain those names. The back image
 * finishes the activity. A WebViewClient shows a dialog when a page's certificate fails
 * verification and lets the user choose whether loading goes on.
 */
package com.renreno.ying.login.oversea.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.util.Locale;

public class AgreementActivity extends Activity {
    private static final String TAG = "YingOS-AgreementActivity";

    MyWebView myWebView;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("webUrl");

        // getIdentifier returns 0 when no layout has this name, and setContentView then fails, so
        // the resource name must exist in the host package.
        setContentView(getResources().getIdentifier("yingos_activity_agreement", "layout", getPackageName()));
        close = findViewById(getResources().getIdentifier("yingos_agreement_back", "id", getPackageName()));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == close) {
                    AgreementActivity.this.finish();
                }
            }
        });

        myWebView = findViewById(getResources().getIdentifier("yingos_agreement_wbView", "id", getPackageName()));
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // Example: a webUrl of "agreement.html" with a zh_CN default locale gives
        // "agreement.html?lang=zh_CN". If the extra is absent, string concatenation yields
        // "null?lang=zh_CN".
        String localAgreeUrl = url + "?lang=" + Locale.getDefault().toString();
        Log.d(TAG, "localAgreeUrl : " + localAgreeUrl);
        myWebView.loadUrl(localAgreeUrl);

        WebViewClient client = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler mHandler, SslError error) {

                // The dialog's message and buttons are fixed strings, not localized resources;
                // "继续" calls proceed and "取消" calls cancel on the handler.
                AlertDialog.Builder builder = new AlertDialog.Builder(AgreementActivity.this);
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.proceed();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Checking ACTION_UP handles each back press once, because the key
                        // listener also receives the ACTION_DOWN event; the handler is cancelled
                        // before the dialog closes.
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            mHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        };
        myWebView.setWebViewClient(client);
    }
}
