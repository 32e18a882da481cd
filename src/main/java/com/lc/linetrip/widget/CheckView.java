/*
 * Defines a check widget on top of AppCheck. getOnClick returns true, and getCheckYes and
 * getCheckNo give the mipmap images k and g for the checked and unchecked states.
 */
package com.lc.linetrip.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.linetrip.R;
import com.zcx.helper.view.AppCheck;

public class CheckView extends AppCheck {

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean getOnClick() {
        return true;
    }

    @Override
    protected int getCheckYes() {
        return R.mipmap.k;
    }

    @Override
    protected int getCheckNo() {
        return R.mipmap.g;
    }
}
