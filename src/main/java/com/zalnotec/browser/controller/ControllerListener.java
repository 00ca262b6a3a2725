/*
 * Callback contract that ListenerRegistry uses to reach each registered listener; onEvent carries
 * no event data.
 */
package com.zalnotec.browser.controller;

/**
 * Listener of the events the controller raises through {@link ListenerRegistry}, such as a network
 * change.
 */
public interface ControllerListener {

    public void onEvent();
}
