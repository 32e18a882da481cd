/*
 * Confirmation dialog, built on the dialog_vip_tip layout with its own title, that opens
 * AddBankcardActivity when confirmed. Both buttons route to onClick; cancel only dismisses.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.AddBankcardActivity;

/**
 * 添加银行卡确认
 */
public class AddCardDialog extends MyBaseDialog implements View.OnClickListener {

    public TextView tv_title;
    public TextView tv_cancel;
    public TextView tv_ok;

    public AddCardDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_vip_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("确定要添加银行卡吗？");
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The activity is started from the dialog's own context, and the dialog is
                // dismissed only after that call returns.
                getContext().startActivity(new Intent(getContext(), AddBankcardActivity.class));
                dismiss();
                break;
        }
    }
}
