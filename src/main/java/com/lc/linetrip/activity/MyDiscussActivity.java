/*
 * Shows the remark list for the indent_id passed in the intent, loaded page by page into a list
 * with pull-to-refresh and load-more. postNet copies indent_id and the page field into the request
 * and executes it with a mode m, where 0 replaces the list and 1 appends to it. The last response
 * is kept in bean so that load-more can compare its current and last page.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.MyDiscussAdapter;
import com.lc.linetrip.bean.VillaRemarkListBean;
import com.lc.linetrip.conn.PostVillaRemarkList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyDiscussActivity extends com.lc.linetrip.base.BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discuss);
        setTitleName("山庄评价");
        setBack();
        setLine();
        initView();
        // The first load is the only call that passes true as the first execute argument; refresh
        // and load-more pass false.
        postNet(true, 0);
    }

    protected XRecyclerView xRecyclerView;
    private int page = 1;
    private VillaRemarkListBean bean;
    private MyDiscussAdapter myDiscussAdapter;
    private List<VillaRemarkListBean.DataBeanX.DataBean> list = new ArrayList<>();
    private PostVillaRemarkList postVillaRemarkList = new PostVillaRemarkList(new AsyCallBack<VillaRemarkListBean>() {
        @Override
        public void onSuccess(String t, int m, VillaRemarkListBean bean1) throws Exception {
            bean = bean1;
            // Mode 0, used by the first load and by refresh, clears the list before adding, so a
            // refresh replaces rows rather than duplicating them.
            if (m == 0) {
                list.clear();
            }
            list.addAll(bean1.getData().getData());
            myDiscussAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String t, int m) throws Exception {
            // Stops both indicators, whichever of them started the request.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    private void postNet(boolean isfrist, int m) {
        postVillaRemarkList.indent_id = getIntent().getStringExtra("indent_id");
        postVillaRemarkList.page = page;
        postVillaRemarkList.execute(isfrist, m);
    }

    private void initView() {

        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.setAdapter(myDiscussAdapter = new MyDiscussAdapter(this, list));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postNet(false, 0);
            }

            @Override
            public void onLoadMore() {
                if (bean != null && bean.getData().getLast_page() != bean.getData().getCurrent_page()) {
                    // The next page is derived from the last response rather than from
                    // incrementing page, so a failed load-more leaves bean unchanged and the next
                    // attempt asks for the same page again.
                    page = bean.getData().getCurrent_page() + 1;
                    postNet(false, 1);
                } else {
                    UtilToast.show("暂无数据");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

}
