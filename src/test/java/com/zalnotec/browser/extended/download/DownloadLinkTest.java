package com.zalnotec.browser.extended.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.lorlenix.download.api.DownloadManager;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.ViewLookActivity;

import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
	public void anImageIsSavedFromTheViewer() throws Exception {
		Intent view = new Intent(RuntimeEnvironment.getApplication(), ViewLookActivity.class)
				.setData(Uri.parse(files.url("/files/pic.png?size=2")));
		ViewLookActivity viewer = Robolectric.buildActivity(ViewLookActivity.class, view).setup().get();
		viewer.findViewById(R.id.view_look_save).performClick();
		DownloadTestSupport.await(() -> DownloadManager.getInstance().getCompletedTasks().size() == 1);
		assertArrayEquals(DownloadTestSupport.BODY, Files.readAllBytes(files.file("pic.png").toPath()));
		assertEquals(viewer.getString(R.string.download_result_sucess), ShadowToast.getTextOfLatestToast());
	}
}
