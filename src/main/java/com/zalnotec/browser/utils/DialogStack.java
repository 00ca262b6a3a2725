/*
 * Keeps one list per process of the dialogs shown now. Callers add a dialog when it is shown and
 * remove it when it closes. dismissAll walks the list from the newest dialog to the oldest. The
 * list is guarded by this instance's lock.
 */
package com.zalnotec.browser.utils;

import com.zalnotec.browser.extended.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs that are shown now, in the order they were shown, so that they can all be closed
 * at once (e.g. the page's JS dialogs when the page goes away).
 */
public class DialogStack {
    private static DialogStack instance;

    private final List<BaseDialog> dialogs = new ArrayList<BaseDialog>();

    public static synchronized DialogStack getInstance() {
        if (instance == null) {
            instance = new DialogStack();
        }
        return instance;
    }

    /**
     * A dialog already on the stack is not added twice.
     */
    public synchronized void add(BaseDialog dialog) {
        // Null is ignored, and contains uses equals, so adding the same dialog twice keeps one
        // entry.
        if (dialog != null && !dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    public synchronized void remove(BaseDialog dialog) {
        dialogs.remove(dialog);
    }

    /**
     * Dismisses every dialog on the stack, the newest first, and empties it.
     */
    public void dismissAll() {
        List<BaseDialog> shown;
        synchronized (this) {
            // Copies and clears the list under the lock, then dismisses outside it. A dismiss
            // whose callbacks add or remove dialogs then works on the emptied list, not the one
            // being walked.
            shown = new ArrayList<BaseDialog>(dialogs);
            dialogs.clear();
        }
        for (int i = shown.size() - 1; i >= 0; i--) {
            BaseDialog dialog = shown.get(i);
            // Dialogs that are no longer showing are skipped. They still leave the stack, because
            // it was cleared above.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
