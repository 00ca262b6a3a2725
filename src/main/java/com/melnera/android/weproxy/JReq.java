/*
 * Runs one JSON POST off the caller's thread. setHandler stores the callback and starts a
 * HandlerThread, sendRequest posts this Runnable to it, and run builds the request from the
 * callback, routes it through the device proxy if there is one, and reports back. setHandler must
 * come before sendRequest, because the handler is created there.
 */
package com.melnera.android.weproxy;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.melnera.android.utilities.ProxyState;

/**
 * Posts the body of its {@link RequestCallback} to the callback's url on a thread of its own and
 * hands the answer back to the callback.
 */
final class JReq implements Runnable {

	private final Context context;

	private RequestCallback callback;

	private Handler handler;

	JReq(Context context) {
		this.context = context;
	}

	void setHandler(RequestCallback callback, String threadName) {
		this.callback = callback;
		HandlerThread thread = new HandlerThread(threadName);
		thread.start();
		this.handler = new Handler(thread.getLooper());
	}

	void sendRequest() {
		handler.post(this);
	}

	@Override
	public final void run() {
		HttpClient httpclient = null;
		try {
			HttpPost post = new HttpPost(callback.getUrl());
			post.setHeader("Content-Type", "application/json");
			post.setEntity(new StringEntity(callback.buildRequestBody(), "UTF-8"));
			httpclient = new DefaultHttpClient();
			ProxyState.applyProxy(httpclient, context, post.getURI());
			HttpResponse httpResponse = httpclient.execute(post);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// The response is handed over before finally shuts down the connection manager, so the
			// callback must read the entity inside onResponse.
			callback.onResponse(httpResponse, statusCode >= 200 && statusCode < 300);
		} catch (Exception e) {
			String s = "ping failed: " + e;
			// Any failure, such as a bad url or a body error, is reported as a null, unsuccessful
			// response.
			callback.onResponse(null, false);
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}
}
