/*
 * Writes one banner bitmap to the disk cache. Only when that write succeeds does it also put the
 * bitmap into the adapter's in-memory cache, keyed by the URL's hash code. It then sends message
 * 201, carrying the whole cache, to the adapter's handler.
 */
package com.zalnotec.browser.view.adapter;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalnotec.browser.utils.ImageDiskCache;

/**
 * 用于保存图片至磁盘缓存的任务实现
 */
class BannerImageSaveTask implements Runnable {
    /**
     * adapter实例{@link BannerImgPagerAdapter}
     */
    final BannerImgPagerAdapter adapter;
    /**
     * 要保存图片的地址
     */
    private String imageUrl;
    /**
     * 要保存的图片的bitmap
     */
    private Bitmap bitmap;

    /**
     * 创建保存图片的任务
     *
     * @param adapter 需要保存图片的adapter
     * @param url     需要保存图片的URL
     * @param bitmap  要保存的图片的位图
     */
    public BannerImageSaveTask(BannerImgPagerAdapter adapter, String url, Bitmap bitmap) {
        super();
        this.adapter = adapter;
        this.imageUrl = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        boolean saved = ImageDiskCache.saveBitmap(imageUrl, bitmap);
        if (saved) {
            adapter.bitmapCache.put(imageUrl.hashCode(), bitmap);
            // Message.obtain binds the message to the adapter's handler, so sendToTarget delivers
            // it on that handler's thread.
            Message msg = Message.obtain(adapter.handler, 201);
            msg.obj = adapter.bitmapCache;
            msg.sendToTarget();
        }
    }
}
