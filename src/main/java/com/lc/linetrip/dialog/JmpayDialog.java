/*
 * Shows a scaled dialog with a title and a message. Both texts are given as string resource ids,
 * and the message color can be changed.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class JmpayDialog extends BaseDialog {

    public JmpayDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_jmpay);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
    }

    /**
     * The int is a string resource id, not a number to print.
     */
    public void setTitlename(int titlename) {
        ((TextView) findViewById(R.id.tv_title)).setText(titlename);
    }

    public void setMsg(int titlename) {
        ((TextView) findViewById(R.id.tv_msg)).setText(titlename);
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setMsgColor(int color) {
        ((TextView) findViewById(R.id.tv_msg)).setTextColor(color);
    }

}
