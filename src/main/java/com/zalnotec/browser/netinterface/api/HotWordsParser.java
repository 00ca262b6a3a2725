/*
 * Turns hot search words into ShareContent objects through the inherited extract-then-parse flow,
 * with the keyword as title and the url as text.
 */
package com.zalnotec.browser.netinterface.api;

import com.zalnotec.browser.extended.share.ShareContent;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotWordsParser extends BaseParser {

	private static final String TAG = "HotWordsParser";

	private static HotWordsParser INSTANCE;

	@Override
	public Object parseItem(String item) throws JSONException {
		return parseHotWord(item);
	}
	
	private HotWordsParser() {
	}
	
	@Override
	public List<ShareContent> parse(String source) throws JSONException {
		Logger.info(TAG, "content:" + source);
		return super.parse(source);
	}
	
	/**
	 * Created lazily on the first call; the constructor is private, so this is the only way to
	 * obtain the parser.
	 */
	public static HotWordsParser getInstance() {
		if(INSTANCE == null){
			INSTANCE = new HotWordsParser();
		}
		return INSTANCE;
	}
	/**
	 * Parse errors are not caught, so one malformed element aborts the whole list.
	 */
	public ShareContent parseHotWord(String re)
			throws JSONException {

		JSONObject jsonObject = new JSONObject(re);

		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(jsonObject.optString(ParserKeys.KEYWORD));
		shareContent.setText(jsonObject.optString(ParserKeys.URL));
		return shareContent;
	}

	@Override
	public void saveTimestamp(long timestamp) {
		BrowserPrefs.setRecoveryLong("timestamp_search_hot_words", timestamp);
	}

}
