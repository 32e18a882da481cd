/*
 * Shows the user's paged order list, filtered by a status code picked from a drop-down popup, and
 * routes each order's bottom-row buttons to cancel, delete, confirm receipt or to other screens.
 * One JmOrderListAsyPost instance carries the user id, page and status. Every reload sets page to
 * "1" and executes with what 1, so the result replaces the list, while load-more uses what 2 to
 * append. detailMap is rebuilt or merged by that same callback and supplies the detail objects
 * that item taps and buttons look up. The cancel, delete and confirm posts each trigger a page-1
 * reload on success.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.JmOrderListAdapter;
import com.lc.linetrip.conn.JmOrderListAsyPost;
import com.lc.linetrip.conn.OrderAffirmAsyPost;
import com.lc.linetrip.conn.OrderCancelAsyPost;
import com.lc.linetrip.conn.OrderDelAsyPost;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.JmOederListDTO;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderHeaderMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.model.JmOrdetailsMod;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;

public class JinmiOrderActivity extends BaseActivity implements View.OnClickListener {

    private PopupWindow popWindow;
    private XRecyclerView xrv_main;
    private ImageView ivNright;
    private TextView tvTitle;
    private JmOrderListAdapter jmOrderListAdapter;
    /**
     * Detail objects keyed by strings from the list response. Item taps look them up by
     * JmOrderMod.detailIndex, and the view-details and evaluate buttons look them up by the bottom
     * row's id. The map is replaced wholesale on a first-page load and merged on later pages.
     */
    private HashMap<String, JmOrdetailsMod> detailMap = new HashMap<>();

    /**
     * Shared list request whose what argument selects the mode: 1 replaces the adapter contents
     * and detailMap, 2 appends rows and merges detailMap. Callers set page, status and id on this
     * instance before each execute.
     */
    private JmOrderListAsyPost jmOrderListAsyPost = new JmOrderListAsyPost(new AsyCallBack<JmOederListDTO>() {
        @Override
        public void onSuccess(String toast, int what, JmOederListDTO info) throws Exception {
            // Only a non-empty page updates totalpage, which onLoadMore compares against
            // currentIndex. Example: totalPage 3 with currentIndex 1 lets two more load-more
            // requests, pages 2 and 3, go out.
            if (!info.itemArrayList.isEmpty()) {
                totalpage = info.totalPage;
                if (what == 1) {
                    jmOrderListAdapter.setList(info.itemArrayList);
                    detailMap = info.detailMap;
                } else {
                    jmOrderListAdapter.addList(info.itemArrayList);
                    detailMap.putAll(info.detailMap);
                }
            } else if (jmOrderListAsyPost.page.equals("1")) {
                jmOrderListAdapter.clear();
                jmOrderListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // what 2 is a load-more request whose page number onLoadMore already incremented, and
            // decrementing undoes that so the next scroll asks for the same page again. Example: a
            // failure at currentIndex 2 drops it back to 1, and the next load-more retries page 2.
            if (what == 2) {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String json, int what) throws Exception {
            // Stops both the pull-refresh and load-more indicators in one place, so the success
            // and failure paths don't each have to.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Cancel, delete and confirm-receipt posts share one pattern: on success show the server
     * message and reload from page 1 with what 1. The changed order's new state then arrives in a
     * full replacement of the list under the current status filter rather than being patched in
     * place.
     */
    private OrderCancelAsyPost orderCancelAsyPost = new OrderCancelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            currentIndex = 1;
            jmOrderListAsyPost.page = "1";
            jmOrderListAsyPost.execute(context, 1);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * order_id is assigned by the confirmation dialog just before execute, because this one
     * instance serves every delete.
     */
    private OrderDelAsyPost orderDelAsyPost=new OrderDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            currentIndex = 1;
            jmOrderListAsyPost.page = "1";
            jmOrderListAsyPost.execute(context, 1);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private OrderAffirmAsyPost orderAffirmAsyPost=new OrderAffirmAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            currentIndex = 1;
            jmOrderListAsyPost.page = "1";
            jmOrderListAsyPost.execute(context, 1);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mainlist, R.string.orderall);

        // ivNright is the icon beside the title, and it must be assigned before initPopupwindow
        // installs the dismiss listener that resets its image.
        ivNright = (ImageView) viewTitle.activateView(ViewTitle.TitleType.RNAMEIMG);
        tvTitle = viewTitle.getTitleTextView();
        // Tapping the title swaps the icon and drops the filter popup below the title bar. The
        // popup's dismiss listener swaps the icon back.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNright.setImageResource(R.mipmap.order_chose);
                popWindow.showAsDropDown(findViewById(R.id.titlebar));
            }
        });

        initPopupwindow();

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        // The adapter must exist before the first list request at the end of onCreate, since that
        // request's callback writes into it.
        jmOrderListAdapter = new JmOrderListAdapter(this) {
            @Override
            public void onItemClick(int position, JmOrderMod item) {
                Intent intent = new Intent(JinmiOrderActivity.this, OrderDetail2Activity.class);
                // The detail object is found through the item's detailIndex and passed to the
                // detail screen as the "id" extra.
                JmOrdetailsMod mod = detailMap.get(item.detailIndex);
                intent.putExtra("id", mod);
                startActivity(intent);
            }

            @Override
            public void onHeaderItemClick(int position, JmOrderHeaderMod item) {

            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(jmOrderListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(jmOrderListAdapter);
        // Pull-to-refresh restarts at page 1 with what 1. Load-more advances currentIndex and
        // requests that page with what 2, unless it has passed totalpage. In that case it stops
        // the indicator and shows the all-loaded message without sending a request.
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                jmOrderListAsyPost.page = "1";
                jmOrderListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    jmOrderListAsyPost.page = "" + currentIndex;
                    jmOrderListAsyPost.execute(context, 2);
                }
            }
        });
        // position here is a button code supplied by the adapter, not a list index. Codes 1 to 7
        // each map to one action, and any other value does nothing.
        jmOrderListAdapter.setOnButtonClickListener(new JmOrderListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(int position, final JmOrderBottomMod jmOrderBottomMod) {
                switch (position) {
                    case 1:
                        //取消订单
                        ClearDialog dialog = new ClearDialog(context);
                        dialog.setTitlename(R.string.dg_cancelorder);
                        dialog.setOnItemClick(new ClearDialog.OnItemClick() {
                            @Override
                            public void onOkItemClick(View view) {
                                // order_id is set only once the user confirms, right before
                                // execute, because the same post instance handles every cancel.
                                orderCancelAsyPost.order_id = jmOrderBottomMod.id;
                                orderCancelAsyPost.execute(context);
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        //查看详情
                        JmOrdetailsMod mod1 = detailMap.get(jmOrderBottomMod.id);
                        Intent intent = new Intent(JinmiOrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("address", jmOrderBottomMod.shrAddress);
                        intent.putExtra("addressnp", jmOrderBottomMod.shrName + " " + jmOrderBottomMod.shrPhonenum);
                        intent.putExtra("oid", jmOrderBottomMod.id);
                        intent.putExtra("toprice", jmOrderBottomMod.price);
                        intent.putExtra("list", mod1.itemArrayList);
                        startActivity(intent);
                        break;
                    case 3:
                        //申请退款
                        Intent intent3 = new Intent(JinmiOrderActivity.this, RefundmentApplyActivity.class);
                        intent3.putExtra("oid", jmOrderBottomMod.id);
                        intent3.putExtra("address", jmOrderBottomMod.shopAddress);
                        startActivity(intent3);
                        break;
                    case 4:
                        //查看物流
                        Intent intent1 = new Intent(JinmiOrderActivity.this, LogisticsActivity.class);
                        intent1.putExtra("id", jmOrderBottomMod.courier_id);
                        intent1.putExtra("num", jmOrderBottomMod.awb_number);
                        intent1.putExtra("picurl", jmOrderBottomMod.picurl);
                        startActivity(intent1);
                        break;
                    case 5:
                        //评价
                        JmOrdetailsMod mod5 = detailMap.get(jmOrderBottomMod.id);
                        Intent intent2 = new Intent(JinmiOrderActivity.this, EvaluateGoodsDeliverActivity.class);
                        intent2.putExtra("type", 2);
                        intent2.putExtra("oid", jmOrderBottomMod.id);
                        intent2.putExtra("list", mod5.jmOrderList);
                        startActivity(intent2);
                        break;
                    case 6:
                        //删除订单
                        ClearDialog dialog6 = new ClearDialog(context);
                        dialog6.setTitlename(R.string.dg_delorder);
                        dialog6.setOnItemClick(new ClearDialog.OnItemClick() {
                            @Override
                            public void onOkItemClick(View view) {
                                orderDelAsyPost.order_id=jmOrderBottomMod.id;
                                orderDelAsyPost.execute(context);
                            }
                        });
                        dialog6.show();
                        break;
                    case 7:
                        //确认收货
                        orderAffirmAsyPost.order_id=jmOrderBottomMod.id;
                        orderAffirmAsyPost.execute(context);
                        break;
                }
            }
        });

        // The initial load sets user id, page 1 and status "0" before the first execute with what
        // 1. That status is the same value the tv_8 option restores along with the orderall title.
        jmOrderListAsyPost.id = getUserId_2();
        jmOrderListAsyPost.page = "1";
        jmOrderListAsyPost.status = "0";
        jmOrderListAsyPost.execute(context, 1);
        // Registers DataCallBack through BaseActivity's setAppCallBack. Its onData reloads page 1
        // under whatever status filter is current.
        setAppCallBack(new DataCallBack());
    }

    /**
     * Builds rows in the adapter's layout: each order is a JmOrderHeaderMod row, one or more
     * JmOrderMod item rows, then a JmOrderBottomMod row carrying an ordertype and desc. setList
     * then replaces the adapter's contents with these rows.
     */
    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        JmOrderHeaderMod mld = new JmOrderHeaderMod();
        mld.shopname = "天天户外用品店";
        mld.ordernum = "订单号：12344654654";
        list.add(mld);
        JmOrderMod mod = new JmOrderMod();
        mod.title = "骆驼帐篷（Camel）";
        mod.price = "¥  266";
        mod.goodnum = "X 2";
        mod.imgurl = "http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg";
        JmOrderMod mod6 = new JmOrderMod();
        mod6.title = "格勒特户外急救包";
        mod6.price = "¥  78";
        mod6.goodnum = "X 2";
        mod6.imgurl = "http://pic21.nipic.com/20120517/7810730_004137059000_2.jpg";
        list.add(mod);
        list.add(mod6);
        JmOrderBottomMod bmod = new JmOrderBottomMod();
        bmod.ordertype = 2;
        bmod.desc = "剩余2天23小时自动关闭";
        list.add(bmod);
        //第二个
        JmOrderHeaderMod mld1 = new JmOrderHeaderMod();
        mld1.shopname = "天天户外用品店";
        mld1.ordernum = "订单号：12344654654";
        list.add(mld1);
        JmOrderMod mod1 = new JmOrderMod();
        mod1.title = "骆驼帐篷（Camel）";
        mod1.price = "¥  266";
        mod1.goodnum = "X 2";
        mod1.imgurl = "http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg";
        list.add(mod1);
        JmOrderBottomMod bmod3 = new JmOrderBottomMod();
        bmod3.ordertype = 3;
        bmod3.desc = "买家已付款，等待买家发货";
        list.add(bmod3);
        //第3个
        JmOrderHeaderMod mld2 = new JmOrderHeaderMod();
        mld2.shopname = "天天户外用品店";
        mld2.ordernum = "订单号：12344654654";
        list.add(mld2);
        JmOrderMod mod2 = new JmOrderMod();
        mod2.title = "骆驼帐篷（Camel）";
        mod2.price = "¥  266";
        mod2.goodnum = "X 2";
        mod2.imgurl = "http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg";
        list.add(mod2);
        JmOrderBottomMod bmod4 = new JmOrderBottomMod();
        bmod4.ordertype = 4;
        bmod4.desc = "";
        list.add(bmod4);
        //第4个
        JmOrderHeaderMod mld3 = new JmOrderHeaderMod();
        mld3.shopname = "天天户外用品店";
        mld3.ordernum = "订单号：12344654654";
        list.add(mld3);
        JmOrderMod mod3 = new JmOrderMod();
        mod3.title = "骆驼帐篷（Camel）";
        mod3.price = "¥  266";
        mod3.goodnum = "X 2";
        mod3.imgurl = "http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg";
        list.add(mod3);
        JmOrderBottomMod bmod6 = new JmOrderBottomMod();
        bmod6.ordertype = 6;
        bmod6.desc = "退款处理完成";
        list.add(bmod6);
        //第5个
        JmOrderHeaderMod mld4 = new JmOrderHeaderMod();
        mld4.shopname = "天天户外用品店";
        mld4.ordernum = "订单号：12344654654";
        list.add(mld4);
        JmOrderMod mod5 = new JmOrderMod();
        mod5.title = "骆驼帐篷（Camel）";
        mod5.price = "¥  266";
        mod5.goodnum = "X 2";
        mod5.imgurl = "http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg";
        list.add(mod5);
        JmOrderBottomMod bmod7 = new JmOrderBottomMod();
        bmod7.ordertype = 7;
        bmod7.desc = "订单已完成";
        list.add(bmod7);
        //第6个
        JmOrderHeaderMod mld5 = new JmOrderHeaderMod();
        mld5.shopname = "天天户外用品店";
        mld5.ordernum = "订单号：12344654654";
        list.add(mld5);
        JmOrderMod mod6_1 = new JmOrderMod();
        mod6_1.title = "骆驼帐篷（Camel）";
        mod6_1.price = "¥  266";
        mod6_1.goodnum = "X 2";
        mod6_1.imgurl = "http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg";
        list.add(mod6_1);
        JmOrderBottomMod bmod5 = new JmOrderBottomMod();
        bmod5.ordertype = 5;
        bmod5.desc = "您已确认收货";
        list.add(bmod5);
        //第7个
        JmOrderHeaderMod mld7 = new JmOrderHeaderMod();
        mld7.shopname = "天天户外用品店";
        mld7.ordernum = "订单号：12344654654";
        list.add(mld7);
        JmOrderMod mod7 = new JmOrderMod();
        mod7.title = "骆驼帐篷（Camel）";
        mod7.price = "¥  266";
        mod7.goodnum = "X 2";
        mod7.imgurl = "http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg";
        list.add(mod7);
        JmOrderBottomMod bmod8 = new JmOrderBottomMod();
        bmod8.ordertype = 1;
        bmod8.desc = "已取消";
        list.add(bmod8);

        jmOrderListAdapter.setList(list);

    }

    /**
     * Builds the bottom-anchored filter popup, and all eight option views report to this
     * activity's onClick. Dismissing the popup resets the background blur to 1.0f and restores the
     * title icon.
     */
    private void initPopupwindow() {
        popWindow = initPopWindowFromBototm(R.layout.pw_odersx);
        View contv = popWindow.getContentView();
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurredBackground(1.0f);
                ivNright.setImageResource(R.mipmap.order_nch);
            }
        });
        contv.findViewById(R.id.tv_1).setOnClickListener(this);
        contv.findViewById(R.id.tv_2).setOnClickListener(this);
        contv.findViewById(R.id.tv_3).setOnClickListener(this);
        contv.findViewById(R.id.tv_4).setOnClickListener(this);
        contv.findViewById(R.id.tv_5).setOnClickListener(this);
        contv.findViewById(R.id.tv_6).setOnClickListener(this);
        contv.findViewById(R.id.tv_7).setOnClickListener(this);
        contv.findViewById(R.id.tv_8).setOnClickListener(this);
    }

    /**
     * Every option resets paging to page 1, sets the title and the status sent to the server, then
     * reloads with what 1 so the filtered result replaces the list. Some options send several
     * codes as one comma-separated string, for example tv_6 sends "6,8,10".
     */
    @Override
    public void onClick(View v) {
        currentIndex = 1;
        jmOrderListAsyPost.page = "1";
        switch (v.getId()) {
            case R.id.tv_1:
                tvTitle.setText(R.string.ordercancel);
                jmOrderListAsyPost.status = "9";
                break;
            case R.id.tv_2:
                tvTitle.setText(R.string.orderwait);
                jmOrderListAsyPost.status = "2,3";
                break;
            case R.id.tv_3:
                tvTitle.setText(R.string.orderdfh);
                jmOrderListAsyPost.status = "1";
                break;
            case R.id.tv_4:
                tvTitle.setText(R.string.orderdsh);
                jmOrderListAsyPost.status = "4";
                break;
            case R.id.tv_5:
                tvTitle.setText(R.string.orderdpj);
                jmOrderListAsyPost.status = "5";
                break;
            case R.id.tv_6:
                tvTitle.setText(R.string.orderthtk);
                jmOrderListAsyPost.status = "6,8,10";
                break;
            case R.id.tv_7:
                tvTitle.setText(R.string.orderfinished);
                jmOrderListAsyPost.status = "7";
                break;
            case R.id.tv_8:
                tvTitle.setText(R.string.orderall);
                jmOrderListAsyPost.status = "0";
                break;
        }
        // The request goes out before the popup closes, and the dismiss listener only restores the
        // icon and background.
        jmOrderListAsyPost.execute(context, 1);
        popWindow.dismiss();
    }

    /**
     * onData repeats the page-1 reload used by pull-to-refresh and keeps the current status
     * filter.
     */
    public class DataCallBack implements AppCallBack {
        void onData() {
            currentIndex = 1;
            jmOrderListAsyPost.page = "1";
            jmOrderListAsyPost.execute(context, 1);
        }
    }

}
