/*
 * Host contract that receives a SearchHistoryView prompt and validates input strings.
 */
package com.zalnotec.browser.widget;

public interface InputPromptHost {

    void  setPromptView(SearchHistoryView view);
    boolean isValidInput(String input);
}
