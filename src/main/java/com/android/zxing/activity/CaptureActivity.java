/*
 * Runs a portrait barcode scanner screen that reads codes either from the camera or from an image
 * picked from the gallery, and returns the decoded text to the caller as a RESULT_OK result under
 * the key "result". The camera opens only once the activity has resumed and a preview surface
 * exists, reached through onResume or surfaceCreated into initCamera2. initCamera2 also builds the
 * decode handler and maps the on-screen scan frame into preview coordinates. Gallery images go
 * from onActivityResult to AlbumPathTask on a background thread, then through decodeImageFile's
 * shrinking sample-size retries, and back to the main thread through ScanResultHandler messages.
 */
package com.android.zxing.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.zxing.camera.CameraManager;
import com.android.zxing.decode.BarcodeFormats;
import com.android.zxing.decode.BitmapLuminanceSource;
import com.android.zxing.utils.BeepManager;
import com.android.zxing.utils.CaptureActivityHandler;
import com.android.zxing.utils.InactivityTimer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalnotec.browser.R;
import com.zalnotec.browser.activity.LYActivity;
import com.zalnotec.browser.controller.NightModeManager;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * 使用相机获取二维码类.
 */
public final class CaptureActivity extends LYActivity implements SurfaceHolder.Callback {
	private static final String TAG = "CaptureActivity1";

	private View scanRootView;

	private View backButton;
	private View albumButton;
	private ImageView flashButton;
	private SurfaceView previewView = null;
	private RelativeLayout previewLayout;
	private RelativeLayout scanFrameLayout;
	private ImageView scanLineView;

	private CameraManager cameraManager;
	private CaptureActivityHandler decodeHandler;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;

	/**
	 * Scan frame in preview coordinates; null until the first successful initCamera2 computes it,
	 * so getCropRect can return null before then.
	 */
	private Rect cropRect = null;
	/**
	 * True while the preview surface exists; onResume uses it to choose between opening the camera
	 * at once and waiting for surfaceCreated.
	 */
	private boolean hasSurface = false;

	/**
	 * Shown while an album image is decoded; ScanResultHandler reads this field directly to
	 * dismiss it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Must match the literal 100 that CaptureClickListener passes to startActivityForResult.
	 */
	private static final int REQUEST_PICK_IMAGE = 100;

	/**
	 * These what codes go to ScanResultHandler, which matches them as the literals 300 and 303;
	 * 303 means failure.
	 */
	private static final int MSG_DECODE_SUCCEEDED = 300;
	private static final int MSG_DECODE_FAILED = MSG_DECODE_SUCCEEDED + 3;
	
    private static final int PREVIEW_DELAY_MS = 1000;
	//图片采样大小
	private static final int SAMPLE_SIZE_SMALL = 1;
	private static final int SAMPLE_SIZE_MEDIUM = 3;
	private static final int SAMPLE_SIZE_LARGE = 6;
	/**
	 * First sample size for album decoding; each failed attempt lowers it by one.
	 */
	private static final int DEFAULT_RETRY_TIMES = 5;
	private Camera camera;
	/**
	 * Package-private because AlbumPathTask passes it as the first sample size. decodeImageFile
	 * decrements it on the background thread, and onActivityResult resets it to 5 for each new
	 * pick.
	 */
	int retryTimes = DEFAULT_RETRY_TIMES;
	/**
	 * Lowest sample size decodeImageFile retries down to; adjustSampleSize sets it from the image
	 * height on every load.
	 */
	private int minRetryTimes = 1;

	private View.OnClickListener clickListener = new CaptureClickListener(this);

	/**
	 * Created during activity construction on the main thread, so messages posted to it from
	 * AlbumPathTask's thread are handled on the main thread.
	 */
	private Handler handler = new ScanResultHandler(this);

	/**
	 * Null between onPause and the next successful initCamera2.
	 */
	public Handler getHandler() {
		return decodeHandler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		NightModeManager.getInstance().applyTheme(this, R.style.CaptureTheme);
		setContentView(R.layout.activity_capture);
		initViews();
		bindClickListeners();
		startScanLineAnimation();
	}

