/*
 * Background thread that inserts the default search engine and then stores the online app list,
 * using its DataInitializer.
 */
package com.zalnotec.browser;

/**
 * Class DataInitThread.java
 * <p/>
 * Thread for data initialization
 *
 */
class DataInitThread extends Thread {

    final DataInitializer owner;

    DataInitThread(DataInitializer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.addDefaultSearchEngine();
        owner.loadAll();
    }
}
