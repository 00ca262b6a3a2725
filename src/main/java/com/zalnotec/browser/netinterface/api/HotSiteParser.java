/*
 * Maps hot-site list elements to SortableItem objects through the inherited unwrap-and-iterate
 * flow, and saves the timestamp under its own key.
 */
package com.zalnotec.browser.netinterface.api;

import com.zalnotec.browser.model.data.SortableItem;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSiteParser extends BaseParser {

	private static HotSiteParser INSTANCE = new HotSiteParser();

	@Override
	public Object parseItem(String item) throws JSONException {
		return parseHotSite(item);
	}

	public static HotSiteParser getInstance() {
		return INSTANCE;
	}

	@Override
	public List<SortableItem> parse(String source) throws JSONException {
		return super.parse(source);
	}

	public SortableItem parseHotSite(String re)
			throws JSONException {

		SortableItem hotsite = new SortableItem();
		try {
			JSONObject jsonObject = new JSONObject(re);
			// Id and priority both come from sort. If sort is missing, optString gives an empty
			// string and parseInt throws, so the catch returns the item with title, url, summary
			// and path unset.
			hotsite.setId(Integer.parseInt(jsonObject.optString(ParserKeys.SORT)));
			hotsite.setPriority(Integer.parseInt(jsonObject.optString(ParserKeys.SORT)));
			hotsite.setTitle(jsonObject.optString(ParserKeys.NAME));
			hotsite.setUrl(jsonObject.optString(ParserKeys.URL));
			// Summary holds the icon address, and path holds the text color.
			hotsite.setSummary(jsonObject.optString(ParserKeys.ICON));
			hotsite.setPath(jsonObject.optString(ParserKeys.TEXT_COLOR));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return hotsite;
	}

	@Override
	public void saveTimestamp(long timestamp) {
		BrowserPrefs.setRecoveryLong("timestamp_hotSite", timestamp);
	}

}
