/*
 * Shows one villa booking's details, fetched by the order_number extra, and lets the user cancel
 * it, review it, view the review, or dial the villa's phone. postVillaIndentDetails fills every
 * text field and then shows or hides sections by order status. The status also sets the bottom
 * button's label, which onClick reads to choose the action. The static refreshListener lets other
 * screens ask the open detail screen to load again. A successful cancel closes the screen and asks
 * OrderManagerActivity's listener to refresh.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.VillaIndentDetailsBean;
import com.lc.linetrip.conn.PostVillaCancle;
import com.lc.linetrip.conn.PostVillaIndentDetails;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class NewOrderDetailActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {/*别墅订单详情*/

    protected TextView tvName;

    protected TextView tVStartDate;

    protected TextView tvEndDate;

    protected TextView tvTotalDay;

    protected TextView tvAdvanceName;

    protected TextView tvAdvanceMobile;

    protected TextView tvOrderNo;

    protected TextView tvOrderTime;

    protected TextView tvOrderType;

    protected TextView tvPayMethod;

    protected TextView tvOrderMoney;

    protected TextView tvPayMoney;

    protected TextView tvScoreDi;

    protected TextView tvCode;

    protected TextView tvOrderState;

    protected LinearLayout ll;

    protected LinearLayout llCode;

    protected LinearLayout llMoney;
    protected LinearLayout llRu;
    protected LinearLayout llTui;
    protected LinearLayout llCancel;
    protected TextView tvRuTime;
    protected TextView tvTuiTime;
    protected TextView tvCancelTime;
    protected LinearLayout llPayMethod;
    protected View viewPayMethod;
    protected TextView tvRuzhuCode;
    protected ImageView ivCall;
    protected View viewRu;
    protected View viewTui;

    /**
     * Static hook that other code can call to reload this screen; it points at the listener of the
     * most recently created instance.
     */
    public static RefreshListener refreshListener;
    private String order_number = "";
    /**
     * Villa phone from the last details response; it stays empty until the first response arrives,
     * and the call button checks for that.
     */
    private String kefu = "";
    /**
     * Order id from the details response, turned into a String and passed to the review list
     * screen.
     */
    private String indent_id = "";
    /**
     * Keeps this instance's own listener so onDestroy can tell whether the static still refers to
     * this screen.
     */
    private RefreshListener ownRefreshListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_order_detail);
        setTitleName("订单详情");
        setBack();
        initView();
        order_number = getIntent().getStringExtra("order_number");
        postNet();
        // Set after the first request is sent; refresh simply runs the same details request again
        // with the same order number.
        refreshListener = ownRefreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                postNet();
            }
        };
    }

    /**
     * The one request object is reused, so order_number is set on it again before every execute.
     */
    private void postNet() {
        postVillaIndentDetails.order_number = order_number;
        postVillaIndentDetails.execute();
    }

    @Override
    protected void onDestroy() {
        // If a newer detail screen has already replaced the static listener, it is left alone;
        // only this screen's own listener is cleared, so the static no longer keeps a destroyed
        // screen reachable.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_state:
                // The action depends on the label that onSuccess wrote for the status: 1 gives
                // cancel, 3 gives write a review and 5 gives view the review. Any other text does
                // nothing.
                if (tvOrderState.getText().toString().equals("取消订单")) {
                    postVillaCancle.order_number = order_number;
                    postVillaCancle.execute();
                } else if (tvOrderState.getText().toString().equals("去评价")) {
                    startActivity(new Intent(context, GoDiscussActivity.class).putExtra("order_number", order_number));
                } else if (tvOrderState.getText().toString().equals("查看评价")) {
                    startActivity(new Intent(context, MyDiscussActivity.class).putExtra("indent_id", indent_id));
                }
                break;
            case R.id.iv_call:
                if (kefu.equals("")) {
                    UtilToast.show("暂无客服电话");
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                Uri data2 = Uri.parse("tel:" + kefu);
                intent2.setData(data2);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Inner non-static class, so every listener holds a reference to the NewOrderDetailActivity it
     * was made in.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }


    /**
     * Called in onCreate before the first request so the views exist when the response arrives;
     * only the state button and the call icon get click handling.
     */
    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        ivCall = (ImageView) findViewById(R.id.iv_call);
        ivCall.setOnClickListener(this);
        tVStartDate = (TextView) findViewById(R.id.tV_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvTotalDay = (TextView) findViewById(R.id.tv_total_day);
        tvAdvanceName = (TextView) findViewById(R.id.tv_advance_name);
        tvAdvanceMobile = (TextView) findViewById(R.id.tv_advance_mobile);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvOrderType = (TextView) findViewById(R.id.tv_order_type);
        tvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        tvScoreDi = (TextView) findViewById(R.id.tv_score_di);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvOrderState = (TextView) findViewById(R.id.tv_order_state);
        tvOrderState.setOnClickListener(this);
        tvRuTime = (TextView) findViewById(R.id.tv_ru_time);
        tvTuiTime = (TextView) findViewById(R.id.tv_tui_time);
        tvCancelTime = (TextView) findViewById(R.id.tv_cancel_time);

        ll = (LinearLayout) findViewById(R.id.ll);
        llCode = (LinearLayout) findViewById(R.id.ll_code);
        llMoney = (LinearLayout) findViewById(R.id.ll_money);
        llRu = (LinearLayout) findViewById(R.id.ll_ru);
        viewRu = (View) findViewById(R.id.view_ru);
        llTui = (LinearLayout) findViewById(R.id.ll_tui);
        viewTui = (View) findViewById(R.id.view_tui);
        llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        llPayMethod = (LinearLayout) findViewById(R.id.ll_pay_method);
        viewPayMethod = (View) findViewById(R.id.view_pay_method);
        tvRuzhuCode = (TextView) findViewById(R.id.tv_ruzhu_code);
    }

    private PostVillaIndentDetails postVillaIndentDetails = new PostVillaIndentDetails(new AsyCallBack<VillaIndentDetailsBean>() {
        @Override
        public void onSuccess(String toast, int what, VillaIndentDetailsBean info) throws Exception {
            VillaIndentDetailsBean.DataBean data = info.getData();
            // Stored as text for the "indent_id" extra of the review list screen.
            indent_id = data.getId() + "";
            tvOrderTime.setText(data.getCreate_time());
            tvOrderNo.setText(data.getOrder_number());
            tVStartDate.setText(data.getStart());
            tvEndDate.setText(data.getEnd());
            tvTotalDay.setText("共" + data.getDays() + "晚");
            tvAdvanceName.setText(data.getName());
            tvAdvanceMobile.setText(data.getTel());
            tvName.setText(data.getVilla_title());
            kefu = data.getVilla_mobile();

            // VIP value 1 hides the payment row and its divider, and 2 shows them; any other value
            // leaves them as they were.
            if (data.getIs_vip() == 1) {//是否是vip
                tvOrderType.setText("VIP免费预订");
                llPayMethod.setVisibility(View.GONE);
                viewPayMethod.setVisibility(View.GONE);
            } else if (data.getIs_vip() == 2) {
                tvOrderType.setText("付费预定");
                llPayMethod.setVisibility(View.VISIBLE);
                viewPayMethod.setVisibility(View.VISIBLE);
            }
            tvPayMethod.setText(data.getPay_way());
            tvOrderMoney.setText(data.getTotal());
            tvPayMoney.setText(data.getReal());
            // The integral value appears twice in the line, before and after the fixed text.
            tvScoreDi.setText(data.getIntegral() + "积分抵现" + data.getIntegral());
            // Each status case sets only some views, so the rest keep the state from the layout or
            // an earlier load, and a status outside 0 to 5 changes no visibility.
            switch (data.getStatus()) {
                case 0:
                    // INVISIBLE hides the bottom area but keeps the space it takes up in the
                    // layout.
                    ll.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    ll.setVisibility(View.VISIBLE);
                    llCode.setVisibility(View.VISIBLE);
                    // Status 1 shows the random code and makes the button a cancel button.
                    tvCode.setText(data.getRandcode() + "");
                    tvOrderState.setText("取消订单");
                    break;
                case 2:
                    ll.setVisibility(View.INVISIBLE);
                    tvRuTime.setText(data.getRu_time());
                    llRu.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ll.setVisibility(View.VISIBLE);
                    llCode.setVisibility(View.INVISIBLE);
                    llTui.setVisibility(View.VISIBLE);
                    tvTuiTime.setText(data.getTui_time());
                    tvOrderState.setText("去评价");
                    break;
                case 4:
                    ll.setVisibility(View.VISIBLE);
                    llCode.setVisibility(View.VISIBLE);
                    // Status 4 reuses the code area to show the cancelled text, hides its caption
                    // and the button, and shows the cancel time.
                    tvCode.setText("已取消");
                    tvRuzhuCode.setVisibility(View.GONE);
                    tvOrderState.setVisibility(View.INVISIBLE);
                    llCancel.setVisibility(View.VISIBLE);
                    tvCancelTime.setText(data.getCancle_time());
                    break;
                case 5:
                    ll.setVisibility(View.VISIBLE);
                    // Status 5 hides the code but shows both check-in and check-out rows with
                    // their dividers, and the button opens the posted review.
                    llCode.setVisibility(View.INVISIBLE);
                    llRu.setVisibility(View.VISIBLE);
                    viewRu.setVisibility(View.VISIBLE);
                    llTui.setVisibility(View.VISIBLE);
                    viewTui.setVisibility(View.VISIBLE);
                    tvOrderState.setText("查看评价");
                    break;
            }

        }
    });
    /**
     * Cancels the order by number; the toast in onEnd shows the server message whether or not the
     * cancel worked.
     */
    private PostVillaCancle postVillaCancle = new PostVillaCancle(new AsyCallBack<PostVillaCancle.Info>() {
        @Override
        public void onSuccess(String toast, int what, PostVillaCancle.Info info) throws Exception {
            // Only the string code "200" counts as success: the screen closes and the order
            // manager, if one is registered, reloads its list.
            if (info.code.equals("200")) {
                finish();
                if (OrderManagerActivity.refreshListener != null) {
                    OrderManagerActivity.refreshListener.refresh();
                }
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

}
