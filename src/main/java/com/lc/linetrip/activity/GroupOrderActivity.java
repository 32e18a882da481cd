/*
 * Shows a two-tab screen of group orders. The first tab pages through order results of the
 * shopping type in one XRecyclerView, and the second pages through card results in another.
 * Pull-to-refresh, load-more and tab clicks all set the user id and page on a shared request
 * object and run it. The call tag 1 means replace the adapter list and 2 means append to it. Both
 * lists share the currentIndex and totalpage page counters, so whichever request or tab ran last
 * decides the paging state for both.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GroupCardAdapter;
import com.lc.linetrip.adapter.GroupOrderAdapter;
import com.lc.linetrip.conn.GroupCardListAsyPost;
import com.lc.linetrip.conn.GroupOrderListAsyPost;
import com.lc.linetrip.model.GroupCardDetailMod;
import com.lc.linetrip.model.GroupCardMod;
import com.lc.linetrip.model.GroupOrderDetailMod;
import com.lc.linetrip.model.GroupOrderMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class GroupOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the order request's type on the first load and on every click of the first tab.
     */
    private String SHOP_TYPE = "1";
    private String TRAVEL_TYPE = "2";
    /**
     * Handed to the order adapter through setType on every successful order response, so the
     * adapter knows how to render its rows.
     */
    private int ptType = 1;// 自定义订单类型 1为购物单 2旅拼单

    TextView tvTab1, tvTab2;
    View vTab1, vTab2;
    RelativeLayout rl_tab1, rl_tab2;
    /**
     * xrv_main holds the order list and xrv_card the card list; a tab click shows one and hides
     * the other.
     */
    XRecyclerView xrv_main;
    XRecyclerView xrv_card;

    GroupOrderAdapter groupOrderAdapter;
    GroupCardAdapter groupCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_group_order, R.string.group_order);

        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        vTab1 = findViewById(R.id.v_tab1);
        vTab2 = findViewById(R.id.v_tab2);
        rl_tab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
        rl_tab2 = (RelativeLayout) findViewById(R.id.rl_tab2);
        rl_tab1.setOnClickListener(this);
        rl_tab2.setOnClickListener(this);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        xrv_card = (XRecyclerView) findViewById(R.id.xrv_card);

        groupOrderAdapter = new GroupOrderAdapter(context) {
            @Override
            public void onItemClick(int position, GroupOrderDetailMod item) {
                Intent intent = new Intent();
            }
        };
        xrv_main.setLayoutManager(groupOrderAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(groupOrderAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        // Order-list paging: refresh asks for page 1 with tag 1 (replace), and load-more asks for
        // the next page with tag 2 (append).
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                groupOrderListAsyPost.user_id = getUserId_2();
                groupOrderListAsyPost.page = currentIndex + "";
                groupOrderListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the check, so with totalpage 3 a load-more
                // from page 3 makes it 4, stops the footer spinner, shows the all-loaded toast and
                // sends no request; with totalpage 0 the first load-more stops at once.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                    return;
                }
                groupOrderListAsyPost.user_id = getUserId_2();
                groupOrderListAsyPost.page = currentIndex + "";
                groupOrderListAsyPost.execute(context, 2);
            }
        });

        groupCardAdapter = new GroupCardAdapter(context) {
            @Override
            public void onItemClick(int position, GroupCardDetailMod item) {

            }
        };
        xrv_card.setLayoutManager(groupCardAdapter.verticalLayoutManager(context));
        xrv_card.setAdapter(groupCardAdapter);
        xrv_card.setPullRefreshEnabled(true);
        xrv_card.setLoadingMoreEnabled(true);
        // Card-list paging follows the same steps as the order list but runs the card request and
        // drives xrv_card.
        xrv_card.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                groupCardListAsyPost.user_id = getUserId_2();
                groupCardListAsyPost.page = currentIndex + "";
                groupCardListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_card.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                    return;
                }
                groupCardListAsyPost.user_id = getUserId_2();
                groupCardListAsyPost.page = currentIndex + "";
                groupCardListAsyPost.execute(context, 2);
            }
        });

        // First load when the screen opens: shopping-type orders in replace mode, so the order
        // list starts filled.
        groupOrderListAsyPost.user_id = getUserId_2();
        groupOrderListAsyPost.type = SHOP_TYPE;
        groupOrderListAsyPost.page = currentIndex + "";
        groupOrderListAsyPost.execute(context, 1);
    }

    /**
     * Built as a field initializer, so it exists before onCreate sets up the listeners that run
     * it.
     */
    GroupOrderListAsyPost groupOrderListAsyPost = new GroupOrderListAsyPost(new AsyCallBack<GroupOrderMod>() {
        @Override
        public void onSuccess(String toast, int what, GroupOrderMod lunchGoodsMod) throws Exception {
            // totalpage is the ceiling of total / per_page. For example, total 25 with per_page 10
            // gives 2 + 1 = 3, total 20 gives 2, total at or below per_page gives 1, and total 0
            // gives 0.
            if (lunchGoodsMod.total == 0) {
                totalpage = 0;
            } else if (lunchGoodsMod.total <= lunchGoodsMod.per_page) {
                totalpage = 1;
            } else {
                totalpage = lunchGoodsMod.total % lunchGoodsMod.per_page == 0 ? lunchGoodsMod.total / lunchGoodsMod.per_page : lunchGoodsMod.total / lunchGoodsMod.per_page + 1;
            }

            groupOrderAdapter.setType(ptType);
            // Tag 1 replaces the whole list; tag 2 appends, but only when the page brought rows.
            if (what == 1) {
                groupOrderAdapter.setList(lunchGoodsMod.data);
            } else {
                if (lunchGoodsMod.data.size() != 0) {
                    groupOrderAdapter.addList(lunchGoodsMod.data);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Undoes the increment made in onLoadMore, so the next scroll asks for the same page
            // again.
            if (what == 2) {
                currentIndex--;
            }
            // A failed first-page request empties the list instead of leaving rows from an earlier
            // load on screen.
            if (groupOrderListAsyPost.page.equals("1")) {
                groupOrderAdapter.clear();
                groupOrderAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // onEnd runs after success and after failure, and either indicator may be spinning, so
            // both are stopped.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Computes pages and replaces or appends exactly as the order callback does, but for the card
     * adapter and without a setType call.
     */
    GroupCardListAsyPost groupCardListAsyPost = new GroupCardListAsyPost(new AsyCallBack<GroupCardMod>() {
        @Override
        public void onSuccess(String toast, int what, GroupCardMod lunchGoodsMod) throws Exception {
            if (lunchGoodsMod.total == 0) {
                totalpage = 0;
            } else if (lunchGoodsMod.total <= lunchGoodsMod.per_page) {
                totalpage = 1;
            } else {
                totalpage = lunchGoodsMod.total % lunchGoodsMod.per_page == 0 ? lunchGoodsMod.total / lunchGoodsMod.per_page : lunchGoodsMod.total / lunchGoodsMod.per_page + 1;
            }

            if (what == 1) {
                groupCardAdapter.setList(lunchGoodsMod.data);
            } else {
                if (lunchGoodsMod.data.size() != 0) {
                    groupCardAdapter.addList(lunchGoodsMod.data);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) {
                currentIndex--;
            }
            if (groupCardListAsyPost.page.equals("1")) {
                groupCardAdapter.clear();
                groupCardAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_card.loadMoreComplete();
            xrv_card.refreshComplete();
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tab1:// 购物单
                // Restyles the tabs (red text and a visible underline on the chosen tab), swaps
                // which list is visible, and reloads page 1 of that list.
                currentIndex = 1;
                tvTab1.setTextColor(getResources().getColor(R.color.red9a));
                vTab1.setVisibility(View.VISIBLE);
                tvTab2.setTextColor(getResources().getColor(R.color.black33));
                vTab2.setVisibility(View.INVISIBLE);
                xrv_main.setVisibility(View.VISIBLE);
                xrv_card.setVisibility(View.GONE);

                // Picks the shopping order type and resets ptType before the replace-mode request.
                groupOrderListAsyPost.type = SHOP_TYPE;
                ptType = 1;
                groupOrderListAsyPost.page = currentIndex + "";
                groupOrderListAsyPost.execute(context, 1);
                break;
            case R.id.rl_tab2:// 旅拼单
                currentIndex = 1;
                tvTab2.setTextColor(getResources().getColor(R.color.red9a));
                vTab2.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(getResources().getColor(R.color.black33));
                vTab1.setVisibility(View.INVISIBLE);
                xrv_main.setVisibility(View.GONE);
                xrv_card.setVisibility(View.VISIBLE);

                // The card tab reloads from page 1 in replace mode each time it is clicked.
                groupCardListAsyPost.user_id = getUserId_2();
                groupCardListAsyPost.page = currentIndex + "";
                groupCardListAsyPost.execute(context, 1);
                break;
            default:
                break;
        }
    }

}
