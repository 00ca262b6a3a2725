/*
 * Maps each color resource name the app can reference to the integer ID under which Android's
 * resource system stores it, so code can pass a field such as R$color.white to a lookup like
 * Resources.getColor instead of a literal number. Every value shares the high bits 0x7f0d and
 * differs only in its low 16 bits, which under the standard Android resource ID layout are the
 * entry index within this color type. The fields are listed in ASCII name order, but the indices
 * come from two separate alphabetical runs, 0x0000 through 0x01a1 and 0x01a2 through 0x01bc, which
 * are interleaved by name. There is no state or behavior here, only compile-time constants, so no
 * call order applies.
 */
package com.zalnotec.browser;

/**
 * The class holds 445 public static final int fields and no methods. Each field is a compile-time
 * constant, so javac copies its value into every class that uses it. Changing a number here
 * therefore has no effect on callers that are already compiled until they are rebuilt. A value
 * that no longer matches the packaged resource table makes a lookup resolve a different color
 * entry or find none. The $ is an ordinary identifier character here, so source refers to this
 * class as R$color.
 */
public final class R$color {
    /**
     * First entry of the first run, at index 0x0000. Capitalized names come before all lowercase
     * ones because ASCII orders A–Z (0x41–0x5A) ahead of a–z (0x61–0x7A), and the indices follow
     * the same order. AboutButtonbg gets 0x0000, AboutPandabg gets 0x0001 and Aboutbg gets 0x0002,
     * since 'P' (0x50) sorts before 'b' (0x62).
     */
    public static final int AboutButtonbg = 0x7f0d0000;
    public static final int AboutPandabg = 0x7f0d0001;
    public static final int Aboutbg = 0x7f0d0002;
    public static final int AlphaGray = 0x7f0d0003;
    public static final int Bg = 0x7f0d0004;
    public static final int BgBlue = 0x7f0d0005;
    public static final int BgBlueTransparent = 0x7f0d0006;
    public static final int DarkBlue = 0x7f0d0007;
    public static final int DarkGray = 0x7f0d0008;
    public static final int Gray = 0x7f0d0009;
    public static final int LightGray = 0x7f0d000a;
    public static final int PopupWindowColor = 0x7f0d000b;
    public static final int PopupWindowbgColor = 0x7f0d000c;
    public static final int Secondry_text_color_dark = 0x7f0d000d;
    /**
     * TitleBackColor closes the capitalized names at 0x000e, so the 15 capitalized names occupy
     * 0x0000 through 0x000e. The first-run counter then continues with
     * abc_input_method_navigation_guard at 0x000f.
     */
    public static final int TitleBackColor = 0x7f0d000e;
    /**
     * Opens the second run at 0x01a2, one past window_bg (0x01a1), which is the highest index of
     * the first run. Second-run names are placed among the others purely by spelling. A name's
     * position in this file therefore does not show which run, and so which number range, it
     * belongs to.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d01a2;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0d01a3;
    /**
     * Back in the first run: index 0x000f follows TitleBackColor's 0x000e directly, even though
     * two second-run fields sit between them in the listing.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0d000f;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0d01a4;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0d01a5;
    public static final int abc_primary_text_material_dark = 0x7f0d01a6;
    public static final int abc_primary_text_material_light = 0x7f0d01a7;
    /**
     * abc_search_url_text belongs to the second run (0x01a8). Its three longer-named neighbours
     * ending in _normal, _pressed and _selected take consecutive first-run indices 0x0010, 0x0011
     * and 0x0012. Names that share a prefix can therefore be far apart numerically.
     */
    public static final int abc_search_url_text = 0x7f0d01a8;
    public static final int abc_search_url_text_normal = 0x7f0d0010;
    public static final int abc_search_url_text_pressed = 0x7f0d0011;
    public static final int abc_search_url_text_selected = 0x7f0d0012;
    public static final int abc_secondary_text_material_dark = 0x7f0d01a9;
    public static final int abc_secondary_text_material_light = 0x7f0d01aa;
    /**
     * Names that differ only by a _dark or _light suffix sort next to each other, so each such
     * pair gets adjacent indices, here 0x0013 and 0x0014, with dark first. The background_,
     * bright_foreground_ and other material pairs below follow the same pattern.
     */
    public static final int accent_material_dark = 0x7f0d0013;
    public static final int accent_material_light = 0x7f0d0014;
    public static final int activity_bg_color = 0x7f0d0015;
    public static final int add_bookmark_item_tx_color = 0x7f0d01ab;
    public static final int add_bookmark_item_tx_color_dark = 0x7f0d01ac;
    public static final int add_online_app_textcolor = 0x7f0d01ad;
    public static final int addbookmark_page_text_color = 0x7f0d0016;
    public static final int addbookmark_page_text_color_dark = 0x7f0d0017;
    public static final int addbookmark_to_tx_select = 0x7f0d0018;
    public static final int ali_feedback_black = 0x7f0d0019;
    public static final int ali_feedback_color_white = 0x7f0d001a;
    public static final int ali_feedback_grey_btn_default = 0x7f0d001b;
    public static final int ali_feedback_halftransparentwhite = 0x7f0d001c;
    public static final int ali_feedback_normal_title_bg = 0x7f0d001d;
    public static final int ali_feedback_white = 0x7f0d001e;
    public static final int ali_feedback_wxtribe_title_color = 0x7f0d001f;
    public static final int all_bg = 0x7f0d0020;
    public static final int all_light_bg = 0x7f0d0021;
    public static final int already_added_to_online_app = 0x7f0d0022;
    public static final int app_bar_press_bgcolor = 0x7f0d0023;
    public static final int attention_detali_dialog_text = 0x7f0d0024;
    /**
     * attention_line, attention_lineColor and attention_line_color are three separate constants at
     * 0x0025, 0x0026 and 0x0027. They sort this way because 'C' (0x43) comes before '_' (0x5F).
     * Java names must match exactly, so using one in place of another selects a different
     * resource.
     */
    public static final int attention_line = 0x7f0d0025;
    public static final int attention_lineColor = 0x7f0d0026;
    public static final int attention_line_color = 0x7f0d0027;
    public static final int attention_text = 0x7f0d0028;
    public static final int background_floating_material_dark = 0x7f0d0029;
    public static final int background_floating_material_light = 0x7f0d002a;
    public static final int background_material_dark = 0x7f0d002b;
    public static final int background_material_light = 0x7f0d002c;
    public static final int background_window = 0x7f0d002d;
    public static final int banana = 0x7f0d002e;
    public static final int banner_default_bg = 0x7f0d002f;
    public static final int bg_date_progress = 0x7f0d0030;
    public static final int bg_ews_detail_relate_item = 0x7f0d0031;
    public static final int bg_feed_list = 0x7f0d0032;
    public static final int bg_gray = 0x7f0d0033;
    public static final int bg_home_login = 0x7f0d0034;
    public static final int bg_home_login_header = 0x7f0d0035;
    public static final int bg_home_login_meizu = 0x7f0d0036;
    public static final int bg_home_login_mode = 0x7f0d0037;
    public static final int bg_home_login_weibo = 0x7f0d0038;
    public static final int bg_home_login_weixin = 0x7f0d0039;
    public static final int bg_news_detail = 0x7f0d003a;
    public static final int bg_news_detail_different_opinion_title = 0x7f0d003b;
    public static final int bg_news_sourcesite_bottom = 0x7f0d003c;
    public static final int bg_news_sourcesite_bottom_focused = 0x7f0d003d;
    public static final int bg_seach_hot_label = 0x7f0d003e;
    public static final int bg_share = 0x7f0d003f;
    public static final int bg_share_press = 0x7f0d0040;
    public static final int bg_share_text = 0x7f0d0041;
    public static final int bg_splash = 0x7f0d0042;
    /**
     * black, black50, black_90 and blacktou take 0x0043 through 0x0046. After the shared prefix
     * black, the shorter name sorts first, then '5' (0x35) sorts before '_' (0x5F), which sorts
     * before 't' (0x74).
     */
    public static final int black = 0x7f0d0043;
    public static final int black50 = 0x7f0d0044;
    public static final int black_90 = 0x7f0d0045;
    public static final int blacktou = 0x7f0d0046;
    public static final int blue = 0x7f0d0047;
    public static final int bookmarks_empty_text_color = 0x7f0d0048;
    public static final int border_text = 0x7f0d0049;
    public static final int bottom_bar_windows_count_text = 0x7f0d01ae;
    public static final int bottom_bar_windows_count_text_dark = 0x7f0d01af;
    public static final int bright_foreground_disabled_material_dark = 0x7f0d004a;
    public static final int bright_foreground_disabled_material_light = 0x7f0d004b;
    public static final int bright_foreground_inverse_material_dark = 0x7f0d004c;
    public static final int bright_foreground_inverse_material_light = 0x7f0d004d;
    public static final int bright_foreground_material_dark = 0x7f0d004e;
    public static final int bright_foreground_material_light = 0x7f0d004f;
    public static final int brown = 0x7f0d0050;
    /**
     * btn_common_text (0x01b0) and btn_text_color_selector (0x01b1) belong to the second run. The
     * btn_press_color and btn_unpress_color fields around them keep consecutive first-run indices
     * 0x0051 and 0x0052.
     */
    public static final int btn_common_text = 0x7f0d01b0;
    public static final int btn_press_color = 0x7f0d0051;
    public static final int btn_text_color_selector = 0x7f0d01b1;
    public static final int btn_unpress_color = 0x7f0d0052;
    public static final int button_material_dark = 0x7f0d0053;
    public static final int button_material_light = 0x7f0d0054;
    public static final int button_selected = 0x7f0d0055;
    public static final int capture_app_bar_bgcolor = 0x7f0d0056;
    public static final int capture_app_bar_press_bgcolor = 0x7f0d0057;
    public static final int capture_bgcolor = 0x7f0d0058;
    public static final int card_rectangle_bg_color_dark = 0x7f0d0059;
    public static final int cards_mgr_text_bg = 0x7f0d01b2;
    public static final int category_subscribe_text = 0x7f0d005a;
    public static final int category_tab_highlight_bg = 0x7f0d005b;
    public static final int category_tab_highlight_dark_bg = 0x7f0d005c;
    public static final int category_tab_highlight_text = 0x7f0d005d;
    public static final int category_tab_highlight_text_dark = 0x7f0d005e;
    public static final int category_tab_text = 0x7f0d005f;
    public static final int category_tab_text_dark = 0x7f0d0060;
    public static final int channeltabstrip_bg = 0x7f0d0061;
    public static final int channeltabstrip_divider = 0x7f0d0062;
    public static final int choose_city_listview_textcolor = 0x7f0d0063;
    public static final int choose_city_search_hint_textcolor = 0x7f0d0064;
    public static final int choose_dialot_bg = 0x7f0d0065;
    public static final int choose_head_view_textcolor = 0x7f0d0066;
    public static final int choose_side_bar_bg_nomal = 0x7f0d0067;
    public static final int choose_side_bar_bg_press = 0x7f0d0068;
    public static final int choose_side_bar_text_color = 0x7f0d0069;
    /**
     * color1 through color9 hold consecutive indices 0x006a through 0x0072 because single-digit
     * suffixes sort in numeric order. The nine entries span 0x72 − 0x6a + 1 = 9 values.
     */
    public static final int color1 = 0x7f0d006a;
    public static final int color2 = 0x7f0d006b;
    public static final int color3 = 0x7f0d006c;
    public static final int color4 = 0x7f0d006d;
    public static final int color5 = 0x7f0d006e;
    public static final int color6 = 0x7f0d006f;
    public static final int color7 = 0x7f0d0070;
    public static final int color8 = 0x7f0d0071;
    public static final int color9 = 0x7f0d0072;
    public static final int common_header_bg = 0x7f0d0073;
    public static final int common_theme_color = 0x7f0d0074;
    public static final int content_textcolor = 0x7f0d0075;
    public static final int dark_black = 0x7f0d0076;
    public static final int dark_yellow = 0x7f0d0077;
    public static final int date_progress = 0x7f0d0078;
    /**
     * The three default_circle_indicator_ names differ only in fill, page and stroke. They sort in
     * that order and so take 0x0079, 0x007a and 0x007b.
     */
    public static final int default_circle_indicator_fill_color = 0x7f0d0079;
    public static final int default_circle_indicator_page_color = 0x7f0d007a;
    public static final int default_circle_indicator_stroke_color = 0x7f0d007b;
    public static final int default_drawable_color = 0x7f0d007c;
    public static final int default_line_indicator_selected_color = 0x7f0d007d;
    public static final int default_line_indicator_unselected_color = 0x7f0d007e;
    public static final int default_text = 0x7f0d007f;
    public static final int default_text_night = 0x7f0d0080;
    public static final int default_title_indicator_footer_color = 0x7f0d0081;
    public static final int default_title_indicator_selected_color = 0x7f0d0082;
    public static final int default_title_indicator_text_color = 0x7f0d0083;
    public static final int default_underline_indicator_selected_color = 0x7f0d0084;
    public static final int detail_share_TopTitleColor = 0x7f0d0085;
    public static final int detail_share_frame = 0x7f0d0086;
    public static final int dialog_bg = 0x7f0d0087;
    public static final int dialog_btn_bg_press = 0x7f0d0088;
    public static final int dialog_content_text_color_dark = 0x7f0d0089;
    public static final int dialog_divider = 0x7f0d008a;
    public static final int dialog_title_bgcolor = 0x7f0d008b;
    public static final int dialog_title_light = 0x7f0d008c;
    public static final int dig_special_title = 0x7f0d008d;
    public static final int dig_title_doing = 0x7f0d008e;
    public static final int dig_title_done = 0x7f0d008f;
    public static final int dig_title_undone = 0x7f0d0090;
    public static final int dim_foreground_disabled_material_dark = 0x7f0d0091;
    public static final int dim_foreground_disabled_material_light = 0x7f0d0092;
    public static final int dim_foreground_material_dark = 0x7f0d0093;
    public static final int dim_foreground_material_light = 0x7f0d0094;
    public static final int discribe_textcolor = 0x7f0d0095;
    public static final int divide_home_login = 0x7f0d0096;
    public static final int divider = 0x7f0d0097;
    public static final int divider_color = 0x7f0d0098;
    public static final int do_search_can_do = 0x7f0d0099;
    public static final int do_search_change_batch = 0x7f0d009a;
    public static final int do_search_not_do = 0x7f0d009b;
    public static final int douban_item_blue = 0x7f0d009c;
    public static final int dowanload_dialog_bg = 0x7f0d009d;
    public static final int dowanload_dialog_bg_dark = 0x7f0d009e;
    public static final int download_dialog_subtitle_color = 0x7f0d009f;
    public static final int download_dialog_subtitle_color_dark = 0x7f0d00a0;
    public static final int download_edit_content_bg = 0x7f0d00a1;
    public static final int download_edit_content_color = 0x7f0d00a2;
    public static final int download_notifi_progressbar_bgcolor = 0x7f0d00a3;
    public static final int download_notifi_progressbar_color = 0x7f0d00a4;
    public static final int download_operation_bg = 0x7f0d00a5;
    public static final int drawer_item_bg = 0x7f0d00a6;
    public static final int drawer_line_color = 0x7f0d00a7;
    public static final int edit_field_bg_dark = 0x7f0d00a8;
    public static final int edit_head_color = 0x7f0d00a9;
    public static final int edit_txt_content_bg = 0x7f0d00aa;
    public static final int error_color = 0x7f0d00ab;
    public static final int fab_stroke_end_inner_color = 0x7f0d00ac;
    public static final int fab_stroke_end_outer_color = 0x7f0d00ad;
    public static final int fab_stroke_top_inner_color = 0x7f0d00ae;
    public static final int fab_stroke_top_outer_color = 0x7f0d00af;
    public static final int fen = 0x7f0d00b0;
    /**
     * gray (0x00b1) and Gray (0x0009) are different fields because Java identifiers are
     * case-sensitive, and they point to different resource entries. Swapping their case silently
     * changes which color is fetched.
     */
    public static final int gray = 0x7f0d00b1;
    public static final int gray_black = 0x7f0d00b2;
    public static final int green = 0x7f0d00b3;
    public static final int greenDark = 0x7f0d00b4;
    public static final int guide_skip_nomal = 0x7f0d00b5;
    public static final int guide_skip_press = 0x7f0d00b6;
    public static final int half_black = 0x7f0d00b7;
    public static final int he = 0x7f0d00b8;
    public static final int highlighted_text_material_dark = 0x7f0d00b9;
    public static final int highlighted_text_material_light = 0x7f0d00ba;
    public static final int hint_foreground_material_dark = 0x7f0d00bb;
    public static final int hint_foreground_material_light = 0x7f0d00bc;
    public static final int home_login_chat = 0x7f0d00bd;
    public static final int home_logout = 0x7f0d00be;
    public static final int hot_site_item_press_bg = 0x7f0d00bf;
    public static final int hot_site_item_press_bg_dark = 0x7f0d00c0;
    public static final int hot_site_item_text_dark = 0x7f0d00c1;
    /**
     * hotword_textcolor comes from the second run (0x01b3), while the longer
     * hotword_textcolor_press takes first-run index 0x00c2.
     */
    public static final int hotword_textcolor = 0x7f0d01b3;
    public static final int hotword_textcolor_press = 0x7f0d00c2;
    public static final int js_prompt_color = 0x7f0d00c3;
    public static final int js_prompt_edit_bg = 0x7f0d00c4;
    public static final int like_num_color = 0x7f0d00c5;
    public static final int line_gray = 0x7f0d00c6;
    public static final int link_text_material_dark = 0x7f0d00c7;
    public static final int link_text_material_light = 0x7f0d00c8;
    public static final int list_divider_color_dark = 0x7f0d00c9;
    public static final int list_headline_text_color_dark = 0x7f0d00ca;
    public static final int list_page_bg = 0x7f0d00cb;
    public static final int list_subline_text_color_dark = 0x7f0d00cc;
    public static final int loaderror_btn = 0x7f0d00cd;
    public static final int loaderror_hint = 0x7f0d00ce;
    public static final int main_menu_bg_color_dark = 0x7f0d00cf;
    public static final int main_menu_gridview_item_text = 0x7f0d01b4;
    public static final int main_menu_gridview_item_text_dark = 0x7f0d01b5;
    public static final int main_menu_item_press_color_dark = 0x7f0d00d0;
    public static final int main_menu_item_pressed = 0x7f0d00d1;
    public static final int material_blue_grey_800 = 0x7f0d00d2;
    public static final int material_blue_grey_900 = 0x7f0d00d3;
    public static final int material_blue_grey_950 = 0x7f0d00d4;
    public static final int material_deep_teal_200 = 0x7f0d00d5;
    public static final int material_deep_teal_500 = 0x7f0d00d6;
    public static final int message_line = 0x7f0d00d7;
    public static final int more_wall_color = 0x7f0d00d8;
    public static final int msg_color = 0x7f0d00d9;
    public static final int multi_tab_count_tx_color_dark = 0x7f0d00da;
    public static final int navigation_page_bg_dark = 0x7f0d00db;
    public static final int new_boy_color = 0x7f0d00dc;
    /**
     * Suffixes are compared as text, not as numbers. new_color1 (0x00dd) is followed by
     * new_color10, new_color11 and new_color12 (0x00de to 0x00e0), then new_color1_c (0x00e1), and
     * only then new_color2 (0x00e2). This happens because '0' to '2' sort before '_' (0x5F), and
     * '1' sorts before '2'.
     */
    public static final int new_color1 = 0x7f0d00dd;
    public static final int new_color10 = 0x7f0d00de;
    public static final int new_color11 = 0x7f0d00df;
    public static final int new_color12 = 0x7f0d00e0;
    public static final int new_color1_c = 0x7f0d00e1;
    public static final int new_color2 = 0x7f0d00e2;
    public static final int new_color2_15a = 0x7f0d00e3;
    public static final int new_color3 = 0x7f0d00e4;
    public static final int new_color4 = 0x7f0d00e5;
    public static final int new_color5 = 0x7f0d00e6;
    public static final int new_color6 = 0x7f0d00e7;
    public static final int new_color7 = 0x7f0d00e8;
    public static final int new_color8 = 0x7f0d00e9;
    public static final int new_color9 = 0x7f0d00ea;
    public static final int new_concern_light_gray = 0x7f0d00eb;
    public static final int new_concern_text_gray = 0x7f0d00ec;
    public static final int new_create_wall_gray_text = 0x7f0d00ed;
    public static final int new_create_wall_radius_gray = 0x7f0d00ee;
    public static final int new_dark_gray = 0x7f0d00ef;
    public static final int new_encounter_cell_bg = 0x7f0d00f0;
    public static final int new_encounter_dot_dark = 0x7f0d00f1;
    public static final int new_encounter_image_border_gray = 0x7f0d00f2;
    public static final int new_encounter_line_dark = 0x7f0d00f3;
    public static final int new_frame_boarder_gray = 0x7f0d00f4;
    public static final int new_girl_color = 0x7f0d00f5;
    public static final int new_gray = 0x7f0d00f6;
    public static final int new_green_color = 0x7f0d00f7;
    public static final int new_green_transparent = 0x7f0d00f8;
    public static final int new_light_gray = 0x7f0d00f9;
    public static final int new_light_yellow = 0x7f0d00fa;
    public static final int new_red = 0x7f0d00fb;
    public static final int new_red_text = 0x7f0d00fc;
    public static final int new_text_dark_gray = 0x7f0d00fd;
    public static final int new_text_gray = 0x7f0d00fe;
    public static final int new_text_middle_gray = 0x7f0d00ff;
    public static final int new_tip_bg = 0x7f0d0100;
    public static final int new_tip_text = 0x7f0d0101;
    public static final int new_transparent_black = 0x7f0d0102;
    public static final int new_white_transparent = 0x7f0d0103;
    public static final int new_yellow = 0x7f0d0104;
    /**
     * newsFeed_titleColor (0x0105) sorts before news_comment_line1 (0x0106) because 'F' (0x46)
     * comes before '_' (0x5F). For the same reason newsfeed_red (0x0119) comes after every news_
     * name, since 'f' (0x66) follows '_'.
     */
    public static final int newsFeed_titleColor = 0x7f0d0105;
    public static final int news_comment_line1 = 0x7f0d0106;
    public static final int news_detail_comment_count = 0x7f0d0107;
    public static final int news_detail_content = 0x7f0d0108;
    public static final int news_detail_desc = 0x7f0d0109;
    public static final int news_detail_desc_shadow = 0x7f0d010a;
    public static final int news_detail_different_opinion_title = 0x7f0d010b;
    public static final int news_detail_imagewall = 0x7f0d010c;
    public static final int news_detail_item_relate_bg = 0x7f0d010d;
    public static final int news_detail_item_relate_divider = 0x7f0d010e;
    public static final int news_detail_relate_read = 0x7f0d010f;
    public static final int news_detail_sourcename_and_location = 0x7f0d0110;
    public static final int news_detail_speech_divider = 0x7f0d0111;
    public static final int news_detail_time_and_temperature = 0x7f0d0112;
    public static final int news_list_bg = 0x7f0d0113;
    public static final int news_list_cell_sourcesitename = 0x7f0d0114;
    public static final int news_list_table_channelname = 0x7f0d0115;
    public static final int news_list_table_devider = 0x7f0d0116;
    public static final int news_sourcesite_bottom_divider = 0x7f0d0117;
    public static final int news_sourcesite_divider = 0x7f0d0118;
    public static final int newsfeed_red = 0x7f0d0119;
    public static final int notification_title = 0x7f0d011a;
    public static final int online_app_item_text = 0x7f0d011b;
    public static final int options_menu_text_color_dark = 0x7f0d011c;
    public static final int page_background = 0x7f0d011d;
    public static final int popup_menu_bg_color = 0x7f0d011e;
    public static final int press_gray = 0x7f0d011f;
    public static final int primary_dark_material_dark = 0x7f0d0120;
    public static final int primary_dark_material_light = 0x7f0d0121;
    public static final int primary_material_dark = 0x7f0d0122;
    public static final int primary_material_light = 0x7f0d0123;
    public static final int primary_text_color = 0x7f0d0124;
    public static final int primary_text_color_dark = 0x7f0d0125;
    public static final int primary_text_default_material_dark = 0x7f0d0126;
    public static final int primary_text_default_material_light = 0x7f0d0127;
    public static final int primary_text_disabled_material_dark = 0x7f0d0128;
    public static final int primary_text_disabled_material_light = 0x7f0d0129;
    public static final int progress_start = 0x7f0d012a;
    public static final int prompt_button_bg = 0x7f0d012b;
    public static final int prompt_text_bg = 0x7f0d012c;
    public static final int pure_red = 0x7f0d012d;
    public static final int qing = 0x7f0d012e;
    public static final int radio_button_selected_color = 0x7f0d012f;
    public static final int radio_button_unselected_color = 0x7f0d0130;
    public static final int red = 0x7f0d0131;
    public static final int ripple_material_dark = 0x7f0d0132;
    public static final int ripple_material_light = 0x7f0d0133;
    public static final int rounded_rectang_bg_stroke = 0x7f0d0134;
    public static final int screen_shot_color = 0x7f0d0135;
    public static final int search_bg = 0x7f0d0136;
    public static final int search_hot_label = 0x7f0d0137;
    public static final int search_hot_word_color = 0x7f0d0138;
    public static final int search_hot_word_color_dark = 0x7f0d0139;
    public static final int search_lineBlack = 0x7f0d013a;
    public static final int search_lineBlue = 0x7f0d013b;
    public static final int search_lineHistoryLine = 0x7f0d013c;
    public static final int search_text_color = 0x7f0d013d;
    public static final int search_text_field_bg = 0x7f0d013e;
    public static final int search_text_field_bg_dark = 0x7f0d013f;
    public static final int search_word_change = 0x7f0d0140;
    public static final int search_word_change_dark = 0x7f0d0141;
    public static final int secondary_text_default_material_dark = 0x7f0d0142;
    public static final int secondary_text_default_material_light = 0x7f0d0143;
    public static final int secondary_text_disabled_material_dark = 0x7f0d0144;
    public static final int secondary_text_disabled_material_light = 0x7f0d0145;
    public static final int setting_bgcolor = 0x7f0d0146;
    public static final int setting_item_divider = 0x7f0d0147;
    public static final int setting_line_bg = 0x7f0d0148;
    public static final int shadow_end_color = 0x7f0d0149;
    public static final int shadow_mid_color = 0x7f0d014a;
    public static final int shadow_start_color = 0x7f0d014b;
    public static final int shadowcolor = 0x7f0d014c;
    public static final int shape_line = 0x7f0d014d;
    public static final int share_content_bg = 0x7f0d014e;
    public static final int shortcut_input_paster_text_color = 0x7f0d014f;
    public static final int shortcut_input_text_color = 0x7f0d0150;
    /**
     * shortcut_input_text_color_selector is a second-run entry (0x01b6). It sits between the
     * first-run shortcut_input_text_color (0x0150) and shortcut_input_text_unable_color (0x0151),
     * which remain consecutive.
     */
    public static final int shortcut_input_text_color_selector = 0x7f0d01b6;
    public static final int shortcut_input_text_unable_color = 0x7f0d0151;
    public static final int shortcut_input_view_bg = 0x7f0d0152;
    public static final int shortcut_input_view_bg_press = 0x7f0d0153;
    public static final int sina_item_content_gray = 0x7f0d0154;
    public static final int sina_item_gray = 0x7f0d0155;
    public static final int snackbar_background_color = 0x7f0d0156;
    public static final int staggered_item_source = 0x7f0d0157;
    public static final int subscribe_activity_bg = 0x7f0d0158;
    public static final int subscribe_bg = 0x7f0d0159;
    public static final int subscribe_item_disabled_bg = 0x7f0d015a;
    public static final int subscribe_item_disabled_stroke = 0x7f0d015b;
    public static final int subscribe_item_drag_bg = 0x7f0d015c;
    public static final int subscribe_item_drag_stroke = 0x7f0d015d;
    public static final int subscribe_item_normal_bg = 0x7f0d015e;
    public static final int subscribe_item_normal_stroke = 0x7f0d015f;
    public static final int subscribe_item_pressed_bg = 0x7f0d0160;
    public static final int subscribe_item_pressed_stroke = 0x7f0d0161;
    public static final int subscribe_item_selected_bg = 0x7f0d0162;
    public static final int subscribe_item_selected_stroke = 0x7f0d0163;
    public static final int subscribe_item_selected_stroke_night = 0x7f0d0164;
    public static final int subscribe_item_text_color_normal = 0x7f0d0165;
    public static final int subscribe_item_text_color_normal_night = 0x7f0d0166;
    public static final int subscribe_item_text_color_pressed = 0x7f0d0167;
    public static final int subscribe_item_text_color_pressed_night = 0x7f0d0168;
    public static final int subscribe_seperate_line = 0x7f0d0169;
    public static final int subscribe_tip_text = 0x7f0d016a;
    public static final int suggest_text_url_color = 0x7f0d016b;
    public static final int switch_thumb_disabled_material_dark = 0x7f0d016c;
    public static final int switch_thumb_disabled_material_light = 0x7f0d016d;
    /**
     * switch_thumb_material_dark and its light partner come from the second run (0x01b7, 0x01b8).
     * The switch_thumb_disabled_ and switch_thumb_normal_ pairs around them hold first-run indices
     * 0x016c through 0x016f.
     */
    public static final int switch_thumb_material_dark = 0x7f0d01b7;
    public static final int switch_thumb_material_light = 0x7f0d01b8;
    public static final int switch_thumb_normal_material_dark = 0x7f0d016e;
    public static final int switch_thumb_normal_material_light = 0x7f0d016f;
    public static final int tab_blue = 0x7f0d0170;
    public static final int tabtextcolor = 0x7f0d0171;
    public static final int text_bg = 0x7f0d0172;
    public static final int text_color = 0x7f0d0173;
    public static final int text_color_unable_dark = 0x7f0d0174;
    public static final int text_light_gray = 0x7f0d0175;
    public static final int text_message = 0x7f0d0176;
    public static final int text_nomal = 0x7f0d0177;
    public static final int text_press = 0x7f0d0178;
    public static final int text_prompt = 0x7f0d0179;
    public static final int text_send = 0x7f0d017a;
    public static final int text_unabled = 0x7f0d017b;
    public static final int theme_color = 0x7f0d017c;
    public static final int titleBg = 0x7f0d017d;
    public static final int title_bar_text_color = 0x7f0d017e;
    public static final int title_bar_text_color_dark = 0x7f0d017f;
    public static final int title_bg = 0x7f0d0180;
    public static final int title_line_bg = 0x7f0d0181;
    /**
     * title_text_color (0x0182) and title_textcolor (0x0183) are distinct constants. The
     * underscore version sorts first because '_' (0x5F) comes before 'c' (0x63).
     */
    public static final int title_text_color = 0x7f0d0182;
    public static final int title_textcolor = 0x7f0d0183;
    public static final int title_user_had_read = 0x7f0d0184;
    public static final int title_user_not_read = 0x7f0d0185;
    public static final int top_bar_bg = 0x7f0d0186;
    public static final int top_bar_bg_dark = 0x7f0d0187;
    public static final int top_category_bar_background = 0x7f0d0188;
    public static final int top_view_bookmark_pressed_bgcolor = 0x7f0d0189;
    public static final int top_view_inputview_selected_textcolor = 0x7f0d018a;
    /**
     * transparency (0x018b) and transparent (0x018c) are distinct adjacent constants. At their
     * first difference, 'c' sorts before 't'.
     */
    public static final int transparency = 0x7f0d018b;
    public static final int transparent = 0x7f0d018c;
    /**
     * txt_font_radio_1 (0x01b9) is another second-run name. Its listed neighbours transparent
     * (0x018c) and unattention_line_color (0x018d) stay consecutive in the first run.
     */
    public static final int txt_font_radio_1 = 0x7f0d01b9;
    public static final int unattention_line_color = 0x7f0d018d;
    public static final int url_inputview_hint_color = 0x7f0d018e;
    public static final int url_inputview_text_color = 0x7f0d018f;
    public static final int url_inputview_text_color_dark = 0x7f0d0190;
    public static final int user_add_comment_color = 0x7f0d01ba;
    public static final int view_look_bgcolor = 0x7f0d0191;
    public static final int view_look_item_bg_selector = 0x7f0d01bb;
    public static final int view_look_item_press = 0x7f0d0192;
    public static final int vpi__background_holo_light = 0x7f0d0193;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0d0194;
    public static final int vpi__bright_foreground_holo_dark = 0x7f0d0195;
    /**
     * vpi__dark_theme has the largest value in the class, 0x7f0d01bc, and closes the second run.
     * That run spans 0x01bc − 0x01a2 + 1 = 27 indices.
     */
    public static final int vpi__dark_theme = 0x7f0d01bc;
    public static final int wall_follow_color = 0x7f0d0196;
    public static final int wall_group_color = 0x7f0d0197;
    public static final int wall_info_color = 0x7f0d0198;
    public static final int wall_num_color = 0x7f0d0199;
    public static final int wall_selection_title_color = 0x7f0d019a;
    public static final int weather_bg = 0x7f0d019b;
    public static final int weather_chart_color = 0x7f0d019c;
    public static final int weather_current_temperature = 0x7f0d019d;
    /**
     * white, white80 and white_light take 0x019e through 0x01a0. They are ordered the same way as
     * the black variants, with '8' (0x38) before '_' (0x5F).
     */
    public static final int white = 0x7f0d019e;
    public static final int white80 = 0x7f0d019f;
    public static final int white_light = 0x7f0d01a0;
    /**
     * window_bg ends the first run at 0x01a1, so that run covers 0x01a1 + 1 = 418 indices; with
     * the 27 second-run entries, that accounts for all 445 fields. Indices follow name order
     * within each run. A new color whose name sorts earlier would fit this pattern only if every
     * later entry in its run moved up by one, so none of these numbers should be copied into other
     * code as literals.
     */
    public static final int window_bg = 0x7f0d01a1;
}
