/*
 * Shows the user's exchange history in a list with pull-to-refresh and load-more. getData sends
 * currentIndex and the user id with a mode m, where 0 replaces the rows and 1 appends them. The
 * callback copies current_page and last_page from the response into currentIndex and totalpage.
 * onLoadMore compares those two values to decide whether another page exists.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.DuiHuanAdapter;
import com.lc.linetrip.conn.DuiHuanHistoryListAsyPost;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

//我的兑换
public class MyDuiHuanActivity extends BaseActivity {
    XRecyclerView xrv_history;
    DuiHuanAdapter creditsAdapter;

    int totalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_duihuan_history, R.string.duihuanhistory);

        xrv_history = findViewById(R.id.xrv_history);
        creditsAdapter = new DuiHuanAdapter(context);

        xrv_history.setLoadingMoreEnabled(true);
        xrv_history.setPullRefreshEnabled(true);
        xrv_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        xrv_history.setAdapter(creditsAdapter);
        xrv_history.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                MyDuiHuanActivity.this.currentIndex = 1;
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // For example, with currentIndex 2 and totalpage 3, page 3 is loaded. At page 3 a
                // toast is shown, and the indicator is stopped here because no request is made.
                if (currentIndex < totalpage) {
                    currentIndex++;
                    getData(1);

                } else {
                    UtilToast.show("最后一页啦");
                    xrv_history.loadMoreComplete();
                }
            }
        });
        getData(0);

    }

    DuiHuanHistoryListAsyPost creditsListAsyPost = new DuiHuanHistoryListAsyPost(new AsyCallBack<DuiHuanHistoryListAsyPost.Info>() {
        @Override
        public void onSuccess(String t, int m, DuiHuanHistoryListAsyPost.Info result) throws Exception {
            currentIndex = result.current_page;
            totalpage = result.last_page;
            // An empty data list changes nothing, so a refresh that returns no rows leaves the old
            // rows on screen.
            if (result.data != null && result.data.size() > 0) {
                if (m == 0) {
                    creditsAdapter.setList(result.data);
                } else {
                    creditsAdapter.addList(result.data);
                }
                creditsAdapter.notifyDataSetChanged();

            }

        }

        @Override
        public void onFail(String t, int m) throws Exception {
            // Undoes the increment made in onLoadMore so that the next load-more asks for the same
            // page again.
            if (m == 1) {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String t, int m) throws Exception {
            super.onEnd(t, m);
            // Both indicators are stopped here, after success or failure, whichever one started
            // the request.
            xrv_history.refreshComplete();
            xrv_history.loadMoreComplete();
        }
    });

    private void getData(int m) {
        creditsListAsyPost.page = currentIndex;
        creditsListAsyPost.user_id = getUserId_2();
        creditsListAsyPost.execute(m);

    }
}
