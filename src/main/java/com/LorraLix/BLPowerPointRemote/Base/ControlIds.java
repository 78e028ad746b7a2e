/*
 * Gathers int constants that give names to UI control identifiers, from the action bar and page
 * layout through list items and footer buttons to support-library action bar views. The class has
 * no methods or state, and each field is a public static final int set from a literal. That makes
 * each field a compile-time constant: javac copies its value into every class that reads it, so a
 * changed value only takes effect in callers that are recompiled. Constants can serve as switch
 * case labels, and two fields with the same value could not both label cases of one switch.
 */
package com.LorraLix.BLPowerPointRemote.Base;

public final class ControlIds
{
	// -----------------------------------------------------
	// UI controls

	// Action bar
	public static final int IDVIEW_ACTIONBAR_BACKGROUND = 2131492945;
	public static final int IDACTION_MORE_OPTIONS = 2131493011;
	public static final int IDACTION_SETTING_OPTIONS = 2131493012;
	/**
	 * From IDACTION_ABOUT down to IDGROUP_ACTIONBAR_MODE the values fall by one per line
	 * (2131493021, 2131493020, down to 2131493013), so declaration order runs opposite to value
	 * order and gives no usable sequence.
	 */
	public static final int IDACTION_ABOUT = 2131493021;
	public static final int IDACTION_EMAIL = 2131493020;
	public static final int IDACTION_MORE_APPS = 2131493019;
	public static final int IDACTION_RATING = 2131493018;
	public static final int IDACTION_SHARE = 2131493017;
	public static final int IDACTION_HELP = 2131493016;
	public static final int IDACTION_ACTIONBAR_STANDARD = 2131493015;
	public static final int IDACTION_ACTIONBAR_OVERLAY = 2131493014;
	public static final int IDGROUP_ACTIONBAR_MODE = 2131493013;
	/**
	 * IDACTION_ACTIONBAR_MODE (2131493033) and IDGROUP_ACTIONBAR_MODE (2131493013) share a suffix
	 * but not a value, so a comparison against one never matches the other.
	 */
	public static final int IDACTION_ACTIONBAR_MODE = 2131493033;
	public static final int IDACTION_EXIT = 2131493022;
	public static final int IDACTION_FULL_SCREEN = 2131493034;
	public static final int IDACTION_CONTROL_PAD = 2131493035;
	public static final int IDACTION_SCROLL_SLIDE_VIEW = 2131493037;
	public static final int IDACTION_SWIPE_SLIDE_VIEW = 2131493038;
	/**
	 * The group and action constants differ here too: IDGROUP_SCREEN_ORIENTATION is 2131493026 and
	 * IDACTION_SCREEN_ORIENTATION is 2131493031, while the three orientation choices below take
	 * 2131493027 to 2131493029, just after the group value.
	 */
	public static final int IDGROUP_SCREEN_ORIENTATION = 2131493026;
	public static final int IDACTION_SCREEN_ORIENTATION = 2131493031;
	/**
	 * Slide view layout uses group 2131493036 and action 2131493032; the scroll and swipe choices
	 * declared above hold 2131493037 and 2131493038, just over the group value.
	 */
	public static final int IDGROUP_SLIDE_VIEW_LAYOUT = 2131493036;
	public static final int IDACTION_SLIDE_VIEW_LAYOUT = 2131493032;
	public static final int IDACTION_ORIENTATION_SENSOR = 2131493027;
	public static final int IDACTION_ORIENTATION_PORTRAIT = 2131493028;
	public static final int IDACTION_ORIENTATION_LANDSCAPE = 2131493029;
	/**
	 * Screen mode follows the same shape: group 2131493023, then keep-on 2131493024 and
	 * allow-sleep 2131493025, with the action at 2131493030.
	 */
	public static final int IDGROUP_SCREEN_MODE = 2131493023;
	public static final int IDACTION_SCREEN_MODE = 2131493030;
	public static final int IDACTION_KEEP_SCREEN_ON = 2131493024;
	public static final int IDACTION_ALLOW_SCREEN_SLEEP = 2131493025;

