/*
 * Single-method callback interface that takes one boolean, isEdittable.
 */
package com.zalnotec.browser.view.adapter;

public interface OnToggleListener {
	void onToggle(boolean isEdittable);
}
