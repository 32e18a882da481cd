/*
 * Lists the houses of the villa given by the "id" extra and routes a tap on a house. For VIP users
 * the tap opens AdvanceHouseActivity; otherwise a dialog offers a VIP purchase. postNet sends the
 * villa id through postVillaHouse. Its success callback replaces the list, stores the VIP flag and
 * refreshes the adapter. A static refreshListener lets other code ask the instance that set it to
 * reload.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.SelectHouseAdapter;
import com.lc.linetrip.bean.VillaHouseBean;
import com.lc.linetrip.conn.PostVillaHouse;
import com.lc.linetrip.dialog.VipTipDialog;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class SelectHouseActivity extends com.lc.linetrip.base.BaseActivity {
    private String vid = "";
    protected XRecyclerView xRecyclerView;
    private SelectHouseAdapter selectHouseAdapter;
    private List<VillaHouseBean.DataBean> list = new ArrayList<>();
    /**
     * VIP flag from the last response. It is 0 until the first reply arrives, so early taps get
     * the VIP prompt.
     */
    private int isVip = 0;
    private VipTipDialog vipTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_select_house);
        setTitleName("选择木屋");
        setBack();
        vid = getIntent().getStringExtra("id");
        initView();
        postNet();
        // The listener is kept in two fields so that onDestroy can tell whether the static one
        // still belongs to this instance.
        refreshListener = ownRefreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                postNet();
            }
        };
    }

    /**
     * Static, so it can be reached without a reference to this activity. It holds the listener of
     * the most recently created instance.
     */
    public static RefreshListener refreshListener;

    private RefreshListener ownRefreshListener;

    @Override
    protected void onDestroy() {
        // Clears the static only if it is still ours, so a newer instance's listener is not wiped
        // when an older one is destroyed. Clearing also drops the listener's hold on this
        // destroyed activity.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
        super.onDestroy();
    }

    /**
     * Inner rather than static, so each listener carries its activity and refresh reloads that
     * instance's list.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }

    private void postNet() {
        postVillaHouse.vid = vid;
        postVillaHouse.execute();
    }

    private void initView() {
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.setAdapter(selectHouseAdapter = new SelectHouseAdapter(this, list) {
            @Override
            public void onVipAdvance(VillaHouseBean.DataBean bean) {
                // A flag of 0 prompts a VIP purchase, and 1 opens the house screen with flag "1";
                // any other value does nothing.
                if (isVip == 0) {
                    vipTipDialog = new VipTipDialog(SelectHouseActivity.this.context);
                    vipTipDialog.setTitlename("不是VIP会员，是否购买");
                    vipTipDialog.setOnItemClick(new VipTipDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View v) {
                            Intent intent = new Intent(SelectHouseActivity.this.context, BuyVipNewActivity.class);
                            startActivity(intent);
                            vipTipDialog.dismiss();
                        }

                        @Override
                        public void onCancelItemClick(View v) {
                            vipTipDialog.dismiss();
                        }

                    });
                    vipTipDialog.show();
                } else if (isVip == 1) {
                    startActivity(new Intent(activity, AdvanceHouseActivity.class)
                            .putExtra("title", bean.getTitle())
                            .putExtra("id", bean.getId() + "")
                            .putExtra("flag", "1")
                    );
                }
            }
        });
    }

    private PostVillaHouse postVillaHouse = new PostVillaHouse(new AsyCallBack<VillaHouseBean>() {
        @Override
        public void onSuccess(String toast, int type, VillaHouseBean info) throws Exception {
            isVip = info.getIs_vip();
            // Replaces the list rather than appending, because each request reloads the whole list
            // for the villa.
            list.clear();
            list.addAll(info.getData());
            selectHouseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends both the pull-to-refresh and the load-more indicators, whichever one started
            // the reload.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });
}
