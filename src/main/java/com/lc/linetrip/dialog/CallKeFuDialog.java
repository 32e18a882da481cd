/*
 * Bottom-anchored dialog that shows a phone number and opens the dialer with it when tapped. The
 * number passed to the constructor is kept in mobile, shown in tv_mobile, and reused to build the
 * tel: URI in onClick.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.linetrip.R;

/**
 * 拨打客服
 */
public class CallKeFuDialog extends MyBaseDialog implements View.OnClickListener {

    public TextView tv_cancel;
    public TextView tv_mobile;
    public String mobile;

    public CallKeFuDialog(Context context, String mobile) {
        super(context);
        this.mobile = mobile;
        this.setContentView(R.layout.dialog_call_kefu);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_mobile.setOnClickListener(this);
        tv_mobile.setText(mobile);
        Window window = getWindow();
        // Bottom gravity places the dialog along the lower screen edge instead of the centre.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        //以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_mobile:
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // For mobile 12345 the URI is tel:12345.
                Uri uri = Uri.parse("tel:" + mobile);
                intent.setData(uri);
                getContext().startActivity(intent);
                dismiss();
                break;
        }
    }
}
