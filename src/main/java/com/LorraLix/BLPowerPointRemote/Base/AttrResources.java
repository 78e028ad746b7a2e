/*
 * Holds 120 int constants that together take every value from 2130772005 to 2130772124 exactly
 * once, with no gaps and no repeats. The lines are sorted by name, not by value, so line order
 * says nothing about numeric order: actionBarSize (2130772029) comes before actionBarSplitStyle
 * (2130772027). Each field is a compile-time constant, so other classes get the number copied in
 * when they are compiled, and a changed value only reaches them after they are rebuilt. No value
 * here falls inside the ranges used by AnimResources, ArrayResources or DrawableResources.
 */
package com.LorraLix.BLPowerPointRemote.Base;

public final class  AttrResources//无法被继承
{
     /**
      * Any lookup that assumes these fields ascend in declaration order, such as a binary search
      * over them, would miss entries, because name order and value order part ways from the start.
      */
     public final static int actionBarDivider = 2130772030;
     public final static int actionBarItemBackground = 2130772031;
     public final static int actionBarSize = 2130772029;
     public final static int actionBarSplitStyle = 2130772027;
     public final static int actionBarStyle = 2130772026;
     /**
      * actionBarTabBarStyle holds 2130772023, one above actionBarTabStyle on the next line,
      * another spot where the later line carries the smaller value.
      */
     public final static int actionBarTabBarStyle = 2130772023;
     public final static int actionBarTabStyle = 2130772022;
     public final static int actionBarTabTextStyle = 2130772024;
     public final static int actionBarWidgetTheme = 2130772028;
     public final static int actionButtonStyle = 2130772037;
     /**
      * Neighbouring lines can be far apart in value: actionDropDownStyle is 2130772086, while the
      * line above holds 2130772037, a gap of 49.
      */
     public final static int actionDropDownStyle = 2130772086;
     public final static int actionLayout = 2130772093;
     public final static int actionMenuTextAppearance = 2130772032;
     public final static int actionMenuTextColor = 2130772033;
     public final static int actionModeBackground = 2130772075;
     public final static int actionModeCloseButtonStyle = 2130772074;
     public final static int actionModeCloseDrawable = 2130772077;
     public final static int actionModeCopyDrawable = 2130772079;
     public final static int actionModeCutDrawable = 2130772078;
     public final static int actionModeFindDrawable = 2130772083;
     public final static int actionModePasteDrawable = 2130772080;
     public final static int actionModePopupWindowStyle = 2130772085;
     public final static int actionModeSelectAllDrawable = 2130772081;
     public final static int actionModeShareDrawable = 2130772082;
     public final static int actionModeSplitBackground = 2130772076;
     public final static int actionModeStyle = 2130772073;
     public final static int actionModeWebSearchDrawable = 2130772084;
     /**
      * actionOverflowButtonStyle (2130772025) sits among the actionMode constants, whose values
      * run 2130772073 to 2130772085, so sharing a block of lines does not mean sharing a block of
      * values.
      */
     public final static int actionOverflowButtonStyle = 2130772025;
     public final static int actionProviderClass = 2130772095;
     public final static int actionViewClass = 2130772094;
     public final static int activityChooserViewStyle = 2130772123;
     public final static int background = 2130772062;
     public final static int backgroundSplit = 2130772064;
     public final static int backgroundStacked = 2130772063;
     /**
      * key1, defaultValue1 and blankValid1 hold 2130772009, 2130772010 and 2130772011, and the
      * 2-suffixed trio follows at 2130772012 to 2130772014, so each second-set member is its
      * first-set partner plus 3.
      */
     public final static int blankValid1 = 2130772011;
     public final static int blankValid2 = 2130772014;
     public final static int buttonBarButtonStyle = 2130772039;
     public final static int buttonBarStyle = 2130772038;
     public final static int customNavigationLayout = 2130772065;
     public final static int defaultValue1 = 2130772010;
     public final static int defaultValue2 = 2130772013;
     public final static int disableChildrenWhenDisabled = 2130772099;
     public final static int displayOptions = 2130772055;
     /**
      * The four divider-named constants span 2130772041 to 2130772101, another case where a shared
      * name prefix does not mean neighbouring values.
      */
     public final static int divider = 2130772061;
     public final static int dividerHorizontal = 2130772042;
     public final static int dividerPadding = 2130772101;
     public final static int dividerVertical = 2130772041;
     public final static int dropDownListViewStyle = 2130772048;
     public final static int dropdownListPreferredItemHeight = 2130772087;
     public final static int expandActivityOverflowButtonDrawable = 2130772122;
     public final static int height = 2130772053;
     public final static int homeAsUpIndicator = 2130772034;
     public final static int homeLayout = 2130772066;
     public final static int icon = 2130772059;
     public final static int iconifiedByDefault = 2130772105;
     public final static int indeterminateProgressStyle = 2130772068;
     public final static int initialActivityCount = 2130772121;
     public final static int isLightTheme = 2130772104;
     /**
      * itemContainerPaddingLeftRight (2130772008) is one above itemContainerPaddingUpDown on the
      * next line, so the pair's value order is the reverse of its line order.
      */
     public final static int itemContainerPaddingLeftRight = 2130772008;
     public final static int itemContainerPaddingUpDown = 2130772007;
     public final static int itemPadding = 2130772070;
     public final static int key1 = 2130772009;
     public final static int key2 = 2130772012;
     public final static int listChoiceBackgroundIndicator = 2130772091;
     public final static int listPopupWindowStyle = 2130772049;
     /**
      * listPreferredItemHeight, its Small form and its Large form take 2130772043, 2130772044 and
      * 2130772045, so by value Small comes before Large even though the lines list Large first.
      */
     public final static int listPreferredItemHeight = 2130772043;
     public final static int listPreferredItemHeightLarge = 2130772045;
     public final static int listPreferredItemHeightSmall = 2130772044;
     public final static int listPreferredItemPaddingLeft = 2130772046;
     public final static int listPreferredItemPaddingRight = 2130772047;
     public final static int logo = 2130772060;
     public final static int navigationMode = 2130772054;
     /**
      * paddingEnd (2130772072) is one above paddingStart (2130772071) on the next line.
      */
     public final static int paddingEnd = 2130772072;
     public final static int paddingStart = 2130772071;
     public final static int panelMenuListTheme = 2130772090;
     public final static int panelMenuListWidth = 2130772089;
     public final static int popupMenuStyle = 2130772088;
     public final static int popupPromptView = 2130772098;
     public final static int progressBarPadding = 2130772069;
     public final static int progressBarStyle = 2130772067;
     public final static int prompt = 2130772096;
     public final static int queryHint = 2130772106;
     /**
      * The searchView constants fill 2130772108 to 2130772115, plus searchViewAutoCompleteTextView
      * at 2130772120; searchDropdownBackground (2130772107) and searchResultListItemHeight
      * (2130772116) sit just outside that run.
      */
     public final static int searchDropdownBackground = 2130772107;
     public final static int searchResultListItemHeight = 2130772116;
     public final static int searchViewAutoCompleteTextView = 2130772120;
     public final static int searchViewCloseIcon = 2130772108;
     public final static int searchViewEditQuery = 2130772112;
     public final static int searchViewEditQueryBackground = 2130772113;
     public final static int searchViewGoIcon = 2130772109;
     public final static int searchViewSearchIcon = 2130772110;
     public final static int searchViewTextField = 2130772114;
     public final static int searchViewTextFieldRight = 2130772115;
     public final static int searchViewVoiceIcon = 2130772111;
     public final static int selectableItemBackground = 2130772040;
     public final static int showAsAction = 2130772092;
     public final static int showDividers = 2130772100;
     public final static int spinnerDropDownItemStyle = 2130772103;
     public final static int spinnerMode = 2130772097;
     public final static int spinnerStyle = 2130772102;
     public final static int srcCollapse = 2130772006;
     /**
      * srcExpand holds 2130772005, the lowest value in the class and one below srcCollapse on the
      * line above, so the range starts near the end of the file rather than at its top.
      */
     public final static int srcExpand = 2130772005;
     public final static int subtitle = 2130772056;
     public final static int subtitleTextStyle = 2130772058;
     /**
      * textAllCaps holds 2130772124, the top of the range, so the 120 lines cover 2130772005
      * through 2130772124 with 124 − 5 + 1 = 120 values.
      */
     public final static int textAllCaps = 2130772124;
     public final static int textAppearanceLargePopupMenu = 2130772035;
     public final static int textAppearanceListItem = 2130772050;
     public final static int textAppearanceListItemSmall = 2130772051;
     public final static int textAppearanceSearchResultSubtitle = 2130772118;
     public final static int textAppearanceSearchResultTitle = 2130772117;
     public final static int textAppearanceSmallPopupMenu = 2130772036;
     public final static int textColorSearchUrl = 2130772119;
     public final static int title = 2130772052;
     public final static int titleTextStyle = 2130772057;
     /**
      * The seven window constants fill 2130772015 to 2130772021 without a gap, but by value
      * windowSplitActionBar (2130772017) comes before the four windowFixed entries even though it
      * is the last line.
      */
     public final static int windowActionBar = 2130772015;
     public final static int windowActionBarOverlay = 2130772016;
     public final static int windowFixedHeightMajor = 2130772021;
     public final static int windowFixedHeightMinor = 2130772019;
     public final static int windowFixedWidthMajor = 2130772018;
     public final static int windowFixedWidthMinor = 2130772020;
     public final static int windowSplitActionBar = 2130772017;
}
