/*
 * Turns the associate-word response into KeyValueItem pairs through the inherited
 * extract-then-parse flow, taking each list element's name as the key and its url as the value.
 */
package com.zalnotec.browser.netinterface.api;

import com.zalnotec.browser.model.data.KeyValueItem;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociateWordsParser extends BaseParser {

	private static final String TAG = "AssociateWordsParser";

	private static AssociateWordsParser INSTANCE;

	@Override
	public Object parseItem(String item) throws JSONException {
		return parseAssociateWord(item);
	}
	
	private AssociateWordsParser() {
	}
	
	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static AssociateWordsParser getInstance() {
		if(INSTANCE == null){
			INSTANCE = new AssociateWordsParser();
		}
		return INSTANCE;
	}

	@Override
	public List<KeyValueItem> parse(String source) throws JSONException {
		Logger.info(TAG, "content:" + source);
		return super.parse(source);
	}

	/**
	 * Nothing is caught here, so one malformed element makes parse throw and discards the whole
	 * list; missing fields become empty strings.
	 */
	public KeyValueItem parseAssociateWord(String re)
			throws JSONException {

		JSONObject jsonObject = new JSONObject(re);

		KeyValueItem item = new KeyValueItem();
		item.setKey(jsonObject.optString(ParserKeys.NAME));
		item.setValue(jsonObject.optString(ParserKeys.URL));
		return item;
	}

	@Override
	public void saveTimestamp(long timestamp) {
		BrowserPrefs.setRecoveryLong("timestamp_associate_word", timestamp);
	}

}
