/*
 * Names thirteen int compile-time constants from 2131361792 to 2131361804, a span of exactly
 * thirteen, so distinct values leave no gap.
 */
package com.zalnotec.browser;

public final class R$bool {
    /**
     * This value is two above its _pre_jb partner at 2131361792, the lowest in the table.
     */
    public static final int abc_action_bar_embed_tabs = 2131361794;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131361792;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131361795;
    public static final int abc_config_actionMenuItemAllCaps = 2131361796;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131361793;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131361797;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131361798;
    public static final int default_circle_indicator_centered = 2131361799;
    public static final int default_circle_indicator_snap = 2131361800;
    public static final int default_line_indicator_centered = 2131361801;
    public static final int default_title_indicator_selected_bold = 2131361802;
    public static final int default_underline_indicator_fades = 2131361803;
    public static final int isTablet = 2131361804;

    public R$bool() {
    }
}
