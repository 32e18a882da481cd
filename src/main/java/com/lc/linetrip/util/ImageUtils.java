package com.lc.linetrip.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.linetrip.R;
import com.lc.linetrip.widget.CornerTransform;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;

/**
 * Image loading over Glide; every url goes through getImageUrl first, so server paths work too.
 */
public class ImageUtils {

    /** Corner radius of glideLoaderRoundedCorners, in dp. */
    private static final int CORNER_DP = 5;

    public static String getImageUrl(String url) {
        return Tools.getImageUrl(url);
    }

    /** Loads with the app's default placeholder (set in BaseApplication). */
    public static void glideLoader(String url, ImageView imageView) {
        GlideLoader.getInstance().get(getImageUrl(url), imageView);
    }

    public static void glideLoader(String url, ImageView imageView, int placeholderRes) {
        GlideLoader.getInstance().get(getImageUrl(url), imageView, placeholderRes);
    }

    /** Round pictures, such as avatars. */
    public static void glideLoaderCropCircle(Context context, String url, ImageView imageView) {
        GlideLoader.getInstance().get(getImageUrl(url), imageView, new CropCircleTransformation(context));
    }

    /** Pictures with all four corners rounded. */
    public static void glideLoaderRoundedCorners(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getImageUrl(url)).asBitmap()
                .placeholder(R.mipmap.zhanwei2)
                .transform(new CornerTransform(context, UIUtil.dip2px(context, CORNER_DP)))
                .into(imageView);
    }
}
