/*
 * Shows the page named by the "url" argument in the layout's WebView, with JavaScript enabled and
 * pages zoomed out to fit the screen width. Without an argument bundle it configures nothing. With
 * a bundle but no url, it sets up the WebView but loads no page. The plain WebViewClient keeps
 * link clicks inside this WebView.
 */
package com.lc.linetrip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.linetrip.R;
import com.lc.linetrip.util.Log;

public class DetailTab1Fragment extends BaseFragment {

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
        // With a bundle but no url, the WebView stays configured but blank.
        if (olurl != null) {
            webView.loadUrl(olurl);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_web;
    }
}
