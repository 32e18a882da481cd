/*
 * Shows the current user's sub-members as a paged list that supports pull-to-refresh and
 * load-more. onCreate sets up the list and sends the first page request. Refresh and load-more
 * reuse the same request object, changing only its page and the type number passed to execute. The
 * callback switches on that type: 1 replaces the adapter's rows and 2 appends them. The request
 * field is created when the activity is constructed, before onCreate runs, so it already exists
 * when onCreate first calls execute.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.MyvipListAdapter;
import com.lc.linetrip.conn.MySubvipAsyPost;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.MsgModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class MyvipsActivity extends BaseActivity {

    private XRecyclerView xrv_main;
    private MyvipListAdapter myvipListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myviplist, R.string.my_11);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        myvipListAdapter = new MyvipListAdapter(context) {
            @Override
            public void onItemClick(int position, MsgMod msgMod) {

            }
        };
        xrv_main.setLayoutManager(myvipListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(myvipListAdapter);
        xrv_main.setLoadingMoreEnabled(true);//设置可上拉加载更多
        xrv_main.setPullRefreshEnabled(true);//设置可下拉刷新
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with type 1, so onSuccess replaces the rows instead
                // of appending to them.
                currentIndex = 1;
                mySubvipAsyPost.page = currentIndex + "";
                mySubvipAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                // Nothing is sent past the last known page. For example, with totalpage 3,
                // currentIndex going from 3 to 4 only closes the footer and shows the all-loaded
                // toast.
                if (currentIndex > (totalpage)) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    mySubvipAsyPost.page = currentIndex + "";
                    mySubvipAsyPost.execute(context, 2);
                }
            }
        });
        mySubvipAsyPost.user_id = getUserId_2();
        mySubvipAsyPost.page = "1";
        mySubvipAsyPost.execute(context, 1);
    }

    private MySubvipAsyPost mySubvipAsyPost = new MySubvipAsyPost(new AsyCallBack<MsgModDTO>() {
        @Override
        public void onSuccess(String toast, int type, MsgModDTO msgModDTO) throws Exception {
            // The total is updated on every success, so the load-more bound follows the latest
            // response.
            totalpage = msgModDTO.totalPage;
            switch (type) {
                case 1:
                    myvipListAdapter.setList(msgModDTO.arrayList);
                    break;
                case 2:
                    myvipListAdapter.addList(msgModDTO.arrayList);
                    break;
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 2) {
                // Undoes the increment made in onLoadMore. A failed page 4 leaves currentIndex at
                // 3, so the next load-more asks for page 4 again.
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are closed on every request end, because the callback does not
            // record which gesture started the request.
            xrv_main.loadMoreComplete();//加载结束后执行
            xrv_main.refreshComplete();//加载结束后执行
        }
    });
}
