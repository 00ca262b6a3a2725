/*
 * Provides the shared parsing flow for the parsers of this package. parse calls extractArray to
 * unwrap a success/encrypt/data response, then passes the list to parseItems, which calls the
 * subclass's parseItem once per element. extractArray also stores the data timestamp in a field;
 * persistTimestamp later hands it to saveTimestamp, and parse itself never saves it.
 */
package com.zalnotec.browser.netinterface.api;

import android.text.TextUtils;

import com.zalnotec.browser.utils.CryptoUtils;
import com.zalnotec.browser.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {

    private static final String TAG = "LYBaseParser";
    /**
     * A list whose length is at or below this value counts as empty.
     */
    public static final int RESULT_EMPTY = 0;


    protected long timestamp;

    protected List<T> parseItems(JSONArray jsonArray) throws JSONException {

        List<T> list = new ArrayList<T>();
        if (jsonArray != null) {
            for (int i = 0, N = jsonArray.length(); i < N; i++) {
                // Each element is read as a string and passed to parseItem, which parses it again
                // as JSON.
                list.add(this.parseItem(jsonArray.getString(i)));
            }
        }
        return list;
    }

    protected JSONArray extractArray(String content) throws
            JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject reObj = new JSONObject(content);
        // 若请求返回是否成功标记为false，则不进行解析，返回null
        boolean isSuccess = reObj.optBoolean(ParserKeys.SUCCESS);
        if (!isSuccess) {
            return null;
        }
        String dataJsonString = reObj.optString(ParserKeys.DATA);
        int encrypted = reObj.optInt(ParserKeys.ENCRYPT);
        if (1 == encrypted) {
			dataJsonString = CryptoUtils.decrypt(dataJsonString);
        }

        Logger.debug(TAG, "base dataJsonString:" + dataJsonString);
        JSONObject dataObj = new JSONObject(dataJsonString);
        timestamp = dataObj.optLong(ParserKeys.TIMESTAMP);
        // optJSONArray yields null for an absent list, and parseItems turns a null array into an
        // empty list rather than null.
        JSONArray jsonArray = dataObj.optJSONArray(ParserKeys.LIST);
        if (jsonArray == null || jsonArray.length() <= RESULT_EMPTY) {
            return null;
        }
        return jsonArray;
    }


    public void persistTimestamp() {
        this.saveTimestamp(timestamp);
    }


    public List<T> parse(String s) throws JSONException {
        JSONArray jsonArray = this.extractArray(s);
        return this.parseItems(jsonArray);
    }

    public abstract T parseItem(String item) throws JSONException;

    public abstract void saveTimestamp(long timestamp);


}
