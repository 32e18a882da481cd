/*
 * Shows a paged list of reviews for the item whose id comes in the "id" intent extra. onCreate
 * builds the list and sends the first request. Pull-to-refresh and load-more both go through
 * postNet, which sets the page and id on one shared request object before each send. The success
 * callback keeps the whole response in bean, and onLoadMore reads its current and last page
 * numbers to decide whether another page exists. A what of 0 replaces the list and a what of 1
 * appends to it.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.MoreDiscussAdapter;
import com.lc.linetrip.bean.VillaMoreRemrakBean;
import com.lc.linetrip.conn.PostVillaMoreRemark;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多评价
 */
public class MoreDiscussActivity extends com.lc.linetrip.base.BaseActivity {

    private MoreDiscussAdapter moreDiscussAdapter;
    protected XRecyclerView xRecyclerView;
    /**
     * The adapter is given this same list object, so clearing or appending here and then calling
     * notifyDataSetChanged is how the view changes.
     */
    private List<VillaMoreRemrakBean.DataBeanX.DataBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * Null until the first response arrives; onLoadMore treats null as having no further page.
     */
    private VillaMoreRemrakBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_discuss);
        setTitleName("更多评价");
        setBack();
        setLine();
        initView();
        // isShow is true only for this first load; refresh and load-more pass false.
        postNet(true, 0);
    }

    private PostVillaMoreRemark postVillaMoreRemark = new PostVillaMoreRemark(new AsyCallBack<VillaMoreRemrakBean>() {
        @Override
        public void onSuccess(String toast, int what, VillaMoreRemrakBean moreRemrakBean) throws Exception {
            bean = moreRemrakBean;
            if (what == 0) {
                list.clear();
            }
            list.addAll(moreRemrakBean.getData().getData());
            moreDiscussAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both calls are made because this callback does not know whether a refresh or a
            // load-more started the request.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
    private void postNet(boolean isShow, int what) {
        postVillaMoreRemark.page = page;
        postVillaMoreRemark.id=getIntent().getStringExtra("id");
        postVillaMoreRemark.execute(isShow,what);
    }



    private void initView() {
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        moreDiscussAdapter = new MoreDiscussAdapter(this, list);
        xRecyclerView.setAdapter(moreDiscussAdapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postNet(false,0);
            }

            @Override
            public void onLoadMore() {
                // Example: current_page 2 with last_page 5 sets page to 3 and appends; when the
                // two are equal, the toast shows and no request is sent.
                if (bean != null && bean.getData().getLast_page() != bean.getData().getCurrent_page()) {
                    page = bean.getData().getCurrent_page() + 1;
                    postNet(false,1);
                } else {
                    UtilToast.show("暂无数据");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
