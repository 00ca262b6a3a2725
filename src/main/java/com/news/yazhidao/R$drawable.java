/*
 * Holds int identifiers for drawable resources, the form Android calls such as
 * Resources.getDrawable take. Most fields have a literal initializer and are compile-time
 * constants that javac copies into any class reading them. The rest are blank finals that the
 * static initializer at the bottom assigns once, when the class is initialized. A read of a
 * blank-final field goes through this class at run time and triggers that initialization, whereas
 * a read of a constant field does not.
 */
package com.news.yazhidao;

/**
 * Final and holds only static fields; its two kinds of field differ only in whether the value sits
 * in the declaration or in the static block, not in type or visibility.
 */
public final class R$drawable {

    /**
     * The abc_ fields hold 2130837504 to 2130837562, one apart in name order with no gap;
     * 2130837504 is the lowest identifier in the class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * Has no initializer, so it is a blank final that the static block sets to 2130837594. Because
     * it is not a constant variable, it cannot serve as a switch case label, and its value is read
     * from this class at run time rather than copied into callers.
     */
    public static final int bg_attention;
    /**
     * Initialized fields and blank finals share one numbering: from 2130837594 to 2130837620 the
     * bg_ identifiers rise by one per field in name order, whichever place holds the value.
     */
    public static final int bg_btn_seekbar_change_text_size = 2130837595;
    public static final int bg_category_indicator;
    public static final int bg_category_slider;
    public static final int bg_change_text_size_bar = 2130837598;
    public static final int bg_change_text_stze = 2130837599;
    public static final int bg_channel_add;
    public static final int bg_channel_delete;
    public static final int bg_close_text_size_setting = 2130837602;
    public static final int bg_douban_item = 2130837603;
    public static final int bg_feed_list_select = 2130837604;
    public static final int bg_left_back_selector = 2130837605;
    public static final int bg_load_default_small;
    public static final int bg_news_detail_commit = 2130837607;
    public static final int bg_news_detail_commit_num = 2130837608;
    public static final int bg_news_detail_header_gradient = 2130837609;
    public static final int bg_normal_attention;
    public static final int bg_normal_praise;
    public static final int bg_praised;
    public static final int bg_reduce_recommend = 2130837613;
    public static final int bg_search_change_batch = 2130837614;
    public static final int bg_search_header = 2130837615;
    public static final int bg_search_header_nor = 2130837616;
    public static final int bg_search_header_press = 2130837617;
    public static final int bg_search_hotlabel;
    public static final int bg_search_topic = 2130837619;
    public static final int bg_select_comment_more = 2130837620;
    /**
     * The next run starts at 2130837626, six above the last bg_ value at 2130837620, so the
     * distance between neighbouring fields is not fixed.
     */
    public static final int btn_channel_add = 2130837626;
    public static final int btn_channel_more_click = 2130837627;
    public static final int btn_channel_more_normal = 2130837628;
    public static final int btn_common = 2130837629;
    public static final int btn_common_disabled = 2130837630;
    public static final int btn_common_normal = 2130837631;
    public static final int btn_common_pressed = 2130837632;
    /**
     * Like btn_detail_no_comment and btn_detail_switch_comment below, this takes its value,
     * 2130837633, from the static block; adding an initializer here as well would be a compile
     * error, since a final field can be assigned only once.
     */
    public static final int btn_detail_comment;
    public static final int btn_detail_comment_white = 2130837634;
    public static final int btn_detail_favorite_normal = 2130837635;
    public static final int btn_detail_favorite_select = 2130837636;
    public static final int btn_detail_left_back = 2130837637;
    public static final int btn_detail_like_normal = 2130837638;
    public static final int btn_detail_like_select = 2130837639;
    public static final int btn_detail_no_comment;
    public static final int btn_detail_right_more = 2130837641;
    public static final int btn_detail_share = 2130837642;
    public static final int btn_detail_switch_comment;
    public static final int btn_left_back = 2130837644;
    /**
     * The btn_news_ run starts at 2130837648, four above btn_left_back at 2130837644.
     */
    public static final int btn_news_feed_delete = 2130837648;
    public static final int btn_news_feed_delete_selector = 2130837649;
    public static final int btn_news_sourcesite_blame = 2130837650;
    public static final int btn_news_sourcesite_left_back = 2130837651;
    public static final int btn_news_sourcesite_praise = 2130837652;
    public static final int btn_news_sourcesite_share = 2130837653;
    public static final int btn_user_center = 2130837654;
    public static final int carefor_bg = 2130837660;
    public static final int carefor_image = 2130837661;
    public static final int channel_more_selector = 2130837662;
    /**
     * default_image holds 2130837671 and the blank final default_ptr_flip just below gets
     * 2130837672 from the static block, keeping the two adjacent.
     */
    public static final int default_image = 2130837671;
    public static final int default_ptr_flip;
    public static final int detail_page_progressbar_horizontal = 2130837675;
    public static final int detail_shared_framebg = 2130837676;
    public static final int favorite_surface = 2130837701;
    public static final int favorite_uncheck;
    public static final int friendcircle = 2130837723;
    public static final int hook_image = 2130837749;
    /**
     * Both channel bar shadow identifiers are blank finals, set in the static block to 2130837753
     * and 2130837754, the values directly before ic_detail_view_all_comment at 2130837755.
     */
    public static final int ic_channel_bar_left_shadow;
    public static final int ic_channel_bar_right_shadow;
    public static final int ic_detail_view_all_comment = 2130837755;
    public static final int ic_home_no_internet = 2130837760;
    public static final int ic_launcher = 2130837761;
    public static final int ic_news_detail_reload = 2130837762;
    public static final int ic_no_result = 2130837763;
    public static final int ic_reduce_recommend = 2130837764;
    public static final int ic_search_topic = 2130837765;
    public static final int ic_search_topic_clear = 2130837766;
    public static final int ic_user_comment_default;
    public static final int indicator_arrow;
    public static final int indicator_bg_bottom;
    public static final int indicator_bg_top;
    /**
     * jz_xl_1 to jz_xl_6 hold 2130837772 to 2130837777, numbered in suffix order.
     */
    public static final int jz_xl_1 = 2130837772;
    public static final int jz_xl_2 = 2130837773;
    public static final int jz_xl_3 = 2130837774;
    public static final int jz_xl_4 = 2130837775;
    public static final int jz_xl_5 = 2130837776;
    public static final int jz_xl_6 = 2130837777;
    public static final int list_divider = 2130837781;
    public static final int listview_scrollbar = 2130837782;
    public static final int load_progress = 2130837784;
    public static final int news_detail_webview_bottom_item_selector = 2130837837;
    /**
     * The three newstag_ blank finals continue straight after the selector above, taking
     * 2130837838 to 2130837840 in the static block.
     */
    public static final int newstag_ad_shape;
    public static final int newstag_hotspot_shape;
    public static final int newstag_push_shape;
    /**
     * At 2130837986 this is the highest identifier in the class, even though it sits mid-list by
     * name, above white_relate_onepx_solid at 2130837983.
     */
    public static final int notification_template_icon_bg = 2130837986;
    public static final int popwindow_linear_bg;
    /**
     * qd_jz_dh_1 to qd_jz_dh_8 hold 2130837854 to 2130837861, and the qd_triangle_ blank finals
     * just below continue the count at 2130837862 and 2130837863.
     */
    public static final int qd_jz_dh_1 = 2130837854;
    public static final int qd_jz_dh_2 = 2130837855;
    public static final int qd_jz_dh_3 = 2130837856;
    public static final int qd_jz_dh_4 = 2130837857;
    public static final int qd_jz_dh_5 = 2130837858;
    public static final int qd_jz_dh_6 = 2130837859;
    public static final int qd_jz_dh_7 = 2130837860;
    public static final int qd_jz_dh_8 = 2130837861;
    public static final int qd_triangle_downward;
    public static final int qd_triangle_upward;
    public static final int search_item_placeholder = 2130837880;
    public static final int sofa_image = 2130837897;
    public static final int subscribe_item_bg = 2130837899;
    public static final int subscribe_item_text_color_night = 2130837900;
    /**
     * The three swipe_back_layout_shadow_ fields are blank finals set to 2130837906, 2130837907
     * and 2130837908.
     */
    public static final int swipe_back_layout_shadow_bottom;
    public static final int swipe_back_layout_shadow_left;
    public static final int swipe_back_layout_shadow_right;
    public static final int tag_text = 2130837912;
    public static final int tag_view = 2130837913;
    public static final int text_cursor_color = 2130837914;
    /**
     * time_haveyear_bg and time_nohaveyear_bg are blank finals given 2130837915 and 2130837916,
     * directly after text_cursor_color at 2130837914.
     */
    public static final int time_haveyear_bg;
    public static final int time_nohaveyear_bg;
    /**
     * unbtn_news_feed_delete, 2130837954, is a separate identifier from btn_news_feed_delete at
     * 2130837648; the two are not interchangeable.
     */
    public static final int unbtn_news_feed_delete = 2130837954;
    public static final int user_add_comment = 2130837955;
    public static final int user_add_comment_black = 2130837956;
    public static final int white_relate_onedp_solid = 2130837982;
    public static final int white_relate_onepx_solid = 2130837983;

