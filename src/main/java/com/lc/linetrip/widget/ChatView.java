package com.lc.linetrip.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lc.linetrip.R;

/**
 * Round floating badge over an activity's screen (bottom right), for a hotel booking that waits
 * for hotels to answer. It sits on the window's decor view, so the activity's own setContentView
 * leaves it in place. Hidden until show().
 */
public class ChatView {

    public interface OnCvClickListener {
        void onClick();
    }

    private final TextView badge;
    private OnCvClickListener onCvClickListener;

    public ChatView(Activity activity) {
        badge = new TextView(activity);
        badge.setText("预订中");
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(activity, R.color.red9a));
        badge.setBackground(circle);
        badge.setVisibility(View.GONE);
        badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCvClickListener != null) {
                    onCvClickListener.onClick();
                }
            }
        });
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        params.rightMargin = params.bottomMargin = (int) (80 * density);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(badge, params);
    }

    public void setOnCvClickListener(OnCvClickListener onCvClickListener) {
        this.onCvClickListener = onCvClickListener;
    }

    public void show() {
        badge.setVisibility(View.VISIBLE);
        badge.bringToFront();
    }

    public void hide() {
        badge.setVisibility(View.GONE);
    }

    /** Takes the badge off the screen for good. */
    public void destory() {
        ViewGroup parent = (ViewGroup) badge.getParent();
        if (parent != null) {
            parent.removeView(badge);
        }
    }
}
