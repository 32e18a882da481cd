/*
 * Takes an amount and a payment method for a merchant payment, creates an order on the server,
 * then starts a WeChat or Alipay payment with the returned order number. The merchant id (Intent
 * extra "id") and the user id are set on the request once, in onCreate. Each confirm tap then sets
 * the pay type and money and sends the request. startFromThis is true from the moment a payment
 * starts here until this screen is destroyed.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.OrderCreateDdfNewAsyPost;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 现金支付页面.
 */
public class PayCashActivity extends BaseActivity {

    /**
     * 标记支付是否由本页发起.
     */
    public static boolean startFromThis;

    /**
     * Its input filter limits the amount to at most two decimals and at most 10 characters.
     */
    private EditText etMoney;

    private ImageView iv1;
    private ImageView iv2;
    //支付方式.
    private int paytype = 1; //1:微信支付 2:支付宝支付
    /**
     * Parsed when confirm is tapped; payAction reuses it for both payment channels.
     */
    private double moneydouble;

    private String merchants_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_paycash, R.string.paycash);

        iv1 = (ImageView) findViewById(R.id.iv_choose1);
        iv2 = (ImageView) findViewById(R.id.iv_choose2);

        merchants_id = getIntent().getStringExtra("id");
        Log.e("PayCashAct", "merchants_id " + merchants_id);

        etMoney = (EditText) findViewById(R.id.et_money);
        // Returning "" rejects the typed text; returning null accepts it unchanged.
        etMoney.setFilters(new InputFilter[] {new InputFilter(){

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading "." typed into an empty field becomes "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once the text holds a dot with two digits after it, e.g. "12.34" where ".34" has
                // length 3, all further input is rejected.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                // Once the text is 10 characters long, all further input is rejected.
                if(dest.toString().length()==10){
                    return "";
                }
                return null;
            }
        }});

        // Set once here and reused by every later confirm.
        orderCreateDdfAsyPost.offline_id = merchants_id;
        orderCreateDdfAsyPost.user_id = getUserId_2();
        // Selects the first method by default and sets the icons to match.
        onButtonClick(findViewById(R.id.rl_choose1)); //默认是第一个.

    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose1:// 第一种支付方式
                paytype = 1;
                // The chosen row gets female_chose and the other row gets male_chose.
                iv1.setImageResource(R.mipmap.female_chose);
                iv2.setImageResource(R.mipmap.male_chose);
                break;
            case R.id.rl_choose2:
                paytype = 2;
                iv1.setImageResource(R.mipmap.male_chose);
                iv2.setImageResource(R.mipmap.female_chose);
                break;
            case R.id.btn_ok:
                String str = etMoney.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    UtilToast.show(R.string.to_notnull);
                    return;
                }
                // "0." parses to 0.0, which the zero check just below rejects.
                moneydouble = Double.parseDouble(str);
                if (moneydouble == 0) {
                    UtilToast.show(R.string.to_notzero);
                    return;
                }
                // paytype is 1 or 2; the raw text, not the parsed double, goes out as money.
                orderCreateDdfAsyPost.pay = paytype;
                orderCreateDdfAsyPost.money = str;
                orderCreateDdfAsyPost.execute(context);
                break;
        }
    }


    private OrderCreateDdfNewAsyPost orderCreateDdfAsyPost = new OrderCreateDdfNewAsyPost(new AsyCallBack<JmOrderMod>() {
        @Override
        public void onSuccess(String toast, int what, JmOrderMod mod) throws Exception {
            // An empty order number means no payment is started.
            String ordernum = mod.ordernum;
            if (TextUtils.isEmpty(ordernum)) {
                UtilToast.show("生成订单失败,请稍后重试");
                return;
            }
            payAction(ordernum);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    //支付
    private void payAction(String oid) {
        // Set before either channel starts.
        startFromThis = true;
        if (paytype == 1) {// 微信支付
            String body = getString(R.string.pay_title)+"支付";
            // The WeChat amount is in cents, rounded to the nearest cent, e.g. 12.5 yuan gives 1250.
            int price = (int)Math.rint(moneydouble*100);
            String pricestr = price+"";
            // Attach format is "1,merchant,user,cents", e.g. "1,8,42,1250" for 12.5.
            String attch = 1+","+merchants_id+","+getUserId_2()+","+pricestr;
            Log.e(TAG, "wxpay pararm", "body:"+body+";ordernum:"+oid+";price:"+pricestr+";attch:"+attch);
            BaseApplication.wxPayAction.pay(body,attch,oid,pricestr);
        } else {// 支付宝支付
            AliPayAction aliPayAction = new AliPayAction(this) {

                @Override
                protected void onSuccess() {
                    UtilToast.show(R.string.paysuc);
                    PayCashActivity.this.finish();
                }

                @Override
                protected void onFail(String resultCode) {
                    // The code treats "6001" as a cancellation; any other code is appended to the
                    // failure text. The screen closes either way.
                    if (TextUtils.equals(resultCode, "6001")) {
                        UtilToast.show(R.string.paycancel);
                    } else {
                        UtilToast.show(PayCashActivity.this.getString(R.string.payfai)+":"+resultCode);
                    }
                    PayCashActivity.this.finish();
                }
            };
            String body = getString(R.string.pay_title)+"支付";
            // Alipay gets the amount in yuan as the double's text, e.g. 12.5 becomes "12.5", and
            // the attach string carries that same value instead of cents.
            String pricestr = ""+moneydouble;
            String attch = 1+","+merchants_id+","+getUserId_2()+","+pricestr;
            aliPayAction.pay("http://pay.example/index.php/interfaces/alipay/notifyurl",body,attch,oid,pricestr);
            Log.e(TAG, "alipay pararm", "subject:"+body+";body:"+attch+";onum:"+oid+";price:"+pricestr+";notifyurl:http://pay.example/index.php/interfaces/alipay/notifyurl");
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared when this screen is destroyed, so the flag only holds while it exists.
        startFromThis = false;
        super.onDestroy();
    }
}
