/*
 * Drives the download manager screen end to end under Robolectric: each test enqueues real
 * downloads through DownloadManagerHelper, waits on DownloadManager until they reach the wanted
 * state, then builds DownloadActivity with open() and works its expandable list and bars. Group 0
 * holds running tasks and group 1 finished ones; the row, title and click helpers read only the
 * list's visible children, so open() must run before any of them. Most helpers idle the main
 * looper after acting, so the list and bars reflect posted updates before the next assertion.
 */
package com.zalnotec.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.R;
import com.zalnotec.browser.extended.download.DownloadManagerHelper;
import com.zalnotec.browser.extended.download.DownloadTestSupport;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The download manager screen: running downloads above, finished ones below; a long press selects,
 * and the bars select all, share, open the folder, delete, clear all and open the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
	/**
	 * The rule provides the download folder, the file URLs and the slow file that release() lets
	 * finish.
	 */
	@Rule
	public DownloadTestSupport files = new DownloadTestSupport();

	/**
	 * Rebuilt by every open(); the helpers below read it and list.
	 */
	private DownloadActivity activity;
	private ExpandableListView list;

	@Test
	public void listsTwoGroupsAndSharesOpensAndDeletesTheSelected() throws Exception {
		// Only this test starts the browser before enqueueing; the others enqueue directly.
		files.startBrowser(new Intent(Intent.ACTION_MAIN));
		download("a.txt", "b.txt", "slow.txt");
		// Waits only for the two quick files, so slow.txt is expected to still sit in the running
		// group.
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getCompletedTasks().size() == 2);
		open();
		// Group 1 starts collapsed; its rows exist only after its header is clicked.
		assertEquals(List.of("slow.txt"), titles(0));

		clickGroup(1);
		// Sorted because the two finished rows may appear in either order.
		assertEquals(List.of("a.txt", "b.txt"), titles(1).stream().sorted().toList());
		// A finished row opens its file with the app for its type.
		clickRow("a.txt");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals(Uri.parse("content://com.zalnotec.browser.fileprovider/root" + files.file("a.txt")),
				view.getData());

		// A long press selects; the first selected is shared.
		row("a.txt").performLongClick();
		// A fake share target that takes ACTION_SEND of any type, so the share grid holds exactly
		// this one entry.
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("*/*");
		ComponentName sender = new ComponentName("org.example.send", "org.example.send.Send");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sender);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sender, send);
		// With one row selected, this button opens the share dialog.
		click(R.id.next_icon);
		GridView targets = ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
		assertEquals(1, targets.getCount());
		// Without populating, the grid has no child views for performItemClick.
		shadowOf(targets).populateItems();
		targets.performItemClick(targets.getChildAt(0), 0, 0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(sender, sent.getComponent());
		assertEquals(Uri.parse("content://com.zalnotec.browser.fileprovider/root" + files.file("a.txt")),
				sent.getParcelableExtra(Intent.EXTRA_STREAM));

		// Selects every finished row; the title then counts both a.txt and b.txt.
		click(R.id.select_count);
		assertEquals(activity.getString(R.string.txt_library_title_selected_counts, "2"), text(R.id.title_text));

		// A fake folder viewer so the open-folder intent resolves; the assertion checks only which
		// activity it resolves to.
		IntentFilter folders = new IntentFilter(Intent.ACTION_VIEW);
		folders.addCategory(Intent.CATEGORY_DEFAULT);
		folders.addDataType("resource/folder");
		ComponentName explorer = new ComponentName("org.example.files", "org.example.files.Browse");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(explorer);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(explorer, folders);
		click(R.id.download_resume_btn);
		Intent folder = shadowOf(activity).getNextStartedActivity();
		assertEquals(explorer, folder.resolveActivity(activity.getPackageManager()));

		// This button deletes the selection; ticking check_label also removes the files, unlike
		// the next test, which leaves it unticked.
		click(R.id.download_pause_btn);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.check_label).performClick();
		confirm.findViewById(R.id.confirm_button).performClick();
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getCompletedTasks().isEmpty());
		assertFalse(files.file("a.txt").exists());
		assertFalse(files.file("b.txt").exists());
		assertEquals(List.of(), titles(1));
	}

	@Test
	public void aRowPausesResumesAndIsDeletedKeepingItsFile() throws Exception {
		download("slow.txt");
		// task() is null until the enqueue has registered, hence the null check; some bytes must
		// have arrived so the pause hits a running download.
		DownloadTestSupport.await(() -> task("slow.txt") != null && task("slow.txt").getBytesSoFar() > 0);
		DownloadInfo info = task("slow.txt");
		open();
		row("slow.txt").findViewById(R.id.img_download_action).performClick();
		DownloadTestSupport.await(() -> info.getStatus() == 4);
		assertEquals(20001, info.getReason());
		// The status text is read after idling, so it shows the paused state.
		assertTrue(rowText("slow.txt", R.id.tv_download_status).endsWith(activity.getString(R.string.status_pause)));

		// After release the resumed download can finish, emptying the running group.
		files.release();
		row("slow.txt").findViewById(R.id.img_download_action).performClick();
		DownloadTestSupport.await(() -> info.getStatus() == 8);
		assertEquals(List.of(), titles(0));

		clickGroup(1);
		row("slow.txt").performLongClick();
		click(R.id.download_pause_btn);
		// The box "delete the file too" stays unticked.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getTasks().isEmpty());
		// The file stays on disk at full body length because the confirm box was left unticked.
		assertEquals(DownloadTestSupport.BODY.length, files.file("slow.txt").length());
		assertEquals(List.of(), titles(1));
	}

	@Test
	public void clearAllRemovesEveryTaskAndTheSettingsOpen() throws Exception {
		download("a.txt", "slow.txt");
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getCompletedTasks().size() == 1
				&& task("slow.txt").getBytesSoFar() > 0);
		open();
		click(R.id.prev_icon);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.check_label).performClick();
		confirm.findViewById(R.id.confirm_button).performClick();
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getTasks().isEmpty());
		assertFalse(files.file("a.txt").exists());
		assertEquals(List.of(), titles(0));

		// With the list cleared, this button opens the settings screen.
		click(R.id.select_all);
		assertEquals(DownloadSettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFinishedRowShowsItsDateAgainAfterEditMode() throws Exception {
		download("a.txt");
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getCompletedTasks().size() == 1);
		open();
		clickGroup(1);
		row("a.txt").performLongClick();
		// Idling between the long press and the back key lets edit mode settle; the assertion then
		// needs the date view restored after leaving it.
		ShadowLooper.idleMainLooper();
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, row("a.txt").findViewById(R.id.tv_download_success_date).getVisibility());
	}

	private DownloadInfo task(String name) {
		// Returns null for a name not yet known to the manager.
		return DownloadManager.getInstance().getTaskByName(name);
	}

	private String rowText(String title, int id) {
		// Idles first so posted progress updates reach the row before its text is read.
		ShadowLooper.idleMainLooper();
		return ((TextView) row(title).findViewById(id)).getText().toString();
	}

	private void download(String... names) {
		for (String name : names) {
			// Each name maps to a path under /files/ on the rule's server and is also the saved
			// file name.
			DownloadManagerHelper.getInstance().enqueueDownload(files.url("/files/" + name), name, false);
		}
	}

	private void open() {
		// A fresh activity each call, so list must be looked up again.
		activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		list = activity.findViewById(R.id.dta_lists);
		ShadowLooper.idleMainLooper();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void clickGroup(int group) {
		// The flat position is used as a child index, which holds only while the list is scrolled
		// to the top.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		ShadowLooper.idleMainLooper();
	}

	/** The titles of the rows shown under the group */
	private List<String> titles(int group) {
		ShadowLooper.idleMainLooper();
		// Only visible rows count; a row scrolled off screen is missing from the result.
		List<String> titles = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child i sits at flat position first visible + i; headers give a group-type packed
			// value and are skipped.
			long packed = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
			if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
					&& ExpandableListView.getPackedPositionGroup(packed) == group) {
				titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_download_item_title)).getText().toString());
			}
		}
		return titles;
	}

	private void clickRow(String title) {
		View row = row(title);
		// Positions come from the view itself, so this works for any visible row.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		ShadowLooper.idleMainLooper();
	}

	private View row(String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = list.getChildAt(i).findViewById(R.id.tv_download_item_title);
			// Group headers lack the title view, so the null check skips them.
			if (view != null && title.contentEquals(view.getText())) {
				return list.getChildAt(i);
			}
		}
		// Fails the test when the title is not among the visible rows.
		throw new AssertionError("no row " + title);
	}
}
