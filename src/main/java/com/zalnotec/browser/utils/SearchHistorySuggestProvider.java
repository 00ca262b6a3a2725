/*
 * Turns search-history CountItems into suggestions, keeping the query in the bean's icon field and
 * matching on that field.
 */
package com.zalnotec.browser.utils;

import com.zalnotec.browser.model.data.CountItem;
import com.zalnotec.browser.model.data.SuggestBean;

public class SearchHistorySuggestProvider extends SuggestFilter<CountItem> {

	private static SearchHistorySuggestProvider instance;

	public static SearchHistorySuggestProvider getInstance() {
		if (null == instance) {
			instance = new SearchHistorySuggestProvider();
		}
		return instance;
	}

	@Override
	public SuggestBean toSuggestion(CountItem history) {
		SuggestBean suggest = new SuggestBean();

		String query = history.getName();
		suggest.setIcon(query);

		suggest.setType(SuggestBean.SuggestType.TYPE_SEARCH_HISTORY);
		return suggest;
	}

	@Override
	public boolean matches(SuggestBean bean, CountItem src) {
		// Matching reads the icon field because toSuggestion stores the query there. A null icon
		// never matches, and a null item name fails the equals check.
		String query = bean.getIcon();
		String itemName = src.getName();
		if (null == query) {
			return false;
		}
		return query.equals(itemName);
	}

}
