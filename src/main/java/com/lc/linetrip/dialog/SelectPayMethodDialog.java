/*
 * Bottom sheet that shows the amount to pay and starts an Alipay or WeChat payment for one order.
 * The constructor stores the money, the order number and the rukou entry tag, then binds the three
 * clickable rows and renders the total. Both pay branches build the same attach value from rukou
 * and the saved user id, and every click ends by dismissing the dialog. A successful Alipay
 * payment refreshes any registered listeners and finishes the purchase activities.
 */
package com.lc.linetrip.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.BuyVipNewActivity;
import com.lc.linetrip.activity.ScoreRechargeActivity;
import com.lc.linetrip.activity.SelectHouseActivity;
import com.lc.linetrip.fragment.MyFragment;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.util.UtilToast;

public class SelectPayMethodDialog extends MyBaseDialog implements View.OnClickListener {
    protected LinearLayout llAlipay;
    protected LinearLayout llWebchat;
    protected LinearLayout llClose;
    protected TextView tvTotalPay;
    /**
     * Amount as a decimal string; both pay branches parse it with Double.parseDouble, so a
     * non-numeric value throws when a pay row is tapped.
     */
    private String money;
    private String ordernum;
    /**
     * Entry tag: "vipBuy" or "recharge" selects an attach prefix and any other value sends an
     * empty attach; it must not be null because equals is called on it.
     */
    private String rukou;
    private Activity activity;

    public SelectPayMethodDialog(Context context, String money, String ordernum, String rukou, Activity activity) {
        super(context);
        this.money = money;
        this.ordernum = ordernum;
        this.rukou = rukou;
        this.activity = activity;
        setContentView(R.layout.dialog_select_pay_method);
        llClose = (LinearLayout) findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);
        tvTotalPay = (TextView) findViewById(R.id.tv_total_pay);
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        llAlipay.setOnClickListener(this);
        llWebchat = (LinearLayout) findViewById(R.id.ll_webchat);
        llWebchat.setOnClickListener(this);
        Window dialogWindow = getWindow();
        //显示的位置样式.......
        dialogWindow.setGravity(Gravity.BOTTOM);
        //全屏显示，不设置不能占满全屏
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Money is inserted into the HTML unchanged, so the total shows exactly the string the
        // caller passed.
        tvTotalPay.setText(Html.fromHtml("总计支付:" + "<font color = '#e84d4d'>" + money + "</font>"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.ll_alipay:
                // Attach is "14,<userId>" for vipBuy, "13,<userId>" for recharge and empty
                // otherwise, the same rule the WeChat branch spells out below.
                new AliPayAction(activity) {
                    @Override
                    protected void onSuccess() {
                        UtilToast.show(R.string.paysuc);
                        if (SelectHouseActivity.refreshListener != null) {
                            SelectHouseActivity.refreshListener.refresh();
                        }

                        if (MyFragment.refreshListener != null) {
                            MyFragment.refreshListener.refresh();
                        }

                        BaseApplication.INSTANCE.finishActivity(BuyVipNewActivity.class,ScoreRechargeActivity.class);
                    }

                    @Override
                    protected void onFail(String message) {
                        // A message equal to "6001" gets the cancel toast; any other message is
                        // shown after the failure text.
                        if (TextUtils.equals(message, "6001")) {
                            UtilToast.show(R.string.paycancel);
                        } else {
                            UtilToast.show(SelectPayMethodDialog.this.getContext().getString(R.string.payfai) + ":" + message);
                        }
                        SelectPayMethodDialog.this.dismiss();
                    }
                }.pay("http://app.example/index.php/interfaces/alipay/notifyurl", getContext().getString(R.string.pay_title) + "支付",  rukou.equals("vipBuy") ? "14,"+ BaseApplication.BasePreferences.getUserId() : rukou.equals("recharge") ? "13,"+ BaseApplication.BasePreferences.getUserId()  :"" , ordernum, Utils.doubleToString0(Double.parseDouble(money)));
                break;
            case R.id.ll_webchat:
                String name = getContext().getString(R.string.pay_title) + "支付";
                // amount in cents, rounded so values like 0.29 do not lose a cent
                String price = (int) Math.round(Double.parseDouble(money) * 100) + "";
                // Same attach rule as the Alipay call: e.g. rukou "recharge" with user id 8 gives
                // "13,8".
                String fujia = "";
                if (rukou.equals("vipBuy")) {
                    fujia = "14,"+ BaseApplication.BasePreferences.getUserId();
                } else if (rukou.equals("recharge")) {
                    fujia = "13,"+ BaseApplication.BasePreferences.getUserId();
                }


                // Price is sent as a whole number of cents, e.g. money "12.5" becomes "1250".
                BaseApplication.wxPayAction.pay(name, fujia, ordernum, price);
                break;
        }
        // Runs after every branch, so the sheet closes after any tap, including ll_close, which
        // has already dismissed it.
        dismiss();
    }
}
