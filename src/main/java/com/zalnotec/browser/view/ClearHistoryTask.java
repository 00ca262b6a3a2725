/*
 * Background job that passes null to the search history DAO's saveAll. It then resets the
 * drop-down input's filter to empty text when an input view exists.
 */
package com.zalnotec.browser.view;

import com.zalnotec.browser.db.DaoFactory;

import java.util.List;

class ClearHistoryTask implements Runnable {
    final DropDownView owner;

    ClearHistoryTask(DropDownView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DaoFactory.getInstance(owner.context).getSearchHistoryDao().saveAll((List) null);
        if (owner.inputView != null) {
            owner.inputView.applyFilter("");
        }
    }
}
