package com.zalnotec.browser.view;

import android.view.View;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.StatisticsHelper;

/**
 * Refresh moves the hot-word position on by 4 from the current page and reloads the words. Clear
 * history empties the search history in the background.
 */
class DropDownClickListener implements View.OnClickListener {
    final DropDownView owner;

    DropDownClickListener(DropDownView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_hotwords:
                owner.setPosition(owner.hotWordsPage + 4);
                owner.getHotWords();
                StatisticsHelper.onEvent(owner.context, "search_hotwords_change");
                break;
            case R.id.clear_history:
                new Thread(new ClearHistoryTask(owner)).start();
                StatisticsHelper.onEvent(owner.context, "search_cliear_history");
                break;
            default:
                break;
        }
    }
}
