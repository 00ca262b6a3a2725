package com.zalnotec.browser.view;

/**
 * 图片保存结果回调
 */
public interface SaveImageCallback {

    /**
     * 保存完成回调
     *
     * @param savePath 图片保存路径
     * @param result   保存结果
     */
    void onImageSaved(String savePath, boolean result);
}
