/*
 * Mirrors each layout resource id in R.layout as a public static final int field with the same
 * name, in one final class, so other code can name a layout through Layouts rather than through R.
 * The class has no state and no methods. Each field only copies its R.layout value, so renaming or
 * removing a layout resource stops this class from compiling until the matching line is changed. A
 * new layout needs a line here only if code reaches it through this class.
 */
package com.LorraLix.BLPowerPointRemote.Base;

import com.LorraLix.BLPowerPointRemote.R;

/**
 * The layouts' resource ids, as aapt numbers them in R.layout.
 */
public final class Layouts
{
	public static final int activity_main = R.layout.activity_main;
	public static final int circular_wait_dialog_layout = R.layout.circular_wait_dialog_layout;
	public static final int container_select_connection = R.layout.container_select_connection;
	public static final int container_slide = R.layout.container_slide;
	public static final int container_slide_scroll = R.layout.container_slide_scroll;
	public static final int content_list_items_info = R.layout.content_list_items_info;
	public static final int content_powerpoint_pointer = R.layout.content_powerpoint_pointer;
	public static final int content_powerpoint_slide = R.layout.content_powerpoint_slide;
	public static final int content_select_connection_landscape = R.layout.content_select_connection_landscape;
	public static final int content_select_connection_portait = R.layout.content_select_connection_portait;
	public static final int custom_display_bluetooth_server_info = R.layout.custom_display_bluetooth_server_info;
	public static final int custom_display_server_info = R.layout.custom_display_server_info;
	public static final int custom_edit_server_info = R.layout.custom_edit_server_info;
	public static final int custom_progress_info = R.layout.custom_progress_info;
	public static final int dialog_container_color_picker = R.layout.dialog_container_color_picker;
	public static final int footer_action_imageview = R.layout.footer_action_imageview;
	public static final int footer_right_action_imageview = R.layout.footer_right_action_imageview;
	public static final int list_item_device_info = R.layout.list_item_device_info;
	public static final int list_item_pp_file_info = R.layout.list_item_pp_file_info;
	public static final int view_item_image_desc = R.layout.view_item_image_desc;
}
