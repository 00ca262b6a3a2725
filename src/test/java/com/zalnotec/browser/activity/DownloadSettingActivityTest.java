/*
 * Checks the download settings screen and the folder picker it launches. Robolectric does not
 * start the picker itself, so the test builds it from the captured intent, drives it and hands its
 * result back to the settings activity by hand. The picker loads folder listings in the
 * background, so every check of its list goes through awaitNames, which idles the main looper
 * until the adapter shows the expected names in order. The second test checks that the WLAN switch
 * keeps its state in a new activity instance.
 */
package com.zalnotec.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlenix.download.api.DownloadManager;
import com.zalnotec.browser.R;
import com.zalnotec.browser.downloadtrace.DownloadPathSelectActivity;
import com.zalnotec.browser.extended.download.DownloadManagerHelper;
import com.zalnotec.browser.extended.download.DownloadTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Download settings: the folder is chosen in the picker (browse, go up, create a folder), kept, and
 * used by the next download; the WLAN-only switch is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadSettingActivityTest {
	@Rule
	public DownloadTestSupport files = new DownloadTestSupport();

	@Test
	public void theFolderChosenInThePickerIsKeptAndTakesTheNextDownload() throws Exception {
		// One subfolder, so the picker's first listing is exactly ["music"].
		new File(files.folder, "music").mkdir();
		DownloadSettingActivity settings = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
		// Before any choice, the summary shows the rule's folder.
		assertEquals(files.folder.getPath(), text(settings, R.id.summary_download_path));

		settings.findViewById(R.id.row_download_path).performClick();
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		DownloadPathSelectActivity picker = Robolectric.buildActivity(DownloadPathSelectActivity.class, pick)
				.setup().get();
		ListView folders = (ListView) picker.findViewById(R.id.listview);
		awaitNames(folders, List.of("music"));

		// Entering music, which is empty, leaves an empty listing.
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		awaitNames(folders, List.of());
		// The last tab of the path bar (before the separator) leads to the folder opened.
		ViewGroup tabs = (ViewGroup) picker.findViewById(R.id.path);
		// The last child of the path bar is a separator, so the last tab sits at count - 2; its
		// tag holds that folder's path.
		assertEquals(new File(files.folder, "music").getPath(), tabs.getChildAt(tabs.getChildCount() - 2).getTag());
		picker.findViewById(R.id.path_back).performClick();
		awaitNames(folders, List.of("music"));

		picker.findViewById(R.id.path_new_folder).performClick();
		AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
		// Accepting the dialog without typing creates a folder named by new_folder_name, listed
		// after music.
		create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		String created = picker.getString(R.string.new_folder_name);
		awaitNames(folders, List.of("music", created));
		// Index 1 is the new folder, since awaitNames compares names in order.
		folders.performItemClick(folders.getChildAt(1), 1, 1);
		awaitNames(folders, List.of());
		picker.findViewById(R.id.path_confirm).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		File chosen = new File(files.folder, created);
		// Delivers the picker's result to the waiting settings activity, which then shows the new
		// path.
		shadowOf(settings).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(chosen.getPath(), text(settings, R.id.summary_download_path));
		DownloadManagerHelper.getInstance().enqueueDownload(files.url("/files/a.txt"), "a.txt", false);
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getCompletedTasks().size() == 1);
		// The full body lands in the chosen folder, so the next download uses the new setting.
		assertEquals(DownloadTestSupport.BODY.length, new File(chosen, "a.txt").length());
	}

	@Test
	public void theWlanOnlySwitchIsKeptAndBackCloses() {
		DownloadSettingActivity settings = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
		CheckBox wlan = settings.findViewById(R.id.check_wlan_auto);
		// The starting state is read, not assumed, so the test holds whichever value is stored.
		boolean before = wlan.isChecked();
		wlan.performClick();
		assertEquals(!before, wlan.isChecked());
		// A new instance must show the toggled value, proving it was stored rather than held in
		// the view.
		settings = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
		assertEquals(!before, ((CheckBox) settings.findViewById(R.id.check_wlan_auto)).isChecked());
		settings.findViewById(R.id.header_left_corner).performClick();
		assertTrue(settings.isFinishing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for the picker's list, loaded in the background, to show these folders */
	private static void awaitNames(ListView list, List<String> names) throws InterruptedException {
		DownloadTestSupport.await(() -> {
			ShadowLooper.idleMainLooper();
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Items are FileInfo entries; only their fileName is compared.
				shown.add(((com.zalnotec.browser.downloadtrace.FileInfo) list.getAdapter().getItem(i)).fileName);
			}
			// The order matters: ["music", name] and [name, "music"] differ.
			return shown.equals(names);
		});
		// Creates the row views, so callers can pass getChildAt(i) to performItemClick.
		shadowOf(list).populateItems();
	}
}
