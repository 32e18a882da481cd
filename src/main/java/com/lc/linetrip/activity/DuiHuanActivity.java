/*
 * Lists exchangeable cards in a two-column grid and lets the user redeem one. DuiHuanListAsyPost
 * loads the list for the current user, replaces the adapter data and writes two counts into the
 * tab labels. Its onEnd stops the pull-refresh indicator. A card click first fetches the user's
 * points with JfAsyPost, then opens a DuiHuanDialog with those points and the card id. A
 * successful exchange reloads the list from page 1, and a title-bar action opens the exchange
 * history.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.DuiHuanCardAdapter;
import com.lc.linetrip.conn.DuiHuanListAsyPost;
import com.lc.linetrip.conn.JfAsyPost;
import com.lc.linetrip.dialog.DuiHuanDialog;
import com.lc.linetrip.model.DuiHuanMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class DuiHuanActivity extends com.lc.linetrip.base.BaseActivity {

    XRecyclerView xrv_main;

    private List<DuiHuanMod> list = new ArrayList<>();
    private DuiHuanCardAdapter adapter;

    /**
     * Shared by the first load, pull-to-refresh and the reload after an exchange; user_id is set
     * before each execute.
     */
    private DuiHuanListAsyPost groupOrderListAsyPost = new DuiHuanListAsyPost(new AsyCallBack<DuiHuanListAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, DuiHuanListAsyPost.Info info) throws Exception {
            // Clears then refills, so each response replaces the whole list rather than appending
            // to it.
            list.clear();
            list.addAll(info.list);
            adapter.setList(list);

            tvTab1.setText("LTGJ (" + info.LTGJ + ")");
            tvTab2.setText("COPR (" + info.COPR + ")");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        // Runs whatever the outcome, so the refresh and load-more indicators stop even when the
        // request fails.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    TextView tvTab1;
    TextView tvTab2;
    View vTab1;
    View vTab2;
    RelativeLayout rl_tab1;
    RelativeLayout rl_tab2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duihuan);
        setBack();
        setTitleName("兑换");
        setTitleRightName("兑换历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(MyDuiHuanActivity.class);
            }
        });

        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);

        vTab1 = findViewById(R.id.v_tab1);
        vTab2 = findViewById(R.id.v_tab2);

        rl_tab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
        rl_tab2 = (RelativeLayout) findViewById(R.id.rl_tab2);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        adapter = new DuiHuanCardAdapter(this) {
            @Override
            public void onItemClick(final int position) {
                JfAsyPost jfAsyPost = new JfAsyPost(new AsyCallBack<Integer>() {
                    @Override
                    public void onSuccess(String toast, int type, Object extra_str, Integer jf) throws Exception {
                        super.onSuccess(toast, type, extra_str, jf);
                        // The card id is read from list when the points reply arrives, not at
                        // click time.
                        DuiHuanDialog dialog = new DuiHuanDialog(DuiHuanActivity.this, jf, list.get(position).id);
                        dialog.setOnDuiHuanListener(new DuiHuanDialog.OnDuiHuanListener() {
                            @Override
                            public void onSuccess() {
                                // Resets to page 1 so the reload after an exchange shows the whole
                                // refreshed list from the start.
                                currentIndex = 1;
                                groupOrderListAsyPost.user_id = getUserId_2();
                                groupOrderListAsyPost.execute(context, currentIndex);
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        UtilToast.show(toast);
                    }
                });
                jfAsyPost.user_id = getUserId_2();
                jfAsyPost.execute();
            }
        };
        xrv_main.setLayoutManager(new GridLayoutManager(this, 2));
        xrv_main.setAdapter(adapter);
        xrv_main.setPullRefreshEnabled(true);
        // Load-more is off and onLoadMore is empty, so the grid holds a single page of results.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                groupOrderListAsyPost.user_id = getUserId_2();
                groupOrderListAsyPost.execute(context, currentIndex);
            }

            @Override
            public void onLoadMore() {

            }
        });

        groupOrderListAsyPost.user_id = getUserId_2();
        // The first load uses the no-argument execute, unlike refresh, which passes context and
        // currentIndex.
        groupOrderListAsyPost.execute();
    }

}
