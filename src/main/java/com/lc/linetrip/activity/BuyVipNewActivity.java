/*
 * Shows a membership purchase screen with a WebView page, a price fetched from the server, an
 * agreement checkbox and a pay button. onCreate binds the views, loads the page and starts
 * PostUserVipInfo. Its success callback fills in the order number, agreement link and price.
 * onClick later hands these to the agreement viewer and to SelectPayMethodDialog. Until that
 * callback runs those fields hold empty strings, so agreement or pay actions taken earlier pass
 * empty values along.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.UseVipInfoBean;
import com.lc.linetrip.conn.PostUserVipInfo;
import com.lc.linetrip.dialog.SelectPayMethodDialog;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class BuyVipNewActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {
    protected ImageView ivIsAgree;
    protected LinearLayout lLIsAgree;
    protected TextView tvNeedPay;
    protected TextView tvSubmitPay;
    protected WebView webView;

    private String ordernum = "";
    private String money = "";
    /**
     * Agreement flag: "1" when the box is ticked and "" otherwise; onClick toggles it, and the pay
     * button checks it.
     */
    private String isAgree = "";
    private String url = "";

    private TextView tv_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_buy_vip);
        setTitleName("购买会员");
        setBack();
        initView();
        // The page loads alongside the info request; neither waits for the other.
        webView.loadUrl("http://linetrip.example//interfaces//web/index?id=7");
        postUserVipInfo.execute();
    }

    /**
     * Built when the activity instance is constructed, so it already exists when onCreate calls
     * execute. The callback writes into fields and tvNeedPay, which initView has bound by then.
     */
    private PostUserVipInfo postUserVipInfo = new PostUserVipInfo(new AsyCallBack<UseVipInfoBean>() {
        @Override
        public void onSuccess(String toast, int what, UseVipInfoBean userVipInfoBean) throws Exception {
            ordernum = userVipInfoBean.getData().getOrder_number();
            url = userVipInfoBean.getData().getWeb();
            // The price string is stored and shown exactly as received, and the same string goes
            // to the payment dialog.
            money = userVipInfoBean.getData().getVip();
            tvNeedPay.setText(money);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_is_agree:
                // Each tap flips between the two states and swaps the k1/k2 image so the icon
                // matches the flag.
                if (isAgree.equals("1")) {
                    ivIsAgree.setImageResource(R.mipmap.k1);
                    isAgree = "";
                } else {
                    ivIsAgree.setImageResource(R.mipmap.k2);
                    isAgree = "1";
                }
                break;
            case R.id.tv_submit_pay:
                // With the box unticked, a tap only shows a toast and no dialog opens.
                if (isAgree.equals("")) {
                    UtilToast.show("请阅读并勾选以上协议");
                } else {
                    // The dialog gets the fetched price and order number, the "vipBuy" tag and
                    // this activity as its click listener.
                    new SelectPayMethodDialog(context, money, ordernum, "vipBuy", this).show();
                }
                break;
            case R.id.tv_agree:
                // Opens the agreement in MyWebviewActivity using the link taken from the info
                // response.
                startActivity(new Intent(context, MyWebviewActivity.class).putExtra("title", "购买会员协议").putExtra("url", url));
                break;
        }
    }


    private void initView() {
        ivIsAgree = (ImageView) findViewById(R.id.iv_is_agree);
        ivIsAgree.setOnClickListener(this);
        lLIsAgree = (LinearLayout) findViewById(R.id.ll_is_agree);
        tvNeedPay = (TextView) findViewById(R.id.tv_need_pay);
        tvSubmitPay = (TextView) findViewById(R.id.tv_submit_pay);
        tvSubmitPay.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(this);

        // Turns on JavaScript, DOM storage, file access and script-opened windows so the loaded
        // page can run its scripts.
        WebSettings ws = webView.getSettings();
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http(s) schemes are swallowed here
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                // Returning true keeps every navigation inside this WebView instead of passing it
                // to another app.
                return true;
            }
        });
    }
}
