// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.fragment.navigation;

/** Told which fragment is shown now, with its index in the addFragment order. */
public interface OnNavigationChangeCallBack {

    void onNavigationChange(Object fragment, int index);
}
