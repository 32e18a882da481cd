/*
 * Pays for a VIP purchase by WeChat or Alipay, using the id, price and order number passed in the
 * intent. The confirm button checks the price before calling payAction, which builds gateway
 * parameters for the selected option. The static startFromThis flag is set when a payment starts
 * and cleared in onDestroy, so other screens can tell a payment began here. Alipay success also
 * closes BuyVIPActivity and notifies a callback registered for FourFragment.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.fragment.FourFragment;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.util.UtilToast;

public class PayVIPActivity extends BaseActivity {
    /**
     * Set in payAction and cleared in onDestroy; this class never reads it.
     */
    public static boolean startFromThis;
    private ImageView iv1, iv2;


    private String vipId;
    private String price;
    private String ordernum;
    private int paytype = 1;//1微信2支付宝
    /**
     * Filled only when confirm is pressed, after the empty-price check.
     */
    private double moneydouble;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_payvip, R.string.paycash);
        iv1 = findViewById(R.id.iv_choose1);
        iv2 = findViewById(R.id.iv_choose2);
        vipId = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        ordernum = getIntent().getStringExtra("ordernum");
        Log.i(TAG, "vipId", vipId);
        // Selects WeChat as the default option and highlights its icon.
        onButtonClick(findViewById(R.id.rl_choose1));
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose1: {
                paytype = 1;
                iv1.setImageResource(R.mipmap.female_chose);
                iv2.setImageResource(R.mipmap.male_chose);
                break;
            }
            case R.id.rl_choose2: {
                paytype = 2;
                iv1.setImageResource(R.mipmap.male_chose);
                iv2.setImageResource(R.mipmap.female_chose);
                break;
            }
            case R.id.btn_ok: {
                // Rejects an empty price and then a zero amount; a non-numeric price makes
                // parseDouble throw here.
                if (TextUtils.isEmpty(price)) {
                    UtilToast.show(R.string.to_pricenotnull);
                } else {
                    moneydouble = Double.parseDouble(price);
                    if (moneydouble == 0) {
                        UtilToast.show(R.string.to_notzero);
                    } else {
                        payAction();
                    }
                }
                break;
            }
        }
    }

    private void payAction() {
        // Set before either gateway is called, so the flag is already true while the payment
        // screen is open.
        startFromThis = true;
        if (paytype == 1) {
            String body = getString(R.string.pay_title) + "支付";
            // WeChat amount in hundredths, rounded: a price of "98" becomes "9800".
            String price = "" + (int) Math.round(moneydouble * 100);
            // The attach string holds a fixed leading 3, the user id and the VIP id; the order
            // number is passed separately as its own argument.
            String attch = "3," + getUserId_2() + "," + vipId;
            Log.i(TAG, "wxpay pararm", "body:" + body + ";ordernum:" + ordernum + ";price:" + price + ";attch:" + attch);
            BaseApplication.wxPayAction.pay(body, attch, ordernum, price);
        } else {
            AliPayAction aliPayAction = new AliPayAction(this) {
                @Override
                protected void onSuccess() {
                    UtilToast.show(R.string.paysuc);
                    finish();
                    // Closes this screen and BuyVIPActivity, then tells the callback registered
                    // for FourFragment to refresh with 3. A missing callback throws inside the try
                    // and is only logged.
                    BaseApplication.INSTANCE.finishActivity(BuyVIPActivity.class);
                    try {
                        FourFragment.DataCallBack dataCallBack = (FourFragment.DataCallBack) getAppCallBack(FourFragment.class);
                        dataCallBack.onData(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFail(String resultStatus) {
                    // Status "6001" shows the cancel message, and other statuses show the failure
                    // text with the status; both close this screen.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        UtilToast.show(R.string.paycancel);
                    } else {
                        UtilToast.show(PayVIPActivity.this.getString(R.string.payfai) + ":" + resultStatus);
                    }
                    finish();
                }
            };
            String subject = getString(R.string.pay_title) + "支付";
            // Alipay gets the amount formatted by Utils.doubleToString0 rather than the integer
            // hundredths used for WeChat.
            String price = Utils.doubleToString0(moneydouble);
            String attch = "3," + getUserId_2() + "," + vipId;
            String notifyurl = "http://pay.example/index.php/interfaces/alipay/notifyurl";
            aliPayAction.pay(notifyurl, subject, attch, ordernum, price);
            Log.i(TAG, "alipay pararm", "subject:" + subject + ";body:" + attch
                    + ";onum:" + ordernum + ";price:" + price + ";notifyurl:" + notifyurl);
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the shared flag when the screen goes away, whatever the payment result.
        startFromThis = false;
        super.onDestroy();
    }

}
