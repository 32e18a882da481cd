/*
 * Dialog base whose one-argument constructor applies the BaseDialog style and cancels on touches
 * outside; the themed constructor leaves that setting alone.
 */
package com.lc.linetrip.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lc.linetrip.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
