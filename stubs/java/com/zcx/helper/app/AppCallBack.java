// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.app;

/** Marks an object a screen registers with setAppCallBack so that other screens can reach it. */
public interface AppCallBack {
}
