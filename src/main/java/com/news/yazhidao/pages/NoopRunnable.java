/*
 * A runnable whose run does nothing; it only holds the MainTabClickListener passed to it.
 */
package com.news.yazhidao.pages;

class NoopRunnable implements Runnable {
    final MainTabClickListener listener;

    NoopRunnable(MainTabClickListener maintabclicklistener) {
        listener = maintabclicklistener;
    }

    @Override
    public void run() {
    }
}
