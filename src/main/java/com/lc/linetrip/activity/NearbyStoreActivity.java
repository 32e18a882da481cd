/*
 * Shows a paged list of nearby shops for the id passed in the launching Intent, and opens a shop's
 * intro page when a row is tapped. The page number and id go on the single request object
 * postVillaShopList before each call. Its callback gets the mode back as `what`: 0 (first load or
 * refresh) replaces the list and 1 (load more) appends to it. Whether another page exists is
 * decided from the current and last page numbers in the last response kept in bean.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.NearByStoreAdapter;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.VillaShopListBean;
import com.lc.linetrip.conn.PostVillaShopList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

// 附近商家
public class NearbyStoreActivity extends com.lc.linetrip.base.BaseActivity {           //附近商家的页面
    /**
     * Page number sent with the next request: set to 1 on refresh and to the last response's
     * current_page plus one on load more.
     */
    private int page = 1;

    /**
     * Filter id read from the "id" extra in onCreate and sent unchanged with every page request.
     */
    private String id = "";

    protected XRecyclerView xRecyclerView;             //页面中的RecyclerView的布局初始化
    private NearByStoreAdapter nearByStoreAdapter;
    /**
     * Backing list shared with the adapter, which is only told to redraw, so it must be changed in
     * place rather than replaced.
     */
    private List<VillaShopListBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Last successful response, null until the first page arrives; onLoadMore reads its page
     * numbers.
     */
    private VillaShopListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_nearby_store);    //设置当前页面的加载
        setTitleName("附近商家");
        setBack();
        id = getIntent().getStringExtra("id");
        initView();
        // The first load passes true for isShow, while pull-to-refresh and load more pass false.
        postNet(true, 0);
    }

    /**
     * The mode is handed to execute and comes back as `what` in the callback, where 0 clears the
     * list first and 1 appends.
     */
    private void postNet(boolean isShow, int mode) {
        postVillaShopList.page = page;
        postVillaShopList.id = id;
        postVillaShopList.execute(isShow, mode);
    }

    private void initView() {

        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.setAdapter(nearByStoreAdapter = new NearByStoreAdapter(this, list));

        nearByStoreAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // The row's id is turned into a String because the intro screen receives it as a
                // string extra.
                startActivity(new Intent(context, StoreIntroActivity.class).putExtra("id", list.get(position).getId() + ""));
            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postNet(false, 0);
            }

            @Override
            public void onLoadMore() {
                // Example: current_page 2 and last_page 5 requests page 3; when they are equal, or
                // no page has loaded yet, only a toast is shown and the footer spinner is stopped.
                if (bean != null && bean.getData().getLast_page() != bean.getData().getCurrent_page()) {
                    page = bean.getData().getCurrent_page() + 1;
                    postNet(false, 1);
                } else {
                    UtilToast.show("暂无数据");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }


    private PostVillaShopList postVillaShopList = new PostVillaShopList(new AsyCallBack<VillaShopListBean>() {
        @Override
        public void onSuccess(String toast, int what, VillaShopListBean info) throws Exception {
            bean = info;
            // Only mode 0 clears, so a refresh replaces the rows instead of adding page 1 again
            // after them.
            if (what == 0) {
                list.clear();
            }
            list.addAll(info.getData().getData());
            nearByStoreAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // onEnd stops both spinners whichever gesture started the request.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });
}