	// Page layout
	public static final int IDLINEARLAYOUT_TITLE = 2131492956;
	public static final int IDLINEARLAYOUT_LANDSCAPE_CONTAINER = 2131492967;
	public static final int IDLINEARLAYOUT_ADS_CONTAINER = 2131492947;
	public static final int IDLINEARLAYOUT_FOOTER_CONTAINER = 2131492959;
	public static final int IDLINEARLAYOUT_FOOTER_RIGHT_CONTAINER = 2131492963;
	public static final int IDLINEARLAYOUT_PROGRESS_INFO_CONTAINER = 2131492982;
	/**
	 * IDRELATIVEAYOUT_CONTAINER (2131492988) and IDRELATIVELAYOUT_CONTAINER (2131492970) differ by
	 * one letter in name yet hold different values, so using one in place of the other refers to a
	 * different control.
	 */
	public static final int IDRELATIVEAYOUT_CONTAINER = 2131492988;
	public static final int IDRELATIVELAYOUT_CONTAINER = 2131492970;
	public static final int IDRELATIVELAYOUT_CONTROL_PAD = 2131492950;
	public static final int IDRELATIVELAYOUT_POINTER_SLIDE_CONTAINER = 2131492962;
	public static final int IDRELATIVELAYOUT_LIST_ITEMS_INFO = 2131492955;
	public static final int IDRELATIVE_TREEVIEW_ITEM_CONTAINER = 2131493008;
	public static final int IDFRAMELAYOUT_CONTAINER = 2131492946;
	public static final int IDFRAMELAYOUT_SLIDE_CONTAINER = 2131492949;
	public static final int IDSV_SLIDE_CONTAINER = 2131492951;

	// Lines and pen color
	public static final int IDIV_LINE_HORIZONTAL = 2131492966;
	public static final int IDIV_LINE_VERTICAL = 2131492969;
	public static final int IDIV_PEN_COLOR = 2131492964;

	// Information - List view items
	public static final int IDLV_ITEM_INFO = 2131492960;
	public static final int IDTV_NO_ITEM_FOUND = 2131492961;

	// Information - List
	public static final int IDPTS_TITLE = 2131492954;
	public static final int IDTV_WAIT_INFO = 2131492948;
	public static final int IDTV_LIST_TITLE = 2131492958;
	public static final int IDPB_LIST_TITLE_WAIT = 2131492957;

	// Information - Progress
	public static final int IDPB_PROCESS = 2131492984;
	public static final int IDTV_PROGRESS_MESSAGE = 2131492983;
	public static final int IDTV_PROGRESS_PERCENT = 2131492985;
	public static final int IDTV_PROGRESS_SIZE = 2131492986;

	// Slide informations
	public static final int IDTV_SLIDE_TIME = 2131492992;
	public static final int IDTV_SLIDE_NOTES_DESC = 2131492952;
	public static final int IDTV_COLOR_PICKER_DESC = 2131492987;
	public static final int IDTV_FAKE_SLIDE_TIME = 2131492990;
	public static final int IDTV_FAKE_SLIDE_DESC = 2131492991;
	/**
	 * The TEP description constants interleave with their edit boxes declared further down:
	 * IDTV_TEP_EDIT1_DESC 2131493001, IDET_TEP_EDIT1 2131493002, IDTV_TEP_EDIT2_DESC 2131493003,
	 * IDET_TEP_EDIT2 2131493004.
	 */
	public static final int IDTV_TEP_EDIT1_DESC = 2131493001;
	public static final int IDTV_TEP_EDIT2_DESC = 2131493003;

	public static final int IDTV_SLIDE_NOTES = 2131493006;
	public static final int IDIV_SLIDE_IMAGE = 2131493005;
	public static final int IDTV_SLIDE_DESC = 2131492993;

	// Slide views
	public static final int IDLV_SLIDE = 2131492968;
	public static final int IDVP_SLIDE_CONTAINER = 2131492953;
	public static final int IDGALLERY_SLIDE = 2131492965;

	// Edit boxes and check boxes
	public static final int IDET_TEP_EDIT1 = 2131493002;
	public static final int IDET_TEP_EDIT2 = 2131493004;
	public static final int IDCHKBTN_SHOW_PASSWORD = 2131492977;
	public static final int IDCB_DRAW_BY_MOUSE_SIMULATION = 2131492989;

	// Buttons and edit boxes - connection
	public static final int IDLINEARLAYOUT_BUTTONS_CONTAINER = 2131492971;
	/**
	 * Connection values are consecutive from the button container at 2131492971 to
	 * IDET_SERVER_PORT at 2131492981, with the server text views and the show-password check box
	 * (2131492977) mixed into that run.
	 */
	public static final int IDBTN_BLUETOOTH = 2131492972;
	public static final int IDBTN_WIFI = 2131492973;
	public static final int IDET_USER_NAME = 2131492975;
	public static final int IDET_PASSWORD = 2131492976;
	/**
	 * IDET_SERVER_IP (2131492980) and IDTV_SERVER_IP (2131492978) name an edit box and a text view
	 * with distinct values, as do the port pair at 2131492981 and 2131492979.
	 */
	public static final int IDET_SERVER_IP = 2131492980;
	public static final int IDET_SERVER_PORT = 2131492981;

