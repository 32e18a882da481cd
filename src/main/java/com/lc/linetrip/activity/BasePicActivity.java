/*
 * Sets up a base screen that applies an immersive status bar with dark font and keyboard handling,
 * then requests storage-write and camera permissions with callbacks that do nothing. Subclasses
 * use the helpers to set a layout and then fill a title bar found by the titlebar id. A second
 * group of helpers manages one shared popup window: initPopWindow builds it, showPwFromBottom
 * shows it and dims the window, and dismissing it restores full opacity. The photo-path result
 * hook is overridden with no action.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gyf.barlibrary.ImmersionBar;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.activity.AppPictureActivity;
import com.zcx.helper.permission.PermissionsResultAction;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class BasePicActivity extends AppPictureActivity {
	protected String TAG = this.getClass().getSimpleName();
	private ImmersionBar mImmersBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImmersBar = ImmersionBar.with(this);
		mImmersBar.statusBarDarkFont(true)
				.keyboardEnable(true).init();

		applyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
	}

	protected void applyPermissions(String... permissions) {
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
	 * setContentView has to run first, because the title helpers look up the titlebar view inside
	 * the layout that was just set.
	 */
	protected void initContenView(int layoutRes, int titleRes) {
		setContentView(layoutRes);
		setTitleName(titleRes);
	}

	protected void initContenViewAndBack(int layoutRes, int titleRes) {
		setContentView(layoutRes);
		initTitlebarBack(titleRes);
	}

	/**
	 * The title helpers reassign this field, and it stays null until one of them has run.
	 */
	protected ViewTitle viewTitle;

	protected void initTitlebarBack(int titleRes) {
		viewTitle = (ViewTitle) findViewById(R.id.titlebar);
		viewTitle.setTitleName(titleRes);
		viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void setTitleName(int titleRes) {
		viewTitle = (ViewTitle) findViewById(R.id.titlebar);
		viewTitle.setTitleName(titleRes);
	}

	protected void setTitleName(String titleRes) {
		viewTitle = (ViewTitle) findViewById(R.id.titlebar);
		viewTitle.setTitleName(titleRes);
	}

	/**
	 * Only the latest popup is held here, since each initPopWindow call replaces it;
	 * showPwFromBottom does nothing while it is null.
	 */
	protected PopupWindow popWindow;

	protected View initPopWindow(int layout) {
		View v = LayoutInflater.from(this).inflate(layout, null);
		// The cast means the inflated layout's root has to be a ViewGroup.
		ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
		popWindow = new PopupWindow(v);
		// Because the popup is focusable, can be touched outside and has a non-null background (0
		// is a fully transparent colour), a tap outside it or a back press dismisses it, which
		// fires the listener below.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new ColorDrawable(0));
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.7 dimming that showPwFromBottom applied.
				blurredBackground(1f);
			}
		});
		return v;
	}

	protected void showPwFromBottom() {
		if (popWindow == null)
			return;
		popWindow.setAnimationStyle(R.style.PopupAnimation);
		popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		blurredBackground(.7f);
	}

	/**
	 * The alpha applies to the whole activity window: 1f is opaque and 0.7f dims it behind the
	 * popup.
	 */
	protected void blurredBackground(float alpha) {
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.alpha = alpha;
		getWindow().setAttributes(localLayoutParams);
	}

	public void onButtonClick(View v) {

	}

	@Override
	protected void resultPhotoPath(ImageView iv, String photoPath) {

	}

	/**
	 * Returns the default display's size in pixels as [width, height], for example [1080, 1920].
	 */
	protected int[] getDisplayWidthHeight() {
		int[] data = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		data[0] = screenWidth;
		data[1] = screenHeight;
		return data;
	}

	/**
	 * Subclasses read this stored user id to fill the user_id field of their requests.
	 */
	protected String getUserId_2() {
		return BaseApplication.BasePreferences.getUserId();
	}
}
