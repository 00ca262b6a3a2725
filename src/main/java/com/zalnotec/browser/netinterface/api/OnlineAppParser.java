/*
 * Parses the online app list into DisplayItem objects in reverse server order. For some operations
 * it assigns a level from a preference counter to apps not yet stored. Elements with those
 * operations are looked up in the online-app DAO, so parsing can touch the database.
 */
package com.zalnotec.browser.netinterface.api;

import com.zalnotec.browser.BrowserApplication;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.utils.Logger;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAppParser extends BaseParser {

	private static final String TAG = "OnlineAppParse";

	private static OnlineAppParser INSTANCE = new OnlineAppParser();

	@Override
	public Object parseItem(String item) throws JSONException {
		return parseOnlineApp(item);
	}

	public static OnlineAppParser getInstance() {
		return INSTANCE;
	}

	@Override
	public List<DisplayItem> parse(String source) throws JSONException {
		Logger.debug(TAG, "content:" + source);
		return super.parse(source);
	}

	// 倒序解析列表
	@Override
	protected List<DisplayItem> parseItems(JSONArray jsonArray) throws JSONException {
		List<DisplayItem> list = new ArrayList<DisplayItem>();
		if (jsonArray != null && jsonArray.length() > 0) {
			// Walks from the last index down, so a list [A, B, C] comes back as [C, B, A]. It
			// calls parseOnlineApp directly instead of going through parseItem.
			for (int i = jsonArray.length() - 1; i >= 0; i--) {
				list.add(parseOnlineApp(jsonArray.getString(i)));
			}
		}
		return list;
	}

	public DisplayItem parseOnlineApp(String re) throws JSONException {

		JSONObject jsonObject = new JSONObject(re);

		DisplayItem dispItem = new DisplayItem();
		// The server's id is stored as order (the data_id column), by which isInDatabase looks
		// the item up.
		dispItem.setOrder(jsonObject.optInt(ParserKeys.ID));
		dispItem.setTitle(jsonObject.optString(ParserKeys.NAME));
		dispItem.setSubtitle(jsonObject.optString(ParserKeys.URL));
		dispItem.setUrl(jsonObject.optString(ParserKeys.FINAL_URL));
		dispItem.setPath(jsonObject.optString(ParserKeys.ICON_URL));
		//这里外部快应用的deleteable存入type字段中
		dispItem.setType(jsonObject.optInt(ParserKeys.DELETEABLE));
		// The operation code is kept in count and is also read for the level check below; a
		// missing operation reads as 0.
		dispItem.setCount(jsonObject.optInt(ParserKeys.OPERATION));
		int operation = jsonObject.optInt(ParserKeys.OPERATION);
		// Only operations 0 and 2 on an id not yet in the DAO get a level; other operations, and
		// ids already stored, keep the default.
		if(operation == 0 || operation == 2){
			if (!isInDatabase(dispItem)) {
				int count = BrowserPrefs.getAutoCardinal();
				dispItem.setLevel(count);
				BrowserPrefs.setAutoCardinal(count);
			}
		}
		return dispItem;
	}
	private boolean isInDatabase(DisplayItem dispItem) {
		return DaoFactory.getInstance(BrowserApplication.getInstance()).getOnlineAppDao().contains(dispItem.getOrder());
	}
	@Override
	public void saveTimestamp(long timestamp) {
		BrowserPrefs.setRecoveryLong("timestamp_onlineapp", timestamp);
	}

}
