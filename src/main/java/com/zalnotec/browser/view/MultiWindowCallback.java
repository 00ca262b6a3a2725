/*
 * Gets the position of the row a SwipeDismissListView dismissed.
 */
package com.zalnotec.browser.view;

/**
 * Told of the row of the tab list that was swiped away.
 */
interface MultiWindowCallback {

    void onItemSelected(int position);
}
