/*
 * Shows a paged, pull-to-refresh goods list in which every request is sent with type 3. The first
 * load and each refresh ask for page 1 with what 1, so the results replace the list. Load-more
 * asks for currentIndex after incrementing it, using what 2, so the results are appended; a failed
 * load-more rolls the counter back. Tapping an item opens GoodsDetailsNewActivity with the item's
 * id and type 5, and the title's right text opens OrderListNewActivity with type 3.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.Hotlike2Adapter;
import com.lc.linetrip.conn.NewGoodsListAsyPost;
import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class BrandActivity extends BaseActivity {
    @BoundView(R.id.xrv_main)
    private XRecyclerView xrv_main;

    private Hotlike2Adapter hotlikeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_new_goods, R.string.brand);
        setTitleRightText(R.string.ddjl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(OrderListNewActivity.class, new Intent().putExtra("type", 3));
            }
        });
        hotlikeAdapter = new Hotlike2Adapter(this) {
            @Override
            public void onGoodsItemClick(int position, JmgoodsModel item) {
                Intent intent = new Intent(context, GoodsDetailsNewActivity.class);
                intent.putExtra("id", item.id);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        };
        // The adapter supplies its own vertical layout manager for the list.
        xrv_main.setLayoutManager(hotlikeAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(hotlikeAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);

        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the counter to 1 makes the next load-more ask for page 2.
                currentIndex = 1;
                goodsSearchListAsyPost.page = "1";
                goodsSearchListAsyPost.type=3;
                goodsSearchListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                // For example, with totalpage 3 and currentIndex 3, the counter becomes 4, which
                // is greater than 3. The spinner stops and the "all loaded" toast shows without
                // sending a request, and the counter keeps growing on each later attempt until a
                // refresh resets it.
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                    return;
                }
                goodsSearchListAsyPost.page = currentIndex + "";
                goodsSearchListAsyPost.type=3;
                goodsSearchListAsyPost.execute(context, 2);
            }
        });
        // The initial load uses what 1, so its success replaces the list just as a refresh does.
        goodsSearchListAsyPost.page = "1";
        goodsSearchListAsyPost.type=3;
        goodsSearchListAsyPost.execute(context, 1);
    }

    private NewGoodsListAsyPost goodsSearchListAsyPost = new NewGoodsListAsyPost(new AsyCallBack<JmgoodsModDTO>() {
        @Override
        public void onSuccess(String toast, int type, JmgoodsModDTO mod) throws Exception {
            // An empty later page leaves the list and totalpage untouched; an empty refresh
            // empties the list.
            if (type == 1 || !mod.arrayList.isEmpty()) {
                // totalpage is updated only here, so it keeps its old value after a failure or an
                // empty later page.
                totalpage = mod.totalPage;
                if (type == 1) {
                    hotlikeAdapter.setList((List) mod.arrayList);
                } else {
                    hotlikeAdapter.addList((List) mod.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more undoes its increment, so the next attempt asks for the same page
            // again.
            if (type == 2) {
                currentIndex--;
            }
            // This checks the page field of the last request sent, so a failed first load or
            // refresh empties the list, while a failed later page keeps what is shown.
            if (goodsSearchListAsyPost.page.equals("1")) {
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped whichever kind of request ended.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
}
