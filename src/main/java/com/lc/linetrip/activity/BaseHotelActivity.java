/*
 * Adds a floating chat badge to hotel screens and shows or hides it on local broadcasts. Each
 * instance creates its own ChatView and sets its starting state from the static isFloat flag. It
 * registers a receiver for the show and hide actions. onDestroy destroys the view and unregisters
 * the receiver. Tapping the badge opens HotelYdActivity.
 */
package com.lc.linetrip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.ChatView;

/**
 * 带浮动角标的Activity基类
 */
public class BaseHotelActivity extends BaseActivity {
    protected MessageReceiver mMessageReceiver;
    //浮动按钮
    protected ChatView chatView;
    /**
     * Shared by all instances but read only in onCreate, so changing it affects only screens
     * created later.
     */
    public static boolean isFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen makes its own ChatView, so one broadcast shows or hides the badge on every
        // open hotel screen.
        chatView = new ChatView(this);
        chatView.setOnCvClickListener(new ChatView.OnCvClickListener() {
            @Override
            public void onClick() {
                startVerifyActivity(HotelYdActivity.class);
            }
        });
        if (isFloat) {
            showFloatWindow();
        } else {
            hideFloatWindow();
        }
        registerMessageReceiver();
    }

    /**
     * 显示浮动角标
     */
    protected void showFloatWindow() {
        chatView.show();
    }

    protected void hideFloatWindow() {
        chatView.hide();
    }

    public static final String FLOAT_RECEIVED_ACTION = "com.lc.zizaixing.FLOAT_RECEIVED_ACTION";
    public static final String FLOAT_HIDDEN_ACTION = "com.lc.zizaixing.FLOAT_HIDDEN_ACTION";


    /****
     * 接收用户自定义消息并显示*****
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(FLOAT_RECEIVED_ACTION);
        filter.addAction(FLOAT_HIDDEN_ACTION);
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // app reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive");
            try {
                // Any other action is ignored; exceptions from the view are printed and swallowed.
                if (FLOAT_RECEIVED_ACTION.equals(intent.getAction())) {
                    Log.i(TAG, "onReceive", "FLOAT_RECEIVED_ACTION");
                    showFloatWindow();
                } else if (FLOAT_HIDDEN_ACTION.equals(intent.getAction())) {
                    Log.i(TAG, "onReceive", "FLOAT_HIDDEN_ACTION");
                    hideFloatWindow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (chatView != null) {
            chatView.destory();
        }
        // Unregistered before super.onDestroy so no later broadcast reaches this destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
