/*
 * Splash screen that shows its layout for two seconds, then opens either the guide screen or the
 * main screen and closes itself.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Left empty so the back key cannot leave during the delay.
     */
    @Override
    public void onBackPressed() {
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The guide screen opens until the stored guide flag reads true; after that the app
            // goes straight to MainActivity.
            if (!BaseApplication.BasePreferences.readIsGuide()){
                startVerifyActivity(GuideActivity.class);
            }else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                startVerifyActivity(MainActivity.class);
            }
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Delay is 2000 ms; handleMessage ignores the message content.
        handler.sendEmptyMessageDelayed(0,2000);
    }
}
