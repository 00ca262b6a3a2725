/*
 * Handles the GNNavSiteData bridge type, which lets a page read, add and open the browser's
 * online-app favourites and show a toast. execute maps the action name to a private method, and
 * each method returns a JSON result from buildResult. Inserting is split in two: insertFavorite
 * checks its input and the network, answers success at once and starts InsertFavoriteThread, which
 * calls back into fetchContent and parseItem before storing the item. Stored items keep their app
 * id inside the subtitle URL, which buildFavoritesJson reads back with getQueryParam.
 */
package com.zalnotec.browser.netinterface.jshandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.zalnotec.browser.activity.FavoritesActivity;
import com.zalnotec.browser.controller.BrowserController;
import com.zalnotec.browser.db.DaoFactory;
import com.zalnotec.browser.model.data.DisplayItem;
import com.zalnotec.browser.netinterface.HttpUtils;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.utils.BitmapHelper;
import com.zalnotec.browser.utils.BrowserPrefs;
import com.zalnotec.browser.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineappJsHandler extends BaseJsHandler {

    private static final String TAG = "OnlineappJSHandler";

    public OnlineappJsHandler(Context context) {
        super(context);
    }

    @Override
    public String execute(String functionName, String protocolData) {
        String result;
        if (JsConstants.ACTION_SELECT.equals(functionName)) {
            result = queryFavorites();
        } else if (JsConstants.ACTION_FROM_BOOKMARK.equals(functionName)) {
            result = openBookmarks();
        } else if (JsConstants.ACTION_INSERT.equals(functionName)) {
            result = insertFavorite(protocolData);
        } else if (JsConstants.ACTION_TIPS.equals(functionName)) {
            result = showTip(protocolData);
        } else {
            // Unknown actions return a failure code with empty data.
            result = buildCodeResult(JsConstants.RESULT_FAILURE);
        }
        return result;
    }

    private String showTip(String protocolData) {
        String result;
        // Empty text fails; otherwise the page's text is shown verbatim as a short toast.
        if (TextUtils.isEmpty(protocolData)) {
            result = buildCodeResult(JsConstants.RESULT_FAILURE);
        } else {
            Toast.makeText(context, protocolData, Toast.LENGTH_SHORT).show();
            result = buildCodeResult(JsConstants.RESULT_SUCCESS);
        }
        return result;
    }

    private String openBookmarks() {
        Bundle bundle = new Bundle();
        FavoritesActivity.EnterType enterType = FavoritesActivity.EnterType.FROM_WEBJS;
        // The enter type tells FavoritesActivity that page script opened it; the result only says
        // the request was sent.
        bundle.putSerializable("enter_favorites_type", enterType);
        BrowserController.getInstance().openFavorites(bundle);
        return buildResult(JsConstants.RESULT_SUCCESS, JsConstants.MSG_START_BOOKMARK);
    }

    private String queryFavorites() {

        String result;
        List<DisplayItem> bookmarks = DaoFactory.getInstance(context).getOnlineAppDao().queryAll();
        // An empty table still succeeds, with empty data rather than an empty array.
        if (bookmarks.size() <= 0) {
            result = buildCodeResult(JsConstants.RESULT_SUCCESS);
        } else {
            String jsonResponse = buildFavoritesJson(bookmarks);
            result = buildResult(JsConstants.RESULT_SUCCESS, jsonResponse);
        }

        return result;
    }

    private String buildFavoritesJson(List<DisplayItem> bookmarks) {
        JSONArray array = new JSONArray();
        final String appId = JsConstants.KEY_APPID;
        String subtitle;
        String appid;
        for (DisplayItem item : bookmarks) {
            subtitle = item.getSubtitle();
            appid = getQueryParam(subtitle, appId);
            if (appid == null) {
                continue;
            }
            array.put(subtitle);
            array.put(appid);
        }
        return array.toString();
    }

    public String getQueryParam(String url, String key) {
        String result = null;
        if (url != null && url.length() >= key.length()) {
            if (url.contains(key)) {
                result = url.substring(url.indexOf(key) + key.length() + 1);
                if (result.contains(JsConstants.PARAM_SEPARATOR)) {
                    result = result.substring(0, result.indexOf(JsConstants.PARAM_SEPARATOR));
                }
            }
        }
        return result;
    }

    private String insertFavorite(String protocolData) {
        String result;
        // Checks run in order (empty URL, no network, capacity), and the first one that fails
        // decides the error text.
        if (TextUtils.isEmpty(protocolData)) {
            result = buildResult(JsConstants.RESULT_FAILURE, JsConstants.ERROR_URL_NULL);
        } else if (!HttpUtils.getInstance().isNetworkAvailable(context)) {
            result = buildResult(JsConstants.RESULT_FAILURE, JsConstants.ERROR_OFF_NET);
        } else if (!hasCapacity()) {
            result = buildResult(JsConstants.RESULT_FAILURE, JsConstants.ERROR_ONLINE_FULL);
        } else {
            // Success is returned as soon as the thread starts, before anything is fetched or
            // stored, so the page never learns whether the insert worked.
            new InsertFavoriteThread(this, protocolData).start();
            result = buildCodeResult(JsConstants.RESULT_SUCCESS);
        }
        return result;
    }

    private boolean hasCapacity() {
        return true;
    }

    /**
     * Returns the body of a GET to requestUrl with app_ver appended, or an empty string for an
     * empty URL or a non-200 reply. readLine drops line breaks, so a multi-line body comes back
     * joined. On an exception the text read so far is returned.
     */
    public String fetchContent(String requestUrl) {
        String result;
        if (TextUtils.isEmpty(requestUrl)) {
            result = "";
        } else {
            requestUrl = appendAppVersion(requestUrl);
            Logger.debug(TAG, "requestUrl = " + requestUrl);
            StringBuilder builder = new StringBuilder();
            InputStream is = null;
            BufferedReader reader;
            try {
                HttpResponse httpResponse = HttpUtils.getInstance().getHttpGetResponse(context,requestUrl);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    is = httpResponse.getEntity().getContent();
                    reader = new BufferedReader(new InputStreamReader(is, JsConstants.ENCODING_UTF8));
                    String line = reader.readLine();
                    while (line != null) {
                        builder.append(line);
                        line = reader.readLine();
                    }
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.append("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the stream in finally covers the paths where the reader was never
                // closed, such as an exception while reading.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            result = builder.toString();
        }
        return result;
    }

    private String appendAppVersion(String requestUrl) {
        // Appends with '&', so the given URL is expected to carry a query already.
        return requestUrl + "&app_ver=" + DeviceInfo.getAppVersionName();
    }

    /**
     * Expects an object whose data member holds url, appid, title and icon. Returns null for an
     * empty response or an empty url; a missing data, url or other key throws JSONException to the
     * caller.
     */
    final DisplayItem parseItem(String response) throws JSONException {
        DisplayItem item = null;
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject subJson = jsonObject.getJSONObject(JsConstants.KEY_DATA);
            String url = subJson.getString(JsConstants.KEY_URL);
            if (!TextUtils.isEmpty(url)) {
                item = buildItem(subJson, url);
            }
        }
        return item;
    }

    private DisplayItem buildItem(JSONObject subJson, String url) throws JSONException {
        String appid = subJson.getString(JsConstants.KEY_APPID);
        String title = subJson.getString(JsConstants.KEY_TITLE);
        String icon = subJson.getString(JsConstants.KEY_ICON);
        // The app id is kept inside the subtitle URL, because buildFavoritesJson later reads it
        // back from there.
        String subtitle = appendAppId(url, appid);
        DisplayItem item = new DisplayItem();
        item.setSubtitle(subtitle);
        item.setTitle(title);
        // The level is read from the manual cardinal preference, and the same value is written
        // back.
        int manual = BrowserPrefs.getManualCardinal();
        item.setLevel(manual);
        BrowserPrefs.setManualCardinal(manual);
        // Icon decoding failures are only printed; the item is still returned, without an icon.
        try {
            byte[] imgByteData;
            imgByteData = Base64.decode(icon, Base64.DEFAULT);
            Bitmap bitmap = BitmapHelper.getInstance().decodeThumbnail(imgByteData);
            if (bitmap != null) {
                item.setIcon(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    private String appendAppId(String url, String appid) {
        StringBuilder builder = new StringBuilder();
        url = url.trim();
        builder.append(url);
        if (url.contains(JsConstants.QUERY_START)) {
            builder.append(JsConstants.PARAM_SEPARATOR);
        } else {
            builder.append(JsConstants.QUERY_START);
        }
        builder.append(JsConstants.KEY_APPID).append(JsConstants.EQUALS_SIGN).append(appid);
        return builder.toString();
    }

}
