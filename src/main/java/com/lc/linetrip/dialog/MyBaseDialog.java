/*
 * Dialog base class with the BaseDialog style that scales each layout it sets, so subclasses only
 * call setContentView.
 */
package com.lc.linetrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class MyBaseDialog extends Dialog {

    public MyBaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Scales the decor view after the layout is in place, so every view in that layout is
        // covered.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());

    }

}
