/*
 * Volley request that fetches raw bytes for a splash ad and saves them to savePath.
 * parseNetworkResponse passes the body through unchanged along with the cache headers parsed from
 * it. On delivery a FileWriteListener writes the file and calls notifyDownloaded or notifyFailed,
 * and each relays to the optional DownloadCallback and logs. An error goes both to the shared
 * DownloadErrorListener, through super.deliverError, and to notifyFailed.
 */
package com.zalnotec.browser.netinterface.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.StatisticsHelper;

import java.io.File;

public class SplashAdDownloadRequest extends Request<byte[]> {
    /**
     * Package-private so FileWriteListener can read the target path.
     */
    String savePath;
    private DownloadCallback callback;
    private static final String TAG = "SplashADDownloadRequest";
    /**
     * Static, so one logging error listener serves every instance.
     */
    private static ErrorListener errorListener = new DownloadErrorListener();
    private Listener<byte[]> listener = new FileWriteListener(this);

    public SplashAdDownloadRequest(String url, String savePath, DownloadCallback callback) {
        super(Method.GET, url, errorListener);
        this.savePath = savePath;
        this.callback = callback;
    }

    void notifyDownloaded(File file) {
        if (callback != null) {
            callback.onDownloaded(file);
        }
        StatisticsHelper.onEventApp("startpagead_download_succeed");
        Logger.debug(TAG, "save file: " + (file == null ? "null" : file.toString()));
    }

    void notifyFailed(String message) {
        if (callback != null) {
            callback.onFailed(message);
        }
        Logger.debug(TAG, "deliverFailed: " + message);
    }

    @Override
    protected void deliverResponse(byte[] bytes) {
        deliverData(bytes);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // A null error is reported as the text null, and String.valueOf turns a null message into
        // that same text.
        notifyFailed(error == null ? "null" : String.valueOf(error.getMessage()));
    }

    protected void deliverData(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
