/*
 * Decodes image bytes or files into Bitmaps, shrinking large images by subsampling so they fit a
 * size box defined for a 1280x1920 reference screen. The icon and thumbnail methods first call
 * computeScaleOptions, which reads only the image bounds and picks an inSampleSize. They then pass
 * those options to decodeBytes, which uses plain RGB_565 options when none were produced. A decode
 * error yields a null Bitmap rather than an exception.
 */
package com.zalnotec.browser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.zalnotec.browser.sysinfo.DeviceInfo;

public class BitmapHelper {
    private static final String LOG_TAG = "LYBitmapHelper";
    private static BitmapHelper instance;
    private static final int REF_SCREEN_WIDTH = 1280;
    private static final int REF_SCREEN_HEIGHT = 1920;
    private static final int THUMBNAIL_SIZE = 168;
    private static final int ICON_WIDTH = 78;
    private static final int ICON_HEIGHT = 78;
    private static final int BANNER_MAX_WIDTH = 720;
    private static final int BANNER_MAX_HEIGHT = 60;

    public BitmapHelper() {
    }

    public static BitmapHelper getInstance() {
        if(instance == null) {
            instance = new BitmapHelper();
        }

        return instance;
    }

    /**
     * Both the bounds step and the decode catch their own exceptions, so null data yields null:
     * the failed bounds step leaves opts null, and decodeBytes then fails on imageData.length
     * inside its try.
     */
    public Bitmap decodeIcon(byte[] imageData) {
        BitmapFactory.Options opts = null;

        try {
            opts = this.computeScaleOptions(imageData, 78, 78);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return this.decodeBytes(imageData, opts);
    }

    public Bitmap decodeSmallIcon(byte[] imageData) {
        BitmapFactory.Options opts = null;

        try {
            opts = this.computeScaleOptions(imageData, 78, 78);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return this.decodeBytes(imageData, opts);
    }

    /**
     * Fits the image into a 168 by 168 reference box, scaled to the device screen.
     */
    public Bitmap decodeThumbnail(byte[] imageData) {
        BitmapFactory.Options opts = null;

        try {
            opts = this.computeScaleOptions(imageData, 168, 168);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return this.decodeBytes(imageData, opts);
    }

    // Target size is given for a 1280x1920 screen and scaled to the real screen
    private BitmapFactory.Options computeScaleOptions(byte[] imageData, int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, the next decode call fills only outWidth and outHeight and
        // allocates no pixels.
        opts.inJustDecodeBounds = true;
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics2();
        int screenWidth = dm.widthPixels;
        int screenHeidth = dm.heightPixels;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;
        // Integer scaling, e.g. for a 720x1280 screen and a 78 box: 78*720/1280 = 43 wide and
        // 78*1280/1920 = 52 high.
        maxWidth = maxWidth * screenWidth / 1280;
        maxHeight = maxHeight * screenHeidth / 1920;
        float scale = 1.0F;
        // The smaller ratio wins so both sides fit: a 200x200 image against 43x52 gives scaleW
        // 0.215 and scaleH 0.26, so scale is 0.215; images already inside the box keep scale 1.
        if(outWidth > maxWidth || outHeight > maxHeight) {
            float scaleW = (float)maxWidth / (float)outWidth;
            float scaleH = (float)maxHeight / (float)outHeight;
            if(scaleW < scaleH) {
                scale = scaleW;
            } else {
                scale = scaleH;
            }
        }

        // 1/0.215 rounds to 5; BitmapFactory may lower a sample size that is not a power of two,
        // so the result can be somewhat larger than the box. Clearing inJustDecodeBounds lets the
        // same options drive the real decode.
        opts.inSampleSize = Math.round(1.0F / scale);
        opts.inJustDecodeBounds = false;
        Logger.debug("LYBitmapHelper", "getScaleOptions outWidth = " + outWidth + " , outHeight = " + outHeight + " , maxWidth = " + maxWidth + " , maxHeight = " + maxHeight + " , scale = " + scale + " , screenWidth = " + screenWidth + " , screenHeidth = " + screenHeidth + " ,opts.inSampleSize = " + opts.inSampleSize);
        return opts;
    }

    public Bitmap decodeDefault(byte[] imageData) {
        return this.decodeBytes(imageData, this.createRgb565Options());
    }

    /**
     * Null opts means RGB_565 decoding at full size; an empty array returns null without decoding.
     */
    public Bitmap decodeBytes(byte[] imageData, BitmapFactory.Options opts) {
        if(opts == null) {
            opts = this.createRgb565Options();
        }

        Bitmap bitmap = null;

        try {
            if(imageData.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Reads the bounds first; images within 720 by 60 decode with default options, anything larger
     * in RGB_565, and neither path subsamples.
     */
    public Bitmap decodeFileScaled(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if(outWidth <= 720 && outHeight <= 60) {
            return BitmapFactory.decodeFile(filePath);
        } else {
            BitmapFactory.Options opts = this.createRgb565Options();
            return BitmapFactory.decodeFile(filePath, opts);
        }
    }

    private BitmapFactory.Options createRgb565Options() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return opts;
    }

    /**
     * Skips null and already recycled bitmaps, so a second call on the same bitmap does nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }
}
