/*
 * Decides whether entered text is acceptable. Returning true lets the input dialog close.
 */
package com.zalnotec.browser.downloadtrace;

public interface NameValidator {

    public boolean validate(String text);

}
