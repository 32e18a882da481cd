/*
 * Shows fixed sample car entries in a three-column staggered grid with pull-to-refresh and
 * load-more. Both loading actions call testData synchronously and then stop the header and footer
 * spinners themselves, because no request runs whose onEnd would do it. testData replaces the
 * adapter's list for what 1 and appends for any other value, so each load-more adds sixteen more
 * entries.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.HomeListAdapter;
import com.lc.linetrip.conn.SaleClueListAsyGet;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.HomeModelDTO;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的列表
 */
public class MyListActivity extends BaseActivity {

    @BoundView(R.id.xrv_main)
    private XRecyclerView xRecyclerView;

    private HomeListAdapter homeListAdapter;
    private int currentIndex=1;
    private int totelpage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mylist, R.string.mylist);
        homeListAdapter = new HomeListAdapter(this) {
            @Override
            public void onItemClick(int position, HomeListmodel item) {
             // Tapping an item only shows its position in a toast.
             UtilToast.show("position: " +position);
            }
        };
        // The grid has three columns. testData gives the first three sample models a span of 1 and
        // the fourth a span of 3.
        xRecyclerView.setLayoutManager(homeListAdapter.verticalStaggeredGridLayoutManager(3));
        xRecyclerView.setAdapter(homeListAdapter);

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh replaces the list with testData(1). The spinners are stopped right after
                // because nothing asynchronous follows.
                testData(1);
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Each load-more appends another sixteen entries. There is no page limit here, so
                // the list never reports that everything has loaded.
                testData(2);
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });

        testData(1);
    }

    /**
     * Builds four sample models and adds them in the same order four times, giving sixteen
     * entries. The list holds four references to each model object, so editing one model changes
     * four of its entries. The list is both handed to the adapter and returned.
     */
    private ArrayList<HomeListmodel> testData(int what) {
        ArrayList<HomeListmodel> homeListmodels = new ArrayList<>();
        HomeListmodel homeListmodel = new HomeListmodel();
        homeListmodel.title = "长城M4 2012款 1.5L 手动豪华型";
        homeListmodel.price = "2017新款";
        homeListmodel.jinmi = "手动挡";
        homeListmodel.picurl = "http://www0.autoimg.cn/newspic/2014/5/20/2014052009121085634.jpg";
        homeListmodel.span = 1;


        HomeListmodel homeListmodel1 = new HomeListmodel();
        homeListmodel1.title = "兰博基尼 2012款 1.5L 手动豪华型";
        homeListmodel1.price = "2017新款";
        homeListmodel1.jinmi = "自动挡";
        homeListmodel1.picurl = "http://img.cheshi-img.com/chezhan/0/2010/0919/4c95d8d4e271b.jpg";
        homeListmodel1.span = 1;


        HomeListmodel homeListmodel2 = new HomeListmodel();
        homeListmodel2.title = "长城M4 2012款 1.5L 手动豪华型";
        homeListmodel2.price = "2017新款";
        homeListmodel2.jinmi = "手动挡";
        homeListmodel2.picurl = "http://img.cheshi-img.com/chezhan/0_720/2010/0919/4c95d8c281a7f.jpg";
        homeListmodel2.span = 1;

        HomeListmodel homeListmodel3 = new HomeListmodel();
        homeListmodel3.title = "长城M4 2012款 1.5L 手动豪华型";
        homeListmodel3.price = "2017新款";
        homeListmodel3.jinmi = "手动挡";
        homeListmodel3.picurl = "http://img.cheshi-img.com/chezhan/0_720/2010/0919/4c95d8c281a7f.jpg";
        homeListmodel3.span = 3;

        homeListmodels.add(homeListmodel);
        homeListmodels.add(homeListmodel1);
        homeListmodels.add(homeListmodel2);
        homeListmodels.add(homeListmodel3);

        homeListmodels.add(homeListmodel);
        homeListmodels.add(homeListmodel1);
        homeListmodels.add(homeListmodel2);
        homeListmodels.add(homeListmodel3);

        homeListmodels.add(homeListmodel);
        homeListmodels.add(homeListmodel1);
        homeListmodels.add(homeListmodel2);
        homeListmodels.add(homeListmodel3);

        homeListmodels.add(homeListmodel);
        homeListmodels.add(homeListmodel1);
        homeListmodels.add(homeListmodel2);
        homeListmodels.add(homeListmodel3);
        // what 1 replaces the adapter's list, and any other value appends to it.
        if (what == 1) {
        homeListAdapter.setList((List) homeListmodels);
        }else {
            homeListAdapter.addList((List) homeListmodels);
        }
        return homeListmodels;
    }

    /**
     * On success, an empty list only shows the empty toast and leaves the adapter and totelpage
     * unchanged. Otherwise totelpage comes from the response, and the list is replaced for what 1
     * or appended for any other value. onEnd stops both spinners whether the request succeeded or
     * failed.
     */
    private SaleClueListAsyGet carlifeOrderListPostAsy = new SaleClueListAsyGet(new AsyCallBack<HomeModelDTO>() {
        @Override
        public void onSuccess(String toast, int what, HomeModelDTO listDTO) throws Exception {
            if (listDTO.arrayList.isEmpty()) {
                UtilToast.show(R.string.to_empty);
            } else {
                totelpage = listDTO.totalPage;
                if (what == 1) {
                    homeListAdapter.setList((List) listDTO.arrayList);
                } else {
                    homeListAdapter.addList((List) listDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });
}
