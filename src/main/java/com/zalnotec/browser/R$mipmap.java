/*
 * Single mipmap resource id, 2130903040, inlined into callers as a constant.
 */
package com.zalnotec.browser;

public final class R$mipmap {
    public static final int ic_launcher_browser = 2130903040;

    public R$mipmap() {
    }
}
