/*
 * Forwards two page JavaScript calls to OneActivity.doActionForJs with codes 1 and 2, off the UI
 * thread.
 */
package com.lc.linetrip.activity;

import android.webkit.JavascriptInterface;

public class JSKit {
    private OneActivity ma;

    public JSKit(OneActivity ma) {
        this.ma = ma;
    }

    @JavascriptInterface
    public void showMsg() {
        // 注意：点击事件并不在UI线程
        ma.doActionForJs(1);
    }


    @JavascriptInterface
    public void showMsg2() {
        ma.doActionForJs(2);
    }
}
