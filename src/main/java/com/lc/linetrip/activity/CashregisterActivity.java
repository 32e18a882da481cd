/*
 * Shows a checkout screen for an order passed in the Intent, with a countdown of the remaining
 * payment time and a choice between two payment methods. onCreate fills the order views, starts a
 * CountDownTimer and selects the first method. onButtonClick switches paytype; on submit it calls
 * WeChat pay through BaseApplication or runs an AliPayAction. Once the timer finishes, or the time
 * has already run out at start, isTimeup makes onButtonClick ignore every tap. onDestroy clears
 * the static startFromThis flag and cancels the timer.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.fragment.TwoFragment;
import com.lc.linetrip.model.XcdMod;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.util.UtilToast;

public class CashregisterActivity extends BaseActivity
{

    /**
     * Static flag set true when a payment is submitted here and reset in onDestroy, so code
     * outside this activity can tell that a payment started from this screen.
     */
    public static boolean startFromThis;

    private XcdMod xm;
    /**
     * 1 selects WeChat pay and 2 selects Alipay; 1 is the default.
     */
    private int paytype=1;

    private ImageView iv1;
    private ImageView iv2;

    private boolean isTimeup;

    private String price;

    private CountDownTimer cdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_cashreg,R.string.cashreg);

        iv1 = findViewById(R.id.iv_choose1);
        iv2 = findViewById(R.id.iv_choose2);
        TextView tv_title=findViewById(R.id.tv_title);
        TextView tv_ordernum=findViewById(R.id.tv_ordernum);
        TextView tv_godate=findViewById(R.id.tv_godate);
        TextView tv_price=findViewById(R.id.tv_price);
        // The order object comes from the "id" extra and the price string from the "price" extra.
        // Both must be present, since their fields are used directly below.
        xm=(XcdMod)getIntent().getSerializableExtra("id");
        price=getIntent().getStringExtra("price");
        final TextView tv_time=findViewById(R.id.tv_time);
        tv_title.setText("<"+xm.title+">");
        tv_ordernum.setText(xm.ordernum);
        tv_godate.setText(xm.date);
        tv_price.setText("¥ "+(price));
        // The remaining time arrives as whole seconds in a string; for example "90" becomes 90000
        // ms, counted down in 1000 ms ticks.
        int timelef=Integer.parseInt(xm.timeleft);
        Log.e("debug_user",""+xm.timeleft);
        long timeleft=timelef*1000;
        cdt=new CountDownTimer(timeleft,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer can still fire after finish() has been called, so the tick and finish
                // callbacks skip view updates then.
                if(isFinishing())
                    return;

                tv_time.setText(Utils.ms2HourMinSecsColon(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if(isFinishing())
                    return;
                tv_time.setText("支付时间已过期");
                isTimeup=true;
            }
        };
        // A remaining time of zero or less never starts the timer and marks the payment expired at
        // once.
        if(timeleft>0)cdt.start();
        else {
            tv_time.setText("支付时间已过期");
            isTimeup=true;
        }


        // Simulates a tap on the first row to set paytype 1 and its icons. If time is already up,
        // the early return leaves the icons as laid out.
        onButtonClick(findViewById(R.id.rl_choose1));
    }

    @Override
    public void onButtonClick(final View v) {

        if(isTimeup)return;

        switch (v.getId())
        {
            case R.id.rl_choose1:
                paytype=1;
                // The chosen row shows female_chose and the other shows male_chose, so the pair
                // works as a selected/unselected marker.
                iv1.setImageResource(R.mipmap.female_chose);
                iv2.setImageResource(R.mipmap.male_chose);
                break;
            case R.id.rl_choose2:
                paytype=2;
                iv1.setImageResource(R.mipmap.male_chose);
                iv2.setImageResource(R.mipmap.female_chose);
                break;

            case R.id.btn_tj:

                // Set before either payment path starts, so it is already true while the payment
                // app is in front.
                startFromThis=true;
                if(paytype==1){
                    double phone= Double.parseDouble(price);
                    String body=getString(R.string.pay_title)+"支付";
                    String ordernum=xm.ordernum;
                    // WeChat pay takes the amount in whole cents; for example "12.50" becomes
                    // 1250. Rounding rather than truncating keeps floating error in the product
                    // from dropping a cent. This local price shadows the field only inside this
                    // branch.
                    String price=((int)Math.round(phone*100))+"";
                    // The attach string is "2," followed by the order id and is built the same way
                    // on both payment paths.
                    String attch="2,"+xm.id;

                    Log.i(TAG,"wxpay pararm","body:"+body+";ordernum:"+ordernum+";price:"+price+";attch:"+attch);
                    BaseApplication.wxPayAction.pay(body,attch,ordernum,price);
                }
                else {
                    AliPayAction aliPayAction = new AliPayAction(this) {
                        @Override
                        protected void onSuccess() {
                            try {
                                ((TwoFragment.DataCallBack) getAppCallBack(TwoFragment.class)).onData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UtilToast.show(R.string.paysuc);
                            Intent intent=new Intent(context,PayResultActivity.class);
                            // PayResultActivity type 1 marks success; the failure branch below
                            // sends type 2.
                            intent.putExtra("type",1);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        protected void onFail(String error) {
                            //支付取消
                            if (TextUtils.equals(error, "6001")) {
                                UtilToast.show(R.string.paycancel);

                            } else {
                                // Any error other than the cancellation code also opens
                                // PayResultActivity with type 2, besides the toast.
                                UtilToast.show(R.string.payfai);
                                Intent intent=new Intent(context,PayResultActivity.class);
                                intent.putExtra("type",2);
                                startActivity(intent);
                            }

                            // The activity closes after any failure or cancellation, so a retry
                            // means opening checkout again.
                            finish();
                        }
                    };
                    String subject=getString(R.string.pay_title)+"支付";
                    String attach="2,"+xm.id;
                    String  out_trade_no=xm.ordernum;
                    // Alipay gets the price string as received, without the cent conversion used
                    // on the WeChat path.
                    String totalprice=price;
                    String notifyurl="http://linetrip.example/index.php/interfaces/alipay/notifyurl";
                    aliPayAction.pay(notifyurl,subject,attach,out_trade_no,totalprice);
                    Log.i(TAG,"alipay pararm","subject:"+subject+";body:"+attach+";onum:"+out_trade_no+";price:"+price+";notifyurl:"+notifyurl);

                }

                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the flag is false once this screen is gone, whichever
        // path closed it.
        startFromThis=false;
        if(cdt!=null)cdt.cancel();
        super.onDestroy();
    }
}
