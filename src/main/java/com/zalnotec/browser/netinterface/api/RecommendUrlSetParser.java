/*
 * Converts the recommended URL set into AppInfo objects through the inherited unwrap flow, reusing
 * AppInfo fields to carry addresses, and saves the data timestamp under its own key.
 */
package com.zalnotec.browser.netinterface.api;

import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUrlSetParser extends BaseParser {

	private static final String TAG = "RecommendUrlSetParser";


	private static RecommendUrlSetParser INSTANCE = new RecommendUrlSetParser();
	@Override
	public Object parseItem(String item) throws JSONException {
		return parseRecommendUrl(item);
	}
	
	public static RecommendUrlSetParser getInstance() {
		return INSTANCE;
	}

	@Override
	public List<AppInfo> parse(String source) throws JSONException {
		Logger.debug(TAG, "content:" + source);
		return super.parse(source);
	}

	public AppInfo parseRecommendUrl(String re) throws JSONException {

		// A malformed element throws and ends the whole parse; absent fields become empty strings.
		JSONObject jsonObject = new JSONObject(re);

		AppInfo item = new AppInfo();
		item.setName(jsonObject.optString(ParserKeys.NAME));
		// The real URL is stored in the iconUrl field.
		item.setIconUrl(jsonObject.optString(ParserKeys.REAL_URL));
		item.setMd5(jsonObject.optString(ParserKeys.ICON_URL));//这里将icon地址存入md5
		item.setDownloadUrl(jsonObject.optString(ParserKeys.SHOW_URL));//这里将显示的url地址存入downloadurl字段中
		item.setLocalPath(jsonObject.optString(ParserKeys.FINAL_URL));//这里将最终的跳转url存于localurl字段中
		return item;
	}

	@Override
	public void saveTimestamp(long timestamp) {
		// Runs only when a caller invokes persistTimestamp after parsing.
		BrowserPrefs.setRecoveryLong("timestamp_recommond_url_set", timestamp);
	}

}
