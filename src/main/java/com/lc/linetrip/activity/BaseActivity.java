/*
 * Base for the app's screens. It sets up an immersive status bar with dark icons and wires the
 * shared title bar. It also offers helpers that subclasses call for forms, pop-up windows, banner
 * navigation, runtime permissions, login checks and web views. Permissions work as a two-step
 * hook: applyPermissions either calls onPermissionSuccess at once or asks the system, and
 * onRequestPermissionsResult then calls onPermissionSuccess or onPermissionDenied, which
 * subclasses override. Pop-ups dim the window to 0.7 alpha when shown from the bottom and restore
 * full alpha on dismiss.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：对Activity的Base
 */
public class BaseActivity extends AppV4Activity {
    protected ViewTitle viewTitle;
    /**
     * Runtime class name, so log lines from subclasses carry their own name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Page counter for paged lists, starting at 1; subclasses reset it on refresh.
     */
    protected int currentIndex = 1;
    /**
     * Last page number reported for a paged list; zero until a page arrives.
     */
    protected int totalpage;
    /**
     * Index codes given to loginAction, which passes them to LoginActivity under the "index"
     * extra.
     */
    public static final int AINDEX_DDLCM = 7;
    public static final int AINDEX_DZP = 8;
    protected static final int AINDEX_HOME_MY = 3;
    protected static final int AINDEX_HOME_XCD = 1;
    protected static final int AINDEX_HOME_TZ = 2;
    public static final int AINDEX_HOME_DDF = 4;
    protected static final int AINDEX_SHOPCART = 5;
    protected static final int AINDEX_HOME_SHOP = 11;
    protected static final int AINDEX_NOACTION = 6;
    protected static final int AINDEX_HOME_DDL = 9;
    public static final int AINDEX_HOTEL = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keyboardEnable lets the window adjust when the soft keyboard opens.
        mImmersBar = ImmersionBar.with(this);
        mImmersBar.statusBarDarkFont(true).keyboardEnable(true)
                .init();

    }

    /**
     * Sets a title with no back button; the layout must contain a view with id titlebar.
     */
    protected void initContenView(int layoutResID, int titleName) {
        setContentView(layoutResID);
        setTitleName(titleName);
    }

    /**
     * Content is set first because the title bar lookup searches the current layout.
     */
    protected void initContenViewAndBack(int layoutResID, int titleName) {
        setContentView(layoutResID);
        initTitlebarBack(titleName);
    }

    protected void initTitlebarBack(int titleName) {
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(titleName);
        viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                Utils.hideSoftInput((Activity) context);
                finish();
            }
        });
    }

    protected void setTitleName(int text) {
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(text);
    }

    protected void setTitleName(String text) {
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(text);
    }

    /**
     * viewTitle must already be set by one of the init or setTitleName methods, or this call
     * fails.
     */
    protected void setTitleRightText(int resid, View.OnClickListener onClickListener) {
        TextView textView = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        textView.setText(resid);
        textView.setOnClickListener(onClickListener);
    }

    /**
     * 检查edittext是否为空
     */
    protected String[] checkEditTextEmpty(int... resIds) {
        // Returns the trimmed texts in id order, or null after a toast at the first empty field.
        // For example, ids (a, b) with b blank give null, not a partial array. Each id must be an
        // EditText or the cast fails.
        String[] r = new String[resIds.length];
        for (int i = 0; i < r.length; i++) {
            r[i] = ((EditText) findViewById(resIds[i])).getText().toString().trim();
            if (TextUtils.isEmpty(r[i])) {
                UtilToast.show(R.string.to_notnull);
                r = null;
                break;
            }
        }
        return r;
    }

    /**
     * 非全屏
     */
    protected PopupWindow initPopWindow(int resView) {
        // Inflated without a parent, so the screen helper scales it directly.
        View content = LayoutInflater.from(this).inflate(resView, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) content);
        PopupWindow popupWindow = new PopupWindow(content);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the window on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming whenever the window closes, by any path.
                blurredBackground(1f);
            }
        });
        return popupWindow;
    }

    protected PopupWindow initPopWindowFromBototm(int resView) {
        PopupWindow popupWindow = initPopWindow(resView);
        // A PopupWindow built from a view alone has zero size, so width and height must be set
        // before showing.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return popupWindow;
    }

    /**
     * 从底部弹出
     */
    protected void showPwFromBottom(PopupWindow popupWindow) {
        // A null window is ignored, so callers can pass one not yet built.
        if (popupWindow == null) return;
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims after showing; the dismiss listener from initPopWindow restores alpha, so a window
        // not built there leaves the screen dim.
        blurredBackground(0.7f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    protected void blurredBackground(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 1 is fully opaque; lower values let what is behind the window show through.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 获取设备尺寸
     */
    protected int[] getDisplayWidthHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height in pixels of the default display.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }


    /**
     * userId
     */
    protected String getUserId_2() {

        return BaseApplication.BasePreferences.getUserId();
    }


    protected void bannerStartActivity(Context context, BannerMod bannerMod) {
        Intent intent;
        // Types: 1 opens a web page with the banner url, 2 a route, 3 goods and 4 a hotel, each by
        // mapid; any other type does nothing.
        switch (bannerMod.type) {
            case 1:
                intent = new Intent(context, MyWebviewActivity.class);
                intent.putExtra("title", "公告详情");
                intent.putExtra("url", bannerMod.url);
                startActivity(intent);
                break;
            case 2://游线
                intent = new Intent(context, RouteDetailActivity.class);
                intent.putExtra("id", bannerMod.mapid);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(context, GoodsDetails2Activity.class);
                intent.putExtra("id", bannerMod.mapid);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(context, HotelDetailsActivity.class);
                intent.putExtra("id", bannerMod.mapid);
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    /**
     * 申请权限
     */
    protected void applyPermissions(String... permissions) {
        // Below API 23 permissions are granted at install, so success is reported at once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> request = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    request.add(permission);
                }
            }
            if (request.isEmpty()) {
                // Every permission is already granted: no dialog, success right away.
                onPermissionSuccess();
            } else {
                // Request code 1 is fixed, and the result handler does not check it.
                ActivityCompat.requestPermissions(this, request.toArray(new String[request.size()]), 1);
            }
        } else {
            onPermissionSuccess();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and it is treated as denied.
        if (grantResults.length > 0) {
            boolean success = true;
            for (int result : grantResults) {
                // -1 is PackageManager.PERMISSION_DENIED; a single denial fails the whole set.
                if (result == -1) {
                    success = false;
                    break;
                }
            }
            if (success) {
                onPermissionSuccess();
            } else {
                onPermissionDenied();
            }
        } else {
            onPermissionDenied();
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onPermissionSuccess() {
    }

    protected void onPermissionDenied() {
        UtilToast.show(R.string.to_permissondenied);
    }

    /**
     * 申请定位权限
     */
    protected void permissionLocationMap() {
        applyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Caps input at count characters and drops any insertion whose first character is a space.
     */
    protected InputFilter[] getInputFilter(int count) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive as an empty source; returning null keeps the edit unchanged.
                if (source.length() <= 0)
                    return null;
                // Only the first inserted character is checked: typing a single space is blocked,
                // but pasting "a b" keeps its space.
                String character = Integer.toHexString(source.charAt(0));
                if (character.equals("20"))//禁止空格
                {
                    return "";
                } else {
                    return null;
                }
            }
        };
        return new InputFilter[]{new InputFilter.LengthFilter(count), filter};
    }

    /**
     * 检查登录
     */
    protected boolean loginAction(int index) {
        // An empty id means not logged in. The index goes to LoginActivity, and false tells the
        // caller to stop its action.
        if ("".equals(getUserId_2())) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("index", index);
            startActivity(intent);
            return false;
        } else {
            return true;
        }

    }

    public void onButtonClick(View v) {

    }

    private ImmersionBar mImmersBar;

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(WebView webView, String url) {
        // A null or empty url leaves the WebView untouched.
        if (!TextUtils.isEmpty(url)) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            // 修改https不能加载http图片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load http images.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    handler.cancel();
                }
            });

            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
            Log.e("BaseActivity", "url :" + url.trim());
        }


    }

    /**
     * Opens MyWebviewActivity with the same title and url extras that banner type 1 uses.
     */
    protected void startWebviewActivity(String title, String url) {
        Intent intent = new Intent(context, MyWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
