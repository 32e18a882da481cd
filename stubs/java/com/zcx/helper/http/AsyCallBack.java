// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.http;

/**
 * A request's answer, on the main thread: onSuccess (the 4-argument form, which by default calls
 * the 3-argument one) or onFail, then always onEnd. toast is the request's TOAST or an error text,
 * what and extra are the values given to execute.
 */
public class AsyCallBack<T> {

    public void onSuccess(String toast, int what, T t) throws Exception {
    }

    public void onSuccess(String toast, int what, Object extra, T t) throws Exception {
        onSuccess(toast, what, t);
    }

    public void onFail(String toast, int what) throws Exception {
    }

    public void onEnd(String toast, int what) throws Exception {
    }
}
