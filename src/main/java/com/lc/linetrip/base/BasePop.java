/*
 * Abstract helper that owns a full-screen PopupWindow dropping down below an anchor view. The
 * constructor inflates the given layout, scales it with ScaleScreenHelperFactory, lets the
 * subclass bind views in initView and then builds the window. Each show call toggles it: a visible
 * window is dismissed and a hidden one is shown under the button. setColor restyles a two-child
 * tab layout such as the one passed to show.
 */
package com.lc.linetrip.base;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 在控件下方弹出的popwindow
 */
public abstract class BasePop {
    protected Activity activity;
    public PopupWindow popWindow;
    protected LinearLayout linearLayout;

    public BasePop(Activity activity, int id) {
        this.activity = activity;
        initPopWindow(id);
    }

    private void initPopWindow(int layoutId) {
        View popView = activity.getLayoutInflater().inflate(layoutId, null);

        popView = ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);

        // initView runs inside the superclass constructor, before popWindow exists and before any
        // subclass field initialisers run, so a subclass should only find and bind views here.
        initView(popView);

        // The window starts full screen and focusable; on API 24 and later show() shrinks its
        // height.
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        //设置外部可点
        popWindow.setOutsideTouchable(true);

        //设置可触摸
        popWindow.setTouchable(true);

        popWindow.setFocusable(true);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();

        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
    }

    protected abstract void initView(View popView);

    public void show(View btn, LinearLayout linearLayout) {
        // Kept so that subclasses can restyle the tab that opened the popup, for example through
        // setColor.
        this.linearLayout = linearLayout;

        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            } else {
                // On API 24 and later the height is reset to the space below the anchor: a screen
                // height of 1920 with the button's visible bottom at 300 gives 1620, so the window
                // covers only the area under the button.
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect r = new Rect();
                    btn.getGlobalVisibleRect(r);
                    int h=btn.getResources().getDisplayMetrics().heightPixels-r.bottom;

                    popWindow.setHeight(h);
                    popWindow.showAsDropDown(btn);
                } else {
                    popWindow.showAsDropDown(btn);
                }
            }
        }
    }

    /**
     * Expects child 0 to be a TextView and child 1 an ImageView; color is a color resource id and
     * imgId a drawable resource id.
     */
    public void setColor(LinearLayout linearLayout, int color, int imgId) {
        ((TextView) linearLayout.getChildAt(0)).setTextColor(activity.getResources().getColor(color));
        ((ImageView) linearLayout.getChildAt(1)).setImageResource(imgId);
    }


    /**
     * Same toggle as the two-argument show, but it leaves linearLayout unchanged.
     */
    public void show(View btn) {

        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect r = new Rect();
                    btn.getGlobalVisibleRect(r);
                    int h=btn.getResources().getDisplayMetrics().heightPixels-r.bottom;

                    popWindow.setHeight(h);
                    popWindow.showAsDropDown(btn);
                } else {
                    popWindow.showAsDropDown(btn);
                }
            }
        }
    }

}
