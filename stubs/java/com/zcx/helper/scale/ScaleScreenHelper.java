// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.scale;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcx.helper.app.AppApplication;

/**
 * Scales design sizes (pixels on a screen designWidth wide) to this screen's width: sizes,
 * margins, paddings and text sizes of views.
 */
public class ScaleScreenHelper {

    private final int designWidth;

    ScaleScreenHelper(int designWidth) {
        this.designWidth = designWidth;
    }

    /** A design size in this screen's pixels; a non-zero size stays at least one pixel. */
    public int getWidthHeight(int designPx) {
        Resources resources = AppApplication.INSTANCE != null ? AppApplication.INSTANCE.getResources() : Resources.getSystem();
        int px = Math.round(designPx * (float) resources.getDisplayMetrics().widthPixels / designWidth);
        return px == 0 && designPx != 0 ? Integer.signum(designPx) : px;
    }

    /** Scales the group and every view in it, as laid out by its layout file. */
    public ViewGroup loadViewGroup(ViewGroup group) {
        scale(group);
        return group;
    }

    public void loadViewSize(TextView view, int textDesignPx) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthHeight(textDesignPx));
    }

    public void loadViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
    }

    public void loadViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
            view.setLayoutParams(params);
        }
    }

    /** Sets width and height from design sizes; 0 (and a negative layout constant) leaves one as it is. */
    public void loadViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width > 0) {
            params.width = getWidthHeight(width);
        }
        if (height > 0) {
            params.height = getWidthHeight(height);
        }
        view.setLayoutParams(params);
    }

    private void scale(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = getWidthHeight(params.width);
            }
            if (params.height > 0) {
                params.height = getWidthHeight(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(getWidthHeight(margins.leftMargin), getWidthHeight(margins.topMargin),
                        getWidthHeight(margins.rightMargin), getWidthHeight(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(getWidthHeight(view.getPaddingLeft()), getWidthHeight(view.getPaddingTop()),
                getWidthHeight(view.getPaddingRight()), getWidthHeight(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthHeight(Math.round(text.getTextSize())));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }
}
