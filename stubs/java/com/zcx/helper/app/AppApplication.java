// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.zcx.helper.util.UtilFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The application: INSTANCE, the list of open activities, and the app folder named by @AppInit. */
public class AppApplication extends Application {

    public static AppApplication INSTANCE;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        INSTANCE = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** Finishes every open activity of the given classes. */
    public void finishActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public boolean hasActivity(Class<?> activityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    /** The newest open activity, else this application. */
    public Context getTopContext() {
        return activities.isEmpty() ? this : activities.get(activities.size() - 1);
    }

    /** External storage / the @AppInit name. */
    public String getAppFolder() {
        AppInit init = getClass().getAnnotation(AppInit.class);
        String name = init == null || init.name().length() == 0 ? getPackageName() : init.name();
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + name;
    }

    /** Creates the app folder (the storage permission granted), then calls onSuccess. */
    public void initAppRoot(Activity activity, OnAppRootCallBack callBack) {
        if (UtilFile.createPathFile(getAppFolder())) {
            callBack.onSuccess();
        } else {
            Log.w("AppApplication", "cannot create " + getAppFolder());
        }
    }

    public interface OnAppRootCallBack {
        void onSuccess();
    }
}
