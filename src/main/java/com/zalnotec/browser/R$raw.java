/*
 * Single raw resource id, 2131099648, for the resource named beep.
 */
package com.zalnotec.browser;

public final class R$raw {
    public static final int beep = 2131099648;

    public R$raw() {
    }
}
