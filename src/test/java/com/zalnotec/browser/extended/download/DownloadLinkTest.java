/*
 * Starts downloads the way pages do and checks the files the download manager writes. The
 * DownloadTestSupport rule serves the test files, holds back slow.txt until release(), and gives
 * the local file each name is saved to. A link goes through the WebView's download listener to a
 * RenameDialog, and the confirmed name becomes the file name; an image goes through the viewer's
 * save button. Downloads finish on their own, so every check on a task waits with
 * DownloadTestSupport.await.
 */
package com.zalnotec.browser.extended.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.EditText;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.ViewLookActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.extended.dialog.RenameDialog;
import com.zalnotec.browser.utils.DialogHelper;

import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloads started from the pages: a link through the confirm dialog, and an image saved from
 * the image viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLinkTest {
	@Rule
	public DownloadTestSupport files = new DownloadTestSupport();

	@Test
	public void aLinkIsDownloadedUnderTheNameConfirmedBesideAnother() throws Exception {
		BrowserActivity browser = files.startBrowser(new Intent(Intent.ACTION_VIEW, Uri.parse(files.url("/page"))));
		// The browser was opened on /page, so its current tab's WebView is the one whose listener
		// receives the links.
		DownloadListener links = shadowOf(BrowserController.getInstance().getCurrentTab().getWebView())
				.getDownloadListener();

		// No content disposition is given, so the dialog offers the last part of the URL's path as
		// the name.
		links.onDownloadStart(files.url("/files/slow.txt"), "", null, "text/plain", DownloadTestSupport.BODY.length);
		RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
		assertEquals("slow.txt", name(dialog).getText().toString());
		dialog.findViewById(R.id.confirm_button).performClick();
		// Some bytes received shows the first download has started; it then stalls until release.
		DownloadTestSupport.await(() -> task("slow.txt") != null && task("slow.txt").getBytesSoFar() > 0);

		// An empty name is refused: the dialog stays with its error and nothing is fetched.
		links.onDownloadStart(files.url("/files/b.txt"), "", "attachment; filename=\"b.txt\"", "text/plain", 1);
		dialog = (RenameDialog) ShadowDialog.getLatestDialog();
		name(dialog).setText("");
		dialog.findViewById(R.id.confirm_button).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(browser.getString(R.string.name_empty_hint), name(dialog).getError().toString());
		name(dialog).setText("report.txt");
		dialog.findViewById(R.id.confirm_button).performClick();
		assertFalse(dialog.isShowing());

		// The second runs while the first still waits for its bytes.
		DownloadTestSupport.await(() -> task("report.txt") != null && task("report.txt").getStatus() == 8);
		// report.txt has reached status 8 while slow.txt, still held back, reports 2.
		assertEquals(2, task("slow.txt").getStatus());
		// Releasing the held body lets slow.txt reach status 8 too, and then both files must hold
		// BODY exactly.
		files.release();
		DownloadTestSupport.await(() -> task("slow.txt").getStatus() == 8);
		assertArrayEquals(DownloadTestSupport.BODY, Files.readAllBytes(files.file("slow.txt").toPath()));
		assertArrayEquals(DownloadTestSupport.BODY, Files.readAllBytes(files.file("report.txt").toPath()));
		// slow.txt finished under report.txt's open-file prompt, and is given to the media scanner all the same.
		assertTrue(DialogHelper.getErrorDialog().isShowing());
		// The broadcast log is searched for a media-scan request whose data is slow.txt's file
		// URI.
		assertTrue("slow.txt not scanned", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
						&& Uri.fromFile(files.file("slow.txt")).equals(i.getData())));
	}

	@Test
	public void anImageIsSavedFromTheViewer() throws Exception {
		Intent view = new Intent(RuntimeEnvironment.getApplication(), ViewLookActivity.class)
				.setData(Uri.parse(files.url("/files/pic.png?size=2")));
		ViewLookActivity viewer = Robolectric.buildActivity(ViewLookActivity.class, view).setup().get();
		// The save tap hands the image to the download manager; one completed task means it has
		// finished.
		viewer.findViewById(R.id.view_look_save).performClick();
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getCompletedTasks().size() == 1);
		assertArrayEquals(DownloadTestSupport.BODY, Files.readAllBytes(files.file("pic.png").toPath()));
		assertEquals(viewer.getString(R.string.download_result_sucess), ShadowToast.getTextOfLatestToast());
	}

	private static EditText name(RenameDialog dialog) {
		return dialog.findViewById(R.id.rename_edit);
	}

	private static DownloadInfo task(String name) {
		return DownloadManager.getInstance().getTaskByName(name);
	}
}
