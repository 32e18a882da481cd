/*
 * Shows a loading dialog that the user cannot cancel. The frame animation in its image runs only
 * while the dialog is started.
 */
package com.lc.linetrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.linetrip.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class LoadingDialog extends Dialog {

    private AnimationDrawable animationDrawable;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_loading);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());

        ImageView loadImg = (ImageView) findViewById(R.id.load_image);
        // The load_image drawable in the layout must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) loadImg.getDrawable();

        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The animation starts when the dialog is shown and stops in onStop, so it never runs
        // while hidden.
        animationDrawable.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animationDrawable.stop();
    }
}
