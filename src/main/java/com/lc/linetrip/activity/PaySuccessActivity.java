/*
 * Confirms a points purchase by showing the recipient name, the address and the total taken from
 * the intent extras. Both back paths are disabled: the title back button gets an empty listener
 * and onBackPressed does nothing. The screen can only be left through its two buttons, which close
 * the purchase-flow screens and then open either the mall or the order list.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.widget.ViewTitle;

public class PaySuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_paysuccess, R.string.paysuc);
        // An empty listener replaces the title bar's back action, so tapping it does nothing.
        viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Intent intent = getIntent();
        TextView name = findViewById(R.id.tv_shrname);
        TextView address = findViewById(R.id.tv_address);
        TextView price = findViewById(R.id.tv_price);
        name.setText(intent.getStringExtra("name"));
        address.setText(intent.getStringExtra("address"));
        // The "jm" extra is placed between the total and points labels as given, without
        // formatting.
        price.setText("总价" + intent.getStringExtra("jm") + "积分");
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continueshoping: {
                finish();
                // The same four purchase-flow screens are closed in both branches before the
                // target screen is started, so the user does not land on stale order pages.
                BaseApplication.INSTANCE.finishActivity(OrderDetailActivity.class, ShoppingCartActivity.class,
                        GoodsDetailsActivity.class, JinmiOrderActivity.class);
                startVerifyActivity(JinmiMallActivity.class);
                break;
            }
            case R.id.btn_checkorder: {
                finish();
                BaseApplication.INSTANCE.finishActivity(OrderDetailActivity.class, ShoppingCartActivity.class,
                        GoodsDetailsActivity.class, JinmiOrderActivity.class);
                startVerifyActivity(JinmiOrderActivity.class);
                break;
            }
        }
    }

    /**
     * Left empty so the hardware back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
