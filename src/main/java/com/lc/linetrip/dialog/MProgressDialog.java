/*
 * Shows a progress dialog from dialog_progress that back presses cannot cancel.
 */
package com.lc.linetrip.dialog;

import android.content.Context;

import com.lc.linetrip.R;

public class MProgressDialog extends BaseDialog {

    public MProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }

}
