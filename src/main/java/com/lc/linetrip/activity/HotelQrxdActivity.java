/*
 * Shows one hotel order either as a booking to confirm and pay or as an existing order's details,
 * chosen by the "type" extra. Confirm mode loads through HotelOrderQrAsyPost and keeps the order
 * number and price the payment sheet needs; detail mode loads through HotelOrderXqAsyPost and
 * keeps the service phone for the call sheet. Both responses fill the same views through initData.
 * Two bottom sheets send their clicks to onClick, while the page's own buttons go to
 * onButtonClick. A refund queries a message, shows it in a dialog, and only on confirmation sends
 * the refund request.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.HotelQrddAdapter;
import com.lc.linetrip.conn.HotelOrdeReisAsyPost;
import com.lc.linetrip.conn.HotelOrderQrAsyPost;
import com.lc.linetrip.conn.HotelOrderTkAsyPost;
import com.lc.linetrip.conn.HotelOrderXqAsyPost;
import com.lc.linetrip.dialog.Clear3Dialog;
import com.lc.linetrip.model.HotelQrddMod;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

/**
 * 预订确认页
 */
public class HotelQrxdActivity extends BaseHotelActivity implements View.OnClickListener {
    private TextView tvCallnum, tvPwPrice;
    /**
     * 0，确认订单；大于0，订单详情，其中3为待评论订单
     */
    private int type;
    /**
     * orderId comes from the "oid" extra in both modes and hotelId from "hid" only in confirm
     * mode; ordernum and currentPrice are set only by the confirm response and callnum only by the
     * detail response, so each stays null until its request succeeds.
     */
    private String orderId, callnum, hotelId, ordernum, currentPrice;
    private PopupWindow popWindow, popWindow2;
    private HotelOrderQrAsyPost hotelOrderQrAsyPost = new HotelOrderQrAsyPost(new AsyCallBack<HotelQrddMod>() {
        @Override
        public void onSuccess(String toast, int what, HotelQrddMod hotelQrddMod) throws Exception {
            initData(hotelQrddMod);
            // These two values are what both payment paths in onClick send as order number and
            // amount.
            ordernum = hotelQrddMod.ordernum;
            currentPrice = hotelQrddMod.payprice;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
    private HotelOrderXqAsyPost hotelOrderXqAsyPost = new HotelOrderXqAsyPost(new AsyCallBack<HotelQrddMod>() {
        @Override
        public void onSuccess(String toast, int what, HotelQrddMod hotelQrddMod) throws Exception {
            TextView tvOnumher = (TextView) findViewById(R.id.tv_ordernum);
            tvOnumher.setVisibility(View.VISIBLE);
            tvOnumher.setText("订单编号：" + hotelQrddMod.ordernum);
            // callnum gates the call sheet: in type 1, tv_btn1 opens it only once this is
            // non-null.
            callnum = hotelQrddMod.callnum;
            initData(hotelQrddMod);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
    private HotelOrdeReisAsyPost hotelOrdeReisAsyPost = new HotelOrdeReisAsyPost(new AsyCallBack<MsgMod>() {
        @Override
        public void onSuccess(String toast, int what, final MsgMod msgMod) throws Exception {
            // The query's message is shown whatever it says; whether a refund goes ahead is
            // decided only when the user confirms the dialog.
            Clear3Dialog dialog = new Clear3Dialog(context);
            dialog.setMsg(msgMod.msg);
            dialog.setOnItemClick(new Clear3Dialog.OnItemClick() {
                @Override
                public void onOkItemClick(View view) {
                    if (msgMod.readed) {//为true时，可退款，false时，提示不可退款。
                        hotelOrderTkAsyPost.hotel_order_id = orderId;
                        hotelOrderTkAsyPost.execute(context);
                    } else {
                        UtilToast.show("不可退款");
                    }
                }
            });
            dialog.show();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private HotelOrderTkAsyPost hotelOrderTkAsyPost = new HotelOrderTkAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String json) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelqrxd);

        orderId = getIntent().getStringExtra("oid");
        // Any positive type switches to detail mode; only 1 and 3 reveal the second bottom bar, 1
        // with both buttons and 3 with the second button hidden and the first relabelled for
        // reviewing, while other positive values only change the title and load the details.
        type = getIntent().getIntExtra("type", 0);
        if (type > 0) {
            TextView tvTitleName = (TextView) findViewById(R.id.tv_titlename);
            tvTitleName.setText(R.string.order_detail);
            switch (type) {
                case 1:
                    findViewById(R.id.ll_bottom2).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    findViewById(R.id.ll_bottom2).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_btn2).setVisibility(View.GONE);
                    TextView tvBtn1 = (TextView) findViewById(R.id.tv_btn1);
                    tvBtn1.setText(R.string.btn_gopj);
                    break;
            }
            hotelOrderXqAsyPost.hotel_order_id = orderId;
            hotelOrderXqAsyPost.execute(context);
        } else {
            hotelId = getIntent().getStringExtra("hid");
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            hotelOrderQrAsyPost.hotel_order_id = orderId;
            hotelOrderQrAsyPost.hotel_id = hotelId;
            hotelOrderQrAsyPost.execute(context);
        }
        // Both sheets are built whatever the mode, so every click path can show or dismiss them.
        initPopupwindow();
        // The calling permission is requested here, before the call sheet can dial callnum through
        // UtilApp.call.
        applyPermissions("android.permission.CALL_PHONE");
    }

    private void initData(HotelQrddMod hotelQrddMod) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvStar = (TextView) findViewById(R.id.tv_star);
        TextView tvRzinfo = (TextView) findViewById(R.id.tv_rzinfo);
        TextView tvBreakfast = (TextView) findViewById(R.id.tv_breakfast);
        TextView tvLxr = (TextView) findViewById(R.id.tv_lxr);
        TextView tvLxphone = (TextView) findViewById(R.id.tv_lxphone);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        TextView tvPayPrice = (TextView) findViewById(R.id.tv_payprice);
        TextView tvYhInfo = (TextView) findViewById(R.id.tv_yhinfo);

        ListView lvMain = (ListView) findViewById(R.id.lv_main);
        // Each response installs a new adapter over the room list, replacing any earlier one.
        HotelQrddAdapter hotelQrddAdapter = new HotelQrddAdapter(context, hotelQrddMod.arrayList);
        lvMain.setAdapter(hotelQrddAdapter);

        tvTitle.setText(hotelQrddMod.title);
        tvStar.setText(hotelQrddMod.star);
        tvRzinfo.setText(hotelQrddMod.rzinfo);
        tvBreakfast.setText(hotelQrddMod.breakfast);
        tvLxr.setText("联  系  人：" + hotelQrddMod.lxr);
        tvLxphone.setText("联系电话：" + hotelQrddMod.lxphone);
        tvPrice.setText("¥" + hotelQrddMod.price);
        tvYhInfo.setText(hotelQrddMod.yhdesc);
        tvPayPrice.setText("¥" + hotelQrddMod.payprice);
    }

    private void initPopupwindow() {
        // popWindow is the payment-method sheet with close, Alipay and WeChat rows; however it is
        // dismissed, blurredBackground(1f) runs.
        popWindow = initPopWindowFromBototm(R.layout.pw_payfs);
        View contentView = popWindow.getContentView();
        contentView.findViewById(R.id.rl_cha).setOnClickListener(this);
        contentView.findViewById(R.id.rl_zfb).setOnClickListener(this);
        contentView.findViewById(R.id.rl_weixin).setOnClickListener(this);
        tvPwPrice = (TextView) contentView.findViewById(R.id.tv_price);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurredBackground(1f);
            }
        });
        // popWindow2 is the call sheet; its number label is filled in only when tv_btn1 opens it.
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        contentView = popWindow2.getContentView();
        tvCallnum = (TextView) contentView.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView tvTitlepw = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitlepw.setText(R.string.callkf);
    }

    /**
     * Being public and static, this flag is readable from other classes; it is set when the
     * payment sheet opens and cleared in onDestroy.
     */
    public static boolean startFromThis;

    private void showzfPop() {
        startFromThis = true;
        showPwFromBottom(popWindow);
        // The price label comes from currentPrice, which only the confirm response fills.
        tvPwPrice.setText("¥ " + currentPrice);
    }

    @Override
    public void onButtonClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn1:
                // In type 1 the first button offers a call; in any other type it opens the review
                // screen for this order.
                if (type == 1) {
                    if (callnum != null) {
                        tvCallnum.setText(callnum);
                        showPwFromBottom(popWindow2);
                    }
                } else {
                    it = new Intent(context, HotelFbPjActivity.class);
                    it.putExtra("id", orderId);
                    startActivity(it);
                }
                break;
            case R.id.tv_btn2:
                // tv_btn2 starts the refund query; the refund itself is sent from the dialog shown
                // by its response.
                hotelOrdeReisAsyPost.hotel_order_id = orderId;
                hotelOrdeReisAsyPost.execute(context);
                break;
            case R.id.tv_pay:
                showzfPop();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cha:
                popWindow.dismiss();
                break;
            case R.id.rl_zfb:
                AliPayAction aliPayAction = new AliPayAction(this) {

                    @Override
                    protected void onSuccess() {
                        UtilToast.show(R.string.paysuc);
                        popWindow.dismiss();
                        // After a successful payment the page clears isFloat and sends a local
                        // broadcast to hide the floating view, asks HotelActivity's registered
                        // callback to refresh, closes the detail and booking screens, then
                        // replaces itself with the order list.
                        isFloat = false;
                        HotelActivity.DataCallBack appBack;

                        Intent intentF = new Intent("com.lc.zizaixing.FLOAT_HIDDEN_ACTION");
                        LocalBroadcastManager.getInstance(HotelQrxdActivity.this.context).sendBroadcast(intentF);
                        // The lookup and cast are wrapped so that a missing or different callback
                        // only prints a stack trace and the rest of the success path still runs.
                        try {
                            appBack = (HotelActivity.DataCallBack) HotelQrxdActivity.this.getAppCallBack(HotelActivity.class);
                            if (appBack != null) {
                                appBack.refreshData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseApplication.INSTANCE.finishActivity(HotelDetailsActivity.class, HotelYdActivity.class);
                        HotelQrxdActivity.this.finish();
                        HotelQrxdActivity.this.startVerifyActivity(HotelOrderListActivity.class);
                    }

                    @Override
                    protected void onFail(String error) {
                        // Error "6001" alone gets the cancelled message; any other code is
                        // appended to the failure text. The screen closes in both cases.
                        if (TextUtils.equals(error, "6001")) {
                            UtilToast.show(R.string.paycancel);
                        } else {
                            UtilToast.show(HotelQrxdActivity.this.getString(R.string.payfai) + ":" + error);
                        }
                        popWindow.dismiss();
                        HotelQrxdActivity.this.finish();
                    }
                };
                String subject = getString(R.string.pay_title) + "支付";
                // Alipay takes the price as the decimal string from the confirm response, unlike
                // WeChat below, which converts it to hundredths.
                String body = "9," + hotelId;//业务类型，id
                String onum = ordernum;
                String price = currentPrice;
                String notifyurl = "http://api.example/index.php/interfaces/alipay/notifyurl";
                aliPayAction.pay(notifyurl, subject, body, onum, price);
                Log.i(TAG, "alipay pararm", "subject:" + subject + ";body:" + body + ";onum:" + onum
                        + ";price:" + price + ";notifyurl:" + notifyurl);
                break;
            case R.id.rl_weixin:
                // currentPrice is still null outside confirm mode or before its response arrives.
                if (currentPrice == null) {
                    break;
                }
                // parseDouble throws NumberFormatException if the price is not a number.
                double param = Double.parseDouble(currentPrice);
                subject = getString(R.string.pay_title) + "支付";
                onum = ordernum;
                // WeChat takes a whole number of hundredths, so "12.5" becomes 1250. The
                // product is rounded to the nearest hundredth.
                price = "" + Math.round(param * 100);
                body = "9," + hotelId;
                Log.i(TAG, "wxpay pararm", "body:" + subject + ";ordernum:" + onum + ";price:" + price + ";attch:" + body);
                // The WeChat action is a shared instance on BaseApplication, and no result from it
                // is handled in this activity.
                BaseApplication.wxPayAction.pay(subject, body, onum, price);
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
            case R.id.tv_callnum:
                // Dials the number stored from the detail response, then closes the call sheet.
                UtilApp.call(callnum);
                popWindow2.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the showing sheets before the activity goes away keeps Android from reporting
        // a leaked window.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
        if (popWindow2 != null && popWindow2.isShowing()) {
            popWindow2.dismiss();
        }
        // The static flag is reset here so it does not stay true after this screen is gone.
        startFromThis = false;
        super.onDestroy();
    }
}
