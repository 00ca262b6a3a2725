/*
 * Runnable whose run does nothing; it only keeps a reference to its TabSelectListener.
 */
package com.zalnotec.browser.view;

class IdleRunnable implements Runnable {
    final TabSelectListener owner;

    @Override
    public void run() {
    }

    IdleRunnable(TabSelectListener ownertabselectlistener) {
        owner = ownertabselectlistener;
    }
}
