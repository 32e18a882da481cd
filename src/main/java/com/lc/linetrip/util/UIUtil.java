/*
 * Provides display-unit conversion, screen and text measurement, WebView setup and popup helpers.
 * The static methods need only a Context. The instance methods rely on the Activity given to the
 * constructor for resources and the layout inflater.
 */
package com.lc.linetrip.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class UIUtil {

    Activity activity;

    public UIUtil(Activity activity) {
        this.activity = activity;
    }

    public static int dip2px(Context context, double d) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10dp at density 2.75 is
        // 27.5 + 0.5 = 28.
        return (int) ((d * density) + 0.5d);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28px at density 2.75 is 10.18 + 0.5, truncated to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the width in pixels of the default display.
        windowMgr.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        return width;
    }


    public static WebView initWebView(final WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript stays off for every page loaded in this view.
        webSettings.setJavaScriptEnabled(false);
        //设置滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        // The client is installed only when a non-empty URL is given; otherwise the view is only
        // configured and returned, with nothing loaded.
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads the new URL in this same view, then returns the default result.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Any reported error hides the whole WebView.
                    if (error != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            });
        }

        //自适应屏幕

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Non-focusable, so the WebView does not take focus from the views around it.
        webView.setFocusable(false);
        return webView;
    }

    public static final float getTextWidth(Context context, String text) {
        Paint FontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Measures at a fixed 10dp text size, so the width matches only text drawn at that size.
        FontPaint.setTextSize(dip2px(context, 10));
        return FontPaint.measureText(text);
    }

    public void setCheckImg(ImageView imageView, int resid) {
        // Uses the constructor's Activity, and resid must be a drawable resource.
        imageView.setBackground(activity.getResources().getDrawable(resid));
    }

    public void setTextColor(TextView textView, int res) {
        textView.setTextColor(activity.getResources().getColor(res));
    }

    public PopupWindow initPopWindow(View view) {

        // The popup is full-screen and focusable (last argument true); outside touches do not
        // dismiss it, so closing is left to the caller's own views.
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.update();
        return pw;
    }


    public View loadView(int resId) {
        // Inflated without a parent, then passed through ScaleScreenHelperFactory's loadViewGroup,
        // whose return value is what the caller receives.
        ViewGroup inflate = (ViewGroup) activity.getLayoutInflater().inflate(resId, null);
        return ScaleScreenHelperFactory.getInstance().loadViewGroup(inflate);
    }

}
