/*
 * Shows a web page inside the app: the address comes from the "url" argument, and a WebView with
 * JavaScript on and overview-mode scaling loads it.
 */
package com.lc.linetrip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.linetrip.R;
import com.lc.linetrip.util.Log;

public class DetailTab4Fragment extends BaseFragment {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		String url = bundle.getString("url");
		Log.i(TAG, "url", url);

		WebView webview = (WebView) rootView.findViewById(R.id.wv_tab);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than handing it
		// to an external browser.
		webview.setWebViewClient(new WebViewClient());
		if (url != null) {

			webview.loadUrl(url);
		}

	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_web;
	}

}
