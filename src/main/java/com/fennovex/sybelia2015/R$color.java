/*
 * Maps each colour resource name to an int ID made of the 0x7f package byte, the type byte 0x06
 * and a 16-bit entry index, with 116 distinct entries 0x00 to 0x73. For example,
 * main_magenta_pressed = 0x7f060039 splits into 0x7f, 0x06 and entry 0x39 = 57. Each field is a
 * static final int with a constant initialiser, so javac copies the value into every class that
 * reads it, and those classes must be recompiled if a value here changes. R$anim, R$attr, R$dimen,
 * R$layout, R$menu and R$raw use other type bytes, so no colour ID equals one of theirs.
 */
package com.fennovex.sybelia2015;

public final class R$color {
	/**
	 * The plain colours rise one entry at a time in listing order, from this entry 0x00 to
	 * yellow_live at 0x6d, skipping over the six selector fields listed among them.
	 */
	public static final int black = 0x7f060000;
	/**
	 * Although it is listed by name, this field and the other five whose names contain selector
	 * take the six highest entries, 0x6e to 0x73, above every plain colour.
	 */
	public static final int black_cyan_color_selector = 0x7f06006e;
	public static final int blue = 0x7f060001;
	public static final int blue_biography = 0x7f060002;
	public static final int blue_i_live = 0x7f060003;
	public static final int blue_next = 0x7f060004;
	public static final int blue_text = 0x7f060005;
	public static final int blue_text_disabled = 0x7f060006;
	public static final int blue_text_pressed = 0x7f060007;
	public static final int cyan = 0x7f060008;
	public static final int darkBlue = 0x7f060009;
	public static final int darkGreen = 0x7f06000a;
	public static final int gp_inside_background = 0x7f06000b;
	public static final int gp_selector_color = 0x7f06006f;
	public static final int green_live = 0x7f06000c;
	public static final int green_live_pressed = 0x7f06000d;
	/**
	 * The grey names with no underscore, grey1A through greyF4, fill entries 0x0e to 0x1b, and
	 * greySubtitle follows at 0x1c.
	 */
	public static final int grey1A = 0x7f06000e;
	public static final int grey2B = 0x7f06000f;
	/**
	 * grey32 (0x10) and grey_32 (0x1f) differ only by an underscore but are separate IDs, so
	 * swapping one for the other selects a different resource.
	 */
	public static final int grey32 = 0x7f060010;
	public static final int grey3C = 0x7f060011;
	public static final int grey46 = 0x7f060012;
	public static final int grey4B = 0x7f060013;
	public static final int grey50 = 0x7f060014;
	public static final int grey64 = 0x7f060015;
	public static final int grey96 = 0x7f060016;
	public static final int greyAD = 0x7f060017;
	public static final int greyC8 = 0x7f060018;
	public static final int greyCC = 0x7f060019;
	public static final int greyDC = 0x7f06001a;
	public static final int greyF4 = 0x7f06001b;
	public static final int greySubtitle = 0x7f06001c;
	/**
	 * The underscored grey_ names form a second run, 0x1d to 0x2a, that is independent of the run
	 * without underscores.
	 */
	public static final int grey_11 = 0x7f06001d;
	public static final int grey_1e = 0x7f06001e;
	public static final int grey_32 = 0x7f06001f;
	public static final int grey_4b = 0x7f060020;
	public static final int grey_55 = 0x7f060021;
	public static final int grey_6e = 0x7f060022;
	public static final int grey_73 = 0x7f060023;
	public static final int grey_7f = 0x7f060024;
	public static final int grey_82 = 0x7f060025;
	public static final int grey_8f = 0x7f060026;
	public static final int grey_c8 = 0x7f060027;
	public static final int grey_ec = 0x7f060028;
	public static final int grey_f7 = 0x7f060029;
	public static final int grey_fb = 0x7f06002a;
	/**
	 * The longer grey_ names with words after the prefix continue the sequence from 0x2b to 0x34.
	 */
	public static final int grey_home_title_background_1 = 0x7f06002b;
	public static final int grey_home_title_background_2 = 0x7f06002c;
	public static final int grey_home_world_standings_background = 0x7f06002d;
	public static final int grey_i_live = 0x7f06002e;
	public static final int grey_left_menu = 0x7f06002f;
	public static final int grey_left_menu_separator = 0x7f060030;
	public static final int grey_rider_championships_wins_background = 0x7f060031;
	public static final int grey_ws_top_1 = 0x7f060032;
	public static final int grey_ws_top_2 = 0x7f060033;
	public static final int grey_ws_top_bg = 0x7f060034;
	public static final int lightGreen = 0x7f060035;
	public static final int light_black = 0x7f060036;
	/**
	 * main_magenta and its three suffixed variants are consecutive, 0x37 to 0x3a, and each has its
	 * own entry.
	 */
	public static final int main_magenta = 0x7f060037;
	public static final int main_magenta_disabled = 0x7f060038;
	public static final int main_magenta_pressed = 0x7f060039;
	public static final int main_magenta_pressed_old = 0x7f06003a;
	/**
	 * This field holds 0x70 while its neighbours in the listing hold 0x3a and 0x3b, so for
	 * selector fields the listing position does not give the entry.
	 */
	public static final int menu_button_color_selector = 0x7f060070;
	public static final int menu_button_color_selector_old = 0x7f060071;
	public static final int moto2_wins = 0x7f06003b;
	public static final int moto3_wins = 0x7f06003c;
	/**
	 * Its entry 0x3d directly follows moto3_wins at 0x3c, so the three _wins colours are
	 * consecutive, 0x3b to 0x3d.
	 */
	public static final int sybelia_wins = 0x7f06003d;
	public static final int orange = 0x7f06003e;
	public static final int orangeRiderInfo = 0x7f06003f;
	public static final int orangeTrackStatus = 0x7f060040;
	public static final int pinkishRed = 0x7f060041;
	/**
	 * red, red85 and the redMagenta names run 0x42 to 0x47, followed by red_i_live at 0x48.
	 */
	public static final int red = 0x7f060042;
	public static final int red85 = 0x7f060043;
	public static final int redMagenta = 0x7f060044;
	public static final int redMagentaDark = 0x7f060045;
	public static final int redMagentaTransparent0F = 0x7f060046;
	public static final int redMagentaTransparent7F = 0x7f060047;
	public static final int red_i_live = 0x7f060048;
	/**
	 * The remote_feedback_ colours form one unbroken run of twenty entries, 0x49 to 0x5c, that
	 * ends with the six toolbar fields at 0x57 to 0x5c.
	 */
	public static final int remote_feedback_background_grey = 0x7f060049;
	public static final int remote_feedback_delete_red = 0x7f06004a;
	public static final int remote_feedback_grey = 0x7f06004b;
	public static final int remote_feedback_grey3c = 0x7f06004c;
	public static final int remote_feedback_grey_a5 = 0x7f06004d;
	public static final int remote_feedback_grey_not_pressed = 0x7f06004e;
	public static final int remote_feedback_grey_pressed = 0x7f06004f;
	public static final int remote_feedback_orange = 0x7f060050;
	public static final int remote_feedback_panel_dark_grey = 0x7f060051;
	public static final int remote_feedback_panel_grey = 0x7f060052;
	public static final int remote_feedback_panel_grey50 = 0x7f060053;
	public static final int remote_feedback_panel_link = 0x7f060054;
	public static final int remote_feedback_push_grey = 0x7f060055;
	public static final int remote_feedback_title_grey = 0x7f060056;
	public static final int remote_feedback_toolbar_aka = 0x7f060057;
	public static final int remote_feedback_toolbar_ao = 0x7f060058;
	public static final int remote_feedback_toolbar_haiiro = 0x7f060059;
	public static final int remote_feedback_toolbar_kiiro = 0x7f06005a;
	public static final int remote_feedback_toolbar_midori = 0x7f06005b;
	public static final int remote_feedback_toolbar_murasaki = 0x7f06005c;
	/**
	 * It is listed between remote_feedback_toolbar_murasaki (0x5c) and spinner_pressed (0x5d) but
	 * holds entry 0x72.
	 */
	public static final int s2014_grandprix_text_color_gp_selector = 0x7f060072;
	public static final int spinner_pressed = 0x7f06005d;
	/**
	 * transparent and the six transparentBlack names occupy 0x5e to 0x64 in order. The digits in a
	 * name play no part in its ID, which is just the next entry.
	 */
	public static final int transparent = 0x7f06005e;
	public static final int transparentBlack = 0x7f06005f;
	public static final int transparentBlack11 = 0x7f060060;
	public static final int transparentBlack22 = 0x7f060061;
	public static final int transparentBlack66 = 0x7f060062;
	public static final int transparentBlack80 = 0x7f060063;
	public static final int transparentBlack99 = 0x7f060064;
	/**
	 * white and the four whiteTransparent names run 0x65 to 0x69, and white_tabbar and
	 * white_top_bar continue at 0x6a and 0x6b.
	 */
	public static final int white = 0x7f060065;
	public static final int whiteTransparent26 = 0x7f060066;
	public static final int whiteTransparent66 = 0x7f060067;
	public static final int whiteTransparent80 = 0x7f060068;
	public static final int whiteTransparentCC = 0x7f060069;
	/**
	 * The last selector field, at entry 0x73, is the highest colour ID.
	 */
	public static final int white_grey_color_selector = 0x7f060073;
	public static final int white_tabbar = 0x7f06006a;
	public static final int white_top_bar = 0x7f06006b;
	public static final int yellow_i_live = 0x7f06006c;
	/**
	 * This is the highest plain entry, 0x6d. The next unused colour entry is 0x74, because 0x6e to
	 * 0x73 already belong to the selector fields.
	 */
	public static final int yellow_live = 0x7f06006d;
}
