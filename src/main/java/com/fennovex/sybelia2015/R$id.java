/*
 * Gives 726 names to fixed int values so other code can refer to each number by name instead of
 * writing it out. Every member is a public static final int set from a literal, so each name is a
 * constant fixed before any code runs, and reading one needs no setup and no call order. No
 * mutable state is shared. Other classes read these fields directly; nothing in this class reads
 * them back, checks them or ties one to another. The only method is an empty public constructor,
 * and an instance carries no data of its own.
 */
package com.fennovex.sybelia2015;

/**
 * Declared final, so no subclass can add to or shadow the table, and because every field is
 * static, code reads values through the class name and never needs an instance. The declaration
 * order does not follow numeric order: names are listed roughly alphabetically while their values
 * are not, so neighbours in this listing are often far apart in value.
 */
public final class R$id
{
    /**
     * Each field here is a constant variable under Java rules: a static final primitive
     * initialised with a literal. A class that reads one has the number fixed into it when that
     * class is compiled, so changing a value here without recompiling the readers leaves them
     * using the old number. The same rule lets these names serve as case labels in a switch, where
     * two labels with equal values would not compile.
     */
    public static final int RelativeLayout1 = 2131230841;
    public static final int action_shots_button = 2131231053;
    public static final int add_note_button = 2131231137;
    public static final int air_temp_text = 2131230944;
    public static final int ambient_icon = 2131231277;
    public static final int arrow = 2131230858;
    public static final int arrow_toolbar_button = 2131231090;
    public static final int attachment_filename = 2131231130;
    public static final int attachment_note_background = 2131231127;
    public static final int background_thumb = 2131231081;
    public static final int backward_button = 2131231144;
    public static final int base_layout = 2131231038;
    public static final int best_pole = 2131230773;
    public static final int bikeContentLayout = 2131230753;
    public static final int bikeFeatureDescription = 2131231367;
    public static final int bikeFeatureTitle = 2131231366;
    public static final int bikeInfoContainer = 2131230756;
    public static final int bikeInfoMaincontainer = 2131230752;
    /**
     * The numbered pairs bike_layout_1/2, rider_1/2, teamBikePhoto1/2, bikeZoomIcon1/2 and
     * teamBikePhotoProgressBar1/2 keep a gap of 5. bike_layout_1 is 2131230734 and bike_layout_2
     * is 2131230739, and rider_1 is 2131230735 while rider_2 is 2131230740. The first members run
     * consecutively from 2131230734 to 2131230738 in the order layout, rider, photo, zoom icon,
     * progress bar, and the second members repeat that order from 2131230739. Nothing in the class
     * enforces this spacing; it holds only for the values as written.
     */
    public static final int bikeZoomIcon1 = 2131230737;
    public static final int bikeZoomIcon2 = 2131230742;
    public static final int bike_button = 2131231369;
    public static final int bike_image = 2131231169;
    public static final int bike_image_clickable = 2131231172;
    public static final int bike_image_layout = 2131231168;
    public static final int bike_image_pager = 2131230754;
    public static final int bike_info_pager = 2131230755;
    public static final int bike_layout = 2131231167;
    public static final int bike_layout_1 = 2131230734;
    public static final int bike_layout_2 = 2131230739;
    public static final int bike_name = 2131231220;
    public static final int bike_option = 2131231325;
    public static final int bike_plus = 2131231171;
    public static final int bike_progress_bar = 2131231170;
    /**
     * bike_specs, bike_specs_1 and bike_specs_2 are not evenly spaced. Their values are
     * 2131230744, 2131230745 and 2131230747, and teamBikeInfo takes 2131230746 between the two
     * numbered ones, so bike_specs_1 + 1 gives teamBikeInfo rather than bike_specs_2.
     */
    public static final int bike_specs = 2131230744;
    public static final int bike_specs_1 = 2131230745;
    public static final int bike_specs_2 = 2131230747;
    public static final int biography_layout = 2131231173;
    public static final int biography_option = 2131231326;
    public static final int born_date_place = 2131231223;
    public static final int bottombarLayout = 2131230984;
    public static final int btn_circuit_info = 2131231255;
    public static final int btn_time_schedule = 2131231261;
    public static final int buy_button = 2131231364;
    public static final int category = 2131230771;
    public static final int category_text = 2131230779;
    public static final int category_type = 2131231275;
    public static final int championship_selector = 2131230833;
    public static final int circle_toolbar_button = 2131231089;
    public static final int circuit_info_data_layout = 2131231266;
    public static final int circuit_info_face = 2131231260;
    public static final int circuit_info_layout = 2131231262;
    public static final int circuit_info_records_layout = 2131231268;
    public static final int circuit_info_track_layout = 2131231267;
    public static final int circuit_record = 2131230772;
    public static final int circuit_selectors = 2131231309;
    public static final int color_toolbar = 2131231091;
    public static final int color_toolbar_button = 2131231109;
    /**
     * The colour buttons run black 2131231092, blue 2131231093, purple 2131231094, red 2131231095,
     * yellow 2131231096, green 2131231097 and grey 2131231098, directly after color_toolbar at
     * 2131231091. This numeric order is not the declaration order, so an offset from black follows
     * this sequence: black + 3 is red, and black + 6 is grey.
     */
    public static final int color_toolbar_button_black = 2131231092;
    public static final int color_toolbar_button_blue = 2131231093;
    public static final int color_toolbar_button_green = 2131231097;
    public static final int color_toolbar_button_grey = 2131231098;
    public static final int color_toolbar_button_purple = 2131231094;
    public static final int color_toolbar_button_red = 2131231095;
    public static final int color_toolbar_button_yellow = 2131231096;
    public static final int comentaryButton = 2131231288;
    public static final int comentaryLiveButton = 2131231280;
    public static final int comentary_icon = 2131231278;
    public static final int comment_layout = 2131231133;
    /**
     * Two similar families sit far apart in value. The connectionDisabled text view, retry and
     * settings fields run 2131230726 to 2131230728, right after connectionNotEnabledLayout at
     * 2131230725. The connectionNotEnabled text view, retry and settings fields run 2131231164 to
     * 2131231166 instead. A reader that swaps Disabled and NotEnabled still compiles but reaches a
     * different number.
     */
    public static final int connectionDisabledRetryButton = 2131230727;
    public static final int connectionDisabledSettingsButton = 2131230728;
    public static final int connectionDisabledTextView = 2131230726;
    public static final int connectionNotEnabledLayout = 2131230725;
    public static final int connectionNotEnabledRetryButton = 2131231165;
    public static final int connectionNotEnabledSettingsButton = 2131231166;
    public static final int connectionNotEnabledTextView = 2131231164;
    /**
     * constructed belongs to a seven-field set whose label field is the plain field plus 549.
     * pole_position is 2131230761 and pole_position_label is 2131231310, continuing through
     * right_corners, length, left_corners, longest_straight and constructed (2131230766 with label
     * 2131231315) to width (2131230767 with label 2131231316). modified does not follow this rule:
     * modified_label is 2131230768, one below modified at 2131230769, so adding 549 to modified
     * does not reach its label.
     */
    public static final int constructed = 2131230766;
    public static final int constructed_label = 2131231315;
    public static final int content_layout = 2131231321;
    public static final int convertRaceLocalTimeButton = 2131231308;
    public static final int convertYourLocalTimeButton = 2131231258;
    /**
     * countdown_layout and its four unit fields form one run, largest unit first. The layout is
     * 2131230919, then day 2131230920, hour 2131230921, minute 2131230922 and second 2131230923.
     * The next_event_counter group repeats the pattern without a day field: the counter is
     * 2131230926, then hour 2131230928, minute 2131230929 and second 2131230930, with
     * eventNextTextView taking 2131230927 in between.
     */
    public static final int countdown_day = 2131230920;
    public static final int countdown_hour = 2131230921;
    public static final int countdown_layout = 2131230919;
    public static final int countdown_minute = 2131230922;
    public static final int countdown_second = 2131230923;
    public static final int dark_layer_leftside_menu = 2131231014;
    public static final int dark_layer_main_layout = 2131231025;
    public static final int data_layout = 2131231320;
    public static final int date_big_layout = 2131230931;
    public static final int date_big_layout_small = 2131230938;
    public static final int date_layout = 2131230936;
    public static final int date_text = 2131231049;
    public static final int day_selectors = 2131231307;
    public static final int delete_button = 2131231123;
    public static final int delete_note_button = 2131231135;
    public static final int dummy_content = 2131230782;
    public static final int dummy_layout = 2131230781;
    public static final int edit_image_button = 2131231138;
    public static final int edit_note_button = 2131231136;
    public static final int edit_title_button = 2131231117;
    public static final int edit_view = 2131231085;
    public static final int editor_edit_text = 2131231125;
    /**
     * errorLayout at 2131231163 is far from errorTextView at 2131230729 and errorRetryButton at
     * 2131230730. The last two are adjacent, with the text view one below the button. Both
     * connection groups use that same text-then-retry order.
     */
    public static final int errorLayout = 2131231163;
    public static final int errorRetryButton = 2131230730;
    public static final int errorTextView = 2131230729;
    public static final int eventNextTextView = 2131230927;
    public static final int event_flag = 2131231062;
    public static final int event_list = 2131231040;
    public static final int event_name_text = 2131231042;
    public static final int event_selector = 2131231061;
    public static final int events_layout = 2131230792;
    public static final int events_listview = 2131231259;
    public static final int expandButton = 2131231273;
    public static final int expanded_separator = 2131231284;
    public static final int extraLayout = 2131231285;
    public static final int fake_background = 2131230788;
    public static final int fake_background_back = 2131230787;
    public static final int finished_layout = 2131230924;
    public static final int flag = 2131230784;
    public static final int flag_image = 2131230917;
    public static final int flag_image_layout = 2131231354;
    public static final int flag_picker_layout = 2131230785;
    public static final int flag_progress_bar = 2131231041;
    public static final int flag_selected_background = 2131230783;
    public static final int flag_shadow = 2131231318;
    public static final int flags_and_lights_option = 2131230837;
    public static final int flags_lights_btn = 2131230846;
    public static final int fly_background = 2131231150;
    public static final int fly_button = 2131231126;
    public static final int fly_content_layout = 2131231154;
    public static final int fly_content_layout2 = 2131231155;
    public static final int fly_layout = 2131230720;
    public static final int forward_button = 2131231146;
    public static final int fragmentContainer = 2131231239;
    public static final int fullscreenListLayout = 2131230983;
    public static final int gmaps_button = 2131230770;
    public static final int gpMinusTitleTextView = 2131230978;
    public static final int gpNameTextView = 2131230918;
    public static final int gpNameTitleTextView = 2131230977;
    public static final int gpRoundTextView = 2131230937;
    public static final int gpSubtitleTextView = 2131230979;
    public static final int gp_background = 2131230916;
    public static final int gp_inside_selector_offset = 2131231306;
    public static final int gp_menu_layout = 2131230791;
    public static final int gp_menu_selector = 2131230790;
    public static final int gp_new_selector = 2131230798;
    /**
     * The eighteen gp_selector_N fields hold 2131230896 + N for N from 1 to 18: gp_selector_1 is
     * 2131230897, gp_selector_9 is 2131230905 and gp_selector_18 is 2131230914. They are declared
     * in text order (1, 10, 11 up to 18, then 2 to 9), which hides the run. An index outside 1 to
     * 18 reaches other fields: N = 0 gives worldStandingButton (2131230896), and N = 19 gives
     * gp_selector_selection (2131230915).
     */
    public static final int gp_selector_1 = 2131230897;
    public static final int gp_selector_10 = 2131230906;
    public static final int gp_selector_11 = 2131230907;
    public static final int gp_selector_12 = 2131230908;
    public static final int gp_selector_13 = 2131230909;
    public static final int gp_selector_14 = 2131230910;
    public static final int gp_selector_15 = 2131230911;
    public static final int gp_selector_16 = 2131230912;
    public static final int gp_selector_17 = 2131230913;
    public static final int gp_selector_18 = 2131230914;
    public static final int gp_selector_2 = 2131230898;
    public static final int gp_selector_3 = 2131230899;
    public static final int gp_selector_4 = 2131230900;
    public static final int gp_selector_5 = 2131230901;
    public static final int gp_selector_6 = 2131230902;
    public static final int gp_selector_7 = 2131230903;
    public static final int gp_selector_8 = 2131230904;
    public static final int gp_selector_9 = 2131230905;
    /**
     * The latest-selector fields form a run separate from the numbered selectors. latest_selector
     * is 2131231030, gp_selector_selection_background is 2131231031, gp_selector_latest is
     * 2131231032 and gp_selector_latest_selected is 2131231033.
     */
    public static final int gp_selector_latest = 2131231032;
    public static final int gp_selector_latest_selected = 2131231033;
    public static final int gp_selector_selection = 2131230915;
    public static final int gp_selector_selection_background = 2131231031;
    public static final int gradient_image = 2131231243;
    public static final int grandPrixPager = 2131230789;
    public static final int grandPrixPagerLayout = 2131230786;
    public static final int grandPrixPagerLayout3 = 2131230819;
    public static final int grand_prix_date = 2131230817;
    public static final int grand_prix_latest_elements_layout = 2131230801;
    public static final int grand_prix_name = 2131230816;
    public static final int grand_prix_toggle = 2131231004;
    public static final int grandprix_day_date = 2131231257;
    public static final int ground_temp_text = 2131230945;
    public static final int guia_titulo = 2131230843;
    public static final int guideWebContent = 2131230829;
    public static final int guide_grid = 2131230828;
    public static final int guide_header = 2131230830;
    public static final int guide_image_1 = 2131230851;
    public static final int guide_image_2 = 2131230852;
    public static final int guide_list = 2131230824;
    public static final int guide_photo_section = 2131230842;
    public static final int guide_selector_background = 2131230856;
    public static final int guide_title = 2131230850;
    public static final int guide_toggle = 2131231012;
    public static final int guide_video_button = 2131230831;
    public static final int handgripLandscape3 = 2131231001;
    public static final int handgripLayout = 2131230992;
    public static final int helmet_gradient = 2131231215;
    /**
     * The image blocks number their image, progress bar, plus and clickable fields close together
     * but with different extras. Helmet runs image 2131231213, progress 2131231214, gradient
     * 2131231215, plus 2131231216 and clickable 2131231217. Bike runs image 2131231169 to
     * clickable 2131231172, and team runs image 2131231331 to clickable 2131231334, neither with a
     * gradient in between. The image-to-clickable gap is 4 for helmet and 3 for bike and team, so
     * no single offset fits all three.
     */
    public static final int helmet_image = 2131231213;
    public static final int helmet_image_clickable = 2131231217;
    public static final int helmet_plus = 2131231216;
    public static final int helmet_progress_bar = 2131231214;
    public static final int homeContainer = 2131230872;
    public static final int homeGrandPrixContentLayout = 2131230894;
    public static final int homeGrandPrixFragmentContainer = 2131230874;
    public static final int homeGrandPrixPager = 2131230895;
    public static final int homeLayout = 2131230873;
    public static final int homeMediaFragmentContainer = 2131230875;
    public static final int homeRidersAndTeamsContentLayout = 2131230954;
    public static final int homeRidersAndTeamsFragmentContainer = 2131230876;
    public static final int homeTeamName = 2131230956;
    public static final int homeTeamPager = 2131230955;
    public static final int home_comentary_button = 2131231021;
    public static final int home_grand_prix_pager = 2131230877;
    public static final int home_live_button = 2131231022;
    public static final int home_live_button_test = 2131231023;
    public static final int home_media_button = 2131230891;
    public static final int home_media_news_layout = 2131230882;
    public static final int home_media_photos_layout = 2131231295;
    public static final int home_media_pictures_layout = 2131230892;
    public static final int home_media_videos_layout = 2131230880;
    public static final int home_news_number = 2131230946;
    /**
     * Each home strip has a pager, then three plot fields, then a text field, all in consecutive
     * values, so plot k for k in 1..3 is the strip's pager plus k. News runs from pager 2131231290
     * to text 2131231294, pictures from 2131231296 to 2131231300, and videos from 2131231301 to
     * 2131231305. home_media_photos_layout (2131231295) sits between the news and pictures runs.
     */
    public static final int home_news_pager = 2131231290;
    public static final int home_news_plot_1 = 2131231291;
    public static final int home_news_plot_2 = 2131231292;
    public static final int home_news_plot_3 = 2131231293;
    public static final int home_news_text = 2131231294;
    /**
     * The full-size date group is date_big_layout 2131230931, home_pager_date_big_month_japanese
     * 2131230932, home_pager_date_big_day 2131230933 and home_pager_date_big_month 2131230934. The
     * small group is date_big_layout_small 2131230938, then day 2131230939 and month 2131230940.
     * The small group has no japanese counterpart.
     */
    public static final int home_pager_date_big_day = 2131230933;
    public static final int home_pager_date_big_day_small = 2131230939;
    public static final int home_pager_date_big_month = 2131230934;
    public static final int home_pager_date_big_month_japanese = 2131230932;
    public static final int home_pager_date_big_month_small = 2131230940;
    public static final int home_photo_number = 2131230952;
    public static final int home_pictures_pager = 2131231296;
    public static final int home_pictures_plot_1 = 2131231297;
    public static final int home_pictures_plot_2 = 2131231298;
    public static final int home_pictures_plot_3 = 2131231299;
    public static final int home_pictures_text = 2131231300;
    public static final int home_standing_button = 2131230893;
    public static final int home_tabbar = 2131230886;
    /**
     * The toggles run home 2131231003, grand_prix 2131231004, official_test 2131231005 and media
     * 2131231006. After these, world_standings and riders_teams each come one above their
     * separator (2131231007/2131231008 and 2131231009/2131231010). Then come riders_teams_label at
     * 2131231011 and guide_toggle at 2131231012, so the step of one from toggle to toggle breaks
     * wherever a separator sits.
     */
    public static final int home_toggle = 2131231003;
    public static final int home_top_buttons = 2131231020;
    public static final int home_video_number = 2131230953;
    public static final int home_videos_pager = 2131231301;
    public static final int home_videos_plot_1 = 2131231302;
    public static final int home_videos_plot_2 = 2131231303;
    public static final int home_videos_plot_3 = 2131231304;
    public static final int home_videos_text = 2131231305;
    public static final int home_world_standings_layout = 2131230884;
    public static final int home_world_standings_separator = 2131230883;
    public static final int horizontalScrollView1 = 2131231077;
    public static final int imageView1 = 2131230951;
    public static final int imageView2 = 2131230822;
    public static final int image_arrow = 2131231043;
    public static final int image_frame = 2131230948;
    public static final int image_progress_bar = 2131231363;
    public static final int info_grand_prix_layout = 2131231248;
    public static final int insideSybeLiaWebView = 2131230969;
    public static final int internal_layout = 2131230775;
    public static final int internal_layout_1 = 2131231269;
    public static final int internal_layout_2 = 2131231270;
    public static final int internal_layout_3 = 2131231271;
    public static final int item_description = 2131231365;
    public static final int item_image = 2131231362;
    public static final int item_layout = 2131231361;
    public static final int item_list = 2131231359;
    public static final int item_news_layout = 2131231048;
    public static final int lang_chooser = 2131230723;
    public static final int language_selected_toggle = 2131230974;
    public static final int latest_selector = 2131231030;
    public static final int layout_buttons = 2131230854;
    public static final int leftArrow = 2131230799;
    public static final int left_corners = 2131230764;
    public static final int left_corners_label = 2131231313;
    public static final int left_side_menu = 2131231017;
    public static final int leftside_menu_layout = 2131231002;
    public static final int length = 2131230763;
    public static final int length_label = 2131231312;
    /**
     * lightPage0 to lightPage2 are 2131230995, 2131230996 and 2131230997, so lightPage0 + i gives
     * page i for i from 0 to 2. i = 3 gives 2131230998, which is loadingOnDemandLayout.
     */
    public static final int lightPage0 = 2131230995;
    public static final int lightPage1 = 2131230996;
    public static final int lightPage2 = 2131230997;
    public static final int like_button = 2131231013;
    public static final int like_dialog_button_no = 2131230972;
    public static final int like_dialog_button_yes = 2131230973;
    public static final int like_dialog_descrition = 2131230971;
    public static final int like_dialog_title = 2131230970;
    public static final int linearLayout1 = 2131231067;
    public static final int live_text = 2131230976;
    public static final int loadingLayout = 2131231240;
    public static final int loadingOnDemandButton = 2131231000;
    public static final int loadingOnDemandLayout = 2131230998;
    public static final int loadingOnDemandPopUpLayout = 2131230999;
    public static final int loading_layout = 2131231162;
    public static final int loading_text = 2131230733;
    public static final int longest_straight = 2131230765;
    public static final int longest_straight_label = 2131231314;
    public static final int mainLayout = 2131230981;
    public static final int mainTopLayout = 2131230990;
    public static final int main_content_layout = 2131231016;
    public static final int main_layout = 2131231353;
    public static final int main_menu_title = 2131231018;
    public static final int mediaFragmentContainer = 2131231026;
    public static final int mediaLayout = 2131231034;
    public static final int mediaNewsFragmentContainer = 2131231035;
    public static final int mediaNewsLeftArrow = 2131230804;
    public static final int mediaNewsRightArrow = 2131230805;
    public static final int mediaPicturesFragmentContainer = 2131231036;
    public static final int mediaVideosFragmentContainer = 2131231037;
    public static final int media_gp_selector_background = 2131230820;
    public static final int media_gp_selector_text = 2131230823;
    public static final int media_gp_selector_thumbs = 2131230821;
    public static final int media_image = 2131230810;
    public static final int media_image_progress_bar = 2131230811;
    public static final int media_image_separator = 2131230809;
    public static final int media_news_date = 2131230947;
    public static final int media_news_separator = 2131230806;
    public static final int media_news_text = 2131230808;
    public static final int media_news_title = 2131230807;
    public static final int media_photo_fragment = 2131231057;
    public static final int media_photo_layout = 2131231050;
    public static final int media_toggle = 2131231006;
    public static final int media_video_image = 2131230813;
    public static final int media_video_progress_bar = 2131230815;
    public static final int media_video_separator = 2131230812;
    public static final int media_video_title = 2131230814;
    public static final int menu_button = 2131231129;
    public static final int menu_layout = 2131230834;
    /**
     * settings, menu_next, menu_send and menu_remove run 2131231442 to 2131231445 in that numeric
     * order, which differs from their declaration order.
     */
    public static final int menu_next = 2131231443;
    public static final int menu_remove = 2131231445;
    public static final int menu_selector = 2131230832;
    public static final int menu_selector_flag = 2131231027;
    public static final int menu_send = 2131231444;
    public static final int message_edit = 2131231120;
    public static final int messagesTextView = 2131230989;
    public static final int modified = 2131230769;
    public static final int modified_label = 2131230768;
    public static final int moto_2_button = 2131230826;
    public static final int moto_3_button = 2131230827;
    public static final int moto_gp_button = 2131230825;
    public static final int moto_gp_logo = 2131231019;
    public static final int move_toolbar_button = 2131231107;
    public static final int myHorizontalLayout = 2131231078;
    public static final int new_report_button = 2131231151;
    public static final int new_screenshot_button = 2131231152;
    public static final int new_video_button = 2131231153;
    public static final int newsPopup = 2131230802;
    public static final int newsPopupCloseButton = 2131230855;
    public static final int newsPopupDate = 2131231068;
    public static final int newsPopupImage = 2131231063;
    public static final int newsPopupImageProgressBar = 2131231065;
    public static final int newsPopupImageThumbnail = 2131231064;
    public static final int newsPopupSubtitle = 2131231066;
    public static final int newsPopupTitle = 2131231069;
    public static final int newsPopupViewPager = 2131230803;
    public static final int news_header = 2131231046;
    public static final int news_list = 2131231045;
    public static final int news_viewer_date = 2131231071;
    public static final int news_viewer_title = 2131231072;
    public static final int news_web_view = 2131231070;
    public static final int next_event_counter = 2131230926;
    public static final int next_event_counter_hour = 2131230928;
    public static final int next_event_counter_minute = 2131230929;
    public static final int next_event_counter_second = 2131230930;
    public static final int next_layout = 2131230925;
    public static final int no_photos_text = 2131231055;
    public static final int note_date = 2131231128;
    public static final int note_text_view = 2131231134;
    public static final int notes_list = 2131231119;
    public static final int notifcation_icon = 2131231073;
    public static final int notification_play_pause = 2131231074;
    public static final int notification_text = 2131231075;
    public static final int nowLiveButton = 2131231281;
    public static final int nowLiveButtonLarge = 2131230935;
    public static final int nowLiveButtonTest = 2131231282;
    public static final int official_test_tag = 2131230818;
    public static final int official_test_tag_text = 2131230941;
    public static final int official_test_toggle = 2131231005;
    public static final int paddingView = 2131231047;
    public static final int paddock_girls_button = 2131231054;
    public static final int pager_left_arrow = 2131230878;
    public static final int pager_right_arrow = 2131230879;
    public static final int photoImageView = 2131231084;
    public static final int photoViewPager = 2131231076;
    public static final int photoViewerProgressBar = 2131231083;
    public static final int photo_gallery_thumbs = 2131231079;
    public static final int photo_grid = 2131231056;
    public static final int photo_thumbs_image = 2131231082;
    public static final int photo_type_selector_layout = 2131231052;
    public static final int photos_header = 2131231058;
    public static final int pincel_toolbar_button = 2131231087;
    public static final int placements_option = 2131231323;
    public static final int playButton = 2131230986;
    public static final int play_button = 2131231145;
    public static final int playback_events_video = 2131230721;
    public static final int points_btn = 2131230849;
    public static final int points_option = 2131230840;
    public static final int pole_position = 2131230761;
    public static final int pole_position_label = 2131231310;
    public static final int preview_image = 2131230758;
    public static final int preview_play_button = 2131230724;
    public static final int preview_play_layout = 2131230722;
    public static final int preview_progress_bar = 2131230759;
    public static final int preview_progress_bar_1 = 2131230862;
    public static final int preview_progress_bar_2 = 2131230868;
    public static final int profile_option = 2131231322;
    public static final int progress_bar = 2131230731;
    public static final int progress_bar_small = 2131230732;
    public static final int qualifying_option = 2131230838;
    public static final int qualifyings_btn = 2131230847;
    public static final int race_btn = 2131230848;
    public static final int race_option = 2131230839;
    /**
     * The race result fields run pos 2131231345, name 2131231346, bike 2131231347, nation
     * 2131231349, time 2131231350 and gap 2131231351. race_result_table (2131231343) and
     * table_separator (2131231344) come just before them. The value 2131231348 in the middle is
     * world_standing_rider_flag, so stepping one by one through this run lands on a field from the
     * standings group.
     */
    public static final int race_result_rider_bike = 2131231347;
    public static final int race_result_rider_gap = 2131231351;
    public static final int race_result_rider_name = 2131231346;
    public static final int race_result_rider_nation = 2131231349;
    public static final int race_result_rider_pos = 2131231345;
    public static final int race_result_rider_time = 2131231350;
    public static final int race_result_table = 2131231343;
    public static final int rec_button = 2131231147;
    public static final int record_button = 2131231122;
    public static final int redo_toolbar_button = 2131231114;
    public static final int reminder = 2131231279;
    public static final int reminder_close_button = 2131230797;
    public static final int reminder_layout = 2131230793;
    /**
     * The reminder choices are numbered by duration rather than by name: 15m is 2131230794, 30m is
     * 2131230795 and 1h is 2131230796. reminder_layout (2131230793) and reminder_close_button
     * (2131230797) bracket them. Sorting by name puts 1h before 30m, so declaration order and
     * numeric order differ here.
     */
    public static final int reminder_selector_15m_button = 2131230794;
    public static final int reminder_selector_1h_button = 2131230796;
    public static final int reminder_selector_30m_button = 2131230795;
    public static final int replayTimeTextView = 2131230988;
    public static final int replaybarLayout = 2131230985;
    public static final int result_title = 2131231352;
    public static final int resultsButton = 2131231286;
    public static final int resultsHeaderBestLap = 2131231405;
    public static final int resultsHeaderBestLapLayout = 2131231396;
    public static final int resultsHeaderBestLapTime = 2131231386;
    public static final int resultsHeaderConstr = 2131231412;
    public static final int resultsHeaderCurrentLapLayout = 2131231390;
    public static final int resultsHeaderDif = 2131231415;
    public static final int resultsHeaderDiff = 2131231387;
    public static final int resultsHeaderFL = 2131231409;
    public static final int resultsHeaderFLName = 2131231403;
    public static final int resultsHeaderFLPrev = 2131231404;
    public static final int resultsHeaderGap = 2131231414;
    public static final int resultsHeaderGapToPrev = 2131231384;
    public static final int resultsHeaderI1 = 2131231406;
    /**
     * The split header fields pair a name with a previous value in adjacent numbers. For split k
     * the name is 2131231395 + 2k and the previous value is one higher, so k = 3 gives I3Name
     * 2131231401 and I3Prev 2131231402. The FL pair continues the pattern as k = 4 (2131231403 and
     * 2131231404). The bare resultsHeaderI1, I2, I3 and FL fields are a separate run from
     * 2131231406 to 2131231409.
     */
    public static final int resultsHeaderI1Name = 2131231397;
    public static final int resultsHeaderI1Prev = 2131231398;
    public static final int resultsHeaderI2 = 2131231407;
    public static final int resultsHeaderI2Name = 2131231399;
    public static final int resultsHeaderI2Prev = 2131231400;
    public static final int resultsHeaderI3 = 2131231408;
    public static final int resultsHeaderI3Name = 2131231401;
    public static final int resultsHeaderI3Prev = 2131231402;
    /**
     * Each scrollable header block is a layout followed by its left and right arrows.
     * resultsHeaderIntLayout is 2131231416 with arrows 2131231417 and 2131231418.
     * resultsHeaderSpeedLayout is 2131231419 with arrows 2131231420 and 2131231421.
     */
    public static final int resultsHeaderIntLayout = 2131231416;
    public static final int resultsHeaderInterval = 2131231160;
    public static final int resultsHeaderInts = 2131231422;
    public static final int resultsHeaderLap = 2131231158;
    public static final int resultsHeaderLapTime = 2131231159;
    public static final int resultsHeaderLaps = 2131231388;
    public static final int resultsHeaderLastLap = 2131231389;
    public static final int resultsHeaderLastLapLayout = 2131231395;
    public static final int resultsHeaderLastLapTime = 2131231413;
    public static final int resultsHeaderName = 2131231157;
    public static final int resultsHeaderPosition = 2131231156;
    public static final int resultsHeaderQualTime = 2131231411;
    public static final int resultsHeaderRaceOrder = 2131231383;
    public static final int resultsHeaderSpeed = 2131231410;
    public static final int resultsHeaderSpeedLayout = 2131231419;
    public static final int resultsHeaderTeam = 2131231161;
    public static final int resultsPager = 2131230991;
    public static final int resultsTimeList = 2131231385;
    public static final int results_header_left_arrow_int = 2131231417;
    public static final int results_header_left_arrow_speed = 2131231420;
    public static final int results_header_right_arrow_int = 2131231418;
    public static final int results_header_right_arrow_speed = 2131231421;
    /**
     * results_header_s1 to s4 are 2131231391 to 2131231394, one apart. They come directly after
     * resultsHeaderCurrentLapLayout (2131231390) and before resultsHeaderLastLapLayout
     * (2131231395).
     */
    public static final int results_header_s1 = 2131231391;
    public static final int results_header_s2 = 2131231392;
    public static final int results_header_s3 = 2131231393;
    public static final int results_header_s4 = 2131231394;
    public static final int riderBikeName = 2131231202;
    public static final int riderBikePhoto = 2131230957;
    public static final int riderBikeProgressBar = 2131230958;
    public static final int riderBikeZoomIcon = 2131231203;
    public static final int riderContentLayout = 2131231178;
    public static final int riderCountryFlag = 2131231199;
    public static final int riderCountryShortName = 2131231176;
    public static final int riderDateOfBirth = 2131231200;
    public static final int riderHelmetZoomIcon = 2131231205;
    public static final int riderInfoBoxLayout = 2131231179;
    public static final int riderInfoMainContainer = 2131231177;
    /**
     * Names here can differ only in style and still be separate constants: riderName is 2131230959
     * while rider_name is 2131231219, and riderProfile is 2131231180 while rider_profile is
     * 2131231175. The same holds for mainLayout and main_layout, playButton and play_button, and
     * loadingLayout and loading_layout. Reading the wrong spelling compiles without complaint and
     * yields another number.
     */
    public static final int riderName = 2131230959;
    public static final int riderNumber = 2131231198;
    public static final int riderPlaceOfBirth = 2131231201;
    public static final int riderPortraitZoomIcon = 2131231204;
    public static final int riderProfile = 2131231180;
    /**
     * The riderStats rows are declared alphabetically but numbered in another order.
     * riderStatsTable is 2131231181, then come Championship 2131231182, Starts, Wins, Poles,
     * FastestLaps, Podiums, BestFinish 2131231188, BestGrid, FirstGp, FirstWin, LastWin and
     * WorldTitles 2131231193. Adding one to the table value therefore walks this numeric sequence,
     * not the listing.
     */
    public static final int riderStatsBestFinishRow = 2131231188;
    public static final int riderStatsBestGridRow = 2131231189;
    public static final int riderStatsChampionshipRow = 2131231182;
    public static final int riderStatsFastestLapsRow = 2131231186;
    public static final int riderStatsFirstGpRow = 2131231190;
    public static final int riderStatsFirstWinRow = 2131231191;
    public static final int riderStatsLastWinRow = 2131231192;
    public static final int riderStatsPodiumsRow = 2131231187;
    public static final int riderStatsPolesRow = 2131231185;
    public static final int riderStatsStartsRow = 2131231183;
    public static final int riderStatsTable = 2131231181;
    public static final int riderStatsWinsRow = 2131231184;
    public static final int riderStatsWorldTitlesRow = 2131231193;
    public static final int riderSurname = 2131230960;
    public static final int riderVideoPreviewImage = 2131231196;
    public static final int riderVideoPreviewProgressBar = 2131231197;
    public static final int rider_1 = 2131230735;
    public static final int rider_2 = 2131230740;
    public static final int rider_click_layer = 2131231245;
    public static final int rider_flag = 2131231218;
    public static final int rider_flag_1 = 2131230863;
    public static final int rider_flag_2 = 2131230869;
    public static final int rider_gradient = 2131231207;
    public static final int rider_height = 2131231224;
    public static final int rider_image = 2131230962;
    public static final int rider_image_clickable = 2131231210;
    public static final int rider_image_progress_bar = 2131230963;
    /**
     * A second numbered pair set uses a gap of 6. rider_layout_1 is 2131230860 and rider_layout_2
     * is 2131230866, and the set continues with rider_picture, preview_progress_bar, rider_flag,
     * rider_name and rider_surname, whose _1 values run 2131230861 to 2131230865 and _2 values
     * 2131230867 to 2131230871. The bike pairs differ by 5 and these by 6, so one offset cannot
     * serve both sets.
     */
    public static final int rider_layout_1 = 2131230860;
    public static final int rider_layout_2 = 2131230866;
    /**
     * The three championship triples each run layout, name, then the plain field. The sybelia
     * triple runs 2131231227 to 2131231229, moto2 starts at 2131231230 and moto3 at 2131231233.
     * Within a triple, the name is the layout plus 1 and the plain field is the layout plus 2.
     */
    public static final int rider_moto2_championships = 2131231232;
    public static final int rider_moto2_championships_layout = 2131231230;
    public static final int rider_moto2_championships_name = 2131231231;
    public static final int rider_moto3_championships = 2131231235;
    public static final int rider_moto3_championships_layout = 2131231233;
    public static final int rider_moto3_championships_name = 2131231234;
    public static final int rider_sybelia_championships = 2131231229;
    public static final int rider_sybelia_championships_layout = 2131231227;
    public static final int rider_sybelia_championships_name = 2131231228;
    public static final int rider_name = 2131231219;
    public static final int rider_name_1 = 2131230864;
    public static final int rider_name_2 = 2131230870;
    public static final int rider_number_image = 2131231208;
    public static final int rider_picture = 2131231242;
    public static final int rider_picture_1 = 2131230861;
    public static final int rider_picture_2 = 2131230867;
    public static final int rider_plus = 2131231209;
    public static final int rider_points = 2131231212;
    public static final int rider_position = 2131231211;
    public static final int rider_profile = 2131231175;
    public static final int rider_progress_bar = 2131231206;
    public static final int rider_stats_table_layout = 2131231226;
    public static final int rider_surname = 2131231244;
    public static final int rider_surname_1 = 2131230865;
    public static final int rider_surname_2 = 2131230871;
    public static final int rider_team_layout = 2131231221;
    public static final int rider_weight = 2131231225;
    public static final int riders_pager = 2131230859;
    public static final int riders_teams_label = 2131231011;
    public static final int riders_teams_separator = 2131231009;
    public static final int riders_teams_toggle = 2131231010;
    public static final int rightArrow = 2131230800;
    public static final int right_corners = 2131230762;
    public static final int right_corners_label = 2131231311;
    public static final int scrollView1 = 2131230881;
    public static final int scroll_padding_video = 2131231194;
    public static final int section_fragment_container = 2131231024;
    public static final int seekbarReplaybar = 2131230987;
    /**
     * The three selector toggles are numbered by position: left 2131231236, centre 2131231237,
     * right 2131231238. Name order puts Center first instead.
     */
    public static final int selectorCenterToggleButton = 2131231237;
    public static final int selectorLeftToggleButton = 2131231236;
    public static final int selectorRightToggleButton = 2131231238;
    public static final int selector_bike_button = 2131231329;
    public static final int selector_biography_button = 2131231330;
    public static final int selector_data = 2131231263;
    /**
     * selector_day_N counts downward, so its value is 2131231255 − N: day 1 is 2131231254 and day
     * 4 is 2131231251. For N = 3 that gives 2131231252. N = 0 would give 2131231255
     * (btn_circuit_info), and N = 5 would give 2131231250 (time_schedule_face).
     */
    public static final int selector_day_1 = 2131231254;
    public static final int selector_day_2 = 2131231253;
    public static final int selector_day_3 = 2131231252;
    public static final int selector_day_4 = 2131231251;
    public static final int selector_news = 2131230887;
    public static final int selector_photos = 2131231028;
    public static final int selector_records = 2131231265;
    public static final int selector_standings = 2131230888;
    public static final int selector_standings_margin = 2131230889;
    public static final int selector_standings_margin2 = 2131230890;
    public static final int selector_summary_button = 2131231328;
    public static final int selector_track = 2131231264;
    public static final int selector_videos = 2131231029;
    public static final int send_button = 2131231124;
    public static final int separator = 2131230968;
    public static final int separator1 = 2131231287;
    public static final int separator2 = 2131231289;
    public static final int session_list_layout = 2131231256;
    public static final int session_name_text_view = 2131231342;
    public static final int session_no_data = 2131231340;
    public static final int session_result_main_layout = 2131231341;
    public static final int session_result_out_layout = 2131231339;
    public static final int session_separator = 2131231272;
    public static final int session_type = 2131231276;
    public static final int settings = 2131231442;
    public static final int sidebar_margin = 2131231015;
    public static final int size_toolbar = 2131231099;
    public static final int size_toolbar_button = 2131231110;
    /**
     * The size buttons carry odd sizes from 5 to 17 but consecutive values. size_toolbar_button_5
     * is 2131231100 and each step of 2 in size adds 1, so the value is 2131231100 + (size − 5) /
     * 2. For size 13, (13 − 5) / 2 = 4, which gives 2131231104. Text order lists 11, 13, 15 and 17
     * before 5, 7 and 9. size_toolbar itself is 2131231099, just below the run.
     */
    public static final int size_toolbar_button_11 = 2131231103;
    public static final int size_toolbar_button_13 = 2131231104;
    public static final int size_toolbar_button_15 = 2131231105;
    public static final int size_toolbar_button_17 = 2131231106;
    public static final int size_toolbar_button_5 = 2131231100;
    public static final int size_toolbar_button_7 = 2131231101;
    public static final int size_toolbar_button_9 = 2131231102;
    public static final int size_toolbar_button_image = 2131231111;
    public static final int size_toolbar_button_text = 2131231112;
    public static final int snapshot_button = 2131231142;
    public static final int snapshot_image = 2131231131;
    public static final int snapshot_image_button_layer = 2131231132;
    public static final int soundButton = 2131230980;
    public static final int spacer = 2131231283;
    public static final int splashProgressBar = 2131231356;
    public static final int splash_image = 2131231355;
    public static final int square_toolbar_button = 2131231088;
    public static final int staffDepartmentTitle = 2131231380;
    public static final int staffMemberName = 2131231381;
    public static final int staffMemberPortrait = 2131231379;
    public static final int staffMemberRole = 2131231382;
    public static final int statsTitleCell = 2131231358;
    public static final int status_image = 2131230993;
    public static final int status_text = 2131230994;
    public static final int subtitle_text = 2131231044;
    public static final int summary_option = 2131231324;
    public static final int table_separator = 2131231344;
    public static final int teamBikeBrakes = 2131230751;
    public static final int teamBikeBrakesLabel = 2131230750;
    public static final int teamBikeInfo = 2131230746;
    public static final int teamBikePhoto1 = 2131230736;
    public static final int teamBikePhoto2 = 2131230741;
    public static final int teamBikePhotoProgressBar1 = 2131230738;
    public static final int teamBikePhotoProgressBar2 = 2131230743;
    public static final int teamBikeSuspension = 2131230749;
    public static final int teamBikeSuspensionLabel = 2131230748;
    public static final int teamContentLayout = 2131231372;
    public static final int teamInfoFragment = 2131231370;
    public static final int teamInfoMaincontainer = 2131231371;
    public static final int teamListView = 2131231241;
    public static final int teamPageLayout = 2131230961;
    public static final int teamPhoto = 2131231373;
    public static final int teamPhotoProgressBar = 2131231375;
    public static final int teamPhotoZoomIcon = 2131231374;
    public static final int teamProfile = 2131231376;
    public static final int teamProfileAndStaffLayout = 2131231337;
    public static final int teamVideoPreviewImage = 2131231377;
    public static final int teamVideoPreviewProgressBar = 2131231378;
    public static final int team_arrow = 2131231222;
    public static final int team_button = 2131231368;
    public static final int team_click_layer = 2131231247;
    public static final int team_color = 2131231246;
    public static final int team_description = 2131231336;
    public static final int team_description_staff = 2131231335;
    public static final int team_gradient = 2131231338;
    public static final int team_image = 2131231331;
    public static final int team_image_clickable = 2131231334;
    public static final int team_layout = 2131231427;
    public static final int team_name = 2131230857;
    public static final int team_plus = 2131231333;
    public static final int team_progress_bar = 2131231332;
    public static final int text_note = 2131231140;
    public static final int text_note_background = 2131231139;
    public static final int the_championship_btn = 2131230845;
    public static final int the_championship_option = 2131230836;
    public static final int thumbnail = 2131230950;
    public static final int thumbnail_layout = 2131231051;
    public static final int thumbnail_progress_bar = 2131230949;
    public static final int time_counter = 2131231121;
    public static final int time_played = 2131231148;
    public static final int time_recorded = 2131231149;
    public static final int time_schedule_face = 2131231250;
    public static final int time_session = 2131231274;
    public static final int title = 2131231360;
    public static final int titleBarLayout = 2131230975;
    public static final int title_edit_text = 2131231116;
    public static final int title_ok_button = 2131231118;
    public static final int title_text = 2131231039;
    public static final int title_text_view = 2131231115;
    public static final int tituloDePhotoViewPager = 2131231080;
    public static final int toggle_button_layout = 2131231327;
    public static final int toolbar_background = 2131231141;
    public static final int tools_toolbar = 2131231086;
    public static final int tools_toolbar_button = 2131231108;
    public static final int top_speed = 2131230774;
    public static final int topbar_name = 2131231319;
    public static final int trackView = 2131230982;
    public static final int track_data_text = 2131230760;
    public static final int track_image = 2131230777;
    public static final int track_progress_bar = 2131230778;
    public static final int undo_toolbar_button = 2131231113;
    public static final int versionNumber = 2131231357;
    public static final int video_button = 2131231174;
    public static final int video_circuit_button = 2131231317;
    public static final int video_frame = 2131230757;
    public static final int video_layout = 2131231195;
    public static final int video_list = 2131231059;
    public static final int videos_header = 2131231060;
    public static final int view_flipper = 2131231249;
    public static final int voice_note_background = 2131231143;
    public static final int weather_image = 2131230943;
    public static final int weather_layout = 2131230942;
    public static final int webviewBanner = 2131230853;
    public static final int what_is_sybelia_btn = 2131230844;
    public static final int what_is_sybelia_option = 2131230835;
    public static final int width = 2131230767;
    public static final int width_label = 2131231316;
    public static final int winner_text = 2131230780;
    public static final int winners_table = 2131230776;
    public static final int worldStandingButton = 2131230896;
    /**
     * The order of fields within a row differs between the standings groups. Constructor runs pos
     * 2131231429, points 2131231430, name 2131231431, while team runs pos 2131231439, name
     * 2131231440, points 2131231441. The rider row starts with name 2131231432 and ends with photo
     * 2131231437, and its flag sits far away at 2131231348. A fixed offset from pos therefore
     * cannot be reused across the groups.
     */
    public static final int world_standing_constructor_name = 2131231431;
    public static final int world_standing_constructor_points = 2131231430;
    public static final int world_standing_constructor_pos = 2131231429;
    /**
     * The tables are world_standing_rider_table 2131231425, world_standing_constructor_table
     * 2131231426 and world_standing_team_table 2131231428, with team_layout at 2131231427 between
     * the last two. world_standing_main_layout (2131231423) and world_standing_gp_title
     * (2131231424) come just before.
     */
    public static final int world_standing_constructor_table = 2131231426;
    public static final int world_standing_gp_title = 2131231424;
    public static final int world_standing_main_layout = 2131231423;
    public static final int world_standing_rider_bike = 2131231433;
    public static final int world_standing_rider_flag = 2131231348;
    public static final int world_standing_rider_name = 2131231432;
    public static final int world_standing_rider_nation = 2131231434;
    public static final int world_standing_rider_photo = 2131231437;
    public static final int world_standing_rider_points = 2131231436;
    public static final int world_standing_rider_pos = 2131231435;
    public static final int world_standing_rider_table = 2131231425;
    public static final int world_standing_status = 2131231438;
    public static final int world_standing_team_name = 2131231440;
    public static final int world_standing_team_points = 2131231441;
    public static final int world_standing_team_pos = 2131231439;
    public static final int world_standing_team_table = 2131231428;
    public static final int world_standings_list = 2131230885;
    public static final int world_standings_separator = 2131231007;
    public static final int world_standings_toggle = 2131231008;
    /**
     * The ws_ fields are a short run apart from the world_standing_ ones: ws_position 2131230964,
     * ws_points 2131230965, ws_rider_name 2131230966 and ws_constructor_name 2131230967. A ws_
     * name therefore never shares a value with its world_standing_ look-alike.
     */
    public static final int ws_constructor_name = 2131230967;
    public static final int ws_points = 2131230965;
    public static final int ws_position = 2131230964;
    public static final int ws_rider_name = 2131230966;

    /**
     * Takes no arguments and runs nothing beyond the implicit superclass constructor. Because
     * every field is static, a new instance reads the same values as the class and adds nothing.
     * The constructor is public, so other code may create instances, though no field needs one.
     */
    public R$id()
    {
    }
}
