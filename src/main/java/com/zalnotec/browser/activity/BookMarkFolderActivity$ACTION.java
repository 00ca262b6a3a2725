package com.zalnotec.browser.activity;

/**
 * Mode of the folder picker: MOVE for relocating items, ADD for choosing a folder for a new
 * bookmark.
 */
public enum BookMarkFolderActivity$ACTION
{

    MOVE, ADD

}
