// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.app.AppCallBackRegistry;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.permission.PermissionsResultAction;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * Base fragment: its view is layoutId() (none for 0), scaled, with the @BoundView fields bound;
 * permissions go through the host AppV4Activity.
 */
public class AppV4Fragment extends Fragment {

    protected int layoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId(), container, false);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        }
        BoundViewHelper.bind(this, view);
        return view;
    }

    public void permission(String[] permissions, PermissionsResultAction action) {
        ((AppV4Activity) getActivity()).permission(permissions, action);
    }

    public void startVerifyActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    public void startVerifyActivity(Class<?> activityClass, Intent intent) {
        intent.setClass(getActivity(), activityClass);
        startActivity(intent);
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        AppCallBackRegistry.put(this, appCallBack);
    }

    public <T extends AppCallBack> T getAppCallBack(Class<?> ownerClass) {
        return AppCallBackRegistry.get(ownerClass);
    }

    @Override
    public void onDestroy() {
        AppCallBackRegistry.remove(this);
        super.onDestroy();
    }
}
