/*
 * Gives each drawable used by the app a fixed int id, as one public static final int per name, 483
 * in all. The class has no methods and no mutable state, so there is no call order to keep and
 * nothing to set up before a constant is read. Every value shares the high 16 bits 0x7f02, and
 * only the low 16 bits differ; across the whole class those low bits cover 0x0000 to 0x01e2 with
 * no gap and no repeat. The listing is in name order, and the low bits rise with it except for one
 * constant near the middle that holds the top value.
 */
package com.zalnotec.browser;

/**
 * Every field is a compile-time constant, so javac copies each value into any class that reads it.
 * Editing a number here without recompiling those readers leaves them holding the old number.
 * Reading such a constant also does not trigger initialization of this class. Being constant
 * expressions, the values can serve as switch case labels, and two equal values used as labels in
 * one switch would not compile. That is one reason every id must stay distinct. The class is
 * final, so it cannot be extended.
 */
public final class R$drawable {
    /**
     * Lowest id in the class, low bits 0x0000. As a signed 32-bit int, 0x7f020000 is 2130837504,
     * which is positive because the top bit is clear. The highest id adds only 0x1e2 (482), giving
     * 2130837986, so every value here stays positive and well below Integer.MAX_VALUE.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f020000;
    public static final int abc_btn_borderless_material=0x7f020001;
    public static final int abc_btn_check_material=0x7f020002;
    /**
     * The _000 and _015 variants sort next to each other, so they get consecutive ids, 0x7f020003
     * and 0x7f020004. The radio and switch pairs further down follow the same pattern.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f020004;
    public static final int abc_btn_default_mtrl_shape=0x7f020005;
    public static final int abc_btn_radio_material=0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha=0x7f020009;
    /**
     * A worked example of how the low bits follow position. 0x000a is 10, and this is the eleventh
     * constant counting from 0x0000 at the top. So for every entry above the out-of-order one, the
     * low bits equal the entry's index in the listing.
     */
    public static final int abc_btn_rating_star_on_mtrl_alpha=0x7f02000a;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000c;
    public static final int abc_cab_background_internal_bg=0x7f02000d;
    public static final int abc_cab_background_top_material=0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f02000f;
    /**
     * Where two names differ only in a final _dark or _light, the _dark name sorts first and the
     * pair takes adjacent ids. Here that gives 0x10 then 0x11. The same holds for the item, list
     * and selector pairs below and for custom_tab_dark/custom_tab_light at 0xa4/0xa5.
     */
    public static final int abc_dialog_material_background_dark=0x7f020010;
    public static final int abc_dialog_material_background_light=0x7f020011;
    public static final int abc_edit_text_material=0x7f020012;
    public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha=0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha=0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha=0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f02001e;
    public static final int abc_item_background_holo_dark=0x7f02001f;
    public static final int abc_item_background_holo_light=0x7f020020;
    public static final int abc_list_divider_mtrl_alpha=0x7f020021;
    public static final int abc_list_focused_holo=0x7f020022;
    public static final int abc_list_longpressed_holo=0x7f020023;
    public static final int abc_list_pressed_holo_dark=0x7f020024;
    public static final int abc_list_pressed_holo_light=0x7f020025;
    /**
     * Both transition names run through dark then light, at 0x26 and 0x27. They sit directly
     * between the pressed pair at 0x24/0x25 and the disabled pair at 0x28/0x29, because "pressed"
     * < "selector_background" < "selector_disabled" in name order.
     */
    public static final int abc_list_selector_background_transition_holo_dark=0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light=0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark=0x7f020028;
    public static final int abc_list_selector_disabled_holo_light=0x7f020029;
    public static final int abc_list_selector_holo_dark=0x7f02002a;
    public static final int abc_list_selector_holo_light=0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f02002c;
    public static final int abc_popup_background_mtrl_mult=0x7f02002d;
    public static final int abc_ratingbar_full_material=0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha=0x7f02002f;
    public static final int abc_spinner_textfield_background_material=0x7f020030;
    public static final int abc_switch_thumb_material=0x7f020031;
    public static final int abc_switch_track_mtrl_alpha=0x7f020032;
    public static final int abc_tab_indicator_material=0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha=0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha=0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f020039;
    public static final int abc_textfield_search_material=0x7f02003a;
    /**
     * The first name without the abc_ prefix takes 0x3b, which is 59. That matches the 59 abc_
     * constants above it, numbered 0x00 through 0x3a.
     */
    public static final int add_bookmark=0x7f02003b;
    /**
     * A name that is a prefix of another sorts first. So add_bookmark (0x3b) comes before
     * add_bookmark_item_selector (0x3c), and the same rule orders add_bookmark_select and
     * add_bookmark_selector at 0x3e and 0x3f.
     */
    public static final int add_bookmark_item_selector=0x7f02003c;
    public static final int add_bookmark_item_selector_dark=0x7f02003d;
    public static final int add_bookmark_select=0x7f02003e;
    public static final int add_bookmark_selector=0x7f02003f;
    public static final int add_desktop=0x7f020040;
    public static final int add_desktop_select=0x7f020041;
    public static final int add_desktop_selector=0x7f020042;
    public static final int add_online_app=0x7f020043;
    public static final int add_online_app_bg_selector=0x7f020044;
    public static final int add_online_app_btn=0x7f020045;
    public static final int add_online_app_btn_unable=0x7f020046;
    public static final int add_online_app_select=0x7f020047;
    public static final int add_online_app_selector=0x7f020048;
    /**
     * add_onlineapp_icon follows every add_online_app_ name because '_' (0x5F) sorts before 'a'
     * (0x61). It therefore takes 0x49, after add_online_app_selector at 0x48.
     */
    public static final int add_onlineapp_icon=0x7f020049;
    /**
     * This prefix group holds ten consecutive entries, 0x4a through 0x53. Inside the group the
     * order is still plain character order, not grouped by meaning.
     */
    public static final int ali_feedback_common_back_btn_bg=0x7f02004a;
    public static final int ali_feedback_common_back_btn_normal=0x7f02004b;
    public static final int ali_feedback_common_back_btn_pressed=0x7f02004c;
    public static final int ali_feedback_commont_title_btn_text=0x7f02004d;
    public static final int ali_feedback_ic_element_noresult=0x7f02004e;
    public static final int ali_feedback_icon_back_white=0x7f02004f;
    public static final int ali_feedback_icon_more=0x7f020050;
    public static final int ali_feedback_popup_bg=0x7f020051;
    public static final int ali_feedback_progress_bar_states=0x7f020052;
    public static final int ali_feedback_pub_btn_white_nor=0x7f020053;
    public static final int app_bar_back=0x7f020054;
    public static final int app_bar_selector=0x7f020055;
    public static final int back_btn_bg=0x7f020056;
    public static final int back_super_folder=0x7f020057;
    public static final int banner_default_icon=0x7f020058;
    public static final int banner_delete=0x7f020059;
    public static final int bg_attention=0x7f02005a;
    public static final int bg_btn_seekbar_change_text_size=0x7f02005b;
    public static final int bg_category_indicator=0x7f02005c;
    public static final int bg_category_slider=0x7f02005d;
    public static final int bg_change_text_size_bar=0x7f02005e;
    public static final int bg_change_text_stze=0x7f02005f;
    public static final int bg_channel_add=0x7f020060;
    public static final int bg_channel_delete=0x7f020061;
    public static final int bg_close_text_size_setting=0x7f020062;
    public static final int bg_douban_item=0x7f020063;
    public static final int bg_feed_list_select=0x7f020064;
    public static final int bg_left_back_selector=0x7f020065;
    public static final int bg_load_default_small=0x7f020066;
    public static final int bg_news_detail_commit=0x7f020067;
    public static final int bg_news_detail_commit_num=0x7f020068;
    public static final int bg_news_detail_header_gradient=0x7f020069;
    public static final int bg_normal_attention=0x7f02006a;
    public static final int bg_normal_praise=0x7f02006b;
    public static final int bg_praised=0x7f02006c;
    public static final int bg_reduce_recommend=0x7f02006d;
    public static final int bg_search_change_batch=0x7f02006e;
    public static final int bg_search_header=0x7f02006f;
    public static final int bg_search_header_nor=0x7f020070;
    public static final int bg_search_header_press=0x7f020071;
    public static final int bg_search_hotlabel=0x7f020072;
    public static final int bg_search_topic=0x7f020073;
    public static final int bg_select_comment_more=0x7f020074;
    public static final int bookmark_click=0x7f020075;
    public static final int bookmark_folder=0x7f020076;
    public static final int bookmark_normal=0x7f020077;
    public static final int bookmark_switcher_level_list=0x7f020078;
    public static final int bookmark_title_selector=0x7f020079;
    public static final int btn_channel_add=0x7f02007a;
    public static final int btn_channel_more_click=0x7f02007b;
    public static final int btn_channel_more_normal=0x7f02007c;
    /**
     * The common-button set is four adjacent ids: the bare name at 0x7d, then _disabled 0x7e,
     * _normal 0x7f and _pressed 0x80. The step from 0x7f to 0x80 is only a carry inside the low 16
     * bits and has no effect on sign, since the value is a 32-bit int.
     */
    public static final int btn_common=0x7f02007d;
    public static final int btn_common_disabled=0x7f02007e;
    public static final int btn_common_normal=0x7f02007f;
    public static final int btn_common_pressed=0x7f020080;
    public static final int btn_detail_comment=0x7f020081;
    public static final int btn_detail_comment_white=0x7f020082;
    public static final int btn_detail_favorite_normal=0x7f020083;
    public static final int btn_detail_favorite_select=0x7f020084;
    public static final int btn_detail_left_back=0x7f020085;
    public static final int btn_detail_like_normal=0x7f020086;
    public static final int btn_detail_like_select=0x7f020087;
    public static final int btn_detail_no_comment=0x7f020088;
    public static final int btn_detail_right_more=0x7f020089;
    public static final int btn_detail_share=0x7f02008a;
    public static final int btn_detail_switch_comment=0x7f02008b;
    public static final int btn_left_back=0x7f02008c;
    public static final int btn_loaderror=0x7f02008d;
    public static final int btn_loaderror_normal=0x7f02008e;
    public static final int btn_loaderror_pressed=0x7f02008f;
    /**
     * The delete icon and its _selector are adjacent at 0x90 and 0x91. The unbtn_ variant with the
     * same stem sorts under 'u' and lands far away at 0x1c2, so related names are not always near
     * each other by id.
     */
    public static final int btn_news_feed_delete=0x7f020090;
    public static final int btn_news_feed_delete_selector=0x7f020091;
    public static final int btn_news_sourcesite_blame=0x7f020092;
    public static final int btn_news_sourcesite_left_back=0x7f020093;
    public static final int btn_news_sourcesite_praise=0x7f020094;
    public static final int btn_news_sourcesite_share=0x7f020095;
    public static final int btn_user_center=0x7f020096;
    public static final int capture_app_bar_selector=0x7f020097;
    public static final int capture_appbar_back=0x7f020098;
    public static final int capture_crop_bg=0x7f020099;
    public static final int capture_crop_line=0x7f02009a;
    public static final int card_rounded_rectangle_bg=0x7f02009b;
    public static final int carefor_bg=0x7f02009c;
    public static final int carefor_image=0x7f02009d;
    public static final int channel_more_selector=0x7f02009e;
    public static final int check_compelete=0x7f02009f;
    public static final int checkbox_checked=0x7f0200a0;
    public static final int checkbox_selector=0x7f0200a1;
    public static final int checkbox_unchecked=0x7f0200a2;
    public static final int create_folder_selector=0x7f0200a3;
    public static final int custom_tab_dark=0x7f0200a4;
    public static final int custom_tab_light=0x7f0200a5;
    public static final int default_banner_bg=0x7f0200a6;
    public static final int default_image=0x7f0200a7;
    public static final int default_ptr_flip=0x7f0200a8;
    public static final int default_weather=0x7f0200a9;
    public static final int delete_history_image=0x7f0200aa;
    public static final int detail_page_progressbar_horizontal=0x7f0200ab;
    public static final int detail_shared_framebg=0x7f0200ac;
    public static final int detail_unpress=0x7f0200ad;
    public static final int dialog_btn_bg_selector=0x7f0200ae;
    public static final int dialog_refresh=0x7f0200af;
    public static final int divider=0x7f0200b0;
    /**
     * The three download state names take 0xb1, 0xb2 and 0xb3 in pause, retry, start order. The
     * notifi_down_ set uses the same suffixes in the same order at 0x151–0x153, exactly 0xa0 (160)
     * higher for each matching suffix.
     */
    public static final int down_pause=0x7f0200b1;
    public static final int down_retry=0x7f0200b2;
    public static final int down_start=0x7f0200b3;
    public static final int download_notification_progressbar=0x7f0200b4;
    public static final int download_path=0x7f0200b5;
    public static final int download_path_disable=0x7f0200b6;
    public static final int download_path_selector=0x7f0200b7;
    public static final int download_setting=0x7f0200b8;
    public static final int download_setting_dark=0x7f0200b9;
    public static final int edit_close_nomal=0x7f0200ba;
    public static final int edit_close_press=0x7f0200bb;
    public static final int edit_close_selector=0x7f0200bc;
    public static final int edit_cursor_light=0x7f0200bd;
    public static final int edittext_cursor_color=0x7f0200be;
    public static final int empty_content=0x7f0200bf;
    public static final int expander_close_light=0x7f0200c0;
    public static final int expander_group_light=0x7f0200c1;
    public static final int expander_open_light=0x7f0200c2;
    public static final int fab_background=0x7f0200c3;
    public static final int favorite_icon_default=0x7f0200c4;
    public static final int favorite_surface=0x7f0200c5;
    public static final int favorite_uncheck=0x7f0200c6;
    public static final int favorites_tab_selector=0x7f0200c7;
    /**
     * Six file-type icons run contiguously from 0xc8 (200) to 0xcd (205), apk through video, in
     * name order.
     */
    public static final int file_icon_apk=0x7f0200c8;
    public static final int file_icon_audio=0x7f0200c9;
    public static final int file_icon_document=0x7f0200ca;
    public static final int file_icon_image=0x7f0200cb;
    public static final int file_icon_unknow=0x7f0200cc;
    public static final int file_icon_video=0x7f0200cd;
    /**
     * Each fm_ tab name is followed at once by its _dark variant: 0xce/0xcf, 0xd0/0xd1, 0xd2/0xd3.
     * Here the dark form is the longer name, so it comes second, unlike the _dark/_light pairs
     * above.
     */
    public static final int fm_blank_tab_light=0x7f0200ce;
    public static final int fm_blank_tab_light_dark=0x7f0200cf;
    public static final int fm_tab_focus_light=0x7f0200d0;
    public static final int fm_tab_focus_light_dark=0x7f0200d1;
    public static final int fm_tab_unfocus_light=0x7f0200d2;
    public static final int fm_tab_unfocus_light_dark=0x7f0200d3;
    public static final int folder_light=0x7f0200d4;
    public static final int frame_list_bg=0x7f0200d5;
    /**
     * frame_list_bg and its variants fill 0xd5 through 0xda. Each base name comes directly before
     * its _dark form: bg, bg_dark, bg_middle, bg_middle_dark, bg_press, bg_press_dark.
     */
    public static final int frame_list_bg_dark=0x7f0200d6;
    public static final int frame_list_bg_middle=0x7f0200d7;
    public static final int frame_list_bg_middle_dark=0x7f0200d8;
    public static final int frame_list_bg_press=0x7f0200d9;
    public static final int frame_list_bg_press_dark=0x7f0200da;
    public static final int friendcircle=0x7f0200db;
    public static final int full_screen_touch_view=0x7f0200dc;
    public static final int full_screen_touch_view_bg=0x7f0200dd;
    public static final int full_screen_touch_view_pressed=0x7f0200de;
    /**
     * These two names differ only in their second letter, and 'b' < 'n' puts this one first at
     * 0xdf, ahead of the next at 0xe0.
     */
    public static final int gb_cab_background_bottom_light=0x7f0200df;
    public static final int gn_cab_background_bottom_dark=0x7f0200e0;
    public static final int gn_day_mode_bg=0x7f0200e1;
    public static final int gn_day_mode_sun=0x7f0200e2;
    public static final int gn_delete=0x7f0200e3;
    public static final int gn_night_mode_bg=0x7f0200e4;
    public static final int gn_night_mode_moon=0x7f0200e5;
    public static final int guide_bg_one=0x7f0200e6;
    public static final int guide_bg_three=0x7f0200e7;
    public static final int guide_bg_two=0x7f0200e8;
    public static final int guide_indirect_nomal=0x7f0200e9;
    public static final int guide_indirect_select=0x7f0200ea;
    public static final int guide_skip_bg_nomal=0x7f0200eb;
    public static final int guide_skip_bg_press=0x7f0200ec;
    public static final int guide_skip_bg_selector=0x7f0200ed;
    public static final int history_addbookmark_added=0x7f0200ee;
    public static final int history_addbookmark_bg_level_list=0x7f0200ef;
    public static final int history_addbookmark_nomal=0x7f0200f0;
    public static final int history_addbookmark_selector=0x7f0200f1;
    public static final int history_click=0x7f0200f2;
    public static final int history_normal=0x7f0200f3;
    public static final int history_title_selector=0x7f0200f4;
    public static final int hook_image=0x7f0200f5;
    public static final int hot_site_gridview_listselector=0x7f0200f6;
    public static final int hot_site_gridview_listselector_dark=0x7f0200f7;
    public static final int hotsite_default=0x7f0200f8;
    public static final int ic_channel_bar_left_shadow=0x7f0200f9;
    public static final int ic_channel_bar_right_shadow=0x7f0200fa;
    public static final int ic_detail_view_all_comment=0x7f0200fb;
    public static final int ic_dialog_browser_certificate_partially_secure=0x7f0200fc;
    public static final int ic_dialog_browser_certificate_secure=0x7f0200fd;
    public static final int ic_dialog_browser_security_bad=0x7f0200fe;
    public static final int ic_dialog_browser_security_good=0x7f0200ff;
    public static final int ic_home_no_internet=0x7f020100;
    /**
     * 0x101 is 257, so the full id is 0x7f020101. It is one of the few values whose low byte wraps
     * past 0xff, which has no effect beyond the arithmetic.
     */
    public static final int ic_launcher=0x7f020101;
    public static final int ic_news_detail_reload=0x7f020102;
    public static final int ic_no_result=0x7f020103;
    public static final int ic_reduce_recommend=0x7f020104;
    public static final int ic_search_topic=0x7f020105;
    public static final int ic_search_topic_clear=0x7f020106;
    public static final int ic_user_comment_default=0x7f020107;
    public static final int image_icon_bg=0x7f020108;
    public static final int indicator_arrow=0x7f020109;
    public static final int indicator_bg_bottom=0x7f02010a;
    public static final int indicator_bg_top=0x7f02010b;
    /**
     * The six numbered names are consecutive, 0x10c (268) through 0x111 (273), so jz_xl_1 + 5
     * equals jz_xl_6. Single digits sort correctly here only because all six suffixes have one
     * digit.
     */
    public static final int jz_xl_1=0x7f02010c;
    public static final int jz_xl_2=0x7f02010d;
    public static final int jz_xl_3=0x7f02010e;
    public static final int jz_xl_4=0x7f02010f;
    public static final int jz_xl_5=0x7f020110;
    public static final int jz_xl_6=0x7f020111;
    public static final int launcher_bookmark=0x7f020112;
    public static final int light_off=0x7f020113;
    public static final int light_on=0x7f020114;
    public static final int list_divider=0x7f020115;
    public static final int listview_scrollbar=0x7f020116;
    public static final int load_empty_bg=0x7f020117;
    public static final int load_progress=0x7f020118;
    public static final int main_menu_add_bookmark=0x7f020119;
    public static final int main_menu_add_bookmark_unable=0x7f02011a;
    public static final int main_menu_download=0x7f02011b;
    public static final int main_menu_favorite=0x7f02011c;
    /**
     * Ordering goes by the exact spelling. "noimage" and "noimgae" first differ at 'a' versus 'g',
     * which gives 0x11d then 0x11e.
     */
    public static final int main_menu_intelligence_noimage=0x7f02011d;
    public static final int main_menu_intelligence_noimgae_checked=0x7f02011e;
    public static final int main_menu_long_screem_brightness=0x7f02011f;
    public static final int main_menu_long_screem_brightness_checked=0x7f020120;
    public static final int main_menu_quit=0x7f020121;
    public static final int main_menu_refresh=0x7f020122;
    public static final int main_menu_refresh_unable=0x7f020123;
    public static final int main_menu_setting=0x7f020124;
    /**
     * The menu_ run from 0x125 to 0x13a groups names by their second word, then by suffix. That is
     * why each base name comes before its _default, _selector or _unable forms.
     */
    public static final int menu_add=0x7f020125;
    public static final int menu_add_default=0x7f020126;
    public static final int menu_add_selector=0x7f020127;
    public static final int menu_batch=0x7f020128;
    public static final int menu_batch_selector=0x7f020129;
    public static final int menu_batch_unable=0x7f02012a;
    public static final int menu_book_move_unable=0x7f02012b;
    public static final int menu_bookmark_move=0x7f02012c;
    public static final int menu_edit_enable=0x7f02012d;
    public static final int menu_edit_seletor=0x7f02012e;
    public static final int menu_edit_unable=0x7f02012f;
    public static final int menu_empty=0x7f020130;
    public static final int menu_empty_selector=0x7f020131;
    public static final int menu_empty_unable=0x7f020132;
    public static final int menu_gridview_item_bg_selector_dark=0x7f020133;
    public static final int menu_move_to=0x7f020134;
    public static final int menu_open_backgroud=0x7f020135;
    public static final int menu_open_background_selector=0x7f020136;
    public static final int menu_open_background_unable=0x7f020137;
    public static final int menu_reload_enable=0x7f020138;
    public static final int menu_reload_selector=0x7f020139;
    public static final int menu_reload_unable=0x7f02013a;
    public static final int multi_window_back=0x7f02013b;
    public static final int multi_window_create=0x7f02013c;
    public static final int multi_window_incognito_off=0x7f02013d;
    public static final int multi_window_incognito_on=0x7f02013e;
    /**
     * "background" sorts before "bg" ('a' < 'g'). So the two _background names take 0x13f and
     * 0x140, and the _bg names follow from 0x141 to 0x146.
     */
    public static final int multi_window_listview_item_background=0x7f02013f;
    public static final int multi_window_listview_item_background_dark=0x7f020140;
    public static final int multi_window_listview_item_bg=0x7f020141;
    public static final int multi_window_listview_item_bg_dark=0x7f020142;
    public static final int multi_window_listview_item_bg_pressed=0x7f020143;
    public static final int multi_window_listview_item_bg_pressed_dark=0x7f020144;
    public static final int multi_window_listview_item_bg_selected=0x7f020145;
    public static final int multi_window_listview_item_bg_selected_dark=0x7f020146;
    public static final int multi_window_listview_item_delete=0x7f020147;
    public static final int multi_window_listview_item_delete_press=0x7f020148;
    public static final int multi_window_listview_item_delete_selector=0x7f020149;
    public static final int multi_window_listview_item_icon=0x7f02014a;
    public static final int multi_window_listview_item_selected=0x7f02014b;
    public static final int multi_window_listview_item_selected_dark=0x7f02014c;
    public static final int news_detail_webview_bottom_item_selector=0x7f02014d;
    public static final int newstag_ad_shape=0x7f02014e;
    public static final int newstag_hotspot_shape=0x7f02014f;
    public static final int newstag_push_shape=0x7f020150;
    /**
     * The three notifi_down_ ids end at 0x153, which is also the low value directly before the
     * break in sequence on the next line.
     */
    public static final int notifi_down_pause=0x7f020151;
    public static final int notifi_down_retry=0x7f020152;
    public static final int notifi_down_start=0x7f020153;
    /**
     * This is the only constant whose value does not follow its place in the listing. It sorts
     * here by name, but holds 0x1e2 (482), the highest value in the class. Code that assumes ids
     * rise with name order, or that the last listed constant is the largest, fails on this entry.
     */
    public static final int notification_template_icon_bg=0x7f0201e2;
    /**
     * Numbering resumes at 0x154, directly after 0x153 two lines up. The block from here to the
     * end runs 0x154–0x1e1 without a break, 142 entries.
     */
    public static final int onlineapp_default_icon=0x7f020154;
    public static final int operation_button_new_disable=0x7f020155;
    public static final int operation_button_new_light=0x7f020156;
    public static final int otg_storage_light=0x7f020157;
    public static final int other=0x7f020158;
    public static final int popup_menu_bg=0x7f020159;
    public static final int popwindow_linear_bg=0x7f02015a;
    public static final int press_bg_selector=0x7f02015b;
    public static final int progress_dialog_animator=0x7f02015c;
    public static final int progress_weather_icon_animator=0x7f02015d;
    /**
     * The eight numbered names take 0x15e (350) to 0x165 (357), so qd_jz_dh_1 + 7 equals
     * qd_jz_dh_8. The two triangle names that follow sort downward before upward ('d' < 'u'), at
     * 0x166 and 0x167.
     */
    public static final int qd_jz_dh_1=0x7f02015e;
    public static final int qd_jz_dh_2=0x7f02015f;
    public static final int qd_jz_dh_3=0x7f020160;
    public static final int qd_jz_dh_4=0x7f020161;
    public static final int qd_jz_dh_5=0x7f020162;
    public static final int qd_jz_dh_6=0x7f020163;
    public static final int qd_jz_dh_7=0x7f020164;
    public static final int qd_jz_dh_8=0x7f020165;
    public static final int qd_triangle_downward=0x7f020166;
    public static final int qd_triangle_upward=0x7f020167;
    public static final int radiobutton_checked=0x7f020168;
    public static final int radiobutton_unchecked=0x7f020169;
    public static final int recovery_close=0x7f02016a;
    public static final int rounded_rectangle_bg=0x7f02016b;
    public static final int rounded_rectangle_bg_dark=0x7f02016c;
    public static final int screen_shot_cancel_enable=0x7f02016d;
    public static final int screen_shot_save_enable=0x7f02016e;
    public static final int screen_shot_share_enable=0x7f02016f;
    public static final int screen_shot_toolbar_bg=0x7f020170;
    public static final int screen_shot_toolbar_bg_dark=0x7f020171;
    public static final int sd_card_light=0x7f020172;
    public static final int sd_not_available_light=0x7f020173;
    public static final int search_hotwords_refresh_nomal=0x7f020174;
    public static final int search_hotwords_refresh_press=0x7f020175;
    public static final int search_hotwords_refresh_selector=0x7f020176;
    public static final int search_input_bg=0x7f020177;
    public static final int search_item_placeholder=0x7f020178;
    public static final int search_scan_nomal=0x7f020179;
    public static final int search_scan_press=0x7f02017a;
    public static final int search_scan_selector=0x7f02017b;
    public static final int search_search_nomal=0x7f02017c;
    public static final int search_text_field_bg=0x7f02017d;
    public static final int search_text_field_bg_dark=0x7f02017e;
    public static final int setting_item_right=0x7f02017f;
    public static final int setting_item_selector=0x7f020180;
    /**
     * The two numbered shadow names are consecutive at 0x181 and 0x182.
     */
    public static final int shadow_1=0x7f020181;
    public static final int shadow_2=0x7f020182;
    public static final int share_dailog_item_bg_selector=0x7f020183;
    public static final int share_dailog_item_bg_selector_dark=0x7f020184;
    public static final int share_more=0x7f020185;
    public static final int shortcut_input_text_bg_selector=0x7f020186;
    public static final int simple_choose_dialog_radiobutton_selector=0x7f020187;
    public static final int snackbar_background=0x7f020188;
    public static final int sofa_image=0x7f020189;
    public static final int splash_guide=0x7f02018a;
    public static final int subscribe_item_bg=0x7f02018b;
    public static final int subscribe_item_text_color_night=0x7f02018c;
    public static final int suggestion_fill=0x7f02018d;
    public static final int suggestion_guide_search=0x7f02018e;
    public static final int suggestion_official_website_bg=0x7f02018f;
    public static final int super_folder=0x7f020190;
    public static final int super_folder_disable=0x7f020191;
    public static final int swipe_back_layout_shadow_bottom=0x7f020192;
    public static final int swipe_back_layout_shadow_left=0x7f020193;
    public static final int swipe_back_layout_shadow_right=0x7f020194;
    /**
     * close, open and selector take 0x195, 0x196 and 0x197 in plain alphabetical order. A lower id
     * here does not mean a default or first state.
     */
    public static final int switch_close=0x7f020195;
    public static final int switch_open=0x7f020196;
    public static final int switch_selector=0x7f020197;
    public static final int tag_text=0x7f020198;
    public static final int tag_view=0x7f020199;
    public static final int text_cursor_color=0x7f02019a;
    public static final int time_haveyear_bg=0x7f02019b;
    public static final int time_nohaveyear_bg=0x7f02019c;
    public static final int titlebar_back=0x7f02019d;
    public static final int titlebar_back_dark=0x7f02019e;
    public static final int titlebar_bg_dark=0x7f02019f;
    /**
     * A single bare word with no prefix or suffix, placed purely by name between titlebar_bg_dark
     * (0x19f) and the tool_bar_ run that starts at 0x1a1.
     */
    public static final int today=0x7f0201a0;
    public static final int tool_bar_back=0x7f0201a1;
    public static final int tool_bar_back_selector=0x7f0201a2;
    public static final int tool_bar_back_unable=0x7f0201a3;
    public static final int tool_bar_forward=0x7f0201a4;
    public static final int tool_bar_forward_selector=0x7f0201a5;
    public static final int tool_bar_forward_unable=0x7f0201a6;
    public static final int tool_bar_home=0x7f0201a7;
    public static final int tool_bar_menu=0x7f0201a8;
    /**
     * The tool_bar_ names fill 0x1a1 through 0x1ad. For back, forward and windows, each base name
     * comes before its _selector and _unable (or _select and _selector) forms.
     */
    public static final int tool_bar_menu_bg_level_list=0x7f0201a9;
    public static final int tool_bar_menu_select=0x7f0201aa;
    public static final int tool_bar_windows_enable=0x7f0201ab;
    public static final int tool_bar_windows_select=0x7f0201ac;
    public static final int tool_bar_windows_selector=0x7f0201ad;
    public static final int top_bar_rounded_rectangle_bg_dark=0x7f0201ae;
    public static final int top_view_bookmark_bg_selector=0x7f0201af;
    public static final int top_view_bookmark_save=0x7f0201b0;
    public static final int top_view_bookmark_save_selector=0x7f0201b1;
    public static final int top_view_bookmark_unsave=0x7f0201b2;
    public static final int top_view_inputview_bg=0x7f0201b3;
    public static final int top_view_operator_cancle=0x7f0201b4;
    public static final int top_view_operator_enter=0x7f0201b5;
    public static final int top_view_operator_level_list=0x7f0201b6;
    public static final int top_view_operator_scan=0x7f0201b7;
    public static final int top_view_operator_search=0x7f0201b8;
    public static final int top_view_secure=0x7f0201b9;
    public static final int top_view_url_clear_nomal=0x7f0201ba;
    public static final int top_view_url_clear_pressed=0x7f0201bb;
    public static final int top_view_url_clear_selector=0x7f0201bc;
    public static final int top_view_url_operator_level_list=0x7f0201bd;
    public static final int top_view_url_refresh_nomal=0x7f0201be;
    public static final int top_view_url_refresh_pressed=0x7f0201bf;
    public static final int top_view_url_refresh_selector=0x7f0201c0;
    /**
     * The stem with "notification" in it sorts under 'u' here, giving 0x1c1. It has no numeric tie
     * to notification_template_icon_bg at 0x1e2.
     */
    public static final int umengpush_notification_small=0x7f0201c1;
    public static final int unbtn_news_feed_delete=0x7f0201c2;
    public static final int user_add_comment=0x7f0201c3;
    public static final int user_add_comment_black=0x7f0201c4;
    public static final int view_look_goback=0x7f0201c5;
    public static final int view_look_goback_dark=0x7f0201c6;
    public static final int view_look_save=0x7f0201c7;
    public static final int view_look_save_dark=0x7f0201c8;
    public static final int view_look_setwallpaper=0x7f0201c9;
    public static final int view_look_setwallpaper_dark=0x7f0201ca;
    /**
     * The double underscore is part of the name as written. This run sorts after every view_look_
     * name because 'p' > 'i' at the second letter. It takes seven ids, 0x1cb through 0x1d1. Within
     * the run, selected_focused, selected and selected_pressed come in that order because 'f' <
     * 'h' < 'p'.
     */
    public static final int vpi__tab_indicator=0x7f0201cb;
    public static final int vpi__tab_selected_focused_holo=0x7f0201cc;
    public static final int vpi__tab_selected_holo=0x7f0201cd;
    public static final int vpi__tab_selected_pressed_holo=0x7f0201ce;
    public static final int vpi__tab_unselected_focused_holo=0x7f0201cf;
    public static final int vpi__tab_unselected_holo=0x7f0201d0;
    public static final int vpi__tab_unselected_pressed_holo=0x7f0201d1;
    /**
     * The weather_ names fill 0x1d2 through 0x1dc. Each normal/press/selector triple is adjacent,
     * for example close at 0x1d5–0x1d7 and refresh at 0x1da–0x1dc.
     */
    public static final int weather_aqi_bg=0x7f0201d2;
    public static final int weather_choose_city_search_bottom=0x7f0201d3;
    public static final int weather_choose_edittext_background=0x7f0201d4;
    public static final int weather_close_normal=0x7f0201d5;
    public static final int weather_close_press=0x7f0201d6;
    public static final int weather_close_selector=0x7f0201d7;
    public static final int weather_icon_normal=0x7f0201d8;
    public static final int weather_location=0x7f0201d9;
    public static final int weather_refresh_nomal=0x7f0201da;
    public static final int weather_refresh_press=0x7f0201db;
    public static final int weather_refresh_selector=0x7f0201dc;
    public static final int webview_progress_bg=0x7f0201dd;
    public static final int white_relate_onedp_solid=0x7f0201de;
    public static final int white_relate_onepx_solid=0x7f0201df;
    /**
     * 0x1e0 is 480. The digits are part of the name, and they do not correspond to this id or to
     * any other value in the class.
     */
    public static final int yw_1222=0x7f0201e0;
    /**
     * Last in the listing at 0x1e1 (481), but not the largest value: that is 0x1e2, on
     * notification_template_icon_bg. With 0x000 through 0x1e2 all used once, the class holds 0x1e3
     * = 483 distinct ids.
     */
    public static final int zixun_bar_search_icon=0x7f0201e1;
}
