/*
 * Builds a screen that lists the SSID and BSSID of each Wi-Fi scan result in one text view and
 * fills four rows of text views from a fixed sample list. On Android M and later it first asks for
 * location, phone-state, storage and settings permissions. A bottom popup built in onCreate is
 * shown when the button is clicked. onCreate runs in order: the layout first, since every
 * findViewById and the popup depend on it, then the scan listing, then initYC, which hands each
 * row to fillYcData.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.UtilPermission;

import java.util.Arrays;
import java.util.List;

public class MyNormalizeViewActivity extends BaseActivity {
  /**
   * Built once in onCreate and reused on every button click rather than rebuilt per click.
   */
  private PopupWindow popWindow;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initContenViewAndBack(R.layout.activity_normalize, R.string.normalize);

    // Runtime permission requests exist only from API 23 (M); older devices grant permissions at
    // install time, so the call is skipped there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      UtilPermission.Permission(this, Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
          Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_SETTINGS);
    }

    popWindow = initPopWindow(R.layout.pw_selectbz);
    popWindow.setWidth(getDisplayWidthHeight()[0]);
    popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        Log.i(TAG, "onDismiss");
      }
    });

    TextView tv = (TextView) findViewById(R.id.tv);
    WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    // getScanResults returns the last completed scan and no scan is started here, so the list may
    // be empty or stale; when it is empty the loop appends nothing.
    List<ScanResult> wifiList = wifiManager.getScanResults();
    Log.e(TAG, "wifiList.size()", wifiList.size());
    for (int i = 0; i < wifiList.size(); i++) {
      ScanResult scanResult = wifiList.get(i);
      // Each network adds two lines, e.g. a result with SSID "home" appends "SSID:home" followed
      // by its BSSID line.
      tv.append("SSID:" + scanResult.SSID + "\n");
      tv.append("BSSID:" + scanResult.BSSID + "\n");
      Log.d("dada", "bssid=" + scanResult.BSSID + " ssid:" + scanResult.SSID);
    }
    initYC();
  }

  @Override public void onButtonClick(View v) {
    switch (v.getId()) {
      case R.id.btn:
        showPwFromBottom(popWindow);
        break;
    }
  }

  /**
   * Looks up four rows of nine text views and passes each row's views in display order, because
   * fillYcData pairs view i with list entry i.
   */
  private void initYC() {
    TextView tvt3_1 = (TextView) findViewById(R.id.tv_t3_1);
    TextView tvt3_2 = (TextView) findViewById(R.id.tv_t3_2);
    TextView tvt3_3 = (TextView) findViewById(R.id.tv_t3_3);
    TextView tvt3_4 = (TextView) findViewById(R.id.tv_t3_4);
    TextView tvt3_5 = (TextView) findViewById(R.id.tv_t3_5);
    TextView tvt3_6 = (TextView) findViewById(R.id.tv_t3_6);
    TextView tvt3_7 = (TextView) findViewById(R.id.tv_t3_7);
    TextView tvt3_8 = (TextView) findViewById(R.id.tv_t3_8);
    TextView tvt3_9 = (TextView) findViewById(R.id.tv_t3_9);

    TextView tvcjyl_2_2 = (TextView) findViewById(R.id.tvcjyl_2_2);
    TextView tvcjyl_2_3 = (TextView) findViewById(R.id.tvcjyl_2_3);
    TextView tvcjyl_2_4 = (TextView) findViewById(R.id.tvcjyl_2_4);
    TextView tvcjyl_2_5 = (TextView) findViewById(R.id.tvcjyl_2_5);
    TextView tvcjyl_2_6 = (TextView) findViewById(R.id.tvcjyl_2_6);
    TextView tvcjyl_2_7 = (TextView) findViewById(R.id.tvcjyl_2_7);
    TextView tvcjyl_2_8 = (TextView) findViewById(R.id.tvcjyl_2_8);
    TextView tvcjyl_2_9 = (TextView) findViewById(R.id.tvcjyl_2_9);
    TextView tvcjyl_2_10 = (TextView) findViewById(R.id.tvcjyl_2_10);

    TextView tvcjyl_3_2 = (TextView) findViewById(R.id.tvcjyl_3_2);
    TextView tvcjyl_3_3 = (TextView) findViewById(R.id.tvcjyl_3_3);
    TextView tvcjyl_3_4 = (TextView) findViewById(R.id.tvcjyl_3_4);
    TextView tvcjyl_3_5 = (TextView) findViewById(R.id.tvcjyl_3_5);
    TextView tvcjyl_3_6 = (TextView) findViewById(R.id.tvcjyl_3_6);
    TextView tvcjyl_3_7 = (TextView) findViewById(R.id.tvcjyl_3_7);
    TextView tvcjyl_3_8 = (TextView) findViewById(R.id.tvcjyl_3_8);
    TextView tvcjyl_3_9 = (TextView) findViewById(R.id.tvcjyl_3_9);
    TextView tvcjyl_3_10 = (TextView) findViewById(R.id.tvcjyl_3_10);

    TextView tvcjyl_4_2 = (TextView) findViewById(R.id.tvcjyl_4_2);
    TextView tvcjyl_4_3 = (TextView) findViewById(R.id.tvcjyl_4_3);
    TextView tvcjyl_4_4 = (TextView) findViewById(R.id.tvcjyl_4_4);
    TextView tvcjyl_4_5 = (TextView) findViewById(R.id.tvcjyl_4_5);
    TextView tvcjyl_4_6 = (TextView) findViewById(R.id.tvcjyl_4_6);
    TextView tvcjyl_4_7 = (TextView) findViewById(R.id.tvcjyl_4_7);
    TextView tvcjyl_4_8 = (TextView) findViewById(R.id.tvcjyl_4_8);
    TextView tvcjyl_4_9 = (TextView) findViewById(R.id.tvcjyl_4_9);
    TextView tvcjyl_4_10 = (TextView) findViewById(R.id.tvcjyl_4_10);

    // Nine entries match the nine views per row; the two trailing empty strings hide the last two
    // views of every row, e.g. tv_t3_8 and tv_t3_9, or tvcjyl_2_9 and tvcjyl_2_10.
    List<String> temp = Arrays.asList("123", "456", "789", "012", "234", "567", "678", "", "");

    // All four names refer to the same list object, so every row shows identical values.
    List<String> t3_1 = temp;
    List<String> cjyl_2_2 = temp;
    List<String> cjyl_3_2 = temp;
    List<String> cjyl_4_2 = temp;

    fillYcData(t3_1, tvt3_1, tvt3_2, tvt3_3, tvt3_4, tvt3_5, tvt3_6, tvt3_7, tvt3_8, tvt3_9);
    fillYcData(cjyl_2_2, tvcjyl_2_2, tvcjyl_2_3, tvcjyl_2_4, tvcjyl_2_5, tvcjyl_2_6, tvcjyl_2_7, tvcjyl_2_8,
        tvcjyl_2_9, tvcjyl_2_10);
    fillYcData(cjyl_3_2, tvcjyl_3_2, tvcjyl_3_3, tvcjyl_3_4, tvcjyl_3_5, tvcjyl_3_6, tvcjyl_3_7, tvcjyl_3_8,
        tvcjyl_3_9, tvcjyl_3_10);
    fillYcData(cjyl_4_2, tvcjyl_4_2, tvcjyl_4_3, tvcjyl_4_4, tvcjyl_4_5, tvcjyl_4_6, tvcjyl_4_7, tvcjyl_4_8,
        tvcjyl_4_9, tvcjyl_4_10);
  }

  /**
   * Pairs list entry i with view i: an empty entry hides the view with GONE, and any other entry
   * shows the view and sets its text. An empty list returns early and leaves the views as laid
   * out. A list shorter than the view count throws IndexOutOfBoundsException at the first missing
   * index. The catch only prints it, so views before that index are already updated and the rest
   * keep their previous state.
   */
  private void fillYcData(List<String> t3_1, TextView... tvt3_1) {
    try {
      if (t3_1.isEmpty()) return;
      for (int i = 0; i < tvt3_1.length; i++) {
        if (t3_1.get(i).isEmpty()) {
          tvt3_1[i].setVisibility(View.GONE);
        } else {
          tvt3_1[i].setVisibility(View.VISIBLE);
          tvt3_1[i].setText(t3_1.get(i));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
