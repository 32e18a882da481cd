/*
 * Shows the user's share statistics and a list of share records with pull-to-refresh and
 * load-more. The first load and both gestures go through postNet, which copies page into the
 * shared PostUserShare request. In onSuccess, the what argument decides whether records replace
 * the list (0) or extend it (1). The last response is kept in bean, and load-more reads its
 * current and last page to choose the next page or stop.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ShareRecordAdapter;
import com.lc.linetrip.bean.UserShareBean;
import com.lc.linetrip.conn.PostUserShare;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyShareActivity extends com.lc.linetrip.base.BaseActivity {


    protected XRecyclerView xRecyclerView;
    private ShareRecordAdapter shareRecordAdapter;
    private int page = 1;
    private List<UserShareBean.DataBeanX.ListBean.DataBean> list = new ArrayList<>();
    protected SimpleDraweeView ivFace;
    protected TextView tvVip;
    protected TextView tvIdentify;
    protected TextView tvShareNum;
    protected TextView tvVipNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_share);
        setTitleName("我的分享");
        setBack();
        initView();
        postNet(true, 0);
    }

    private PostUserShare postUserShare = new PostUserShare(new AsyCallBack<UserShareBean>() {
        @Override
        public void onSuccess(String toast, int what, UserShareBean bean) throws Exception {
            if (bean.getData().getUser().getLevel().equals("0") || bean.getData().getUser().getLevel().equals("")) {
                tvIdentify.setVisibility(View.GONE);
            } else {
                tvIdentify.setVisibility(View.VISIBLE);
            }
            tvIdentify.setText(bean.getData().getUser().getLevel());
            tvVipNum.setText("VIP会员数：" + bean.getNum_vip());
            tvShareNum.setText("分享总数：" + bean.getNum());
            if (bean.getData().getUser().getIs_vip() == 0) {
                tvVip.setText("普通用户");
            } else {
                tvVip.setText("VIP用户");
            }
            ivFace.setImageURI(bean.getData().getUser().getHeader());
            MyShareActivity.this.bean = bean;
            // what is 0 for the first load and for pull-to-refresh, and 1 for load-more.
            if (what == 0) {
                list.clear();
            }
            list.addAll(bean.getData().getList().getData());
            shareRecordAdapter.notifyDataSetChanged();

        }


        @Override
        public void onEnd(String toast, int what) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }

    });


    private void postNet(boolean showLoaddialog, int what) {
        postUserShare.page = page;
        postUserShare.execute(showLoaddialog, what);
    }

    private void initView() {
        tvVipNum = findViewById(R.id.tv_vip_num);
        tvShareNum = findViewById(R.id.tv_share_num);
        ivFace = findViewById(R.id.iv_face);
        tvVip = findViewById(R.id.tv_vip);
        tvIdentify = findViewById(R.id.tv_identify);
        xRecyclerView = findViewById(R.id.xRecyclerView);


        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.setAdapter(shareRecordAdapter = new ShareRecordAdapter(this, list));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 without a dialog and with what 0, so the list is
                // replaced.
                page = 1;
                postNet(false, 0);
            }

            @Override
            public void onLoadMore() {
                // Before the first response bean is null, so load-more stops. Otherwise it stops
                // when current_page already equals last_page. Example: current_page 2 of last_page
                // 5 requests page 3 and appends it.
                if (bean == null || bean.getData().getList().getLast_page() == bean.getData().getList().getCurrent_page()) {
                    UtilToast.show("暂无数据");
                    xRecyclerView.loadMoreComplete();
                } else {
                    page = bean.getData().getList().getCurrent_page() + 1;
                    postNet(false, 1);
                }
            }
        });

    }

    /**
     * Latest successful response, read by onLoadMore. It is null until the first success.
     */
    private UserShareBean bean;
}
