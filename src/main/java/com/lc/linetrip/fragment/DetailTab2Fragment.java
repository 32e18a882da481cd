/*
 * Loads the "url" argument into the layout's WebView, with JavaScript on and pages fitted to the
 * width. It returns early when the fragment has no arguments, and skips loading when the url is
 * null. The default WebViewClient keeps navigation inside this WebView rather than opening another
 * app.
 */
package com.lc.linetrip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.linetrip.R;
import com.lc.linetrip.util.Log;

public class DetailTab2Fragment extends BaseFragment {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String olurl = bundle.getString("url");
        Log.i(TAG, "url", olurl);

        WebView webView = (WebView) rootView.findViewById(R.id.wv_tab);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        // With no url the view stays blank but configured.
        if (olurl != null) {
            webView.loadUrl(olurl);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_web;
    }
}
