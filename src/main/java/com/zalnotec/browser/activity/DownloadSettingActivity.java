/*
 * Download settings screen that shows the current download path and a WLAN auto-download checkbox,
 * both stored in BrowserPrefs. One click listener, which receives this activity, is attached to
 * the back corner, the path label, the path row and the checkbox. showSettingDialog opens
 * DownloadPathSelectActivity for a result, and onActivityResult reads the stored path back into
 * the summary. A configuration change with an unchanged locale reloads the visible texts.
 */
package com.zalnotec.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnotec.browser.R;
import com.zalnotec.browser.downloadtrace.DownloadPathSelectActivity;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.sysinfo.LocaleChecker;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.io.File;

public class DownloadSettingActivity extends LYActivity{
	
	private TextView titleText,pathLabel, pathSummary;

	private View rootView, pathRow;
	
	private CheckBox wlanAutoDownloadCheck;

    private Context context;

	public static final int REQUEST_CODE_PATH_SELECT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_setting);
        initViews();
    }

    public void initViews(){
    	context = this;

        rootView = findViewById(R.id.root);
		titleText = (TextView)findViewById(R.id.titlebar_title);
		titleText.setText(R.string.txt_setting_download);

        pathLabel = (TextView)findViewById(R.id.label_download_path);
		pathRow = findViewById(R.id.row_download_path);

        pathSummary = (TextView)findViewById(R.id.summary_download_path);
		wlanAutoDownloadCheck = (CheckBox) findViewById(R.id.check_wlan_auto);

		boolean enabled = isWlanAutoDownload();
		// The checkbox starts from the stored flag, not from the layout's default.
		wlanAutoDownloadCheck.setChecked(enabled);
		refreshPathSummary();
		
		rootView.findViewById(R.id.header_left_corner).setOnClickListener(clickListener);
        pathLabel.setOnClickListener(clickListener);
        pathRow.setOnClickListener(clickListener);
		wlanAutoDownloadCheck.setOnClickListener(clickListener);
    }

	private boolean isWlanAutoDownload() {
		return BrowserPrefs.getFlag("key_wlan_auto_download");
	}
    
    /**
     * As an instance field this is set at construction, before onCreate, so it is non-null when
     * initViews attaches it even though it is declared further down.
     */
    private View.OnClickListener clickListener = new DownloadSettingClickListener(this);

    final void showSettingDialog() {
    	// With external storage unmounted only a toast is shown and the picker is not opened.
    	if (!DeviceInfo.isExternalStorageMounted()) {
    		Toast.makeText(context, R.string.toast_storage_unmounted,
				Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, DownloadPathSelectActivity.class);

			// 获取默认下载路径
			String path = BrowserPrefs.getDownloadPath();
			// A stored path that is not an existing, writable folder is dropped, so the picker
			// gets null data rather than a bad starting Uri.
			if (!isWritableDirectory(path)) {
				path = null;
			}

			Uri docUri = TextUtils.isEmpty(path) ? null : Uri.parse(path);
			intent.setData(docUri);
			
			startActivityForResult(intent, REQUEST_CODE_PATH_SELECT);
		}
	}

	private boolean isWritableDirectory(String directory) {
		File folder = null;
		if (!TextUtils.isEmpty(directory)) {
			folder = new File(directory);
		}

		// False for a null or empty string, a path that does not exist, or a folder that cannot be
		// written.
		boolean isValid = (folder != null) && folder.exists()
				&& folder.canWrite();

		return isValid;
	}


	final void toggleWlanAutoDownload() {
		// The new value comes from the stored flag, not from the checkbox: a stored false sets the
		// checkbox and the flag to true.
		boolean enabled = !isWlanAutoDownload();

		wlanAutoDownloadCheck.setChecked(enabled);
		saveWlanAutoDownload(enabled);
	}

	private void saveWlanAutoDownload(boolean enabled) {
		BrowserPrefs.setFlag("key_wlan_auto_download", enabled);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Resources res = getResources();
		// The texts are reloaded only when LocaleChecker reports the locale unchanged.
		if (!LocaleChecker.getInstance().isLocaleSame(res.getConfiguration(),
				newConfig)) {
			return;
		}

		refreshTexts();
	}

	private void refreshTexts() {
		titleText.setText(R.string.txt_setting_download);
		pathLabel.setText(R.string.txt_download_location);
		refreshPathSummary();
	}

	private void refreshPathSummary() {
		// The stored path is inserted into a format string, so the summary always shows what
		// BrowserPrefs currently holds.
		pathSummary.setText(getString(R.string.txt_local_index_select_path_format,
				BrowserPrefs.getDownloadPath()));
	}

	/**
	 * The picker has kept the chosen folder as the download path (BrowserPrefs): it is read back
	 * and shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The summary is refreshed for any result code, including a cancelled picker.
		if (requestCode == REQUEST_CODE_PATH_SELECT) {
			refreshPathSummary();
		}
	}
}