	// Buttons, edit boxes, list items information
	public static final int IDTV_SERVER_MAC = 2131492974;
	public static final int IDTV_SERVER_IP = 2131492978;
	public static final int IDTV_SERVER_PORT = 2131492979;

	// List Items
	public static final int IDIV_ITEM_ICON = 2131492994;
	public static final int IDTV_ITEM_TITLE = 2131492995;
	public static final int IDTV_ITEM_SHORTCUT = 2131492996;
	public static final int IDIV_ITEM_MARK = 2131492997;
	public static final int IDTV_ITEM_NAME = 2131492998;
	public static final int IDTV_ITEM_DATE = 2131492999;
	public static final int IDTV_ITEM_SIZE = 2131493000;
	public static final int IDIV_TREEVIEW_GROUP = 2131493007;
	public static final int IDIV_ITEM_IMAGE = 2131493009;
	public static final int IDTV_ITEM_DESC = 2131493010;

	// Footer buttons of the slide screen, set in code like the others (256 scan, 257 manual,
	// 258 refresh, 263 arrow, 264 pen)
	public static final int IDTV_ITEM_PLAY_OR_STOP = 259;
	public static final int IDTV_ITEM_PREVIOUS = 260;
	public static final int IDTV_ITEM_NEXT = 261;
	public static final int IDTV_ITEM_POINTER = 262;

	// -----------------------------------------------------
	// Support library action bar views
	public static final int action_bar = 2131492913;
	public static final int action_bar_activity_content = 2131492865;
	public static final int action_bar_container = 2131492912;
	public static final int action_bar_overlay_layout = 2131492916;
	public static final int action_bar_root = 2131492911;
	public static final int action_bar_subtitle = 2131492920;
	public static final int action_bar_title = 2131492919;
	public static final int action_context_bar = 2131492914;
	public static final int action_menu_divider = 2131492866;
	public static final int action_menu_presenter = 2131492867;
	public static final int action_mode_close_button = 2131492921;
	public static final int activity_chooser_view_content = 2131492922;
	/**
	 * After a static import of these fields, short names such as always, end, none and title are
	 * hidden by any local variable or parameter of the same name within its scope.
	 */
	public static final int always = 2131492901;
	public static final int beginning = 2131492908;
	public static final int checkbox = 2131492930;
	public static final int collapseActionView = 2131492902;
	public static final int default_activity_button = 2131492925;
	public static final int dialog = 2131492906;
	public static final int disableHome = 2131492895;
	public static final int dropdown = 2131492907;
	public static final int edit_query = 2131492933;
	public static final int end = 2131492909;
	public static final int expand_activities_button = 2131492923;
	public static final int expanded_menu = 2131492929;
	public static final int home = 2131492864;
	public static final int homeAsUp = 2131492896;
	public static final int icon = 2131492927;
	public static final int ifRoom = 2131492903;
	public static final int image = 2131492924;
	public static final int listMode = 2131492893;
	public static final int list_item = 2131492926;
	public static final int middle = 2131492910;
	public static final int never = 2131492904;
	public static final int none = 2131492872;
	public static final int normal = 2131492874;
	public static final int progress_circular = 2131492868;
	public static final int progress_horizontal = 2131492869;
	public static final int radio = 2131492932;
	public static final int search_badge = 2131492935;
	public static final int search_bar = 2131492934;
	public static final int search_button = 2131492936;
	public static final int search_close_btn = 2131492941;
	public static final int search_edit_frame = 2131492937;
	public static final int search_go_btn = 2131492943;
	public static final int search_mag_icon = 2131492938;
	public static final int search_plate = 2131492939;
	public static final int search_src_text = 2131492940;
	public static final int search_voice_btn = 2131492944;
	public static final int shortcut = 2131492931;
	public static final int showCustom = 2131492897;
	public static final int showHome = 2131492898;
	public static final int showTitle = 2131492899;
	public static final int split_action_bar = 2131492915;
	public static final int submit_area = 2131492942;
	public static final int tabMode = 2131492894;
	public static final int title = 2131492928;
	public static final int top_action_bar = 2131492917;
	public static final int up = 2131492918;
	public static final int useLogo = 2131492900;
	public static final int withText = 2131492905;
};
