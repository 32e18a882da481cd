/*
 * Shows a paged list from YuyueListAsyPost in an XRecyclerView and opens ShopDetailsActivity with
 * a tapped item's id. currentIndex tracks the last requested page, and totalpage holds the count
 * from the latest non-empty response. Refresh sends what 1 to replace the list, and load-more
 * sends what 2 to append. A failed load-more rolls currentIndex back so the same page is requested
 * again.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.YuyueListAdapter;
import com.lc.linetrip.conn.YuyueListAsyPost;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.model.YuyueModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class MyYuyueActivity extends BaseActivity {

    private XRecyclerView xrv_main;

    private YuyueListAdapter yuyueListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mainlist, R.string.yylog);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        yuyueListAdapter = new YuyueListAdapter(context) {
            @Override
            public void onItemClick(int position, YuyueMod listMod) {
                Intent intent = new Intent(context, ShopDetailsActivity.class);
                intent.putExtra("id", listMod.id);
                startActivity(intent);

            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(yuyueListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(yuyueListAdapter);


        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {      //刷新监听
            @Override
            public void onRefresh() {

                // A refresh resets paging to the first page and replaces the list through what 1.
                currentIndex = 1;
                yuyueListAsyPost.page = "1";
                yuyueListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the check. Example: with totalpage 3 and currentIndex 3, it
                // becomes 4, which exceeds 3, so the all-loaded toast shows and no request is
                // sent.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    yuyueListAsyPost.page = currentIndex + "";
                    yuyueListAsyPost.execute(context, 2);
                }
            }
        });

        yuyueListAsyPost.page = "1";
        // user_id is set only once here. Later refresh and load-more calls reuse it from the
        // shared request object.
        yuyueListAsyPost.user_id = getUserId_2();
        yuyueListAsyPost.execute(context, 1);
    }

    private YuyueListAsyPost yuyueListAsyPost = new YuyueListAsyPost(new AsyCallBack<YuyueModDTO>() {
        @Override
        public void onSuccess(String toast, int what, YuyueModDTO infoDTO) throws Exception {
            // An empty page changes nothing: totalpage keeps its old value, and even a refresh
            // leaves the previous items shown.
            if (!infoDTO.arrayList.isEmpty()) {
                totalpage = infoDTO.totalPage;
                if (what == 1) {
                    yuyueListAdapter.setList(infoDTO.arrayList);
                } else {
                    yuyueListAdapter.addList(infoDTO.arrayList);
                }
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Stops both indicators after every request, whichever gesture started it.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Only a failed load-more undoes its increment, so the next load-more asks for the
            // same page again.
            if (what == 2) {
                currentIndex--;
            }
        }
    });
}
