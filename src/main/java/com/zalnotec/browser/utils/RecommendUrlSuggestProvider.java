/*
 * Turns AppInfo entries into recommend-url suggestions for a lazily created singleton filter. It
 * treats a suggestion as coming from an item when the suggestion's text equals the item's download
 * URL.
 */
package com.zalnotec.browser.utils;

import com.zalnotec.browser.model.data.AppInfo;
import com.zalnotec.browser.model.data.SuggestBean;

public class RecommendUrlSuggestProvider extends SuggestFilter<AppInfo> {

	private static RecommendUrlSuggestProvider instance;

	public static RecommendUrlSuggestProvider getInstance() {
		if (null == instance) {
			instance = new RecommendUrlSuggestProvider();
		}
		return instance;
	}

	@Override
	public SuggestBean toSuggestion(AppInfo app) {
		SuggestBean suggest = new SuggestBean();

		String name = app.getName();
		String link = app.getIconUrl();
		String url = app.getDownloadUrl();
		// The fields are filled exactly as written: the name goes into icon, the icon URL into
		// url, and the download URL into text. Text is the field that matches compares.
		suggest.setIcon(name);
		suggest.setUrl(link);
		suggest.setText(url);

		suggest.setType(SuggestBean.SuggestType.TYPE_RECOMMEND_URL);

		return suggest;
	}

	@Override
	public boolean matches(SuggestBean bean, AppInfo src) {
		String mUrl = bean.getText();
		String itemUrl = src.getDownloadUrl();
		if (null == mUrl) {
			return false;
		}
		return mUrl.equals(itemUrl);
	}

}
