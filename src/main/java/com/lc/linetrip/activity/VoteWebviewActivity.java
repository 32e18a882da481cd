/*
 * Shows the page from the "url" and "title" extras in a WebView with JavaScript on and a JSKit2
 * object exposed to it as "myjs". The WebViewClient takes over every navigation: payment-scheme
 * URLs go to an external app through ACTION_VIEW, and the rest are loaded again in the same view.
 * Back steps through the page history before leaving the screen, and two public methods share a
 * link or close the screen.
 */
package com.lc.linetrip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.linetrip.R;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.ShareUtils;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;
import java.util.Map;

public class VoteWebviewActivity extends BaseActivity {
    private WebView wv;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview2);
        final JSKit2 jsKit2 = new JSKit2(this);
        wv = (WebView) findViewById(R.id.wv_main);
        String Title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        Log.e(TAG, "title", Title);
        Log.i(TAG, "url", url);
        if (Title != null) setTitleName(Title);
        final WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        wv.addJavascriptInterface(jsKit2, "myjs");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled; on API 21 and up, mixed content
                // is allowed first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If no app can take the payment URL, startActivity throws, a toast is shown and
                // the method falls through to return true, so the page stays as it was.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                    //判断是否有安装微信，否则跳转异常
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        //没有安装微信
                        UtilToast.show("error");
                    }
                } else {
                    // Ordinary URLs are loaded with a fixed Referer header, while URLs starting
                    // with the alipay prefixes are loaded without extra headers.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://vote.example/");
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        view.loadUrl(url);
                    } else {
                        view.loadUrl(url, extraHeaders);
                    }
                }
                // Every path returns true, so the WebView never follows a link by itself; the
                // loadUrl calls above are the only navigation it does.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                return true;
            }
        });
        if (url != null) {
            wv.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void doActionForJs(String share) {
        // Appends "&type=1" to the given string before passing it to ShareUtils.shareVoteWeixin.
        ShareUtils.shareVoteWeixin(context, share + "&type=1");
    }

    public void doActionForJs2() {
        finish();
    }
}
