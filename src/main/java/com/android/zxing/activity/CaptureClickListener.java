/*
 * Handles the scan screen's three buttons: back finishes the activity, flash toggles the torch,
 * and album opens an image chooser. CaptureActivity.onActivityResult picks up the chosen image by
 * request code.
 */
package com.android.zxing.activity;

import android.content.Intent;
import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.StatisticsHelper;

class CaptureClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    CaptureClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_button:
            activity.finish();
            break;
        case R.id.flash_button:
            activity.toggleTorch();
            StatisticsHelper.onEvent(activity, "san_open_lights");
            break;
        case R.id.album_button:
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(intent,
                    activity.getResources().getString(R.string.pick_picture));
            // 请求码与 CaptureActivity 中选图的请求码一致
            activity.startActivityForResult(wrapperIntent, 100);
            StatisticsHelper.onEvent(activity, "scan_open_album");
            break;
        default:
            break;
        }
    }
}
