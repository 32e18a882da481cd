/*
 * Shows the refund choice screen: tapping tv_tk opens RefundmentApply2Activity with type 0, and
 * tapping tv_thtk opens it with type 1.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lc.linetrip.R;

public class ThtkApplyActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_thtkapply, R.string.refundment);
    }

    @Override
    public void onButtonClick(View v) {
        // Any other clicked id still starts the activity, but without a type extra.
        Intent intent=new Intent(context, RefundmentApply2Activity.class);
        switch (v.getId()) {
            case R.id.tv_tk:
                intent.putExtra("type", 0);
                break;
            case R.id.tv_thtk:
                intent.putExtra("type", 1);
                break;
        }
        startActivity(intent);
    }
}
