/*
 * Handles the buttons of the screenshot dialog: save and share start a background write, while
 * close or any other id releases the bitmap. Every click then dismisses the dialog.
 */
package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.R;

class ScreenShotClickListener implements View.OnClickListener {
    final ScreenShotView screenShot;

    ScreenShotClickListener(ScreenShotView screenShot) {
        this.screenShot = screenShot;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.screenshot_save:
                this.screenShot.saveLocal();
                break;
            case R.id.screenshot_share:
                this.screenShot.shareScreenshot();
                break;
            case R.id.screenshot_close:
                this.screenShot.clearBitmap();
                break;
            default:
                this.screenShot.clearBitmap();
        }

        // Dismissing does not wait for the save or share thread; its result arrives later through
        // the save handler.
        this.screenShot.dismissDialog();
    }
}
