/*
 * On each controller event, reloads the drop-down's hot words and then calls hideEmptyHotWords on
 * it.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.controller.ControllerListener;

class DropDownRefreshListener implements ControllerListener {
    final DropDownView owner;

    DropDownRefreshListener(DropDownView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent() {
        owner.getHotWords();
        owner.hideEmptyHotWords();
    }
}
