/*
 * Non-cancelable confirmation dialog: its confirm button calls the subclass's onSure and then
 * closes, and its cancel button just closes.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;

/**
 * 切换城市确认
 */
public abstract class ChangeCityDialog extends MyBaseDialog implements View.OnClickListener {

    protected TextView tvCancel;
    protected TextView tvSure;

    public ChangeCityDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_change_city);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        // With cancelable off, the back key does not close the dialog, so only the two buttons end
        // it.
        this.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // onSure runs first, so the subclass's work happens before the dialog goes away.
                onSure();
                dismiss();
                break;
        }
    }

    public abstract void onSure();
}
