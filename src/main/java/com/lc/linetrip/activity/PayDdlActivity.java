/*
 * Takes an order payment, optionally offsetting part of it with points, and pays by WeChat or
 * Alipay, or by payment password when nothing is left to pay. The "type" extra picks the flow.
 * Type 0 is merchant or in-store: the user types the amount, ddpayParamAsyPost loads the balance
 * and percentage, and btn_ok first creates an order through orderCreateDdf2AsyPost, whose success
 * calls payAction. Type 1 is a published order: price and ordernum come from the intent,
 * ddlfbpayParamAsyPost loads the parameters, and btn_ok calls payAction directly. The fields
 * bcmoney, jmtotal, bfb, jmdxd, bcjm and moneydouble hold the running calculation. The static
 * setPwdListener carries an entered password into postNewApiArriveZreo.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.CheckZfpwdAsyPost;
import com.lc.linetrip.conn.DdlfbpayParamAsyPost;
import com.lc.linetrip.conn.DdpayParamAsyPost;
import com.lc.linetrip.conn.OrderCreateDdf2AsyPost;
import com.lc.linetrip.conn.PostNewApiArriveZreo;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.CheckViewJmdx;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppCheck;

/**
 * 描述 订单付款页
 **/

public class PayDdlActivity extends BaseActivity {
    /**
     * Receives a payment password string; the single instance is stored in the static
     * setPwdListener in onCreate and cleared in onDestroy.
     */
    public abstract class SetPwdListener {
        public abstract void setPwd(String str);
    }
    /**
     * jmtotal is the points balance, bfb the percentage of the amount that points may cover, jmdxd
     * the resulting cap, bcjm the points applied, bcmoney the order amount and moneydouble what
     * remains to pay.
     */
    private double jmtotal,bfb,bcjm,jmdxd,bcmoney,moneydouble;

    private CheckViewJmdx cvright;
    private TextView tvBcjm, tvjmjian, tvShiPayMoney;
    private ImageView iv1, iv2;
    /**
     * merchants_id is set only for type 0. For type 1, ordernum comes from the intent; for type 0
     * it comes from order creation.
     */
    private String merchants_id, price, ordernum;
    /**
     * Set true just before a WeChat or Alipay payment, per type, and reset in onDestroy.
     */
    public static boolean startFromThis = false;
    public static boolean startFromDdl = false;
    /**
     * paytype 1 takes the WeChat branch of payAction and any other value the Alipay branch; type
     * defaults to 0 when the intent has no extra.
     */
    private int paytype = 1, type;
    private String pay_pwd = "";
    private EditText etPrice, etJm;
    public static SetPwdListener setPwdListener;

    //商家或者到店支付
    private DdpayParamAsyPost ddpayParamAsyPost = new DdpayParamAsyPost(new AsyCallBack<MsgMod>() {

        // m.title is the balance and m.msg the percentage. The cap is not computed here because
        // the amount is still empty; the amount watcher does that once the user types.
        @Override
        public void onSuccess(String toast, int type, MsgMod m) throws Exception {
            ((TextView) findViewById(R.id.tv_jmtotal)).setText
                    (Utils.getHtmlTextview(context, R.color.red9a, "账户剩余积分", m.title, ""));
            jmtotal = Double.parseDouble(m.title);
            bfb = Double.parseDouble(m.msg);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }


    });

