/*
 * Application class that sets up the app's shared services when the process starts. It configures
 * logging, the Glide helper, a preferences store named "LINETRIP", two database helpers, a WeChat
 * pay handler, Fresco, push messaging and the shared HTTP client. The preferences object and pay
 * handler live in static fields, so other classes can reach them once onCreate has run.
 * attachBaseContext installs MultiDex before onCreate is called. The HTTP client gets a timeout
 * value of 60 and a factory that builds, shows and dismisses a LoadingDialog around requests.
 */
package com.lc.linetrip;

import android.app.Dialog;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lc.linetrip.db.Base2DB;
import com.lc.linetrip.db.BaseDB;
import com.lc.linetrip.dialog.LoadingDialog;
import com.lc.linetrip.payaction.WXPayAction;
import com.lc.linetrip.util.Log;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppInit;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.Http;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@AppInit(log = false,name = "LINETRIP")
public class BaseApplication extends AppApplication {
    /**
     * Static so any screen can read stored user data as BaseApplication.BasePreferences; it stays
     * null until onCreate assigns it.
     */
    public static BasePreferences BasePreferences;
    private BaseDB baseDB;
    /**
     * Static handle to the pay handler, built with the application context; it is null before
     * onCreate.
     */
    public static WXPayAction wxPayAction;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.setDebugOn(true);
        GlideLoader.getInstance().init(R.mipmap.zhanwei6);
        BasePreferences = new BasePreferences("LINETRIP");
        baseDB = new BaseDB();
        // The instance is not kept, so only the work done in its constructor matters.
        new Base2DB();
        wxPayAction = new WXPayAction(this);

          Fresco.initialize(this);

        // Runs during application start, before any activity is shown.
        closeAndroidPDialog();

        Http.getInstance()
                .allTimeout(60);

        Http.getInstance()
                .setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog() {
                    @Override
                    public void show(Dialog dialog) {
                        dialog.show();
                    }

                    @Override
                    public void dismiss(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public Dialog create(Context context) throws Exception {
                        return new LoadingDialog(context);
                    }
                });


        // Push SDK debug output is off, even though the app's own Log was switched on above.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex needs the base context, so it must follow super.attachBaseContext and run
        // before onCreate.
        MultiDex.install(this);
    }

    /**
     * android 9.0 黑灰名单隐藏 方法适配
     */
    private void closeAndroidPDialog() {
        // Only loads the parser's inner class and makes its String constructor accessible; nothing
        // is instantiated. Any failure is printed so startup continues.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the ActivityThread instance through its static accessor (so invoke takes null)
            // and sets mHiddenApiWarningShown to true. Reflection failures, such as a missing
            // method or field on other Android versions, are caught and printed.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");//获取currentActivityThread 这个静态方法
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);//获取currentActivityThread 这个对象
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");//获取指定对象中的 指定属性
            mHiddenApiWarningShown.setAccessible(true);//设置权限
            mHiddenApiWarningShown.setBoolean(activityThread, true);//设置 属性值 修改 mHiddenApiWarningShown 的值 绕开弹框。
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
