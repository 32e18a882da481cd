/*
 * Shows a paged list of sellers loaded through lmShopAsyPost, with pull-to-refresh and load-more.
 * initView sets up the list and sends page 1 with what 1, and a refresh sends the same request.
 * Load-more sends the next page with what 2 until currentIndex passes totalpage. The callback
 * replaces the adapter's list on what 1 and appends to it on what 2.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.MoreLmshopAdapter;
import com.lc.linetrip.conn.LmShopAsyPost;
import com.lc.linetrip.model.JmsellerModel;
import com.lc.linetrip.model.JmsellerModelDTO;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MoreLmShoplistActivity extends BaseActivity {
    private MoreLmshopAdapter moreLmshopAdapter;
    private XRecyclerView xrv_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mainlist, R.string.lmsj);
        initView();
    }

    private void initView() {
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // Tapping a seller opens LmSellerShopActivity with the seller's id in the "id" extra.
        moreLmshopAdapter = new MoreLmshopAdapter(this) {
            @Override
            public void onSellerItemClick(int position, JmsellerModel item) {
                Intent intent = new Intent(MoreLmShoplistActivity.this, LmSellerShopActivity.class);
                intent.putExtra("id", item.id);
                MoreLmShoplistActivity.this.startActivity(intent);
            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(moreLmshopAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(moreLmshopAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                lmShopAsyPost.page = "1";
                lmShopAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // Example: if the first page reports totalpage 2, the first load-more asks for
                // page 2, and the next one shows the all-loaded toast without sending a request.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    lmShopAsyPost.page = currentIndex + "";
                    lmShopAsyPost.execute(context, 2);
                }
            }
        });
        // The first load is sent only after the listener is attached. lmShopAsyPost can be used
        // here because field initialisers run when the activity is constructed, before onCreate.
        lmShopAsyPost.page = "1";
        lmShopAsyPost.execute(context, 1);
    }

    private LmShopAsyPost lmShopAsyPost = new LmShopAsyPost(new AsyCallBack<JmsellerModelDTO>() {

        @Override
        public void onSuccess(String toast, int what, JmsellerModelDTO jmsellerModelDTO)
                throws Exception {
            // Any empty response is ignored, a what 1 refresh included, so the shown list and
            // totalpage stay as they were.
            if (!jmsellerModelDTO.arrayList.isEmpty()) {
                totalpage = jmsellerModelDTO.totalPage;
                if (what == 1) {
                    moreLmshopAdapter.setList((List) jmsellerModelDTO.arrayList);
                } else {
                    moreLmshopAdapter.addList((List) jmsellerModelDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Stepping back one page after a failed load-more makes the next attempt request the
            // same page again.
            if (what == 2) {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped because this callback does not know whether a refresh or
            // a load-more started the request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    private void initData() {
        List<AppRecyclerAdapter.Item> data = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            JmsellerModel item = new JmsellerModel();
            item.id = "" + (i + 4);
            item.title = "爱马仕";
            item.picurl = "http://fashionsup.com/wp-content/uploads/2012/05/hermes-bag-styles.png";
            data.add(item);
        }
        moreLmshopAdapter.setList(data);
    }
}
