/*
 * Holds Android integer resource ids as static final ints. Callers pass a field such as
 * column_count to a lookup like Resources.getInteger instead of a name string. Because each field
 * is a compile-time constant, javac copies the number into every class that uses it, so a changed
 * value only reaches callers that are recompiled.
 */
package com.zalnotec.browser;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131427330;
    public static final int abc_config_activityShortDur = 2131427331;
    /**
     * Values do not follow the alphabetical field order. This field holds the lowest id,
     * 2131427328, and snackbar_text_max_lines is next at 2131427329, so code must not assume that
     * id order matches name order in this class.
     */
    public static final int abc_max_action_buttons = 2131427328;
    public static final int cancel_button_image_alpha = 2131427332;
    public static final int column_count = 2131427333;
    public static final int default_circle_indicator_orientation = 2131427334;
    public static final int default_title_indicator_footer_indicator_style = 2131427335;
    public static final int default_title_indicator_line_position = 2131427336;
    public static final int default_underline_indicator_fade_delay = 2131427337;
    public static final int default_underline_indicator_fade_length = 2131427338;
    public static final int font_size_big_value = 2131427339;
    public static final int font_size_normal_value = 2131427340;
    public static final int font_size_small_value = 2131427341;
    public static final int hotsite_num_columns = 2131427342;
    public static final int jsprompt_edit_lines = 2131427343;
    public static final int main_menu_num_columns = 2131427344;
    public static final int main_menu_viewpager_flipInterval = 2131427345;
    public static final int maxTabCount = 2131427346;
    public static final int snackbar_text_max_lines = 2131427329;
    public static final int status_bar_notification_info_maxnum = 2131427347;
    public static final int top_view_inputview_max_length = 2131427348;
}
