/*
 * Shows the user's browsing history in one pull-to-refresh, load-more list, with two tabs that
 * switch between goods and routes. tabindex decides which of the two list requests, and which of
 * the two clear requests, handle each refresh, page load and clear-dialog confirmation. Both list
 * callbacks feed the same adapter: what 1 replaces the list and what 2 appends to it. onCreate
 * must set the requests' user ids before its final onButtonClick(tvTab1) sends the first goods
 * request. Tapping an item opens the goods or route detail screen with the item's id.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.FootprintAdapter;
import com.lc.linetrip.conn.MyFootprintGoodsAsyPost;
import com.lc.linetrip.conn.MyFootprintGoodsDelAsyPost;
import com.lc.linetrip.conn.MyFootprintTraAsyPost;
import com.lc.linetrip.conn.MyFootprintTraDelAsyPost;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.HomeModelDTO;
import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 */
public class MyFootprintActivity extends BaseActivity {

    private TextView tvTab1;
    private TextView tvTab2;
    /**
     * The clear dialog and the loading listener read tabindex only when they fire, so
     * onButtonClick must set it together with the tab highlight. A stale value would send a
     * refresh or clear to the other tab's request.
     */
    private int tabindex = 1;//1表示商品 2表示路线

    private XRecyclerView xrv_main;
    private FootprintAdapter footprintAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myfootprint, R.string.myfootprint);
        // activateView returns the title bar's right-hand text view, and that view becomes the
        // clear button.
        final TextView textView = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        textView.setText(R.string.clear);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClearDialog clearDialog = new ClearDialog(context);
                clearDialog.setTitlename(R.string.dg_clear);
                // Confirming clears only the tab shown when OK is tapped. The list is emptied in
                // the delete request's onSuccess, not here, so a failed delete leaves it in place.
                clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View v) {
                        if (tabindex == 1) {
                            myFootprintGoodsDelAsyPost.execute(context);
                        } else {
                            myFootprintTraDelAsyPost.execute(context);
                        }
                    }
                });
                clearDialog.show();
            }
        });
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // Both click hooks are overridden because the adapter holds goods or route items depending
        // on the tab. Each passes the tapped item's id under the "id" extra.
        footprintAdapter = new FootprintAdapter(this) {
            @Override
            public void onSellerItemClick(int position, JmgoodsModel item) {
                Intent intent = new Intent(MyFootprintActivity.this, GoodsDetails2Activity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position, HomeListmodel item) {
                Intent intent = new Intent(MyFootprintActivity.this, RouteDetailActivity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(footprintAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(footprintAdapter);

        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // currentIndex is reset so the next load-more counts from page 1 again, and what 1
                // makes onSuccess replace the list.
                currentIndex = 1;
                if (tabindex == 1) {
                    myFootprintGoodsAsyPost.page = "1";
                    myFootprintGoodsAsyPost.execute(context, 1);
                } else {
                    myFootprintTraAsyPost.page = "1";
                    myFootprintTraAsyPost.execute(context, 1);
                }
            }

            @Override
            public void onLoadMore() {
                // currentIndex is advanced before the bounds check. With currentIndex 2 and
                // totalpage 3 it becomes 3, page "3" is requested with what 2, and onFail would
                // step it back to 2. With totalpage 2 it becomes 3, and since 3 > 2 only the
                // all-loaded toast appears.
                currentIndex++;
                if (currentIndex > totalpage) {
                    // No request runs on this branch, so no onEnd will stop the footer spinner; it
                    // has to be stopped here.
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    if (tabindex == 1) {
                        myFootprintGoodsAsyPost.page = "" + currentIndex;
                        myFootprintGoodsAsyPost.execute(context, 2);
                    } else {
                        myFootprintTraAsyPost.page = "" + currentIndex;
                        myFootprintTraAsyPost.execute(context, 2);
                    }
                }
            }
        });
        // User ids are set once on all four requests. page is set before every execute because it
        // is the only parameter that changes per call.
        myFootprintGoodsAsyPost.id = getUserId_2();
        myFootprintTraAsyPost.id = getUserId_2();
        myFootprintGoodsDelAsyPost.user_id = getUserId_2();
        myFootprintTraDelAsyPost.user_id = getUserId_2();
        // Routing tvTab1 through onButtonClick highlights the goods tab and loads its first page,
        // the same path a user's tap takes.
        onButtonClick(tvTab1);
    }

    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> modList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel goodsModel = new JmgoodsModel();
            goodsModel.id = "" + (4 + i);
            goodsModel.title = "骆驼帐篷";
            goodsModel.price = "266";
            goodsModel.desc = "户外液压自动帐篷 野营防雨遮阳四季双层帐篷 军绿H465465V234";
            goodsModel.picurl = "http://fashionsup.com/wp-content/uploads/2012/05/hermes-bag-styles.png";
            modList.add(goodsModel);
        }
        footprintAdapter.setList(modList);
    }

    private void initData2() {
        ArrayList<AppRecyclerAdapter.Item> modList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HomeListmodel goodsModel = new HomeListmodel();
            goodsModel.title = "台湾-金门岛双飞4日游金门岛双飞4日游";
            goodsModel.price = "3000.00";
            goodsModel.jinmi = "1000";
            goodsModel.picurl = "http://pic20.nipic.com/20120327/5117564_155524527000_2.jpg";
            modList.add(goodsModel);
        }
        footprintAdapter.setList(modList);
    }

    @Override
    public void onButtonClick(View v) {
        // Each case restyles the tab, switches tabindex, resets currentIndex and loads page 1 with
        // what 1. Switching tabs therefore replaces the other tab's items instead of mixing them,
        // and any other view id does nothing.
        switch (v.getId()) {
            case R.id.tv_tab1: {
                onTab(tvTab1);
                tabindex = 1;
                currentIndex = 1;
                myFootprintGoodsAsyPost.page = "1";
                myFootprintGoodsAsyPost.execute(context, 1);
            }
            break;
            case R.id.tv_tab2: {
                onTab(tvTab2);
                tabindex = 2;
                currentIndex = 1;
                myFootprintTraAsyPost.page = "1";
                myFootprintTraAsyPost.execute(context, 1);
            }
            break;
        }

    }

    private void initTab(TextView... views) {
        for (TextView view : views) {
            view.setTextColor(ContextCompat.getColor(context, R.color.gray66));
            view.setBackgroundResource(R.drawable.shape_trans);
        }
    }

    private void onTab(TextView view) {
        // Every tab is reset to the unselected style first, so only the passed view ends up red.
        initTab(tvTab1, tvTab2);
        view.setTextColor(ContextCompat.getColor(context, R.color.red9a));
        view.setBackgroundResource(R.drawable.layer_grayf6_red_btm);
    }

    /**
     * Field initialisers run before onCreate, so these request objects already exist when onCreate
     * assigns their ids.
     */
    private MyFootprintGoodsAsyPost myFootprintGoodsAsyPost = new MyFootprintGoodsAsyPost(new AsyCallBack<JmgoodsModDTO>() {
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO) throws Exception {
            // An empty later page leaves both the list and totalpage unchanged; an empty first
            // page (what 1) empties the list.
            if (!jmgoodsModDTO.arrayList.isEmpty() || what == 1) {
                totalpage = jmgoodsModDTO.totalPage;
                if (what == 1) {
                    footprintAdapter.setList((List) jmgoodsModDTO.arrayList);
                } else {
                    footprintAdapter.addList((List) jmgoodsModDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // This undoes the step onLoadMore took, so the next load-more asks for the same page
            // again.
            if (what == 2) {
                currentIndex--;
            }
            // If the first page fails on a refresh or tab switch, the list is emptied so the
            // previous tab's items don't stay on screen.
            if (myFootprintGoodsAsyPost.page.equals("1")) {
                footprintAdapter.clear();
                footprintAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // onEnd is where both the refresh header and the load-more footer are stopped,
            // whichever of them started the request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Route counterpart of the goods callback, with the same replace, append and rollback rules.
     * totalpage is shared by both tabs, so after a tab switch's first page it holds the new tab's
     * count.
     */
    private MyFootprintTraAsyPost myFootprintTraAsyPost = new MyFootprintTraAsyPost(new AsyCallBack<HomeModelDTO>() {
        @Override
        public void onSuccess(String toast, int what, HomeModelDTO homeModelDTO) throws Exception {
            if (!homeModelDTO.arrayList.isEmpty() || what == 1) {
                totalpage = homeModelDTO.totalPage;
                if (what == 1) {
                    footprintAdapter.setList((List) homeModelDTO.arrayList);
                } else {
                    footprintAdapter.addList((List) homeModelDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) {
                currentIndex--;
            }
            if (myFootprintTraAsyPost.page.equals("1")) {
                footprintAdapter.clear();
                footprintAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    private MyFootprintGoodsDelAsyPost myFootprintGoodsDelAsyPost = new MyFootprintGoodsDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            // Once the delete request succeeds, the local list is emptied without reloading.
            footprintAdapter.clear();
            footprintAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private MyFootprintTraDelAsyPost myFootprintTraDelAsyPost = new MyFootprintTraDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            footprintAdapter.clear();
            footprintAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

}
