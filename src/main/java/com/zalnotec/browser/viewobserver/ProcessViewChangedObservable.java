/*
 * Base of the home page's progress publishers. It keeps a list of observers and the last progress
 * sent, and passes each new value to every observer once.
 */
package com.zalnotec.browser.viewobserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the progress of one change of the home page to its observers, each time it changes.
 */
public abstract class ProcessViewChangedObservable {

    private final List<ProcessViewChangedObserver> observers = new ArrayList<ProcessViewChangedObserver>();
    /**
     * -1 means nothing has been sent yet. The clamping publishers never send it, so republish can
     * tell that case apart.
     */
    private float progress = -1f;

    public void addObserver(ProcessViewChangedObserver observer) {
        // Null observers and observers already in the list are ignored, so each observer gets each
        // value only once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(ProcessViewChangedObserver observer) {
        observers.remove(observer);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sends the last progress again, to views whose measures changed; nothing before the first.
     */
    public void republish() {
        float last = progress;
        if (last >= 0f) {
            // The stored value is reset first, so the equality check in notifyProgress lets the
            // same value through again.
            progress = -1f;
            notifyProgress(last);
        }
    }

    /**
     * Only a progress that differs from the last one is sent.
     */
    protected void notifyProgress(float newProgress) {
        if (newProgress == progress) {
            return;
        }
        progress = newProgress;
        // A copy of the list is walked, so an observer can add or remove observers from doProcess
        // without breaking the loop.
        for (ProcessViewChangedObserver observer : new ArrayList<ProcessViewChangedObserver>(observers)) {
            observer.doProcess(newProgress);
        }
    }
}
