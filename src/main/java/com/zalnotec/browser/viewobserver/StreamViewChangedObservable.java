/*
 * Publishes the stream's opening progress, clamped to 0 to 1, so 1.3 is sent as 1.
 */
package com.zalnotec.browser.viewobserver;

/**
 * The opening of the news stream over the navigation page, from closed (0) to open (1).
 */
public class StreamViewChangedObservable extends ProcessViewChangedObservable {

    public void publish(float progress) {
        notifyProgress(Math.max(0f, Math.min(1f, progress)));
    }
}
