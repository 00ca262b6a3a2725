package com.zalnotec.browser.view.adapter;

/**
 * Has no fields or methods. It carries no state.
 */
public class MultiCheckedRecord {
}
