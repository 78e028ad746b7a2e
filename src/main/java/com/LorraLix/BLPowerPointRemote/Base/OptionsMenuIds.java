/*
 * Names eight int constants for action bar options menus, each a compile-time constant that javac
 * inlines into the classes reading it.
 */
package com.LorraLix.BLPowerPointRemote.Base;

public final class OptionsMenuIds
{
	// -----------------------------------------------------
	// Action bar options menu
	public static final int setting_options = 2131623942;
	public static final int screen_orientation_options = 2131623941;
	public static final int screen_mode_options = 2131623940;
	public static final int more_options = 2131623939;
	public static final int actionbar_mode_options = 2131623938;
	public static final int actionbar_menu_setting_options = 2131623937;
	public static final int actionbar_menu_more_options = 2131623936;
	public static final int slide_view_layout_options = 2131623943;
};
