/*
 * Exposes two calls to page JavaScript: a share call that passes its data string and a back call,
 * both forwarded to VoteWebviewActivity.
 */
package com.lc.linetrip.activity;

import android.webkit.JavascriptInterface;

public class JSKit2 {
    private VoteWebviewActivity ma;

    public JSKit2(VoteWebviewActivity ma) {
        this.ma = ma;
    }

    @JavascriptInterface
    public void showShare(String data) {
        // 注意：点击事件并不在UI线程
        ma.doActionForJs(data);
    }

    @JavascriptInterface
    public void backAction() {
        ma.doActionForJs2();
    }
}
