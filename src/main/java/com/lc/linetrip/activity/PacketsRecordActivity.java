/*
 * Shows the user's packet records in a list that supports pull-to-refresh and load-more. The first
 * load and each refresh request page 1 with what=1, which replaces the adapter's list. Load-more
 * requests the next page with what=2, which appends to the list. Every successful response
 * recomputes totalpage from total and per_page, and onLoadMore stops asking once currentIndex
 * passes it.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.HongBaoRecordAdapter;
import com.lc.linetrip.conn.PacketsListAsyPost;
import com.lc.linetrip.model.PacketsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class PacketsRecordActivity extends BaseActivity {

    XRecyclerView xrv_main;
    HongBaoRecordAdapter hongBaoRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_enveloprecord, R.string.hongbao_record);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        hongBaoRecordAdapter = new HongBaoRecordAdapter(this);
        xrv_main.setLayoutManager(hongBaoRecordAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(hongBaoRecordAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1.
                currentIndex = 1;
                packetsListAsyPost.user_id = getUserId_2();
                packetsListAsyPost.page = currentIndex + "";
                packetsListAsyPost.execute(context,1);
            }

            @Override
            public void onLoadMore() {
                // The index is advanced before the check. If the new page is past totalpage, no
                // request is sent and only the spinner is stopped.
                currentIndex++;
                if(currentIndex>totalpage){
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                    return;
                }
                packetsListAsyPost.user_id = getUserId_2();
                packetsListAsyPost.page = currentIndex + "";
                packetsListAsyPost.execute(context, 2);
            }
        });
        // The first load uses what=1, so its result replaces the list.
        packetsListAsyPost.user_id = getUserId_2();
        packetsListAsyPost.page = currentIndex + "";
        packetsListAsyPost.execute(context, 1);
    }

    private PacketsListAsyPost packetsListAsyPost = new PacketsListAsyPost(new AsyCallBack<PacketsMod>() {
        @Override
        public void onSuccess(String toast, int what, PacketsMod packetsMod) throws Exception {
            // Page count is total / per_page rounded up, e.g. total 25 with per_page 10 gives 3,
            // and total 20 gives 2.
            if(packetsMod.total==0){
                totalpage = 0;
            }else if(packetsMod.total<=packetsMod.per_page){
                totalpage = 1;
            }else{
                totalpage = packetsMod.total%packetsMod.per_page==0?packetsMod.total/packetsMod.per_page:packetsMod.total/packetsMod.per_page+1;
            }
            if(what==1)
                hongBaoRecordAdapter.setList(packetsMod.data);
            else{
                // An empty page leaves the list as it is.
                if(packetsMod.data.size()!=0)
                hongBaoRecordAdapter.addList(packetsMod.data);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // A failed load-more steps currentIndex back, so the next attempt asks for the same
            // page again.
            if(what==2){
                currentIndex--;
            }
            // When a page-1 request fails, the list is emptied so older records are not left on
            // screen.
            if(packetsListAsyPost.page.equals("1")){
                hongBaoRecordAdapter.clear();
                hongBaoRecordAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both are called every time so that whichever spinner is running stops.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
}
