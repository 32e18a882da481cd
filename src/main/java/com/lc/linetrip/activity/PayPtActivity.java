/*
 * Takes an order number, an order type and an amount from the launching intent, then pays that
 * order by one of four options picked with radio-style icons. On confirm, options 1 and 2 go
 * through a payment-password path: checkZfpwdAsyPost asks whether a password exists, then either
 * opens EditPwdActivity or shows PasswordDialog. Options 3 and 4 skip the password and go to
 * payAction, which starts a WeChat or Alipay payment. Two listeners are published in static fields
 * so other classes can call back into the live activity. setPwdListener sends the entered password
 * with ptPayJFAsyPost, refreshListener closes the screen, and onDestroy clears both fields.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.CheckZfpwdAsyPost;
import com.lc.linetrip.conn.PtPayJFAsyPost;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

//平台支付
public class PayPtActivity extends BaseActivity {
    /**
     * Static so code outside this activity can reach the current instance; it stays null until
     * onCreate assigns it and becomes null again in onDestroy.
     */
    public static SetPwdListener setPwdListener; //回调类
    public static RefreshListener refreshListener;//回调类
    private ImageView iv1, iv2, iv3, iv4;

    private PasswordDialog passwordDialog;
    private int type;
    private int paytype = 1;//1金旅分2金分3微信4支付宝
    private String orderNumb = "";
    private String money = "";
    /**
     * Parsed once in onCreate from the money extra; payAction converts it into both gateway price
     * formats.
     */
    private double moneydouble;
    /**
     * Static flags shared with other screens; this class only resets them, in onDestroy.
     */
    public static boolean startFromThis;
    public static boolean startFromDdl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_pay_pt, R.string.cashjmpay);
        type = getIntent().getIntExtra("type", 0);
        orderNumb = getIntent().getStringExtra("orderNumb");
        money = getIntent().getStringExtra("money");
        // The money extra must be a numeric string; parseDouble throws on null or non-numeric
        // text, so the screen cannot start without a usable amount.
        moneydouble = Double.parseDouble(money);
        iv1 = findViewById(R.id.iv_choose_jlf);
        iv2 = findViewById(R.id.iv_choose_jf);
        iv3 = findViewById(R.id.iv_choose_wx);
        iv4 = findViewById(R.id.iv_choose_zfb);
        passwordDialog = new PasswordDialog(this);
        // Reuses the click handler to select option 1 as the default, so the four icon fields must
        // already be found.
        onButtonClick(findViewById(R.id.rl_choose_jlf));
        setPwdListener = new SetPwdListener() {
            @Override
            public void setPwd(String pay_pwd) {
                // Reads paytype when the password arrives, not when the dialog opened, so the
                // option selected at that moment is the one charged.
                ptPayJFAsyPost.order_number = orderNumb;
                ptPayJFAsyPost.type = paytype;
                ptPayJFAsyPost.user_id = getUserId_2();
                ptPayJFAsyPost.pay_pwd = pay_pwd;
                ptPayJFAsyPost.order_type = type;
                ptPayJFAsyPost.execute();
            }
        };
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                finish();
            }
        };
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_jlf: {
                paytype = 1;
                iv1.setImageResource(R.mipmap.female_chose);
                iv2.setImageResource(R.mipmap.male_chose);
                iv3.setImageResource(R.mipmap.male_chose);
                iv4.setImageResource(R.mipmap.male_chose);
                break;
            }
            case R.id.rl_choose_jf: {
                paytype = 2;
                iv1.setImageResource(R.mipmap.male_chose);
                iv2.setImageResource(R.mipmap.female_chose);
                iv3.setImageResource(R.mipmap.male_chose);
                iv4.setImageResource(R.mipmap.male_chose);
                break;
            }
            case R.id.rl_choose_wx: {
                paytype = 3;
                iv1.setImageResource(R.mipmap.male_chose);
                iv2.setImageResource(R.mipmap.male_chose);
                iv3.setImageResource(R.mipmap.female_chose);
                iv4.setImageResource(R.mipmap.male_chose);
                break;
            }
            case R.id.rl_choose_zfb: {
                paytype = 4;
                iv1.setImageResource(R.mipmap.male_chose);
                iv2.setImageResource(R.mipmap.male_chose);
                iv3.setImageResource(R.mipmap.male_chose);
                iv4.setImageResource(R.mipmap.female_chose);
                break;
            }
            case R.id.btn_ok: {
                // Only the two in-app balance options need a password; the check result decides
                // whether the dialog is shown at all, in checkZfpwdAsyPost's callback.
                if (paytype == 1 || paytype == 2) {
                    checkZfpwdAsyPost.user_id = getUserId_2();
                    checkZfpwdAsyPost.execute();
                } else {
                    payAction();
                }
                break;
            }
        }
    }

    private void payAction() {
        int notifyNum;
        // Type 1 gives notify code 15 and every other type gives 16; the code becomes the first
        // field of the attach string that both gateways receive.
        if (type == 1) {
            notifyNum = 15;
        } else
            notifyNum = 16;
        if (paytype == 3) {
            String body = getString(R.string.pay_title) + "支付";
            // WeChat takes the amount in hundredths as an integer; rounding rather than truncating
            // matters because 12.34 * 100 is 1233.999…, which rounds to 1234 but would cast to
            // 1233.
            String price = "" + (int) Math.round(moneydouble * 100);
            // Comma-joined fields, for example "15,<order>,<user>,1234"; the price repeated here
            // is the same value passed to pay.
            String attch = notifyNum + "," + orderNumb + "," + getUserId_2() + "," + price;
            Log.e(TAG, "wxPayAction", "attch:" + attch + ";body:" + body + ";onum:" + orderNumb + ";price:" + price);
            BaseApplication.wxPayAction.pay(body, attch, orderNumb, price);
        } else {
            AliPayAction aliPayAction = new AliPayAction(this) {
                @Override
                protected void onSuccess() {
                    UtilToast.show(R.string.paysuc);
                    finish();
                }

                @Override
                protected void onFail(String resultStatus) {
                    // Status "6001" shows the cancel message, and any other status shows the
                    // failure text with the status appended; both outcomes close the screen.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        UtilToast.show(R.string.paycancel);
                    } else {
                        UtilToast.show(PayPtActivity.this.getString(R.string.payfai) + ":" + resultStatus);
                    }
                    finish();
                }
            };
            String subject = getString(R.string.pay_title) + "支付";
            String price = Utils.doubleToString0(moneydouble);
            String attch = notifyNum + "," + orderNumb + "," + getUserId_2() + "," + price;
            String notifyurl = "http://pay.example/index.php/interfaces/alipay/notifyurl";
            aliPayAction.pay(notifyurl, subject, attch, orderNumb, price);
            Log.e(TAG, "alipay pararm", "subject:" + subject + ";body:" + attch
                    + ";onum:" + orderNumb + ";price:" + price + ";notifyurl:" + notifyurl);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared flags and drops the static listeners, so later calls through these
        // fields find null instead of this finished activity.
        startFromThis = false;
        startFromDdl = false;
        setPwdListener = null;
        refreshListener = null;
        super.onDestroy();
    }

    /**
     * Non-static inner classes, so each instance keeps a reference to the enclosing activity it
     * was created in.
     */
    public abstract class SetPwdListener {
        public abstract void setPwd(String pwd);
    }

    public abstract class RefreshListener {
        public abstract void refresh();
    }

    /**
     * Created as a field initializer, before onCreate runs; its callbacks read fields such as
     * passwordDialog only when a response arrives.
     */
    private PtPayJFAsyPost ptPayJFAsyPost = new PtPayJFAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object v, String payString) throws Exception {
            super.onSuccess(toast, type, v, payString);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure the shared Http loading indicator is dismissed explicitly before onEnd
            // shows the toast.
            Http.getInstance().dismiss();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd shows the server toast and closes the password dialog for both success and
            // failure.
            super.onEnd(toast, type);
            UtilToast.show(toast);
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
        }
    });
    private CheckZfpwdAsyPost checkZfpwdAsyPost = new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String is_exist) throws Exception {
            // Any value other than "201" is treated as "password exists" and opens the password
            // dialog.
            if (TextUtils.equals(is_exist, "201")) {
                //未设置密码
                UtilToast.show("暂无支付密码，请先设置");
                startActivity(new Intent(PayPtActivity.this, EditPwdActivity.class).putExtra("type", 2));
            } else {
                passwordDialog.show();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
