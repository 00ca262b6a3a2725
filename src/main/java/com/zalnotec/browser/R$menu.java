/*
 * Menu resource ids, consecutive from 2131689472 in name order, inlined into callers as
 * compile-time constants.
 */
package com.zalnotec.browser;

public final class R$menu {
    public static final int download_path_select_menu = 2131689472;
    public static final int offline_multi_sel = 2131689473;
    public static final int offline_option_menu = 2131689474;

    public R$menu() {
    }
}
