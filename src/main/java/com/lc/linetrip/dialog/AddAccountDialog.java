/*
 * Confirmation dialog that collects a sub-account string and hands it to the subclass's ok
 * callback. The constructor inflates the layout, fixes the title and wires both buttons to
 * onClick; the confirm path checks the input before calling ok and dismissing.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.util.UtilToast;

/**
 * 添加子账号
 */
public abstract class AddAccountDialog extends MyBaseDialog implements View.OnClickListener {

    public TextView tv_title;
    public TextView tv_cancel;
    public TextView tv_ok;
    EditText et_account;

    public AddAccountDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_add_account);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_account = (EditText) findViewById(R.id.et_account);
        tv_title.setText("确定要添加子账号吗？");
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
                // Empty input shows a toast and returns, leaving the dialog open for correction.
                if (TextUtils.isEmpty(et_account.getText().toString())) {
                    UtilToast.show("子账号不能为空");
                    return;
                }
                // Only the length is checked here: ten characters are rejected, and any eleven
                // characters pass.
                if (et_account.getText().toString().length() != 11) {
                    UtilToast.show("子账号位数为11位");
                    return;
                }
                // ok runs before dismiss, so the subclass gets the text while the dialog is still
                // showing.
                ok(et_account.getText().toString());
                dismiss();
                break;
        }
    }

    public abstract void ok(String text);
}
