/*
 * Defines the same clickable AppCheck subclass as CheckView, with different images: getCheckYes
 * returns tx_2 for the checked state and getCheckNo returns tx_1 for the unchecked state.
 */
package com.lc.linetrip.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.linetrip.R;
import com.zcx.helper.view.AppCheck;

public class CheckViewJmdx extends AppCheck {

    public CheckViewJmdx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean getOnClick() {
        return true;
    }

    @Override
    protected int getCheckYes() {
        return R.mipmap.tx_2;
    }

    @Override
    protected int getCheckNo() {
        return R.mipmap.tx_1;
    }
}
