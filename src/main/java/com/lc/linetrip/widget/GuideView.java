/*
 * Adapts the Guide pager. slideEnd returns true, and getView runs each page through the screen
 * scale helper before returning it.
 */
package com.lc.linetrip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.pager.Guide;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class GuideView extends Guide {


    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean slideEnd() {
        return true;
    }

    @Override
    protected View getView(View view) {
        // The cast requires each page to be a ViewGroup; a plain View throws ClassCastException
        // here.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return view;
    }
}
