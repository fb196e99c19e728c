/*
 * Maps each drawable name to a fixed int ID, one public static final int per name, so other code
 * can choose an image by constant instead of by file. The IDs form one unbroken run from
 * 0x7f020000 to 0x7f02036f that rises by one for each field in declaration order, so a value is
 * fixed by the field's position in the list, not by its name. No field reads another, and the
 * class holds no state and needs no call order. Each value is a compile-time constant, so Java
 * copies it into every class that uses it when that class is compiled, and changing a value here
 * means recompiling those users.
 */
package com.fennovex.sybelia2015;

/**
 * Contains drawable resources.
 */
public final class R$drawable {

    /**
     * First and lowest ID of the run. Any other field's offset is its value minus 0x7f020000; for
     * example action_stop at 0x7f020004 has offset 4. The _dark variant directly follows its light
     * partner, so action_pause_dark equals action_pause + 1.
     */
    public static final int action_pause = 0x7f020000;
    public static final int action_pause_dark = 0x7f020001;
    /**
     * Same layout as the pause pair above: play at 0x7f020002 and play_dark at 0x7f020003, so play
     * is pause + 2 and the dark variants keep that distance.
     */
    public static final int action_play = 0x7f020002;
    public static final int action_play_dark = 0x7f020003;
    /**
     * Stop has no _dark partner. Code that adds 1 to an action icon to get its dark twin gets
     * 0x7f020005 here, which is ame.
     */
    public static final int action_stop = 0x7f020004;
    /**
     * The three-letter names such as ame, ara and arg do not form a block of their own. They are
     * spread through the run from ame at 0x7f020005 to ven at 0x7f020364, between unrelated names,
     * so code that walks them all needs an explicit list of fields, not a range of IDs.
     */
    public static final int ame = 0x7f020005;
    public static final int ara = 0x7f020006;
    public static final int arg = 0x7f020007;
    /**
     * Down and up each come as a plain, _black and _white triple at 0x08 to 0x0a and 0x0b to 0x0d.
     * Each up field is its down partner + 3; arrow_up_white 0x7f02000d equals arrow_down_white
     * 0x7f02000a + 3.
     */
    public static final int arrow_down = 0x7f020008;
    public static final int arrow_down_black = 0x7f020009;
    public static final int arrow_down_white = 0x7f02000a;
    public static final int arrow_up = 0x7f02000b;
    public static final int arrow_up_black = 0x7f02000c;
    public static final int arrow_up_white = 0x7f02000d;
    public static final int aus = 0x7f02000e;
    public static final int aut = 0x7f02000f;
    /**
     * Three popup backgrounds sit at 0x10 to 0x12, followed by background_rider_number at 0x13,
     * which does not belong to the popup triple.
     */
    public static final int background_popup = 0x7f020010;
    public static final int background_popup_guide = 0x7f020011;
    public static final int background_popup_unused = 0x7f020012;
    public static final int background_rider_number = 0x7f020013;
    public static final int bel = 0x7f020014;
    /**
     * The landscape variant is the next ID, 0x7f020016 after 0x7f020015.
     */
    public static final int bottombar_background = 0x7f020015;
    public static final int bottombar_background_landscape = 0x7f020016;
    public static final int bra = 0x7f020017;
    public static final int cat = 0x7f020018;
    /**
     * Eight selection IDs run from 0x19 to 0x20 but are not grouped by orientation: the landscape
     * ones are 0x1a, 0x1b, 0x1c and 0x1f and the portrait ones 0x1d, 0x1e and 0x20, so pick each
     * one by name, not by offset.
     */
    public static final int cell_selection_fullscreen = 0x7f020019;
    public static final int cell_selection_landscape = 0x7f02001a;
    public static final int cell_selection_landscape_ipad = 0x7f02001b;
    public static final int cell_selection_page_2_landscape_ipad = 0x7f02001c;
    public static final int cell_selection_portrait = 0x7f02001d;
    public static final int cell_selection_portrait_ipad = 0x7f02001e;
    public static final int cell_selection_race_page_2_landscape = 0x7f02001f;
    public static final int cell_selection_training_portrait = 0x7f020020;
    public static final int championship_wins_icon = 0x7f020021;
    /**
     * Base, not_pressed and pressed come in that order at 0x22, 0x23 and 0x24. A second
     * close_popup field with a prefix, at 0x7f0202c4, is a different constant with a different
     * value.
     */
    public static final int close_popup = 0x7f020022;
    public static final int close_popup_not_pressed = 0x7f020023;
    public static final int close_popup_pressed = 0x7f020024;
    /**
     * Weather names are scattered across the run: cloudy 0x25, moon 0x108, moon_partly_cloudy
     * 0x109, partly_cloudy 0x193, rainy 0x1a8, storm 0x326 and sunny 0x327, so no offset leads
     * from one to another.
     */
    public static final int cloudy = 0x7f020025;
    public static final int col = 0x7f020026;
    public static final int combo_option_button = 0x7f020027;
    /**
     * A separate field from grandprix_comentary at 0x9c and from the prefixed comentary field at
     * 0x31a; the three share part of a name but have different values.
     */
    public static final int comentary_enabled = 0x7f020028;
    public static final int comments_background = 0x7f020029;
    public static final int comments_background_landscape = 0x7f02002a;
    public static final int complex_button_layer = 0x7f02002b;
    public static final int cze = 0x7f02002c;
    public static final int den = 0x7f02002d;
    /**
     * expand, expand_minun and expand_plusle take 0x2e, 0x2f and 0x30 in that order.
     */
    public static final int expand = 0x7f02002e;
    public static final int expand_minun = 0x7f02002f;
    public static final int expand_plusle = 0x7f020030;
    public static final int fin = 0x7f020031;
    /**
     * Six markers run from 0x32 to 0x37. Counting from finish_marker: first is +1, first_landscape
     * +2, first_portrait +3, landscape +4 and portrait +5, so the plain landscape field is not
     * first + 1.
     */
    public static final int finish_marker = 0x7f020032;
    public static final int finish_marker_first = 0x7f020033;
    public static final int finish_marker_first_landscape = 0x7f020034;
    public static final int finish_marker_first_portrait = 0x7f020035;
    public static final int finish_marker_landscape = 0x7f020036;
    public static final int finish_marker_portrait = 0x7f020037;
    /**
     * Four flag images at 0x38 to 0x3b; flags_and_lights_tablet closes the group at 0x3b.
     */
    public static final int flag_background_shadow = 0x7f020038;
    public static final int flag_pick_item_selected = 0x7f020039;
    public static final int flag_picker_background = 0x7f02003a;
    public static final int flags_and_lights_tablet = 0x7f02003b;
    public static final int fra = 0x7f02003c;
    /**
     * The full_screen_ names (0x3d to 0x40) and the fullscreen_ names (0x41 to 0x46) are two
     * separate runs that differ only by an underscore. Java resolves a field by its exact name, so
     * using the wrong spelling does not compile.
     */
    public static final int full_screen_finish_line = 0x7f02003d;
    public static final int full_screen_pit = 0x7f02003e;
    public static final int full_screen_tapa = 0x7f02003f;
    public static final int full_screen_tapa_lap = 0x7f020040;
    /**
     * Best, personal, rider, rider_first, rider_overtake and worst fill 0x41 to 0x46; rider_first
     * is rider + 1 and rider_overtake is rider + 2.
     */
    public static final int fullscreen_best = 0x7f020041;
    public static final int fullscreen_personal = 0x7f020042;
    public static final int fullscreen_rider = 0x7f020043;
    public static final int fullscreen_rider_first = 0x7f020044;
    public static final int fullscreen_rider_overtake = 0x7f020045;
    public static final int fullscreen_worst = 0x7f020046;
    public static final int gbr = 0x7f020047;
    public static final int ger = 0x7f020048;
    public static final int google_maps = 0x7f020049;
    public static final int google_maps_not_pressed = 0x7f02004a;
    public static final int google_maps_pressed = 0x7f02004b;
    /**
     * Numbered backgrounds come in adjacent pairs, where each _phone field is its partner + 1;
     * gp_12_gbr is 0x50 and gp_12_gbr_phone 0x51. Numbers 10 to 19 take 0x4c to 0x5f, before
     * number 1.
     */
    public static final int grand_prix_bg_gp_10_inp = 0x7f02004c;
    public static final int grand_prix_bg_gp_10_inp_phone = 0x7f02004d;
    public static final int grand_prix_bg_gp_11_cze = 0x7f02004e;
    public static final int grand_prix_bg_gp_11_cze_phone = 0x7f02004f;
    public static final int grand_prix_bg_gp_12_gbr = 0x7f020050;
    public static final int grand_prix_bg_gp_12_gbr_phone = 0x7f020051;
    public static final int grand_prix_bg_gp_13_rsm = 0x7f020052;
    public static final int grand_prix_bg_gp_13_rsm_phone = 0x7f020053;
    public static final int grand_prix_bg_gp_14_ara = 0x7f020054;
    public static final int grand_prix_bg_gp_14_ara_phone = 0x7f020055;
    public static final int grand_prix_bg_gp_15_bra = 0x7f020056;
    public static final int grand_prix_bg_gp_15_bra_phone = 0x7f020057;
    public static final int grand_prix_bg_gp_16_mal = 0x7f020058;
    public static final int grand_prix_bg_gp_16_mal_phone = 0x7f020059;
    public static final int grand_prix_bg_gp_17_jpn = 0x7f02005a;
    public static final int grand_prix_bg_gp_17_jpn_phone = 0x7f02005b;
    public static final int grand_prix_bg_gp_18_aus = 0x7f02005c;
    public static final int grand_prix_bg_gp_18_aus_phone = 0x7f02005d;
    public static final int grand_prix_bg_gp_19_val = 0x7f02005e;
    public static final int grand_prix_bg_gp_19_val_phone = 0x7f02005f;
    /**
     * Number 1 follows gp_19_val_phone directly at 0x60, so the ID of number n cannot be computed
     * from n: gp_2_ame is 0x62 while gp_10_inp is 0x4c, lower than gp_1_qat.
     */
    public static final int grand_prix_bg_gp_1_qat = 0x7f020060;
    public static final int grand_prix_bg_gp_1_qat_phone = 0x7f020061;
    public static final int grand_prix_bg_gp_2_ame = 0x7f020062;
    public static final int grand_prix_bg_gp_2_ame_phone = 0x7f020063;
    public static final int grand_prix_bg_gp_3_arg = 0x7f020064;
    public static final int grand_prix_bg_gp_3_arg_phone = 0x7f020065;
    public static final int grand_prix_bg_gp_4_spa = 0x7f020066;
    public static final int grand_prix_bg_gp_4_spa_phone = 0x7f020067;
    /**
     * Numbers 1 to 9 run from 0x60 to 0x71 at two IDs each, so within this part alone gp_n is 0x60
     * + 2 × (n − 1); n = 5 gives 0x68, which is gp_5_fra.
     */
    public static final int grand_prix_bg_gp_5_fra = 0x7f020068;
    public static final int grand_prix_bg_gp_5_fra_phone = 0x7f020069;
    public static final int grand_prix_bg_gp_6_ita = 0x7f02006a;
    public static final int grand_prix_bg_gp_6_ita_phone = 0x7f02006b;
    public static final int grand_prix_bg_gp_7_cat = 0x7f02006c;
    public static final int grand_prix_bg_gp_7_cat_phone = 0x7f02006d;
    public static final int grand_prix_bg_gp_8_ned = 0x7f02006e;
    public static final int grand_prix_bg_gp_8_ned_phone = 0x7f02006f;
    public static final int grand_prix_bg_gp_9_ger = 0x7f020070;
    public static final int grand_prix_bg_gp_9_ger_phone = 0x7f020071;
    /**
     * Unnumbered backgrounds follow as 19 pairs from 0x72 to 0x97. The distance from a numbered
     * field to the unnumbered one with the same letters varies: gp_2_ame 0x62 to gp_ame 0x72 is
     * 16, but gp_1_qat 0x60 to gp_qat 0x90 is 48.
     */
    public static final int grand_prix_bg_gp_ame = 0x7f020072;
    public static final int grand_prix_bg_gp_ame_phone = 0x7f020073;
    public static final int grand_prix_bg_gp_ara = 0x7f020074;
    public static final int grand_prix_bg_gp_ara_phone = 0x7f020075;
    public static final int grand_prix_bg_gp_arg = 0x7f020076;
    public static final int grand_prix_bg_gp_arg_phone = 0x7f020077;
    public static final int grand_prix_bg_gp_aus = 0x7f020078;
    public static final int grand_prix_bg_gp_aus_phone = 0x7f020079;
    public static final int grand_prix_bg_gp_bra = 0x7f02007a;
    public static final int grand_prix_bg_gp_bra_phone = 0x7f02007b;
    public static final int grand_prix_bg_gp_cat = 0x7f02007c;
    public static final int grand_prix_bg_gp_cat_phone = 0x7f02007d;
    public static final int grand_prix_bg_gp_cze = 0x7f02007e;
    public static final int grand_prix_bg_gp_cze_phone = 0x7f02007f;
    public static final int grand_prix_bg_gp_fra = 0x7f020080;
    public static final int grand_prix_bg_gp_fra_phone = 0x7f020081;
    public static final int grand_prix_bg_gp_gbr = 0x7f020082;
    public static final int grand_prix_bg_gp_gbr_phone = 0x7f020083;
    public static final int grand_prix_bg_gp_ger = 0x7f020084;
    public static final int grand_prix_bg_gp_ger_phone = 0x7f020085;
    public static final int grand_prix_bg_gp_inp = 0x7f020086;
    public static final int grand_prix_bg_gp_inp_phone = 0x7f020087;
    public static final int grand_prix_bg_gp_ita = 0x7f020088;
    public static final int grand_prix_bg_gp_ita_phone = 0x7f020089;
    public static final int grand_prix_bg_gp_jpn = 0x7f02008a;
    public static final int grand_prix_bg_gp_jpn_phone = 0x7f02008b;
    public static final int grand_prix_bg_gp_mal = 0x7f02008c;
    public static final int grand_prix_bg_gp_mal_phone = 0x7f02008d;
    public static final int grand_prix_bg_gp_ned = 0x7f02008e;
    public static final int grand_prix_bg_gp_ned_phone = 0x7f02008f;
    public static final int grand_prix_bg_gp_qat = 0x7f020090;
    public static final int grand_prix_bg_gp_qat_phone = 0x7f020091;
    public static final int grand_prix_bg_gp_rsm = 0x7f020092;
    public static final int grand_prix_bg_gp_rsm_phone = 0x7f020093;
    public static final int grand_prix_bg_gp_spa = 0x7f020094;
    public static final int grand_prix_bg_gp_spa_phone = 0x7f020095;
    public static final int grand_prix_bg_gp_val = 0x7f020096;
    public static final int grand_prix_bg_gp_val_phone = 0x7f020097;
    /**
     * Ambient image at 0x98, just before the commentary button images.
     */
    public static final int grandprix_ambient = 0x7f020098;
    /**
     * Available_not_pressed, available_pressed and disabled sit at 0x99 to 0x9b, and
     * grandprix_comentary follows at 0x9c.
     */
    public static final int grandprix_btn_comentary_available_not_pressed = 0x7f020099;
    public static final int grandprix_btn_comentary_available_pressed = 0x7f02009a;
    public static final int grandprix_btn_comentary_disabled = 0x7f02009b;
    public static final int grandprix_comentary = 0x7f02009c;
    /**
     * Base, selected and unselected at 0x9d, 0x9e and 0x9f; selected is base + 1 and unselected
     * base + 2.
     */
    public static final int grandprix_info_standard_btn = 0x7f02009d;
    public static final int grandprix_info_standard_btn_selected = 0x7f02009e;
    public static final int grandprix_info_standard_btn_unselected = 0x7f02009f;
    /**
     * Each about-button selector is a base, selected, unselected triple, and the triples follow
     * one another at steps of 3: selector_1 0xa0, selector_2 0xa3, selector_3 0xa6, so selector_k
     * is 0xa0 + 3 × (k − 1).
     */
    public static final int guide_about_btn_selector_1 = 0x7f0200a0;
    public static final int guide_about_btn_selector_1_selected = 0x7f0200a1;
    public static final int guide_about_btn_selector_1_unselected = 0x7f0200a2;
    public static final int guide_about_btn_selector_2 = 0x7f0200a3;
    public static final int guide_about_btn_selector_2_selected = 0x7f0200a4;
    public static final int guide_about_btn_selector_2_unselected = 0x7f0200a5;
    public static final int guide_about_btn_selector_3 = 0x7f0200a6;
    public static final int guide_about_btn_selector_3_selected = 0x7f0200a7;
    public static final int guide_about_btn_selector_3_unselected = 0x7f0200a8;
    /**
     * Lies just before the guide images, at 0xa9.
     */
    public static final int guide_bike_info_background = 0x7f0200a9;
    /**
     * guide_images_1 is at 0xaa, but _10 and _11 come next at 0xab and 0xac, so guide_images_1 + 1
     * gives guide_images_10, not guide_images_2.
     */
    public static final int guide_images_1 = 0x7f0200aa;
    public static final int guide_images_10 = 0x7f0200ab;
    public static final int guide_images_11 = 0x7f0200ac;
    /**
     * From 2 to 9 the images are contiguous again and guide_images_n equals 0x7f0200ab + n; n = 2
     * gives 0xad and n = 9 gives 0xb4.
     */
    public static final int guide_images_2 = 0x7f0200ad;
    public static final int guide_images_3 = 0x7f0200ae;
    public static final int guide_images_4 = 0x7f0200af;
    public static final int guide_images_5 = 0x7f0200b0;
    public static final int guide_images_6 = 0x7f0200b1;
    public static final int guide_images_7 = 0x7f0200b2;
    public static final int guide_images_8 = 0x7f0200b3;
    public static final int guide_images_9 = 0x7f0200b4;
    /**
     * guide_images_moto2, guide_images_moto3 and guide_images_sybelia follow guide_images_9
     * (0x7f0200b4), because letters sort after digits. Walking the IDs one past the last numbered
     * image lands on guide_images_moto2 (0x7f0200b5), not past the end of the group.
     */
    public static final int guide_images_moto2 = 0x7f0200b5;
    /**
     * moto3 is moto2 + 1 at 0xb6, and the three unnumbered images end at 0xb7.
     */
    public static final int guide_images_moto3 = 0x7f0200b6;
    public static final int guide_images_sybelia = 0x7f0200b7;
    /**
     * Video shadow 0xb8 and rider frame 0xb9 come before the four team shadows.
     */
    public static final int guide_rider_video_shadow = 0x7f0200b8;
    public static final int guide_team_rider_frame = 0x7f0200b9;
    /**
     * Each team shadow has a _t7 partner at + 1: bottom 0xba with 0xbb, top 0xbc with 0xbd, so top
     * is bottom + 2.
     */
    public static final int guide_team_shadow_bottom = 0x7f0200ba;
    public static final int guide_team_shadow_bottom_t7 = 0x7f0200bb;
    public static final int guide_team_shadow_top = 0x7f0200bc;
    public static final int guide_team_shadow_top_t7 = 0x7f0200bd;
    /**
     * Video button image at 0xbe, the last of the guide-related names before the handgrip fields.
     */
    public static final int guidevideobtn = 0x7f0200be;
    /**
     * Plain handgrip is 0xbf and handgrip1 to handgrip3 follow it, so handgripN is 0xbf + N;
     * handgrip2 is 0xc1.
     */
    public static final int handgrip = 0x7f0200bf;
    public static final int handgrip1 = 0x7f0200c0;
    public static final int handgrip2 = 0x7f0200c1;
    public static final int handgrip3 = 0x7f0200c2;
    /**
     * Landscape handgrips repeat that layout from 0xc3, so handgrip_landscapeN is 0xc3 + N;
     * handgrip_landscape2 is 0xc5.
     */
    public static final int handgrip_landscape = 0x7f0200c3;
    public static final int handgrip_landscape1 = 0x7f0200c4;
    public static final int handgrip_landscape2 = 0x7f0200c5;
    public static final int handgrip_landscape3 = 0x7f0200c6;
    /**
     * Only a plain no_grip (0xc7) and no_grip3 (0xc8) exist. Adding 3 to no_grip, as the numbered
     * groups allow, gives 0xca, which is ic_action_pause.
     */
    public static final int handgrip_landscape_no_grip = 0x7f0200c7;
    public static final int handgrip_landscape_no_grip3 = 0x7f0200c8;
    public static final int hun = 0x7f0200c9;
    /**
     * The ic_action_ fields are separate constants from the action_ fields at 0x00 to 0x04, with
     * different values. Pause and play each have dark and pressed variants at + 1 and + 2, so play
     * is pause + 3 (0xcd after 0xca).
     */
    public static final int ic_action_pause = 0x7f0200ca;
    public static final int ic_action_pause_dark = 0x7f0200cb;
    public static final int ic_action_pause_pressed = 0x7f0200cc;
    public static final int ic_action_play = 0x7f0200cd;
    public static final int ic_action_play_dark = 0x7f0200ce;
    public static final int ic_action_play_pressed = 0x7f0200cf;
    /**
     * Stop has only a pressed variant, so stop_pressed is stop + 1 (0xd1), where play_pressed is
     * play + 2.
     */
    public static final int ic_action_stop = 0x7f0200d0;
    public static final int ic_action_stop_pressed = 0x7f0200d1;
    /**
     * Launcher 0xd2 and ic_notif 0xd3. notif_icon at 0x11c is a different field with a different
     * value.
     */
    public static final int ic_launcher = 0x7f0200d2;
    public static final int ic_notif = 0x7f0200d3;
    public static final int ina = 0x7f0200d4;
    public static final int ind = 0x7f0200d5;
    public static final int inp = 0x7f0200d6;
    public static final int ita = 0x7f0200d7;
    public static final int jpn = 0x7f0200d8;
    public static final int left_menu_logo = 0x7f0200d9;
    public static final int list_header_background = 0x7f0200da;
    /**
     * Live status images black, finish, green, progressbar and red take 0xdb to 0xdf.
     */
    public static final int live_black = 0x7f0200db;
    public static final int live_finish = 0x7f0200dc;
    public static final int live_green = 0x7f0200dd;
    public static final int live_progressbar = 0x7f0200de;
    public static final int live_red = 0x7f0200df;
    /**
     * The session button at 0xe0 sits between the status images and the speaker group.
     */
    public static final int live_session_button = 0x7f0200e0;
    /**
     * The speaker group runs 0xe1 to 0xe5 as speaker, disabled, disabled_pressed, pressed and
     * togglebutton, so disabled_pressed is speaker + 2 and togglebutton speaker + 4.
     */
    public static final int live_speaker = 0x7f0200e1;
    public static final int live_speaker_disabled = 0x7f0200e2;
    public static final int live_speaker_disabled_pressed = 0x7f0200e3;
    public static final int live_speaker_pressed = 0x7f0200e4;
    public static final int live_speaker_togglebutton = 0x7f0200e5;
    public static final int logo_sybelia = 0x7f0200e6;
    public static final int magenta_gradient_background = 0x7f0200e7;
    /**
     * Left, middle and right tab bar buttons take 0xe8, 0xe9 and 0xea.
     */
    public static final int magenta_tab_bar_left_button = 0x7f0200e8;
    public static final int magenta_tab_bar_middle_button = 0x7f0200e9;
    public static final int magenta_tab_bar_right_button = 0x7f0200ea;
    public static final int main_right_arrow = 0x7f0200eb;
    public static final int mal = 0x7f0200ec;
    /**
     * News, photos and videos take 0xed to 0xef. The prefixed media tab bar fields at 0x2f8 to
     * 0x2fd are separate constants, each with a _selected partner at + 1.
     */
    public static final int media_tabbar_news = 0x7f0200ed;
    public static final int media_tabbar_photos = 0x7f0200ee;
    public static final int media_tabbar_videos = 0x7f0200ef;
    /**
     * Menu buttons come as highlighted, selected, unselected triples starting 3 apart: grandprix
     * 0xf0, guide 0xf3, home 0xf6. Within each triple selected is + 1 and unselected + 2;
     * menu_btn_media_unselected is 0xfc + 2 = 0xfe.
     */
    public static final int menu_btn_grandprix_highlighted = 0x7f0200f0;
    public static final int menu_btn_grandprix_selected = 0x7f0200f1;
    public static final int menu_btn_grandprix_unselected = 0x7f0200f2;
    public static final int menu_btn_guide_highlighted = 0x7f0200f3;
    public static final int menu_btn_guide_selected = 0x7f0200f4;
    public static final int menu_btn_guide_unselected = 0x7f0200f5;
    public static final int menu_btn_home_highlighted = 0x7f0200f6;
    public static final int menu_btn_home_selected = 0x7f0200f7;
    public static final int menu_btn_home_unselected = 0x7f0200f8;
    /**
     * The like triple has other suffixes (base, not_pressed, pressed), yet still fills three IDs,
     * so the media triple after it starts at 0xfc and the 3-step spacing holds through
     * worldstandings at 0x105.
     */
    public static final int menu_btn_like = 0x7f0200f9;
    public static final int menu_btn_like_not_pressed = 0x7f0200fa;
    public static final int menu_btn_like_pressed = 0x7f0200fb;
    public static final int menu_btn_media_highlighted = 0x7f0200fc;
    public static final int menu_btn_media_selected = 0x7f0200fd;
    public static final int menu_btn_media_unselected = 0x7f0200fe;
    public static final int menu_btn_ridersteams_highlighted = 0x7f0200ff;
    public static final int menu_btn_ridersteams_selected = 0x7f020100;
    public static final int menu_btn_ridersteams_unselected = 0x7f020101;
    public static final int menu_btn_test_highlighted = 0x7f020102;
    public static final int menu_btn_test_selected = 0x7f020103;
    public static final int menu_btn_test_unselected = 0x7f020104;
    public static final int menu_btn_worldstandings_highlighted = 0x7f020105;
    public static final int menu_btn_worldstandings_selected = 0x7f020106;
    public static final int menu_btn_worldstandings_unselected = 0x7f020107;
    /**
     * Moon and moon_partly_cloudy are adjacent at 0x108 and 0x109.
     */
    public static final int moon = 0x7f020108;
    public static final int moon_partly_cloudy = 0x7f020109;
    /**
     * Phone, tablet and tablet7 splash logos take 0x10a to 0x10c. Their place between
     * moon_partly_cloudy and navbar_nolive_landscape shows that a field's position does not always
     * follow the alphabet of its name, so never infer an ID from where a name would sort.
     */
    public static final int sybelia_splash_logo_phone = 0x7f02010a;
    public static final int sybelia_splash_logo_tablet = 0x7f02010b;
    public static final int sybelia_splash_logo_tablet7 = 0x7f02010c;
    /**
     * Four navbar images from 0x10d to 0x110: the landscape pair first, then the portrait pair,
     * each followed by its variant at + 1.
     */
    public static final int navbar_nolive_landscape = 0x7f02010d;
    public static final int navbar_nolive_landscape_ipad = 0x7f02010e;
    public static final int navbar_nolive_portrait = 0x7f02010f;
    public static final int navbar_nolive_portrait_ipad = 0x7f020110;
    /**
     * Plain, landscape and portrait markers take 0x111 to 0x113. out_marker repeats this layout at
     * 0x136 to 0x138, while pit_marker has only pit_marker_protrait at 0x199 and
     * nt_marker_landscape at 0x11e stands alone.
     */
    public static final int nc_marker = 0x7f020111;
    public static final int nc_marker_landscape = 0x7f020112;
    public static final int nc_marker_portrait = 0x7f020113;
    public static final int ned = 0x7f020114;
    /**
     * Six cells from 0x115 to 0x11a; each _lapinfo field is its partner + 1, so race_lapinfo is
     * 0x118 and training_lapinfo 0x11a.
     */
    public static final int new_page_cell_first_race_landscape = 0x7f020115;
    public static final int new_page_cell_first_training_landscape = 0x7f020116;
    public static final int new_page_cell_race_landscape = 0x7f020117;
    public static final int new_page_cell_race_landscape_lapinfo = 0x7f020118;
    public static final int new_page_cell_training_landscape = 0x7f020119;
    public static final int new_page_cell_training_landscape_lapinfo = 0x7f02011a;
    public static final int nor = 0x7f02011b;
    public static final int notif_icon = 0x7f02011c;
    public static final int notification_image_background = 0x7f02011d;
    public static final int nt_marker_landscape = 0x7f02011e;
    public static final int nze = 0x7f02011f;
    /**
     * The phone tag and its no_text variant come before the home tag pair: 0x120, 0x121, 0x122,
     * 0x123, with the media tag last at 0x124.
     */
    public static final int official_test_home_phone_tag = 0x7f020120;
    public static final int official_test_home_phone_tag_no_text = 0x7f020121;
    public static final int official_test_home_tag = 0x7f020122;
    public static final int official_test_home_tag_no_text = 0x7f020123;
    public static final int official_test_media_tag = 0x7f020124;
    /**
     * Base, not_pressed and pressed at 0x125 to 0x127.
     */
    public static final int on_board = 0x7f020125;
    public static final int on_board_not_pressed = 0x7f020126;
    public static final int on_board_pressed = 0x7f020127;
    /**
     * on_demand_ (0x128, 0x129) and ondemand_ (0x12a onwards) are spelled differently and are
     * separate constants.
     */
    public static final int on_demand_togglebutton = 0x7f020128;
    public static final int on_demand_togglebutton_landscape = 0x7f020129;
    public static final int ondemand_button = 0x7f02012a;
    /**
     * Popup button and pressed variant at 0x12b and 0x12c, then moto2, moto3 and the next popup
     * image at 0x12d to 0x12f, with the progress image last at 0x130.
     */
    public static final int ondemand_popup_button = 0x7f02012b;
    public static final int ondemand_popup_button_pressed = 0x7f02012c;
    public static final int ondemand_popup_moto2 = 0x7f02012d;
    public static final int ondemand_popup_moto3 = 0x7f02012e;
    public static final int ondemand_popup_sybelia = 0x7f02012f;
    public static final int ondemand_popup_progress = 0x7f020130;
    /**
     * Language selection image at 0x131; play_language_selection at 0x19f is a separate field.
     */
    public static final int option_language_selection = 0x7f020131;
    /**
     * Orange arrows run left_disabled, left_enabled, right_disabled, right_enabled from 0x132, so
     * enabled is disabled + 1 and right is left + 2.
     */
    public static final int orange_arrow_left_disabled = 0x7f020132;
    public static final int orange_arrow_left_enabled = 0x7f020133;
    public static final int orange_arrow_right_disabled = 0x7f020134;
    public static final int orange_arrow_right_enabled = 0x7f020135;
    public static final int out_marker = 0x7f020136;
    public static final int out_marker_landscape = 0x7f020137;
    public static final int out_marker_portrait = 0x7f020138;
    /**
     * The page_11 to page_14 blocks each hold ten IDs in the same order, starting at 0x139, 0x143,
     * 0x14d and 0x157. The same slot in page_k is 10 × (k − 11) after page_11;
     * page_13_cell_race_landscape is 0x13f + 20 = 0x153.
     */
    public static final int page_11_cell_first_highlight_race_landscape = 0x7f020139;
    public static final int page_11_cell_first_highlight_race_landscape_ipad = 0x7f02013a;
    public static final int page_11_cell_first_race_landscape = 0x7f02013b;
    public static final int page_11_cell_first_race_landscape_ipad = 0x7f02013c;
    public static final int page_11_cell_highlight_race_landscape = 0x7f02013d;
    public static final int page_11_cell_highlight_race_landscape_ipad = 0x7f02013e;
    public static final int page_11_cell_race_landscape = 0x7f02013f;
    /**
     * The seventh slot of page_11 is named page_11_cell_racea_landscape_ipad (0x140). It holds the
     * same position as page_12_cell_race_landscape_ipad (0x14a), so code must use each exact name.
     */
    public static final int page_11_cell_racea_landscape_ipad = 0x7f020140;
    public static final int page_11_table_header_race_landscape = 0x7f020141;
    public static final int page_11_table_header_race_landscape_ipad = 0x7f020142;
    public static final int page_12_cell_first_highlight_race_landscape = 0x7f020143;
    public static final int page_12_cell_first_highlight_race_landscape_ipad = 0x7f020144;
    public static final int page_12_cell_first_race_landscape = 0x7f020145;
    public static final int page_12_cell_first_race_landscape_ipad = 0x7f020146;
    public static final int page_12_cell_highlight_race_landscape = 0x7f020147;
    public static final int page_12_cell_highlight_race_landscape_ipad = 0x7f020148;
    public static final int page_12_cell_race_landscape = 0x7f020149;
    public static final int page_12_cell_race_landscape_ipad = 0x7f02014a;
    public static final int page_12_table_header_race_landscape = 0x7f02014b;
    public static final int page_12_table_header_race_landscape_ipad = 0x7f02014c;
    public static final int page_13_cell_first_highlight_race_landscape = 0x7f02014d;
    public static final int page_13_cell_first_highlight_race_landscape_ipad = 0x7f02014e;
    public static final int page_13_cell_first_race_landscape = 0x7f02014f;
    public static final int page_13_cell_first_race_landscape_ipad = 0x7f020150;
    public static final int page_13_cell_highlight_race_landscape = 0x7f020151;
    public static final int page_13_cell_highlight_race_landscape_ipad = 0x7f020152;
    public static final int page_13_cell_race_landscape = 0x7f020153;
    public static final int page_13_cell_race_landscape_ipad = 0x7f020154;
    public static final int page_13_table_header_race_landscape = 0x7f020155;
    public static final int page_13_table_header_race_landscape_ipad = 0x7f020156;
    public static final int page_14_cell_first_highlight_race_landscape = 0x7f020157;
    public static final int page_14_cell_first_highlight_race_landscape_ipad = 0x7f020158;
    public static final int page_14_cell_first_race_landscape = 0x7f020159;
    public static final int page_14_cell_first_race_landscape_ipad = 0x7f02015a;
    public static final int page_14_cell_highlight_race_landscape = 0x7f02015b;
    public static final int page_14_cell_highlight_race_landscape_ipad = 0x7f02015c;
    public static final int page_14_cell_race_landscape = 0x7f02015d;
    public static final int page_14_cell_race_landscape_ipad = 0x7f02015e;
    public static final int page_14_table_header_race_landscape = 0x7f02015f;
    public static final int page_14_table_header_race_landscape_ipad = 0x7f020160;
    /**
     * The page_1 group starts after page_14 at 0x161, not before page_11, and holds 30 IDs up to
     * 0x17e. Base fields and variants mostly alternate, but not at a fixed spacing across the
     * whole group.
     */
    public static final int page_1_best_race_portrait = 0x7f020161;
    public static final int page_1_best_race_portrait_ipad = 0x7f020162;
    public static final int page_1_cell_cover_finish_line_training_portrait = 0x7f020163;
    public static final int page_1_cell_cover_finish_line_training_portrait_ipad = 0x7f020164;
    public static final int page_1_cell_cover_training_portrait = 0x7f020165;
    public static final int page_1_cell_cover_tranings_portrait_ipad = 0x7f020166;
    public static final int page_1_cell_first_race_portrait = 0x7f020167;
    public static final int page_1_cell_first_race_portrait_ipad = 0x7f020168;
    public static final int page_1_cell_first_training_landscape = 0x7f020169;
    public static final int page_1_cell_first_training_landscape_ipad = 0x7f02016a;
    public static final int page_1_cell_first_training_portrait = 0x7f02016b;
    public static final int page_1_cell_first_training_portrait_ipad = 0x7f02016c;
    /**
     * This landscape cell has no variant, so the pairing shifts here: 0x16d landscape, 0x16e
     * portrait, 0x16f portrait variant, then the training landscape at 0x170.
     */
    public static final int page_1_cell_race_landscape = 0x7f02016d;
    public static final int page_1_cell_race_portrait = 0x7f02016e;
    public static final int page_1_cell_race_portrait_ipad = 0x7f02016f;
    public static final int page_1_cell_training_landscape = 0x7f020170;
    public static final int page_1_cell_training_landscape_ipad = 0x7f020171;
    public static final int page_1_cell_training_portrait = 0x7f020172;
    public static final int page_1_cell_training_portrait_ipad = 0x7f020173;
    public static final int page_1_int_best_training_portrait = 0x7f020174;
    public static final int page_1_int_best_training_portrait_ipad = 0x7f020175;
    public static final int page_1_int_personal_training_portrait = 0x7f020176;
    public static final int page_1_int_personal_training_portrait_ipad = 0x7f020177;
    public static final int page_1_int_worst_training_portrait = 0x7f020178;
    public static final int page_1_int_worst_training_portrait_ipad = 0x7f020179;
    public static final int page_1_personal_race_portrait = 0x7f02017a;
    public static final int page_1_personal_race_portrait_ipad = 0x7f02017b;
    /**
     * A lone landscape header at 0x17c sits between the personal race pair and the last two page_1
     * fields.
     */
    public static final int page_1_table_header_race_landscape = 0x7f02017c;
    /**
     * The last two page_1 fields are page_1_worse_race_portrait (0x17d) and
     * page_1_worst_race_portrait_ipad (0x17e), names as they stand.
     */
    public static final int page_1_worse_race_portrait = 0x7f02017d;
    public static final int page_1_worst_race_portrait_ipad = 0x7f02017e;
    /**
     * page_2 holds eight IDs from 0x17f to 0x186 in base, variant pairs, so each variant is its
     * base + 1.
     */
    public static final int page_2_cell_first_race_landscape = 0x7f02017f;
    public static final int page_2_cell_first_race_landscape_ipad = 0x7f020180;
    public static final int page_2_cell_first_training_landscape = 0x7f020181;
    public static final int page_2_cell_first_training_landscape_ipad = 0x7f020182;
    public static final int page_2_cell_race_landscape = 0x7f020183;
    public static final int page_2_cell_race_landscape_ipad = 0x7f020184;
    public static final int page_2_cell_training_landscape = 0x7f020185;
    public static final int page_2_cell_training_landscape_ipad = 0x7f020186;
    /**
     * page_3 follows at 0x187. Its first four are base, variant pairs, like page_2.
     */
    public static final int page_3_cell_first_race_landscape = 0x7f020187;
    public static final int page_3_cell_first_race_landscape_ipad = 0x7f020188;
    public static final int page_3_cell_race_landscape = 0x7f020189;
    public static final int page_3_cell_race_landscape_ipad = 0x7f02018a;
    /**
     * In the _int_ pairs the first field is a landscape image and the next, at + 1, is a portrait
     * variant: best 0x18b and 0x18c, personal 0x18d and 0x18e, worst 0x18f and 0x190.
     */
    public static final int page_3_int_best_race_landscape = 0x7f02018b;
    public static final int page_3_int_best_race_portrait_ipad = 0x7f02018c;
    public static final int page_3_int_personal_race_landscape = 0x7f02018d;
    public static final int page_3_int_personal_race_portrait_ipad = 0x7f02018e;
    public static final int page_3_int_worst_race_landscape = 0x7f02018f;
    public static final int page_3_int_worst_race_portrait_ipad = 0x7f020190;
    /**
     * Two test cells at 0x191 and 0x192 close the page groups.
     */
    public static final int page_test_cell_first_landscape = 0x7f020191;
    public static final int page_test_cell_landscape = 0x7f020192;
    public static final int partly_cloudy = 0x7f020193;
    /**
     * Pause runs base, landscape, landscape_pressed, pressed from 0x194. Play repeats the layout
     * from 0x19a, so each play field is its pause partner + 6; play_button_pressed 0x19d equals
     * 0x197 + 6.
     */
    public static final int pause_button = 0x7f020194;
    public static final int pause_button_landscape = 0x7f020195;
    public static final int pause_button_landscape_pressed = 0x7f020196;
    public static final int pause_button_pressed = 0x7f020197;
    public static final int pit_marker = 0x7f020198;
    public static final int pit_marker_protrait = 0x7f020199;
    public static final int play_button = 0x7f02019a;
    public static final int play_button_landscape = 0x7f02019b;
    public static final int play_button_landscape_pressed = 0x7f02019c;
    public static final int play_button_pressed = 0x7f02019d;
    /**
     * The play icon at 0x19e is not part of the play_button group.
     */
    public static final int play_icon = 0x7f02019e;
    public static final int play_language_selection = 0x7f02019f;
    /**
     * Plus icon 0x1a0 and its moto2 variant 0x1a1.
     */
    public static final int plus_icon = 0x7f0201a0;
    public static final int plus_icon_moto2 = 0x7f0201a1;
    /**
     * points_tablet 0x1a2, qual_tablet 0x1a6 and race_tablet 0x1a7 are not contiguous; pol, por
     * and qat lie between the first two.
     */
    public static final int points_tablet = 0x7f0201a2;
    public static final int pol = 0x7f0201a3;
    public static final int por = 0x7f0201a4;
    public static final int qat = 0x7f0201a5;
    public static final int qual_tablet = 0x7f0201a6;
    public static final int race_tablet = 0x7f0201a7;
    public static final int rainy = 0x7f0201a8;
    public static final int reminder_background = 0x7f0201a9;
    /**
     * The remote_feedback_ fields make up the largest single run, 174 IDs from 0x1aa to 0x257. The
     * five add_ buttons fill its first IDs, 0x1aa to 0x1ae.
     */
    public static final int remote_feedback_add_attachment_note_button = 0x7f0201aa;
    public static final int remote_feedback_add_plus_button = 0x7f0201ab;
    public static final int remote_feedback_add_snapshot_note_button = 0x7f0201ac;
    public static final int remote_feedback_add_text_note_button = 0x7f0201ad;
    public static final int remote_feedback_add_voice_note_button = 0x7f0201ae;
    /**
     * Arrow runs base, default, pressed, toolbar_button at 0x1af to 0x1b2. pencil at 0x22e to
     * 0x231 uses the same four-step layout.
     */
    public static final int remote_feedback_arrow = 0x7f0201af;
    public static final int remote_feedback_arrow_default = 0x7f0201b0;
    public static final int remote_feedback_arrow_pressed = 0x7f0201b1;
    public static final int remote_feedback_arrow_toolbar_button = 0x7f0201b2;
    /**
     * Four attach icons at 0x1b3 to 0x1b6, with the orange_icon_new variant last.
     */
    public static final int remote_feedback_attach_dark_orange_icon = 0x7f0201b3;
    public static final int remote_feedback_attach_grey_icon = 0x7f0201b4;
    public static final int remote_feedback_attach_orange_icon = 0x7f0201b5;
    public static final int remote_feedback_attach_orange_icon_new = 0x7f0201b6;
    /**
     * Backward runs button, not_pressed_button, not_pressed_button_new, pressed_button,
     * pressed_button_new from 0x1b7. forward (0x1fd), pause (0x229), play (0x232) and rec (0x23b)
     * use the same order, so pressed_button is always base + 3;
     * remote_feedback_play_pressed_button is 0x232 + 3 = 0x235.
     */
    public static final int remote_feedback_backward_button = 0x7f0201b7;
    public static final int remote_feedback_backward_not_pressed_button = 0x7f0201b8;
    public static final int remote_feedback_backward_not_pressed_button_new = 0x7f0201b9;
    public static final int remote_feedback_backward_pressed_button = 0x7f0201ba;
    public static final int remote_feedback_backward_pressed_button_new = 0x7f0201bb;
    public static final int remote_feedback_blit_software = 0x7f0201bc;
    /**
     * Delete is a base, not_pressed, pressed triple at 0x1bd to 0x1bf, with the suffix after
     * button.
     */
    public static final int remote_feedback_delete_button = 0x7f0201bd;
    public static final int remote_feedback_delete_button_not_pressed = 0x7f0201be;
    public static final int remote_feedback_delete_button_pressed = 0x7f0201bf;
    /**
     * Arrow, circle, pincel and square drawing tools each take five IDs: base, button,
     * not_pressed, pressed, selected. So selected is base + 4; circle_selected is 0x1c5 + 4 =
     * 0x1c9.
     */
    public static final int remote_feedback_drawing_tool_arrow = 0x7f0201c0;
    public static final int remote_feedback_drawing_tool_arrow_button = 0x7f0201c1;
    public static final int remote_feedback_drawing_tool_arrow_not_pressed = 0x7f0201c2;
    public static final int remote_feedback_drawing_tool_arrow_pressed = 0x7f0201c3;
    public static final int remote_feedback_drawing_tool_arrow_selected = 0x7f0201c4;
    public static final int remote_feedback_drawing_tool_circle = 0x7f0201c5;
    public static final int remote_feedback_drawing_tool_circle_button = 0x7f0201c6;
    public static final int remote_feedback_drawing_tool_circle_not_pressed = 0x7f0201c7;
    public static final int remote_feedback_drawing_tool_circle_pressed = 0x7f0201c8;
    public static final int remote_feedback_drawing_tool_circle_selected = 0x7f0201c9;
    /**
     * Hand has only three IDs (0x1ca to 0x1cc), without button or selected. Adding 4 to it gives
     * 0x1ce, which is pincel_button.
     */
    public static final int remote_feedback_drawing_tool_hand = 0x7f0201ca;
    public static final int remote_feedback_drawing_tool_hand_not_pressed = 0x7f0201cb;
    public static final int remote_feedback_drawing_tool_hand_pressed = 0x7f0201cc;
    public static final int remote_feedback_drawing_tool_pincel = 0x7f0201cd;
    public static final int remote_feedback_drawing_tool_pincel_button = 0x7f0201ce;
    public static final int remote_feedback_drawing_tool_pincel_not_pressed = 0x7f0201cf;
    public static final int remote_feedback_drawing_tool_pincel_pressed = 0x7f0201d0;
    public static final int remote_feedback_drawing_tool_pincel_selected = 0x7f0201d1;
    /**
     * Redo button, not_pressed and pressed at 0x1d2 to 0x1d4; undo repeats this at 0x1e7 to 0x1e9.
     * remote_feedback_redo at 0x245 and remote_feedback_undo at 0x255 are separate fields.
     */
    public static final int remote_feedback_drawing_tool_redo_button = 0x7f0201d2;
    public static final int remote_feedback_drawing_tool_redo_not_pressed = 0x7f0201d3;
    public static final int remote_feedback_drawing_tool_redo_pressed = 0x7f0201d4;
    /**
     * Sizes 11, 13, 15 and 17 come first at 0x1d5 to 0x1d8, then 5, 7 and 9 at 0x1d9 to 0x1db.
     * Size_5, the smallest number, has the fifth ID, so ID order does not follow size order.
     */
    public static final int remote_feedback_drawing_tool_size_11 = 0x7f0201d5;
    public static final int remote_feedback_drawing_tool_size_13 = 0x7f0201d6;
    public static final int remote_feedback_drawing_tool_size_15 = 0x7f0201d7;
    public static final int remote_feedback_drawing_tool_size_17 = 0x7f0201d8;
    public static final int remote_feedback_drawing_tool_size_5 = 0x7f0201d9;
    public static final int remote_feedback_drawing_tool_size_7 = 0x7f0201da;
    public static final int remote_feedback_drawing_tool_size_9 = 0x7f0201db;
    /**
     * Size button, not_pressed and pressed follow the sizes at 0x1dc to 0x1de.
     */
    public static final int remote_feedback_drawing_tool_size_button = 0x7f0201dc;
    public static final int remote_feedback_drawing_tool_size_not_pressed = 0x7f0201dd;
    public static final int remote_feedback_drawing_tool_size_pressed = 0x7f0201de;
    public static final int remote_feedback_drawing_tool_square = 0x7f0201df;
    public static final int remote_feedback_drawing_tool_square_button = 0x7f0201e0;
    public static final int remote_feedback_drawing_tool_square_not_pressed = 0x7f0201e1;
    public static final int remote_feedback_drawing_tool_square_pressed = 0x7f0201e2;
    public static final int remote_feedback_drawing_tool_square_selected = 0x7f0201e3;
    /**
     * Text has button, not_pressed and pressed only, at 0x1e4 to 0x1e6.
     */
    public static final int remote_feedback_drawing_tool_text_button = 0x7f0201e4;
    public static final int remote_feedback_drawing_tool_text_not_pressed = 0x7f0201e5;
    public static final int remote_feedback_drawing_tool_text_pressed = 0x7f0201e6;
    public static final int remote_feedback_drawing_tool_undo_button = 0x7f0201e7;
    public static final int remote_feedback_drawing_tool_undo_not_pressed = 0x7f0201e8;
    public static final int remote_feedback_drawing_tool_undo_pressed = 0x7f0201e9;
    /**
     * The edit groups are triples at 0x1ea, 0x1ed and 0x1f0. edit_report drops _button from its
     * not_pressed and pressed names, while edit_title at 0x1f3 puts _button after them; use each
     * exact name.
     */
    public static final int remote_feedback_edit_button = 0x7f0201ea;
    public static final int remote_feedback_edit_button_not_pressed = 0x7f0201eb;
    public static final int remote_feedback_edit_button_pressed = 0x7f0201ec;
    public static final int remote_feedback_edit_image_button = 0x7f0201ed;
    public static final int remote_feedback_edit_image_button_not_pressed = 0x7f0201ee;
    public static final int remote_feedback_edit_image_button_pressed = 0x7f0201ef;
    public static final int remote_feedback_edit_report_button = 0x7f0201f0;
    public static final int remote_feedback_edit_report_not_pressed = 0x7f0201f1;
    public static final int remote_feedback_edit_report_pressed = 0x7f0201f2;
    public static final int remote_feedback_edit_title_button = 0x7f0201f3;
    public static final int remote_feedback_edit_title_not_pressed_button = 0x7f0201f4;
    public static final int remote_feedback_edit_title_pressed_button = 0x7f0201f5;
    /**
     * Element backgrounds: plain 0x1f6, new 0x1f7, new_big 0x1f8.
     */
    public static final int remote_feedback_element_background = 0x7f0201f6;
    public static final int remote_feedback_element_background_new = 0x7f0201f7;
    public static final int remote_feedback_element_background_new_big = 0x7f0201f8;
    /**
     * Fly background 0x1f9 and a button triple 0x1fa to 0x1fc. The new_fly pair at 0x213 and 0x214
     * is separate and has no base button field.
     */
    public static final int remote_feedback_fly_background = 0x7f0201f9;
    public static final int remote_feedback_fly_button = 0x7f0201fa;
    public static final int remote_feedback_fly_not_pressed_button = 0x7f0201fb;
    public static final int remote_feedback_fly_pressed_button = 0x7f0201fc;
    public static final int remote_feedback_forward_button = 0x7f0201fd;
    public static final int remote_feedback_forward_not_pressed_button = 0x7f0201fe;
    public static final int remote_feedback_forward_not_pressed_button_new = 0x7f0201ff;
    public static final int remote_feedback_forward_pressed_button = 0x7f020200;
    public static final int remote_feedback_forward_pressed_button_new = 0x7f020201;
    /**
     * The grip at 0x203 and new_grip at 0x215 are distinct fields.
     */
    public static final int remote_feedback_grey_text_button = 0x7f020202;
    public static final int remote_feedback_grip = 0x7f020203;
    public static final int remote_feedback_image_button_layer = 0x7f020204;
    /**
     * Five image icons at 0x205 to 0x209, then the menu button and its icons from 0x20a.
     */
    public static final int remote_feedback_image_dark_orange_icon = 0x7f020205;
    public static final int remote_feedback_image_editor_toolbar_background = 0x7f020206;
    public static final int remote_feedback_image_grey_icon = 0x7f020207;
    public static final int remote_feedback_image_orange_icon = 0x7f020208;
    public static final int remote_feedback_image_orange_icon_new = 0x7f020209;
    /**
     * Menu button 0x20a, grey icon 0x20b, its new not_pressed and pressed at 0x20c and 0x20d,
     * orange new icon 0x20e.
     */
    public static final int remote_feedback_menu_button = 0x7f02020a;
    public static final int remote_feedback_menu_grey_icon = 0x7f02020b;
    public static final int remote_feedback_menu_grey_icon_new_not_pressed = 0x7f02020c;
    public static final int remote_feedback_menu_grey_icon_new_pressed = 0x7f02020d;
    public static final int remote_feedback_menu_orange_icon_new = 0x7f02020e;
    /**
     * Four mic icons at 0x20f to 0x212; the grey icon and its new variant are adjacent at 0x210
     * and 0x211.
     */
    public static final int remote_feedback_mic_dark_orange_icon = 0x7f02020f;
    public static final int remote_feedback_mic_grey_icon = 0x7f020210;
    public static final int remote_feedback_mic_grey_icon_new = 0x7f020211;
    public static final int remote_feedback_mic_orange_icon = 0x7f020212;
    public static final int remote_feedback_new_fly_not_pressed_button = 0x7f020213;
    public static final int remote_feedback_new_fly_pressed_button = 0x7f020214;
    public static final int remote_feedback_new_grip = 0x7f020215;
    /**
     * Report, screenshot and video each take four IDs in the order button, not_pressed, panel,
     * pressed, so the panel lies between the two states and pressed is button + 3;
     * new_video_pressed is 0x21e + 3 = 0x221.
     */
    public static final int remote_feedback_new_report_button = 0x7f020216;
    public static final int remote_feedback_new_report_not_pressed = 0x7f020217;
    public static final int remote_feedback_new_report_panel = 0x7f020218;
    public static final int remote_feedback_new_report_pressed = 0x7f020219;
    public static final int remote_feedback_new_screenshot_button = 0x7f02021a;
    public static final int remote_feedback_new_screenshot_not_pressed = 0x7f02021b;
    public static final int remote_feedback_new_screenshot_panel = 0x7f02021c;
    public static final int remote_feedback_new_screenshot_pressed = 0x7f02021d;
    public static final int remote_feedback_new_video_button = 0x7f02021e;
    public static final int remote_feedback_new_video_not_pressed = 0x7f02021f;
    public static final int remote_feedback_new_video_panel = 0x7f020220;
    public static final int remote_feedback_new_video_pressed = 0x7f020221;
    /**
     * Note button triple at 0x222 to 0x224.
     */
    public static final int remote_feedback_note_button = 0x7f020222;
    public static final int remote_feedback_note_button_not_pressed = 0x7f020223;
    public static final int remote_feedback_note_button_pressed = 0x7f020224;
    /**
     * Panel background 0x225, then a panel button triple 0x226 to 0x228.
     */
    public static final int remote_feedback_panel_background = 0x7f020225;
    public static final int remote_feedback_panel_button = 0x7f020226;
    public static final int remote_feedback_panel_not_pressed_button = 0x7f020227;
    public static final int remote_feedback_panel_pressed_button = 0x7f020228;
    public static final int remote_feedback_pause_button = 0x7f020229;
    public static final int remote_feedback_pause_not_pressed_button = 0x7f02022a;
    public static final int remote_feedback_pause_not_pressed_button_new = 0x7f02022b;
    public static final int remote_feedback_pause_pressed_button = 0x7f02022c;
    public static final int remote_feedback_pause_pressed_button_new = 0x7f02022d;
    public static final int remote_feedback_pencil = 0x7f02022e;
    public static final int remote_feedback_pencil_default = 0x7f02022f;
    public static final int remote_feedback_pencil_pressed = 0x7f020230;
    public static final int remote_feedback_pencil_toolbar_button = 0x7f020231;
    public static final int remote_feedback_play_button = 0x7f020232;
    public static final int remote_feedback_play_not_pressed_button = 0x7f020233;
    public static final int remote_feedback_play_not_pressed_button_new = 0x7f020234;
    public static final int remote_feedback_play_pressed_button = 0x7f020235;
    public static final int remote_feedback_play_pressed_button_new = 0x7f020236;
    public static final int remote_feedback_plus_dark_orange_icon = 0x7f020237;
    public static final int remote_feedback_plus_grey_icon = 0x7f020238;
    public static final int remote_feedback_plus_orange_icon = 0x7f020239;
    /**
     * The preview shadow 0x23a sits between the plus icons and the rec group.
     */
    public static final int remote_feedback_preview_shadow = 0x7f02023a;
    public static final int remote_feedback_rec_button = 0x7f02023b;
    public static final int remote_feedback_rec_not_pressed_button = 0x7f02023c;
    public static final int remote_feedback_rec_not_pressed_button_new = 0x7f02023d;
    public static final int remote_feedback_rec_pressed_button = 0x7f02023e;
    public static final int remote_feedback_rec_pressed_button_new = 0x7f02023f;
    /**
     * record_button_not_pressed and record_button_pressed (0x240, 0x241) are separate from the
     * rec_ group at 0x23b to 0x23f.
     */
    public static final int remote_feedback_record_button_not_pressed = 0x7f020240;
    public static final int remote_feedback_record_button_pressed = 0x7f020241;
    /**
     * The recorder images run not_pressed_thumb, progress, thumb, so the thumb pair is not
     * adjacent: 0x242 and 0x244.
     */
    public static final int remote_feedback_recorder_not_pressed_thumb = 0x7f020242;
    public static final int remote_feedback_recorder_progress = 0x7f020243;
    public static final int remote_feedback_recorder_thumb = 0x7f020244;
    /**
     * Redo has base, default, pressed (0x245 to 0x247) and no toolbar_button, unlike arrow and
     * pencil; undo at 0x255 to 0x257 matches redo.
     */
    public static final int remote_feedback_redo = 0x7f020245;
    public static final int remote_feedback_redo_default = 0x7f020246;
    public static final int remote_feedback_redo_pressed = 0x7f020247;
    public static final int remote_feedback_screenshot_orange_icon_new = 0x7f020248;
    public static final int remote_feedback_social_send_now = 0x7f020249;
    public static final int remote_feedback_text_dark_orange_icon = 0x7f02024a;
    public static final int remote_feedback_text_grey_icon = 0x7f02024b;
    public static final int remote_feedback_text_orange_icon = 0x7f02024c;
    /**
     * Title background, _no9 and _shadow at 0x24d to 0x24f, then a title_ok triple 0x250 to 0x252.
     */
    public static final int remote_feedback_title_background = 0x7f02024d;
    public static final int remote_feedback_title_background_no9 = 0x7f02024e;
    public static final int remote_feedback_title_background_shadow = 0x7f02024f;
    public static final int remote_feedback_title_ok_button = 0x7f020250;
    public static final int remote_feedback_title_ok_not_pressed_button = 0x7f020251;
    public static final int remote_feedback_title_ok_pressed_button = 0x7f020252;
    /**
     * Toolbar button background 0x253, with its selected version at + 1.
     */
    public static final int remote_feedback_toolbar_button_background = 0x7f020253;
    public static final int remote_feedback_toolbar_selected_button_background = 0x7f020254;
    public static final int remote_feedback_undo = 0x7f020255;
    public static final int remote_feedback_undo_default = 0x7f020256;
    public static final int remote_feedback_undo_pressed = 0x7f020257;
    /**
     * Landscape replay backgrounds are base 0x258 plus 1 to 3, and portrait repeats the layout
     * from 0x25c, so each portrait field is its landscape partner + 4; portrait2 is 0x25a + 4 =
     * 0x25e.
     */
    public static final int replay_background_landscape = 0x7f020258;
    public static final int replay_background_landscape1 = 0x7f020259;
    public static final int replay_background_landscape2 = 0x7f02025a;
    public static final int replay_background_landscape3 = 0x7f02025b;
    public static final int replay_background_portrait = 0x7f02025c;
    public static final int replay_background_portrait1 = 0x7f02025d;
    public static final int replay_background_portrait2 = 0x7f02025e;
    public static final int replay_background_portrait3 = 0x7f02025f;
    /**
     * Helmet and rider gradients each have a plain, phone and moto2 variant at consecutive IDs,
     * 0x260 to 0x262 and 0x264 to 0x266, with the invisible tabs gradient at 0x263 between them.
     */
    public static final int rider_helmet_gradient = 0x7f020260;
    public static final int rider_helmet_gradient_phone = 0x7f020261;
    public static final int rider_helmet_moto2_gradient = 0x7f020262;
    public static final int rider_invisible_tabs_gradient = 0x7f020263;
    public static final int rider_rider_gradient = 0x7f020264;
    public static final int rider_rider_gradient_phone = 0x7f020265;
    public static final int rider_rider_moto2_gradient = 0x7f020266;
    public static final int rider_shadow = 0x7f020267;
    public static final int rider_tabs_content_gradient = 0x7f020268;
    /**
     * Border 0x269, then the moto2 and plain picture gradients at 0x26a and 0x26b.
     */
    public static final int riders_and_teams_border = 0x7f020269;
    public static final int riders_and_teams_moto2_pic_gradient = 0x7f02026a;
    public static final int riders_and_teams_pic_gradient = 0x7f02026b;
    public static final int rsa = 0x7f02026c;
    public static final int rsm = 0x7f02026d;
    public static final int rus = 0x7f02026e;
    public static final int s2013_gp_selector_background = 0x7f02026f;
    public static final int s2013_grandprix_play_disabled = 0x7f020270;
    public static final int s2013_grandprix_play_disabled_phone = 0x7f020271;
    public static final int s2013_grandprix_session_separator = 0x7f020272;
    public static final int s2013_grandprix_sessions_background = 0x7f020273;
    public static final int s2013_grandprix_sessions_background_phone = 0x7f020274;
    public static final int s2013_grandprix_text_color_day_selector = 0x7f020275;
    /**
     * Guide buttons are btn, not_selected, selected triples 3 apart: championship 0x276,
     * flags_lights 0x279, live_timing 0x27c.
     */
    public static final int s2013_guide_championship_btn = 0x7f020276;
    public static final int s2013_guide_championship_btn_not_selected = 0x7f020277;
    public static final int s2013_guide_championship_btn_selected = 0x7f020278;
    public static final int s2013_guide_flags_lights_btn = 0x7f020279;
    public static final int s2013_guide_flags_lights_btn_not_selected = 0x7f02027a;
    public static final int s2013_guide_flags_lights_btn_selected = 0x7f02027b;
    public static final int s2013_guide_live_timing_btn = 0x7f02027c;
    public static final int s2013_guide_live_timing_btn_not_selected = 0x7f02027d;
    public static final int s2013_guide_live_timing_btn_selected = 0x7f02027e;
    /**
     * The menu background here breaks the 3-step spacing: live_timing + 3 gives this field at
     * 0x27f, and the points triple starts one later at 0x280.
     */
    public static final int s2013_guide_menu_background = 0x7f02027f;
    /**
     * Points 0x280, qualifying 0x283 and race 0x286 resume the 3-step triples after the shift.
     */
    public static final int s2013_guide_points_btn = 0x7f020280;
    public static final int s2013_guide_points_btn_not_selected = 0x7f020281;
    public static final int s2013_guide_points_btn_selected = 0x7f020282;
    public static final int s2013_guide_qualifying_btn = 0x7f020283;
    public static final int s2013_guide_qualifying_btn_not_selected = 0x7f020284;
    public static final int s2013_guide_qualifying_btn_selected = 0x7f020285;
    public static final int s2013_guide_race_btn = 0x7f020286;
    public static final int s2013_guide_race_btn_not_selected = 0x7f020287;
    public static final int s2013_guide_race_btn_selected = 0x7f020288;
    public static final int s2013_guide_team_arrow = 0x7f020289;
    public static final int s2013_guide_team_arrow_t7 = 0x7f02028a;
    /**
     * A btn, not_selected, selected triple at 0x28b to 0x28d, after the team arrow pair 0x289 and
     * 0x28a.
     */
    public static final int s2013_guide_what_is_sybelia_btn = 0x7f02028b;
    public static final int s2013_guide_what_is_sybelia_btn_not_selected = 0x7f02028c;
    public static final int s2013_guide_what_is_sybelia_btn_selected = 0x7f02028d;
    public static final int s2013_home_gp_shadow_light_tablet = 0x7f02028e;
    public static final int s2013_home_media_label_tablet = 0x7f02028f;
    public static final int s2013_home_media_label_tablet_t7 = 0x7f020290;
    public static final int s2013_home_media_shadow_tablet = 0x7f020291;
    public static final int s2013_home_media_shadow_tablet_t7 = 0x7f020292;
    public static final int s2013_home_section_riders_title_background_phone = 0x7f020293;
    public static final int s2013_home_section_riders_title_background_tablet = 0x7f020294;
    public static final int s2013_home_section_title_background_phone = 0x7f020295;
    public static final int s2013_home_section_title_background_tablet = 0x7f020296;
    public static final int s2013_home_selector_not_selected_tablet = 0x7f020297;
    public static final int s2013_home_selector_selected_tablet = 0x7f020298;
    public static final int s2013_home_separator_2_phone = 0x7f020299;
    public static final int s2013_home_separator_phone = 0x7f02029a;
    public static final int s2013_home_separator_tablet_t7 = 0x7f02029b;
    public static final int s2013_media_left_arrow_tablet = 0x7f02029c;
    public static final int s2013_media_right_arrow_tablet = 0x7f02029d;
    public static final int s2013_media_separator = 0x7f02029e;
    public static final int s2013_media_top_separator = 0x7f02029f;
    public static final int s2013_media_videos_item_background = 0x7f0202a0;
    public static final int s2013_media_videos_item_background_t7 = 0x7f0202a1;
    public static final int s2013_news_separator_tablet = 0x7f0202a2;
    /**
     * Pager arrows run left_phone, left_tablet, right_phone, right_tablet at 0x2a3 to 0x2a6, so
     * right is left + 2.
     */
    public static final int s2013_pager_left_arrow_phone = 0x7f0202a3;
    public static final int s2013_pager_left_arrow_tablet = 0x7f0202a4;
    public static final int s2013_pager_right_arrow_phone = 0x7f0202a5;
    public static final int s2013_pager_right_arrow_tablet = 0x7f0202a6;
    public static final int s2013_tabbar_background_phone = 0x7f0202a7;
    public static final int s2013_tabbar_background_tablet = 0x7f0202a8;
    public static final int s2013_team_info_background = 0x7f0202a9;
    public static final int s2013_team_info_background_1 = 0x7f0202aa;
    public static final int s2013_team_info_background_shadow = 0x7f0202ab;
    public static final int s2013_title_background_phone = 0x7f0202ac;
    public static final int s2013_title_background_tablet = 0x7f0202ad;
    /**
     * The single selector takes five IDs in the order disabled, not_pressed, pressed, selected,
     * togglebutton, from 0x2ae to 0x2b2.
     */
    public static final int s2014_big_single_selector_disabled = 0x7f0202ae;
    public static final int s2014_big_single_selector_not_pressed = 0x7f0202af;
    public static final int s2014_big_single_selector_pressed = 0x7f0202b0;
    public static final int s2014_big_single_selector_selected = 0x7f0202b1;
    public static final int s2014_big_single_selector_togglebutton = 0x7f0202b2;
    /**
     * Triple selectors repeat that five-state order for center (0x2b3), left (0x2b8) and right
     * (0x2bd). Center comes first, and left_resizable_selected is 0x2b8 + 3 = 0x2bb.
     */
    public static final int s2014_big_triple_selector_center_resizable_disabled = 0x7f0202b3;
    public static final int s2014_big_triple_selector_center_resizable_not_pressed = 0x7f0202b4;
    public static final int s2014_big_triple_selector_center_resizable_pressed = 0x7f0202b5;
    public static final int s2014_big_triple_selector_center_resizable_selected = 0x7f0202b6;
    public static final int s2014_big_triple_selector_center_resizable_togglebutton = 0x7f0202b7;
    public static final int s2014_big_triple_selector_left_resizable_disabled = 0x7f0202b8;
    public static final int s2014_big_triple_selector_left_resizable_not_pressed = 0x7f0202b9;
    public static final int s2014_big_triple_selector_left_resizable_pressed = 0x7f0202ba;
    public static final int s2014_big_triple_selector_left_resizable_selected = 0x7f0202bb;
    public static final int s2014_big_triple_selector_left_resizable_togglebutton = 0x7f0202bc;
    public static final int s2014_big_triple_selector_right_resizable_disabled = 0x7f0202bd;
    public static final int s2014_big_triple_selector_right_resizable_not_pressed = 0x7f0202be;
    public static final int s2014_big_triple_selector_right_resizable_pressed = 0x7f0202bf;
    public static final int s2014_big_triple_selector_right_resizable_selected = 0x7f0202c0;
    public static final int s2014_big_triple_selector_right_resizable_togglebutton = 0x7f0202c1;
    /**
     * The world_standings and ws number circles are two distinct IDs, 0x2c2 and 0x2c3.
     */
    public static final int s2014_circle_world_standings_number = 0x7f0202c2;
    public static final int s2014_circle_ws_number = 0x7f0202c3;
    public static final int s2014_close_popup = 0x7f0202c4;
    /**
     * The blue combobox triple (0x2c5 to 0x2c7) comes before the plain one (0x2c8 to 0x2ca); each
     * runs base, not_pressed, pressed.
     */
    public static final int s2014_combobox_blue_resizable = 0x7f0202c5;
    public static final int s2014_combobox_blue_resizable_not_pressed = 0x7f0202c6;
    public static final int s2014_combobox_blue_resizable_pressed = 0x7f0202c7;
    public static final int s2014_combobox_resizable = 0x7f0202c8;
    public static final int s2014_combobox_resizable_not_pressed = 0x7f0202c9;
    public static final int s2014_combobox_resizable_pressed = 0x7f0202ca;
    /**
     * The three bottom pieces (0x2cb to 0x2cd) have no phone variants, while top center, left,
     * right and selector each have a _phone partner at + 1, after the top background at 0x2ce.
     */
    public static final int s2014_gp_inside_bottom_center = 0x7f0202cb;
    public static final int s2014_gp_inside_bottom_left = 0x7f0202cc;
    public static final int s2014_gp_inside_bottom_right = 0x7f0202cd;
    public static final int s2014_gp_inside_top_bg = 0x7f0202ce;
    public static final int s2014_gp_inside_top_center = 0x7f0202cf;
    public static final int s2014_gp_inside_top_center_phone = 0x7f0202d0;
    public static final int s2014_gp_inside_top_left = 0x7f0202d1;
    public static final int s2014_gp_inside_top_left_phone = 0x7f0202d2;
    public static final int s2014_gp_inside_top_right = 0x7f0202d3;
    public static final int s2014_gp_inside_top_right_phone = 0x7f0202d4;
    public static final int s2014_gp_inside_top_selector = 0x7f0202d5;
    public static final int s2014_gp_inside_top_selector_phone = 0x7f0202d6;
    public static final int s2014_gp_selector_background = 0x7f0202d7;
    /**
     * The latest selector has selected 0x2d8 and unselected 0x2d9.
     */
    public static final int s2014_gp_selector_latest_selected = 0x7f0202d8;
    public static final int s2014_gp_selector_latest_unselected = 0x7f0202d9;
    public static final int s2014_gp_selector_phone = 0x7f0202da;
    public static final int s2014_gp_selector_selection = 0x7f0202db;
    public static final int s2014_gp_selector_selection_background = 0x7f0202dc;
    public static final int s2014_gp_sessions_background = 0x7f0202dd;
    public static final int s2014_grand_prix_icon = 0x7f0202de;
    public static final int s2014_grandprix_photo_not_pressed = 0x7f0202df;
    public static final int s2014_grandprix_play_not_pressed = 0x7f0202e0;
    public static final int s2014_grandprix_play_not_pressed_t7 = 0x7f0202e1;
    public static final int s2014_grandprix_records_separator = 0x7f0202e2;
    public static final int s2014_grandprix_session_separator = 0x7f0202e3;
    public static final int s2014_guide_icon = 0x7f0202e4;
    /**
     * The audio and live home buttons are base, not_pressed, pressed triples at 0x2e5 and 0x2e9,
     * with the home icon 0x2e8 between them.
     */
    public static final int s2014_home_audio_button = 0x7f0202e5;
    public static final int s2014_home_audio_button_not_pressed = 0x7f0202e6;
    public static final int s2014_home_audio_button_pressed = 0x7f0202e7;
    public static final int s2014_home_icon = 0x7f0202e8;
    public static final int s2014_home_live_button = 0x7f0202e9;
    public static final int s2014_home_live_button_not_pressed = 0x7f0202ea;
    public static final int s2014_home_live_button_pressed = 0x7f0202eb;
    public static final int s2014_home_media_right_shadow = 0x7f0202ec;
    public static final int s2014_home_media_video_overlay = 0x7f0202ed;
    public static final int s2014_left_menu_icon = 0x7f0202ee;
    public static final int s2014_left_menu_item_background = 0x7f0202ef;
    public static final int s2014_left_menu_item_pressed = 0x7f0202f0;
    public static final int s2014_left_menu_item_separator = 0x7f0202f1;
    public static final int s2014_left_menu_shadow = 0x7f0202f2;
    public static final int s2014_live_enabled = 0x7f0202f3;
    public static final int s2014_media_icon = 0x7f0202f4;
    public static final int s2014_media_news_title_background = 0x7f0202f5;
    public static final int s2014_media_news_title_icon = 0x7f0202f6;
    public static final int s2014_media_photo_title_icon = 0x7f0202f7;
    /**
     * News, photo and videos tabs each have a _selected partner at + 1: news 0x2f8, photo 0x2fa,
     * videos 0x2fc.
     */
    public static final int s2014_media_tabbar_news = 0x7f0202f8;
    public static final int s2014_media_tabbar_news_selected = 0x7f0202f9;
    public static final int s2014_media_tabbar_photo = 0x7f0202fa;
    public static final int s2014_media_tabbar_photo_selected = 0x7f0202fb;
    public static final int s2014_media_tabbar_videos = 0x7f0202fc;
    public static final int s2014_media_tabbar_videos_selected = 0x7f0202fd;
    public static final int s2014_media_videos_title_icon = 0x7f0202fe;
    public static final int s2014_menu_button_not_pressed = 0x7f0202ff;
    public static final int s2014_menu_button_pressed = 0x7f020300;
    public static final int s2014_metal_separator = 0x7f020301;
    public static final int s2014_sybelia_topbar_logo = 0x7f020302;
    public static final int s2014_news_separator_tablet = 0x7f020303;
    /**
     * The ondemand group runs base, not_enabled, not_pressed, pressed from 0x304, and the results
     * group repeats it 12 later at 0x310; the pager arrows, radio triple and reminder triple lie
     * between.
     */
    public static final int s2014_ondemand = 0x7f020304;
    public static final int s2014_ondemand_not_enabled = 0x7f020305;
    public static final int s2014_ondemand_not_pressed = 0x7f020306;
    public static final int s2014_ondemand_pressed = 0x7f020307;
    public static final int s2014_pager_left_arrow = 0x7f020308;
    public static final int s2014_pager_right_arrow = 0x7f020309;
    public static final int s2014_radio_button = 0x7f02030a;
    public static final int s2014_radio_button_not_pressed = 0x7f02030b;
    public static final int s2014_radio_button_pressed = 0x7f02030c;
    public static final int s2014_reminder = 0x7f02030d;
    public static final int s2014_reminder_not_pressed = 0x7f02030e;
    public static final int s2014_reminder_pressed = 0x7f02030f;
    public static final int s2014_results = 0x7f020310;
    public static final int s2014_results_not_enabled = 0x7f020311;
    public static final int s2014_results_not_pressed = 0x7f020312;
    public static final int s2014_results_pressed = 0x7f020313;
    public static final int s2014_riders_teams_icon = 0x7f020314;
    public static final int s2014_separador_home = 0x7f020315;
    public static final int s2014_separador_popup = 0x7f020316;
    public static final int s2014_world_standings_icon = 0x7f020317;
    public static final int s2014_world_standings_item_background = 0x7f020318;
    public static final int s2014_world_standings_item_separator = 0x7f020319;
    /**
     * These six take 0x31a to 0x31f; their comentary and live_enabled fields differ in value from
     * the similar names at 0x28 and 0x2f3.
     */
    public static final int s2015_comentary = 0x7f02031a;
    public static final int s2015_live_enabled = 0x7f02031b;
    public static final int s2015_official_test_icon = 0x7f02031c;
    public static final int s2015_splash_phone = 0x7f02031d;
    public static final int s2015_splash_tablet = 0x7f02031e;
    public static final int s2015_splash_tablet7 = 0x7f02031f;
    /**
     * Replay seekbar background, its landscape variant and the fill take 0x320 to 0x322.
     */
    public static final int seekbar_background_replaybar = 0x7f020320;
    public static final int seekbar_background_replaybar_landscape = 0x7f020321;
    public static final int seekbar_fill_replaybar = 0x7f020322;
    public static final int spa = 0x7f020323;
    public static final int spinner_button_color_selector = 0x7f020324;
    /**
     * splash_logo 0x325 is separate from the phone, tablet and tablet7 splash logos at 0x10a and
     * 0x31d.
     */
    public static final int splash_logo = 0x7f020325;
    public static final int storm = 0x7f020326;
    public static final int sunny = 0x7f020327;
    public static final int svk = 0x7f020328;
    public static final int swe = 0x7f020329;
    public static final int swi = 0x7f02032a;
    public static final int team_team_gradient = 0x7f02032b;
    /**
     * Test images come as four-ID groups (base, _home, _phone, _phone_home) at 4-step offsets:
     * cat1 0x32c, cat2 0x330, ita 0x334, jer1 0x338. So _phone_home is base + 3.
     */
    public static final int test_cat1 = 0x7f02032c;
    public static final int test_cat1_home = 0x7f02032d;
    public static final int test_cat1_phone = 0x7f02032e;
    public static final int test_cat1_phone_home = 0x7f02032f;
    public static final int test_cat2 = 0x7f020330;
    public static final int test_cat2_home = 0x7f020331;
    public static final int test_cat2_phone = 0x7f020332;
    public static final int test_cat2_phone_home = 0x7f020333;
    public static final int test_ita = 0x7f020334;
    public static final int test_ita_home = 0x7f020335;
    public static final int test_ita_phone = 0x7f020336;
    public static final int test_ita_phone_home = 0x7f020337;
    public static final int test_jer1 = 0x7f020338;
    public static final int test_jer1_home = 0x7f020339;
    public static final int test_jer1_phone = 0x7f02033a;
    public static final int test_jer1_phone_home = 0x7f02033b;
    public static final int test_jer2 = 0x7f02033c;
    public static final int test_jer2_home = 0x7f02033d;
    public static final int test_jer2_phone = 0x7f02033e;
    public static final int test_jer2_phone_home = 0x7f02033f;
    public static final int test_jer3 = 0x7f020340;
    public static final int test_jer3_home = 0x7f020341;
    public static final int test_jer3_phone = 0x7f020342;
    public static final int test_jer3_phone_home = 0x7f020343;
    /**
     * test_mal breaks the groups: test_mal2's four fields follow it at 0x345 to 0x348, and
     * test_mal's own _home is at 0x349, or base + 5, not base + 1.
     */
    public static final int test_mal = 0x7f020344;
    public static final int test_mal2 = 0x7f020345;
    public static final int test_mal2_home = 0x7f020346;
    public static final int test_mal2_phone = 0x7f020347;
    public static final int test_mal2_phone_home = 0x7f020348;
    public static final int test_mal_home = 0x7f020349;
    public static final int test_mal_phone = 0x7f02034a;
    public static final int test_mal_phone_home = 0x7f02034b;
    /**
     * After the mal fields the 4-step groups resume: qat1 0x34c, val1 0x350, val2 0x354.
     */
    public static final int test_qat1 = 0x7f02034c;
    public static final int test_qat1_home = 0x7f02034d;
    public static final int test_qat1_phone = 0x7f02034e;
    public static final int test_qat1_phone_home = 0x7f02034f;
    public static final int test_val1 = 0x7f020350;
    public static final int test_val1_home = 0x7f020351;
    public static final int test_val1_phone = 0x7f020352;
    public static final int test_val1_phone_home = 0x7f020353;
    public static final int test_val2 = 0x7f020354;
    public static final int test_val2_home = 0x7f020355;
    public static final int test_val2_phone = 0x7f020356;
    public static final int test_val2_phone_home = 0x7f020357;
    public static final int tha = 0x7f020358;
    /**
     * Championship tablet 0x359, timelist selector 0x35a and timing_enabled 0x35b follow tha.
     */
    public static final int the_championship_tablet = 0x7f020359;
    public static final int timelist_selector = 0x7f02035a;
    public static final int timing_enabled = 0x7f02035b;
    /**
     * Four title bars run plain, a variant, landscape, landscape variant, at 0x35c to 0x35f.
     */
    public static final int titlebar_background = 0x7f02035c;
    public static final int titlebar_background_ipad = 0x7f02035d;
    public static final int titlebar_background_landscape = 0x7f02035e;
    public static final int titlebar_background_landscape_ipad = 0x7f02035f;
    public static final int tur = 0x7f020360;
    public static final int ukr = 0x7f020361;
    public static final int usa = 0x7f020362;
    public static final int val = 0x7f020363;
    public static final int ven = 0x7f020364;
    /**
     * The three what-is tablet images moto2, moto3 and the last take 0x365 to 0x367.
     */
    public static final int whatis_moto2_tablet = 0x7f020365;
    public static final int whatis_moto3_tablet = 0x7f020366;
    public static final int whatis_sybelia_tablet = 0x7f020367;
    public static final int white_grey_color_selector = 0x7f020368;
    /**
     * The table background 0x369 precedes its four corners, in the order b_l, b_r, u_l, u_r at
     * 0x36a to 0x36d.
     */
    public static final int world_standing_table_bg_resizable = 0x7f020369;
    public static final int world_standing_table_corner_b_l = 0x7f02036a;
    public static final int world_standing_table_corner_b_r = 0x7f02036b;
    public static final int world_standing_table_corner_u_l = 0x7f02036c;
    public static final int world_standing_table_corner_u_r = 0x7f02036d;
    /**
     * The off and on lights are the last two IDs. yellow_light_on at 0x7f02036f is the top of the
     * run, 879 above the first ID.
     */
    public static final int yellow_light_off = 0x7f02036e;
    public static final int yellow_light_on = 0x7f02036f;
}
