/*
 * Supplies the url and JSON body that JReq posts, and receives the outcome on JReq's worker
 * thread.
 */
package com.melnera.android.weproxy;

import org.apache.http.HttpResponse;

/**
 * What {@link JReq} asks of the one who handles its request: where to send it, what to send,
 * and what to do with the answer.
 */
interface RequestCallback {

	String getUrl();

	/**
	 * @param httpResponse the answer, or null when the request failed
	 * @param success whether the server answered with a 2xx status
	 */
	void onResponse(HttpResponse httpResponse, boolean success);

	/**
	 * Called on the worker thread just before sending; the text is encoded as UTF-8.
	 */
	String buildRequestBody();
}
