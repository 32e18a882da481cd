// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** A check box drawn with the images getCheckYes()/getCheckNo(); a click toggles it when getOnClick(). */
public abstract class AppCheck extends ImageView {

    private boolean checked;
    private OnCheckChangeListener onCheckChangeListener;

    public AppCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(getCheckNo());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnClick()) {
                    checked = !checked;
                    setImageResource(checked ? getCheckYes() : getCheckNo());
                    if (onCheckChangeListener != null) {
                        onCheckChangeListener.onCheckChange(AppCheck.this, checked);
                    }
                }
            }
        });
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    protected boolean getOnClick() {
        return true;
    }

    protected abstract int getCheckYes();

    protected abstract int getCheckNo();

    public interface OnCheckChangeListener {
        void onCheckChange(View view, boolean checked);
    }
}
