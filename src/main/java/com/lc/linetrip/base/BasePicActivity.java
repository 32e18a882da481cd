/*
 * Abstract base for screens that pick pictures: on top of AppV4PictureActivity it adds input
 * checks (email, mobile number, symbol filter), title-bar wiring and a bottom popup with
 * background dimming. The title helpers look up fixed view ids (back_iv, title_tv, title_right_tv,
 * title_right_iv), so a subclass must set a content view containing them before calling them. The
 * popup works as a pair: initPopWindow inflates a layout and stores popWindow, then
 * showPwFromBottom shows it and dims the window, and the dismiss listener restores opacity.
 * resultPhotoPath, onButtonClick and onDestroy add no behaviour here.
 */
package com.lc.linetrip.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.zcx.helper.activity.AppV4PictureActivity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * <p>标题: BasePicActivity</p>
 * <p>描述：带图片选择的自定义基类Activity</p>
 */
public abstract class BasePicActivity extends AppV4PictureActivity {
    /***
     * email邮箱
     */
    public static final String REGEX_EMAIL = "^[a-z0-9A-Z]([-_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";


    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {

    }

    /**
     * Set to this in onCreate so that anonymous listeners and subclasses can reach the activity;
     * it is null until onCreate has run.
     */
    protected Activity activity;

    public void onButtonClick(View v) {
    }

    /**
     * Builds a list of i newly constructed BaseBean objects, so i = 3 gives three empty beans;
     * zero or a negative count gives an empty list.
     */
    public List<BaseBean> getList(int i) {
        List<BaseBean> baseBeans = new ArrayList<>();

        for (int j = 0; j < i; j++) {
            baseBeans.add(new BaseBean());
        }

        return baseBeans;
    }

    public static boolean isEmail(String string) {
        Pattern p;
        Matcher m;
        p = Pattern.compile(REGEX_EMAIL);
        m = p.matcher(string);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public void showToast(String str) {
        UtilToast.show(str);
    }

    /**
     * 手机号验证
     */
    public boolean isPhoneNum(final String str) {

        // Only 11-character strings are tested, and the pattern then needs a leading 1, a second
        // digit from 3 to 9 and nine more digits: 13812345678 passes, 12812345678 fails. A null
        // argument throws at the length call.
        if (str.length() == 11) {
            return str.matches("[1][3456789]\\d{9}");

        }

        return false;
    }

    /**
     * 字符过滤 不能输入符号表情过滤
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public boolean stringFilter(String str) throws PatternSyntaxException {
        // Matches any single character that is not an ASCII letter, a digit or an ideograph in
        // U+4E00 to U+9FA5. find() returns true as soon as one such character appears, such as a
        // space, punctuation or an emoji, so true means the text contains something to filter.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public String getText(TextView s) {
        // Returns the trimmed text, so input made only of whitespace yields an empty string.
        return s.getText().toString().trim().length() == 0 ? "" : s.getText().toString().trim();
    }

    public void setBack() {
        findViewById(R.id.back_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden after finish() is requested, using the focused view's
                // window token; the null checks skip this when no view has focus.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    public void setBackNone() {
        findViewById(R.id.back_iv).setVisibility(View.GONE);
    }


    public void setTitleName(String str) {
        findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_tv)).setText(str);
    }

    public void setTitleRightNameNo(String str) {
        findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_right_tv)).setText(str);
    }

    public void setTitleRightName(String str, View.OnClickListener onClickListener) {
        findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_right_tv)).setText(str);
        findViewById(R.id.title_right_tv).setOnClickListener(onClickListener);
    }

    public void setTitleRightImg(int id, View.OnClickListener onClickListener) {
        findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_right_iv)).setImageResource(id);
        findViewById(R.id.title_right_iv).setOnClickListener(onClickListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected PopupWindow popWindow;

    /**
     * 初始化弹窗
     *
     * @param layoutId 弹窗的布局id
     */
    protected View initPopWindow(int layoutId) {
        View popView = LayoutInflater.from(this).inflate(layoutId, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);
        // Each call replaces popWindow, so showPwFromBottom always shows the window from the most
        // recent initPopWindow call.
        popWindow = new PopupWindow(popView);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal restores full window opacity, undoing the 0.7 dim that
                // showPwFromBottom applies.
                blurredBackground(1f);
            }
        });
        return popView;
    }

    /**
     * 从底部展示出弹窗
     */
    protected void showPwFromBottom() {
        // Does nothing until initPopWindow has created a window.
        if (null == popWindow) {
            return;
        }
        popWindow.setAnimationStyle(R.style.PopupAnimation);
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimming happens only after the window is shown, and the dismiss listener set in
        // initPopWindow reverses it.
        blurredBackground(0.7f);
    }

    /**
     * 背景虚化
     *
     * @param alphaValue 透明度
     */
    protected void blurredBackground(float alphaValue) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha applies to the whole activity window: 1f is fully opaque and 0.7f leaves it 70%
        // opaque, a dim rather than a real blur.
        lp.alpha = alphaValue;
        getWindow().setAttributes(lp);
    }

    /**
     * 返回：int[0]：屏幕宽度，int[1]：屏幕高度
     */
    protected int[] getDisplayWidthHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel sizes of the default display, width first and height second.
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    protected String getUserId_2() {
        // Reads the "userid" value through BaseApplication.BasePreferences rather than through
        // this activity.
        return BaseApplication.BasePreferences.getUserId();
    }
}
