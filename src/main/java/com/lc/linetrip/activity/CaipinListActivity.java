/*
 * Lists items for a manager id taken from the Intent in a pull-to-refresh, load-more
 * XRecyclerView, and opens CaipinDetailsActivity for a tapped item. The request's what code steers
 * the callback: 1 (first load and refresh) replaces the adapter list, and 2 (load more) appends to
 * it. currentIndex tracks the last page asked for, and totalpage comes from each response.
 * Together they decide whether a load-more pull sends a request.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.CaipinListAdapter;
import com.lc.linetrip.conn.CaipinListAsyPost;
import com.lc.linetrip.model.CaipinDetailsMod;
import com.lc.linetrip.model.CaipinModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class CaipinListActivity extends BaseActivity {
    private XRecyclerView xrv_main;
    private CaipinListAdapter caipinListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mylist, R.string.bdzy);

        xrv_main=findViewById(R.id.xrv_main);
        caipinListAdapter= new CaipinListAdapter(context) {
            @Override
            public void onItemClick(int position, CaipinDetailsMod mod) {
                // Passes the id and title that CaipinDetailsActivity reads to fetch its details
                // and set its header.
                Intent intent=new Intent(context,CaipinDetailsActivity.class);
                intent.putExtra("id",mod.id);
                intent.putExtra("title",mod.title);
                startActivity(intent);
            }
        };

        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(caipinListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(caipinListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again at page 1 and uses what 1 so the list is replaced, not
                // extended.
                currentIndex=1;
                caipinListAsyPost.page="1";
                caipinListAsyPost.execute(context,1);
            }
            @Override
            public void onLoadMore() {
                currentIndex++;
                // Example: with totalpage 3 and currentIndex 3, the next pull makes 4 > 3, so no
                // request goes out and the footer closes with a toast.
                if(currentIndex>totalpage)
                {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                }else{
                    caipinListAsyPost.page=currentIndex+"";
                    caipinListAsyPost.execute(context,2);
                }
            }
        });
        caipinListAsyPost.page="1";
        // manager_id is set once here; every later refresh and load-more request reuses it.
        caipinListAsyPost.manager_id=getIntent().getStringExtra("id");

        caipinListAsyPost.execute(context,1);

    }

    private CaipinListAsyPost caipinListAsyPost=new CaipinListAsyPost(new AsyCallBack<CaipinModelDTO>() {
        @Override
        public void onSuccess(String toast, int what, CaipinModelDTO caipinModelDTO) throws Exception {
            // An empty page on load-more leaves the list untouched, while an empty first page
            // still clears the list through setList.
            if (caipinModelDTO.arrayList.isEmpty() && what != 1)
                return;

            totalpage = caipinModelDTO.totalPage;
            if (what == 1)
                caipinListAdapter.setList(caipinModelDTO.arrayList);
            else
                caipinListAdapter.addList(caipinModelDTO.arrayList);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Undoes the load-more increment so the next pull asks for the same page again.
            if (what == 2)
                currentIndex--;
        }

        @Override
        public void onEnd(String toast, int what)throws Exception {
            // Stops both the refresh and the load-more indicators, whichever one started the
            // request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
}
