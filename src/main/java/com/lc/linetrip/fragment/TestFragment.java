/*
 * Test screen with two buttons that open OneActivity and MyListActivity through
 * startVerifyActivity. It also sets up a popup from pw_selectbz that is as wide as the display and
 * logs when dismissed, and a text view that shows Utils.getWifiMac followed by a fixed version
 * line.
 */
package com.lc.linetrip.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.MyListActivity;
import com.lc.linetrip.activity.OneActivity;
import com.lc.linetrip.util.Utils;

public class TestFragment extends BaseFragment {


    @Override
    protected int layoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Routes both buttons' clicks to onClick below.
        TestFragment.this.setBtnOnClick(R.id.btn_showcustomdialog,R.id.btn_showsystemdialog);

        popWindow = initPopWindow(R.layout.pw_selectbz);
        // Uses the first element of getDisplayWidthHeight() as the popup width; the height fits
        // its content.
        popWindow.setWidth(getDisplayWidthHeight()[0]);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.i(TAG, "onDismiss");
            }
        });

        TextView tv_mac = (TextView) rootView.findViewById(R.id.tv_mac);
        // Writes the value returned for the current activity, then append adds a newline and the
        // version text after it.
        tv_mac.setText(Utils.getWifiMac(getActivity()));
        tv_mac.append("\n V1.0.1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_showcustomdialog:
                startVerifyActivity(OneActivity.class);
                break;
            case R.id.btn_showsystemdialog:
                startVerifyActivity(MyListActivity.class);
                break;
        }
    }

}
