/*
 * Holds named int identifiers for dimension resources, the kind of value Android lookups such as
 * Resources.getDimension and getDimensionPixelSize accept, covering sizes, margins, paddings and
 * text sizes. Every field is a public static final int with a literal initializer, so each is a
 * compile-time constant that javac copies into any class that reads it. A class built against
 * older values keeps them until it is recompiled. The class holds no mutable state and has no
 * method beyond its constructor.
 */
package com.news.yazhidao;

/**
 * Declared final so no subclass can add or hide fields; code refers to members through the class
 * name, for example R$dimen.usual_margin, and the dollar sign is an ordinary identifier character
 * in Java.
 */
public final class R$dimen {

    /**
     * Identifiers are not ordered by field name: this field holds 2131230732 while the next field,
     * later in name order, holds 2131230721, eleven lower, so never work out a value from a
     * field's position in the list.
     */
    public static final int abc_action_bar_content_inset_material = 2131230732;
    public static final int abc_action_bar_default_height_material = 2131230721;
    public static final int abc_action_bar_default_padding_material = 2131230722;
    /**
     * From this value, 2131231013, the upper-range identifiers climb by exactly one per field in
     * name order up to 2131231063. Fields from the lower 2131230720 range, such as the one just
     * above, sit between them without breaking that count.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131231013;
    public static final int abc_action_bar_navigation_padding_start_material = 2131230733;
    public static final int abc_action_bar_overflow_padding_end_material = 2131230734;
    public static final int abc_action_bar_overflow_padding_start_material = 2131231014;
    public static final int abc_action_bar_progress_bar_size = 2131230723;
    public static final int abc_action_bar_stacked_max_height = 2131231015;
    public static final int abc_action_bar_stacked_tab_max_width = 2131231016;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131231017;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131231018;
    public static final int abc_action_button_min_height_material = 2131231019;
    public static final int abc_action_button_min_width_material = 2131231020;
    public static final int abc_action_button_min_width_overflow_material = 2131231021;
    /**
     * At 2131230720 this is the lowest identifier in the class; it and the other values below
     * 2131231000 form a lower range, separate from the bulk of the fields.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;
    public static final int abc_button_inset_horizontal_material = 2131231022;
    public static final int abc_button_inset_vertical_material = 2131231023;
    public static final int abc_button_padding_horizontal_material = 2131231024;
    public static final int abc_button_padding_vertical_material = 2131231025;
    public static final int abc_config_prefDialogWidth = 2131230726;
    public static final int abc_control_corner_material = 2131231026;
    public static final int abc_control_inset_material = 2131231027;
    public static final int abc_control_padding_material = 2131231028;
    public static final int abc_dialog_list_padding_vertical_material = 2131231029;
    public static final int abc_dialog_min_width_major = 2131231030;
    public static final int abc_dialog_min_width_minor = 2131231031;
    public static final int abc_dialog_padding_material = 2131231032;
    public static final int abc_dialog_padding_top_material = 2131231033;
    public static final int abc_disabled_alpha_material_dark = 2131231034;
    public static final int abc_disabled_alpha_material_light = 2131231035;
    public static final int abc_dropdownitem_icon_width = 2131231036;
    public static final int abc_dropdownitem_text_padding_left = 2131231037;
    public static final int abc_dropdownitem_text_padding_right = 2131231038;
    public static final int abc_edit_text_inset_bottom_material = 2131231039;
    public static final int abc_edit_text_inset_horizontal_material = 2131231040;
    public static final int abc_edit_text_inset_top_material = 2131231041;
    public static final int abc_floating_window_z = 2131231042;
    public static final int abc_list_item_padding_horizontal_material = 2131231043;
    public static final int abc_panel_menu_list_width = 2131231044;
    public static final int abc_search_view_preferred_width = 2131231045;
    public static final int abc_search_view_text_min_width = 2131230727;
    /**
     * Holds 2131230742, another lower-range value, even though the field after it holds
     * 2131231046, so a search by number must scan the whole list rather than stop early.
     */
    public static final int abc_switch_padding = 2131230742;
    public static final int abc_text_size_body_1_material = 2131231046;
    public static final int abc_text_size_body_2_material = 2131231047;
    public static final int abc_text_size_button_material = 2131231048;
    public static final int abc_text_size_caption_material = 2131231049;
    public static final int abc_text_size_display_1_material = 2131231050;
    public static final int abc_text_size_display_2_material = 2131231051;
    public static final int abc_text_size_display_3_material = 2131231052;
    public static final int abc_text_size_display_4_material = 2131231053;
    public static final int abc_text_size_headline_material = 2131231054;
    public static final int abc_text_size_large_material = 2131231055;
    public static final int abc_text_size_medium_material = 2131231056;
    public static final int abc_text_size_menu_material = 2131231057;
    public static final int abc_text_size_small_material = 2131231058;
    public static final int abc_text_size_subhead_material = 2131231059;
    public static final int abc_text_size_subtitle_material_toolbar = 2131230724;
    public static final int abc_text_size_title_material = 2131231060;
    public static final int abc_text_size_title_material_toolbar = 2131230725;
    public static final int action_button_margin = 2131231061;
    public static final int action_button_size = 2131231062;
    /**
     * The horizontal and vertical activity margins are separate identifiers, 2131230744 and
     * 2131231063, that differ by 319, so each must be looked up by its own name rather than
     * derived from the other.
     */
    public static final int activity_horizontal_margin = 2131230744;
    public static final int activity_vertical_margin = 2131231063;
    public static final int app_bar_height = 2131230755;
    /**
     * The upper-range count breaks here: the previous upper value is 2131231063 and this one is
     * 2131231069, a step of six, so consecutive fields need not hold consecutive identifiers.
     */
    public static final int big_button_height = 2131231069;
    public static final int big_button_radius = 2131231070;
    public static final int big_button_width = 2131231071;
    public static final int blue_sub_action_button_content_margin = 2131231072;
    public static final int blue_sub_action_button_size = 2131231073;
    public static final int btn_marginbottom = 2131231074;
    /**
     * The common_padding_ values 2131231075 to 2131231089 follow the spelling order of the
     * suffixes, so fifteen gets 2131231075 while five gets 2131231078. Comparing two identifiers
     * says nothing about which size is larger.
     */
    public static final int common_padding_fifteen = 2131231075;
    public static final int common_padding_fifty = 2131231076;
    public static final int common_padding_fifty_five = 2131231077;
    public static final int common_padding_five = 2131231078;
    public static final int common_padding_fourty = 2131231079;
    public static final int common_padding_hundred = 2131231080;
    public static final int common_padding_ninety = 2131231081;
    public static final int common_padding_one = 2131231082;
    public static final int common_padding_seventy = 2131231083;
    public static final int common_padding_sixty = 2131231084;
    public static final int common_padding_ten = 2131231085;
    public static final int common_padding_thirty = 2131231086;
    public static final int common_padding_thirty_five = 2131231087;
    public static final int common_padding_twenty = 2131231088;
    public static final int common_padding_twenty_five = 2131231089;
    /**
     * The detail_ series starts after another jump, from 2131231089 to 2131231103, and then runs
     * without a gap to 2131231124.
     */
    public static final int detail_comments_checkall = 2131231103;
    public static final int detail_comments_praisenum = 2131231104;
    public static final int detail_comments_username = 2131231105;
    public static final int detail_comments_userspeech = 2131231106;
    public static final int detail_content = 2131231107;
    public static final int detail_content_comments = 2131231108;
    public static final int detail_description = 2131231109;
    public static final int detail_diffopinion_content = 2131231110;
    public static final int detail_diffopinion_title = 2131231111;
    public static final int detail_entry_title = 2131231112;
    public static final int detail_imagewall_size = 2131231113;
    public static final int detail_padding_left = 2131231114;
    public static final int detail_padding_outer = 2131231115;
    public static final int detail_padding_right = 2131231116;
    public static final int detail_relate_opinion_content = 2131231117;
    public static final int detail_relate_opinion_time = 2131231118;
    public static final int detail_source_time = 2131231119;
    public static final int detail_title = 2131231120;
    public static final int detail_user_comment_dialog_height = 2131231121;
    public static final int detail_weibo_username = 2131231122;
    public static final int detail_weibo_username_speech = 2131231123;
    public static final int detail_zhihu_title = 2131231124;
    /**
     * These four dialog_fixed_ fields hold 2131230728 to 2131230731, consecutive values in the
     * lower range, placed between upper-range neighbours only by name.
     */
    public static final int dialog_fixed_height_major = 2131230728;
    public static final int dialog_fixed_height_minor = 2131230729;
    public static final int dialog_fixed_width_major = 2131230730;
    public static final int dialog_fixed_width_minor = 2131230731;
    /**
     * Distinct from the abc_disabled_alpha_material_ identifiers above, 2131231034 and 2131231035,
     * despite the matching suffix; referencing one in place of the other reads a different
     * resource entry.
     */
    public static final int disabled_alpha_material_dark = 2131231126;
    public static final int disabled_alpha_material_light = 2131231127;
    public static final int edit_margin = 2131231128;
    public static final int fab_margin = 2131231132;
    /**
     * font1 to font6 hold the consecutive values 2131231136 to 2131231141; for single-digit
     * suffixes spelling order and numeric order agree.
     */
    public static final int font1 = 2131231136;
    public static final int font2 = 2131231137;
    public static final int font3 = 2131231138;
    public static final int font4 = 2131231139;
    public static final int font5 = 2131231140;
    public static final int font6 = 2131231141;
    public static final int header_footer_left_right_padding = 2131231142;
    public static final int header_footer_top_bottom_padding = 2131231143;
    public static final int image_final_margin = 2131231144;
    public static final int image_final_width = 2131231145;
    public static final int image_width = 2131231146;
    public static final int img_size = 2131231147;
    public static final int indicator_corner_radius = 2131231148;
    public static final int indicator_internal_padding = 2131231149;
    public static final int indicator_right_padding = 2131231150;
    public static final int item_big_textsize = 2131231151;
    /**
     * The new_font series is numbered in string order, not numeric order: new_font1 is 2131231159,
     * new_font10 is 2131231160, new_font11 is 2131231161 and only then new_font2 is 2131231162,
     * with new_font6_5 at 2131231167 between new_font6 and new_font7.
     */
    public static final int new_font1 = 2131231159;
    public static final int new_font10 = 2131231160;
    public static final int new_font11 = 2131231161;
    public static final int new_font2 = 2131231162;
    public static final int new_font3 = 2131231163;
    public static final int new_font4 = 2131231164;
    public static final int new_font5 = 2131231165;
    public static final int new_font6 = 2131231166;
    public static final int new_font6_5 = 2131231167;
    public static final int new_font7 = 2131231168;
    public static final int new_font8 = 2131231169;
    public static final int new_font9 = 2131231170;
    public static final int news_detail_item_margin_left = 2131231171;
    public static final int news_detail_item_margin_top = 2131231172;
    public static final int news_detail_layout_margin_top = 2131231173;
    public static final int news_feed_title = 2131231174;
    public static final int notification_large_icon_height = 2131231175;
    public static final int notification_large_icon_width = 2131231176;
    public static final int notification_subtext_size = 2131231177;
    public static final int radius_large = 2131231178;
    public static final int radius_medium = 2131231179;
    public static final int radius_small = 2131231180;
    public static final int red_action_button_content_margin = 2131231181;
    public static final int red_action_button_content_size = 2131231182;
    public static final int red_action_button_margin = 2131231183;
    public static final int red_action_button_size = 2131231184;
    public static final int red_action_menu_radius = 2131231185;
    public static final int simple_button_height = 2131231186;
    public static final int simple_button_width = 2131231187;
    public static final int stgv_margin = 2131231192;
    /**
     * Names are kept exactly as spelled; text_margin at 2131231195 falls between text_final_sice
     * at 2131231194 and text_start_sice at 2131231196 purely by name order.
     */
    public static final int text_final_sice = 2131231194;
    public static final int text_margin = 2131231195;
    public static final int text_start_sice = 2131231196;
    /**
     * As with the padding series, textsize_fifteen through textsize_twenty run from 2131231197 to
     * 2131231203 in spelling order, so textsize_ten, 2131231200, comes after textsize_sixteen at
     * 2131231199.
     */
    public static final int textsize_fifteen = 2131231197;
    public static final int textsize_fourteen = 2131231198;
    public static final int textsize_sixteen = 2131231199;
    public static final int textsize_ten = 2131231200;
    public static final int textsize_thirteen = 2131231201;
    public static final int textsize_twelve = 2131231202;
    public static final int textsize_twenty = 2131231203;
    public static final int title_bar_height = 2131231204;
    public static final int title_textsize = 2131231205;
    public static final int top_category_height = 2131231206;
    /**
     * At 2131231207 this is the highest identifier in the class, closing the upper range.
     */
    public static final int usual_margin = 2131231207;

    /**
     * Public no-argument constructor; an instance carries no state, since every member is static,
     * so creating one gives nothing beyond what the class name already reaches.
     */
    public R$dimen() {
    }
}
