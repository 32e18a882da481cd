/*
 * Collects the text typed into the message field and, if it is not empty, passes it to the
 * callback registered for OrderDetailActivity and closes this screen. An empty entry only shows a
 * toast.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lc.linetrip.R;
import com.zcx.helper.util.UtilToast;

/**
 * 类描述:留言
 */
public class LeaveamsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_leaveamsg, R.string.leaveamsg);
    }

    @Override
    public void onButtonClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            EditText etMsg = (EditText) findViewById(R.id.et_msg);
            String msg = etMsg.getText().toString();
            if (TextUtils.isEmpty(msg)) {
                UtilToast.show(R.string.to_notnull);
            } else {
                // Any exception from the callback lookup, the cast or onData is printed, and
                // finish() is skipped, so the screen stays open with the text still in the field.
                try {
                    ((OrderDetailActivity.DataCallBack) getAppCallBack(OrderDetailActivity.class)).onData(msg);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
