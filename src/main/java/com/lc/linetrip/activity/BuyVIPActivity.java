/*
 * Runs the membership purchase screen. It fetches an object whose pwd field goes to initWebView
 * for the wv_main WebView, and separately fetches a list of plan options. The first three options
 * fill three tabs with a year count and a price, and tab 1 is then selected, which sets vipId and
 * price. The checkout button requests an order number once, with isCreate blocking repeat requests
 * while one is pending, and then opens PayVIPActivity with the id, price and order number. Later
 * taps reuse the stored order number.
 */
package com.lc.linetrip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.VIPOnumAsyPost;
import com.lc.linetrip.conn.VipListAsyPost;
import com.lc.linetrip.conn.VipdataAsyPost;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class BuyVIPActivity extends BaseActivity {
    private View llTab1, llTab2, llTab3;
    private TextView tvTab1, tvTab2, tvTab3, tvTab1p, tvTab2p, tvTab3p;
    private TextView tvPrice;
    /**
     * vipId and price follow the selected tab. ordernum is null until the first order request
     * succeeds and is never cleared afterwards, so later checkouts send that same number with
     * whatever tab is then selected.
     */
    private String vipId, price, ordernum;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_buyvip, R.string.bevip);
        // The list must exist before vipListAsyPost's success handler adds entries to it.
        vipList = new ArrayList<>();
        llTab1 = findViewById(R.id.ll_tab1);
        llTab2 = findViewById(R.id.ll_tab2);
        llTab3 = findViewById(R.id.ll_tab3);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        tvTab1p = (TextView) findViewById(R.id.tv_tab1_p);
        tvTab2p = (TextView) findViewById(R.id.tv_tab2_p);
        tvTab3p = (TextView) findViewById(R.id.tv_tab3_p);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        // These two requests run independently, and either one may finish first.
        vipdataAsyPost.execute(context);
        vipListAsyPost.execute(context);
    }

    private ArrayList<MsgMod> vipList;
    private VipdataAsyPost vipdataAsyPost = new VipdataAsyPost(new AsyCallBack<User>() {
        @Override
        public void onSuccess(String toast, int type, User mod) throws Exception {
            WebView webView = (WebView) findViewById(R.id.wv_main);
            initWebView(webView, mod.pwd);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private VipListAsyPost vipListAsyPost = new VipListAsyPost(new AsyCallBack<ArrayList<MsgMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<MsgMod> list) throws Exception {
            // If fewer than three options arrive, get throws and the exception is caught, after
            // addAll has already run. For example, with two options, tabs 1 and 2 are filled,
            // get(2) throws, and the preselection is skipped, so vipId stays null.
            try {
                vipList.addAll(list);
                initData(list.get(0), tvTab1, tvTab1p);
                initData(list.get(1), tvTab2, tvTab2p);
                initData(list.get(2), tvTab3, tvTab3p);
                // Passing the tab view into the click handler selects tab 1 as if it had been
                // tapped, which sets vipId, price and the price label.
                onButtonClick(llTab1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Maps "1" to "10" to the matching Chinese numeral; any other string falls back to the numeral
     * for one.
     */
    private String getHanziNum(String num) {
        String str = "一";
        switch (num) {
            case "1":
                str = "一";
                break;
            case "2":
                str = "二";
                break;
            case "3":
                str = "三";
                break;
            case "4":
                str = "四";
                break;
            case "5":
                str = "五";
                break;
            case "6":
                str = "六";
                break;
            case "7":
                str = "七";
                break;
            case "8":
                str = "八";
                break;
            case "9":
                str = "九";
                break;
            case "10":
                str = "十";
                break;
        }
        return str;
    }

    private void initData(MsgMod msgMod, TextView tvTab, TextView tvTabp) {
        // The option's title is used as the year count, and its msg is shown as the price in yuan.
        tvTab.setText("购买" + getHanziNum(msgMod.title) + "年");
        tvTabp.setText(msgMod.msg + "元");
    }

    @Override
    public void onButtonClick(View v) {
        // The tab cases read vipList entries 0 to 2, so a tab tapped before the list has loaded
        // throws an index exception.
        switch (v.getId()) {
            case R.id.ll_tab1:
                onTab(llTab1, tvTab1, tvTab1p);
                vipId = vipList.get(0).id;
                price = vipList.get(0).msg;
                tvPrice.setText("¥ " + price);
                break;
            case R.id.ll_tab2:
                onTab(llTab2, tvTab2, tvTab2p);
                vipId = vipList.get(1).id;
                price = vipList.get(1).msg;
                tvPrice.setText("¥ " + price);
                break;
            case R.id.ll_tab3:
                onTab(llTab3, tvTab3, tvTab3p);
                vipId = vipList.get(2).id;
                price = vipList.get(2).msg;
                tvPrice.setText("¥ " + price);
                break;
            case R.id.btn_jiesuan:
                // On the first tap, ordernum is null and isCreate is false, so the flag is set and
                // the order request is sent. A second tap while that request is pending matches
                // neither branch. Once ordernum is set, every tap goes straight to payment.
                if (ordernum == null && !isCreate) {
                    isCreate = true;
                    vipOnumAsyPost.user_id = getUserId_2();
                    vipOnumAsyPost.execute(context);
                } else if (ordernum != null) {
                    goPayAction();
                }
                break;
        }
    }

    /**
     * All six labels are reset to gray and all three tab backgrounds to the grey image; onTab then
     * highlights the chosen tab.
     */
    private void initTab(TextView... tvTabs) {
        for (TextView textView : tvTabs) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray99));
        }
        llTab1.setBackgroundResource(R.mipmap.hui);
        llTab2.setBackgroundResource(R.mipmap.hui);
        llTab3.setBackgroundResource(R.mipmap.hui);
    }

    private void onTab(View v, TextView tv, TextView tvp) {
        initTab(tvTab1, tvTab2, tvTab3, tvTab1p, tvTab2p, tvTab3p);
        v.setBackgroundResource(R.mipmap.lv);
        tv.setTextColor(ContextCompat.getColor(context, R.color.green59));
        tvp.setTextColor(ContextCompat.getColor(context, R.color.green59));
    }

    private void goPayAction() {
        Intent intent = new Intent(context, PayVIPActivity.class);
        Log.i(TAG, "vipId", vipId);
        intent.putExtra("id", vipId);
        intent.putExtra("price", price);
        intent.putExtra("ordernum", ordernum);
        startActivity(intent);
    }

    private VIPOnumAsyPost vipOnumAsyPost = new VIPOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String data) throws Exception {
            // The order number is stored and payment opens right away, with the id and price
            // selected at that moment.
            ordernum = data;
            Log.i(TAG, "vipOnumAsyPost:ordernum::", ordernum);
            goPayAction();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // The flag is cleared when the request ends, so a failed order request can be retried
            // with another tap.
            isCreate = false;
        }
    });

    /**
     * This is true only while an order-number request is pending.
     */
    private boolean isCreate;
}
