/*
 * Handles a second withdrawal screen with two payout methods chosen by paytype: method 1 needs
 * only an amount, method 2 also shows the ll_zfb panel and requires an Alipay account and name.
 * The balance is loaded once through PostUserWithdrawNew. Submitting runs withDraw, which fills
 * the shared withDrawPost and executes it; a 302 result starts WeChat authorisation instead of
 * closing. The authorisation result arrives as an EventBus event in receiveEvent, which sends the
 * openid through wxChatPost, and its success calls withDraw again with the amount and method kept
 * in fields. EventBus registration in onCreate and unregistration in onDestroy bracket this round
 * trip.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.base.BaseActivity;
import com.lc.linetrip.conn.PostUserWithdrawNew;
import com.lc.linetrip.conn.WithDrawPost;
import com.lc.linetrip.conn.WxBindPost;
import com.lc.linetrip.event.Event;
import com.lc.linetrip.event.EventBusUtil;
import com.lc.linetrip.wxapi.WXLoginBean;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawalNewActivity extends BaseActivity {

    @BoundView(R.id.tv_account_money)
    TextView tv_account_money;
    @BoundView(R.id.et_withdrawal_money)
    EditText et_withdrawal_money;

    @BoundView(R.id.ll_zfb)
    LinearLayout ll_zfb;
    @BoundView(R.id.et_zfb_account)
    EditText et_zfb_account;
    @BoundView(R.id.et_zfb_name)
    EditText et_zfb_name;
    private ImageView iv1, iv2;
    /**
     * Kept as a field so the retry after binding reuses the amount parsed at the last button
     * press.
     */
    private double moneydouble;
    private int paytype = 1;
    IWXAPI api;

    private PostUserWithdrawNew postUserWithdraw = new PostUserWithdrawNew(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int code, String info) throws Exception {
            tv_account_money.setText(info);

        }
    });

    private WithDrawPost withDrawPost = new WithDrawPost(new AsyCallBack<Integer>() {
        @Override
        public void onSuccess(String toast, int code, Object o, Integer info) throws Exception {
            super.onSuccess(toast, code, o, info);
            // 302 means the account must be bound to WeChat first; any other result closes the
            // screen, and onEnd shows the server message either way.
            if (info == 302) {
                //去绑定
                wxLogin();
            } else {
                finish();
            }
        }

        @Override
        public void onEnd(String toast, int code) throws Exception {
            super.onEnd(toast, code);
            UtilToast.show(toast);
        }

    });
    /**
     * Only reached from receiveEvent after authorisation; success resubmits with the stored
     * paytype and moneydouble.
     */
    private WxBindPost wxChatPost = new WxBindPost(new AsyCallBack<Integer>() {
        @Override
        public void onSuccess(String toast, int code, Object o, Integer info) throws Exception {
            super.onSuccess(toast, code, o, info);
            //绑定成功,直接提现
            withDraw();
        }

        @Override
        public void onFail(String toast, int code) throws Exception {
            super.onFail(toast, code);
            UtilToast.show(toast);
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_withdrawal_new);
        EventBusUtil.register(this);
        setTitleName("账户提现");
        setBack();
        setTitleRightName("提现明细", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, WithdrawDetailActivity.class));
            }
        });

        // The same app id is used to create and to register the API object, which wxLogin needs
        // before sending the request.
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        iv1 = (ImageView) findViewById(R.id.iv_choose1);
        iv2 = (ImageView) findViewById(R.id.iv_choose2);
        postUserWithdraw.execute();
    }

    @Override
    public void onButtonClick(View v) {
        int i = v.getId();
        //提现
        //选择提现方式
        if (i == R.id.rl_choose1) {
            // Selecting a method swaps the two indicator images and hides or shows the account
            // panel, so only method 2 ever reads those fields.
            paytype = 1;
            iv1.setImageResource(R.mipmap.female_chose);
            iv2.setImageResource(R.mipmap.male_chose);
            ll_zfb.setVisibility(View.GONE);
        } else if (i == R.id.rl_choose2) {
            paytype = 2;
            iv1.setImageResource(R.mipmap.male_chose);
            iv2.setImageResource(R.mipmap.female_chose);
            ll_zfb.setVisibility(View.VISIBLE);
        } else if (i == R.id.btn_ok) {
            String money = et_withdrawal_money.getText().toString();
            if (TextUtils.isEmpty(money)) {
                UtilToast.show(R.string.to_notnull);
            } else {
                try {
                    moneydouble = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    UtilToast.show("请输入正确的金额");
                    return;
                }
                // Only an exact zero is rejected here, e.g. "0.00" parses to 0 and is stopped,
                // while "0.001" passes on to withDraw.
                if (moneydouble == 0) {
                    UtilToast.show(R.string.to_notzero);
                } else {
                    withDraw();
                }
            }
        }
    }

    private void withDraw() {
        if (paytype == 1) {
            withDrawPost.type = paytype;
            // Amount is sent as the double's text, so an input of "10" is submitted as "10.0".
            withDrawPost.money = moneydouble + "";
            withDrawPost.execute();
        } else {
            // Account and name are validated only at this step, so a retry after binding checks
            // them again.
            String account = et_zfb_account.getText().toString().trim();
            String name = et_zfb_name.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                UtilToast.show("请输入支付宝账号");
            } else if (TextUtils.isEmpty(name)) {
                UtilToast.show("请输入支付名称");
            } else {
                withDrawPost.type = paytype;
                withDrawPost.account_name = name;
                withDrawPost.bank_number = account;
                withDrawPost.money = moneydouble + "";
                withDrawPost.execute();
            }
        }
    }

    /**
     * 登录
     */
    public void wxLogin() {
        // Without the WeChat client the authorisation request cannot be handled, so the flow stops
        // here and the withdrawal is not retried.
        if (!api.isWXAppInstalled()) {
            UtilToast.show("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests user-info scope; the state value comes back with the authorisation response.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        api.sendReq(req);
    }

    /**
     * Delivered on the main thread; only events with this code are acted on, and their data must
     * be a WXLoginBean or the cast fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event.getCode() == 4756560) {
            WXLoginBean entity = (WXLoginBean) event.getData();
            wxChatPost.openid = entity.getOpenId();
            wxChatPost.type = 1;
            UtilToast.show("微信登录中");
            wxChatPost.execute(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the event bus from delivering events to this destroyed screen.
        EventBusUtil.unregister(this);
    }
}
