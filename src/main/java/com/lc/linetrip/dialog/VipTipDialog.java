/*
 * Same two-button prompt as UpdateDialog, on the same dialog_update layout: OK and cancel each
 * notify the optional OnItemClick, then close the dialog. The title text comes from either a
 * resource id or a String.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class VipTipDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public VipTipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);

        // The screen-scaling helper walks the decor view, which holds the layout only once
        // setContentView has run.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    public void setTitlename(int id) {
        ((TextView) findViewById(R.id.tv_title)).setText(id);
    }

    public void setTitlename(String content) {
        ((TextView) findViewById(R.id.tv_title)).setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (onItemClick != null) {
                    onItemClick.onOkItemClick(v);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                // A null callback is allowed; cancel then just dismisses.
                if (onItemClick != null) {
                    onItemClick.onCancelItemClick(v);
                }
                dismiss();
                break;
        }
    }


    public interface OnItemClick {
        public void onOkItemClick(View v);

        public void onCancelItemClick(View v);
    }
}
