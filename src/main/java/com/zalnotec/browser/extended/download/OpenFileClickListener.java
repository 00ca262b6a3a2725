/*
 * Open action for the download-complete dialog. It builds an open-file intent for the local path
 * of DownloadTaskManager's currentTask, reached through owner.owner, and starts it. When no intent
 * is available it shows a short toast instead.
 */
package com.zalnotec.browser.extended.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.extended.dialog.ButtonAction;
import com.zalnotec.browser.utils.CommonUtils;
import com.zalnotec.browser.utils.FileIntentUtils;

/**
 * 下载完成对话框中打开文件的监听
 */
class OpenFileClickListener extends ButtonAction {
    final DownloadTaskListener owner;

    OpenFileClickListener(DownloadTaskListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAction(View view) {
        // currentTask must be non-null here; showOpenFileDialog sets it before showing the dialog.
        Intent intent = FileIntentUtils.getOpenFileIntent(owner.owner.currentTask.getLocalPath());
        if (intent != null) {
            BrowserController.getInstance().getContext().startActivity(intent);
        } else {
            Context context = BrowserController.getInstance().getContext();
            CommonUtils.showShortToast(context, context.getResources()
                    .getString(R.string.btn_unknown_file_open));
        }
    }
}
