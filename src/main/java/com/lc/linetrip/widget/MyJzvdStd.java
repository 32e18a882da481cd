package com.lc.linetrip.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The video player of the red-packet screen: JzvdStd that also tells a listener when the video has
 * played to its end.
 */
public class MyJzvdStd extends JzvdStd {

    public interface onCompletionListener {
        void onCompletion();
    }

    private onCompletionListener completionListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(onCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }
}
