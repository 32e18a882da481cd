/*
 * Pop-up built on BaseDialog that shows a title, a description and a round-cropped image, with one
 * action button and a close icon. Callers fill in the content through setTitlename and setImgurl
 * after construction. The action button notifies the optional OnItemClick listener and then
 * dismisses.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class CantuanDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private Context mContext;

    public CantuanDialog(Context context) {
        super(context);
        this.mContext = context;
        //设置view
        setContentView(R.layout.dialog_cantuan);
        // Runs after setContentView so the inflated layout is already inside the decor view handed
        // to the screen-scale helper.
        ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
        ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup);

        findViewById(R.id.tv_btn).setOnClickListener(this);
        findViewById(R.id.iv_cha).setOnClickListener(this);
    }

    public void setTitlename(String title, String desc) {

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_desc)).setText(desc);
    }

    public void setImgurl(String imgurl) {

        ImageView iv_img = (ImageView) findViewById(R.id.iv_tz);
        // Loads the image through ImageUtils with circular cropping into iv_tz.
        ImageUtils.glideLoaderCropCircle(getContext(), imgurl, iv_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                // A missing listener is allowed; the button then only dismisses.
                if (onItemClick != null) {
                    onItemClick.onOkItemClick(v);
                }
                dismiss();
                break;
            case R.id.iv_cha:
                dismiss();
                break;
        }
    }

    public interface OnItemClick {
        public void onOkItemClick(View v);
    }
}
