/*
 * Confirmation dialog on the dialog_ok layout. Tapping the ll_ok area calls the optional
 * OnItemClick and then dismisses, while the tv_cancel branch only dismisses and calls no callback.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class QuedingDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public QuedingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ok);

        // The decor view is scaled only after setContentView, so the inflated layout is part of
        // what gets resized.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.ll_ok).setOnClickListener(this);
    }


    /**
     * Takes a string resource id, not text.
     */
    public void setTitlename(int id) {
        ((TextView) findViewById(R.id.tv_title)).setText(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ok:
                if (onItemClick != null) {
                    onItemClick.onOkItemClick(v);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }


    public interface OnItemClick {
        public void onOkItemClick(View v);
    }
}
