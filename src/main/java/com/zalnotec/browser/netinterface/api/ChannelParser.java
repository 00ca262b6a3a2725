/*
 * Builds ChannelItem objects from the channel list through the shared unwrap flow, and stores the
 * data timestamp through its own preference setter rather than a generic recovery key.
 */
package com.zalnotec.browser.netinterface.api;

import com.news.yazhidao.entity.ChannelItem;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelParser extends BaseParser {

	private static final String TAG = "SwitchJsonParserUtils";

	private static ChannelParser INSTANCE = new ChannelParser();
	@Override
	public Object parseItem(String item) throws JSONException {
		return parseChannel(item);
	}
	public static ChannelParser getInstance() {
		return INSTANCE;
	}

	@Override
	public List<ChannelItem> parse(String source) throws JSONException {
		return super.parse(source);
	}

	public ChannelItem parseChannel(String re) throws JSONException {
		JSONObject jsonObj = new JSONObject(re);

		// The id is read as an int and turned into text, so a missing or non-numeric id becomes
		// "0".
		String id = Integer.toString(jsonObj.optInt(ParserKeys.ID));
		int sort = jsonObj.optInt(ParserKeys.SORT);
		String name = jsonObj.optString(ParserKeys.NAME);
		return new ChannelItem(id, name,sort, false);
	}
	
	@Override
	public void saveTimestamp(long timestamp) {
		BrowserPrefs.setChannelListTimestamp(timestamp);
	}

}
