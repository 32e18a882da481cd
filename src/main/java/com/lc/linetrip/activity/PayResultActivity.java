/*
 * Shows the outcome of a payment, choosing text, icon and buttons from the type extra compared
 * against four constants. The buttons then route the user to the travel order list, to
 * MainActivity, or back through a callback registered for PayDaodianActivity. onBackPressed adds
 * one more redirect for the default success case when XcdDetailsActivity.startFromThis is set.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.zcx.helper.bound.BoundView;

public class PayResultActivity extends BaseActivity {
    @BoundView(R.id.iv_top)
    private ImageView ivTop;
    @BoundView(R.id.tv_title)
    private TextView tvTitle;
    @BoundView(R.id.btn_ok)
    private Button btnOk;
    @BoundView(R.id.ll_bottom)
    private View llBottom;

    @BoundView(R.id.btn_left)
    private Button btnLeft;
    @BoundView(R.id.btn_right)
    private Button btnRight;
    private int type;
    /**
     * Values of the "type" extra; a missing extra is read as PAY_SUCCESS.
     */
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILURE = 2;
    public static final int PAY_SUCCESS_JM = 3;
    public static final int PAY_SUCCESS_DDL = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_payresult, R.string.paysuc);
        // Default success text is set before the type is read, so PAY_SUCCESS and any unmatched
        // value keep it.
        tvTitle.setText("旅游订单支付成功");
        type = getIntent().getIntExtra("type", PAY_SUCCESS);
        if (type == PAY_FAILURE) {
            setTitleName(R.string.payfai);
            tvTitle.setText("订单支付失败，请去我的旅游订单中支付");
            ivTop.setImageResource(R.mipmap.fai);
            llBottom.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
        } else if (type == PAY_SUCCESS_JM) {
            tvTitle.setText(R.string.paysuc);
            llBottom.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
            btnLeft.setText("返回首页");
            btnRight.setText("到店付");
        } else if(type == PAY_SUCCESS_DDL){
            tvTitle.setText("您发布的题目已提交\n请耐心等待!");
            btnOk.setText(R.string.ok);
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                // Both branches close this screen; every type except PAY_SUCCESS_DDL also opens
                // the travel order list.
                if (type == PAY_SUCCESS_DDL) {
                    finish();
                } else {
                    finish();
                    startActivity(new Intent(context, TravelOrderActivity.class));
                }
                break;
            }
            case R.id.btn_left: {
                // On failure, the open travel order and XcdDetails screens are closed before the
                // order list is restarted, which avoids stacking a second copy. Otherwise the
                // whole activity stack is cleared and MainActivity is started.
                if (type == PAY_FAILURE) {
                    BaseApplication.INSTANCE.finishActivity(TravelOrderActivity.class, XcdDetailsActivity.class);
                    startVerifyActivity(TravelOrderActivity.class);
                    finish();
                } else {
                    BaseApplication.INSTANCE.finishAllActivity();
                    startActivity(new Intent(context, MainActivity.class));
                }
                break;
            }
            case R.id.btn_right: {
                finish();
                try {
                    // The callback is looked up by PayDaodianActivity's class and cast; a failed
                    // cast or lookup lands in the catch block, and a null result is skipped.
                    PayDaodianActivity.DataCallBack dataCallBack = (PayDaodianActivity.DataCallBack) getAppCallBack(PayDaodianActivity.class);
                    if (dataCallBack != null) {
                        dataCallBack.onData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has finished this screen, and reopens the order
        // list only when the XcdDetailsActivity flag is set and this is a plain success.
        if (XcdDetailsActivity.startFromThis && type == PAY_SUCCESS) {
            BaseApplication.INSTANCE.finishActivity(TravelOrderActivity.class, XcdDetailsActivity.class);
            startVerifyActivity(TravelOrderActivity.class);
        }
    }
}
