/*
 * Shows a paged, pull-to-refresh list of goods in one of three modes chosen by the intent's "type"
 * extra: 0 is a shop's category goods, 1 is recommendations and 2 is a goods category. Modes 0 and
 * 2 each use their own request object, which keeps its filter ids, sort order and page between
 * calls. Mode 1 only sets the title and sends no request. Tab clicks pick a sort order and reload
 * from page 1, pulling down reloads page 1 with the current sort, and scrolling to the end fetches
 * the next page until totalpage is passed.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.Hotlike2Adapter;
import com.lc.linetrip.conn.GoodsClassidyListAsyPost;
import com.lc.linetrip.conn.ShopFenleiListAsyPost;
import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseActivity {

    private Hotlike2Adapter hotlikeAdapter;
    private TextView tvTab1, tvTab2, tvTab3;
    private XRecyclerView xrv_main;
    private int type;//0 店铺分类商品，1 为您推荐，2 商品分类列表

    /**
     * Loads goods for mode 2. The type passed to these callbacks is the second argument given to
     * execute: 1 for a first-page load and 2 for a next page. It hides the activity's own type
     * field.
     */
    private GoodsClassidyListAsyPost goodsClassidyListAsyPost = new GoodsClassidyListAsyPost(new AsyCallBack<JmgoodsModDTO>() {

        @Override
        public void onSuccess(String toast, int type, JmgoodsModDTO responseData) throws Exception {
            // An empty later page changes neither the list nor totalpage. A refresh that returns
            // no items empties the list.
            if (type == 1 || !responseData.arrayList.isEmpty()) {
                // totalpage is refreshed from each accepted response, so onLoadMore stops at the
                // latest page count the server reported.
                totalpage = responseData.totalPage;
                if (type == 1) {
                    hotlikeAdapter.setList(responseData.arrayList);
                } else {
                    hotlikeAdapter.addList(responseData.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed first page empties the list. A failed later page steps currentIndex back so
            // the next load-more asks for the same page again; for example, page 3 failing leaves
            // currentIndex at 2.
            if (goodsClassidyListAsyPost.page.equals("1")) {
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both are called however the request ended, so the refresh and load-more indicators
            // stop either way.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Loads goods for mode 0 with the same paging rules as goodsClassidyListAsyPost. Its merchant
     * and category ids are set once in onCreate.
     */
    private ShopFenleiListAsyPost shopFenleiListAsyPost = new ShopFenleiListAsyPost(new AsyCallBack<JmgoodsModDTO>() {

        @Override
        public void onSuccess(String toast, int type, JmgoodsModDTO responseData) throws Exception {
            if (type == 1 || !responseData.arrayList.isEmpty()) {
                totalpage = responseData.totalPage;
                if (type == 1) {
                    hotlikeAdapter.setList(responseData.arrayList);
                } else {
                    hotlikeAdapter.addList(responseData.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (shopFenleiListAsyPost.page.equals("1")) {
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        // A missing extra falls back to mode 0.
        type = getIntent().getIntExtra("type", 0);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        switch (type) {
            case 0:
                tvName.setText("商品列表");
                // These filter ids are set once here and kept for every later page, refresh and
                // sort change.
                shopFenleiListAsyPost.merchant_id = getIntent().getStringExtra("id");
                shopFenleiListAsyPost.top_id = getIntent().getStringExtra("topid");
                shopFenleiListAsyPost.two_id = getIntent().getStringExtra("twoid");
                break;
            case 1:
                tvName.setText("为您推荐");

                break;
            case 2:
                tvName.setText(getIntent().getStringExtra("title"));
                goodsClassidyListAsyPost.two_id = getIntent().getStringExtra("id");
                break;
            default:
                break;
        }

        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        hotlikeAdapter = new Hotlike2Adapter(this) {
            @Override
            public void onGoodsItemClick(int pos, JmgoodsModel info) {
                Intent it = new Intent(context, GoodsDetails2Activity.class);
                it.putExtra("id", info.id);
                GoodsListActivity.this.startActivity(it);
            }
        };

        xrv_main.setLayoutManager(hotlikeAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(hotlikeAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-down resets paging but keeps the sort_type already stored in the request.
                currentIndex = 1;
                switch (type) {
                    case 0:
                        shopFenleiListAsyPost.page = "1";
                        shopFenleiListAsyPost.execute(context, 1);
                        break;
                    case 2:
                        goodsClassidyListAsyPost.page = "1";
                        goodsClassidyListAsyPost.execute(context, 1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // Increments before checking. With totalpage 3 and currentIndex 3, the index
                // becomes 4, no request is sent and the user is told everything is loaded.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                    return;
                }
                switch (type) {
                    case 0:
                        shopFenleiListAsyPost.page = currentIndex + "";
                        shopFenleiListAsyPost.execute(context, 2);
                        break;
                    case 2:
                        goodsClassidyListAsyPost.page = currentIndex + "";
                        goodsClassidyListAsyPost.execute(context, 2);
                        break;
                    default:
                        break;
                }
            }
        });
        // Selecting the first tab here also makes the initial request, with sort type "1".
        onButtonClick(tvTab1);
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_right:
                if (loginAction(5)) {
                    startVerifyActivity(ShoppingCart2Activity.class);
                }
                break;
            case R.id.tv_tab1:
                onTab(tvTab1);
                paramAction("1");
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                paramAction("2");
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                paramAction("3");
                break;
        }
    }

    /**
     * Starts a fresh first-page load with the given sort order for mode 0 or 2. Mode 1 only resets
     * currentIndex.
     */
    private void paramAction(String sort_type) {
        currentIndex = 1;
        switch (type) {
            case 0:
                shopFenleiListAsyPost.page = "1";
                shopFenleiListAsyPost.sort_type = sort_type;
                shopFenleiListAsyPost.execute(context, 1);
                break;
            case 2:
                goodsClassidyListAsyPost.page = "1";
                goodsClassidyListAsyPost.sort_type = sort_type;
                goodsClassidyListAsyPost.execute(context, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Paints every given tab black33 so that onTab can then highlight just one.
     */
    private void initTab(TextView... textView) {
        for (TextView tv : textView)
            tv.setTextColor(ContextCompat.getColor(context, R.color.black33));
    }

    /**
     * Highlights the chosen tab in green59 after resetting all three.
     */
    private void onTab(TextView textView) {
        initTab(tvTab1, tvTab2, tvTab3);
        textView.setTextColor(ContextCompat.getColor(context, R.color.green59));
    }

}
