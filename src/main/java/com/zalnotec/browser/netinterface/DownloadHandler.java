/*
 * Handler that turns message code 300, posted by ParamsThread.run, into a call to
 * ParamsThread.downloadAds on the Looper the handler was bound to; other codes are ignored.
 */
package com.zalnotec.browser.netinterface;

import android.os.Handler;
import android.os.Message;

import com.zalnotec.browser.model.data.UrlInfo;

import java.util.List;

class DownloadHandler extends Handler {
	
	final ParamsThread owner;
	
	DownloadHandler(ParamsThread owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			owner.downloadAds((List<UrlInfo>) msg.obj);
			break;
		}
	}
}
