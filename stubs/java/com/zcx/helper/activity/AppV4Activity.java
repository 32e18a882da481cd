// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.app.AppCallBackRegistry;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.permission.PermissionsResultAction;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: setContentView scales the layout and binds the @BoundView fields; call backs
 * registered for other screens; runtime permissions with a PermissionsResultAction.
 */
public class AppV4Activity extends FragmentActivity {

    private static final int PERMISSION_REQUEST = 7004;
    protected Context context = this;
    private PermissionsResultAction permissionAction;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (content instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) content);
        }
        BoundViewHelper.bind(this, getWindow().getDecorView());
    }

    public void startVerifyActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void startVerifyActivity(Class<?> activityClass, Intent intent) {
        intent.setClass(this, activityClass);
        startActivity(intent);
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        AppCallBackRegistry.put(this, appCallBack);
    }

    /** The call back registered by the open screen of the given class, or null. */
    public <T extends AppCallBack> T getAppCallBack(Class<?> ownerClass) {
        return AppCallBackRegistry.get(ownerClass);
    }

    /** Asks for the permissions not yet granted; action hears the outcome. */
    public void permission(String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
        } else {
            permissionAction = action;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionAction == null) {
            return;
        }
        PermissionsResultAction action = permissionAction;
        permissionAction = null;
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                action.onDenied(permissions[i]);
            }
        }
        if (granted) {
            action.onGranted();
        }
    }

    @Override
    protected void onDestroy() {
        AppCallBackRegistry.remove(this);
        super.onDestroy();
    }
}
