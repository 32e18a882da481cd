/*
 * Abstract base for the app's activities. onCreate records the activity in the activity field and
 * sets up ImmersionBar with dark status-bar text and keyboard handling. Subclasses then use its
 * helpers for the shared title bar, input checks, bottom pop-ups that dim the window while shown,
 * and runtime permissions that end in the onPermissionSuccess or onPermissionDenied hooks.
 * loginAction gates features behind a stored user id. The title-bar helpers look up fixed view
 * ids, so the subclass's layout must contain them and setContentView must already have run.
 */
package com.lc.linetrip.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.LoginActivity;
import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class BaseActivity extends AppV4Activity {

    /**
     * Distinct codes from 1 to 10. loginAction forwards whatever index it receives to
     * LoginActivity unchanged.
     */
    public static final int AINDEX_HOTEL = 10;
    public static final int AINDEX_HOME_DDF = 4;
    protected static final int AINDEX_HOME_MY = 3;
    protected static final int AINDEX_HOME_DDL = 9;
    protected static final int AINDEX_HOME_XCD = 1;
    protected static final int AINDEX_NOACTION = 6;
    protected static final int AINDEX_SHOPCART = 5;
    protected static final int AINDEX_HOME_TZ = 2;
    public static final int AINDEX_DZP = 8;
    public static final int AINDEX_DDLCM = 7;

    //    邮箱
    public static final String REGEX_EMAIL = "^[a-z0-9A-Z]([-_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * Holds the runtime subclass's simple name, not "BaseActivity".
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Paging state for subclasses: currentIndex starts at 1, totalpage at 0. Nothing in this class
     * changes them.
     */
    protected int currentIndex = 1;
    protected int totalpage;
    /**
     * Null until onCreate runs.
     */
    protected Activity activity;

    private ImmersionBar mImmersBar;

    //测试
    public List<BaseBean> getList(int size) {
        // Returns size empty BaseBean objects; a size of 0 or less gives an empty list.
        List<BaseBean> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            BaseBean demoBean = new BaseBean();
            list.add(demoBean);
        }
        return list;
    }

    //    用户id
    protected String getUserId_2() {
        // An empty string here means no user is logged in (see loginAction).
        return BaseApplication.BasePreferences.getUserId();
    }


    public static boolean isEmail(String email) {
        // Pattern.matches needs the whole string to match. The local part must start and end with
        // a letter or digit, with single "-", "_", "|" or "." between. The domain needs dotted
        // labels ending in two or more letters.
        return Pattern.matches(REGEX_EMAIL, email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        //实现状态栏图标和文字颜色的变更
        mImmersBar = ImmersionBar.with(this);
        mImmersBar.statusBarDarkFont(true)//添加此代码实现文字颜色变深变黑
                .keyboardEnable(true)
                .init();
    }

    public void showToast(String message) {
        UtilToast.show(message);
    }

    /**
     * 描述：验证手机格式.
     *
     * @return 输入格式是否正确
     */
    public boolean isPhoneNum(String phoneNum) {
        // Needs "1", then a digit from 3 to 9, then nine more digits. "13800000000" passes;
        // "12345678901" fails on its second digit.
        if (phoneNum.length() == 11 && phoneNum.matches("[1][3456789]\\d{9}")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 过滤特殊字符
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public boolean stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母、数字和汉字
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        // find() is true as soon as one character is not an ASCII letter, a digit or a CJK
        // ideograph from U+4E00 to U+9FA5. So true means str holds a disallowed character, and ""
        // gives false.
        Pattern p = Pattern.compile(regEx);
        Matcher m_2 = p.matcher(str);
        return m_2.find();
    }

    /**
     * 过滤特殊字符
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public boolean numbFilter(String str) throws PatternSyntaxException {
        // 只允许数字
        String regEx = "[^0-9]";
        // True when any non-digit is present: "12a" gives true, "123" and "" give false.
        Pattern p = Pattern.compile(regEx);
        Matcher m_2 = p.matcher(str);
        return m_2.find();
    }

    public String getText(TextView textView) {
        // Always returns the trimmed text; whitespace-only text becomes "".
        if (textView.getText().toString().trim().length() == 0) {
            return "";
        }
        return textView.getText().toString().trim();
    }


    public void setBack() {
        // The click finishes the activity and then hides the soft keyboard if a focused view still
        // holds a window token.
        findViewById(R.id.back_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    public void setBackNone() {
        findViewById(R.id.back_iv).setVisibility(View.GONE);
    }

    /**
     * setTitleName:设置Title名字. <br/>
     */
    public void setTitleName(final String name) {
        // All title helpers assume the view exists in the current layout; findViewById returns
        // null otherwise.
        findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_tv)).setText(name);
    }

    /**
     * setTitleRightNameNo:设置右边名称. <br/>
     */
    public void setTitleRightNameNo(final String name) {
        findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_right_tv)).setText(name);
    }

    /**
     * setTitleRightName:设置右边名称. <br/>
     */
    public void setTitleRightName(final String name, View.OnClickListener listener) {
        findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_right_tv)).setText(name);
        // Replaces any earlier click listener on the same view.
        findViewById(R.id.title_right_tv).setOnClickListener(listener);
    }

    /**
     * setTitleRightImg:设置右边图片. <br/>
     */
    public void setTitleRightImg(int resId, View.OnClickListener listener) {
        findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_right_iv)).setImageResource(resId);
        findViewById(R.id.title_right_iv).setOnClickListener(listener);
    }

    public void setLine() {
        // Only shows the line; no helper here hides it again.
        findViewById(R.id.title_bottom_line_tv).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * EditTextView输入限制
     *
     * @param limit
     * @return
     */
    protected InputFilter[] getInputFilter(int limit) {
        // Drops the whole inserted text when its first character is a space (hex "20"). Typing " "
        // or pasting " ab" inserts nothing; pasting "a b" is kept. Returning null accepts the
        // input unchanged.
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() > 0) {
                    char str = source.charAt(0);
                    String restr = Integer.toHexString((int) str);
                    if (restr.equals("20")) {
                        return "";
                    }
                }
                return null;
            }
        };

        // The length filter runs first and caps the field's total length at limit.
        return new InputFilter[]{new InputFilter.LengthFilter(limit), spaceFilter};
    }

    /**
     * 初始化弹出框
     *
     * @param layoutID
     * @return
     */
    protected PopupWindow initPopWindow(int layoutID) {
        PopupWindow pw;
        View popView = LayoutInflater.from(this).inflate(layoutID, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);
        // This PopupWindow constructor gives a 0 by 0 window, so callers must set a size, as
        // initPopWindowFromBototm does.
        pw = new PopupWindow(popView);
        // Focusable and outside-touchable together with a background drawable (a fully transparent
        // colour) let a touch outside the pop-up dismiss it.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Every dismissal, including an outside tap, restores full opacity and undoes the 0.7 dim
        // set in showPwFromBottom.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurredBackground(1.0f);
            }
        });

        return pw;
    }

    /**
     * 底部进入的PopupWindow
     *
     * @param layoutID
     * @return
     */
    protected PopupWindow initPopWindowFromBototm(int layoutID) {
        PopupWindow pw = initPopWindow(layoutID);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return pw;
    }

    /**
     * 弹出框从底部弹出
     *
     * @param pw
     */
    protected void showPwFromBottom(PopupWindow pw) {
        if (pw == null) return;

        pw.setAnimationStyle(R.style.PopupAnimation);
        // Anchored to the decor view at the bottom centre, then the rest of the window drops to
        // 70% opacity.
        pw.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        blurredBackground(0.7f);
    }

    /**
     * 背景变暗
     *
     * @param alpha
     */
    protected void blurredBackground(float alpha) {
        // Changes the whole window's alpha; no blur is applied.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    protected void applyPermissions(String... permissions) {
        // Below API 23 permissions are granted at install time, so success is reported at once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
//                判断给定权限是否被授权
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }

            // If every permission is already granted, no dialog is shown. Otherwise only the
            // missing ones are requested, with request code 1.
            if (deniedPermissions.isEmpty()) {
                onPermissionSuccess();
            } else {
//                动态申请权限
                ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
            }
        } else {
            onPermissionSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not checked, so any permission result in this activity reaches these
        // hooks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied. One denial
        // among several also counts as denied.
        if (grantResults.length > 0) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                onPermissionSuccess();
            } else {
                onPermissionDenied();
            }
        } else {
            onPermissionDenied();
        }
    }

    /**
     * Empty by default; subclasses override it to continue after permissions are granted.
     */
    protected void onPermissionSuccess() {

    }

    protected void onPermissionDenied() {
        UtilToast.show(R.string.to_permissondenied);
    }

    protected boolean loginAction(int index) {
        // Only the empty string sends the user to LoginActivity and returns false. A null id
        // returns true.
        if ("".equals(getUserId_2())) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("index", index);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 打开地图界面 请求的权限
     */
    protected void permissionLocationMap() {
        // Goes through applyPermissions, so the result arrives in onPermissionSuccess or
        // onPermissionDenied.
        applyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * No-op default.
     */
    public void onButtonClick(View v) {
    }
}
