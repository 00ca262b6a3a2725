/*
 * Abstracts reading, writing and filtering the text of an input view.
 */
package com.zalnotec.browser.widget;

 public  interface InputTextAccessor {

    String getText();
    void setText(String text);
    void applyFilter(String text);

}
