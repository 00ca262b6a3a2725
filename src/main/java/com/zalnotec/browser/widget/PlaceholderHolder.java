/*
 * An empty package-private class with no fields or methods.
 */
package com.zalnotec.browser.widget;

class PlaceholderHolder {
}
