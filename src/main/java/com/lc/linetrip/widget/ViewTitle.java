package com.lc.linetrip.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.linetrip.R;

/**
 * The screens' title bar (id titlebar in their layouts). It builds its own children: the title in
 * the middle (with an optional image beside it), the back view and a custom left text on the left,
 * a text and an image on the right. Only the title shows until a screen activates the others.
 */
public class ViewTitle extends RelativeLayout {

    /** The views a screen can switch on with activateView. */
    public enum TitleType {
        /** back view on the left; the screen decides what a click does (the bases finish). */
        BACK,
        /** custom text on the left, such as the home tab's city */
        LEFTCUS,
        /** image on the right */
        RMENU,
        /** small image right of the title, such as a drop-down arrow */
        RNAMEIMG,
        /** text on the right */
        RTEXT
    }

    private final TextView tvBack;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final ImageView ivNameImg;
    private final TextView tvRight;
    private final ImageView ivRight;

    public ViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        int textColor = ContextCompat.getColor(context, R.color.tbtext);
        setBackgroundColor(ContextCompat.getColor(context, R.color.tbbg));
        int padding = dp(12);

        tvBack = text(context, 15, textColor);
        tvBack.setText("‹ 返回");
        tvBack.setPadding(padding, 0, padding, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        tvBack.setId(View.generateViewId());
        addView(tvBack, backParams);

        tvLeft = text(context, 15, textColor);
        tvLeft.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(RIGHT_OF, tvBack.getId());
        addView(tvLeft, leftParams);

        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER);
        tvTitle = text(context, 18, textColor);
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setSingleLine(true);
        center.addView(tvTitle);
        ivNameImg = new ImageView(context);
        ivNameImg.setImageResource(R.mipmap.order_nch);
        ivNameImg.setVisibility(GONE);
        LinearLayout.LayoutParams nameImgParams = new LinearLayout.LayoutParams(dp(14), dp(14));
        nameImgParams.leftMargin = dp(4);
        center.addView(ivNameImg, nameImgParams);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);

        tvRight = text(context, 15, textColor);
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setId(View.generateViewId());
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, rightParams);

        ivRight = new ImageView(context);
        ivRight.setId(R.id.iv_right);
        ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivRight.setVisibility(GONE);
        LayoutParams rightImgParams = new LayoutParams(dp(24), dp(24));
        rightImgParams.addRule(LEFT_OF, tvRight.getId());
        rightImgParams.addRule(CENTER_VERTICAL);
        rightImgParams.rightMargin = padding;
        addView(ivRight, rightImgParams);
    }

    private TextView text(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setVisibility(GONE);
        return textView;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setTitleName(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitleName(String name) {
        tvTitle.setText(name);
    }

    public void setTitleNameColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitlebarBg(int color) {
        setBackgroundColor(color);
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    /** Shows the view of that type and returns it (a TextView for BACK, LEFTCUS and RTEXT, else an ImageView). */
    public View activateView(TitleType type) {
        View view;
        switch (type) {
            case BACK:
                view = tvBack;
                break;
            case LEFTCUS:
                view = tvLeft;
                break;
            case RMENU:
                view = ivRight;
                break;
            case RNAMEIMG:
                view = ivNameImg;
                break;
            default:
                view = tvRight;
                break;
        }
        view.setVisibility(VISIBLE);
        return view;
    }

    /** Shows the right image with that picture and returns it. */
    public ImageView setRightImg(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
        return ivRight;
    }

    public void hidRightImg() {
        ivRight.setVisibility(GONE);
    }

    /** Text of the custom left view. */
    public void setTvLeft(String text) {
        tvLeft.setText(text);
    }
}
