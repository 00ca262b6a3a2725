/*
 * Drives one download of the slow file through its notification. The test waits until the first
 * held-back bytes arrive, pauses the task with the notification's button, releases the server's
 * gate and resumes the task, then checks the finished notification's view intent and the confirm
 * prompt that starts the same file. Every check polls the notification manager's shadow through
 * DownloadTestSupport.await, because the notification is built off the main thread. The test ends
 * by deleting the task and waiting for its notification to be removed.
 */
package com.zalnotec.browser.extended.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlenix.download.api.DownloadManager;
import com.lorlenix.download.core.DownloadInfo;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.DialogHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A download's notification: its progress, its button pausing and resuming the download, and once
 * done the tap and the "open file?" prompt opening the file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {
	@Rule
	public DownloadTestSupport files = new DownloadTestSupport();

	@Test
	public void theNotificationPausesResumesAndOpensTheFinishedFile() throws Exception {
		BrowserActivity browser = files.startBrowser(new Intent(Intent.ACTION_MAIN));
		DownloadManagerHelper.getInstance().enqueueDownload(files.url("/files/slow.txt"), "slow.txt", false);
		// The slow file sends only its first PART bytes and then holds, so once some bytes are
		// counted the task is stuck mid-way, where the pause button can act on it.
		DownloadTestSupport.await(() -> task() != null && task().getBytesSoFar() > 0);
		DownloadInfo info = task();
		View shown = awaitNotification(info, 2);
		assertEquals("slow.txt", text(shown, R.id.notification_title));

		// This is the same button that later resumes the task; the test tells the two uses apart
		// only by the status each click leads to.
		shown.findViewById(R.id.notification_action).performClick();
		DownloadTestSupport.await(() -> info.getStatus() == 4);
		assertEquals(20001, info.getReason());

		// The server thread still serving the first request is blocked on the gate; counting it
		// down lets that request end, and any later request for the slow file is no longer held.
		files.release();
		awaitNotification(info, 4).findViewById(R.id.notification_action).performClick();
		DownloadTestSupport.await(() -> info.getStatus() == 8);
		awaitNotification(info, 8);
		// The content intent is read from the finished notification, so the view intent is checked
		// before the prompt sends its own copy of it.
		Intent open = shadowOf(notification(info).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("text/plain", open.getType());

		assertTrue(DialogHelper.getErrorDialog().isShowing());
		// The prompt's confirm button should start an activity for the same file URI that the
		// notification's tap would open.
		DialogHelper.getErrorDialog().findViewById(R.id.confirm_button).performClick();
		Intent started = shadowOf(browser).getNextStartedActivity();
		assertEquals(open.getData(), started.getData());

		// Deleting the task must also cancel its notification, and the await below fails after ten
		// seconds if it is still posted.
		DownloadManager.getInstance().deleteTask(info.getDownloadId(), false);
		DownloadTestSupport.await(() -> notification(info) == null);
	}

	private DownloadInfo task() {
		return DownloadManager.getInstance().getTaskByName("slow.txt");
	}

	private Notification notification(DownloadInfo info) {
		NotificationManager manager = (NotificationManager) files.context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are posted under the download id plus 100, so download id 3 is looked up
		// as notification 103; this returns null once the notification is cancelled.
		return shadowOf(manager).getNotification(info.getDownloadId() + 100);
	}

	/** The notification drawn once it shows the task in this status (built on its own thread) */
	private View awaitNotification(DownloadInfo info, int status) throws InterruptedException {
		// A one-slot array carries the inflated view out of the lambda, which can only capture
		// effectively final locals.
		View[] shown = new View[1];
		DownloadTestSupport.await(() -> {
			Notification notification = notification(info);
			if (notification == null || notification.contentView == null) {
				return false;
			}
			// Inflating the RemoteViews into a throwaway parent is the only way to read the texts
			// the notification would show.
			shown[0] = notification.contentView.apply(files.context, new FrameLayout(files.context));
			String action = text(shown[0], R.id.notification_action_text);
			// For status 8 the action text must be empty; for any other status it must equal the
			// status manager's text for the task, and the task must already be in that status.
			return status == 8 ? action.isEmpty()
					: action.equals(DownloadStatusManager.getInstance().getStatusText(info)) && info.getStatus() == status;
		});
		return shown[0];
	}

	/**
	 * Throws ClassCastException if the id is not a TextView in the inflated layout.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
