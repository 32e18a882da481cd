/*
 * Shows the user's answer list page in a WebView, with a title-bar menu for sharing an invite link
 * and opening a payment log. The page URL carries the user id and a sign value, which is an MD5
 * over the same query text joined to a key. Back presses step back through the WebView history
 * before leaving. initPopRight builds two popups once: a drop-down menu under the title bar and a
 * bottom share sheet. A single onClick handles taps on the title icon and on both popups.
 */
package com.lc.linetrip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lc.linetrip.R;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.ShareUtils;
import com.lc.linetrip.widget.ViewTitle;
import com.module.weixin.util.MD5Util;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class DdlWebviewActivity extends BaseActivity implements View.OnClickListener {
    private PopupWindow popWindow,popWindow2;
    private WebView wv;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mywebview, R.string.app_name);
        // Sends the title bar's back control through onBackPressed, so it also walks back through
        // the WebView history instead of closing at once.
        viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView imageView = viewTitle.setRightImg(R.mipmap.rmenu);
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(imageView,33,25);
        imageView.setOnClickListener(this);

        wv = findViewById(R.id.wv_main);
        setTitleName("点点乐");
        // The signed text repeats the query pairs in the same order as the URL, followed by an
        // ampersand and the key.
        String url = "http://app.example/index.php/mobile/answer/answerList" + "?type=app"+"&user_id="+getUserId_2() +"&sign="
                + MD5Util.MD5Encode("type=app&user_id="+getUserId_2()+"&" + "SIGN_KEY_PLACEHOLDER", null);
        Log.i(TAG,"url",url);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= 21) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        wv.loadUrl(url);
        initPopRight();
    }
    private void initPopRight(){
        popWindow = initPopWindow(R.layout.pw_rightshare);
        View view=popWindow.getContentView();
        view.findViewById(R.id.tv_1).setOnClickListener(this);
        view.findViewById(R.id.tv_2).setOnClickListener(this);

        // The menu is a square of 172 design units, scaled to the screen.
        popWindow.setWidth(ScaleScreenHelperFactory.getInstance().getWidthHeight(172));
        popWindow.setHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(172));

        // A bottom sheet holding the share button and cancel. Like the menu, its clicks go to this
        // activity's onClick.
        popWindow2=initPopWindowFromBototm(R.layout.pw_sharef);
        View view2 = popWindow2.getContentView();
        view2.findViewById(R.id.iv_wxf).setOnClickListener(this);
        view2.findViewById(R.id.tv_cancel).setOnClickListener(this);



    }
    @Override
    public void onBackPressed() {
        // Walks back one page in the WebView while it has history, and leaves the activity only
        // from the first page.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_right:
                // The x offset places the menu's right edge 8 scaled units from the screen's
                // right: display width minus menu width minus margin. For example, on a 1080-wide
                // screen at scale 1, this is 1080 - 172 - 8 = 900. The y offset is 8.
                popWindow.showAsDropDown(findViewById(R.id.titlebar), getDisplayWidthHeight()[0]-ScaleScreenHelperFactory.getInstance().getWidthHeight(172)-ScaleScreenHelperFactory.getInstance().getWidthHeight(8),8);
                blurredBackground(0.7f);
                break;
            case R.id.tv_1:
                popWindow.dismiss();
                String url = "http://app.example//index.php/interfaces/share/register" + "?referrer_id="
                        + getUserId_2();
                // The invite link carries the user id as referrer_id and is passed with a title
                // and description to the share popup.
                showPwFromBottom(ShareUtils.getSharePop(this,url,"点点乐", "邀你免费收金米，手指轻轻一点，财富近在眼前"));
                break;
            case R.id.tv_2:
                popWindow.dismiss();
                Intent intent = new Intent(context, PayLogActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                // Cancel lives in the bottom sheet, so both popups are dismissed to leave nothing
                // open whichever was showing.
                popWindow.dismiss();
                popWindow2.dismiss();
                break;
            case R.id.iv_wxf:
                ShareUtils.shareDdlWeixin(context,getUserId_2());
                popWindow2.dismiss();
                break;
        }
    }
}
