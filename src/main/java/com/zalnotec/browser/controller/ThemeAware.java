/*
 * Single-method contract; each implementation decides what reapplying the theme changes in its own
 * views.
 */
package com.zalnotec.browser.controller;

/**
 * A part of the browser UI that follows the day / night theme. refreshTheme applies the current
 * theme again, after night mode changed or when the UI comes back.
 */
public interface ThemeAware {

    public void refreshTheme();
}
