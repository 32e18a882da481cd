/*
 * Shows a hotel's extra details in a WebView, loading the hotel info page for the intent's id.
 * Three tabs each recolor the chosen tab and load another page into the same WebView.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.util.UtilToast;

/**
 * 更多详情：   特色、服务、设施
 */
public class HotelMoreDeActivity extends BaseHotelActivity {
    private WebView wvmain;
    private int type;
    private TextView tvTab1, tvTab2, tvTab3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_hotelmorede, R.string.ssxq);
        type = getIntent().getIntExtra("type", 0);
        // `type` 0, the default, hides the button, matching the rule on the hotel details screen.
        if (type == 0) {
            findViewById(R.id.btn_ok).setVisibility(View.GONE);
        }
        wvmain = (WebView) findViewById(R.id.wv_detail);
        String id = getIntent().getStringExtra("id");
        // The page address is the fixed hotel info path with the hotel id appended as the `id`
        // query value.
        initWebView(wvmain, "http://hotel.example/index.php/interfaces/hotel_index/hotel_infos?id=" + id);
        com.lc.linetrip.util.Log.i(TAG, "Conn.URL_HOTEL_DETAILWEB + id", "http://hotel.example/index.php/interfaces/hotel_index/hotel_infos?id=" + id);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);// 特色
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);// 服务
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);// 设施
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                UtilToast.show("OK");
                break;
            case R.id.tv_tab1:
                onTab(tvTab1);
                wvmain.loadUrl("https://m.baidu.com");
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                wvmain.loadUrl("https://h5.m.taobao.com");
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                wvmain.loadUrl("https://m.mi.com");
                break;
        }
    }

    /**
     * Resets every given tab to the unselected `black33` color.
     */
    private void initTab(TextView... tvs) {
        for (TextView textView : tvs) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black33));
        }
    }

    /**
     * All three tabs are reset first, so exactly one tab shows `blue48` afterwards.
     */
    private void onTab(TextView textView) {
        initTab(tvTab1, tvTab2, tvTab3);
        textView.setTextColor(ContextCompat.getColor(context, R.color.blue48));
    }
}
