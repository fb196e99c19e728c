/*
 * Maps each layout resource name to an int ID with type byte 0x03, giving 133 fields with entries
 * 0x00 to 0x84. Every entry is one above the previous field's, so a field's entry index is its
 * position in the listing counting from zero. For example, main is the 46th field and holds
 * 0x7f03002d, which is entry 45. Many names have near-twins, such as home and home_2014 or main
 * and main_landscape, and each twin is a separate ID. Choosing the wrong one selects a different
 * layout with no error.
 */
package com.fennovex.sybelia2015;

public final class R$layout {
	/**
	 * Entry 0 holds the lowest layout ID.
	 */
	public static final int activity_video_player = 0x7f030000;
	/**
	 * The three async_view_ layouts are consecutive, 0x01 to 0x03.
	 */
	public static final int async_view_connection_disabled = 0x7f030001;
	public static final int async_view_error = 0x7f030002;
	public static final int async_view_loading = 0x7f030003;
	/**
	 * The bike_ layouts hold 0x04 to 0x06, and the five circuit_info_ layouts follow at 0x07 to
	 * 0x0b.
	 */
	public static final int bike_image_page_item = 0x7f030004;
	public static final int bike_info_page_item = 0x7f030005;
	public static final int bike_info_team = 0x7f030006;
	public static final int circuit_info_data = 0x7f030007;
	public static final int circuit_info_record_table = 0x7f030008;
	public static final int circuit_info_records = 0x7f030009;
	public static final int circuit_info_track = 0x7f03000a;
	public static final int circuit_info_winners_row = 0x7f03000b;
	public static final int dummy_layout = 0x7f03000c;
	public static final int flag_pick_item = 0x7f03000d;
	public static final int flag_picker = 0x7f03000e;
	/**
	 * The grand prix family runs 0x0f to 0x16. grandprix_gp_selector, whose name has no underscore
	 * inside grandprix, still sits at 0x16 straight after grand_prix_view_pager.
	 */
	public static final int grand_prix = 0x7f03000f;
	public static final int grand_prix_media = 0x7f030010;
	/**
	 * The three _2014 media items hold 0x11 to 0x13 and are separate from the home_media _2014
	 * items at 0x22, 0x24 and 0x25.
	 */
	public static final int grand_prix_media_news_item_2014 = 0x7f030011;
	public static final int grand_prix_media_picture_item_2014 = 0x7f030012;
	public static final int grand_prix_media_video_item_2014 = 0x7f030013;
	public static final int grand_prix_selector_item = 0x7f030014;
	public static final int grand_prix_view_pager = 0x7f030015;
	public static final int grandprix_gp_selector = 0x7f030016;
	/**
	 * guide (0x17) and guide2014 (0x18) are distinct layouts, and the four guide_ item layouts
	 * follow at 0x19 to 0x1c.
	 */
	public static final int guide = 0x7f030017;
	public static final int guide2014 = 0x7f030018;
	public static final int guide_page_viewer_item = 0x7f030019;
	public static final int guide_spinner_item = 0x7f03001a;
	public static final int guide_team_grid_item = 0x7f03001b;
	public static final int guide_team_riders_item = 0x7f03001c;
	/**
	 * home (0x1d) and home_2014 (0x1e) are separate IDs. The home_ layouts continue up to
	 * home_world_standings_list_item at 0x29.
	 */
	public static final int home = 0x7f03001d;
	public static final int home_2014 = 0x7f03001e;
	public static final int home_grand_prix = 0x7f03001f;
	public static final int home_grand_prix_page = 0x7f030020;
	public static final int home_media = 0x7f030021;
	public static final int home_media_news_item_2014 = 0x7f030022;
	public static final int home_media_pager_item = 0x7f030023;
	public static final int home_media_picture_item_2014 = 0x7f030024;
	public static final int home_media_video_item_2014 = 0x7f030025;
	public static final int home_riders_and_teams = 0x7f030026;
	public static final int home_riders_and_teams_rider_entry = 0x7f030027;
	public static final int home_team_page = 0x7f030028;
	public static final int home_world_standings_list_item = 0x7f030029;
	public static final int inside_moto_gp = 0x7f03002a;
	public static final int like_dialog = 0x7f03002b;
	public static final int list_item_video_language = 0x7f03002c;
	/**
	 * main, main_landscape and main_menu are consecutive, 0x2d to 0x2f. Using main where
	 * main_landscape is meant gives the other layout.
	 */
	public static final int main = 0x7f03002d;
	public static final int main_landscape = 0x7f03002e;
	public static final int main_menu = 0x7f03002f;
	/**
	 * The twelve media layouts run 0x30 to 0x3b without gaps.
	 */
	public static final int media = 0x7f030030;
	public static final int media_event_selector = 0x7f030031;
	public static final int media_event_selector_item = 0x7f030032;
	public static final int media_gp_selector = 0x7f030033;
	public static final int media_item_margin = 0x7f030034;
	public static final int media_list_item = 0x7f030035;
	public static final int media_news = 0x7f030036;
	public static final int media_news_list_item = 0x7f030037;
	/**
	 * media_photo_thumb (0x38) and photo_thumb (0x41) are different layouts despite the shared
	 * suffix.
	 */
	public static final int media_photo_thumb = 0x7f030038;
	public static final int media_photos = 0x7f030039;
	public static final int media_video_list_item = 0x7f03003a;
	public static final int media_videos = 0x7f03003b;
	public static final int menu_event_item = 0x7f03003c;
	public static final int news_page_viewer_item = 0x7f03003d;
	public static final int news_viewer = 0x7f03003e;
	public static final int notification_media_controls = 0x7f03003f;
	public static final int photo_pager = 0x7f030040;
	public static final int photo_thumb = 0x7f030041;
	public static final int photo_viewer = 0x7f030042;
	/**
	 * The twelve remote_feedback_ layouts occupy 0x43 to 0x4e, five activity layouts followed by
	 * the fly and element layouts.
	 */
	public static final int remote_feedback_activity_edit = 0x7f030043;
	public static final int remote_feedback_activity_remote_feedback = 0x7f030044;
	public static final int remote_feedback_activity_send_feedback = 0x7f030045;
	public static final int remote_feedback_activity_text_editor = 0x7f030046;
	public static final int remote_feedback_default_fly = 0x7f030047;
	public static final int remote_feedback_element_attachment_note = 0x7f030048;
	public static final int remote_feedback_element_snapshot_note = 0x7f030049;
	public static final int remote_feedback_element_text_note = 0x7f03004a;
	public static final int remote_feedback_element_toolbar = 0x7f03004b;
	public static final int remote_feedback_element_voice_note = 0x7f03004c;
	public static final int remote_feedback_hidden_fly = 0x7f03004d;
	public static final int remote_feedback_panel_fly = 0x7f03004e;
	public static final int results_header = 0x7f03004f;
	/**
	 * The rider_ layouts run 0x50 to 0x57 and the three riders_and_teams layouts follow at 0x58 to
	 * 0x5a.
	 */
	public static final int rider_bar_togglebutton = 0x7f030050;
	public static final int rider_bike = 0x7f030051;
	public static final int rider_biography = 0x7f030052;
	public static final int rider_info = 0x7f030053;
	/**
	 * The two rider_info_box variants are 0x54 and 0x55, next to rider_info at 0x53.
	 * s2014_rider_info is a further separate ID at 0x5f.
	 */
	public static final int rider_info_box_moto2and3 = 0x7f030054;
	public static final int rider_info_box_sybelia = 0x7f030055;
	public static final int rider_profile = 0x7f030056;
	public static final int rider_summary = 0x7f030057;
	public static final int riders_and_teams = 0x7f030058;
	public static final int riders_and_teams_rider_item = 0x7f030059;
	public static final int riders_and_teams_rider_team_item = 0x7f03005a;
	/**
	 * The s2013_ prefix covers 0x5b to 0x5d and the s2014_ prefix covers 0x5e to 0x60. Each is
	 * distinct from the unprefixed layout of similar name.
	 */
	public static final int s2013_grand_prix_page = 0x7f03005b;
	public static final int s2013_grandprix_event_list_entry = 0x7f03005c;
	public static final int s2013_home_media = 0x7f03005d;
	public static final int s2014_grand_prix_page = 0x7f03005e;
	public static final int s2014_rider_info = 0x7f03005f;
	public static final int s2014_team_info = 0x7f030060;
	/**
	 * The three session_result layouts hold 0x61 to 0x63.
	 */
	public static final int session_result = 0x7f030061;
	public static final int session_result_row = 0x7f030062;
	public static final int session_result_selector = 0x7f030063;
	public static final int settings = 0x7f030064;
	public static final int splash = 0x7f030065;
	public static final int stats_normal_cell = 0x7f030066;
	public static final int stats_title_cell = 0x7f030067;
	public static final int store = 0x7f030068;
	public static final int store_entry = 0x7f030069;
	/**
	 * The eight team_ layouts run 0x6a to 0x71. team_info (0x6c) and s2014_team_info (0x60) are
	 * different IDs.
	 */
	public static final int team_bike_feature_entry = 0x7f03006a;
	public static final int team_bike_feature_label = 0x7f03006b;
	public static final int team_info = 0x7f03006c;
	public static final int team_info_team = 0x7f03006d;
	public static final int team_list = 0x7f03006e;
	public static final int team_rider_member_entry = 0x7f03006f;
	public static final int team_staff_department_title = 0x7f030070;
	public static final int team_staff_member_entry = 0x7f030071;
	/**
	 * The timelist family is twelve entries, 0x72 to 0x7d. Nine of them end in _landscape, and
	 * there is one portrait-named race layout and one portrait-named training layout.
	 */
	public static final int timelist = 0x7f030072;
	public static final int timelist_forced_page_landscape = 0x7f030073;
	public static final int timelist_race_new_page_landscape = 0x7f030074;
	public static final int timelist_race_page1_landscape = 0x7f030075;
	public static final int timelist_race_page2_landscape = 0x7f030076;
	public static final int timelist_race_page3_landscape = 0x7f030077;
	public static final int timelist_race_protrait = 0x7f030078;
	public static final int timelist_training_landscape = 0x7f030079;
	public static final int timelist_training_new_page_landscape = 0x7f03007a;
	public static final int timelist_training_page2_landscape = 0x7f03007b;
	public static final int timelist_training_page3_landscape = 0x7f03007c;
	public static final int timelist_training_protrait = 0x7f03007d;
	/**
	 * The seven world_standing layouts close the table at 0x7e to 0x84.
	 */
	public static final int world_standing = 0x7f03007e;
	public static final int world_standing_after_race = 0x7f03007f;
	public static final int world_standing_constructor_row = 0x7f030080;
	public static final int world_standing_rider_row = 0x7f030081;
	public static final int world_standing_rider_row_no_gp = 0x7f030082;
	public static final int world_standing_selector = 0x7f030083;
	/**
	 * This is the highest layout entry, 0x84 = 132. The next unused entry is 0x85.
	 */
	public static final int world_standing_team_row = 0x7f030084;
}
