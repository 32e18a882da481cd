/*
 * Shows a pager of two guide layouts. When the guide's end control is tapped, it records that the
 * guide has been seen and moves on to the main screen.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.widget.GuideView;
import com.zcx.helper.pager.Guide;

/**
 * 首次进入引导
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        GuideView guideView = (GuideView) findViewById(R.id.guide_guide_view);
        guideView.addLayoutId(R.layout.item_guide_one, R.layout.item_guide_two);
        guideView.setOnEndListener(R.id.tv_onclick, new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                //表示已经进入
                BaseApplication.BasePreferences.saveIsGuide(true);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                startVerifyActivity(MainActivity.class);
                // Closing the guide keeps Back on the main screen from returning to it.
                finish();
            }
        });
    }
}