    /**
     * Public no-argument constructor; an instance carries no state, since every member is static,
     * and building one does not by itself change any field value.
     */
    public R$drawable() {
    }

    static {
        // Runs once when the class is initialized, which happens on the first read of any
        // blank-final field here but not on a read of an initialized constant, since javac copies
        // those into the reading class. Each blank final must be assigned exactly once in this
        // block, so a new field declared without an initializer needs a matching assignment here.
        bg_attention = 2130837594;
        bg_category_indicator = 2130837596;
        bg_category_slider = 2130837597;
        bg_channel_add = 2130837600;
        bg_channel_delete = 2130837601;
        bg_load_default_small = 2130837606;
        bg_normal_attention = 2130837610;
        bg_normal_praise = 2130837611;
        bg_praised = 2130837612;
        bg_search_hotlabel = 2130837618;
        btn_detail_comment = 2130837633;
        btn_detail_no_comment = 2130837640;
        btn_detail_switch_comment = 2130837643;
        default_ptr_flip = 2130837672;
        favorite_uncheck = 2130837702;
        ic_channel_bar_left_shadow = 2130837753;
        ic_channel_bar_right_shadow = 2130837754;
        ic_user_comment_default = 2130837767;
        indicator_arrow = 2130837769;
        indicator_bg_bottom = 2130837770;
        indicator_bg_top = 2130837771;
        newstag_ad_shape = 2130837838;
        newstag_hotspot_shape = 2130837839;
        newstag_push_shape = 2130837840;
        popwindow_linear_bg = 2130837850;
        qd_triangle_downward = 2130837862;
        qd_triangle_upward = 2130837863;
        swipe_back_layout_shadow_bottom = 2130837906;
        swipe_back_layout_shadow_left = 2130837907;
        swipe_back_layout_shadow_right = 2130837908;
        time_haveyear_bg = 2130837915;
        // No assignment in the block reads another field, so their order does not change any
        // value; this one closes the block, after which every field of the class is set.
        time_nohaveyear_bg = 2130837916;
    }
}
