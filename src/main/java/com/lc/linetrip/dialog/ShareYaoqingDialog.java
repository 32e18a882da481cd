/*
 * Full-width bottom sheet with two share rows and a cancel row. Each share row passes the current
 * context and the saved user id to a different ShareUtils method and then dismisses; cancel only
 * dismisses.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.util.ShareUtils;

public class ShareYaoqingDialog extends MyBaseDialog implements View.OnClickListener {

    public LinearLayout ll_haoyou;
    public LinearLayout ll_quan;
    public TextView tv_cancel;


    public ShareYaoqingDialog(Context context) {
        super(context);
        setContentView(R.layout.pw_share_yaoqing);
        Window dialogWindow = getWindow();
        //显示的位置样式.......
        dialogWindow.setGravity(Gravity.BOTTOM);
        //全屏显示，不设置不能占满全屏
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        // Sets the sheet to match the screen width and wrap its content height, on the window's
        // attribute object.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        ll_haoyou = (LinearLayout) findViewById(R.id.ll_haoyou);
        ll_haoyou.setOnClickListener(this);
        ll_quan = (LinearLayout) findViewById(R.id.ll_quan);
        ll_quan.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_haoyou:
                // The user id is read at click time, so it reflects whoever is logged in when the
                // row is tapped.
                ShareUtils.shareHdWeixin(getContext(),BaseApplication.BasePreferences.getUserId());
                dismiss();
                break;
            case R.id.ll_quan:
                ShareUtils.shareHdWeixinQuan(getContext(),BaseApplication.BasePreferences.getUserId());
                dismiss();

                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
