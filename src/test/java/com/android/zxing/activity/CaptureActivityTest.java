/*
 * Robolectric tests of the scan screen. They cover decoding from camera frames and handing the
 * result back to the browser, the torch button, and decoding album images. Frames are built in
 * memory as luminance bytes, and album images as PNG streams behind content URIs, both from codes
 * drawn by QRCodeWriter. Decoding finishes off the main thread, so awaitMain runs the paused main
 * looper until the expected effect appears. The tests read the camera only after createSurface has
 * run the preview surface callbacks.
 */
package com.android.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnotec.browser.BrowserActivity;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Album images are real PNGs, decoded by the native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    /**
     * The payload of every code drawn here; the tests expect it back unchanged as the "result"
     * extra.
     */
    private static final String URL = "https://www.example.com/scan?id=42";

    @Test
    public void cameraFrameWithQrCodeOpensTheUrlInTheBrowserAndAFrameWithoutOneKeepsScanning() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a length of 200 ms so the beep can be prepared and played,
        // and each player created is collected for the later check.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<BrowserActivity> launched = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity browser = launched.get();
        browser.findViewById(R.id.scan_icon).performClick();
        // The scan screen is built from the very intent the browser started, so its result can
        // later be sent back to the browser.
        ShadowActivity.IntentForResult scan = shadowOf(browser).getNextStartedActivityForResult();
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        createSurface(activity);
        Camera camera = activity.getCameraManager().getCamera();
        Point size = activity.getCameraManager().getCameraResolution();

        // A blank frame comes first: no code is found, and the activity must keep scanning.
        shadowOf(camera).invokePreviewCallback(frame(size, null));
        camera.setOneShotPreviewCallback(null); // a one-shot callback is spent, as on a device
        // the decode loop asks the camera for the next frame
        awaitMain(() -> ReflectionHelpers.getField(shadowOf(camera), "previewCallback") != null);
        assertFalse(activity.isFinishing());

        // A 150 px code in the middle of the frame; the activity must finish with it, play the
        // beep and vibrate.
        shadowOf(camera).invokePreviewCallback(frame(size, new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, 150, 150)));
        awaitMain(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(URL, shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertTrue(players.get(0).isPlaying());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // Feeds the scan result to the browser through the original request, as the system would;
        // idling the looper lets the load run.
        shadowOf(browser).receiveResult(scan.intent, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, shadowOf(BrowserController.getInstance().getCurrentTab().getWebView()).getLastLoadedUrl());
        // a code that holds plain text is searched for, as typed text is
        String text = "Meet at the fountain, 6 pm";
        shadowOf(browser).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", text));
        shadowOf(Looper.getMainLooper()).idle();
        String searched = shadowOf(BrowserController.getInstance().getCurrentTab().getWebView()).getLastLoadedUrl();
        // The URL must be the same one that typed words produce, and it must carry the words.
        assertEquals(StringUtils.buildSearchUrl(text), searched);
        assertTrue(searched, searched.startsWith("http") && searched.contains("fountain"));
        // Tears the browser down so it does not run into the next test.
        launched.pause().stop().destroy();
    }

    @Test
    public void torchButtonSwitchesTheFlashModeAndTheIcon() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        createSurface(activity);
        Camera camera = activity.getCameraManager().getCamera();
        ImageView flash = activity.findViewById(R.id.flash_button);

        // The first click turns the torch on and the second turns it off, each time swapping the
        // icon's drawable.
        flash.performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertEquals(R.drawable.icon_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
        assertEquals(R.drawable.icon_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void albumImageWithQrCodeReturnsTheUrlAndOneWithoutShowsTheFailureToast() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        activity.findViewById(R.id.album_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The album button starts a chooser, and the image request it wraps is in EXTRA_INTENT.
        Intent asked = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());

        Uri blank = Uri.parse("content://media/picker/0/1");
        Uri code = Uri.parse("content://media/picker/0/2");
        // A 300 px matrix with no set bits gives a plain white image with nothing to decode.
        shadowOf(activity.getContentResolver()).registerInputStream(blank, png(new BitMatrix(300)));
        shadowOf(activity.getContentResolver()).registerInputStream(code,
                png(new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, 300, 300)));

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(blank));
        awaitMain(() -> ShadowToast.getLatestToast() != null);
        // A failed decode shows the toast and leaves the activity open for another try.
        assertEquals(activity.getString(R.string.scan_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(code));
        awaitMain(activity::isFinishing);
        assertEquals(URL, shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    /**
     * Paints set bits black and all others white, then compresses losslessly; PNG ignores the
     * quality argument.
     */
    private static InputStream png(BitMatrix matrix) {
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void createSurface(CaptureActivity activity) {
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that adds or removes callbacks does not disturb the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** A landscape Y'UV preview frame, white, with the code (if any) in its middle. */
    private static byte[] frame(Point size, BitMatrix code) {
        // A Y plane of width*height bytes is followed by half as many chroma bytes; e.g. 640x480
        // gives 307200 + 153600 = 460800. With every byte at 0xff, the luminance is all white.
        byte[] data = new byte[size.x * size.y * 3 / 2];
        Arrays.fill(data, (byte) 0xff);
        if (code != null) {
            // Centres the code: in a 640x480 frame a 150 px code starts at column 245 and row 165,
            // and only luminance bytes are darkened.
            int left = (size.x - code.getWidth()) / 2;
            int top = (size.y - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        data[(top + y) * size.x + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    /** Runs the main looper until the work of a background thread has reached it. */
    private static void awaitMain(BooleanSupplier done) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        // Runs at most 300 rounds of a 100 ms poll plus an idle, about 30 s in all; the final
        // assert fails the test if the awaited state never arrives.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            main.poll(100);
            main.idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
