/*
 * Maps names to fixed int values and holds no state or logic. Each field is a compile-time
 * constant, so any class that reads one gets the literal copied into its own compiled code, and a
 * changed value reaches that class only when it is rebuilt. The 428 fields run from 2130771968 to
 * 2130772395, a span of exactly 428 integers, so if the values are distinct they fill that range
 * with no gap. Fields are listed by name rather than by value, and the two orders often differ.
 */
package com.zalnotec.browser;

/**
 * The class is final and has only static fields plus a constructor, so it has nothing to subclass
 * or override. Its neighbouring lines say nothing about numeric order, so code must never derive
 * one constant from another by offset or by position in this list.
 */
public final class R$attr {
    /**
     * SwipeBackLayoutStyle holds the smallest value, 2130771968. An uppercase first letter sorts
     * before lowercase in a case-sensitive order, which puts it ahead of actionBarDivider at the
     * top of the list.
     */
    public static final int SwipeBackLayoutStyle = 2130771968;
    /**
     * The action-bar names are not numbered in name order. actionBarDivider is 2130772271, while
     * actionBarPopupTheme three lines below is 2130772265.
     */
    public static final int actionBarDivider = 2130772271;
    public static final int actionBarItemBackground = 2130772272;
    public static final int actionBarPopupTheme = 2130772265;
    public static final int actionBarSize = 2130772270;
    public static final int actionBarSplitStyle = 2130772267;
    public static final int actionBarStyle = 2130772266;
    /**
     * actionBarTabStyle 2130772260, actionBarTabBarStyle 2130772261 and actionBarTabTextStyle
     * 2130772262 are consecutive. The overflow pair follows them: actionOverflowButtonStyle
     * 2130772263 and actionOverflowMenuStyle 2130772264.
     */
    public static final int actionBarTabBarStyle = 2130772261;
    public static final int actionBarTabStyle = 2130772260;
    public static final int actionBarTabTextStyle = 2130772262;
    public static final int actionBarTheme = 2130772268;
    public static final int actionBarWidgetTheme = 2130772269;
    public static final int actionButtonStyle = 2130772297;
    public static final int actionDropDownStyle = 2130772293;
    /**
     * actionLayout, actionViewClass and actionProviderClass are consecutive, 2130772139 to
     * 2130772141, yet they sit far from the other action entries, which live above 2130772260.
     * Names that share a prefix can be split across the range.
     */
    public static final int actionLayout = 2130772139;
    public static final int actionMenuTextAppearance = 2130772273;
    public static final int actionMenuTextColor = 2130772274;
    /**
     * The actionMode drawables are numbered Close 2130772279, Cut 2130772280, Copy 2130772281,
     * Paste 2130772282, SelectAll 2130772283, Share 2130772284, Find 2130772285 and WebSearch
     * 2130772286, an order unrelated to their names.
     */
    public static final int actionModeBackground = 2130772277;
    public static final int actionModeCloseButtonStyle = 2130772276;
    public static final int actionModeCloseDrawable = 2130772279;
    public static final int actionModeCopyDrawable = 2130772281;
    public static final int actionModeCutDrawable = 2130772280;
    public static final int actionModeFindDrawable = 2130772285;
    public static final int actionModePasteDrawable = 2130772282;
    public static final int actionModePopupWindowStyle = 2130772287;
    public static final int actionModeSelectAllDrawable = 2130772283;
    public static final int actionModeShareDrawable = 2130772284;
    public static final int actionModeSplitBackground = 2130772278;
    public static final int actionModeStyle = 2130772275;
    public static final int actionModeWebSearchDrawable = 2130772286;
    public static final int actionOverflowButtonStyle = 2130772263;
    public static final int actionOverflowMenuStyle = 2130772264;
    public static final int actionProviderClass = 2130772141;
    public static final int actionViewClass = 2130772140;
    public static final int activityChooserViewStyle = 2130772305;
    /**
     * actualImageScaleType (2130772120) belongs with the image entries placeholderImage through
     * pressedStateOverlayImage, 2130772111 to 2130772123. In that block each image field is
     * followed by its ScaleType partner, for example retryImage 2130772113 and retryImageScaleType
     * 2130772114.
     */
    public static final int actualImageScaleType = 2130772120;
    public static final int alertDialogButtonGroupStyle = 2130772338;
    public static final int alertDialogCenterButtons = 2130772339;
    public static final int alertDialogStyle = 2130772337;
    public static final int alertDialogTheme = 2130772340;
    public static final int autoCompleteTextViewStyle = 2130772345;
    /**
     * background, backgroundStacked and backgroundSplit are 2130772026, 2130772027 and 2130772028,
     * which is not the alphabetical order shown here. backgroundTint and backgroundTintMode sit
     * near the top of the range instead, at 2130772384 and 2130772385.
     */
    public static final int background = 2130772026;
    public static final int backgroundImage = 2130772121;
    public static final int backgroundSplit = 2130772028;
    public static final int backgroundStacked = 2130772027;
    public static final int backgroundTint = 2130772384;
    public static final int backgroundTintMode = 2130772385;
    public static final int barSize = 2130772095;
    public static final int behavior_overlapTop = 2130772182;
    public static final int borderWidth = 2130772100;
    public static final int borderlessButtonStyle = 2130772302;
    public static final int buttonBarButtonStyle = 2130772299;
    public static final int buttonBarNegativeButtonStyle = 2130772343;
    public static final int buttonBarNeutralButtonStyle = 2130772344;
    public static final int buttonBarPositiveButtonStyle = 2130772342;
    public static final int buttonBarStyle = 2130772298;
    public static final int buttonPanelSideLayout = 2130772045;
    public static final int buttonStyle = 2130772346;
    public static final int buttonStyleSmall = 2130772347;
    /**
     * centered is the second-smallest value, 2130771969. It lies one above SwipeBackLayoutStyle
     * and one below drawerArrowStyle at 2130771970, and these three come before the long gb run.
     */
    public static final int centered = 2130771969;
    /**
     * The four chart entries take the four largest values: chartTextColor 2130772392,
     * chartDayColor 2130772393, chartNightColor 2130772394, and chartTextSize 2130772395, the
     * maximum of the whole table.
     */
    public static final int chartDayColor = 2130772393;
    public static final int chartNightColor = 2130772394;
    public static final int chartTextColor = 2130772392;
    public static final int chartTextSize = 2130772395;
    public static final int checkboxStyle = 2130772348;
    public static final int checkedTextViewStyle = 2130772349;
    public static final int classType = 2130772107;
    public static final int clipPadding = 2130772355;
    public static final int closeIcon = 2130772187;
    public static final int closeItemLayout = 2130772042;
    public static final int collapseContentDescription = 2130772375;
    public static final int collapseIcon = 2130772374;
    public static final int collapsedTitleTextAppearance = 2130772066;
    public static final int color = 2130772089;
    /**
     * The colour entries take 2130772329 through 2130772336 in this order: colorPrimary,
     * colorPrimaryDark, colorAccent, colorControlNormal, colorControlActivated,
     * colorControlHighlight, colorButtonNormal, colorSwitchThumbNormal.
     */
    public static final int colorAccent = 2130772331;
    public static final int colorButtonNormal = 2130772335;
    public static final int colorControlActivated = 2130772333;
    public static final int colorControlHighlight = 2130772334;
    public static final int colorControlNormal = 2130772332;
    public static final int colorPrimary = 2130772329;
    public static final int colorPrimaryDark = 2130772330;
    public static final int colorSwitchThumbNormal = 2130772336;
    public static final int columnSize = 2130772246;
    public static final int commitIcon = 2130772192;
    /**
     * contentInsetStart, End, Left and Right are 2130772036 to 2130772039 in that order. The
     * listing here, with End first, again follows names rather than values.
     */
    public static final int contentInsetEnd = 2130772037;
    public static final int contentInsetLeft = 2130772038;
    public static final int contentInsetRight = 2130772039;
    public static final int contentInsetStart = 2130772036;
    public static final int contentScrim = 2130772067;
    public static final int customFormat = 2130772105;
    public static final int customNavigationLayout = 2130772029;
    public static final int customRegexp = 2130772104;
    /**
     * dashLength, dashGap and dashThickness are 2130772077, 2130772078 and 2130772079. They come
     * directly after linecolor at 2130772076 and before orientation at 2130772080.
     */
    public static final int dashGap = 2130772078;
    public static final int dashLength = 2130772077;
    public static final int dashThickness = 2130772079;
    public static final int defaultQueryHint = 2130772186;
    public static final int dialogPreferredPadding = 2130772291;
    public static final int dialogTheme = 2130772290;
    public static final int disableChildrenWhenDisabled = 2130772200;
    public static final int displayOptions = 2130772019;
    public static final int divider = 2130772025;
    public static final int dividerHorizontal = 2130772304;
    public static final int dividerPadding = 2130772137;
    public static final int dividerVertical = 2130772303;
    /**
     * The eight dot_ entries take 2130772081 through 2130772088 with no gap. They start with
     * dot_is_follow_text and end with dot_gravity, while dot_color, listed first here, is
     * 2130772086.
     */
    public static final int dot_color = 2130772086;
    public static final int dot_gravity = 2130772088;
    public static final int dot_horizontal_padding = 2130772087;
    public static final int dot_is_follow_text = 2130772081;
    public static final int dot_is_show = 2130772085;
    public static final int dot_margin_left = 2130772083;
    public static final int dot_margin_top = 2130772082;
    public static final int dot_tips_count = 2130772084;
    public static final int drawSelectorOnTop = 2130772201;
    public static final int drawableSize = 2130772091;
    public static final int drawerArrowStyle = 2130771970;
    public static final int dropDownListViewStyle = 2130772321;
    public static final int dropdownListPreferredItemHeight = 2130772294;
    public static final int edge_flag = 2130772204;
    public static final int edge_size = 2130772203;
    public static final int editTextBackground = 2130772311;
    public static final int editTextColor = 2130772310;
    public static final int editTextStyle = 2130772350;
    public static final int elevation = 2130772040;
    public static final int emptyAllowed = 2130772106;
    public static final int emptyErrorString = 2130772103;
    public static final int errorEnabled = 2130772248;
    public static final int errorTextAppearance = 2130772249;
    public static final int expandActivityOverflowButtonDrawable = 2130772044;
    /**
     * expandedTitleMargin 2130772060 is followed by its Start, Top, End and Bottom variants at
     * 2130772061 to 2130772064. Top comes before End in value even though End sorts first by name.
     */
    public static final int expandedTitleMargin = 2130772060;
    public static final int expandedTitleMarginBottom = 2130772064;
    public static final int expandedTitleMarginEnd = 2130772063;
    public static final int expandedTitleMarginStart = 2130772061;
    public static final int expandedTitleMarginTop = 2130772062;
    public static final int expandedTitleTextAppearance = 2130772065;
    public static final int fabSize = 2130772098;
    public static final int fadeDelay = 2130772379;
    public static final int fadeDuration = 2130772110;
    public static final int fadeLength = 2130772380;
    public static final int fades = 2130772378;
    public static final int failureImage = 2130772115;
    public static final int failureImageScaleType = 2130772116;
    public static final int fillColor_indicator = 2130772053;
    /**
     * footerColor 2130772356 through footerPadding 2130772361 are consecutive. footerLineHeight
     * 2130772357 comes ahead of footerIndicatorStyle 2130772358, footerIndicatorHeight 2130772359
     * and footerIndicatorUnderlinePadding 2130772360.
     */
    public static final int footerColor = 2130772356;
    public static final int footerIndicatorHeight = 2130772359;
    public static final int footerIndicatorStyle = 2130772358;
    public static final int footerIndicatorUnderlinePadding = 2130772360;
    public static final int footerLineHeight = 2130772357;
    public static final int footerPadding = 2130772361;
    public static final int gapBetweenBars = 2130772092;
    public static final int gapWidth = 2130772134;
    /**
     * The 41 gb entries occupy 2130771971 through 2130772011 with no gap, each one exactly one
     * higher than the line before. In this stretch name order and value order agree.
     */
    public static final int gbActionModeTitleColor = 2130771971;
    public static final int gbAddBookmarkTextBgColor = 2130771972;
    public static final int gbAddBookmarkTextColor = 2130771973;
    public static final int gbBrowserTopBarBg = 2130771974;
    public static final int gbDialogBg = 2130771975;
    public static final int gbDialogContentTextColor = 2130771976;
    public static final int gbDialogEditBg = 2130771977;
    public static final int gbDialogEditTextColor = 2130771978;
    public static final int gbDilaogBtnBgColor = 2130771979;
    public static final int gbDilaogBtnTextColor = 2130771980;
    public static final int gbDivider = 2130771981;
    public static final int gbDownloadSubLineTextColor = 2130771982;
    public static final int gbFrameListBg = 2130771983;
    public static final int gbFrameListBottomBg = 2130771984;
    public static final int gbFrameListCenterBg = 2130771985;
    public static final int gbFrameListTopBg = 2130771986;
    public static final int gbIconAlpha = 2130771987;
    public static final int gbInstallBtnBg = 2130771988;
    public static final int gbListDataEmptyBg = 2130771989;
    public static final int gbListDataEmptyTextColor = 2130771990;
    public static final int gbListPageBg = 2130771991;
    public static final int gbListTextHeadLineColor = 2130771992;
    public static final int gbListTextSubLineColor = 2130771993;
    public static final int gbLookGoBack = 2130771994;
    public static final int gbLookSave = 2130771995;
    public static final int gbOperatorBarBg = 2130771996;
    public static final int gbPageBgColor = 2130771997;
    public static final int gbPrimaryTextColor = 2130771998;
    public static final int gbProgressBg = 2130771999;
    public static final int gbProgressTextColor = 2130772000;
    public static final int gbSetwallpaper = 2130772001;
    public static final int gbTitleBarBackImg = 2130772002;
    public static final int gbTitleBarBg = 2130772003;
    public static final int gbTitleBarRightImg = 2130772004;
    public static final int gbTitleBarTextColor = 2130772005;
    public static final int gbTopBarUrlInputBg = 2130772006;
    public static final int gbTopBarUrlTextColor = 2130772007;
    public static final int gbTopBarUrlTextHintColor = 2130772008;
    public static final int gbUpgradeDetailBg = 2130772009;
    public static final int gbUpgradePrimaryTextColor = 2130772010;
    public static final int gbUpgradeSecondryTextColor = 2130772011;
    public static final int goIcon = 2130772188;
    public static final int headerLayout = 2130772147;
    /**
     * height, isLightTheme, selectedColor, strokeWidth, title and unselectedColor take 2130772012
     * through 2130772017 in name order. These are the values right after the gb run ends at
     * 2130772011.
     */
    public static final int height = 2130772012;
    public static final int hideOnContentScroll = 2130772035;
    public static final int hintTextAppearance = 2130772247;
    public static final int homeAsUpIndicator = 2130772296;
    public static final int homeLayout = 2130772030;
    public static final int icon = 2130772023;
    public static final int iconifiedByDefault = 2130772184;
    public static final int indeterminateProgressStyle = 2130772032;
    public static final int initialActivityCount = 2130772043;
    public static final int insetForeground = 2130772181;
    public static final int isFixed = 2130772245;
    public static final int isLightTheme = 2130772013;
    public static final int itemBackground = 2130772146;
    public static final int itemIconTint = 2130772144;
    public static final int itemPadding = 2130772034;
    public static final int itemTextColor = 2130772145;
    public static final int keylines = 2130772070;
    public static final int layout = 2130772183;
    public static final int layoutManager = 2130772169;
    /**
     * layout_behavior 2130772072, layout_anchor 2130772073, layout_keyline 2130772074 and
     * layout_anchorGravity 2130772075 form one consecutive block. layout_collapseMode,
     * layout_scrollFlags and plain layout at 2130772183 sit elsewhere, so the prefix does not
     * group the values.
     */
    public static final int layout_anchor = 2130772073;
    public static final int layout_anchorGravity = 2130772075;
    public static final int layout_behavior = 2130772072;
    public static final int layout_collapseMode = 2130772058;
    public static final int layout_collapseParallaxMultiplier = 2130772059;
    public static final int layout_keyline = 2130772074;
    public static final int layout_scrollFlags = 2130772050;
    public static final int layout_scrollInterpolator = 2130772051;
    public static final int linePosition = 2130772362;
    public static final int lineSpacing = 2130772243;
    public static final int lineWidth = 2130772133;
    public static final int linecolor = 2130772076;
    public static final int listChoiceBackgroundIndicator = 2130772328;
    public static final int listDividerAlertDialog = 2130772292;
    public static final int listItemLayout = 2130772049;
    public static final int listLayout = 2130772046;
    public static final int listPopupWindowStyle = 2130772322;
    public static final int listPreferredItemHeight = 2130772316;
    public static final int listPreferredItemHeightLarge = 2130772318;
    public static final int listPreferredItemHeightSmall = 2130772317;
    public static final int listPreferredItemPaddingLeft = 2130772319;
    public static final int listPreferredItemPaddingRight = 2130772320;
    public static final int logo = 2130772024;
    /**
     * max (2130772178) sits between textSize 2130772177 and textIsDisplayable 2130772179. The
     * min/max pair minNumber and maxNumber is separate, at 2130772108 and 2130772109.
     */
    public static final int max = 2130772178;
    public static final int maxActionInlineWidth = 2130772196;
    public static final int maxButtonHeight = 2130772373;
    public static final int maxNumber = 2130772109;
    public static final int measureWithLargestChild = 2130772135;
    public static final int menu = 2130772143;
    public static final int middleBarArrowSize = 2130772094;
    public static final int minNumber = 2130772108;
    public static final int multiChoiceItemLayout = 2130772047;
    public static final int navigationContentDescription = 2130772377;
    public static final int navigationIcon = 2130772376;
    public static final int navigationMode = 2130772018;
    public static final int orientation = 2130772080;
    public static final int overlapAnchor = 2130772148;
    public static final int overlayImage = 2130772122;
    public static final int paddingEnd = 2130772382;
    public static final int paddingStart = 2130772381;
    public static final int pageColor = 2130772054;
    public static final int panelBackground = 2130772325;
    public static final int panelMenuListTheme = 2130772327;
    public static final int panelMenuListWidth = 2130772326;
    public static final int placeholderImage = 2130772111;
    public static final int placeholderImageScaleType = 2130772112;
    public static final int popupMenuStyle = 2130772308;
    public static final int popupPromptView = 2130772199;
    public static final int popupTheme = 2130772041;
    public static final int popupWindowStyle = 2130772309;
    public static final int preserveIconSpacing = 2130772142;
    public static final int pressedStateOverlayImage = 2130772123;
    public static final int pressedTranslationZ = 2130772099;
    public static final int progressBarAutoRotateInterval = 2130772119;
    public static final int progressBarImage = 2130772117;
    public static final int progressBarImageScaleType = 2130772118;
    public static final int progressBarPadding = 2130772033;
    public static final int progressBarStyle = 2130772031;
    public static final int prompt = 2130772197;
    /**
     * The 19 ptr entries fill 2130772150 through 2130772168, but out of name order.
     * ptrRefreshableViewBackground is lowest at 2130772150, ptrDrawableBottom highest at
     * 2130772168, and ptrAdapterViewBackground, listed first, is 2130772166.
     */
    public static final int ptrAdapterViewBackground = 2130772166;
    public static final int ptrAnimationStyle = 2130772162;
    public static final int ptrDrawable = 2130772156;
    public static final int ptrDrawableBottom = 2130772168;
    public static final int ptrDrawableEnd = 2130772158;
    public static final int ptrDrawableStart = 2130772157;
    public static final int ptrDrawableTop = 2130772167;
    public static final int ptrHeaderBackground = 2130772151;
    public static final int ptrHeaderSubTextColor = 2130772153;
    public static final int ptrHeaderTextAppearance = 2130772160;
    public static final int ptrHeaderTextColor = 2130772152;
    public static final int ptrListViewExtrasEnabled = 2130772164;
    public static final int ptrMode = 2130772154;
    public static final int ptrOverScroll = 2130772159;
    public static final int ptrRefreshableViewBackground = 2130772150;
    public static final int ptrRotateDrawableWhilePulling = 2130772165;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772163;
    public static final int ptrShowIndicator = 2130772155;
    public static final int ptrSubHeaderTextAppearance = 2130772161;
    public static final int qd_NumColumns = 2130772202;
    public static final int queryBackground = 2130772194;
    public static final int queryHint = 2130772185;
    public static final int radioButtonStyle = 2130772351;
    public static final int radius = 2130772055;
    public static final int ratingBarStyle = 2130772352;
    public static final int retryImage = 2130772113;
    public static final int retryImageScaleType = 2130772114;
    public static final int reverseLayout = 2130772171;
    public static final int rippleColor = 2130772097;
    public static final int roundAsCircle = 2130772124;
    /**
     * The corner flags are numbered roundTopLeft 2130772126, roundTopRight 2130772127,
     * roundBottomRight 2130772128 and roundBottomLeft 2130772129. That runs clockwise from the top
     * left rather than in the name order listed here.
     */
    public static final int roundBottomLeft = 2130772129;
    public static final int roundBottomRight = 2130772128;
    public static final int roundColor = 2130772173;
    public static final int roundProgressColor = 2130772174;
    public static final int roundTopLeft = 2130772126;
    public static final int roundTopRight = 2130772127;
    public static final int roundWidth = 2130772175;
    public static final int roundWithOverlayColor = 2130772130;
    public static final int roundedCornerRadius = 2130772125;
    public static final int roundingBorderColor = 2130772132;
    public static final int roundingBorderWidth = 2130772131;
    public static final int searchHintIcon = 2130772190;
    public static final int searchIcon = 2130772189;
    public static final int searchViewStyle = 2130772315;
    public static final int selectableItemBackground = 2130772300;
    public static final int selectableItemBackgroundBorderless = 2130772301;
    public static final int selectedBold = 2130772363;
    public static final int selectedColor = 2130772014;
    /**
     * shadow_left, shadow_right and shadow_bottom are 2130772205, 2130772206 and 2130772207. They
     * come right after edge_size 2130772203 and edge_flag 2130772204, which follow qd_NumColumns
     * at 2130772202.
     */
    public static final int shadow_bottom = 2130772207;
    public static final int shadow_left = 2130772205;
    public static final int shadow_right = 2130772206;
    public static final int showAsAction = 2130772138;
    public static final int showDividers = 2130772136;
    public static final int showText = 2130772226;
    public static final int singleChoiceItemLayout = 2130772048;
    public static final int snap = 2130772056;
    public static final int spanCount = 2130772170;
    public static final int spinBars = 2130772090;
    public static final int spinnerDropDownItemStyle = 2130772295;
    public static final int spinnerMode = 2130772198;
    public static final int spinnerStyle = 2130772353;
    public static final int splitTrack = 2130772225;
    public static final int stackFromEnd = 2130772172;
    public static final int state_above_anchor = 2130772149;
    public static final int statusBarBackground = 2130772071;
    public static final int statusBarScrim = 2130772068;
    public static final int strokeColor_indicator = 2130772057;
    public static final int strokeWidth = 2130772015;
    public static final int style = 2130772180;
    public static final int submitBackground = 2130772195;
    public static final int subtitle = 2130772020;
    public static final int subtitleTextAppearance = 2130772367;
    public static final int subtitleTextStyle = 2130772022;
    public static final int suggestionRowLayout = 2130772193;
    /**
     * The twelve swipe entries take 2130772208 through 2130772219, from swipeOpenOnLongPress to
     * swipeDrawableUnchecked. swipeActionLeft is listed first here but is 2130772216, near the end
     * of that block.
     */
    public static final int swipeActionLeft = 2130772216;
    public static final int swipeActionRight = 2130772217;
    public static final int swipeAnimationTime = 2130772209;
    public static final int swipeBackView = 2130772214;
    public static final int swipeCloseAllItemsWhenMoveList = 2130772212;
    public static final int swipeDrawableChecked = 2130772218;
    public static final int swipeDrawableUnchecked = 2130772219;
    public static final int swipeFrontView = 2130772213;
    public static final int swipeMode = 2130772215;
    public static final int swipeOffsetLeft = 2130772210;
    public static final int swipeOffsetRight = 2130772211;
    public static final int swipeOpenOnLongPress = 2130772208;
    public static final int switchMinWidth = 2130772223;
    public static final int switchPadding = 2130772224;
    public static final int switchStyle = 2130772354;
    public static final int switchTextAppearance = 2130772222;
    /**
     * The 16 tab entries cover 2130772227 through 2130772242, with tabIndicatorColor lowest and
     * tabPadding highest. The four padding sides run Start 2130772238, Top 2130772239, End
     * 2130772240 and Bottom 2130772241, ahead of the combined tabPadding.
     */
    public static final int tabBackground = 2130772230;
    public static final int tabContentStart = 2130772229;
    public static final int tabGravity = 2130772232;
    public static final int tabIndicatorColor = 2130772227;
    public static final int tabIndicatorHeight = 2130772228;
    public static final int tabMaxWidth = 2130772234;
    public static final int tabMinWidth = 2130772233;
    public static final int tabMode = 2130772231;
    public static final int tabPadding = 2130772242;
    public static final int tabPaddingBottom = 2130772241;
    public static final int tabPaddingEnd = 2130772240;
    public static final int tabPaddingStart = 2130772238;
    public static final int tabPaddingTop = 2130772239;
    public static final int tabSelectedTextColor = 2130772237;
    public static final int tabTextAppearance = 2130772235;
    public static final int tabTextColor = 2130772236;
    public static final int tagSpacing = 2130772244;
    /**
     * testType at 2130772101 starts a block of nine consecutive values. It runs through
     * testErrorString, emptyErrorString, customRegexp, customFormat, emptyAllowed, classType and
     * minNumber, and ends at maxNumber 2130772109.
     */
    public static final int testErrorString = 2130772102;
    public static final int testType = 2130772101;
    public static final int textAllCaps = 2130772052;
    public static final int textAppearanceLargePopupMenu = 2130772288;
    public static final int textAppearanceListItem = 2130772323;
    public static final int textAppearanceListItemSmall = 2130772324;
    public static final int textAppearanceSearchResultSubtitle = 2130772313;
    public static final int textAppearanceSearchResultTitle = 2130772312;
    public static final int textAppearanceSmallPopupMenu = 2130772289;
    public static final int textColor = 2130772176;
    public static final int textColorAlertDialogListItem = 2130772341;
    public static final int textColorSearchUrl = 2130772314;
    public static final int textIsDisplayable = 2130772179;
    public static final int textSize = 2130772177;
    public static final int theme = 2130772383;
    public static final int thickness = 2130772096;
    public static final int thumbTextPadding = 2130772221;
    public static final int title = 2130772016;
    /**
     * titleMargins 2130772368 comes first, then titleMarginStart, End, Top and Bottom at
     * 2130772369 through 2130772372.
     */
    public static final int titleMarginBottom = 2130772372;
    public static final int titleMarginEnd = 2130772370;
    public static final int titleMarginStart = 2130772369;
    public static final int titleMarginTop = 2130772371;
    public static final int titleMargins = 2130772368;
    public static final int titlePadding = 2130772364;
    public static final int titleTextAppearance = 2130772366;
    public static final int titleTextStyle = 2130772021;
    public static final int toolbarId = 2130772069;
    public static final int toolbarNavigationButtonStyle = 2130772307;
    public static final int toolbarStyle = 2130772306;
    public static final int topBottomBarArrowSize = 2130772093;
    public static final int topPadding = 2130772365;
    public static final int track = 2130772220;
    public static final int unselectedColor = 2130772017;
    public static final int voiceIcon = 2130772191;
    /**
     * The six vpi entries are 2130772386 to 2130772391. vpiTitlePageIndicatorStyle is 2130772389
     * and vpiTabPageIndicatorStyle is 2130772390, the reverse of their listed order.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772386;
    public static final int vpiIconPageIndicatorStyle = 2130772387;
    public static final int vpiLinePageIndicatorStyle = 2130772388;
    public static final int vpiTabPageIndicatorStyle = 2130772390;
    public static final int vpiTitlePageIndicatorStyle = 2130772389;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772391;
    /**
     * The ten window entries run consecutively from windowActionBar 2130772250 to
     * windowMinWidthMinor 2130772259. Among the four fixed-size entries, WidthMajor 2130772254
     * comes first and HeightMajor 2130772257 last.
     */
    public static final int windowActionBar = 2130772250;
    public static final int windowActionBarOverlay = 2130772252;
    public static final int windowActionModeOverlay = 2130772253;
    public static final int windowFixedHeightMajor = 2130772257;
    public static final int windowFixedHeightMinor = 2130772255;
    public static final int windowFixedWidthMajor = 2130772254;
    public static final int windowFixedWidthMinor = 2130772256;
    public static final int windowMinWidthMajor = 2130772258;
    public static final int windowMinWidthMinor = 2130772259;
    public static final int windowNoTitle = 2130772251;

    /**
     * The public no-argument constructor is the only non-static member. An instance made with it
     * holds no data of its own, since every value lives in a static constant.
     */
    public R$attr() {
    }
}
