/*
 * Turns each image Glide loads into an outWidth by outHeight bitmap: the source is scaled to cover
 * the target and centered, drawn through a bitmap shader as a rounded rectangle, and the corners
 * chosen with setExceptCorner are then repainted square. The radius and all four corner flags go
 * into getId, which Glide uses as part of its cache key, so a different setting never reuses a
 * cached result.
 */
package com.lc.linetrip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that fills the target size (center crop) and rounds the corners with the
 * given radius in pixels. setExceptCorner keeps chosen corners square.
 */
public class CornerTransform extends BitmapTransformation {

    private final float radius;
    /**
     * All false until setExceptCorner is called, so by default every corner is rounded.
     */
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, int radiusPx) {
        super(context);
        this.radius = radiusPx;
    }

    /** true keeps that corner square. */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A bitmap from Glide's pool is reused when one of this size and config is free; otherwise
        // a new one is made.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        // Center crop: scale to cover the target, then center.
        float scale = Math.max((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // For a 400x400 source into 200x100, scale is max(0.5, 0.25) = 0.5, giving 200x200, and
        // the translation is (0, -50), so the middle 100 rows of the scaled image show.
        matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2, (outHeight - toTransform.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        // Square corners are painted over with plain squares.
        if (exceptLeftTop) {
            // The square uses the same shader paint, so it repaints that corner with the image's
            // own pixels and fills the area the rounding cut off.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(outWidth - radius, 0, outWidth, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, outHeight - radius, radius, outHeight, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(outWidth - radius, outHeight - radius, outWidth, outHeight, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        return "CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
