/*
 * Shows a full-screen dialog with an amount set through setTVMoney and two buttons. Claim passes
 * the tapped view to the OnItemClick listener, if one is set, and then dismisses the dialog. Close
 * only dismisses it.
 */
package com.lc.linetrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

//领取红包
public class HongBaoFinishDialog extends Dialog implements View.OnClickListener {

    public HongBaoFinishDialog(Context context) {
        // Uses the app's Dialog style instead of the default dialog theme.
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_hongbao_finsih);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        getWindow().setBackgroundDrawable(new ColorDrawable(0));//使dialog的shape背景得已生效
        // Fills the whole screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.hongbao_finish_tv_lingqu).setOnClickListener(this);
        findViewById(R.id.hongbao_finish_tv_close).setOnClickListener(this);
    }

    /**
     * 设置红包金额
     *
     * @param money
     */
    public void setTVMoney(String money) {
        ((TextView) findViewById(R.id.hongbao_finish_tv_money)).setText(money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hongbao_finish_tv_lingqu:
                // The listener runs before dismiss, so it sees the dialog still showing.
                if (onItemClick != null) {
                    onItemClick.onOkItemClick(v);
                }
                dismiss();
                break;
            case R.id.hongbao_finish_tv_close:
                // Closes without notifying the listener.
                dismiss();
                break;
        }
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        //点击领取
        void onOkItemClick(View v);
    }

}