    //      发布支付
    private DdlfbpayParamAsyPost ddlfbpayParamAsyPost = new DdlfbpayParamAsyPost(new AsyCallBack<MsgMod>() {

        // Same parsing as the merchant case, but the amount is already known from the intent, so
        // the cap and applied points are filled in straight away.
        @Override
        public void onSuccess(String toast, int type, MsgMod m) throws Exception {
            ((TextView) findViewById(R.id.tv_jmtotal)).setText
                    (Utils.getHtmlTextview(context, R.color.red9a, "账户剩余金米", m.title, ""));
            jmtotal = Double.parseDouble(m.title);
            bfb = Double.parseDouble(m.msg);
            jmdxAction();
            jmyuAction();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

    });

    //        验证支付密码是否存在
    private CheckZfpwdAsyPost checkZfpwdAsyPost = new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            // The code treats "201" as no password set; any other result opens the password
            // dialog, whose input is expected to arrive through setPwdListener.
            if (TextUtils.equals(t, "201")) {
                UtilToast.show("暂无支付密码，请先设置");
            } else {
                new PasswordDialog(PayDdlActivity.this).show();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Used only for zero-amount payments. Code "422" keeps the screen open with a wrong-password
     * message; any other code finishes the activity. onEnd shows the server toast after every
     * request.
     */
    private PostNewApiArriveZreo postNewApiArriveZreo = new PostNewApiArriveZreo(new AsyCallBack<PostNewApiArriveZreo.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNewApiArriveZreo.Info info) throws Exception {
            if (info.code.equals("422")) {
                UtilToast.show("支付密码错误");
                return;
            }else {
                finish();
            }


        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    private OrderCreateDdf2AsyPost orderCreateDdf2AsyPost = new OrderCreateDdf2AsyPost(new AsyCallBack<JmOrderMod>() {
        @Override
        public void onSuccess(String toast, int type, JmOrderMod m) throws Exception {
            // Stores the new order number so payAction and the password request can use it; an
            // empty one stops the flow with a toast.
            ordernum = m.ordernum;
            if (TextUtils.isEmpty(ordernum)) {
                UtilToast.show("生成订单失败,请稍后重试");
            } else
                payAction();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Mirrors the cv_right check box and decides whether bcjm is subtracted in sfMoney and sent in
     * requests and attach strings.
     */
    private boolean jmdxEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_payddl, R.string.cashjmpay);
        type = getIntent().getIntExtra("type", 0);
        cvright = (CheckViewJmdx) findViewById(R.id.cv_right);
        cvright.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View v, boolean checked) {
                jmdxEnable = checked;
                findViewById(R.id.ll_jmdx).setVisibility(jmdxEnable ? View.VISIBLE : View.GONE);
                // Turning points off resets the amount to pay to the full bcmoney. Turning them on
                // recomputes the cap, applies it in full and recomputes the total.
                if (!jmdxEnable) {
                    moneydouble = bcmoney;
                    String m = Utils.doubleToString0(moneydouble);
                    tvShiPayMoney.setText(Utils.getHtmlTextview(context, R.color.red9a, "实付：", "¥" + m, ""));
                } else {
                    jmdxAction();
                    jmyuAction();
                    sfMoney();
                }
            }
        });
        iv1 = (ImageView) findViewById(R.id.iv_choose1);
        iv2 = (ImageView) findViewById(R.id.iv_choose2);
        // Simulates a tap so WeChat (paytype 1) is selected and the icons match before any user
        // input.
        onButtonClick(findViewById(R.id.rl_choose1));

        etPrice = (EditText) findViewById(R.id.et_price);
        etJm = (EditText) findViewById(R.id.et_jm);
        // Typing "." into an empty field gives "0.". Once the text has two digits after the dot,
        // for example "12.34", where the substring from the dot has length 3, further typed text
        // is rejected. At 10 characters all input is rejected. Returning null accepts the input as
        // typed.
        etJm.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //手机输入小数点判断
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                if (dest.toString().length() == 10)
                    return "";


                return null;
            }
        }});
        etJm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only while points are enabled. Empty text counts as 0 points. jmyuAction's
                // setText also triggers this watcher, which re-parses the same value.
                if (jmdxEnable) {
                    String price = s.toString();
                    if (!TextUtils.isEmpty(price))
                        bcjm = Double.parseDouble(price);
                    else
                        bcjm = 0;
                    tvjmjian.setText("-" + bcjm + "积分");
                    sfMoney();


                }
            }
        });
        // Copies the password and current ordernum into the request before executing, so ordernum
        // must already be set by the intent or by order creation.
        setPwdListener = new SetPwdListener() {
            @Override
            public void setPwd(String s) {
                pay_pwd = s;
                postNewApiArriveZreo.pay_pwd = pay_pwd;
                postNewApiArriveZreo.out_trade_no = ordernum;
                postNewApiArriveZreo.execute();

            }
        };
        tvBcjm = (TextView) findViewById(R.id.tv_jmbc);
        tvjmjian = (TextView) findViewById(R.id.tv_jmjian);
        tvShiPayMoney = (TextView) findViewById(R.id.tv_shipay);
        switch (type) {
            case 0:// 商家或者 到店
                merchants_id = getIntent().getStringExtra("id");
                ddpayParamAsyPost.user_id = getUserId_2();
                ddpayParamAsyPost.merchant_id = getIntent().getStringExtra("id");
                ddpayParamAsyPost.execute(context, false);
                // Same decimal and length limits as the points field, applied to the typed amount.
                etPrice.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        //手机输入小数点判断
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            int mlength = dest.toString().substring(index).length();
                            if (mlength == 3) {
                                return "";
                            }
                        }
                        if (dest.toString().length() == 10)
                            return "";

                        return null;
                    }
                }});
                etPrice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Example: amount 100, bfb 30 and balance 20 give a cap of min(30, 20) = 20,
                    // bcjm 20 and an amount to pay of 80. With points off, only the amount to pay
                    // is updated.
                    @Override
                    public void afterTextChanged(Editable s) {
                        String money = s.toString();
                        if (!TextUtils.isEmpty(money))
                            bcmoney = Double.parseDouble(money);
                        else
                            bcmoney = 0;

                        if (jmdxEnable) {
                            jmdxAction();
                            jmyuAction();
                        }
                        sfMoney();
                    }
                });
                break;
            case 1:
                //            发布订单支付
                setTitleName(R.string.qrpay);
                price = getIntent().getStringExtra("price");
                ordernum = getIntent().getStringExtra("ordernum");
                // Both bcmoney and moneydouble start at the fixed price, so paying without points
                // charges the full amount; the editable price field is swapped for a read-only
                // label.
                moneydouble = Double.parseDouble(price);
                bcmoney = moneydouble;
                etPrice.setVisibility(View.GONE);
                TextView tvPrice = (TextView) findViewById(R.id.tv_price);
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(price);
                ddlfbpayParamAsyPost.user_id = getUserId_2();
                ddlfbpayParamAsyPost.execute(context, false);
                break;
        }
    }

    private void jmdxAction() {
        // The cap is the percentage of the amount, limited by the balance. For example, 200 at 15%
        // is 30; with a balance of 25 the cap is 25.
        double jmdxc = bcmoney * bfb / 100;
        if (jmtotal < jmdxc)
            jmdxd = jmtotal;
        else
            jmdxd = jmdxc;
        tvBcjm.setText(Utils.getHtmlTextview(context, R.color.black33, "本次最多可用积分", Utils.doubleToString0(jmdxd), ""));
    }

    private void jmyuAction() {
        // Applies the full cap as the points used, overwriting anything typed in etJm.
        bcjm = jmdxd;
        String b = Utils.doubleToString0(bcjm);
        etJm.setText(b);
        tvjmjian.setText("-" + b + "积分");
    }

    //    计算实付
    private void sfMoney() {
        // The value is formatted with doubleToString0 and parsed back, so moneydouble equals the
        // displayed figure and the exact zero test in payAction can match.
        moneydouble = bcmoney - (jmdxEnable ? bcjm : 0);
        String m = Utils.doubleToString0(moneydouble);
        moneydouble = Double.parseDouble(m);
        tvShiPayMoney.setText(Utils.getHtmlTextview(context, R.color.red9a, "实付：", "¥" + m, ""));
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose1:
                paytype = 1;
                iv1.setImageResource(R.mipmap.female_chose);
                iv2.setImageResource(R.mipmap.male_chose);
                break;
            case R.id.rl_choose2:
                paytype = 2;
                iv1.setImageResource(R.mipmap.male_chose);
                iv2.setImageResource(R.mipmap.female_chose);
                break;
            case R.id.btn_ok:
                // The comparison uses the cap formatted the same way as its label, so typing
                // exactly the displayed cap passes; more than that is refused with a toast.
                double jmdxd2 = Double.parseDouble(Utils.doubleToString0(jmdxd));
                if (jmdxEnable && bcjm > jmdxd2) {
                    Log.i(TAG, "bcjm", bcjm);
                    Log.e(TAG, "jmdxd2", jmdxd2);
                    UtilToast.show(R.string.to_notjm);
                    return;
                } else {
                    switch (type) {
                        case 0:
                            orderCreateDdf2AsyPost.user_id = getUserId_2();
                            orderCreateDdf2AsyPost.villa_code = merchants_id;
                            orderCreateDdf2AsyPost.money = Utils.doubleToString0(moneydouble);
                            orderCreateDdf2AsyPost.jinmi = "" + bcjm;
                            // "2" marks points as used and "1" as not used, the same coding as in
                            // the type-1 attach strings.
                            orderCreateDdf2AsyPost.is_user_jinmi = jmdxEnable ? "2" : "1";
                            orderCreateDdf2AsyPost.execute(context);
                            break;
                        case 1:
                            payAction();
                            break;
                    }
                }
                break;
        }
    }

    private void payAction() {
        // When nothing remains to pay, the password path replaces WeChat and Alipay.
        if (moneydouble == 0) {
            checkZfpwdAsyPost.user_id = getUserId_2();
            checkZfpwdAsyPost.execute();
        } else if (paytype == 1) {

            //微信支付
            String body = getString(R.string.pay_title) + "支付";
            // The WeChat price is in cents: 12.5 becomes "1250".
            String price = "" + Math.round(moneydouble * 100);
            String atch = null;
            switch (type) {
                case 0:
                    startFromThis = true;
                    // Type 0 attach is "1,merchant,user,price" and type 1 is "4,points
                    // flag,points,user"; the type-0 price here is the cent value.
                    atch = 1 + "," + merchants_id + "," + getUserId_2() + "," + price;
                    break;
                case 1:
                    startFromDdl = true;
                    atch = 4 + "," + (jmdxEnable ? "2" : "1") + "," + (jmdxEnable ? "" + bcjm : "0") + "," + getUserId_2();
                    break;
            }


            Log.i(TAG, "wxpay pararm", "body:" + body + ";ordernum:" + ordernum + ";price:" + price + ";attch:" + atch);
            BaseApplication.wxPayAction.pay(body, atch, ordernum, price);
        } else {
            // On success it closes this screen and opens PayResultActivity with type 3 for
            // merchant payments or 4 for published orders, also closing DdlFbActivity in the
            // latter case. On failure, status "6001" shows the cancel message, any other status
            // shows the failure message with the status, and both finish.
            AliPayAction aliPayAction = new AliPayAction(this) {
                @Override
                protected void onSuccess() {
                    UtilToast.show(R.string.paysuc);
                    finish();
                    Intent intent = new Intent(PayDdlActivity.this.context, PayResultActivity.class);
                    switch (PayDdlActivity.this.type) {

                        case 0: {
                            intent.putExtra("type", 3);
                        }
                        break;
                        case 1: {
                            intent.putExtra("type", 4);
                            BaseApplication.INSTANCE.finishActivity(DdlFbActivity.class);
                        }
                        break;
                    }
                    startActivity(intent);
                }

                @Override
                protected void onFail(String resultStatus) {
                    if (TextUtils.equals(resultStatus, "6001"))
                        UtilToast.show(R.string.paycancel);
                    else
                        UtilToast.show(getString(R.string.payfai) + ":" + resultStatus);
                    finish();
                }
            };

            String subject = getString(R.string.pay_title) + "支付";
            // Unlike the WeChat branch, the Alipay price and the price inside the type-0 attach
            // string are the formatted amount, not cents.
            String price = Utils.doubleToString0(moneydouble);
            String atch = null;
            switch (type) {
                case 0:
                    startFromThis = true;
                    atch = 1 + "," + merchants_id + "," + getUserId_2() + "," + price;
                    break;
                case 1:
                    startFromDdl = true;
                    atch = 4 + "," + (jmdxEnable ? "2" : "1") + "," + (jmdxEnable ? "" + bcjm : "0") + "," + getUserId_2();
                    break;
            }
            String notifyurl = "http://linetrip.example/index.php/interfaces/alipay/notifyurl";

            // The log line after this records the same subject, attach, order number, price and
            // notify URL that were passed here.
            aliPayAction.pay(notifyurl, subject, atch, ordernum, price);
            Log.i(TAG, "alipay pararm", "subject:" + subject + ";body:" + atch + ";onum:" + ordernum + ";price:" + price + ";notifyurl:" + notifyurl);
        }
    }

    @Override
    protected void onDestroy() {
        // The static flags and listener outlive the instance otherwise; the listener's anonymous
        // class keeps this activity reachable until it is cleared.
        startFromThis = false;
        startFromDdl = false;
        setPwdListener = null;
        super.onDestroy();
    }
}
