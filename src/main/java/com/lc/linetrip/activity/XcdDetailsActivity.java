/*
 * Shows one travel order's details and offers the action its state allows: cancel, pay or
 * evaluate. Data comes either from a details request keyed by the "oid" extra or from a serialized
 * XcdetailMod under the "id" extra. Both paths store the model, the consult phone number and
 * otype, then call fillData, which sets up the bottom buttons and countdown and passes on to
 * initData to fill the text views and passenger rows. Button clicks dispatch on otype, and the
 * consult title action opens a bottom popup that dials zxPhonenum. The static startFromThis flag
 * is raised when payment is launched and cleared on destroy.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.TimeleftAsyPost;
import com.lc.linetrip.conn.TraOrderCancelAsyPost;
import com.lc.linetrip.conn.TraOrderDetailsAsyPost;
import com.lc.linetrip.model.XcdMod;
import com.lc.linetrip.model.XcdetailMod;
import com.lc.linetrip.model.Xcdetail_CyrMod;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

/**
 * 行程单详情页
 */

public class XcdDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bottom popup built from pw_callme in initPopupwindow; it holds the consult number and a
     * cancel entry.
     */
    private PopupWindow popWindow2;

    @BoundView(R.id.tv_orstate)
    private TextView tvOrstate;
    @BoundView(R.id.tv_ornum)
    private TextView tvOrnum;
    @BoundView(R.id.tv_countdown)
    private TextView tvCountdown;
    @BoundView(R.id.tv_title)
    private TextView tvTitle;
    @BoundView(R.id.tv_godate)
    private TextView tvGodate;
    @BoundView(R.id.tv_comedate)
    private TextView tvComedate;
    @BoundView(R.id.tv_goaddress)
    private TextView tvGoaddress;
    @BoundView(R.id.tv_ordermoney)
    private TextView tvOrdermoney;
    @BoundView(R.id.tv_lxr)
    private TextView tvLxr;
    @BoundView(R.id.tv_lxrphonenum)
    private TextView tvLxrphonenum;
    @BoundView(R.id.tv_lxremail)
    private TextView tvLxremail;
    @BoundView(R.id.tv_bdxltjms)
    private TextView tvBdxltjms;
    @BoundView(R.id.ll_cry)
    private LinearLayout llCry;
    @BoundView(R.id.rl_bottom)
    private View rlBottom;
    @BoundView(R.id.btn_left)
    private Button btnLeft;
    @BoundView(R.id.btn_right)
    private Button btnRight;

    private String orderstate;
    /**
     * Only 1 (pay) and 3 (evaluate) trigger anything in onButtonClick; the value is overwritten
     * with stateType whenever order data is loaded.
     */
    private int otype = 1;//1-待支付2-已取消3-已完成（未评价）4-已完成（已评价）5-进行中6-已退款
    /**
     * Filled from the intent, or from the model's id when the order is passed in directly; it is
     * the id sent by the cancel request.
     */
    private String oid;//订单id
    private TextView tvCallnum;
    /**
     * Static, so it is shared across instances: set to true right after the cashier page is
     * started from here and reset to false in onDestroy.
     */
    public static boolean startFromThis;
    //用于支付
    private XcdetailMod xcdetailMod;
    /**
     * Consult number from the loaded order; it stays null until details arrive, so the popup and
     * the call use whatever value is present at click time.
     */
    private String zxPhonenum;

    /**
     * Details request; on success the model, zxPhonenum and otype are stored before fillData runs,
     * because the button handlers read otype and xcdetailMod later.
     */
    private TraOrderDetailsAsyPost traOrderDetailsAsyPost = new TraOrderDetailsAsyPost(new AsyCallBack<XcdetailMod>() {
        @Override
        public void onSuccess(String toast, int what, XcdetailMod data) throws Exception {
            xcdetailMod = data;
            zxPhonenum = xcdetailMod.zxPhonenum;
            otype = data.stateType;
            fillData(data);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Cancel request; on success it toasts, notifies the order list through the callback
     * registered for TravelOrderActivity, and closes this page.
     */
    private TraOrderCancelAsyPost traOrderCancelAsyPost = new TraOrderCancelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String data) throws Exception {
            UtilToast.show(toast);

            try {
                UtilToast.show(toast);
                ((TravelOrderActivity.DataCallBack) getAppCallBack(TravelOrderActivity.class)).onData();
                // Reached only if the callback lookup, the cast and onData() did not throw;
                // otherwise the stack trace is printed and this page stays open.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Time-left request made just before paying; its response string becomes the timeleft of a
     * compact XcdMod built from the loaded order, which goes to the cashier page under "id"
     * together with the order amount under "price".
     */
    private TimeleftAsyPost timeleftAsyPost = new TimeleftAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String data) throws Exception {
            XcdMod xcdMod = new XcdMod();
            xcdMod.title = xcdetailMod.title;
            xcdMod.date = xcdetailMod.godate;
            xcdMod.timeleft = data;
            xcdMod.ordernum = xcdetailMod.ordernum;
            xcdMod.id = xcdetailMod.id;
            Intent intent = new Intent(XcdDetailsActivity.this, CashregisterActivity.class);
            intent.putExtra("id", xcdMod);
            intent.putExtra("price", xcdetailMod.ordermoney);
            startActivity(intent);
            // Set after startActivity, so the flag is raised once the cashier page has been
            // requested.
            startFromThis = true;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_xcdetail, R.string.order_detail);
        // The consult action reads zxPhonenum at click time and relies on initPopupwindow, which
        // runs later in onCreate, having created tvCallnum and popWindow2 before any click can
        // arrive.
        setTitleRightText(R.string.consult, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCallnum.setText(zxPhonenum);
                showPwFromBottom(popWindow2);
            }
        });

        // Callers must supply either "oid" or a serialized XcdetailMod under "id"; with neither,
        // the else branch dereferences a null model.
        oid = getIntent().getStringExtra("oid");
        //网络请求
        if (oid != null) {
            traOrderDetailsAsyPost.id = oid;
            traOrderDetailsAsyPost.execute(context);
        } else {
            xcdetailMod = (XcdetailMod) getIntent().getSerializableExtra("id");
            zxPhonenum = xcdetailMod.zxPhonenum;
            otype = xcdetailMod.stateType;
            // Copying the model's id into oid lets the cancel button send the same id on both
            // paths.
            oid = xcdetailMod.id;
            fillData(xcdetailMod);
        }

        initPopupwindow();

        // Asks for the phone-call permission up front, ahead of UtilApp.call in the consult popup.
        applyPermissions(Manifest.permission.CALL_PHONE);
    }

    /**
     * Inflates the consult popup once and routes both of its entries to onClick in this class.
     */
    private void initPopupwindow() {
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View contentView = popWindow2.getContentView();
        tvCallnum = contentView.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Configures the bottom bar and countdown for the order's stateType, then fills the text
     * through initData. States 3 and 4 hide the left (cancel) button and relabel the right one,
     * and 4 also greys it out and disables it. Values outside 1 to 6 change no views and leave
     * orderstate as it was.
     */
    private void fillData(XcdetailMod xcdetailMod) {
        switch (xcdetailMod.stateType) {
            case 1:
                orderstate = "待支付";
                rlBottom.setVisibility(View.VISIBLE);
                tvCountdown.setVisibility(View.VISIBLE);
                // The model's timeleft is placed between the label and the hours unit as received,
                // with no formatting; a value of "2" reads as 2 hours remaining.
                tvCountdown.setText("剩余支付时间：" + xcdetailMod.timeleft + "小时");
                break;
            case 2:
                orderstate = "已取消";
                rlBottom.setVisibility(View.GONE);
                break;
            case 3:
                orderstate = "已完成";
                rlBottom.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setText(R.string.goassess);
                break;
            case 4:
                orderstate = "已完成";
                rlBottom.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setText(R.string.alreadyassess);
                btnRight.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                btnRight.setBackgroundResource(R.drawable.shape_gray99_white_circle);
                btnRight.setEnabled(false);
                break;
            case 5:
                orderstate = "进行中";
                rlBottom.setVisibility(View.GONE);
                break;
            case 6:
                orderstate = "已退款";
                rlBottom.setVisibility(View.GONE);
                break;
        }

        initData(xcdetailMod);
    }


    /**
     * 测试数据专用
     */
    private void testData() {
        switch (otype) {
            case 1:
                orderstate = "待支付";
                rlBottom.setVisibility(View.VISIBLE);
                tvCountdown.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderstate = "进行中";
                rlBottom.setVisibility(View.GONE);
                break;
            case 3:
                orderstate = "已取消";
                rlBottom.setVisibility(View.GONE);
                break;
            case 4:
                orderstate = "已退款";
                rlBottom.setVisibility(View.GONE);
                break;
            case 5:
                orderstate = "已完成";
                rlBottom.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setText(R.string.goassess);
                break;
            case 6:
                orderstate = "已完成";
                rlBottom.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setText(R.string.alreadyassess);
                btnRight.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                btnRight.setBackgroundResource(R.drawable.shape_gray99_white_circle);
                btnRight.setEnabled(false);
                break;
        }

        XcdetailMod xcdetailMod = new XcdetailMod();
        xcdetailMod.title = "<海南三亚旅行自由行5天4晚机票酒店套餐>";
        xcdetailMod.orderstate = orderstate;
        xcdetailMod.ordernum = "180464321654646";
        xcdetailMod.godate = "2018-02-13";
        xcdetailMod.comedate = "2018-02-18";
        xcdetailMod.goaddress = "北京";
        xcdetailMod.ordermoney = "¥4789";
        xcdetailMod.lxrname = "张三";
        xcdetailMod.lxrphonenum = "13800000000";
        xcdetailMod.lxremail = "contact@mail.example";
        xcdetailMod.tjms = "132135646546";

        Xcdetail_CyrMod xcdetail_cyrMod1 = new Xcdetail_CyrMod();
        xcdetail_cyrMod1.cyrname = "Adele";
        xcdetail_cyrMod1.cyridnum = "2301654986579416576465";
        xcdetail_cyrMod1.cyrphonenum = "13900000000";

        Xcdetail_CyrMod xcdetail_cyrMod2 = new Xcdetail_CyrMod();
        xcdetail_cyrMod2.cyrname = "Taylor Swift";
        xcdetail_cyrMod2.cyridnum = "2015648632565";
        xcdetail_cyrMod2.cyrphonenum = "13700000000";

        xcdetailMod.cyrModArrayList.add(xcdetail_cyrMod1);
        xcdetailMod.cyrModArrayList.add(xcdetail_cyrMod2);

        initData(xcdetailMod);

    }

    /**
     * Copies the model's fields into the views, wrapping the title in angle brackets and prefixing
     * the amount with "¥ ". Passenger rows are rebuilt from scratch: removeAllViews first keeps a
     * second call from duplicating them, then one item_cry row per entry is inflated, filled,
     * scaled and appended in list order. An empty passenger list leaves the container empty.
     */
    private void initData(XcdetailMod xcdetailMod) {
        tvTitle.setText("<" + xcdetailMod.title + ">");
        tvOrstate.setText(xcdetailMod.orderstate);
        tvOrnum.setText(xcdetailMod.ordernum);
        tvGodate.setText(xcdetailMod.godate);
        tvComedate.setText(xcdetailMod.comedate);
        tvGoaddress.setText(xcdetailMod.goaddress);
        tvOrdermoney.setText("¥ " + xcdetailMod.ordermoney);
        tvLxr.setText(xcdetailMod.lxrname);
        tvLxrphonenum.setText(xcdetailMod.lxrphonenum);
        tvLxremail.setText(xcdetailMod.lxremail);
        tvBdxltjms.setText(xcdetailMod.tjms);
        llCry.removeAllViews();
        for (int i = 0; i < xcdetailMod.cyrModArrayList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_cry, null);
            Xcdetail_CyrMod xcdetail_cyrMod = xcdetailMod.cyrModArrayList.get(i);
            TextView tvCyrleft = (TextView) view.findViewById(R.id.tv_cyrleft);
            TextView tvCyr = (TextView) view.findViewById(R.id.tv_cyr);
            TextView tvPhonenum = (TextView) view.findViewById(R.id.tv_phonenum);
            TextView tvIdcard = (TextView) view.findViewById(R.id.tv_idcard);
            // Rows are numbered from 1, so the second passenger gets the passenger label followed
            // by 2.
            tvCyrleft.setText(getString(R.string.cyr) + (i + 1));
            tvCyr.setText(xcdetail_cyrMod.cyrname);
            tvPhonenum.setText(xcdetail_cyrMod.cyrphonenum);
            tvIdcard.setText(xcdetail_cyrMod.cyridnum);
            // Each row is inflated with no parent, so it goes through the scale helper here before
            // being added.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            llCry.addView(view);
        }
    }

    /**
     * The left button always sends a cancel for oid. The right button acts on otype: 1 requests
     * the time left and then opens payment, 3 opens evaluation, and any other state does nothing.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                //取消
                traOrderCancelAsyPost.id = oid;
                traOrderCancelAsyPost.execute(context);
                break;
            case R.id.btn_right:
                switch (otype) {
                    case 1:
                        //去支付
                        timeleftAsyPost.id = xcdetailMod.id;
                        timeleftAsyPost.execute(context,false);
                        break;
                    case 3:
                        //去评价
                        Intent intent = new Intent(XcdDetailsActivity.this, EvaluateDeliverActivity.class);
                        // The evaluation page receives the order id under "id".
                        intent.putExtra("id", xcdetailMod.id);
                        startActivity(intent);
                        break;
                }

                break;
        }
    }

    /**
     * Handles the consult popup: tapping the number dials zxPhonenum and closes the popup, and
     * cancel only closes it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_callnum:
                UtilApp.call(zxPhonenum);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
        }
    }

    /**
     * Clears the shared flag that launching payment had set.
     */
    @Override
    protected void onDestroy() {
        startFromThis = false;
        super.onDestroy();
    }
}
