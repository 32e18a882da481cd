/*
 * Displays a web page given by the url and title intent extras in a WebView with JavaScript
 * enabled. The title bar's back button and the system back both go through onBackPressed, which
 * steps back through the page history before leaving the activity.
 */
package com.lc.linetrip.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.linetrip.R;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.ViewTitle;

public class MyWebviewActivity extends BaseActivity {
    private WebView wv;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mywebview, R.string.app_name);
        viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wv = (WebView) findViewById(R.id.wv_main);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        Log.e(TAG, "title", title);
        Log.e(TAG, "url", url);
        // A null title leaves the app name set by initContenViewAndBack.
        if (title != null) {
            setTitleName(title);
        }
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= 21) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                handler.cancel();
            }
        });
        // Without a url extra nothing is loaded and the WebView stays blank.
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
}
