/*
 * Declares the app's style resource ids as public static final int constants, one field per style,
 * so Java code can name a style by symbol instead of by raw number. Nothing here runs. Each field
 * is a compile-time constant, so javac copies its value into every class that reads it, and a
 * class compiled against older values keeps them until it is rebuilt. The 261 fields are listed in
 * plain character order of their names. Their values follow a different order, in which each
 * name's underscore-suffixed variants come right after that name. The values have to match the ids
 * in the packaged resource table, or a lookup by one of them finds no style or the wrong style.
 */
package com.fennovex.sybelia2015;

/**
 * Final and holding only static members, so the ids are read as R$style.Name and no subclass can
 * add to them or hide them.
 */
public final class R$style {
    /**
     * This is the lowest value in the class and the highest is AppBaseTheme at 2131362052, so all
     * 261 fields fall inside a range of exactly 261 integers (2131362052 − 2131361792 + 1 = 261).
     */
    public static final int AddText = 2131361792;
    /**
     * Listed second by name but holding the highest value, one above WorldStandingsPointsText
     * (2131362051). A field's place in this listing therefore says nothing about its value, and a
     * value says nothing about where its field is listed.
     */
    public static final int AppBaseTheme = 2131362052;
    public static final int CustomSeekbar = 2131361793;
    public static final int DrawingSizeText = 2131361794;
    public static final int EditButtonsText = 2131361795;
    public static final int EditNoteText = 2131361796;
    public static final int FeedbackManagerBaseTheme = 2131361797;
    public static final int FeedbackManagerTheme = 2131361798;
    public static final int FeedbackPanelText = 2131361799;
    public static final int FeedbackPanelTextDesc = 2131361800;
    public static final int FeedbackPanelTextWeb = 2131361801;
    public static final int FeedbackTitle = 2131361802;
    public static final int FeedbackTitleText = 2131361803;
    /**
     * Start of the largest group: GrandPrix and every name beginning GrandPrix_ take the
     * consecutive values 2131361804 to 2131361914, which is 111 ids, ending at
     * GrandPrix_SessionType_Phone.
     */
    public static final int GrandPrix = 2131361804;
    public static final int GrandPrix_AirTempNumber = 2131361805;
    public static final int GrandPrix_AirTempNumber_Phone = 2131361806;
    public static final int GrandPrix_AirTempNumber_Tablet7 = 2131361807;
    public static final int GrandPrix_Countdown = 2131361808;
    public static final int GrandPrix_Countdown_Number = 2131361809;
    public static final int GrandPrix_Countdown_Number_Phone = 2131361810;
    public static final int GrandPrix_Countdown_Number_Tablet7 = 2131361811;
    public static final int GrandPrix_Countdown_Time = 2131361812;
    public static final int GrandPrix_Countdown_Time_Phone = 2131361813;
    public static final int GrandPrix_Countdown_Time_Tablet7 = 2131361814;
    public static final int GrandPrix_Data = 2131361815;
    public static final int GrandPrix_Data_MapsButton = 2131361816;
    public static final int GrandPrix_Data_Name = 2131361817;
    /**
     * Worked case of the two orders: the values go GrandPrix_Data_Name 2131361817, _Phone
     * 2131361818, _Tablet7 2131361819 and only then Name2 at 2131361820. The listing puts Name2
     * first because the character '2' sorts before '_'.
     */
    public static final int GrandPrix_Data_Name2 = 2131361820;
    public static final int GrandPrix_Data_Name2_Phone = 2131361821;
    public static final int GrandPrix_Data_Name2_Tablet7 = 2131361822;
    public static final int GrandPrix_Data_Name_Phone = 2131361818;
    public static final int GrandPrix_Data_Name_Tablet7 = 2131361819;
    public static final int GrandPrix_Data_Text = 2131361823;
    public static final int GrandPrix_Data_Text2 = 2131361826;
    public static final int GrandPrix_Data_Text2_Phone = 2131361827;
    public static final int GrandPrix_Data_Text2_Tablet7 = 2131361828;
    public static final int GrandPrix_Data_Text_Phone = 2131361824;
    public static final int GrandPrix_Data_Text_Tablet7 = 2131361825;
    public static final int GrandPrix_Data_Title = 2131361829;
    public static final int GrandPrix_Data_Title2 = 2131361831;
    public static final int GrandPrix_Data_Title2_Phone = 2131361832;
    public static final int GrandPrix_Data_Title2_Tablet7 = 2131361833;
    public static final int GrandPrix_Data_Title_Phone = 2131361830;
    /**
     * The GrandPrix_Date values run 2131361834 to 2131361843 and finish every GrandPrix_Date_Big
     * variant (2131361835 to 2131361842) before GrandPrix_Date_Phone at 2131361843. In this group
     * the listing happens to agree, because 'B' sorts before 'P'.
     */
    public static final int GrandPrix_Date = 2131361834;
    public static final int GrandPrix_Date_Big = 2131361835;
    public static final int GrandPrix_Date_Big_Month = 2131361836;
    public static final int GrandPrix_Date_Big_Month_Phone = 2131361837;
    public static final int GrandPrix_Date_Big_Month_Small = 2131361838;
    public static final int GrandPrix_Date_Big_Month_Small_Dark = 2131361839;
    public static final int GrandPrix_Date_Big_Phone = 2131361840;
    public static final int GrandPrix_Date_Big_Small = 2131361841;
    public static final int GrandPrix_Date_Big_Small_Dark = 2131361842;
    public static final int GrandPrix_Date_Phone = 2131361843;
    public static final int GrandPrix_DayDate = 2131361844;
    public static final int GrandPrix_DayDate_Phone = 2131361845;
    public static final int GrandPrix_DaySelector = 2131361846;
    public static final int GrandPrix_DaySelector_Phone = 2131361847;
    public static final int GrandPrix_DaySelector_Tablet7 = 2131361848;
    public static final int GrandPrix_Degrees = 2131361849;
    public static final int GrandPrix_Degrees_Phone = 2131361850;
    public static final int GrandPrix_Degrees_Tablet7 = 2131361851;
    public static final int GrandPrix_Finished = 2131361852;
    public static final int GrandPrix_Finished_Phone = 2131361853;
    public static final int GrandPrix_Finished_Tablet7 = 2131361854;
    public static final int GrandPrix_GPSelector = 2131361855;
    public static final int GrandPrix_GorundTempNumber = 2131361856;
    public static final int GrandPrix_GorundTempNumber_Phone = 2131361857;
    public static final int GrandPrix_GorundTempNumber_Tablet7 = 2131361858;
    public static final int GrandPrix_InfoSelector = 2131361859;
    public static final int GrandPrix_InfoSelector_Phone = 2131361860;
    /**
     * Each suffix combination is a separate style with its own id.
     * GrandPrix_InfoSelector_Phone_Selected (2131361861) and GrandPrix_InfoSelector_Selected
     * (2131361862) are tied together only by their names, so code that switches between such
     * variants must name each constant itself.
     */
    public static final int GrandPrix_InfoSelector_Phone_Selected = 2131361861;
    public static final int GrandPrix_InfoSelector_Selected = 2131361862;
    public static final int GrandPrix_InfoSelector_Tablet7 = 2131361863;
    public static final int GrandPrix_InfoSelector_Tablet7_Selected = 2131361864;
    public static final int GrandPrix_LabelTemp = 2131361865;
    public static final int GrandPrix_LabelTemp_Phone = 2131361866;
    public static final int GrandPrix_LabelTemp_Tablet7 = 2131361867;
    public static final int GrandPrix_ListItem = 2131361868;
    public static final int GrandPrix_ListItem_Button = 2131361869;
    /**
     * ButtonText is listed before Button_Selected but has the higher value, 2131361871 against
     * 2131361870, because the values finish GrandPrix_ListItem_Button's own variants first.
     */
    public static final int GrandPrix_ListItem_ButtonText = 2131361871;
    public static final int GrandPrix_ListItem_Button_Selected = 2131361870;
    public static final int GrandPrix_ListItem_Category = 2131361872;
    public static final int GrandPrix_ListItem_Category_Phone = 2131361873;
    public static final int GrandPrix_ListItem_Category_Phone_Selected = 2131361874;
    public static final int GrandPrix_ListItem_Category_Selected = 2131361875;
    public static final int GrandPrix_ListItem_Category_Tablet7 = 2131361876;
    public static final int GrandPrix_ListItem_Category_Tablet7_Selected = 2131361877;
    public static final int GrandPrix_ListItem_Live = 2131361878;
    public static final int GrandPrix_ListItem_Live_Live = 2131361879;
    public static final int GrandPrix_ListItem_Live_Phone = 2131361880;
    public static final int GrandPrix_ListItem_Session = 2131361881;
    public static final int GrandPrix_ListItem_Session_Phone = 2131361882;
    public static final int GrandPrix_ListItem_Session_Phone_Selected = 2131361883;
    public static final int GrandPrix_ListItem_Session_Selected = 2131361884;
    public static final int GrandPrix_ListItem_Session_Tablet7 = 2131361885;
    public static final int GrandPrix_ListItem_Session_Tablet7_Selected = 2131361886;
    public static final int GrandPrix_ListItem_Time = 2131361887;
    public static final int GrandPrix_ListItem_Time_Phone = 2131361888;
    public static final int GrandPrix_ListItem_Time_Phone_Selected = 2131361889;
    public static final int GrandPrix_ListItem_Time_Selected = 2131361890;
    public static final int GrandPrix_ListItem_Time_Tablet7 = 2131361891;
    public static final int GrandPrix_ListItem_Time_Tablet7_Selected = 2131361892;
    public static final int GrandPrix_Live = 2131361893;
    public static final int GrandPrix_Live_Phone = 2131361894;
    public static final int GrandPrix_Media = 2131361895;
    public static final int GrandPrix_Media_Name = 2131361896;
    public static final int GrandPrix_Media_Name_Tablet7 = 2131361897;
    public static final int GrandPrix_Media_Text = 2131361898;
    public static final int GrandPrix_Media_Text_Phone = 2131361899;
    public static final int GrandPrix_Media_Text_Tablet7 = 2131361900;
    public static final int GrandPrix_Name = 2131361901;
    public static final int GrandPrix_Name_Phone = 2131361902;
    public static final int GrandPrix_Name_Tablet7 = 2131361903;
    public static final int GrandPrix_NewSelector = 2131361904;
    public static final int GrandPrix_NewSelector_GPDate = 2131361905;
    public static final int GrandPrix_NewSelector_GPDate_Disabled = 2131361906;
    public static final int GrandPrix_NewSelector_GPDate_NowAndCountdown = 2131361907;
    public static final int GrandPrix_NewSelector_GPName = 2131361908;
    public static final int GrandPrix_NewSelector_GPName_Next = 2131361909;
    public static final int GrandPrix_Next = 2131361910;
    public static final int GrandPrix_Next_Phone = 2131361911;
    public static final int GrandPrix_Reminder = 2131361912;
    public static final int GrandPrix_SessionType = 2131361913;
    public static final int GrandPrix_SessionType_Phone = 2131361914;
    /**
     * The Guide group takes the consecutive values 2131361915 to 2131361964, 50 ids ending at
     * Guide_WhatIsTitle.
     */
    public static final int Guide = 2131361915;
    public static final int Guide_BotomButton = 2131361916;
    public static final int Guide_Rider = 2131361917;
    public static final int Guide_Rider_Championships = 2131361918;
    public static final int Guide_Rider_Championships_Wins = 2131361919;
    public static final int Guide_Rider_Info = 2131361920;
    public static final int Guide_Rider_Points = 2131361921;
    public static final int Guide_Rider_PointsP = 2131361922;
    public static final int Guide_Rider_RiderName = 2131361923;
    public static final int Guide_Rider_RiderName_Phone = 2131361924;
    public static final int Guide_Rider_Selector = 2131361925;
    public static final int Guide_Rider_Text = 2131361926;
    public static final int Guide_Rider_Text_Phone = 2131361927;
    public static final int Guide_Rider_Title = 2131361928;
    /**
     * Guide_Rider_Title is 2131361928, Title_Phone is 2131361929, and TitleInfo and TitleTable
     * follow at 2131361930 and 2131361931. The listing instead puts TitleInfo, TitleTable and
     * TitleTable_Phone between Title and Title_Phone, since 'I' and 'T' sort before '_'.
     */
    public static final int Guide_Rider_TitleInfo = 2131361930;
    public static final int Guide_Rider_TitleTable = 2131361931;
    public static final int Guide_Rider_TitleTable_Phone = 2131361932;
    public static final int Guide_Rider_Title_Phone = 2131361929;
    /**
     * A lowercase 's' sorts after every uppercase letter and after '_', so this field comes last
     * among the Guide_Rider names in the listing. Its value, 2131361933, is also the last in that
     * subgroup.
     */
    public static final int Guide_Rider_s2014Championship = 2131361933;
    public static final int Guide_Team = 2131361934;
    /**
     * The Guide_TeamGridItem values 2131361955 to 2131361963 come after every Guide_Team_ value
     * (2131361935 to 2131361954), even though the listing puts TeamGridItem before them. In value
     * order, Guide_Team's underscore variants are finished before the longer name
     * Guide_TeamGridItem starts.
     */
    public static final int Guide_TeamGridItem = 2131361955;
    public static final int Guide_TeamGridItem_BikeName = 2131361956;
    public static final int Guide_TeamGridItem_RiderName = 2131361957;
    public static final int Guide_TeamGridItem_RiderName_Phone = 2131361958;
    public static final int Guide_TeamGridItem_TeamName = 2131361959;
    public static final int Guide_TeamGridItem_TeamName_Clickable = 2131361960;
    public static final int Guide_TeamGridItem_Title = 2131361961;
    public static final int Guide_TeamGridItem_Title_Phone = 2131361962;
    public static final int Guide_TeamGridItem_TypeName = 2131361963;
    public static final int Guide_Team_BikeRiderName = 2131361935;
    public static final int Guide_Team_BikeRiderName_Phone = 2131361936;
    public static final int Guide_Team_Name = 2131361937;
    public static final int Guide_Team_Name_Phone = 2131361938;
    public static final int Guide_Team_TeamMembersName = 2131361939;
    public static final int Guide_Team_TeamMembersName_Phone = 2131361940;
    public static final int Guide_Team_TeamMembersText = 2131361941;
    public static final int Guide_Team_TeamMembersText_Phone = 2131361942;
    public static final int Guide_Team_TeamMembersTitle = 2131361943;
    public static final int Guide_Team_TeamMembersTitle_Phone = 2131361944;
    public static final int Guide_Team_TechName = 2131361945;
    public static final int Guide_Team_TechName_Phone = 2131361946;
    public static final int Guide_Team_TechSpecs = 2131361947;
    public static final int Guide_Team_TechSpecs_Phone = 2131361948;
    public static final int Guide_Team_TechTitle = 2131361949;
    public static final int Guide_Team_TechTitle_Phone = 2131361950;
    public static final int Guide_Team_TechValue = 2131361951;
    public static final int Guide_Team_TechValue_Phone = 2131361952;
    public static final int Guide_Team_Text = 2131361953;
    public static final int Guide_Team_Text_Phone = 2131361954;
    public static final int Guide_WhatIsTitle = 2131361964;
    /**
     * The Home group runs from 2131361965 to 2131361993, 29 ids. Home_ names hold 2131361966 to
     * 2131361976, and the HomeHeaderText and HomeMedia names that follow in value come before
     * Home_ in the listing.
     */
    public static final int Home = 2131361965;
    /**
     * This value, 2131361977, is one above Home_TeamName_Tablet7 (2131361976), which is listed
     * near the end of the group. That field is the last of Home's underscore variants in value
     * order.
     */
    public static final int HomeHeaderText = 2131361977;
    public static final int HomeMediaNewsDate = 2131361978;
    public static final int HomeMediaNewsText = 2131361979;
    public static final int HomeMediaNewsTitle = 2131361980;
    public static final int HomeMediaVideosTitle = 2131361981;
    public static final int HomeNext = 2131361982;
    public static final int HomeNext_Event = 2131361983;
    public static final int HomeNext_Event_Phone = 2131361984;
    public static final int HomeNext_Event_Tablet7 = 2131361985;
    public static final int HomeNext_Phone = 2131361986;
    public static final int HomeNext_Tablet7 = 2131361987;
    public static final int HomeNext_TimeType = 2131361988;
    public static final int HomeNext_TimeType_Phone = 2131361989;
    public static final int HomeNext_TimeType_Tablet7 = 2131361990;
    public static final int HomeNext_Value = 2131361991;
    public static final int HomeNext_Value_Phone = 2131361992;
    public static final int HomeNext_Value_Tablet7 = 2131361993;
    public static final int Home_MediaText = 2131361966;
    public static final int Home_MediaText_Phone = 2131361967;
    public static final int Home_MediaText_Tablet7 = 2131361968;
    public static final int Home_SectionTitle = 2131361969;
    public static final int Home_SectionTitle_Phone = 2131361970;
    public static final int Home_SectionTitle_Tablet7 = 2131361971;
    public static final int Home_StandingsButton = 2131361972;
    public static final int Home_StandingsButton_Phone = 2131361973;
    public static final int Home_TeamName = 2131361974;
    public static final int Home_TeamName_Phone = 2131361975;
    public static final int Home_TeamName_Tablet7 = 2131361976;
    /**
     * The left-menu names hold the consecutive values 2131361994 to 2131362000, with LeftMenuText
     * at 2131361995 and its five suffixed variants directly after it.
     */
    public static final int LeftMenuLabelText = 2131361994;
    public static final int LeftMenuText = 2131361995;
    public static final int LeftMenuText_Disabled = 2131361996;
    public static final int LeftMenuText_Like = 2131361997;
    public static final int LeftMenuText_MenuButton = 2131361998;
    public static final int LeftMenuText_NotSelected = 2131361999;
    public static final int LeftMenuText_Selected = 2131362000;
    public static final int LikeDialog = 2131362001;
    /**
     * LikeDialogButtonText (2131362003) is listed before LikeDialog_Title but has the higher
     * value, because LikeDialog_Title (2131362002) is a variant of LikeDialog (2131362001) and
     * comes right after it.
     */
    public static final int LikeDialogButtonText = 2131362003;
    public static final int LikeDialog_Title = 2131362002;
    /**
     * The Media group holds 2131362004 to 2131362020, and every name in it begins Media_ apart
     * from Media itself, so the listing and the value order agree here.
     */
    public static final int Media = 2131362004;
    public static final int Media_News = 2131362005;
    public static final int Media_News_Date = 2131362006;
    public static final int Media_News_Date_Phone = 2131362007;
    public static final int Media_News_Subtitle = 2131362008;
    public static final int Media_News_Subtitle_Phone = 2131362009;
    public static final int Media_News_Title = 2131362010;
    public static final int Media_News_Title_Phone = 2131362011;
    public static final int Media_Popup = 2131362012;
    public static final int Media_Popup_Date = 2131362013;
    public static final int Media_Popup_Subtitle = 2131362014;
    public static final int Media_Popup_Text = 2131362015;
    public static final int Media_Popup_Title = 2131362016;
    public static final int Media_Videos = 2131362017;
    public static final int Media_Videos_Subtitle = 2131362018;
    public static final int Media_Videos_Title = 2131362019;
    public static final int Media_Videos_Title_Tablet7 = 2131362020;
    /**
     * This value, 2131362021, sits between the Media group and NoteSubtitle (2131362022), as
     * character order of the names predicts.
     */
    public static final int MyTheme_ActionBar_TitleTextStyle = 2131362021;
    public static final int NoteSubtitle = 2131362022;
    public static final int NoteText = 2131362023;
    public static final int NoteTitle = 2131362024;
    public static final int NotificationTitle = 2131362025;
    public static final int OrangeActionBar = 2131362026;
    public static final int SeekbarReplaybarStyle = 2131362027;
    public static final int TimeRecordedText = 2131362028;
    public static final int VideoPlayer = 2131362029;
    public static final int VideoPlayer_Options = 2131362030;
    public static final int VideoPlayer_Play = 2131362031;
    public static final int VideoPlayer_Title = 2131362032;
    /**
     * WorldStandings and its underscore variants hold 2131362033 to 2131362046. The
     * WorldStandingsConstructor through WorldStandingsPointsText names follow at 2131362047 to
     * 2131362051, even though they are listed first.
     */
    public static final int WorldStandings = 2131362033;
    public static final int WorldStandingsConstructor = 2131362047;
    public static final int WorldStandingsName = 2131362048;
    public static final int WorldStandingsNumberText = 2131362049;
    public static final int WorldStandingsPointsP = 2131362050;
    public static final int WorldStandingsPointsText = 2131362051;
    public static final int WorldStandings_After = 2131362034;
    public static final int WorldStandings_After_Phone = 2131362035;
    public static final int WorldStandings_After_Tablet7 = 2131362036;
    public static final int WorldStandings_ColumnName = 2131362037;
    public static final int WorldStandings_ColumnName_Phone = 2131362038;
    public static final int WorldStandings_ColumnOther = 2131362039;
    public static final int WorldStandings_ColumnOther_Phone = 2131362040;
    public static final int WorldStandings_ColumnPoints = 2131362041;
    public static final int WorldStandings_ColumnPoints_Phone = 2131362042;
    public static final int WorldStandings_ColumnTitle = 2131362043;
    public static final int WorldStandings_ColumnTitle_Phone = 2131362044;
    public static final int WorldStandings_SectionTitle = 2131362045;
    /**
     * This is the last field listed but not the highest value. It is 2131362046, below
     * WorldStandingsPointsText (2131362051) and AppBaseTheme (2131362052).
     */
    public static final int WorldStandings_SectionTitle_Phone = 2131362046;
}
