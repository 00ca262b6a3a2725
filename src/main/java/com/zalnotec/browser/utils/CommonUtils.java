/*
 * Shared helpers for toasts, resource strings, storage state, colour parsing, a title-bar drawable
 * and file copying. The toast helpers keep static Toast instances and reuse them, changing only
 * the text, so a new message replaces the one on screen rather than adding another.
 * showShortToast, showCenteredToast and showLongToast all share SHORT_TOAST. Whichever of them
 * creates it first fixes its duration, and the gravity set by showCenteredToast stays for later
 * calls. Toast needs a thread with a Looper, so these helpers belong on the main thread.
 */
package com.zalnotec.browser.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.BrowserController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CommonUtils {
	
	public static final int INVALID_COLOR = -1;

	private static Toast REPEAT_TOAST = null;
	private static String lastToastText;
    private static long lastToastTime = 0L;
    private static long currentToastTime = 0L;
    private static Toast SHORT_TOAST;

    public static void showThrottledToast(Context context, String msg) {
        // The first call creates and shows the toast without setting lastToastText, so the next
        // call takes the different-text branch and records the text there.
        if (REPEAT_TOAST == null) {
            REPEAT_TOAST = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            REPEAT_TOAST.show();
            lastToastTime = System.currentTimeMillis();
        } else {
            currentToastTime = System.currentTimeMillis();
            if (msg.equals(lastToastText)) {
                // The gap is in milliseconds, so repeating the same text shows the toast again
                // unless the repeat comes within 1 ms of the previous call.
                if (currentToastTime - lastToastTime > 1) {
                    REPEAT_TOAST.show();
                }
            } else {
                lastToastText = msg;
                REPEAT_TOAST.setText(msg);
                REPEAT_TOAST.show();
            }
        }

        lastToastTime = currentToastTime;
     }
	
	/**
	 * The context is used only when the shared toast is first created; later calls just replace
	 * its text.
	 */
	public static void showShortToast(Context context, String msg) {

        if (SHORT_TOAST == null) {

            SHORT_TOAST = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {

            SHORT_TOAST.setText(msg);
        }

        SHORT_TOAST.show();
     }

    public static void showCenteredToast(Context context, int resId) {
        if (SHORT_TOAST == null) {

            SHORT_TOAST = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {

            SHORT_TOAST.setText(resId);
        }
        // Needs BrowserController to hold an activity. With Gravity.CENTER, a positive y offset of
        // a quarter of the screen height moves the toast down, for example 480 px on a 1920 px
        // tall display.
        int screeHeigh = BrowserController.getInstance().getActivity().getWindowManager().getDefaultDisplay().getHeight();
        SHORT_TOAST.setGravity(Gravity.CENTER, 0, screeHeigh/4);
        SHORT_TOAST.show();
    }


    /**
     * Only the text is replaced on an existing SHORT_TOAST, so it keeps the duration it was
     * created with, which may be short.
     */
    public static void showLongToast(Context context, String msg) {

        if (SHORT_TOAST == null) {

            SHORT_TOAST = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {

            SHORT_TOAST.setText(msg);
        }

        SHORT_TOAST.show();
    }

	public static String getStringResource(int resId){
		return BrowserApplication.getInstance().getResources().getString(resId);
	}

    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount is reported as not mounted.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

	public static int parseColor(String number) {
		// Returns INVALID_COLOR, which is -1, for null, empty or unparsable input; an opaque white
		// such as "#FFFFFFFF" also parses to -1.
		int color = INVALID_COLOR;
		
		if (!TextUtils.isEmpty(number)) {
			try {
				color = Color.parseColor(number);
			} catch (Exception e) {
			}
		}
		
		return color;
	}

    /**
     * create custom header background
     */
    public static Drawable getBackgroundDrawable(Context context) {
        // Builds a new drawable on each call from the title_bar_night colour.
        int color = context.getResources().getColor(R.color.title_bar_night);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        return colorDrawable;
    }

    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            // Does nothing when the source is missing and overwrites an existing target.
            // Exceptions are printed and swallowed, so the caller gets no sign of failure.
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // file exists
                InputStream inStream = new FileInputStream(oldPath); // read file
                FileOutputStream fs = new FileOutputStream(newPath);
                // Copies in 1444-byte chunks and writes only the byteread bytes of each read, so
                // the last partial chunk is not padded.
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // file size
                    // Prints the running byte total to standard output after each chunk.
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
