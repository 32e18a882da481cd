/*
 * Shows a paged, pull-to-refresh history list whose source is picked by the "type" extra: 0 uses
 * payLogAsyPost, and 1 uses jmLogAsyPost with a different title. Both callbacks share one
 * contract: action 1 replaces the adapter list, action 2 appends a page, a failed append rolls
 * currentIndex back, and either way the refresh and load-more spinners stop. onLoadMore steps
 * currentIndex and stops once it passes totalpage, which only a non-empty reply updates.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.PaylogListAdapter;
import com.lc.linetrip.conn.DdlJmLogAsyPost;
import com.lc.linetrip.conn.PayLogAsyPost;
import com.lc.linetrip.model.PaylogDTOMod;
import com.lc.linetrip.model.PaylogMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class PayLogActivity extends BaseActivity {
    private XRecyclerView xrv_main;
    private PaylogListAdapter paylogListAdapter;
    private int type;
    private PayLogAsyPost payLogAsyPost=new PayLogAsyPost(new AsyCallBack<PaylogDTOMod>() {

        @Override
        public void onSuccess(String toast, int action, PaylogDTOMod info) throws Exception {
            // An empty page leaves both the list and totalpage as they were, so an empty first
            // load shows nothing.
            if(!info.arrayList.isEmpty()){
                totalpage=info.totalPage;
                if(action==1) {
                    paylogListAdapter.setList(info.arrayList);
                }else{
                    paylogListAdapter.addList(info.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int action) throws Exception {
            UtilToast.show(toast);
            // Undoes the page step from onLoadMore so the same page is asked for again on the next
            // scroll.
            if(action==2){
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int action) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    private DdlJmLogAsyPost jmLogAsyPost=new DdlJmLogAsyPost(new AsyCallBack<PaylogDTOMod>() {
        @Override
        public void onSuccess(String toast, int action, PaylogDTOMod info) throws Exception {
            if(!info.arrayList.isEmpty()){
                totalpage=info.totalPage;
                if(action==1) {
                    paylogListAdapter.setList(info.arrayList);
                }else{
                    paylogListAdapter.addList(info.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int action) throws Exception {
            UtilToast.show(toast);
            if(action==2){
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int action) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_payloglist, R.string.paylog);
        // Types other than 0 and 1 send no request at all, from either onCreate or the listeners.
        type=getIntent().getIntExtra("type",0);
        if(type==1){
            setTitleName(R.string.jmlog);
        }
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        paylogListAdapter = new PaylogListAdapter(context) {
            @Override
            public void onItemClick(int position, PaylogMod coachMod) {

            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(paylogListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(paylogListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // user_id is set only in onCreate; refresh and load-more reuse the same request
                // objects, so it carries over.
                currentIndex = 1;
                switch (type){
                    case 0:
                        payLogAsyPost.page = "1";
                        payLogAsyPost.execute(context, 1);
                        break;
                    case 1:
                        jmLogAsyPost.page="1";
                        jmLogAsyPost.execute(context,1);
                        break;
                }

            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                // Example: with totalpage 3 and currentIndex 3, the step makes 4, which is past 3,
                // so the spinner is stopped and the all-loaded toast shown instead of a request.
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type){
                        case 0:
                            payLogAsyPost.page = "" + currentIndex;
                            payLogAsyPost.execute(context, 2);
                            break;
                        case 1:
                            jmLogAsyPost.page=""+currentIndex;
                            jmLogAsyPost.execute(context,2);
                            break;
                    }
                }
            }
        });

        switch (type){
            case 0:
                payLogAsyPost.user_id=getUserId_2();
                payLogAsyPost.page="1";
                payLogAsyPost.execute(context, 1);
                break;
            case 1:
                jmLogAsyPost.user_id=getUserId_2();
                jmLogAsyPost.page="1";
                jmLogAsyPost.execute(context, 1);
                break;
        }

    }
}
