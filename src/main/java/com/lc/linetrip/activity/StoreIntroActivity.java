/*
 * Shows a shop's introduction page. It reads the "id" extra, posts once for the details, and fills
 * the name, intro, banner, embedded web page and a horizontal row of brand tabs. It also offers a
 * call button. initView must run before postNet, because the success callback writes into the
 * views and into the list the brand adapter was built on.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.StoreTabAdapter;
import com.lc.linetrip.conn.PostVillaShopDetails;
import com.lc.linetrip.conn.VillaShopDetailsBean;
import com.lc.linetrip.util.Tools;
import com.lc.linetrip.widget.HomeBannerViewNew2;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class StoreIntroActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {
    protected RecyclerView recyclerView;
    protected ImageView ivStoreImg;
    protected TextView tvStoreName;
    protected TextView tvStoreIntro;
    protected WebView webView;
    protected TextView tvCall;

    protected HomeBannerViewNew2 homeBannerViewNew;
    private StoreTabAdapter storeTabAdapter;
    /**
     * Both start empty. id is replaced by the intent extra, which is null if the extra is absent.
     * mobile stays empty until the details arrive.
     */
    private String id = "";
    private String mobile = "";
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_intro);
        setTitleName("商家简介");
        setBack();
        id = getIntent().getStringExtra("id");
        initView();
        postNet();
    }

    private void postNet() {
        postVillaShopDetails.id = id;
        postVillaShopDetails.execute();
    }

    private PostVillaShopDetails postVillaShopDetails = new PostVillaShopDetails(new AsyCallBack<VillaShopDetailsBean>() {
        @Override
        public void onSuccess(String toast, int what, VillaShopDetailsBean result) throws Exception {
            VillaShopDetailsBean.DataBean itemData = result.getData();

            tvStoreName.setText(itemData.getTitle());
            tvStoreIntro.setText(itemData.getInfo());
            homeBannerViewNew.setItemList(itemData.getCover());

            mobile = itemData.getMobile();

            webView.loadUrl(itemData.getWeb());

            // Refills the same list object the adapter holds, so notifyDataSetChanged is enough.
            // Assigning a new list to the field would leave the adapter showing the old one.
            list.clear();
            list.addAll(itemData.getBrand());
            storeTabAdapter.notifyDataSetChanged();
        }
    });

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        // Horizontal orientation lays the brand tabs out in a single scrolling row.
        LinearLayoutManager ms = new LinearLayoutManager(context);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(ms);
        storeTabAdapter = new StoreTabAdapter(this, list);
        recyclerView.setAdapter(storeTabAdapter);

        ivStoreImg = findViewById(R.id.iv_store_img);
        tvStoreName = findViewById(R.id.tv_store_name);
        tvStoreIntro = findViewById(R.id.tv_store_intro);
        webView = findViewById(R.id.webView);
        tvCall = findViewById(R.id.tv_call);
        tvCall.setOnClickListener(this);

        homeBannerViewNew = findViewById(R.id.homeBannerViewNew);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_call) {
            // TextUtils.isEmpty covers both null and "". This catches taps before the details load
            // and shops without a number, which show a toast instead of dialing.
            if (TextUtils.isEmpty(mobile)) {
                UtilToast.show("暂无手机号");
                return;
            }
            Tools.callPhone(context, mobile);
        }
    }
}
