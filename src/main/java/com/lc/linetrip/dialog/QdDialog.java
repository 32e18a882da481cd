/*
 * Shows the dialog_qd layout, scaled by the screen helper, with a single OK button that calls the
 * optional OnItemClick callback and then closes the dialog. Callers set the title by string
 * resource id with setTitlename.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class QdDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public QdDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_qd);

        // Scaling runs on the decor view after setContentView, so the inflated layout is included.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }


    public void setTitlename(int id) {
        ((TextView) findViewById(R.id.tv_title)).setText(id);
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
        }
    }




    public interface OnItemClick {
        public void onOkItemClick(View v);

    }
}
