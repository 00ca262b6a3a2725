/*
 * Receives the results posted by SaveImageTask and, on the handler's thread, routes each one by
 * its what code to the owner's matching result method.
 */
package com.zalnotec.browser.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SaveResultHandler extends Handler {
    final ScreenShotView owner;

    SaveResultHandler(ScreenShotView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        boolean success = data.getBoolean("save_success");
        String path = data.getString("save_image_path");
        switch(message.what) {
            case 1:
                this.owner.showSaveResult(path, success);
                break;
            case 2:
                this.owner.onShareReady(path, success);
                break;
            case 3:
                this.owner.notifyCallback(path, success);
        }

        // Runs after every message, unknown codes included, so the bitmap is released once a save
        // finishes; a later save finds no bitmap and reports failure.
        this.owner.clearBitmap();
    }
}
