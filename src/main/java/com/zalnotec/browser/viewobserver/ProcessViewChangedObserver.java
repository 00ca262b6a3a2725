/*
 * Observer of a ProcessViewChangedObservable. Each subclass reacts in doProcess to every new
 * progress value.
 */
package com.zalnotec.browser.viewobserver;

/**
 * A view that follows the progress of a change of the home page: 0 at its start, 1 at its end.
 */
public abstract class ProcessViewChangedObserver {

    public ProcessViewChangedObserver() {
    }

    public abstract void doProcess(float progress);
}
