/*
 * Shows a booking summary taken from the launching Intent, lets the user apply account points
 * against the price and pick a payment channel, then submits the order and pays for it. onCreate
 * fills the views from the extras and fetches the point balance, and onClick updates the shared
 * fields isUse, integral and way that postNet later sends. The order response then leads to a
 * payment-password check (when flag is "1", or when way is "3" because points cover the price), a
 * WeChat payment, or an Alipay payment. The password comes back through the static payPwdListener
 * set in onCreate, which calls postZeroNet with the order number saved from the order response, so
 * that response must arrive first.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.bean.VillaGetIntegralBean;
import com.lc.linetrip.bean.VillaPayZeroBean;
import com.lc.linetrip.bean.VillaSetBean;
import com.lc.linetrip.conn.CheckZfpwdAsyPost;
import com.lc.linetrip.conn.PostVillaGetIntegral;
import com.lc.linetrip.conn.PostVillaPayZero;
import com.lc.linetrip.conn.PostVillaSet;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SubmitOrderActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {

    protected TextView tvName;
    protected TextView tVStartDate;
    protected TextView tvEndDate;
    protected TextView tvTotalDay;
    protected TextView tvAdvanceName;
    protected TextView tvAdvanceMobile;
    protected TextView tvAdvanceMethod;
    protected TextView tvOrderMoney;
    protected TextView tvHasScore;
    protected TextView tvScoreTip;
    protected ImageView ivScore;
    protected LinearLayout llScore;
    protected ImageView ivWeChatPay;
    protected LinearLayout llWeChatPay;
    protected ImageView ivAliPay;
    protected LinearLayout llAliPay;
    protected TextView tvNeedPay;
    protected TextView tvSubmitPay;
    protected ImageView ivIsScore;
    protected TextView tvUseScore;
    protected TextView tvAccountScore;
    protected TextView tvKeUse;
    protected TextView tvReduceScore;
    protected LinearLayout llUseScore;
    protected LinearLayout llNoMoney;
    protected TextView tvShifu;
    protected LinearLayout llSelectPay;

    /**
     * "2" means points are not applied and "1" means they are; only the iv_is_score toggle changes
     * it, and postNet sends it as is_integral.
     */
    private String isUse = "2";
    /**
     * Read from the Intent: "1" takes the no-payment path and "2" the paid one; postNet also sends
     * it as is_vip, and any other value skips both setup branches in onCreate.
     */
    private String flag = "";
    private String name = "";
    private String mobile = "";
    private String days = "";
    private String start = "";
    private String end = "";
    /**
     * start2 and end2 are the dates sent to the server, while start and end are only displayed.
     */
    private String start2 = "";
    private String end2 = "";
    private String title = "";
    private String id = "";
    private String price = "";
    /**
     * Points to spend; empty until the toggle is first turned on, then set to either the whole
     * balance or the whole price.
     */
    private String integral = "";
    /**
     * Point balance from postVillaGetIntegral; it stays empty until that response arrives, and the
     * toggle refuses to turn on while it is empty or not positive.
     */
    private String account_integral = "";
    /**
     * "1" is WeChat, "2" Alipay, "3" fully covered by points; tapping the ll_score row only
     * highlights its icon and leaves this value unchanged.
     */
    public String way = "1";
    private String pay_pwd = "";
    /**
     * Last successful order response; postZeroNet reads its order number, so it must be set before
     * a password is submitted.
     */
    private VillaSetBean bean;
    /**
     * Only picks the label text for a paid booking; it is not sent to the server.
     */
    private int isVip;
    /**
     * A "201" response means the user has no payment password yet, so only a toast is shown; any
     * other response opens the dialog that asks for it.
     */
    private CheckZfpwdAsyPost checkZfpwdAsyPost = new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            if (TextUtils.equals(s, "201")) {
                UtilToast.show("暂无支付密码，请先设置");
            } else {
                new PasswordDialog(SubmitOrderActivity.this).show();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_submit_order);

        setTitleName("确认订单");
        setBack();

        initView();

        // Extras are read after initView because the setText calls below need the bound views.
        flag = getIntent().getStringExtra("flag");
        isVip = getIntent().getIntExtra("isVip", 0);    //标识是不是vip
        id = getIntent().getStringExtra("hid");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        start2 = getIntent().getStringExtra("start2");
        end2 = getIntent().getStringExtra("end2");
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("tel");
        title = getIntent().getStringExtra("title");
        days = getIntent().getStringExtra("days");
        price = getIntent().getStringExtra("price");

        tvName.setText(title);
        tVStartDate.setText(start);
        tvEndDate.setText(end);
        tvTotalDay.setText("共" + days + "晚");

        tvAdvanceName.setText(name);
        tvAdvanceMobile.setText(mobile);

        //分底盘免费预定和实价预定
        if (flag.equals("1")) {
            // A flag "1" booking shows no-payment text and hides llNoMoney; a paid booking shows
            // the price and keeps llNoMoney visible.
            tvAdvanceMethod.setText("VIP免费预订");
            tvOrderMoney.setText("无需支付");
            tvNeedPay.setText("无需支付");
            llNoMoney.setVisibility(View.GONE);
        } else if (flag.equals("2")) {
            if (isVip == 0) {
                tvAdvanceMethod.setText("非VIP付费预定");
            } else {
                tvAdvanceMethod.setText("VIP付费预定");
            }
            tvOrderMoney.setText("" + price);
            // Html.fromHtml is used so the amount appears red and enlarged inside the label.
            tvNeedPay.setText(Html.fromHtml("需要支付：<font color = '#e84d4d'><big>" + price + "</big><font>"));
            llNoMoney.setVisibility(View.VISIBLE);
        }
        // The balance is fetched once per creation; the points toggle depends on it.
        postVillaGetIntegral.execute();

        // The same instance is kept in ownPayPwdListener so onDestroy can tell whether the static
        // field still holds this activity's listener.
        payPwdListener = ownPayPwdListener = new PayPwdListener() {
            @Override
            public void payPwd(String pwd) {
                pay_pwd = pwd;
                postZeroNet();

            }
        };
    }

    @Override
    protected void onDestroy() {
        // Clearing only when it is still ours leaves a listener set by a newer instance of this
        // screen untouched; otherwise the static field would keep a reference to this destroyed
        // activity through the inner class.
        if (payPwdListener == ownPayPwdListener) {
            payPwdListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weChat_pay:
                cleanColor();
                ivWeChatPay.setImageResource(R.mipmap.xz);
                way = "1";
                break;
            case R.id.ll_aliPay:
                cleanColor();
                ivAliPay.setImageResource(R.mipmap.xz);
                way = "2";
                break;
            case R.id.ll_score:
                cleanColor();
                ivScore.setImageResource(R.mipmap.xz);
                break;
            case R.id.tv_submit_pay:
                // A flag "1" booking submits without looking at the payment choice.
                if (flag.equals("1")) {
                    postNet();
                } else {
                    if (way.equals("")) {
                        UtilToast.show("请选择支付方式");
                    } else {
                        postNet();
                    }
                }
                break;
            case R.id.iv_is_score:
                // The toggle stays off while the balance is unknown, empty or zero or less.
                if (TextUtils.isEmpty(account_integral) || Double.parseDouble(account_integral) <= 0) {
                    UtilToast.show("积分不足");
                } else {
                    if (isUse.equals("2")) {
                        llUseScore.setVisibility(View.VISIBLE);
                        ivIsScore.setImageResource(R.mipmap.kai);
                        isUse = "1";
                        //订单金额大于积分
                        if (Double.parseDouble(price) > Double.parseDouble(account_integral)) {

                            llSelectPay.setVisibility(View.VISIBLE);
                            tvUseScore.setText(account_integral);
                            tvKeUse.setText("本次可用积分" + account_integral);
                            tvReduceScore.setText("-" + account_integral + "积分");
                            tvShifu.setText(Html.fromHtml("实付：￥<font color = '#e84d4d'><big>" + String.format("%.2f", Double.parseDouble(price) - Double.parseDouble(account_integral)) + "</big></font>"));
                            tvNeedPay.setText(Html.fromHtml("需要支付：<font color = '#e84d4d'><big>" + String.format("%.2f", Double.parseDouble(price) - Double.parseDouble(account_integral)) + "</big></font>"));
                            integral = account_integral;
                            cleanColor();
                            ivWeChatPay.setImageResource(R.mipmap.xz);
                            way = "1";
                        } else {
                            llSelectPay.setVisibility(View.GONE);
                            tvUseScore.setText(price);
                            tvKeUse.setText("本次可用积分" + price);
                            tvReduceScore.setText("-" + price + "积分");
                            tvShifu.setText(Html.fromHtml("实付：￥<font color = '#e84d4d'><big>￥0.00</big></font>"));
                            tvNeedPay.setText(Html.fromHtml("需要支付：<font color = '#e84d4d'><big>0.00</big></font>"));
                            integral = price;
                            way = "3";
                        }
                    } else if (isUse.equals("1")) {
                        llSelectPay.setVisibility(View.VISIBLE);
                        llUseScore.setVisibility(View.GONE);
                        ivIsScore.setImageResource(R.mipmap.guan);
                        tvNeedPay.setText(Html.fromHtml("需要支付：<font color = '#e84d4d'><big>" + price + "</big></font>"));
                        isUse = "2";
                        cleanColor();
                        ivWeChatPay.setImageResource(R.mipmap.xz);
                        way = "1";
                    }
                }
                break;
        }
    }

    /**
     * Copies the current state onto the one shared request object before each submit, so a second
     * tap sends whatever the fields hold at that moment.
     */
    private void postNet() {
        postVillaSet.end = end2;
        postVillaSet.hid = id;
        postVillaSet.integral = integral;
        postVillaSet.is_integral = isUse;
        postVillaSet.is_vip = flag;
        postVillaSet.name = name;
        postVillaSet.start = start2;
        postVillaSet.tel = mobile;
        postVillaSet.way = way;
        postVillaSet.execute();
    }

    /** The price less the points used, rounded to the cent, while points are applied. */
    private String amountDue() {
        // Example: price "99.9" with integral "30" gives Math.round(6990.0) / 100.0 = 69.9,
        // returned as "69.9"; with points off the price string is returned unchanged.
        return isUse.equals("1") ? "" + Math.round((Double.parseDouble(price) - Double.parseDouble(integral)) * 100) / 100.0 : price;
    }

    /**
     * Without an onFail override here, a failed request leaves the balance empty and the toggle
     * unusable.
     */
    private PostVillaGetIntegral postVillaGetIntegral = new PostVillaGetIntegral(new AsyCallBack<VillaGetIntegralBean>() {
        @Override
        public void onSuccess(String toast, int what, VillaGetIntegralBean bean) throws Exception {
            account_integral = bean.getData();
            tvAccountScore.setText("账户剩余积分" + account_integral);
        }
    });

    private PostVillaSet postVillaSet = new PostVillaSet(new AsyCallBack<VillaSetBean>() {
        @Override
        public void onSuccess(String toast, int what, VillaSetBean bean) throws Exception {
            // Codes other than 200 do nothing here; onEnd still shows the server's message.
            if (bean.getCode() == 200) {
                SubmitOrderActivity.this.bean = bean;
                // A flag "1" booking has nothing to charge, so it goes straight to the password
                // check and then postZeroNet.
                if (flag.equals("1")) {
                    checkZfpwdAsyPost.user_id = getUserId_2();
                    checkZfpwdAsyPost.execute();
                } else if (flag.equals("2")) {

                    if (way.equals("3")) {  //独立判断完全抵扣
                        checkZfpwdAsyPost.user_id = getUserId_2();
                        checkZfpwdAsyPost.execute();
                    } else if (way.equals("1")) {
                        // amountDue already subtracts the points in use, so this is the amount
                        // left to pay.
                        double need_pay = Double.parseDouble(amountDue());
                        String title = getString(R.string.pay_title) + "支付";
                        String attch = "12,";
                        // The amount is sent in cents, rounded to the nearest cent: "12.5" becomes
                        // 1250.
                        String price3 = Math.round(need_pay * 100) + "";
                        Log.i(TAG, "wxpay pararm", "body:" + title + ";ordernum:" + bean.getOrder_number() + ";price:" + price3 + ";attch:" + attch);

                        // No result callback is registered here, so this activity stays open after
                        // the WeChat payment starts.
                        BaseApplication.wxPayAction.pay(title,
                                attch,
                                bean.getOrder_number(), price3);

                    } else if (way.equals("2")) {

                        // Both the success and the failure path finish this activity after showing
                        // a toast.
                        AliPayAction action = new AliPayAction(SubmitOrderActivity.this) {
                            @Override
                            protected void onSuccess() {

                                UtilToast.show(R.string.paysuc);
                                finish();
                            }

                            @Override
                            protected void onFail(String code) {

                                // Code "6001" gets the paycancel message; any other code is
                                // appended to the payfai message.
                                if (TextUtils.equals(code, "6001")) {
                                    UtilToast.show(R.string.paycancel);
                                } else {
                                    UtilToast.show(getString(R.string.payfai) + ":" + code);
                                }
                                finish();
                            }
                        };
                        String title = getString(R.string.pay_title) + "支付";
                        String attch = "12,";
                        // Alipay takes the decimal string from amountDue as is, while WeChat takes
                        // whole cents.
                        String due = amountDue();
                        action.pay("http://shop.example/index.php/interfaces/alipay/notifyurl", title,

                                attch,
                                bean.getOrder_number(),
                                due);
                        Log.i(TAG, "alipay pararm", "subject:" + title + ";body:" + attch + ";onum:"
                                + bean.getOrder_number() + ";price:" + due + ";notifyurl:" + "http://shop.example/index.php/interfaces/alipay/notifyurl");
                    }
                }

            }

        }

        // Runs after every order request, success or failure, and shows the server's message.
        @Override
        public void onEnd(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * A non-static inner class, so each listener is tied to the activity instance that created it.
     */
    public abstract class PayPwdListener {
        public abstract void payPwd(String pwd);
    }

    /**
     * Static so other screens can reach the current listener without holding a reference to this
     * activity.
     */
    public static PayPwdListener payPwdListener;
    private PayPwdListener ownPayPwdListener;

    /**
     * Reached only through the password listener, after postVillaSet has stored bean.
     */
    private void postZeroNet() {
        postVillaPayZero.pay_pwd = pay_pwd;
        postVillaPayZero.order_number = bean.getOrder_number();
        postVillaPayZero.execute();
    }

    private PostVillaPayZero postVillaPayZero = new PostVillaPayZero(new AsyCallBack<VillaPayZeroBean>() {
        @Override
        public void onSuccess(String toast, int what, VillaPayZeroBean payZeroBean) throws Exception {

            // Code 422 leaves the screen open for another try; any other code closes this and the
            // two earlier booking screens, then opens the order list.
            if (payZeroBean.getCode() == 422) {
                UtilToast.show("支付密码错误");
            } else {
                BaseApplication.INSTANCE.finishActivity(SubmitOrderActivity.class, AdvanceHouseActivity.class, SelectHouseActivity.class);
                startActivity(new Intent(context, OrderManagerActivity.class));
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Resets all three payment icons to unselected before one is marked; it does not change way.
     */
    private void cleanColor() {
        ivWeChatPay.setImageResource(R.mipmap.wxz);
        ivAliPay.setImageResource(R.mipmap.wxz);
        ivScore.setImageResource(R.mipmap.wxz);
    }

    /**
     * Binds every view and registers this activity as the click listener for the three payment
     * rows, the submit button and the points toggle.
     */
    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tVStartDate = (TextView) findViewById(R.id.tV_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvTotalDay = (TextView) findViewById(R.id.tv_total_day);
        tvAdvanceName = (TextView) findViewById(R.id.tv_advance_name);
        tvAdvanceMobile = (TextView) findViewById(R.id.tv_advance_mobile);
        tvAdvanceMethod = (TextView) findViewById(R.id.tv_advance_method);
        tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        tvHasScore = (TextView) findViewById(R.id.tv_has_score);
        tvScoreTip = (TextView) findViewById(R.id.tv_score_tip);
        ivScore = (ImageView) findViewById(R.id.iv_score);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        llScore.setOnClickListener(this);
        ivWeChatPay = (ImageView) findViewById(R.id.iv_weChat_pay);
        llWeChatPay = (LinearLayout) findViewById(R.id.ll_weChat_pay);
        llWeChatPay.setOnClickListener(this);
        ivAliPay = (ImageView) findViewById(R.id.iv_aliPay);
        llAliPay = (LinearLayout) findViewById(R.id.ll_aliPay);
        llAliPay.setOnClickListener(this);
        tvNeedPay = (TextView) findViewById(R.id.tv_need_pay);
        tvSubmitPay = (TextView) findViewById(R.id.tv_submit_pay);
        tvSubmitPay.setOnClickListener(this);
        ivIsScore = (ImageView) findViewById(R.id.iv_is_score);
        ivIsScore.setOnClickListener(this);
        tvUseScore = (TextView) findViewById(R.id.tv_use_score);
        tvAccountScore = (TextView) findViewById(R.id.tv_account_score);
        tvKeUse = (TextView) findViewById(R.id.tv_ke_use);
        tvReduceScore = (TextView) findViewById(R.id.tv_reduce_score);
        llUseScore = (LinearLayout) findViewById(R.id.ll_use_score);
        llNoMoney = (LinearLayout) findViewById(R.id.ll_no_money);
        tvShifu = (TextView) findViewById(R.id.tv_shifu);
        llSelectPay = (LinearLayout) findViewById(R.id.ll_select_pay);
    }

}
