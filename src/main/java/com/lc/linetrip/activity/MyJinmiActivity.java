/*
 * Shows the user's jinmi balance above a paged log in a pull-to-refresh list. One request object
 * serves every load: onCreate sets its id and page and fires it, a refresh reloads page 1 with
 * what 1, and a load-more asks for the page after currentIndex with what 2. onSuccess shows the
 * returned balance, updates totalpage and replaces or appends the list, and onEnd stops both
 * spinners.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.PaylogListAdapter;
import com.lc.linetrip.conn.MyJinmiAsyPost;
import com.lc.linetrip.model.PaylogDTOMod;
import com.lc.linetrip.model.PaylogMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的金米
 */
public class MyJinmiActivity extends BaseActivity {

    private PaylogListAdapter paylogListAdapter;
    private XRecyclerView xrv_main;
    /**
     * currentIndex is the last page loaded. totalpage is 0 until a non-empty response arrives,
     * so a load-more before then asks for page 2, finds 2 > 0, and only shows the all-loaded
     * toast.
     */
    private int currentIndex = 1;
    private int totalpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myjinmi, R.string.my_1);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        // The item click hook has an empty body, so tapping a log entry does nothing.
        paylogListAdapter = new PaylogListAdapter(context) {
            @Override
            public void onItemClick(int position, PaylogMod item) {

            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(paylogListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(paylogListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                myJinmiAsyPost.page = "1";
                myJinmiAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // currentIndex is not advanced here. With currentIndex 2 and totalpage 3, page "3"
                // is requested, and currentIndex becomes 3 only when onSuccess sees what 2, so a
                // failed load needs no rollback.
                if (currentIndex + 1 > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    myJinmiAsyPost.page = "" + (currentIndex + 1);
                    myJinmiAsyPost.execute(context, 2);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_jmleft)).setText(" 0");
        myJinmiAsyPost.id = getUserId_2();
        myJinmiAsyPost.page = "1";
        // The first load is executed without a what argument.
        myJinmiAsyPost.execute(context);

    }

    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> modList = new ArrayList<>();
        // Builds three entries with negative amounts plus one positive entry with type 2, and sets
        // them as the adapter's list.
        for (int i = 0; i < 3; i++) {
            PaylogMod paylogMod = new PaylogMod();
            paylogMod.date = "2018年2月13日 15:41";
            paylogMod.title = "商家1现金支付微信支付";
            paylogMod.money = "-1000.00";
            modList.add(paylogMod);
        }
        PaylogMod paylogMod = new PaylogMod();
        paylogMod.date = "2018年2月13日 15:41";
        paylogMod.title = "商家1现金支付微信支付";
        paylogMod.money = "+1000.00";
        paylogMod.type = 2;
        modList.add(paylogMod);
        paylogListAdapter.setList(modList);
    }

    private MyJinmiAsyPost myJinmiAsyPost = new MyJinmiAsyPost(new AsyCallBack<PaylogDTOMod>() {
        @Override
        public void onSuccess(String toast, int what, PaylogDTOMod paylogDTOMod) throws Exception {
            // The loaded page number moves forward only after an appended page succeeds.
            if (what == 2) {
                currentIndex++;
            }
            // An empty jmnum leaves the balance already shown in place.
            if (!TextUtils.isEmpty(paylogDTOMod.jmnum)) {
                ((TextView) findViewById(R.id.tv_jmleft)).setText(" " + paylogDTOMod.jmnum);
            }
            // An empty later page changes neither the list nor totalpage. A what value of 1
            // replaces the list and any other value appends.
            if (what == 1 || !paylogDTOMod.arrayList.isEmpty()) {
                totalpage = paylogDTOMod.totalPage;
                if (what == 1) {
                    paylogListAdapter.setList((List) paylogDTOMod.arrayList);
                } else {
                    paylogListAdapter.addList((List) paylogDTOMod.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }


        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
}
