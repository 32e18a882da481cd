/*
 * Shows the withdrawal screen: on creation it loads the withdrawable total, the balance and the
 * default bank card through PostUserWithdraw, whose callback fills the views and stores the
 * balance in account and the card id in card_id. The static setBankInfoListener, installed in
 * onCreate and cleared in onDestroy, is the hook through which a different card choice can replace
 * the card label and card_id. Tapping next checks the typed amount against a 0.01 minimum and the
 * loaded balance, then sends the amount and card_id with PostUserWithdrawDepositOperation.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.base.BaseActivity;
import com.lc.linetrip.bean.UserWithdrawBean;
import com.lc.linetrip.bean.WithdrawDepositeOperationBean;
import com.lc.linetrip.conn.PostUserWithdraw;
import com.lc.linetrip.conn.PostUserWithdrawDepositOperation;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {
    protected TextView tvGetMoney;
    protected TextView tvAccountMoney;
    protected SimpleDraweeView ivBankIcon;
    protected TextView tvBankInfo;
    protected EditText etWithdrawalMoney;
    protected TextView tvNext;
    protected LinearLayout llSelectBankcard;
    private UserWithdrawBean.DataBean.ClientCardBean.BankBean bankBean;
    private UserWithdrawBean.DataBean.ClientCardBean clientCardBean;
    /**
     * Balance text from the server, parsed only at submit; it stays empty until the load returns,
     * so parsing fails and a submit before then is refused as insufficient balance.
     */
    private String account = "";
    /**
     * Card sent with the withdrawal; it is set from the loaded default card or later by
     * setBankInfoListener, whichever ran last.
     */
    private String card_id = "";

    /**
     * Runs once from onCreate; it dereferences the card and its bank, so it relies on the response
     * always containing a client card.
     */
    private PostUserWithdraw postUserWithdraw = new PostUserWithdraw(new AsyCallBack<UserWithdrawBean>() {
        @Override
        public void onSuccess(String toast, int code, UserWithdrawBean info) throws Exception {
            bankBean = info.getData().getClient_card().getBank();
            clientCardBean = info.getData().getClient_card();

            tvGetMoney.setText(info.getData().getSum_money());
            account = info.getData().getMoney();
            tvAccountMoney.setText(account);

            ivBankIcon.setImageURI( bankBean.getIcon() );
            card_id = "" + clientCardBean.getId();

            // Numbers shorter than four characters are shown whole; otherwise only the last four
            // follow the tail-number label, e.g. "6222001234" shows as "(尾号1234)".
            if (clientCardBean.getNumber().length() < 4) {
                tvBankInfo.setText(clientCardBean.getBank().getName() + "(" + clientCardBean.getNumber() + ")");
            } else {
                tvBankInfo.setText(clientCardBean.getBank().getName() + "(尾号" +
                        clientCardBean.getNumber().substring(clientCardBean.getNumber().length() - 4, clientCardBean.getNumber().length()) + ")");
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_withdrawal);
        setTitleName("账户提现");
        setBack();
        setTitleRightName("提现明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,WithdrawDetailActivity.class));
            }
        });
        initView();
        postUserWithdraw.execute();

        // Applies the same label rule as the loading callback, then switches card_id so the next
        // submit uses the chosen card.
        setBankInfoListener = new SetBankInfoListener() {
            @Override
            public void setBankInfo(String id,String name, String num) {

                if (num.length() < 4) {
                    tvBankInfo.setText(name + "(" + num + ")");
                } else {
                    tvBankInfo.setText(name + "(尾号" + num.substring(num.length() - 4, num.length()) + ")");
                }

                card_id = id;
            }
        };
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_next) {
            String withdrawalMoney = etWithdrawalMoney.getText().toString().trim();
            if (withdrawalMoney.equals("")) {
                UtilToast.show("请输入提现金额");
                return;
            }
            double money;
            try {
                money = Double.parseDouble(withdrawalMoney);
            } catch (NumberFormatException e) {
                UtilToast.show("请输入提现金额");
                return;
            }
            // Compares the parsed value, so "0.005" is rejected while "0.01" passes.
            if (money < 0.01) {
                UtilToast.show("请至少提现0.01元");
                return;
            }
            double balance;
            try {
                // Parse failure means the balance never loaded or is not numeric, and it is
                // reported the same way as an amount above the balance.
                balance = Double.parseDouble(account);
            } catch (NumberFormatException e) {
                UtilToast.show("账户余额不足");
                return;
            }
            if (money > balance) {
                UtilToast.show("账户余额不足");
                return;
            }
            // The trimmed text, not the parsed double, is sent, so "10" goes out as "10" rather
            // than "10.0".
            new PostUserWithdrawDepositOperation(withdrawalMoney,card_id, new AsyCallBack<WithdrawDepositeOperationBean>() {
                @Override
                public void onSuccess(String toast, int code, WithdrawDepositeOperationBean info) throws Exception {
                    // Only code 200 closes the screen and refreshes the reward screen when its
                    // listener is set; onEnd shows the server message in every case.
                    if (info.getCode() == 200) {
                        finish();
                        if (MyRewardActivity.refreshListener != null) {
                            MyRewardActivity.refreshListener.refresh();
                        }
                    }
                }

                @Override
                public void onEnd(String toast, int code) throws Exception {
                    UtilToast.show(toast);
                }
            }).execute();

        } else if (i == R.id.ll_select_bankcard) {
            // Flag 2 tells the card management screen it was opened from here to pick a card.
            startActivity(new Intent(context, BankcardManageActivity.class).putExtra("flag", 2));
        }
    }

    private void initView() {
        tvGetMoney = (TextView) findViewById(R.id.tv_get_money);
        tvAccountMoney = (TextView) findViewById(R.id.tv_account_money);
        ivBankIcon = (SimpleDraweeView) findViewById(R.id.iv_bank_icon);
        tvBankInfo = (TextView) findViewById(R.id.tv_bank_info);
        etWithdrawalMoney = (EditText) findViewById(R.id.et_withdrawal_money);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        llSelectBankcard = (LinearLayout) findViewById(R.id.ll_select_bankcard);
        llSelectBankcard.setOnClickListener(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is static, so it is cleared here to stop later calls reaching this finished
        // screen's views.
        setBankInfoListener = null;
    }

    /**
     * Inner non-static class, so each instance is tied to the activity that created it.
     */
    public abstract  class SetBankInfoListener{
        public abstract void setBankInfo(String id,String name,String num);
    }

    public static SetBankInfoListener setBankInfoListener ;
}
