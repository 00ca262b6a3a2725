/*
 * Runs on a worker thread to write the owner's bitmap to a file, then posts the path and success
 * flag to the owner's saveHandler, so the result is handled on that handler's thread.
 */
package com.zalnotec.browser.view;

import android.os.Bundle;
import android.os.Message;

class SaveImageTask implements Runnable {
    final ScreenShotView owner;
    String path;
    int quality;
    int messageWhat;

    public SaveImageTask(ScreenShotView owner, String path, int quality, int messageWhat) {
        this.owner = owner;
        this.path = path;
        this.quality = quality;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        boolean success = owner.writeBitmap(this.path, this.quality);
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("save_image_path", this.path);
        bundle.putBoolean("save_success", success);
        message.setData(bundle);
        // messageWhat carries the save mode (1 local, 2 share, 3 callback), which picks the result
        // branch.
        message.what = this.messageWhat;
        owner.saveHandler.sendMessage(message);
    }
}
