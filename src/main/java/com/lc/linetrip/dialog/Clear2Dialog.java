/*
 * Two-button confirmation pop-up on BaseDialog, scaled by the screen-scale helper once its layout
 * is set. Title and button labels come from string resource ids through setTitlename and
 * setButtonname. tv_ok notifies the optional OnItemClick listener and dismisses, while tv_cancel
 * only dismisses.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

// 自定义弹窗
public class Clear2Dialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public Clear2Dialog(Context context) {
        super(context);

        //设置view
        setContentView(R.layout.dialog_clear2);
        ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
        ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup);

        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setTitlename(int resid){

        ((TextView) findViewById(R.id.tv_title)).setText(resid);
    }

    /**
     * The first id labels tv_ok and the second labels tv_cancel; setText(int) resolves both as
     * string resource ids, so they must be valid ones.
     */
    public void setButtonname(int ok,int yiyuetian){

        ((TextView) findViewById(R.id.tv_ok)).setText(ok);
        ((TextView) findViewById(R.id.tv_cancel)).setText(yiyuetian);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok:
                // A null listener is tolerated, and the dialog still closes.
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
