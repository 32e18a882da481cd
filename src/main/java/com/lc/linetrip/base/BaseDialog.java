/*
 * Dialog using the BaseDialog style that passes its decor view to the screen-scale helper after
 * each setContentView by layout id.
 */
package com.lc.linetrip.base;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the layout-id overload is overridden, so setContentView(View) skips this call.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
    }
}
