/*
 * Receives the SuggestBean chosen from a suggestion list.
 */
package com.zalnotec.browser.widget;

import com.zalnotec.browser.model.data.SuggestBean;

public abstract interface SuggestSelectCallback
{
    void onSuggestionSelected(SuggestBean suggestBean);
}
