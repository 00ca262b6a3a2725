/*
 * Turns the search-engine list into BannerItem objects through the inherited flow, reusing the
 * item's size fields for numeric settings.
 */
package com.zalnotec.browser.netinterface.api;

import com.zalnotec.browser.model.data.BannerItem;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchEngineParser extends BaseParser {

	private static final String TAG = "SearchEngineParse";


	private static SearchEngineParser INSTANCE = new SearchEngineParser();

	@Override
	public Object parseItem(String item) throws JSONException {
		return parseSearchEngine(item);
	}

	public static SearchEngineParser getInstance() {
		return INSTANCE;
	}

	@Override
	public List<BannerItem> parse(String source) throws JSONException {
		Logger.debug(TAG, "content:" + source);
		return super.parse(source);
	}

	public BannerItem parseSearchEngine(String re) throws JSONException {

		// Malformed element JSON throws and aborts the whole parse.
		JSONObject jsonObject = new JSONObject(re);

		BannerItem item = new BannerItem();
		item.setTitle(jsonObject.optString(ParserKeys.NAME));
		item.setUrl(jsonObject.optString(ParserKeys.URL));
		item.setImageUrl(jsonObject.optString(ParserKeys.ICON_URL));
		// Width carries the engine type and height its sort value; each reads as 0 when absent.
		item.setWidth(jsonObject.optInt(ParserKeys.TYPE));
		item.setHeight(jsonObject.optInt(ParserKeys.SORT));
		return item;
	}

	@Override
	public void saveTimestamp(long timestamp) {
		// The timestamp is written only when persistTimestamp is called after parsing.
		BrowserPrefs.setRecoveryLong("timestamp_search_engine", timestamp);
	}

}
