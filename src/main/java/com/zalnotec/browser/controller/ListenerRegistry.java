/*
 * Process-wide list of ControllerListeners. Registration and the snapshot taken for notifying are
 * guarded by the instance lock, while the callbacks themselves run outside it.
 */
package com.zalnotec.browser.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the controller listeners and raises an event to each of them.
 */
public class ListenerRegistry {

    private static ListenerRegistry instance;

    private final List<ControllerListener> listeners = new ArrayList<ControllerListener>();

    private ListenerRegistry() {
    }

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public synchronized void register(ControllerListener listener) {
        // Null listeners and listeners already registered (compared by equals) are ignored, so
        // each listener is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(ControllerListener listener) {
        // Removing a listener that was never registered does nothing.
        listeners.remove(listener);
    }

    /**
     * A copy is walked, so a listener may unregister itself while it is notified.
     */
    public void notifyListeners() {
        List<ControllerListener> copy;
        synchronized (this) {
            copy = new ArrayList<ControllerListener>(listeners);
        }
        // Listeners run in registration order; one added during this loop is not called until the
        // next event.
        for (ControllerListener listener : copy) {
            listener.onEvent();
        }
    }
}
