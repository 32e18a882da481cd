/*
 * Shows a single-button dialog. Tapping tv_look passes the view to the OnItemClick listener, if
 * one is set, then dismisses the dialog.
 */
package com.lc.linetrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

//领取红包
public class HongBaoTipDialog extends Dialog implements View.OnClickListener {

    public HongBaoTipDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_hongbao);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.tv_look).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look:
                // With no listener set, the tap only closes the dialog.
                if (onItemClick != null) {
                    onItemClick.onOkItemClick(v);
                }
                dismiss();
                break;
        }
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        //点击去查看
        void onOkItemClick(View v);
    }

}
