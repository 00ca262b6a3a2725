package com.zalnotec.browser.activity;

/**
 * Entry mode read from the entryType intent extra of the add-bookmark screen.
 */
public enum AddBookmarkActivity$ENTRYTYPE
{

    ADD, EDIT

}
