/*
 * Two-button confirmation pop-up on BaseDialog with an extra message line that setMsg fills from a
 * plain string. Title and button labels take string resource ids. tv_ok notifies the optional
 * OnItemClick listener before dismissing, and tv_cancel only dismisses.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

// 自定义弹窗
public class Clear3Dialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public Clear3Dialog(Context context) {
        super(context);

        //设置view
        setContentView(R.layout.dialog_clear3);
        ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
        ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup);

        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setTitlename(int resid){

        ((TextView) findViewById(R.id.tv_title)).setText(resid);
    }

    /**
     * Takes free text instead of a resource id, so messages built at runtime can be shown.
     */
    public void setMsg(String msg){

        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
    }

    /**
     * qx labels tv_ok and qd labels tv_cancel; both are string resource ids.
     */
    public void setButtonname(int qx,int qd){

        ((TextView) findViewById(R.id.tv_ok)).setText(qx);
        ((TextView) findViewById(R.id.tv_cancel)).setText(qd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok:
                if (onItemClick != null){
                    // The listener is called before dismiss; with none set, the dialog just
                    // closes.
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
