/*
 * Holds 144 int constants whose values rise by one on every line except at two jumps, which gives
 * three unbroken runs: 2130837504 to 2130837604, 2130837631 to 2130837668, and 2130837675 to
 * 2130837679. Because the values strictly increase in line order and none repeats, line order here
 * is also numeric order, unlike in AttrResources. Each field is a compile-time constant, so other
 * classes have the number inlined when compiled and must be rebuilt to see a change. The range
 * stays clear of the anim, array and attribute constant classes, so no value is shared with them.
 */
package com.LorraLix.BLPowerPointRemote.Base;

public final class  DrawableResources//无法被继承
{
     /**
      * The abc_-prefixed run starts here at 2130837504 and continues one per line through
      * abc_textfield_searchview_right_holo_light at 2130837595, 92 constants in all.
      */
     public final static int abc_ab_bottom_solid_dark_holo = 2130837504;
     public final static int abc_ab_bottom_solid_light_holo = 2130837505;
     public final static int abc_ab_bottom_translucent_dark_holo = 2130837506;
     public final static int abc_ab_bottom_transparent_dark_holo = 2130837507;
     public final static int abc_ab_bottom_transparent_light_holo = 2130837508;
     public final static int abc_ab_right_translucent_dark_holo = 2130837509;
     public final static int abc_ab_right_transparent_dark_holo = 2130837510;
     public final static int abc_ab_share_pack_holo_dark = 2130837511;
     public final static int abc_ab_share_pack_holo_light = 2130837512;
     public final static int abc_ab_solid_dark_holo = 2130837513;
     public final static int abc_ab_solid_light_holo = 2130837514;
     public final static int abc_ab_stacked_solid_dark_holo = 2130837515;
     public final static int abc_ab_stacked_solid_light_holo = 2130837516;
     public final static int abc_ab_stacked_transparent_dark_holo = 2130837517;
     public final static int abc_ab_stacked_transparent_light_holo = 2130837518;
     public final static int abc_ab_top_transparent_dark_holo = 2130837519;
     public final static int abc_ab_translucent_dark_holo = 2130837520;
     public final static int abc_ab_transparent_dark_holo = 2130837521;
     public final static int abc_ab_transparent_light_holo = 2130837522;
     /**
      * When a _dark and a _light constant share the rest of their name and sit on adjacent lines,
      * the dark one holds the lower value, for example 2130837523 and 2130837524 here.
      */
     public final static int abc_cab_background_bottom_holo_dark = 2130837523;
     public final static int abc_cab_background_bottom_holo_light = 2130837524;
     public final static int abc_cab_background_top_holo_dark = 2130837525;
     public final static int abc_cab_background_top_holo_light = 2130837526;
     public final static int abc_ic_ab_back_holo_dark = 2130837527;
     public final static int abc_ic_ab_back_holo_light = 2130837528;
     public final static int abc_ic_cab_done_holo_dark = 2130837529;
     public final static int abc_ic_cab_done_holo_light = 2130837530;
     public final static int abc_ic_clear = 2130837531;
     public final static int abc_ic_clear_disabled = 2130837532;
     public final static int abc_ic_clear_holo_light = 2130837533;
     public final static int abc_ic_clear_normal = 2130837534;
     public final static int abc_ic_clear_search_api_disabled_holo_light = 2130837535;
     public final static int abc_ic_clear_search_api_holo_light = 2130837536;
     public final static int abc_ic_commit_search_api_holo_dark = 2130837537;
     public final static int abc_ic_commit_search_api_holo_light = 2130837538;
     public final static int abc_ic_go = 2130837539;
     public final static int abc_ic_go_search_api_holo_light = 2130837540;
     public final static int abc_ic_menu_moreoverflow_normal_holo_dark = 2130837541;
     public final static int abc_ic_menu_moreoverflow_normal_holo_light = 2130837542;
     public final static int abc_ic_menu_share_holo_dark = 2130837543;
     public final static int abc_ic_menu_share_holo_light = 2130837544;
     public final static int abc_ic_search = 2130837545;
     public final static int abc_ic_search_api_holo_light = 2130837546;
     public final static int abc_ic_voice_search = 2130837547;
     public final static int abc_ic_voice_search_api_holo_light = 2130837548;
     public final static int abc_item_background_holo_dark = 2130837549;
     public final static int abc_item_background_holo_light = 2130837550;
     public final static int abc_list_divider_holo_dark = 2130837551;
     public final static int abc_list_divider_holo_light = 2130837552;
     public final static int abc_list_focused_holo = 2130837553;
     public final static int abc_list_longpressed_holo = 2130837554;
     public final static int abc_list_pressed_holo_dark = 2130837555;
     public final static int abc_list_pressed_holo_light = 2130837556;
     public final static int abc_list_selector_background_transition_holo_dark = 2130837557;
     public final static int abc_list_selector_background_transition_holo_light = 2130837558;
     public final static int abc_list_selector_disabled_holo_dark = 2130837559;
     public final static int abc_list_selector_disabled_holo_light = 2130837560;
     public final static int abc_list_selector_holo_dark = 2130837561;
     public final static int abc_list_selector_holo_light = 2130837562;
     public final static int abc_menu_dropdown_panel_holo_dark = 2130837563;
     public final static int abc_menu_dropdown_panel_holo_light = 2130837564;
     public final static int abc_menu_hardkey_panel_holo_dark = 2130837565;
     public final static int abc_menu_hardkey_panel_holo_light = 2130837566;
     public final static int abc_search_dropdown_dark = 2130837567;
     public final static int abc_search_dropdown_light = 2130837568;
     /**
      * The ten abc_spinner_ab constants, 2130837569 to 2130837578, form five dark/light pairs:
      * default, disabled, focused, the bare name and pressed.
      */
     public final static int abc_spinner_ab_default_holo_dark = 2130837569;
     public final static int abc_spinner_ab_default_holo_light = 2130837570;
     public final static int abc_spinner_ab_disabled_holo_dark = 2130837571;
     public final static int abc_spinner_ab_disabled_holo_light = 2130837572;
     public final static int abc_spinner_ab_focused_holo_dark = 2130837573;
     public final static int abc_spinner_ab_focused_holo_light = 2130837574;
     public final static int abc_spinner_ab_holo_dark = 2130837575;
     public final static int abc_spinner_ab_holo_light = 2130837576;
     public final static int abc_spinner_ab_pressed_holo_dark = 2130837577;
     public final static int abc_spinner_ab_pressed_holo_light = 2130837578;
     /**
      * The five abc_tab constants, 2130837579 to 2130837583, have no dark/light split, so they
      * break the pairing pattern of the lines around them.
      */
     public final static int abc_tab_indicator_ab_holo = 2130837579;
     public final static int abc_tab_selected_focused_holo = 2130837580;
     public final static int abc_tab_selected_holo = 2130837581;
     public final static int abc_tab_selected_pressed_holo = 2130837582;
     public final static int abc_tab_unselected_pressed_holo = 2130837583;
     /**
      * The abc_textfield group is twelve constants, 2130837584 to 2130837595, and closes the abc_
      * run.
      */
     public final static int abc_textfield_search_default_holo_dark = 2130837584;
     public final static int abc_textfield_search_default_holo_light = 2130837585;
     public final static int abc_textfield_search_right_default_holo_dark = 2130837586;
     public final static int abc_textfield_search_right_default_holo_light = 2130837587;
     public final static int abc_textfield_search_right_selected_holo_dark = 2130837588;
     public final static int abc_textfield_search_right_selected_holo_light = 2130837589;
     public final static int abc_textfield_search_selected_holo_dark = 2130837590;
     public final static int abc_textfield_search_selected_holo_light = 2130837591;
     public final static int abc_textfield_searchview_holo_dark = 2130837592;
     public final static int abc_textfield_searchview_holo_light = 2130837593;
     public final static int abc_textfield_searchview_right_holo_dark = 2130837594;
     public final static int abc_textfield_searchview_right_holo_light = 2130837595;
     /**
      * background_circular_wait_dialog, at 2130837596, is the first constant without the abc_
      * prefix, yet it continues the first run directly, one above the last abc_ value.
      */
     public final static int background_circular_wait_dialog = 2130837596;
     /**
      * The eight btn_ constants take 2130837597 to 2130837604, and btn_wifi's value ends the first
      * run.
      */
     public final static int btn_bluetooth = 2130837597;
     public final static int btn_ic_action_next = 2130837598;
     public final static int btn_ic_action_pointer = 2130837599;
     public final static int btn_ic_action_pointer_arrow = 2130837600;
     public final static int btn_ic_action_pointer_pen = 2130837601;
     public final static int btn_ic_action_previous = 2130837602;
     public final static int btn_ic_action_refresh = 2130837603;
     public final static int btn_wifi = 2130837604;
     /**
      * custom_background_blue jumps to 2130837631, 27 above btn_wifi, so the 26 values 2130837605
      * to 2130837630 have no field in this class; code that steps through values one at a time
      * must not assume each number is declared.
      */
     public final static int custom_background_blue = 2130837631;
     public final static int custom_background_red = 2130837632;
     /**
      * The ic_action constants run from 2130837633 to 2130837667, 35 in a row, and ic_launcher at
      * 2130837668 closes the second run.
      */
     public final static int ic_action_about = 2130837633;
     public final static int ic_action_back = 2130837634;
     /**
      * A _disable or _checked name directly follows its base name by value, as with ic_action_back
      * at 2130837634 and ic_action_back_disable at 2130837635.
      */
     public final static int ic_action_back_disable = 2130837635;
     public final static int ic_action_cancel = 2130837636;
     public final static int ic_action_dock = 2130837637;
     public final static int ic_action_edit = 2130837638;
     public final static int ic_action_edit_checked = 2130837639;
     public final static int ic_action_email = 2130837640;
     public final static int ic_action_forward = 2130837641;
     public final static int ic_action_forward_disable = 2130837642;
     public final static int ic_action_full_screen = 2130837643;
     public final static int ic_action_help = 2130837644;
     public final static int ic_action_hide_control_pad = 2130837645;
     public final static int ic_action_important = 2130837646;
     /**
      * ic_action_mouse, ic_action_mouse_checked and ic_action_mouse_disable hold 2130837647,
      * 2130837648 and 2130837649, so here the disabled form is two above the base value rather
      * than one.
      */
     public final static int ic_action_mouse = 2130837647;
     public final static int ic_action_mouse_checked = 2130837648;
     public final static int ic_action_mouse_disable = 2130837649;
     public final static int ic_action_new = 2130837650;
     public final static int ic_action_overflow = 2130837651;
     /**
      * ic_action_phon_actionbar (2130837652) and ic_action_phone_actionbar (2130837654) are
      * separate constants with ic_action_phone (2130837653) between them, so using one name in
      * place of the other yields a different number.
      */
     public final static int ic_action_phon_actionbar = 2130837652;
     public final static int ic_action_phone = 2130837653;
     public final static int ic_action_phone_actionbar = 2130837654;
     public final static int ic_action_play = 2130837655;
     public final static int ic_action_refresh = 2130837656;
     public final static int ic_action_refresh_disable = 2130837657;
     public final static int ic_action_screen_locked_to_landscape = 2130837658;
     public final static int ic_action_screen_locked_to_portrait = 2130837659;
     public final static int ic_action_screen_rotation = 2130837660;
     public final static int ic_action_settings = 2130837661;
     public final static int ic_action_share = 2130837662;
     public final static int ic_action_show_control_pad = 2130837663;
     public final static int ic_action_sleep = 2130837664;
     public final static int ic_action_slide_scroll = 2130837665;
     public final static int ic_action_slide_view_pager = 2130837666;
     public final static int ic_action_stop = 2130837667;
     public final static int ic_launcher = 2130837668;
     /**
      * translucent_item_background_holo_dark jumps to 2130837675, seven above ic_launcher, which
      * leaves 2130837669 to 2130837674 undeclared here.
      */
     public final static int translucent_item_background_holo_dark = 2130837675;
     /**
      * The four treeview constants pair a plain form and a _round form for collapse and for
      * expand, in order 2130837676 to 2130837679.
      */
     public final static int treeview_ic_collapse = 2130837676;
     public final static int treeview_ic_collapse_round = 2130837677;
     public final static int treeview_ic_expand = 2130837678;
     /**
      * 2130837679 is the class maximum; the range from 2130837504 spans 176 numbers, and with 144
      * fields, 32 of them lie in the two gaps (26 + 6).
      */
     public final static int treeview_ic_expand_round = 2130837679;
}
