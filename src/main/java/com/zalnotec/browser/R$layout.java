/*
 * Maps each layout resource name to the int id that Android calls such as Activity.setContentView
 * or LayoutInflater.inflate take, so code picks a view tree by field instead of by a name string.
 * The 204 fields are static final ints set from literals, which makes them compile-time constants:
 * the compiler copies each value into the classes that reference it, and a changed number only
 * takes effect in callers that are rebuilt. The class keeps no state and has no methods, so no
 * call order applies, and a renamed field breaks every reference at compile time.
 */
package com.zalnotec.browser;

public final class R$layout {
    /**
     * Ids rise by exactly one in the order the fields are listed, which is alphabetical by name.
     * This first field is 2130968576, abc_action_bar_up_container is 2130968577, and so on to
     * 2130968779 for the last field, 204 ids with no gaps. The field at list position n, counting
     * from 0, therefore holds 2130968576 + n.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    /**
     * The abc_ names sort ahead of the rest, so they hold the 25 lowest ids, 2130968576 through
     * 2130968600. The first other name takes position 25, giving 2130968576 + 25 = 2130968601
     * here.
     */
    public static final int activity_offline_web = 2130968601;
    public static final int activity_offlineweb_edit = 2130968602;
    public static final int activity_play_video = 2130968603;
    public static final int adapter_list_comment1 = 2130968604;
    public static final int add_bookmark = 2130968605;
    public static final int add_bookmark_appbar = 2130968606;
    public static final int add_online_app = 2130968607;
    public static final int add_online_app_bookmark = 2130968608;
    public static final int add_online_app_bookmark_listview_item = 2130968609;
    public static final int add_online_app_custom = 2130968610;
    public static final int ali_feedback_container_layout = 2130968611;
    public static final int ali_feedback_error = 2130968612;
    public static final int app_bar = 2130968613;
    public static final int app_bar_edit = 2130968614;
    public static final int aty_channnel_operate = 2130968615;
    public static final int aty_news_detail_header_view2 = 2130968616;
    public static final int aty_news_detail_layout = 2130968617;
    public static final int aty_news_webview_sourcesite = 2130968618;
    public static final int aty_topic_search = 2130968619;
    public static final int aty_topic_search_headview = 2130968620;
    public static final int banner = 2130968621;
    public static final int banner_item_layout = 2130968622;
    public static final int bookmark_child = 2130968623;
    public static final int bookmark_child_appbar = 2130968624;
    public static final int bookmark_child_bottombar = 2130968625;
    public static final int bookmark_folder = 2130968626;
    public static final int bookmark_folder_listview_item = 2130968627;
    public static final int bookmark_listview_item = 2130968628;
    public static final int capture = 2130968629;
    public static final int channel_tab = 2130968630;
    public static final int clear_data = 2130968631;
    public static final int clear_data_listview_item = 2130968632;
    /**
     * The five design_ names hold the consecutive ids 2130968633 to 2130968637, because sorting
     * places them between clear_data_listview_item and detail_carefor_layout.
     */
    public static final int design_navigation_item = 2130968633;
    public static final int design_navigation_item_header = 2130968634;
    public static final int design_navigation_item_separator = 2130968635;
    public static final int design_navigation_item_subheader = 2130968636;
    public static final int design_navigation_menu = 2130968637;
    public static final int detail_carefor_layout = 2130968638;
    public static final int detail_footview_layout = 2130968639;
    public static final int detail_shared_layout = 2130968640;
    /**
     * The dialog_ names take the eighteen ids from 2130968641 for dialog_adapter to 2130968658 for
     * dialog_updrade. Each one is a constant expression, so it can serve directly as a case label
     * in a switch over a layout id.
     */
    public static final int dialog_adapter = 2130968641;
    public static final int dialog_center_default_layout = 2130968642;
    public static final int dialog_center_download_layout = 2130968643;
    public static final int dialog_center_listview = 2130968644;
    public static final int dialog_center_new_folder = 2130968645;
    public static final int dialog_center_progress = 2130968646;
    public static final int dialog_center_textview = 2130968647;
    public static final int dialog_checkbox = 2130968648;
    public static final int dialog_download = 2130968649;
    public static final int dialog_edittext = 2130968650;
    public static final int dialog_footer_default_layout = 2130968651;
    public static final int dialog_footer_simple_choose_layout = 2130968652;
    public static final int dialog_footer_three_button_layout = 2130968653;
    public static final int dialog_header_default_layout = 2130968654;
    /**
     * Names that look alike are separate resources. This id, 2130968655, differs from
     * jsprompt_dialog_layout at 2130968688, so writing one name where the other was meant selects
     * a different layout without any compile error.
     */
    public static final int dialog_jsprompt = 2130968655;
    public static final int dialog_ssl_error = 2130968656;
    public static final int dialog_textview = 2130968657;
    public static final int dialog_updrade = 2130968658;
    public static final int divider = 2130968659;
    /**
     * download and its seven download_ siblings hold 2130968660 to 2130968667. dialog_download, at
     * 2130968649, and dialog_center_download_layout, at 2130968643, sit elsewhere because the list
     * is ordered by whole name rather than by shared words.
     */
    public static final int download = 2130968660;
    public static final int download_appbar = 2130968661;
    public static final int download_bottombar = 2130968662;
    public static final int download_child_listview_item = 2130968663;
    public static final int download_dialog_layout = 2130968664;
    public static final int download_group_listview_item = 2130968665;
    public static final int download_notification_main = 2130968666;
    public static final int download_setting = 2130968667;
    public static final int drop_down = 2130968668;
    public static final int empty_view_layout = 2130968669;
    public static final int favorites = 2130968670;
    public static final int favorites_appbar = 2130968671;
    public static final int favorites_bookmark_edit_bottombar = 2130968672;
    public static final int favorites_bottombar = 2130968673;
    public static final int fgt_news_comment = 2130968674;
    public static final int fgt_news_detail = 2130968675;
    public static final int fgt_news_detail_listview = 2130968676;
    public static final int file_browser_item = 2130968677;
    public static final int file_browser_layout = 2130968678;
    public static final int footerview_layout = 2130968679;
    public static final int history_child_listview_item = 2130968680;
    public static final int history_group_listview_item = 2130968681;
    public static final int hot_words_gridview_item = 2130968682;
    public static final int hotsite = 2130968683;
    public static final int hotsite_grid_item = 2130968684;
    public static final int http_authentication = 2130968685;
    public static final int item_grid = 2130968686;
    public static final int item_news_detail_relate_attention = 2130968687;
    public static final int jsprompt_dialog_layout = 2130968688;
    public static final int layout_loaderror = 2130968689;
    public static final int layout_main_pager_center = 2130968690;
    public static final int layout_main_pager_stream = 2130968691;
    public static final int layout_main_title = 2130968692;
    public static final int layout_onlineapps = 2130968693;
    /**
     * layout_snackbar, 2130968694, and layout_snackbar_include, 2130968695, are adjacent but
     * distinct ids. The shorter name sorts first because it is a prefix of the longer one, the
     * same rule that puts add_online_app before add_online_app_bookmark.
     */
    public static final int layout_snackbar = 2130968694;
    public static final int layout_snackbar_include = 2130968695;
    public static final int layout_tab_icon = 2130968696;
    public static final int layout_tab_text = 2130968697;
    public static final int ll_news_big_pic2 = 2130968698;
    public static final int ll_news_item_empty = 2130968699;
    public static final int ll_news_item_source = 2130968700;
    public static final int loading_view = 2130968701;
    public static final int loading_view_anim = 2130968702;
    public static final int main_menu = 2130968703;
    public static final int main_menu_gridview = 2130968704;
    public static final int main_menu_gridview_item = 2130968705;
    public static final int multi_window = 2130968706;
    public static final int multi_window_listview_item = 2130968707;
    public static final int multiple_select_layout = 2130968708;
    public static final int navigation_viewpager = 2130968709;
    public static final int news_comment_fragment_headerview = 2130968710;
    public static final int night_mode_animation_view_layout = 2130968711;
    /**
     * The eight notification_ ids run from 2130968712 to 2130968719. For example,
     * notification_template_media sits at position 141 and so holds 2130968576 + 141 = 2130968717.
     */
    public static final int notification_media_action = 2130968712;
    public static final int notification_media_cancel_action = 2130968713;
    public static final int notification_template_big_media = 2130968714;
    public static final int notification_template_big_media_narrow = 2130968715;
    public static final int notification_template_lines = 2130968716;
    public static final int notification_template_media = 2130968717;
    public static final int notification_template_part_chronometer = 2130968718;
    public static final int notification_template_part_time = 2130968719;
    /**
     * offline_list_item, 2130968720, and offline_title_bar, 2130968721, lie far from
     * activity_offline_web at 2130968601. A shared word only groups ids when it begins the name.
     */
    public static final int offline_list_item = 2130968720;
    public static final int offline_title_bar = 2130968721;
    public static final int online_app_page_grid_item_icon = 2130968722;
    public static final int onlineapp_header = 2130968723;
    public static final int oversea_bookmark_list_item = 2130968724;
    public static final int oversea_history_list_child_item = 2130968725;
    public static final int page_bookmarks = 2130968726;
    public static final int page_history = 2130968727;
    public static final int page_info = 2130968728;
    public static final int phone_ui = 2130968729;
    public static final int popup_menu = 2130968730;
    public static final int popup_menu_list_item = 2130968731;
    public static final int popup_window_change_text_size = 2130968732;
    public static final int pull_to_refresh_header_horizontal = 2130968733;
    public static final int pull_to_refresh_header_vertical = 2130968734;
    /**
     * The qd_ names sort after pull_to_refresh_ and before reduce_recommend_layout. This gives
     * qd_activity_news 2130968735 and the seven names that follow 2130968736 to 2130968742.
     */
    public static final int qd_activity_news = 2130968735;
    public static final int qd_aty_main = 2130968736;
    public static final int qd_listview_empty_view = 2130968737;
    public static final int qd_ll_news_card = 2130968738;
    public static final int qd_ll_news_item_no_pic = 2130968739;
    public static final int qd_ll_news_item_one_pic = 2130968740;
    public static final int qd_ll_news_item_time_line = 2130968741;
    public static final int qd_loading_view_anim = 2130968742;
    public static final int reduce_recommend_layout = 2130968743;
    public static final int screen_shot = 2130968744;
    public static final int search = 2130968745;
    public static final int search_engine_item = 2130968746;
    public static final int search_listviewopen_item = 2130968747;
    /**
     * The three select_dialog_ ids, 2130968748 to 2130968750, follow search_listviewopen_item
     * because select differs from search at its third letter, and l sorts after a.
     */
    public static final int select_dialog_item_material = 2130968748;
    public static final int select_dialog_multichoice_material = 2130968749;
    public static final int select_dialog_singlechoice_material = 2130968750;
    public static final int setting = 2130968751;
    public static final int setting_crash_recovery = 2130968752;
    public static final int setting_item_arrow = 2130968753;
    public static final int setting_item_button = 2130968754;
    public static final int setting_item_checkbox = 2130968755;
    public static final int share_item = 2130968756;
    public static final int share_layout = 2130968757;
    public static final int shortcut_input_view_layout = 2130968758;
    public static final int splash = 2130968759;
    public static final int splash_guide = 2130968760;
    public static final int ssl_certificate = 2130968761;
    public static final int ssl_success = 2130968762;
    public static final int ssl_warning = 2130968763;
    public static final int subscribe_category_item = 2130968764;
    public static final int suggestion_listview_item = 2130968765;
    public static final int support_simple_spinner_dropdown_item = 2130968766;
    public static final int swipeback_layout = 2130968767;
    public static final int tagview = 2130968768;
    public static final int textinput_dialog = 2130968769;
    public static final int title_bar = 2130968770;
    public static final int tool_bar = 2130968771;
    public static final int top_view = 2130968772;
    public static final int view_look_layout = 2130968773;
    public static final int weather = 2130968774;
    public static final int weather_choose_city_listview_head_view = 2130968775;
    public static final int weather_choose_city_listview_item = 2130968776;
    public static final int weather_choose_layout = 2130968777;
    public static final int webpage_load_progress = 2130968778;
    /**
     * The last field holds the highest id, 2130968779 = 2130968576 + 203. No layout id here falls
     * in the values used by the integer, menu, mipmap or raw id classes, so one number never names
     * two of these resources.
     */
    public static final int webview_titlebar = 2130968779;

    /**
     * The public no-argument constructor does nothing and the class has no instance fields, so an
     * instance carries no data; every field is static and reachable without one.
     */
    public R$layout() {
    }
}
