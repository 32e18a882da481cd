/*
 * Shows the hotel offers for one pending booking, sorted by the chosen tab, and runs a countdown
 * that waits for hotels to take the order. The list request fills the adapter and supplies the
 * order id and remaining seconds. The first successful load starts a one-second timer, and every
 * tenth tick reloads the list quietly. When time runs out, a dialog that cannot be dismissed
 * forces cancellation. The title button, the popup item and that dialog all send the same cancel
 * request. After a cancel, the float window is hidden, the hotel screen is asked to refresh, and
 * the activity finishes.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.HotelYdAdapter;
import com.lc.linetrip.conn.HotelOrderQxAsyPost;
import com.lc.linetrip.conn.HotelYdListAsyPost;
import com.lc.linetrip.dialog.QuedingDialog;
import com.lc.linetrip.model.HotelHorMod;
import com.lc.linetrip.model.HotelYdMod;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.Timer;
import java.util.TimerTask;

public class HotelYdActivity extends BaseHotelActivity {
    private TextView tvTab1, tvTab2, tvTab3, tvLeftime;
    private XRecyclerView xrv_main;
    private PopupWindow popWindow;
    private HotelYdAdapter hotelYdAdapter;
    /**
     * Set true when the countdown expires; it switches the details intent type to 0 and stops
     * offer buttons from opening the confirm screen.
     */
    private boolean isOver;
    /**
     * Remaining seconds; the 3600 default is replaced by the response's leftimeL before the timer
     * starts.
     */
    private long leftime = 3600;
    private Timer timer;
    /**
     * Number of countdown ticks so far; it drives the ten-second polling and tells autoCancelOrder
     * whether any tick ran.
     */
    private int count;
    /**
     * Taken from each successful list response and stays null until the first one arrives; all
     * three cancel paths read it.
     */
    private String hotel_order_id;
    /**
     * Set in onDestroy so that a list response arriving afterwards does not start a new timer.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_hotelyd, R.string.ddyd);
        TextView mTextView = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        mTextView.setText("取消订单");
        mTextView.setBackgroundResource(R.drawable.shape_black_white_circle_big);
        ScaleScreenHelperFactory.getInstance().loadViewSize(mTextView, 23);
        ScaleScreenHelperFactory.getInstance().loadViewPadding(mTextView, 10, 5, 10, 5);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever order id the latest list response supplied.
                hotelOrderQxAsyPost.hotel_order_id = hotel_order_id;
                hotelOrderQxAsyPost.execute(context);
            }
        });
        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        tvTab3 = findViewById(R.id.tv_tab3);
        tvLeftime = findViewById(R.id.tv_leftime);
        xrv_main = findViewById(R.id.xrv_main);

        hotelYdAdapter = new HotelYdAdapter(context) {
            @Override
            public void onGoodsItemClick(int position, HotelHorMod hotelHorMod) {
                Intent intent = new Intent(context, HotelDetailsActivity.class);
                intent.putExtra("type", isOver ? 0 : 1);//0为取消的 1 为 订单的
                intent.putExtra("id", hotelHorMod.id);
                intent.putExtra("oid", hotel_order_id);
                startActivity(intent);
            }

            @Override
            public void onTvBtnClick(HotelHorMod hotelHorMod) {
                // Once the countdown has expired, offers can only be viewed, not booked.
                if (!isOver) {
                    Intent intent = new Intent(context, HotelQrxdActivity.class);
                    intent.putExtra("hid", hotelHorMod.id);
                    intent.putExtra("oid", hotel_order_id);
                    startActivity(intent);
                }
            }
        };
        xrv_main.setLayoutManager(hotelYdAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(hotelYdAdapter);
        xrv_main.setLoadingMoreEnabled(false);
        // A pull refresh reloads using whichever orderorder the last tab click set.
        xrv_main.setPullRefreshEnabled(true);

        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                hotelYdListAsyPost.execute(context);
            }

            @Override
            public void onLoadMore() {
            }
        });
        initPopRight();

        // The request parameters must be set before onButtonClick below fires the first request.
        hotelYdListAsyPost.user_id = getUserId_2();
        hotelYdListAsyPost.latitude = BaseApplication.BasePreferences.getLatitude();
        hotelYdListAsyPost.longitude = BaseApplication.BasePreferences.getLongitude();
        // Highlights the first tab and triggers the initial load with orderorder "1".
        onButtonClick(tvTab1);
        hideFloatWindow();
    }

    private HotelYdListAsyPost hotelYdListAsyPost = new HotelYdListAsyPost(new AsyCallBack<HotelYdMod>() {

        @Override
        public void onSuccess(String toast, int what, HotelYdMod hotelYdMod) throws Exception {
            // Every response, from a tab switch, refresh or poll, replaces the list and the order
            // id.
            hotelYdAdapter.setList(hotelYdMod.arrayList);
            hotel_order_id = hotelYdMod.id;
            // Only the first successful response starts the timer, so later polls do not reset
            // leftime while it runs.
            if (timer == null && !destroyed) {
                leftime = hotelYdMod.leftimeL;
                timer = new Timer();
                // Starts immediately and ticks every 1000 ms on the Timer thread; each tick is
                // posted to the UI thread to touch views.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tvLeftime != null) {
                                    // For example, with leftimeL = 3, ticks show 2 and then 1, and
                                    // the third tick reaches the expiry branch.
                                    if (leftime > 1) {
                                        leftime--;
                                        tvLeftime.setText("等待酒店抢单中\n剩余" + Utils.ms2HourMinSecs(leftime * 1000));
                                        count++;
                                        Log.i(TAG, "count", count);
                                        // Every tenth tick (count 10, 20, ...) reloads the list
                                        // with a second argument of false to pick up new offers.
                                        if (count % 10 == 0)
                                            hotelYdListAsyPost.execute(context, false);
                                    } else {
                                        tvLeftime.setText("本次预订已结束");
                                        isOver = true;
                                        autoCancelOrder();
                                        // Nulling the timer after cancel keeps onDestroy from
                                        // cancelling it a second time.
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                    }
                                }

                            }
                        });
                    }
                }, 0, 1000);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after both success and failure, so the pull-refresh indicator always stops.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    private void autoCancelOrder() {
        QuedingDialog dialog = new QuedingDialog(context);
        dialog.setTitlename(R.string.qxddinfo);
        // Back and outside taps are disabled, so OK is the only way out of the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnItemClick(new QuedingDialog.OnItemClick() {
            @Override
            public void onOkItemClick(View v) {
                // If count is 0, the first tick already found leftime ≤ 1 (for example leftimeL =
                // 1), so the activity closes without sending a cancel request.
                if (count > 0) {
                    hotelOrderQxAsyPost.hotel_order_id = hotel_order_id;
                    hotelOrderQxAsyPost.execute(context);
                } else {
                    afterCancelOrder();
                }
            }
        });
        dialog.show();

    }

    /**
     * A failed cancel only shows a toast, and the activity stays open.
     */
    private HotelOrderQxAsyPost hotelOrderQxAsyPost = new HotelOrderQxAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            afterCancelOrder();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private void afterCancelOrder() {
        // Clears the inherited float flag and broadcasts locally so the float window hides.
        isFloat = false;
        Intent floatIntent = new Intent("com.lc.zizaixing.FLOAT_HIDDEN_ACTION");
        LocalBroadcastManager.getInstance(context).sendBroadcast(floatIntent);
        try {
            // Exceptions from the lookup or the cast are only printed, so finish still runs.
            HotelActivity.DataCallBack dataCallBack = (HotelActivity.DataCallBack) getAppCallBack(HotelActivity.class);
            if (dataCallBack != null)
                dataCallBack.refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void initPopRight() {
        // Tapping tv_1 in the popup cancels the order and closes the popup; its size is 172 by 86
        // in scaled units.
        popWindow = initPopWindow(R.layout.pw_rcancel);
        popWindow.getContentView().findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hotelOrderQxAsyPost.hotel_order_id = hotel_order_id;
                hotelOrderQxAsyPost.execute(context);
                popWindow.dismiss();
            }
        });

        popWindow.setWidth(ScaleScreenHelperFactory.getInstance().getWidthHeight(172));
        popWindow.setHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(86));
    }

    @Override
    public void onButtonClick(View v) {
        // The three tabs differ only in the orderorder value ("1", "2", "3"); each highlights its
        // tab and reloads the list.
        switch (v.getId()) {
            case R.id.tv_tab1:
                onTab(tvTab1);
                hotelYdListAsyPost.orderorder = "1";
                hotelYdListAsyPost.execute(context);
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                hotelYdListAsyPost.orderorder = "2";
                hotelYdListAsyPost.execute(context);
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                hotelYdListAsyPost.orderorder = "3";
                hotelYdListAsyPost.execute(context);
                break;
            case R.id.btn_ok:
                UtilToast.show("OK");
                break;


        }
    }

    /**
     * Resets every tab given to the unselected colour; onTab then recolours the chosen one.
     */
    private void initTab(TextView... ts) {
        for (TextView t : ts)
            t.setTextColor(ContextCompat.getColor(context, R.color.black33));
    }

    private void onTab(TextView t1) {
        initTab(tvTab1, tvTab2, tvTab3);
        t1.setTextColor(ContextCompat.getColor(context, R.color.blue48));
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the timer is cancelled so that a response still in flight cannot
        // recreate the timer.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
