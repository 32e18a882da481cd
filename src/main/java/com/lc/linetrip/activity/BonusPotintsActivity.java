/*
 * Shows rights figures for two tabs, "1" and "2", all loaded through one reused request object.
 * Each tab's response is cached in its own field, so switching back to a tab redraws it from the
 * cache instead of fetching again. A response carries the tab number as its type: it is always
 * stored under that tab, but it is drawn only if that tab is still selected. The operation button
 * opens MyRightOperateActivity with the selected tab's feedback value, and any return from that
 * screen triggers a fresh fetch for the current tab.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.MyRightsAsyPost;
import com.lc.linetrip.model.RightsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class BonusPotintsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sets the request type of the next request. A response is filed under the tab that
     * requested it.
     */
    String selectType = "1";
    TextView tvTab1, tvTab2, tvHkd, tvPinNum, tvPointsNum, tvOperation, tvAmount;
    RelativeLayout rl_tab1, rl_tab2;
    View vTab1, vTab2;
    /**
     * These are the caches for tab "1" and tab "2". Each stays null until that tab's first
     * successful response, and only onSuccess fills them.
     */
    RightsMod rightsShopMod, rightTravelMod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myright, R.string.my_right);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        vTab1 = findViewById(R.id.v_tab1);
        vTab2 = findViewById(R.id.v_tab2);
        rl_tab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
        rl_tab2 = (RelativeLayout) findViewById(R.id.rl_tab2);
        tvHkd = (TextView) findViewById(R.id.tv_hkd);
        tvOperation = (TextView) findViewById(R.id.tv_operation);
        tvPinNum = (TextView) findViewById(R.id.tv_pin_num);
        tvPointsNum = (TextView) findViewById(R.id.tv_points_num);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        rl_tab1.setOnClickListener(this);
        rl_tab2.setOnClickListener(this);
        tvOperation.setOnClickListener(this);

        // The first load is for tab "1", because selectType starts as "1".
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tab1:
                tvTab1.setTextColor(getResources().getColor(R.color.red9a));
                vTab1.setVisibility(View.VISIBLE);
                tvTab2.setTextColor(getResources().getColor(R.color.black33));
                vTab2.setVisibility(View.INVISIBLE);
                selectType = "1";
                //礼品店
                if (rightsShopMod == null) {
                    getData();
                } else {
                    updateUI(rightsShopMod);
                }
                break;
            case R.id.rl_tab2:
                tvTab2.setTextColor(getResources().getColor(R.color.red9a));
                vTab2.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(getResources().getColor(R.color.black33));
                vTab1.setVisibility(View.INVISIBLE);
                selectType = "2";
                //旅游
                if (rightTravelMod == null) {
                    getData();
                } else {
                    updateUI(rightTravelMod);
                }
                break;
            case R.id.tv_operation:
                Intent intent = new Intent(this, MyRightOperateActivity.class);
                // If the selected tab has no data yet, the tap does nothing. The request code (0
                // or 1) follows the tab, but onActivityResult ignores it.
                if (selectType.equals("1") && rightsShopMod != null) {
                    intent.putExtra("feedback", rightsShopMod.feedback);
                    startActivityForResult(intent, 0);
                } else if (selectType.equals("2") && rightTravelMod != null) {
                    intent.putExtra("feedback", rightTravelMod.feedback);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    private void getData() {
        // One request object is reused, so its fields are set again before each execute. The tab
        // goes along as the request's what, so its response knows which tab asked for it.
        myRightsAsyPost.type = selectType;
        myRightsAsyPost.user_id = getUserId_2();
        // parseInt works here because selectType is only ever set to "1" or "2".
        myRightsAsyPost.execute(Integer.parseInt(selectType));
    }

    private void updateUI(RightsMod myRightsMod) {
        tvHkd.setText(String.valueOf(myRightsMod.feedback));
        tvPinNum.setText(String.valueOf(myRightsMod.today_spell));
        tvPointsNum.setText(String.valueOf(myRightsMod.point));
        tvAmount.setText(myRightsMod.quota);
    }

    MyRightsAsyPost myRightsAsyPost = new MyRightsAsyPost(new AsyCallBack<RightsMod>() {
        @Override
        public void onSuccess(String toast, int type, RightsMod rightsMod) throws Exception {
            if (type == 1) {
                rightsShopMod = rightsMod;
            } else if (type == 2) {
                rightTravelMod = rightsMod;
            }
            // For example, the user taps tab 2 while tab 1's first request is still pending. That
            // response arrives with type 1 while selectType is "2", so it is cached but not drawn.
            if (selectType.equals(String.valueOf(type))) {
                updateUI(rightsMod);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failure only shows a toast, so the tab's cache stays null and the next tap on that
            // tab requests it again.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any result code, including a cancel. It refetches the selected tab, and
        // the response replaces that tab's cache.
        getData();
    }
}
