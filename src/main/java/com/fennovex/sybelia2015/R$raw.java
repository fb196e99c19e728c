/*
 * Maps each raw resource name to an int ID. Related names sit in consecutive runs: cubemap faces,
 * flags, lights, 3D rider assets and the what_is pages. Each field is a compile-time constant, so
 * code that reads it holds its own copy of the number and must be recompiled if a value here
 * changes.
 */
package com.fennovex.sybelia2015;

/**
 * Raw resource IDs use type 0x05, entries 0x00 to 0x48 in name order (73 files). For example,
 * sybelia = 0x7f050025 is entry 37.
 */
public final class R$raw {
	public static final int champ = 0x7f050000;
	/**
	 * The eighteen cubemap_ entries run 0x01 to 0x12. Each plain or _night entry is directly
	 * followed by its _etc1 twin.
	 */
	public static final int cubemap_back = 0x7f050001;
	public static final int cubemap_back_etc1 = 0x7f050002;
	public static final int cubemap_bottom = 0x7f050003;
	public static final int cubemap_bottom_etc1 = 0x7f050004;
	/**
	 * Only bottom, front and top have _night fields. back, left and right have only their plain
	 * and _etc1 forms.
	 */
	public static final int cubemap_bottom_night = 0x7f050005;
	public static final int cubemap_bottom_night_etc1 = 0x7f050006;
	public static final int cubemap_front = 0x7f050007;
	public static final int cubemap_front_etc1 = 0x7f050008;
	public static final int cubemap_front_night = 0x7f050009;
	public static final int cubemap_front_night_etc1 = 0x7f05000a;
	public static final int cubemap_left = 0x7f05000b;
	public static final int cubemap_left_etc1 = 0x7f05000c;
	public static final int cubemap_right = 0x7f05000d;
	public static final int cubemap_right_etc1 = 0x7f05000e;
	public static final int cubemap_top = 0x7f05000f;
	public static final int cubemap_top_etc1 = 0x7f050010;
	public static final int cubemap_top_night = 0x7f050011;
	public static final int cubemap_top_night_etc1 = 0x7f050012;
	/**
	 * estoril_circuit appears only in its _etc1 form, with no plain field.
	 */
	public static final int estoril_circuit_etc1 = 0x7f050013;
	/**
	 * The ten flag_ entries run 0x14 to 0x1d, followed by flags and flags_and_lights at 0x1e and
	 * 0x1f.
	 */
	public static final int flag_black = 0x7f050014;
	public static final int flag_black_oranfe_circle = 0x7f050015;
	public static final int flag_blue = 0x7f050016;
	public static final int flag_check = 0x7f050017;
	public static final int flag_green = 0x7f050018;
	public static final int flag_red = 0x7f050019;
	public static final int flag_white = 0x7f05001a;
	public static final int flag_white_red_cross = 0x7f05001b;
	public static final int flag_yellow = 0x7f05001c;
	public static final int flag_yellow_red_stripes = 0x7f05001d;
	public static final int flags = 0x7f05001e;
	public static final int flags_and_lights = 0x7f05001f;
	/**
	 * greenflag (0x20) is a separate entry from flag_green (0x18), just as greenlight (0x21) is
	 * separate from light_green (0x23).
	 */
	public static final int greenflag = 0x7f050020;
	public static final int greenlight = 0x7f050021;
	/**
	 * The three light_ names are consecutive, 0x22 to 0x24.
	 */
	public static final int light_blue = 0x7f050022;
	public static final int light_green = 0x7f050023;
	public static final int light_red = 0x7f050024;
	public static final int sybelia = 0x7f050025;
	/**
	 * new_news_html and news_html are distinct entries, 0x26 and 0x27.
	 */
	public static final int new_news_html = 0x7f050026;
	public static final int news_html = 0x7f050027;
	/**
	 * Singular and longer forms are separate resources: point and points, qual and qualifying, and
	 * race and races each take two consecutive entries, 0x28 to 0x2d.
	 */
	public static final int point = 0x7f050028;
	public static final int points = 0x7f050029;
	public static final int qual = 0x7f05002a;
	public static final int qualifying = 0x7f05002b;
	public static final int race = 0x7f05002c;
	public static final int races = 0x7f05002d;
	/**
	 * The rider_3d_ names span twenty entries, 0x2e to 0x41. Fourteen of them, 0x30 to 0x3d, add a
	 * suffix to rider_3d_ball.
	 */
	public static final int rider_3d = 0x7f05002e;
	public static final int rider_3d_ball = 0x7f05002f;
	public static final int rider_3d_ball_ab_motoracing = 0x7f050030;
	public static final int rider_3d_ball_aprilia_racing_team = 0x7f050031;
	public static final int rider_3d_ball_avintia_racing = 0x7f050032;
	public static final int rider_3d_ball_cwm_lcr_honda = 0x7f050033;
	public static final int rider_3d_ball_drive_m7_aspar = 0x7f050034;
	public static final int rider_3d_ball_ducati_team = 0x7f050035;
	public static final int rider_3d_ball_estrella_galicia = 0x7f050036;
	public static final int rider_3d_ball_forward_racing = 0x7f050037;
	public static final int rider_3d_ball_monster_yamaha = 0x7f050038;
	public static final int rider_3d_ball_movistar_yamaha = 0x7f050039;
	public static final int rider_3d_ball_octo_iodaracing = 0x7f05003a;
	public static final int rider_3d_ball_pramac_racing = 0x7f05003b;
	public static final int rider_3d_ball_repsol_honda = 0x7f05003c;
	public static final int rider_3d_ball_team_suzuki_sybelia = 0x7f05003d;
	/**
	 * The _first and _selected variants hold 0x3e to 0x41 and are separate from rider_3d and
	 * rider_3d_ball.
	 */
	public static final int rider_3d_first = 0x7f05003e;
	public static final int rider_3d_first_ball = 0x7f05003f;
	public static final int rider_3d_first_selected = 0x7f050040;
	public static final int rider_3d_selected = 0x7f050041;
	public static final int the_championship = 0x7f050042;
	/**
	 * The what_is_ names (0x43 to 0x45) and the whatis_ names (0x46 to 0x48) are separate entries,
	 * so what_is_moto2 and whatis_moto2 are different IDs.
	 */
	public static final int what_is_moto2 = 0x7f050043;
	public static final int what_is_moto3 = 0x7f050044;
	public static final int what_is_moto_gp = 0x7f050045;
	public static final int whatis_moto2 = 0x7f050046;
	public static final int whatis_moto3 = 0x7f050047;
	/**
	 * This is the highest raw entry, and the next unused one is 0x49.
	 */
	public static final int whatis_sybelia = 0x7f050048;
}