	private void initViews() {
		scanRootView = findViewById(R.id.capture_container);

		backButton = scanRootView.findViewById(R.id.back_button);
		albumButton = scanRootView.findViewById(R.id.album_button);
		flashButton = (ImageView) scanRootView.findViewById(R.id.flash_button);

		previewView = (SurfaceView) findViewById(R.id.preview_view);
		previewLayout = (RelativeLayout) findViewById(R.id.capture_preview_layout);

		scanFrameLayout = (RelativeLayout) findViewById(R.id.capture_scan_frame);
		scanLineView = (ImageView) findViewById(R.id.capture_scan_line);

		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		albumButton.setOnClickListener(clickListener);
		flashButton.setOnClickListener(clickListener);
	}

	private void startScanLineAnimation() {
		// Slides the scan line from the top of its parent down to 90% of the parent's height,
		// restarting every 4.5 seconds with no end.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(4500); // 动画时间
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		scanLineView.startAnimation(animation);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Created once and kept across pauses; onPause only closes the driver.
		if (cameraManager == null) {
			cameraManager = new CameraManager(getApplication());
		}
		// Cleared so that initCamera2 builds a fresh decode handler for this resume.
		decodeHandler = null;

		SurfaceHolder surfaceHolder = previewView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera2(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}
		inactivityTimer.onResume();
	}

	@Override
	protected void onPause() {
		// Quit and cleared before the driver closes; while the field is null,
		// restartPreviewDelayed does nothing until the next initCamera2.
		if (decodeHandler != null) {
			decodeHandler.quitSynchronously();
			decodeHandler = null;
		}
		inactivityTimer.onPause();
		beepManager.close();
		cameraManager.closeDriver();
		// The camera is closed here, so the icon is set back to off for the next start.
		resetFlashIcon();
		// The callback is registered only while waiting for a surface, and removing it avoids
		// adding it twice on the next resume. If a surface exists the callback stays, so
		// surfaceDestroyed can still clear hasSurface.
		if (!hasSurface) {
			SurfaceHolder surfaceHolder = previewView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged here; initCamera2 then rejects it with
		// IllegalStateException.
		if (holder == null) {
			Logger.error(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Keeps a repeated callback from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next onResume register the callback and wait for a new surface.
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Starts the preview, then toggles the torch: off turns it on, torch turns it off, and any
	 * other flash mode is left alone.
	 */
	final void toggleTorch() {
		// Stored in the field because turnOnTorch and turnOffTorch call setParameters on it; a
		// null camera leaves the torch and the icon unchanged.
		camera = cameraManager.getCamera();
		if (null != camera) {
			camera.startPreview();
			Camera.Parameters parameters = camera.getParameters();
			if ("off".equals(parameters.getFlashMode())) {
				turnOnTorch(parameters);
			} else if ("torch".equals(parameters.getFlashMode())) {
				turnOffTorch(parameters);
			}
		}
	}

	private void turnOnTorch(Camera.Parameters parameters){
		parameters.setFlashMode("torch");
		camera.setParameters(parameters);
		flashButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_on));
	}

	private void turnOffTorch(Camera.Parameters parameters){
		parameters.setFlashMode("off");
		camera.setParameters(parameters);
		flashButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_off));
	}

