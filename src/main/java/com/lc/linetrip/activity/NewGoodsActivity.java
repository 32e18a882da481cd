/*
 * Lists new goods in a pull-to-refresh, load-more list, opens a goods detail screen with type 4 on
 * tap, and uses the title's right text to open the order list. The page count lives in
 * currentIndex, and the latest known page total in totalpage. Requests sent with `what` 1 load
 * page 1 and replace the adapter contents, while `what` 2 loads the next page and appends. A
 * failed load more rolls currentIndex back, and a failed page 1 empties the list.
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

public class NewGoodsActivity extends BaseActivity {
    @BoundView(R.id.xrv_main)
    private XRecyclerView xrv_main;
    private Hotlike2Adapter hotlikeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_new_goods, R.string.newgoodslist);
        setTitleRightText(R.string.ddjl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order list is opened through startVerifyActivity rather than startActivity.
                startVerifyActivity(OrderListNewActivity.class);
            }
        });
        hotlikeAdapter = new Hotlike2Adapter(this) {
            @Override
            public void onGoodsItemClick(int position, JmgoodsModel item) {
                Intent intent = new Intent(context, GoodsDetailsNewActivity.class);
                intent.putExtra("id", item.id);
                // Type 4 is passed along with the goods id to the detail screen.
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(hotlikeAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(hotlikeAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the counter and the request's page text to 1 together, so a later
                // load more asks for page 2.
                currentIndex = 1;
                goodsSearchListAsyPost.page = "1";
                goodsSearchListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the check. Example: totalpage 3 and currentIndex 3
                // becomes 4, which is more than 3, so no request is sent and only the toast shows.
                currentIndex++;
                if (currentIndex > totalpage) {//已超过总页数
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    goodsSearchListAsyPost.page = "" + currentIndex;
                    goodsSearchListAsyPost.execute(context, 2);
                }
            }
        });
        // The first load uses `what` 1, the same path as a refresh.
        goodsSearchListAsyPost.page = "1";
        goodsSearchListAsyPost.execute(context, 1);
    }

    /**
     * Shared request object whose page field is a String, so page numbers are written as text
     * before each execute.
     */
    private NewGoodsListAsyPost goodsSearchListAsyPost = new NewGoodsListAsyPost(new AsyCallBack<JmgoodsModDTO>() {
        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both spinners are stopped after every request, whether it succeeded or failed.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Undoes the increment from onLoadMore, so the next load more asks for the same page
            // again.
            if (what == 2)
                currentIndex--;
            // A failed first-page load clears the list instead of leaving old rows under a failed
            // refresh.
            if (goodsSearchListAsyPost.page.equals("1")) {
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO info) throws Exception {
            // An empty later page changes neither the list nor totalpage.
            if (!info.arrayList.isEmpty() || what == 1) {
                // A first-page response always takes this branch, so an empty page 1 still
                // replaces the list with nothing and sets totalpage.
                totalpage = info.totalPage;
                if (what == 1)
                    hotlikeAdapter.setList((List) info.arrayList);
                else
                    hotlikeAdapter.addList((List) info.arrayList);
            }
        }
    });


}
