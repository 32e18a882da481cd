// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

/** Loads images into ImageViews with Glide, with the placeholder set by init unless one is given. */
public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();
    private int placeholder;

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void init(int placeholder) {
        this.placeholder = placeholder;
    }

    public void get(String url, ImageView imageView) {
        get(url, imageView, placeholder);
    }

    public void get(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void get(String url, ImageView imageView, Transformation<Bitmap> transformation) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(transformation).into(imageView);
    }
}
