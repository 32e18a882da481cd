/*
 * Shared base for the app's fragments. It caches the root view once the activity is created, then
 * uses it to set titles, wire clicks and anchor bottom pop-ups. It also turns banner taps, login
 * checks and web pages into activity intents. Showing a pop-up dims the host window to 0.7 alpha,
 * and the dismiss listener added by initPopWindow restores 1.0. Helpers that read rootView need
 * onActivityCreated to have run first.
 */
package com.lc.linetrip.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.GoodsDetails2Activity;
import com.lc.linetrip.activity.HotelDetailsActivity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.MyWebviewActivity;
import com.lc.linetrip.activity.RouteDetailActivity;
import com.lc.linetrip.activity.VoteWebviewActivity;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.permission.PermissionsResultAction;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 所有页面的基类Fragment
 *
 */
public class BaseFragment extends AppV4Fragment implements View.OnClickListener {

    /** log标识 */
    protected final  String TAG = getClass().getSimpleName();    	
    /**主页面任务栏fragment索引*/
    protected static final int AINDEX_SHOPCART=5;
    protected PopupWindow popWindow;
    protected ViewTitle viewTitle;
    protected View rootView;
    
    @Override
    protected int layoutId() {
        return 0;
    }
    
    @Override
    public void onClick(View v) {}    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// setTitleName, setBtnOnClick and the no-argument showPwFromBottom dereference rootView,
    	// so calling them before this line fails on null.
    	rootView = getView();
    }

    @SuppressWarnings("unused")
	protected void startActivityPutExtra(Class<?> clz, String extraName, int extraValue){
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtra(extraName, extraValue);
        startActivity(intent);
    }

    /**设置标题*/
    protected void setTitleName(int stringId){
    	// Looks up the title bar on every call and keeps it in viewTitle for later use.
    	viewTitle = (ViewTitle) rootView.findViewById(R.id.titlebar);
    	viewTitle.setTitleName(stringId);
   }
    /**设置标题*/
    protected void setTitleName(String name){
        viewTitle = (ViewTitle) rootView.findViewById(R.id.titlebar);
        viewTitle.setTitleName(name);
   }
    
    /**设置业务单击事件*/
    protected void setBtnOnClick(int ...resIds) {
    	// Each id must resolve to a view inside rootView, and every matched view reports to this
    	// fragment's onClick.
    	for (int id : resIds) {
    		View vw = rootView.findViewById(id);
    		vw.setOnClickListener(this);
		} 
    }

    protected PopupWindow initPopWindow(int layoutId){
    	View view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup)view));
        // PopupWindow(View) starts with zero width and height, so callers must set a size, as
        // initPopWindowFromBototm does.
        PopupWindow pw = new PopupWindow(view);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // A non-null background, here fully transparent, is what lets outside touches dismiss the
        // window on older Android versions.
        pw.setBackgroundDrawable(dw);
        // Undoes the 0.7 dimming applied by showPwFromBottom whenever the pop-up closes.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override public void onDismiss() {blurredBackground(1.0f);}
		});
        return pw;
    }
    protected PopupWindow initPopWindowFromBototm(int layoutId){
    	PopupWindow pw = initPopWindow(layoutId);
    	pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return pw;
    }
    
    protected void blurredBackground(float bgAlpha){
    	WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Alpha applies to the whole activity window: 1.0 is opaque and 0.7 dims it.
        params.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(params);
    }
    
    protected int[] getDisplayWidthHeight(){
    	DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returns {width, height} in pixels, in that order.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
    
    protected void applyPermissions(String... permissions){
		// Both callbacks are empty, so the request is made but its result is ignored.
		permission(permissions, new PermissionsResultAction() {
			@Override public void onGranted() {}
			@Override public void onDenied(String permission) {}
		});
    }
    protected void showPwFromBottom(PopupWindow pw){
    	if (pw == null) {
    		return;
    	}
    	pw.setAnimationStyle(R.style.PopupAnimation);
		// Anchored to the activity's decor view, while the no-argument overload uses the popWindow
		// field and rootView.
		pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		blurredBackground(0.7f);
    }   
    protected void showPwFromBottom(){
    	if (popWindow == null) {
    		return;
    	}
    	popWindow.setAnimationStyle(R.style.PopupAnimation);
    	popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    	blurredBackground(0.7f);
    }
    
    protected String getUserId(){
    	return BaseApplication.BasePreferences.getUserId();
    }
    
    protected void bannerStartActivity(Context context, BannerMod mod){
    	// Maps mod.type to a screen. Types 1 and 20 pass mod.url (type 1 adds a fixed title).
    	// Types 2, 3 and 4 pass mod.mapid as "id" to the route, goods and hotel pages. Any other
    	// type does nothing. For example, type 3 with mapid "12" opens GoodsDetails2Activity with
    	// id "12".
    	switch (mod.type) {
		case 1: {
			Intent it = new Intent(context, MyWebviewActivity.class);
			it.putExtra("title", "公告详情");
			it.putExtra("url", mod.url);
			startActivity(it);
		}
		break;
		case 2: {
			Intent it = new Intent(context, RouteDetailActivity.class);
			it.putExtra("id", mod.mapid);
			startActivity(it);
		}
		break;
		case 3: {
			Intent it = new Intent(context, GoodsDetails2Activity.class);
			it.putExtra("id", mod.mapid);
			startActivity(it);
		}
		break;
		case 4: {
			Intent it = new Intent(context, HotelDetailsActivity.class);
			it.putExtra("id", mod.mapid);
			startActivity(it);
		}
		break;
		case 20: {
			Intent it = new Intent(context, VoteWebviewActivity.class);
			it.putExtra("url", mod.url);
			startActivity(it);
		}
		break;
		}
    }

    protected boolean loginAction(int msgIndex){
    	// An empty stored user id opens LoginActivity with msgIndex as "index" and returns false,
    	// so callers can stop. Otherwise it returns true.
    	if ("".equals(getUserId())) {
    		Intent it = new Intent(getActivity(), LoginActivity.class);
    		it.putExtra("index", msgIndex);
    		startActivity(it);
    		return false;
    	}
    	return true;
    }
    
	protected void startWebviewActivity(String title, String url) {
		Intent it = new Intent(getActivity(), MyWebviewActivity.class);
		it.putExtra("title", title);
		it.putExtra("url", url); 
		Log.e("url", "=" +url);
		startActivity(it);
	}
    protected boolean emptyCheck(String ...params){
    	// Returns true as soon as one argument is null or empty. For example, emptyCheck("a", "")
    	// gives true, and a call with no arguments gives false.
    	boolean flag = false;
    	for (String param : params) {
    		if (TextUtils.isEmpty(param)){
    			flag = true;
    			break;
			}
		}
    	return flag;
    }
}
