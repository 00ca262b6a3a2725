/*
 * Owns the one camera of the scan screen: openDriver opens or reuses it and sizes its preview,
 * startPreview and stopPreview track whether frames flow, and requestPreviewFrame arms a one-shot
 * callback that posts the next frame to a given handler. Every method that touches the camera
 * holds the object's lock, so the main thread and the decode loop see the same camera. Calls go
 * open, start preview, request frames, then stop or close. A frame request made while the preview
 * is not running does nothing.
 */
package com.android.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.zalnotec.browser.utils.Logger;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for the scan screen, shows its preview on the given surface in portrait
 * and hands single preview frames to the decode thread.
 */
public final class CameraManager {
	private static final String TAG = "CameraManager";

	/** The preview is shown in portrait, the camera delivers landscape frames. */
	private static final int DISPLAY_ORIENTATION = 90;

	private final Context context;
	private Camera camera;
	/**
	 * Set by configure. It is null until a camera has been configured and is not cleared by
	 * closeDriver.
	 */
	private Point cameraResolution;
	/**
	 * Keeps the preview from being started or stopped twice and gates frame requests.
	 */
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized Camera getCamera() {
		return camera;
	}

	/**
	 * Frame size of the preview in the camera's own (landscape) orientation: x is the width.
	 */
	public synchronized Point getCameraResolution() {
		return cameraResolution;
	}

	/**
	 * A camera that is already open is kept, bound to the new surface and configured again.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			// Camera.open returns null when the device has no back-facing camera, and that case
			// becomes the IOException below.
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("No back-facing camera");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		configure(theCamera);
	}

	private void configure(Camera theCamera) {
		Camera.Parameters parameters = theCamera.getParameters();
		Camera.Size size = findPreviewSize(parameters);
		parameters.setPreviewSize(size.width, size.height);
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		theCamera.setParameters(parameters);
		theCamera.setDisplayOrientation(DISPLAY_ORIENTATION);
		cameraResolution = new Point(size.width, size.height);
		Logger.debug(TAG, "preview size " + size.width + "x" + size.height);
	}

	/**
	 * The supported size whose area is closest to the screen's (taken in landscape, as the camera
	 * delivers it); the current size when the camera lists none.
	 */
	private Camera.Size findPreviewSize(Camera.Parameters parameters) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Camera.Size best = parameters.getPreviewSize();
		if (sizes == null || sizes.isEmpty()) {
			return best;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The product does not depend on orientation, and the long cast keeps it from overflowing
		// int. Example: a 1080x1920 screen gives 2,073,600, so 1920x1080 (difference 0) beats
		// 1280x720 (difference 1,152,000).
		long screenArea = (long) Math.max(metrics.widthPixels, metrics.heightPixels)
				* Math.min(metrics.widthPixels, metrics.heightPixels);
		long bestDiff = Long.MAX_VALUE;
		for (Camera.Size size : sizes) {
			long diff = Math.abs((long) size.width * size.height - screenArea);
			// Strict less-than keeps the first of two sizes with the same difference.
			if (diff < bestDiff) {
				bestDiff = diff;
				best = size;
			}
		}
		return best;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			// Stopping first clears any pending one-shot callback before the camera is released.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the callback keeps a frame that was already requested from reaching the
			// decode handler after the preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Asks for the next preview frame; it reaches the handler as message {@code what} with the
	 * frame bytes in obj and its width and height in arg1 and arg2.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		// With no camera or no running preview the request is dropped, so no frame and no message
		// ever follow it.
		if (camera != null && previewing) {
			// The resolution is captured here, so the frame's size comes from the configuration in
			// force when the frame was requested.
			camera.setOneShotPreviewCallback(new FrameCallback(handler, what, cameraResolution));
		}
	}

	private static final class FrameCallback implements Camera.PreviewCallback {
		private final Handler handler;
		private final int what;
		private final Point resolution;

		FrameCallback(Handler handler, int what, Point resolution) {
			this.handler = handler;
			this.what = what;
			this.resolution = resolution;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Frames that arrive with no handler, or before any resolution is known, are dropped
			// without notice.
			if (handler != null && resolution != null) {
				handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
			}
		}
	}
}
