/*
 * Shows the user's orders as a paged pull-to-refresh list, filtered by a row of seven status tabs,
 * and routes each order's action buttons to dialogs, server requests or other screens. A single
 * list request object carries the user, page and type. Tab taps, pull-to-refresh, load-more,
 * successful cancel, delete or confirm-receipt requests and the registered data callback all
 * re-run it. Page index 1 replaces the list and 2 appends to it. Each successful load also gathers
 * the orders' bottom parts into a shared list that a one-second timer counts down, locking the
 * list against the network callback and pushing redraws to the UI thread.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ClassifyhorListAdapter;
import com.lc.linetrip.adapter.OrderListAdapter;
import com.lc.linetrip.conn.MyOrderListAsyPost;
import com.lc.linetrip.conn.OrderDel2AsyPost;
import com.lc.linetrip.conn.OrderDeleteAsyPost;
import com.lc.linetrip.conn.OrderQrshAsyPost;
import com.lc.linetrip.dialog.Clear2Dialog;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmOederListDTO;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderHeaderMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Holds the vertical order list; the list request's callback replaces its rows on page 1 and
     * appends to them on later pages.
     */
    private OrderListAdapter orderListAdapter;
    private XRecyclerView xrv_main;

    /**
     * Fetches one page of orders using the page, type and user_id fields set just before execute;
     * the int passed to execute comes back as pageIndex, where 1 means a fresh first page and 2
     * means a load-more page.
     */
    private MyOrderListAsyPost myOrderListAsyPost = new MyOrderListAsyPost(new AsyCallBack<JmOederListDTO>() {
        @Override
        public void onSuccess(String msg, int pageIndex, JmOederListDTO dto) throws Exception {
            // Stored so onLoadMore can stop once currentIndex passes the last page.
            totalpage = dto.totalPage;
            if (pageIndex == 1) {
                orderListAdapter.setList(dto.itemArrayList);
                // Locked because the countdown timer thread iterates this list; clearing on page 1
                // drops countdowns that belonged to the previous list or tab.
                synchronized (jbmArrayList) {
                    jbmArrayList.clear();
                }
            } else {
                orderListAdapter.addList(dto.itemArrayList);
            }

            synchronized (jbmArrayList) {
                jbmArrayList.addAll(dto.jbmList);
            }
            // Restarts the countdown so it covers the items just added, or leaves none running
            // when there are no items.
            timerAction();
        }

        @Override
        public void onFail(String msg, int pageIndex) throws Exception {
            UtilToast.show(msg);
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again; e.g. currentIndex 2 becomes 3, the request fails, and it goes back to 2.
            if (pageIndex == 2) {
                currentIndex -= 1;
            }
        }

        @Override
        public void onEnd(String msg, int pageIndex) throws Exception {
            // Both are called whichever request ended, so the refresh or load-more indicator stops
            // in either case.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    /**
     * Bottom parts of every loaded order that the countdown updates; the network callback's
     * changes and the timer's loop both synchronize on this list.
     */
    private ArrayList<JmOrderBottomMod> jbmArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myorderlist, R.string.myorder);
        // Created before any request is sent at the end of onCreate, so the list callback never
        // finds it null.
        jbmArrayList = new ArrayList<>();

        //设置横向列表
        RecyclerView rv_hor = (RecyclerView) findViewById(R.id.rv_hor);
        ClassifyhorListAdapter classifyhorListAdapter = new ClassifyhorListAdapter(context) {
            @Override
            public void onItemClick(int position, ClassifyMod mod) {
                // Switching tab restarts paging at page 1, and the request below replaces the
                // list.
                currentIndex = 1;
                myOrderListAsyPost.page = "1";
                // Tab position p selects type p + 1, matching the ids built in initHorData; e.g.
                // position 3 (待发货) sends type "4". Any other position keeps the previous type.
                switch (position) {
                    case 0:
                        myOrderListAsyPost.type = "1";
                        break;
                    case 1:
                        myOrderListAsyPost.type = "2";
                        break;
                    case 2:
                        myOrderListAsyPost.type = "3";
                        break;
                    case 3:
                        myOrderListAsyPost.type = "4";
                        break;
                    case 4:
                        myOrderListAsyPost.type = "5";
                        break;
                    case 5:
                        myOrderListAsyPost.type = "6";
                        break;
                    case 6:
                        myOrderListAsyPost.type = "7";
                        break;
                }
                myOrderListAsyPost.execute(context, 1);
            }
        };

        rv_hor.setLayoutManager(classifyhorListAdapter.horizontalLayoutManager(context));
        rv_hor.setAdapter(classifyhorListAdapter);
        classifyhorListAdapter.setList(initHorData());

        //设置数据列表

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        orderListAdapter = new OrderListAdapter(context) {
            @Override
            public void onItemClick(int position, JmOrderMod mod) {
                Intent intent = new Intent(context, OrderTjDetailsActivity.class);
                intent.putExtra("id", mod.jmOrderHeaderMod.id);
                intent.putExtra("tjtype", 10);
                // Derives the detail screen's ortype from ordertype: 3 to 7 pass through
                // unchanged, 8 becomes 2, 2 becomes 1 only when the header's ortype is 3, and
                // every other value stays 0; e.g. ordertype 2 with ortype 5 sends 0.
                int ortype = 0;
                switch (mod.jmOrderHeaderMod.ordertype) {
                    case 2:
                        if (mod.jmOrderHeaderMod.ortype == 3) {
                            ortype = 1;
                        }
                        break;
                    case 8:
                        ortype = 2;
                        break;
                    case 3:
                        ortype = 3;
                        break;
                    case 4:
                        ortype = 4;
                        break;
                    case 5:
                        ortype = 5;
                        break;
                    case 6:
                        ortype = 6;
                        break;
                    case 7:
                        ortype = 7;
                        break;
                }

                intent.putExtra("ortype", ortype);
                // The raw header ortype travels separately, so the detail screen gets it even when
                // the mapping above collapsed it to 0.
                intent.putExtra("dftype", mod.jmOrderHeaderMod.ortype);
                startActivity(intent);
            }

            @Override
            public void onHeaderItemClick(int position, JmOrderHeaderMod mod) {

            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(orderListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(orderListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                myOrderListAsyPost.page = "1";
                myOrderListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // Increments before checking; e.g. with totalpage 3 and currentIndex 3 this gives
                // 4, which exceeds 3, so no request is sent and the all-loaded toast appears.
                currentIndex += 1;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    myOrderListAsyPost.page = currentIndex + "";
                    // Page index 2 makes the success callback append rather than replace, and
                    // makes a failure roll currentIndex back.
                    myOrderListAsyPost.execute(context, 2);
                }
            }
        });

        orderListAdapter.setOnButtonClickListener(new OrderListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(int buttonType, final JmOrderBottomMod jmOrderBottomMod) {
                // buttonType selects the action. Types 1 (cancel), 6 (delete) and 7 (confirm
                // receipt) ask in a dialog and then send a request. Types 2, 8 and 9 open the
                // detail screen. Types 3 (refund), 4 (logistics) and 5 (review) open their own
                // screens.
                switch (buttonType) {
                    case 1:
                        //取消订单
                        ClearDialog clearDialog = new ClearDialog(context);
                        clearDialog.setTitlename(R.string.dg_cancelorder);
                        clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                            @Override
                            public void onOkItemClick(View view) {
                                // The shared request object keeps only the latest id, which is set
                                // right before the request is sent.
                                orderDel2AsyPost.id = jmOrderBottomMod.id;
                                orderDel2AsyPost.execute(context);
                            }
                        });
                        clearDialog.show();
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, OrderTjDetailsActivity.class);
                        intent2.putExtra("id", jmOrderBottomMod.id);
                        intent2.putExtra("tjtype", 10);
                        // Same rule as the item click uses for ordertype 2: a bottom ortype of 3
                        // sends 1, and anything else sends 0.
                        intent2.putExtra("ortype", jmOrderBottomMod.ortype == 3 ? 1 : 0);
                        startActivity(intent2);
                        break;
                    case 3:
                        //申请退款
                        Intent intent = new Intent(context, RefundmentApply2Activity.class);
                        intent.putExtra("oid", jmOrderBottomMod.id);
                        startActivity(intent);
                        break;
                    case 4:
                        //查看物流
                        Intent intent4 = new Intent(context, Logistics2Activity.class);
                        intent4.putExtra("num", jmOrderBottomMod.ordernum);
                        intent4.putExtra("come_from", "1");
                        startActivity(intent4);
                        break;
                    case 5:
                        //发布评价。
                        Intent intent5 = new Intent(context, FbPjActivity.class);
                        intent5.putExtra("id", jmOrderBottomMod.id);
                        startActivity(intent5);
                        break;
                    case 6:
                        //删除订单操作
                        ClearDialog clearDialog2 = new ClearDialog(context);
                        clearDialog2.setTitlename(R.string.dg_delorder);
                        clearDialog2.setOnItemClick(new ClearDialog.OnItemClick() {
                            @Override
                            public void onOkItemClick(View view) {
                                orderDeleteAsyPost.id = jmOrderBottomMod.id;
                                orderDeleteAsyPost.execute(context);
                            }
                        });
                        clearDialog2.show();
                        break;
                    case 7:
                        //确认收货提示框
                        Clear2Dialog clear2Dialog = new Clear2Dialog(context);
                        clear2Dialog.setTitlename(R.string.dg_qdsh);
                        clear2Dialog.setButtonname(R.string.dg_qrsh, R.string.dg_zdd);
                        clear2Dialog.setOnItemClick(new Clear2Dialog.OnItemClick() {
                            @Override
                            public void onOkItemClick(View view) {
                                qrshAsyPost.id = jmOrderBottomMod.id;
                                qrshAsyPost.execute(context);
                            }
                        });
                        clear2Dialog.show();
                        break;
                    case 8:
                        Intent intent8 = new Intent(context, OrderTjDetailsActivity.class);
                        intent8.putExtra("id", jmOrderBottomMod.id);
                        intent8.putExtra("tjtype", 10);
                        intent8.putExtra("ortype", 1);
                        startActivity(intent8);
                        break;
                    case 9:
                        Intent intent9 = new Intent(context, OrderTjDetailsActivity.class);
                        intent9.putExtra("id", jmOrderBottomMod.id);
                        intent9.putExtra("tjtype", 10);
                        intent9.putExtra("ortype", 2);
                        startActivity(intent9);
                        break;

                }
            }
        });

        // user_id is set once here and reused by every later request from this object; the page
        // and type set here match the preselected first tab.
        myOrderListAsyPost.user_id = getUserId_2();
        myOrderListAsyPost.page = "1";
        myOrderListAsyPost.type = "1";
        myOrderListAsyPost.execute(context, 1);
        // Registers the callback whose onData reloads page 1.
        setAppCallBack(new DataCallBack());
    }

    /**
     * hor数据
     */
    private ArrayList<ClassifyMod> initHorData() {
        // Builds the seven tabs in display order with ids "1" to "7"; only the first starts
        // selected, matching the type "1" that the first request uses.
        ArrayList<ClassifyMod> arrayList = new ArrayList<>();

        ClassifyMod classifyMod = new ClassifyMod();
        classifyMod.id = "1";
        classifyMod.title = "全部";
        classifyMod.isSelected = true;
        arrayList.add(classifyMod);

        ClassifyMod classifyMod1 = new ClassifyMod();
        classifyMod1.id = "2";
        classifyMod1.title = "待付款";
        arrayList.add(classifyMod1);

        ClassifyMod classifyMod2 = new ClassifyMod();
        classifyMod2.id = "3";
        classifyMod2.title = "待成团";
        arrayList.add(classifyMod2);

        ClassifyMod classifyMod6 = new ClassifyMod();
        classifyMod6.id = "4";
        classifyMod6.title = "待发货";
        arrayList.add(classifyMod6);

        ClassifyMod classifyMod3 = new ClassifyMod();
        classifyMod3.id = "5";
        classifyMod3.title = "待收货";
        arrayList.add(classifyMod3);

        ClassifyMod classifyMod4 = new ClassifyMod();
        classifyMod4.id = "6";
        classifyMod4.title = "待评价";
        arrayList.add(classifyMod4);

        ClassifyMod classifyMod5 = new ClassifyMod();
        classifyMod5.id = "7";
        classifyMod5.title = "退货/退款";
        arrayList.add(classifyMod5);
        return arrayList;

    }

    /**
     * Cancels an order. On success, like the delete and confirm-receipt requests below, it reloads
     * from page 1 so the row shows the order's new state; a failure only shows the message.
     */
    private OrderDel2AsyPost orderDel2AsyPost = new OrderDel2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int pageIndex, String result) throws Exception {
            UtilToast.show(msg);
            refreshData();
        }

        @Override
        public void onFail(String msg, int pageIndex) throws Exception {
            UtilToast.show(msg);
        }
    });


    private OrderDeleteAsyPost orderDeleteAsyPost = new OrderDeleteAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int pageIndex, String result) throws Exception {
            UtilToast.show(msg);
            refreshData();
        }

        @Override
        public void onFail(String msg, int pageIndex) throws Exception {
            UtilToast.show(msg);
        }
    });


    /**
     * Confirms receipt of the order whose id was set from the dialog.
     */
    private OrderQrshAsyPost qrshAsyPost = new OrderQrshAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int pageIndex, String result) throws Exception {
            UtilToast.show(msg);
            refreshData();
        }

        @Override
        public void onFail(String msg, int pageIndex) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Resets paging and reloads the first page for the current tab, replacing the list.
     */
    private void refreshData() {
        currentIndex = 1;
        myOrderListAsyPost.page = "1";
        myOrderListAsyPost.execute(context, 1);
    }

    /**
     * At most one countdown timer exists at a time; timerAction and onDestroy cancel it.
     */
    private Timer timer;

    private void timerAction() {
        // Cancelling first keeps two timers from decrementing the same items twice per second
        // after a reload.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // With no items, no timer is started, so nothing ticks until a load returns some.
        if (!jbmArrayList.isEmpty()) {
            timer = new Timer();
            // Runs on the Timer's own thread, first at once and then every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (jbmArrayList) {
                    for (JmOrderBottomMod jbm : jbmArrayList) {
                        // Values above 1 count down and show the remaining time; e.g. leftime 65
                        // becomes 64 and is formatted from 64000 ms. At 1 or below, the ended text
                        // is shown and the value stops changing.
                        if (jbm.leftime > 1) {
                            jbm.leftime = jbm.leftime - 1;
                            jbm.desc_right = "成团剩余时间 " + Utils.ms2HourMinSecsColon(jbm.leftime * 1000);
                        } else {
                            jbm.desc_right = "拼团已结束";
                        }
                    }
                    }

                    // Adapter notifications must run on the UI thread, not the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            orderListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer before the activity is destroyed keeps ticks from touching the
        // adapter afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    /**
     * Its onData reloads the first page; onCreate hands it to setAppCallBack.
     */
    public class DataCallBack implements AppCallBack {
        public void onData() {
            refreshData();
        }
    }
}
