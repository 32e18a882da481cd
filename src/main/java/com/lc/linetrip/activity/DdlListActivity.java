/*
 * Lists the user's records page by page in a pull-to-refresh list, and opens DdlFbDetailsActivity
 * with the tapped record's id. Every page request goes through one DdlfbListAsyPost. The "what"
 * code passed to execute tells the callback whether to replace the list (1, for the first load or
 * a refresh) or to append to it (2, for load more). currentIndex and totalpage, inherited from the
 * base class, track the current page and the server's page count.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.DdlListAdapter;
import com.lc.linetrip.conn.DdlfbListAsyPost;
import com.lc.linetrip.model.DdlfbMod;
import com.lc.linetrip.model.DdlfbModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class DdlListActivity extends BaseActivity {

    private XRecyclerView xrv_main;
    private DdlListAdapter ddlListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mylist, R.string.applylog);

        xrv_main = findViewById(R.id.xrv_main);

        ddlListAdapter = new DdlListAdapter(context) {
            @Override
            public void onItemLongClick(int position, DdlfbMod mod) {

            }

            @Override
            public void onItemClick(int position, DdlfbMod mod) {
                Intent intent = new Intent(context,DdlFbDetailsActivity.class);
                intent.putExtra("id",mod.id);
                startActivity(intent);
            }
        };

        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(ddlListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(ddlListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page to 1, and the callback replaces the list because what is
                // 1.
                currentIndex = 1;
                ddlfbListAsyPost.page = "1";
                ddlfbListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                // With totalpage 3 and currentIndex at 3, the next pull makes it 4, so no request
                // is sent; the spinner is closed and a toast is shown instead.
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    ddlfbListAsyPost.page = currentIndex + "";
                    ddlfbListAsyPost.execute(context, 2);
                }
            }
        });

        // Set only once here; later refresh and load-more requests reuse the same request object
        // with its user_id.
        ddlfbListAsyPost.user_id = getUserId_2();
        ddlfbListAsyPost.page = "1";
        ddlfbListAsyPost.execute(context, 1);
    }

    private DdlfbListAsyPost ddlfbListAsyPost = new DdlfbListAsyPost(new AsyCallBack<DdlfbModDTO>() {

        @Override
        public void onSuccess(String toast, int what, DdlfbModDTO arrayList) throws Exception {
            // Taken from every response, so the last-page check in onLoadMore follows the newest
            // count.
            totalpage = arrayList.totalPage;
            if (what == 1) {
                ddlListAdapter.setList(arrayList.arrayList);
            } else {
                ddlListAdapter.addList(arrayList.arrayList);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Only a failed load-more rolls the page back, so the next pull retries the same page;
            // for example, a failure on page 4 returns currentIndex to 3.
            if (what == 2) {
                currentIndex--;
            }
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Stops both spinners, whichever one started this request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

}
