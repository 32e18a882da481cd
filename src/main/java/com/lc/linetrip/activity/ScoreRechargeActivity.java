/*
 * Lets the user buy points with money: the typed number of points is multiplied by a
 * server-supplied ratio to show and charge the price, and a pay-method dialog takes over once the
 * agreement box is ticked. onCreate binds the views, loads an agreement page into the embedded
 * WebView and starts postUserRechargeInfo. That request's success callback fills ordernum, url,
 * ratio and the balance label. Until the reply arrives ratio is empty, so the price label stays
 * blank and submit does nothing. isAgree is a toggle that the checkbox sets and the submit check
 * reads.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.UserRechargeInfoBean;
import com.lc.linetrip.conn.PostUserRechargeInfo;
import com.lc.linetrip.dialog.SelectPayMethodDialog;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;

public class ScoreRechargeActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {
    protected TextView tvNeedPay;
    protected WebView webView;
    protected ImageView ivIsAgree;
    //协议选择
    protected LinearLayout llIsAgree;
    protected TextView tvHasScore;
    protected EditText etRechargeMoney;
    protected TextView tvSubmitOrder;
    private TextView tv_agree;
    /**
     * Either "1" (ticked) or "" (not ticked); onClick flips between the two, and submit refuses
     * while it is "".
     */
    private String isAgree = "";
    private String ordernum = "";
    private String url = "";
    /**
     * Price per point as a decimal string from the server. It is empty until postUserRechargeInfo
     * succeeds, and every price computation checks for that first.
     */
    private String ratio = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_score_recharge);
        setTitleName("积分充值");
        setBack();
        // initView must run first because it assigns webView and the views that the request
        // callback writes to.
        initView();
        webView.loadUrl("http://app.example//interfaces//web/index?id=8");
        // The request object was built by the field initializer when the activity was constructed.
        // This call only starts it, and its success callback fills ordernum, url and ratio.
        postUserRechargeInfo.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_is_agree:
                // Each tap swaps the checkbox image and flips isAgree between "1" and "".
                if (isAgree.equals("1")) {
                    ivIsAgree.setImageResource(R.mipmap.k1);
                    isAgree = "";
                } else {
                    ivIsAgree.setImageResource(R.mipmap.k2);
                    isAgree = "1";
                }
                break;
            case R.id.tv_submit_order:
                String str = etRechargeMoney.getText().toString().trim();
                // Checks run in this order: agreement ticked, amount entered, ratio known, price
                // at least 0.01. Only when all pass does the payment dialog open.
                if (isAgree.equals("")) {
                    UtilToast.show("请阅读并勾选以上协议");
                } else {
                    if (str.equals("")) {
                        UtilToast.show("请输入要充值的积分");
                    } else {
                        // Before the server reply there is no ratio, so submit silently does
                        // nothing.
                        if (ratio.equals("")) {
                            break;
                        }
                        // Rejects orders priced under 0.01. For example, 1 point at ratio 0.005
                        // gives 0.005 and fails, while 100 points at ratio 0.01 gives 1.0 and
                        // passes.
                        if ((Double.parseDouble(str) * Double.parseDouble(ratio)) < 0.01) {
                            UtilToast.show("至少购买0.01元的积分");
                        } else {
                            // BigDecimal keeps the price exact for the dialog: "100" times "0.01"
                            // gives "1.00". That string is passed along with the server's order
                            // number and the type "recharge".
                            new SelectPayMethodDialog(context, new BigDecimal(str).multiply(new BigDecimal(ratio)).toPlainString(), ordernum, "recharge", this).show();
                        }
                    }
                }
                break;
            case R.id.tv_agree:
                // Opens the agreement link that came from the server; url is still empty if this
                // is tapped before the reply.
                startActivity(new Intent(context, MyWebviewActivity.class)
                        .putExtra("title", "积分充值协议")
                        .putExtra("url", url));
                break;
        }

    }

    private void initView() {
        tvNeedPay = findViewById(R.id.tv_need_pay);
        webView = findViewById(R.id.webView);
        ivIsAgree = findViewById(R.id.iv_is_agree);
        ivIsAgree.setOnClickListener(this);
        llIsAgree = findViewById(R.id.ll_is_agree);
        tvHasScore = findViewById(R.id.tv_has_score);
        etRechargeMoney = findViewById(R.id.et_recharge_money);
        tvSubmitOrder = findViewById(R.id.tv_submit_order);
        tvSubmitOrder.setOnClickListener(this);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(this);
        //处理webview
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // Links starting with http are loaded inside this same WebView. True is returned on every
        // path, so no link is passed on elsewhere.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回true代表处理这个url,返回false表示不处理这个url
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });
        etRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field clears the price. Values under 1 only warn and leave the previous
                // price shown. Otherwise the price is recomputed on each keystroke, but only once
                // the ratio is known.
                if (s.toString().length() == 0) {
                    tvNeedPay.setText("");
                } else {
                    if (Double.parseDouble(s.toString()) < 1) {
                        UtilToast.show("积分不能少于1积分");
                    } else if (!ratio.equals("")) {
                        tvNeedPay.setText(new BigDecimal(s.toString()).multiply(new BigDecimal(ratio)).toPlainString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Stores the order number, agreement link and ratio for later taps, and shows the current
     * points balance.
     */
    private PostUserRechargeInfo postUserRechargeInfo = new PostUserRechargeInfo(new AsyCallBack<UserRechargeInfoBean>() {
        @Override
        public void onSuccess(String toast, int type, UserRechargeInfoBean info) throws Exception {
            ordernum = info.getData().getOrder_number();
            url = info.getData().getWeb();
            ratio = info.getData().getRatio();
            tvHasScore.setText("积分余额：" + info.getData().getUser().getJinmi());
        }
    });
}