	private void resetFlashIcon(){
		flashButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_off));
	}

	/**
	 * 二维码解析返回结果
	 */
	public void handleDecode(Result rawResult, Bundle bundle) {
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		String result = rawResult.getText();
		// Null or empty text becomes the scan_fail string, because returnResult finishes only when
		// it receives a non-empty string.
		if (result == null || "".equals(result)) {
			result = getResources().getString(R.string.scan_fail);
		}
		returnResult(result);
	}

	private void returnResult(String codeForResult) {
		// An empty code leaves the activity open with no result set.
		if (!TextUtils.isEmpty(codeForResult)) {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", codeForResult);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
			finish();
			StatisticsHelper.onEvent(this, "scan_succeed");
		}
	}

	/**
	 * Album counterpart of returnResult, called by ScanResultHandler with a null bitmap; uses the
	 * same key and result code.
	 */
	void returnAlbumResult(String codeForResult, Bitmap bitmapResult) {
		if (!TextUtils.isEmpty(codeForResult)) {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", codeForResult);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
			finish();
			StatisticsHelper.onEvent(this, "scan_succeed");
		}
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Returning here keeps the existing decode handler and crop rect.
		if (cameraManager.isOpen()) {
			Logger.debug(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// Non-null only if it was already built during this resume, because onResume clears
			// it.
			if (decodeHandler == null) {
				decodeHandler = new CaptureActivityHandler(this, cameraManager, 768);
			}
			// Runs after openDriver because it reads the camera resolution.
			calculateCropRect();
		} catch (IOException ioe) {
			Logger.verbose(TAG, ioe);
			showCameraErrorDialog();
		} catch (RuntimeException e) {
			showCameraErrorDialog();
		}
	}

	/**
	 * Both the OK button and cancelling the dialog finish the activity, since scanning cannot
	 * continue without a camera.
	 */
	private void showCameraErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(R.string.msg_camera_framework_bug);
		builder.setPositiveButton(R.string.button_ok, new FinishDialogClickListener(this));
		builder.setOnCancelListener(new FinishDialogCancelListener(this));
		builder.show();
	}

	/**
	 * Posts restart_preview to the decode handler after delayMS; does nothing while paused.
	 */
	public void restartPreviewDelayed(long delayMS) {
		if (decodeHandler != null) {
			decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
	}

	public Rect getCropRect() {
		return cropRect;
	}

	/**
	 * 计算扫描框，预览高度 与屏幕高度比例
	 */
	private void calculateCropRect() {
		// Resolution y scales horizontal screen distances and x scales vertical ones, so the
		// camera frame is treated as turned 90 degrees against the portrait screen.
		int preViewHeight = cameraManager.getCameraResolution().y;
		int preViewWidth = cameraManager.getCameraResolution().x;

		int longwidth = preViewHeight;
		int shortwidth = preViewWidth;

		int[] location = new int[2];
		scanFrameLayout.getLocationInWindow(location);

		int titleBarHeight = (int) getResources().getDimension(R.dimen.capture_title_bar_height);
		int statusBarHeight = getStatusBarHeight();

		int left = location[0]; // 左边距
		// Window coordinates include the status bar and the title bar, so both are subtracted to
		// measure top from below them.
		int top = location[1] - statusBarHeight - titleBarHeight; // 上边距
		int scanFrameWidth = scanFrameLayout.getWidth(); // 宽
		int scanFrameHeight = scanFrameLayout.getHeight(); // 高

		int previewWidth = previewLayout.getWidth(); // 预览界面宽
		int previewHeight = previewLayout.getHeight(); // 预览界面高

		// Example: resolution 1920x1080, preview layout 1080x1920, and a 600x600 frame at left 240
		// with top 384 after the subtraction give left = 240*1080/1080 = 240, top = 384*1920/1920
		// = 384, right = 840 and bottom = 984. Multiplying before dividing limits the loss from
		// integer truncation. A layout of width 0 throws ArithmeticException, which initCamera2
		// turns into the error dialog.
		left = left * longwidth / previewWidth;
		top = top * shortwidth / previewHeight;
		int right = left + scanFrameWidth * longwidth / previewWidth;
		int bottom = top + scanFrameHeight * shortwidth / previewHeight;
		cropRect = new Rect(left, top, right, bottom);
	}

	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the platform's internal status_bar_height resource id by reflection and
			// resolves it to pixels; any failure returns 0, so only the title bar is subtracted.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes do nothing, and the camera screen stays open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_PICK_IMAGE:
					// Reset for each pick because an earlier decode may have lowered it.
					retryTimes = DEFAULT_RETRY_TIMES;
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(R.string.iscanning_image));
					// Not cancelable, so the user waits until ScanResultHandler dismisses it after
					// decoding ends.
					progressDialog.setCancelable(false);
					progressDialog.show();
					// Path lookup and decoding run off the main thread; AlbumPathTask ends by
					// calling handleAlbumImage on that thread.
					new Thread(new AlbumPathTask(this, data)).start();
					break;
				default:
					break;
			}
		}

	}

	/**
	  * 异步解析二维码图片
	  */
	final void handleAlbumImage(final String albumImagePath, int sampleSize) {
		// Runs on AlbumPathTask's thread, so the outcome reaches the main thread as a message: 300
		// carries the decoded text and 303 the scan_fail string.
		Result result = decodeImageFile(albumImagePath, sampleSize);
		if (result != null) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_DECODE_SUCCEEDED;
			msg.obj = result.getText();
			handler.sendMessage(msg);
			StatisticsHelper.onEvent(this, "scan_album_succeed");
		} else {
			Message msg = handler.obtainMessage();
			msg.what = MSG_DECODE_FAILED;
			msg.obj = getResources().getString(R.string.scan_fail);
			handler.sendMessage(msg);
		}
	}

	public Result decodeImageFile(String albumImagePath, int sampleSize) {
		Logger.error("scanningImage", "path" + albumImagePath);
		Result result = null;
		// A null, empty or missing path returns null at once, with no retries.
		if (!TextUtils.isEmpty(albumImagePath) && new File(albumImagePath).exists()) {
			Bitmap scanBitmap = loadSampledBitmap(albumImagePath, sampleSize);
			MultiFormatReader reader = new MultiFormatReader();
			Hashtable hints = new Hashtable(2);
			Vector decodeFormats = null;
			if (decodeFormats == null || decodeFormats.isEmpty()) {
				decodeFormats = new Vector<>();
				decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
				decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
				decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
			}
			// Limits the reader to one-dimensional, QR and Data Matrix formats.
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
			reader.setHints(hints);
			try {
				// Decoding errors, including finding no code, are caught and leave result null.
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(scanBitmap))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 解析失败时以更小的采样值重试
			if (result == null && retryTimes > minRetryTimes) {
				Logger.error("scanningImage", "mRetryTimes" + retryTimes);
				// Example: a 3000 px tall image sets minRetryTimes to 3, so sample sizes 5, 4 and
				// 3 are tried; an image under 1000 px sets the floor to 1, so sizes 5 down to 1
				// are tried. The floor is set by loadSampledBitmap earlier in the same call,
				// before this check reads it.
				retryTimes = retryTimes - 1;
				result = decodeImageFile(albumImagePath, retryTimes);
			}
		}
		return result;
	}

	/**
	 * Reads only the image bounds first, lets adjustSampleSize set the retry floor from the
	 * height, and then decodes with inSampleSize set to sampleSize. It returns null on
	 * OutOfMemoryError or when the image is 7000 px tall or more.
	 */
	private Bitmap loadSampledBitmap(String albumImagePath, int sampleSize) {
		Bitmap scanBitmap = null;
		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		mOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(albumImagePath, mOptions);
		int h = mOptions.outHeight;
		if (adjustSampleSize(h / 1000)) {
			mOptions.inSampleSize = sampleSize;
			Logger.error(TAG, "size=%%%%%%%%%%%" + sampleSize);
			mOptions.inJustDecodeBounds = false;
			try {
				scanBitmap = BitmapFactory.decodeFile(albumImagePath, mOptions);
			} catch (OutOfMemoryError e) {
				scanBitmap = null;
			}
		}
		return scanBitmap;
	}

	/**
	 * Takes the height in whole thousands of pixels. 0 (under 1000 px, or unknown because -1/1000
	 * is 0) sets the floor to 1, and 1 to 6 set it to 3. 7 or more leaves the floor unchanged and
	 * returns false, so no bitmap is loaded.
	 */
	private boolean adjustSampleSize(int height) {
		if (height <= 0) {
			minRetryTimes = SAMPLE_SIZE_SMALL;
		} else if (height <= 5) {
			minRetryTimes = SAMPLE_SIZE_MEDIUM;
		} else if (height <= 6) {
			minRetryTimes = SAMPLE_SIZE_MEDIUM;
		} else {
			Logger.error(TAG, "getBitmap@@@@@=" + height);
			return false;
		}
		return true;
	}
}
