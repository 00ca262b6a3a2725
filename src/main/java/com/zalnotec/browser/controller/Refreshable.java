/*
 * Single-method contract; what refresh redraws is left to each implementing view.
 */
package com.zalnotec.browser.controller;

/**
 * A view that can redraw its content on request.
 */
public interface Refreshable {

    public void refresh();
}
