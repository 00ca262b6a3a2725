/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalnotec.browser.view.adapter;

class Placeholder {
}
