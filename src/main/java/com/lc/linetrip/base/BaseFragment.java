/*
 * Fragment counterpart of BaseActivity's pop-up, user-id and title-bar helpers. Every title helper
 * works through getView(), so it must be called after the fragment's view exists and while it
 * still does. The layout must contain the shared title ids. Pop-ups inflate from, and dim, the
 * host activity's window, so the fragment must be attached. Permission requests go through the
 * inherited permission() with empty callbacks, so their outcome reaches no code here.
 */
package com.lc.linetrip.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.permission.PermissionsResultAction;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class BaseFragment extends AppV4Fragment {

    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void applyPermissions(String... permissions) {
        // Neither callback does anything, so a grant or denial triggers nothing. BaseActivity, by
        // contrast, has overridable hooks.
        permission(permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    /**
     * 底部进入的PopupWindow
     *
     * @param layoutID
     * @return
     */
    protected PopupWindow initPopWindowFromBototm(int layoutID) {
        // Sets full width and content height; there is no show helper here, so the caller shows
        // the window and dims the background itself.
        PopupWindow pw = initPopWindow(layoutID);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return pw;
    }

    /**
     * 初始化弹出框
     *
     * @param layoutID
     * @return
     */
    protected PopupWindow initPopWindow(int layoutID) {
        PopupWindow pw;
        // getActivity() must be non-null, so the fragment has to be attached when this runs.
        View popView = LayoutInflater.from(getActivity()).inflate(layoutID, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);
        pw = new PopupWindow(popView);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Restores full opacity on dismissal. If this happens after the fragment is detached,
        // getActivity() in blurredBackground returns null.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurredBackground(1.0f);
            }
        });
        return pw;
    }

    protected void blurredBackground(float alpha) {
        // Changes the alpha of the host activity's whole window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    protected String getUserId() {
        // Returns the same stored id as BaseActivity.getUserId_2; an empty string means no user is
        // logged in.
        return BaseApplication.BasePreferences.getUserId();
    }

    /**
     * 显示标题下方的分割线
     */
    public void setVisibleLine() {
        // getView() is null before onCreateView returns and after the view is destroyed.
        getView().findViewById(R.id.title_bottom_line_tv).setVisibility(View.VISIBLE);
    }

    public void setBack() {
        getView().findViewById(R.id.back_iv).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment, then hides the
                // keyboard if a focused view still has a window token.
                getActivity().finish();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * setTitleName:设置Title名字. <br/>
     */
    public void setTitleName(final String name) {
        // Fails if the fragment's layout lacks title_tv.
        getView().findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.title_tv)).setText(name);
    }

    /**
     * setTitleRightNameNo:设置右边名称. <br/>
     */
    public void setTitleRightNameNo(final String name) {
        getView().findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.title_right_tv)).setText(name);
    }

    /**
     * setTitleRightName:设置右边名称. <br/>
     */
    public void setTitleRightName(final String name, View.OnClickListener listener) {
        getView().findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.title_right_tv)).setText(name);
        // Replaces any earlier click listener on this view.
        getView().findViewById(R.id.title_right_tv).setOnClickListener(listener);
    }

    /**
     * setTitleRightImg:设置右边图片. <br/>
     */
    public void setTitleRightImg(int resId, View.OnClickListener listener) {
        getView().findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
        ((ImageView) getView().findViewById(R.id.title_right_iv)).setImageResource(resId);
        // Replaces any earlier click listener on the right-hand image.
        getView().findViewById(R.id.title_right_iv).setOnClickListener(listener);
    }
}
