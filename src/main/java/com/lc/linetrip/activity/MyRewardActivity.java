/*
 * Shows the user's reward summary and a paged reward record list, with a row of numbered page
 * buttons instead of scroll loading. onCreate builds the views, sends the first PostUserReward
 * request and publishes a RefreshListener through a static field. Every request goes through
 * postNet, which copies the page field into the request. The success callback fills the header,
 * replaces the record list and rebuilds the page buttons, and clicking a button sets page and
 * requests again. The withdrawal button reads has_card from the latest response.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.RewardRecordAdapter;
import com.lc.linetrip.adapter.RewardRecordPageAdapter;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.model.AwardPageMod;
import com.lc.linetrip.bean.UserRewardBean;
import com.lc.linetrip.conn.PostUserReward;
import com.lc.linetrip.dialog.AddCardDialog;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {


    protected RecyclerView recyclerView;
    private RewardRecordAdapter rewardRecordAdapter;
    protected RecyclerView recyclerViewPage;
    protected LinearLayout llPage;
    private RewardRecordPageAdapter rewardRecordPageAdapter;
    /**
     * Page to request next. After a response with records it holds the computed page count
     * instead, until a page button or a refresh sets it again.
     */
    private int page = 1;
    private List<AwardPageMod> list_page = new ArrayList<>();
    private List<UserRewardBean.DataBeanX.ListBean.DataBean> list = new ArrayList<>();
    protected SimpleDraweeView ivFace;
    protected TextView tvVip;
    protected TextView tvIdentify;
    protected TextView tvGetMoney;
    protected TextView tvAccountMoney;
    protected TextView tvGoWithdrawal;
    private UserRewardBean bean;
    /**
     * Card flag from the latest response, read by onClick. It stays empty until the first success.
     */
    private String has_card = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_reward);

        setTitleName("我的奖励");
        setBack();
        initView();
        postNet(true, 0);
        // The listener is stored in the static field, where any code can call refresh(), and also
        // in ownRefreshListener, so that onDestroy can tell whether the static slot still holds
        // this instance's listener.
        refreshListener = ownRefreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                postNet(true, 0);
            }
        };
    }


    private RefreshListener ownRefreshListener;

    @Override
    protected void onDestroy() {
        // Cleared only if it is still ours. A newer instance of this activity may have replaced
        // it, and clearing that one would cut off its refresh.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
        super.onDestroy();
    }

    private PostUserReward postUserReward = new PostUserReward(new AsyCallBack<UserRewardBean>() {
        @Override
        public void onSuccess(String toast, int what, UserRewardBean bean) throws Exception {
            tvAccountMoney.setText(bean.getData().getUser().getBrokerage());
            tvGetMoney.setText(bean.getData().getUser().getBorkerage_sum());
            has_card = bean.getData().getUser().getHas_card();
            if (bean.getData().getUser().getIs_vip() == 0) {
                tvVip.setText("普通用户");
            } else {
                tvVip.setText("VIP用户");
            }
            // A level of "0" or empty hides the badge, but its text is still set below.
            if (bean.getData().getUser().getLevel().equals("0") || bean.getData().getUser().getLevel().equals("")) {
                tvIdentify.setVisibility(View.GONE);
            } else {
                tvIdentify.setVisibility(View.VISIBLE);
            }
            tvIdentify.setText(bean.getData().getUser().getLevel());
            ivFace.setImageURI(bean.getData().getUser().getHeader());
            list_page.clear();
            MyRewardActivity.this.bean = bean;
            // Every postNet call in this activity passes what 0, so each response replaces the
            // shown records rather than appending to them.
            if (what == 0) {
                list.clear();
            }

            list.addAll(bean.getData().getList().getData());
            rewardRecordAdapter.notifyDataSetChanged();


            // A total of 0 hides the page row. list_page was already cleared above, so no stale
            // buttons remain in it.
            if (MyRewardActivity.this.bean.getData().getList().getTotal() == 0) {
                llPage.setVisibility(View.GONE);
            } else {
                llPage.setVisibility(View.VISIBLE);
                // number of pages: total / per_page, rounded up
                if (MyRewardActivity.this.bean.getData().getList().getTotal() % MyRewardActivity.this.bean.getData().getList().getPer_page() == 0) {
                    page = MyRewardActivity.this.bean.getData().getList().getTotal() / MyRewardActivity.this.bean.getData().getList().getPer_page();
                } else {
                    page = MyRewardActivity.this.bean.getData().getList().getTotal() / MyRewardActivity.this.bean.getData().getList().getPer_page() + 1;

                }
                // The button list is cleared above and rebuilt from 1 to the page count on every
                // response, with the requested page marked selected.
                for (int i = 1; i <= page; i++) {
                    AwardPageMod pageBean = new AwardPageMod();
                    pageBean.page = i;
                    // Compared against postUserReward.page, the page sent with this request,
                    // because the page field now holds the page count.
                    if (i == postUserReward.page) {
                        pageBean.isSelect = true;
                    } else {
                        pageBean.isSelect = false;
                    }
                    list_page.add(pageBean);
                }
                rewardRecordPageAdapter.notifyDataSetChanged();
            }

        }


    });


    private void postNet(boolean showLoaddialog, int what) {
        // The request object is shared, so the page must be copied in before execute. what comes
        // back to the callback to choose between replacing and appending.
        postUserReward.page = page;
        postUserReward.execute(showLoaddialog, what);
    }


    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewPage = findViewById(R.id.recyclerView_page);
        ivFace = findViewById(R.id.iv_face);
        tvVip = findViewById(R.id.tv_vip);
        tvIdentify = findViewById(R.id.tv_identify);
        tvGetMoney = findViewById(R.id.tv_get_money);
        tvAccountMoney = findViewById(R.id.tv_account_money);
        tvGoWithdrawal = findViewById(R.id.tv_go_withdrawal);
        tvGoWithdrawal.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Both adapters wrap the same list objects that the callback mutates, so
        // notifyDataSetChanged after clear or addAll is enough to redraw them.
        recyclerView.setAdapter(rewardRecordAdapter = new RewardRecordAdapter(this, list));
        recyclerView.setFocusable(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerViewPage.setLayoutManager(linearLayoutManager);
        recyclerViewPage.setAdapter(rewardRecordPageAdapter = new RewardRecordPageAdapter(this, list_page));
        recyclerViewPage.setFocusable(false);
        llPage = findViewById(R.id.ll_page);
        rewardRecordPageAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // Selection is updated locally before the request so the clicked button highlights
                // at once. The response then rebuilds the row with the same page selected.
                for (int i = 0; i < list_page.size(); i++) {
                    list_page.get(i).isSelect = false;
                }
                list_page.get(position).isSelect = true;
                rewardRecordPageAdapter.notifyDataSetChanged();
                page = list_page.get(position).page;
                postNet(false, 0);

            }
        });

    }

    public static RefreshListener refreshListener;

    /**
     * A non-static inner class, so each listener keeps a reference to the activity that created
     * it.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_withdrawal:
                // Only "0" opens the add-card dialog. Any other value, including the empty initial
                // value before the first response, opens WithdrawalActivity.
                if (has_card.equals("0")) {
                    new AddCardDialog(context).show();
                } else {
                    startActivity(new Intent(context, WithdrawalActivity.class));
                }
                break;
        }
    }
}
