/*
 * Glide transformation that crops an image to its centred square, draws it as a circle, and
 * strokes a coloured ring over the circle's edge. The width is given in dp and turned into pixels
 * once, at construction. getId feeds Glide's cache key, so transforms with different borders are
 * cached apart.
 */
package com.news.yazhidao.adapter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an image to a circle with a border of the given width and colour around it.
 */
public class CircleBorderTransformation extends BitmapTransformation {

    private final float borderWidth;
    private final int borderColor;

    public CircleBorderTransformation(Context context, int borderWidthDp, int borderColor) {
        super(context);
        // Converts dp to pixels: 2 dp at density 3 gives 6 px.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Centre-crops to a square: a 300x200 image gives size 200, x 50, y 0. outWidth and
        // outHeight are not used.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // Reuses a pooled bitmap of the same size when Glide has one; otherwise a new one is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels, and the circle stays inside the square, so no tiling shows.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        // Both circles are inset by half the border because a stroke is centred on its path. With
        // size 200 and a 6 px border, radius 97 puts the ring from 94 to 100, filling the bitmap
        // exactly and covering the image's outer 3 px.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2, paint);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(borderColor);
        border.setStrokeWidth(borderWidth);
        canvas.drawCircle(radius, radius, radius - borderWidth / 2, border);
        return result;
    }

    @Override
    public String getId() {
        // Width and colour are both in the id, so two transforms that differ in either never share
        // a cached result.
        return getClass().getName() + borderWidth + borderColor;
    }
}
