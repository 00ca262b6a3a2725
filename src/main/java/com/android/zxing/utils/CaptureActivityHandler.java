/*
 * Runs on the main looper and drives a one-frame-at-a-time loop. Each camera frame goes to the
 * decode thread as R.id.decode, and that thread's handler rotates and decodes it and posts
 * decode_succeeded or decode_failed back here. A failure asks for the next frame at once. A
 * success stops the loop until restart_preview, which acts only in SUCCESS, so a second loop
 * cannot start. quitSynchronously stops the camera, ends the decode thread and drops results still
 * queued.
 */
package com.android.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.zxing.activity.CaptureActivity;
import com.android.zxing.camera.CameraManager;
import com.android.zxing.decode.BarcodeFormats;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalnotec.browser.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The scan loop of the capture screen: asks the camera for a preview frame, decodes it on a
 * decode thread, and either hands the result to the activity or asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

	/** Decode modes, as the capture screen passes them (768 = both). */
	public static final int BARCODE_MODE = 0x100;
	public static final int QRCODE_MODE = 0x200;
	public static final int ALL_MODE = BARCODE_MODE | QRCODE_MODE;

	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final DecodeThread decodeThread;
	/**
	 * PREVIEW while a frame is being fetched or decoded, SUCCESS after a result, DONE once
	 * quitting.
	 */
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		decodeThread = new DecodeThread(activity, decodeMode);
		decodeThread.start();
		// Starting in SUCCESS lets the call below request the first frame. The camera must already
		// be open, or startPreview and the request do nothing. getHandler waits until the decode
		// thread is ready.
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			activity.handleDecode((Result) message.obj, message.getData());
		} else if (message.what == R.id.decode_failed) {
			// No code in that frame: scan the next one.
			state = State.PREVIEW;
			// After quitSynchronously the preview is stopped, so a late failure message requests
			// nothing.
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	public void quitSynchronously() {
		// Stopping the preview first clears the frame request, so no new frame reaches the decode
		// thread while it quits.
		state = State.DONE;
		cameraManager.stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			// Wait at most half a second: a decode in progress is not interrupted.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Results posted before the decode thread ended are dropped, so the activity gets none
		// after quitting.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/**
	 * Thread with its own looper that decodes the frames sent to its handler.
	 */
	private static final class DecodeThread extends Thread {
		private final CaptureActivity activity;
		private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
		private Handler handler;

		DecodeThread(CaptureActivity activity, int decodeMode) {
			super("DecodeThread");
			this.activity = activity;
			Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
			// Example: mode 0x100 gives the ten one-dimensional formats, 0x200 only QR Code, and
			// 0x300 both plus Data Matrix. With neither bit set the set stays empty.
			if ((decodeMode & BARCODE_MODE) != 0) {
				formats.addAll(BarcodeFormats.ONE_D_FORMATS);
			}
			if ((decodeMode & QRCODE_MODE) != 0) {
				formats.addAll(BarcodeFormats.QR_CODE_FORMATS);
			}
			// Data Matrix needs exactly ALL_MODE; any other bit set alongside leaves it out.
			if (decodeMode == ALL_MODE) {
				formats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
			}
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}

		/**
		 * Blocks until run has made the handler, and the latch also makes the field visible to the
		 * calling thread. If the wait is interrupted this may return null.
		 */
		Handler getHandler() {
			try {
				handlerInitLatch.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return handler;
		}

		@Override
		public void run() {
			// prepare must come before the handler is made so that the handler is bound to this
			// thread's looper. loop then blocks until quit.
			Looper.prepare();
			handler = new DecodeHandler(activity, hints);
			handlerInitLatch.countDown();
			Looper.loop();
		}
	}

	private static final class DecodeHandler extends Handler {
		private final CaptureActivity activity;
		private final MultiFormatReader reader = new MultiFormatReader();
		/**
		 * Set to false on quit, so messages still queued behind the quit are ignored.
		 */
		private boolean running = true;

		DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
			this.activity = activity;
			reader.setHints(hints);
		}

		@Override
		public void handleMessage(Message message) {
			if (!running) {
				return;
			}
			if (message.what == R.id.decode) {
				decode((byte[]) message.obj, message.arg1, message.arg2);
			} else if (message.what == R.id.quit) {
				running = false;
				Looper.myLooper().quit();
			}
		}

		/**
		 * Decodes one landscape Y'UV frame: it is turned upright first, as the screen shows it,
		 * so that the crop rectangle (in portrait preview coordinates) applies.
		 */
		private void decode(byte[] data, int width, int height) {
			// Pixel (x, y) goes to row x, column height - 1 - y, a clockwise quarter turn, so a
			// 1280x720 frame becomes 720x1280. Only the first width * height bytes, the luminance
			// plane, are copied.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			int rotatedWidth = height;
			int rotatedHeight = width;
			Result rawResult = null;
			PlanarYUVLuminanceSource source = buildLuminanceSource(rotated, rotatedWidth, rotatedHeight);
			try {
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// no code in this frame
			} finally {
				reader.reset();
			}
			Handler resultHandler = activity.getHandler();
			// With no activity handler the result is dropped, and because nothing asks for another
			// frame the loop stops.
			if (resultHandler == null) {
				return;
			}
			if (rawResult != null) {
				Message.obtain(resultHandler, R.id.decode_succeeded, rawResult).sendToTarget();
			} else {
				Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
			}
		}

		/**
		 * The frame cut to the scan frame; the whole frame while the crop rectangle is not known
		 * or does not fit in it.
		 */
		private PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
			Rect rect = activity.getCropRect();
			// Example: a crop whose right edge is 800 in a 720-wide upright frame falls back to
			// the whole frame.
			if (rect == null || rect.isEmpty() || rect.left < 0 || rect.top < 0
					|| rect.right > width || rect.bottom > height) {
				return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			}
			return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
					rect.width(), rect.height(), false);
		}
	}
}
