/*
 * Collects a refund reason and posts it with the order id from the "oid" extra through
 * RefundApplyAsyPost. Type 1 also shows the return address taken from the "address" extra. On
 * success it asks the order list to reload, then closes this screen and asks the application to
 * finish OrderTjDetailsActivity too.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.RefundApplyAsyPost;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 申请退款
 */
public class RefundmentApply2Activity extends BaseActivity {

    private int type;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_refund2, R.string.refundment);
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("oid");
        // Type 1 reveals the address label and text. Other types leave both as the layout defines
        // them.
        if (type == 1) {
            findViewById(R.id.tv_tkdz).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_refundaddress).setVisibility(View.VISIBLE);
            orderId = getIntent().getStringExtra("oid");
            String address = getIntent().getStringExtra("address");
            TextView tv_refundaddress = findViewById(R.id.tv_refundaddress);
            tv_refundaddress.setText("请退货到  " + address);
        }
        
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tj:
                EditText et_refund = findViewById(R.id.et_refund);
                EditText et_refundreason = findViewById(R.id.et_refundreason);
                String refund = et_refund.getText().toString().trim();
                String refundreason = et_refundreason.getText().toString().trim();
                // The reason is required. trim makes input that is only whitespace count as empty,
                // which shows a toast and posts nothing.
                if (TextUtils.isEmpty(refundreason)) {
                    UtilToast.show(R.string.to_notnull);
                } else {
                    refundApplyAsyPost.id = orderId;
                    refundApplyAsyPost.refund_reason = refundreason;
                    refundApplyAsyPost.execute(context);
                }
                break;
        }
    }

    //申请退款
    private RefundApplyAsyPost refundApplyAsyPost = new RefundApplyAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String response) throws Exception {
            UtilToast.show(toast);
            // The order list's callback is looked up from the activity registry. A missing one is
            // skipped, and any exception, such as a failed cast, is only printed so that finishing
            // still runs.
            try {
                OrderListActivity.DataCallBack appCallBack = (OrderListActivity.DataCallBack) getAppCallBack(OrderListActivity.class);
                if (appCallBack != null) {
                    appCallBack.onData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes this screen first, then asks the application to finish OrderTjDetailsActivity
            // as well.
            finish();
            BaseApplication.INSTANCE.finishActivity(OrderTjDetailsActivity.class);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
}
