// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppInit;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Settings shared by all requests: the timeout, the loading dialog shown while a request that
 * asks for one runs, and the small pool of threads the requests run on.
 */
public class Http {

    private static final Http INSTANCE = new Http();
    private final ThreadPoolExecutor executor;
    private volatile int timeoutSeconds = 30;
    private OnStartEndCreateDialog onStartEndCreateDialog;
    private Dialog dialog;

    private Http() {
        executor = new ThreadPoolExecutor(4, 4, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "zcx-http");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.prestartAllCoreThreads();
    }

    public static Http getInstance() {
        return INSTANCE;
    }

    /** Connect and read timeout of every request, in seconds. */
    public Http allTimeout(int seconds) {
        timeoutSeconds = seconds;
        return this;
    }

    public Http setOnStartEndCreateDialog(OnStartEndCreateDialog onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
        return this;
    }

    /** Dismisses the request dialog shown last, if it is still up. */
    public void dismiss() {
        dismiss(dialog);
    }

    int timeoutMillis() {
        return timeoutSeconds * 1000;
    }

    void submit(Runnable work) {
        executor.execute(work);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Creates and shows a dialog for an activity context; null when there is none to show. */
    Dialog show(Context context) {
        if (onStartEndCreateDialog == null || !(context instanceof Activity)) {
            return null;
        }
        try {
            Dialog created = onStartEndCreateDialog.create(context);
            onStartEndCreateDialog.show(created);
            dialog = created;
            return created;
        } catch (Exception e) {
            Log.e("Http", "request dialog", e);
            return null;
        }
    }

    void dismiss(Dialog shown) {
        if (shown == null) {
            return;
        }
        if (shown == dialog) {
            dialog = null;
        }
        try {
            if (shown.isShowing()) {
                if (onStartEndCreateDialog != null) {
                    onStartEndCreateDialog.dismiss(shown);
                } else {
                    shown.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e("Http", "request dialog", e);
        }
    }

    /** Request and answer texts go to the log when the application's @AppInit(log = true). */
    static void log(String message) {
        AppInit init = AppApplication.INSTANCE == null ? null : AppApplication.INSTANCE.getClass().getAnnotation(AppInit.class);
        if (init != null && init.log()) {
            Log.d("Http", message);
        }
    }

    public interface OnStartEndCreateDialog {

        void show(Dialog dialog);

        void dismiss(Dialog dialog);

        Dialog create(Context context) throws Exception;
    }
}
