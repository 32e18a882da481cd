/*
 * Merchant detail page: a header with a banner, name, logo, favourite state and three tabs, above
 * a paged product list in an XRecyclerView. One ShopDetailsAsyPost does all the loading. Its type
 * field selects the tab, page selects the page, and the what code (1 = reload, 2 = append) tells
 * the callback whether to rebuild the header and clear the list or only add items. currentIndex
 * and totalpage track paging across refresh, load-more and the tab buttons. Adding or removing a
 * favourite flips collect and reloads page one, so the header shows fresh server data.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ShopDetailsListAdapter;
import com.lc.linetrip.conn.MyFavShopAddAsyPost;
import com.lc.linetrip.conn.MyFavShopDelAsyPost;
import com.lc.linetrip.conn.ShopDetailsAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.LmshopDetailModel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.HomeBannerView2;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

/**
 * 商家详情页
 */
public class ShopDetails2Activity extends BaseActivity {

    private HomeBannerView2 homeBannerView;
    private String id;//商家id
    private ImageView ivLeft, ivFav;
    private TextView tvTitle, tvDesc, tvFav;
    private ShopDetailsListAdapter shopDetailsListAdapter;
    private String title;
    /**
     * Favourite flag from the server: 0 means not favourited, 1 means favourited; the ll_fav click
     * uses it to choose the delete or the add request.
     */
    private int collect;
    private TextView tvTab1, tvTab2, tvTab3;
    private XRecyclerView xrv_main;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmallshop2);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        shopDetailsListAdapter = new ShopDetailsListAdapter(context);
        xrv_main.setLayoutManager(shopDetailsListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(shopDetailsListAdapter);
        // Pull-to-refresh reloads page 1 with what = 1, so the header is refilled and the list
        // cleared; type is left as is, so the current tab stays selected.
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                shopDetailsAsyPost.page = "1";
                shopDetailsAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the check. With totalpage = 3 and currentIndex = 3 it
                // becomes 4 > 3, so nothing is requested and the footer is closed; the index stays
                // above totalpage, so later pulls also stop here.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    shopDetailsAsyPost.page = currentIndex + "";
                    shopDetailsAsyPost.execute(context, 2);
                }
            }
        });
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);

        // The header is inflated without a parent and added to the XRecyclerView; its views are
        // looked up inside it in initHeaderview.
        View headview = getLayoutInflater().inflate(R.layout.activity_shopdetails_header, null);
        xrv_main.addHeaderView(headview);
        initHeaderview(headview);
        id = getIntent().getStringExtra("id");
        Log.i(TAG, "uid:id", getUserId_2() + ":" + id);

        // User and merchant ids go onto all three requests before any of them runs; the first
        // request is sent only at the end of onCreate.
        myFavShopDelAsyPost.user_id = getUserId_2();
        myFavShopDelAsyPost.other_id = id;

        myFavShopAddAsyPost.user_id = getUserId_2();
        myFavShopAddAsyPost.other_id = id;


        shopDetailsAsyPost.user_id = getUserId_2();
        shopDetailsAsyPost.merchant_id = id;

        // Acts as a tap on the first tab to start the first load: type 1, page 1, what 1. It must
        // come after the ids are set.
        onButtonClick(tvTab1);
    }

    private void initHeaderview(View headview) {
        homeBannerView = (HomeBannerView2) headview.findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {

            @Override
            public void onCarouselItemClick(BannerMod data) {
                bannerStartActivity(ShopDetails2Activity.this, data);
            }
        });
        ivLeft = (ImageView) headview.findViewById(R.id.iv_left);
        ivFav = (ImageView) headview.findViewById(R.id.iv_fav);
        tvTitle = (TextView) headview.findViewById(R.id.tv_title);
        tvFav = (TextView) headview.findViewById(R.id.tv_fav);
        tvDesc = (TextView) headview.findViewById(R.id.tv_desc);
        tvTab1 = (TextView) headview.findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) headview.findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) headview.findViewById(R.id.tv_tab3);
        /*
         * 屏幕适配
         * */
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headview);
    }

    /**
     * Sets every tab passed in back to the unselected colour.
     */
    private void initTab(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.black33));
        }
    }

    /**
     * Resets all three tabs, then colours the given one as selected.
     */
    private void onTab(TextView textView) {
        initTab(tvTab1, tvTab2, tvTab3);
        textView.setTextColor(ContextCompat.getColor(context, R.color.green59));
    }


    private ShopDetailsAsyPost shopDetailsAsyPost = new ShopDetailsAsyPost(new AsyCallBack<LmshopDetailModel>() {
        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int what, LmshopDetailModel shopDetailsMod) throws Exception {
            // totalpage is updated from each response, so onLoadMore checks against the count for
            // the current tab.
            totalpage = shopDetailsMod.totalPage;
            // A what = 1 response (first load, refresh, tab switch or favourite change) rebuilds
            // the header and replaces the list; any other code only appends the new page.
            if (what == 1) {
                homeBannerView.setItemList(shopDetailsMod.bannerModList);
                title = shopDetailsMod.name;
                tvTitle.setText(title);
                collect = shopDetailsMod.collect;
                // collect chooses both the label and the icon, matching what the favourite
                // callbacks set later.
                tvFav.setText(collect == 0 ? R.string.my_2 : R.string.alreadyfav);
                ivFav.setImageResource(collect == 0 ? R.mipmap.xq_x3 : R.mipmap.sc2);
                tvDesc.setText(shopDetailsMod.brief + "人收藏");
                ImageUtils.glideLoader(shopDetailsMod.logo, ivLeft);
                shopDetailsListAdapter.clear();
                shopDetailsListAdapter.addList(shopDetailsMod.itemArrayList);
            } else {
                shopDetailsListAdapter.addList(shopDetailsMod.itemArrayList);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failed page-append moves the index back, so the next load-more asks for the same
            // page again. For example, if page 2 fails, currentIndex returns to 1, and the next
            // pull requests 2 again.
            if (what == 2) {
                currentIndex--;
            }
            UtilToast.show(toast);
        }
    });

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fenlei:
                Intent intent = new Intent(context, ShopDeFenleiActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.btn_shopinfo:
                intent = new Intent(this, MyWebviewActivity.class);
                intent.putExtra("title", title);
                // The merchant id is added to the query string of the web page that
                // MyWebviewActivity opens; the page title is the name from the last what = 1
                // response.
                intent.putExtra("url", "http://api.example/index.php/interfaces/new_merchants/merchantAbout?merchant_id=" + id);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_fav:
                // The favourite toggle runs only if loginAction(6) returns true. collect == 1
                // sends the delete request, and any other value sends the add request.
                if (loginAction(6)) {
                    if (collect == 1) {
                        myFavShopDelAsyPost.execute(context);
                    } else {
                        myFavShopAddAsyPost.execute(context);
                    }
                }
                break;
            case R.id.ll_right:
                if (loginAction(5)) {
                    startVerifyActivity(ShoppingCart2Activity.class);
                }
                break;
            case R.id.ll_ss:
                intent = new Intent(context, GoodsSearch2Activity.class);
                // The search screen is opened with type 2 and this merchant's id.
                intent.putExtra("type", 2);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_tab1:

                // Each tab sets its own type, goes back to page 1 and reloads with what = 1, so
                // the list is replaced instead of appended to.
                onTab(tvTab1);
                currentIndex = 1;
                shopDetailsAsyPost.type = "1";
                shopDetailsAsyPost.page = currentIndex + "";
                shopDetailsAsyPost.execute(context, 1);
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                currentIndex = 1;
                shopDetailsAsyPost.type = "2";
                shopDetailsAsyPost.page = currentIndex + "";
                shopDetailsAsyPost.execute(context, 1);
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                currentIndex = 1;
                shopDetailsAsyPost.type = "3";
                shopDetailsAsyPost.page = currentIndex + "";
                shopDetailsAsyPost.execute(context, 1);
                break;
        }
    }

    /**
     * On success the favourite state is updated at once. Page 1 is then reloaded, which refreshes
     * the header and also resets the product list to its first page.
     */
    private MyFavShopAddAsyPost myFavShopAddAsyPost = new MyFavShopAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            collect = 1;
            tvFav.setText(R.string.alreadyfav);
            ivFav.setImageResource(R.mipmap.sc2);
            currentIndex = 1;
            shopDetailsAsyPost.page = "1";
            shopDetailsAsyPost.execute(context, 1);

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Mirror of the add callback: it clears the favourite state and reloads page 1.
     */
    private MyFavShopDelAsyPost myFavShopDelAsyPost = new MyFavShopDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            collect = 0;
            tvFav.setText(R.string.my_2);
            ivFav.setImageResource(R.mipmap.xq_x3);
            currentIndex = 1;
            shopDetailsAsyPost.page = "1";
            shopDetailsAsyPost.execute(context, 1);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
}
