/*
 * Two-button confirmation pop-up on BaseDialog whose title can be set from either a resource id or
 * a string. The layout is scaled by the screen-scale helper once it is set. tv_ok calls the
 * optional OnItemClick listener and then dismisses, and tv_cancel only dismisses.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

// 自定义弹窗
public class ClearDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public ClearDialog(Context context) {
        super(context);

        //设置view
        setContentView(R.layout.dialog_clear);
        ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
        ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup);

        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Resource-id overload; setText(int) looks the id up as a string resource.
     */
    public void setTitlename(int resid){

        ((TextView) findViewById(R.id.tv_title)).setText(resid);
    }

    /**
     * String overload, for titles built at runtime.
     */
    public void setTitlename(String title){

        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok:
                // With no listener set, the confirm button just closes the dialog.
                if (onItemClick != null){
                    onItemClick.onOkItemClick(v);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnItemClick{
        public void onOkItemClick(View v);
    }
}
