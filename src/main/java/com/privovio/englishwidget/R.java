package com.privovio.englishwidget;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int knock_shake = 2130772010;

    public static int lottery_shake = 2130772015;

    public static int word_left_in = 2130772031;

    public static int word_left_out = 2130772032;

    public static int word_right_in = 2130772033;

    public static int word_right_out = 2130772034;
  }

  public static final class array {
    private array() {}

    public static int cellphone_countryCode_drawables_loginlibrary = 2130903040;

    public static int cellphone_countryCodes_loginlibrary = 2130903041;

    public static int create_team_array = 2130903044;

    public static int edit_team_admin_array = 2130903045;

    public static int edit_team_array = 2130903046;

    public static int team_sort_array = 2130903052;

    public static int visit_bind_cellphone_countryCode_drawables = 2130903053;

    public static int visit_bind_cellphone_countryCodes = 2130903054;
  }

  public static final class attr {
    private attr() {}

    public static int appWidgetInnerRadius = 2130968641;

    public static int appWidgetPadding = 2130968642;

    public static int appWidgetRadius = 2130968643;

    public static int outlineColor = 2130969556;

    public static int outlineWidth = 2130969557;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099681;

    public static int color_00B599 = 2131099724;

    public static int color_017D69 = 2131099725;

    public static int color_181818 = 2131099726;

    public static int color_242424 = 2131099727;

    public static int color_285290 = 2131099728;

    public static int color_2A1E4F = 2131099729;

    public static int color_2A9CF7 = 2131099730;

    public static int color_3864C9 = 2131099731;

    public static int color_4D5BB4D4 = 2131099733;

    public static int color_4D65A3FF = 2131099734;

    public static int color_53443B = 2131099735;

    public static int color_53C162 = 2131099736;

    public static int color_555555 = 2131099737;

    public static int color_563c1c = 2131099738;

    public static int color_5997F3 = 2131099739;

    public static int color_5BB4D4 = 2131099740;

    public static int color_5E4999 = 2131099741;

    public static int color_65A3FF = 2131099742;

    public static int color_7BCF7A = 2131099744;

    public static int color_8065A3FF = 2131099746;

    public static int color_80E3714D = 2131099747;

    public static int color_80ddaf78 = 2131099748;

    public static int color_80f1d4a1 = 2131099749;

    public static int color_896335 = 2131099750;

    public static int color_969696 = 2131099752;

    public static int color_99E898 = 2131099753;

    public static int color_A3A3A3 = 2131099754;

    public static int color_AD824F = 2131099755;

    public static int color_B17FE3 = 2131099756;

    public static int color_B3474747 = 2131099757;

    public static int color_B365A3FF = 2131099758;

    public static int color_B4B4B4 = 2131099759;

    public static int color_B67EEF = 2131099760;

    public static int color_B78CE2 = 2131099761;

    public static int color_BDBDBD = 2131099762;

    public static int color_C4B19A = 2131099763;

    public static int color_C80C5A = 2131099764;

    public static int color_CFCFCF = 2131099765;

    public static int color_D0D0D0 = 2131099766;

    public static int color_D4D4D4 = 2131099767;

    public static int color_D5F1D5 = 2131099768;

    public static int color_D9D9D9 = 2131099769;

    public static int color_DAE9FF = 2131099770;

    public static int color_DDAF78 = 2131099771;

    public static int color_DEDEDE = 2131099772;

    public static int color_E0E0E0 = 2131099773;

    public static int color_E26E03 = 2131099774;

    public static int color_E3714D = 2131099775;

    public static int color_E4E4E4 = 2131099776;

    public static int color_E8E8E8 = 2131099777;

    public static int color_EAEAEA = 2131099778;

    public static int color_ECD9FF = 2131099779;

    public static int color_ECDEC7 = 2131099780;

    public static int color_EEEEEE = 2131099781;

    public static int color_EFD9BE = 2131099782;

    public static int color_F0F0F0 = 2131099783;

    public static int color_F1EBDA = 2131099784;

    public static int color_F1F1F1 = 2131099785;

    public static int color_F47272 = 2131099786;

    public static int color_F4F4F4 = 2131099787;

    public static int color_F5F5F5 = 2131099788;

    public static int color_F6F6F6 = 2131099789;

    public static int color_F92880 = 2131099790;

    public static int color_F969C6 = 2131099791;

    public static int color_F9F9F9 = 2131099792;

    public static int color_FAFAFA = 2131099793;

    public static int color_FF8B37 = 2131099794;

    public static int color_FF9416 = 2131099795;

    public static int color_FF9A03 = 2131099796;

    public static int color_FFA537 = 2131099797;

    public static int color_FFA826 = 2131099798;

    public static int color_FFC634 = 2131099799;

    public static int color_FFC83F = 2131099800;

    public static int color_FFF1CD = 2131099801;

    public static int color_FFF9EA = 2131099802;

    public static int color_bab298 = 2131099804;

    public static int color_dadada = 2131099806;

    public static int color_ddaf78 = 2131099807;

    public static int color_eed7bb = 2131099808;

    public static int color_f1d4a1 = 2131099809;

    public static int color_f4f4f4 = 2131099810;

    public static int color_f9f9f9 = 2131099811;

    public static int color_fef4db = 2131099813;

    public static int color_ffedbd = 2131099815;

    public static int gray_9e9e9e = 2131099939;

    public static int gray_a0a0a0 = 2131099940;

    public static int gray_b0b0b0 = 2131099941;

    public static int gray_c5c5c5 = 2131099942;

    public static int gray_d7d7d7 = 2131099943;

    public static int navigator_text_selector = 2131100633;

    public static int purple_200 = 2131100645;

    public static int purple_700 = 2131100646;

    public static int red_ff0000 = 2131100647;

    public static int selector_avatar_select = 2131100654;

    public static int selector_lotto = 2131100655;

    public static int selector_team_join = 2131100656;

    public static int teal_200 = 2131100663;

    public static int teal_700 = 2131100664;

    public static int white = 2131100686;

    public static int LightTextColorPrimary = 2131100687;
  }

  public static final class dimen {
    private dimen() {}

    public static int battle_bottom_margin = 2131165272;
  }

  public static final class drawable {
    private drawable() {}

    public static int achieved_toast = 2131230849;

    public static int arrow = 2131230853;

    public static int avater_frame_toast = 2131230854;

    public static int background_gradient_purple = 2131230857;

    public static int bake_toast = 2131230858;

    public static int battle_entrance = 2131230859;

    public static int battle_header_bg = 2131230860;

    public static int battle_rule = 2131230861;

    public static int battle_vs = 2131230862;

    public static int bg_grade_level = 2131230863;

    public static int bg_onbording_scrolling = 2131230864;

    public static int bg_shiny_king = 2131230865;

    public static int blue_arrow = 2131230866;

    public static int blue_arrow_2 = 2131230867;

    public static int calendar_has_win = 2131230879;

    public static int calendar_no_win = 2131230880;

    public static int calendar_no_win_has_shield = 2131230881;

    public static int capsult_title = 2131230882;

    public static int clock_notify_icon = 2131230883;

    public static int collection_tip_item = 2131230892;

    public static int cross = 2131230935;

    public static int disable_prize = 2131230941;

    public static int door_blue = 2131230942;

    public static int door_brown = 2131230943;

    public static int door_green = 2131230944;

    public static int door_yellow = 2131230945;

    public static int enable_prize = 2131230947;

    public static int error_toast = 2131230948;

    public static int example_word = 2131230949;

    public static int fb_messager = 2131231045;

    public static int fb_post = 2131231046;

    public static int fb_timeline = 2131231047;

    public static int fight_enter = 2131231048;

    public static int firework = 2131231049;

    public static int flag_of_japan = 2131231050;

    public static int get_life = 2131231051;

    public static int get_shield = 2131231052;

    public static int get_three_life = 2131231053;

    public static int grade = 2131231085;

    public static int grade_default = 2131231086;

    public static int grade_page_default = 2131231087;

    public static int grade_settlement_title_bg = 2131231088;

    public static int green_yellow_vs = 2131231089;

    public static int group_help = 2131231090;

    public static int has_help_life = 2131231091;

    public static int heart = 2131231092;

    public static int hi_toast = 2131231093;

    public static int home_battle = 2131231094;

    public static int home_checked = 2131231095;

    public static int home_star = 2131231096;

    public static int home_uncheck = 2131231097;

    public static int ic_add_user = 2131231099;

    public static int ic_android_empty_note = 2131231100;

    public static int ic_arrow_back_ios_black_24dp = 2131231102;

    public static int ic_arrow_down = 2131231103;

    public static int ic_arrow_right = 2131231104;

    public static int ic_arrow_up = 2131231105;

    public static int ic_battle_plant = 2131231106;

    public static int ic_battle_who = 2131231107;

    public static int ic_bg_practice = 2131231108;

    public static int ic_blue_arrow = 2131231109;

    public static int ic_book = 2131231110;

    public static int ic_brown_arrow = 2131231111;

    public static int ic_brown_back = 2131231112;

    public static int ic_calendar_arrow_left = 2131231113;

    public static int ic_calendar_arrow_right = 2131231114;

    public static int ic_calendar_day_empty = 2131231115;

    public static int ic_calendar_day_flag = 2131231116;

    public static int ic_calendar_day_shield_end = 2131231117;

    public static int ic_calendar_day_shield_middle = 2131231118;

    public static int ic_calendar_day_toast_end = 2131231119;

    public static int ic_calendar_day_toast_middle = 2131231120;

    public static int ic_calendar_day_toast_single = 2131231121;

    public static int ic_calendar_day_toast_start = 2131231122;

    public static int ic_cancel = 2131231129;

    public static int ic_capsule_bottom_bl = 2131231130;

    public static int ic_capsule_bottom_gre = 2131231131;

    public static int ic_capsule_bottom_inner_bl = 2131231132;

    public static int ic_capsule_bottom_inner_gre = 2131231133;

    public static int ic_capsule_bottom_inner_red = 2131231134;

    public static int ic_capsule_bottom_inner_yel = 2131231135;

    public static int ic_capsule_bottom_red = 2131231136;

    public static int ic_capsule_bottom_yel = 2131231137;

    public static int ic_capsule_top = 2131231138;

    public static int ic_capsule_top_inner = 2131231139;

    public static int ic_car = 2131231140;

    public static int ic_check_right_up = 2131231141;

    public static int ic_chef_selected = 2131231142;

    public static int ic_chef_unselected = 2131231143;

    public static int ic_clock = 2131231145;

    public static int ic_close = 2131231147;

    public static int ic_close_small = 2131231148;

    public static int ic_collection_level = 2131231149;

    public static int ic_complete = 2131231150;

    public static int ic_correct = 2131231151;

    public static int ic_crown = 2131231152;

    public static int ic_delete = 2131231153;

    public static int ic_delete_icon = 2131231154;

    public static int ic_down_arrow = 2131231155;

    public static int ic_download = 2131231156;

    public static int ic_drop_down_arrow = 2131231157;

    public static int ic_edit = 2131231158;

    public static int ic_empty_avatar = 2131231159;

    public static int ic_empty_toast = 2131231160;

    public static int ic_facebook = 2131231161;

    public static int ic_failed = 2131231162;

    public static int ic_fight_circle = 2131231164;

    public static int ic_fight_not_ok = 2131231165;

    public static int ic_fight_ok = 2131231166;

    public static int ic_flat_arrow = 2131231167;

    public static int ic_forward = 2131231168;

    public static int ic_gift_fill = 2131231169;

    public static int ic_grade_1 = 2131231171;

    public static int ic_grade_2 = 2131231172;

    public static int ic_grade_3 = 2131231173;

    public static int ic_green_chrown = 2131231174;

    public static int ic_group_6231 = 2131231175;

    public static int ic_group_arrow = 2131231176;

    public static int ic_group_close = 2131231177;

    public static int ic_group_crown = 2131231178;

    public static int ic_group_fb = 2131231179;

    public static int ic_group_google = 2131231180;

    public static int ic_group_lock = 2131231181;

    public static int ic_group_me = 2131231182;

    public static int ic_group_star = 2131231183;

    public static int ic_group_star_selected = 2131231184;

    public static int ic_guest = 2131231185;

    public static int ic_header_newuser = 2131231186;

    public static int ic_horizontal_toast_bg = 2131231187;

    public static int ic_ig = 2131231188;

    public static int ic_info_square = 2131231189;

    public static int ic_information = 2131231190;

    public static int ic_invite = 2131231191;

    public static int ic_is_zero_wrong = 2131231192;

    public static int ic_keyboard_arrow_down_black_24dp = 2131231193;

    public static int ic_label_report = 2131231195;

    public static int ic_label_toast = 2131231196;

    public static int ic_label_toast_outline = 2131231197;

    public static int ic_launcher_background = 2131231198;

    public static int ic_launcher_christmas_background = 2131231199;

    public static int ic_launcher_halloween_background = 2131231200;

    public static int ic_launcher_moon_festival_background = 2131231201;

    public static int ic_learning_card = 2131231202;

    public static int ic_learning_list = 2131231203;

    public static int ic_line = 2131231204;

    public static int ic_link = 2131231205;

    public static int ic_lock = 2131231206;

    public static int ic_map = 2131231210;

    public static int ic_material_checked_background = 2131231211;

    public static int ic_member_lock = 2131231212;

    public static int ic_member_setting = 2131231213;

    public static int ic_message = 2131231214;

    public static int ic_more = 2131231215;

    public static int ic_nav_grade = 2131231220;

    public static int ic_nav_grade_selected = 2131231221;

    public static int ic_nav_listening = 2131231222;

    public static int ic_nav_listening_selected = 2131231223;

    public static int ic_nav_more = 2131231224;

    public static int ic_nav_more_selected = 2131231225;

    public static int ic_nav_team = 2131231226;

    public static int ic_nav_team_selected = 2131231227;

    public static int ic_nav_toast = 2131231228;

    public static int ic_nav_toast_selected = 2131231229;

    public static int ic_nav_word = 2131231230;

    public static int ic_nav_word_selected = 2131231231;

    public static int ic_next_arrow = 2131231232;

    public static int ic_normal_toast = 2131231233;

    public static int ic_notifications = 2131231234;

    public static int ic_palette = 2131231235;

    public static int ic_pass = 2131231236;

    public static int ic_pause = 2131231237;

    public static int ic_pause_small = 2131231238;

    public static int ic_plan_arrow = 2131231239;

    public static int ic_profile_edit = 2131231240;

    public static int ic_profile_guest = 2131231241;

    public static int ic_profile_ig = 2131231242;

    public static int ic_purle_chrown = 2131231243;

    public static int ic_purple_arrow_bold = 2131231244;

    public static int ic_purple_star = 2131231245;

    public static int ic_question = 2131231246;

    public static int ic_question_mark = 2131231247;

    public static int ic_rank_tab_star = 2131231248;

    public static int ic_rank_toast = 2131231249;

    public static int ic_ranking_list_target_vocabulary = 2131231250;

    public static int ic_ranking_list_zone_down = 2131231251;

    public static int ic_ranking_list_zone_up = 2131231252;

    public static int ic_right_arrow = 2131231254;

    public static int ic_service_guide_line = 2131231257;

    public static int ic_setting = 2131231258;

    public static int ic_setting_clock = 2131231259;

    public static int ic_shake = 2131231260;

    public static int ic_share = 2131231261;

    public static int ic_share_fb = 2131231262;

    public static int ic_share_ig = 2131231263;

    public static int ic_share_line = 2131231264;

    public static int ic_share_score = 2131231265;

    public static int ic_share_streak = 2131231266;

    public static int ic_shield = 2131231267;

    public static int ic_singup_ok = 2131231268;

    public static int ic_sound = 2131231270;

    public static int ic_sound_effect = 2131231271;

    public static int ic_star = 2131231272;

    public static int ic_stat_onesignal_default = 2131231273;

    public static int ic_tab_book = 2131231274;

    public static int ic_tab_grade = 2131231275;

    public static int ic_tab_profile = 2131231276;

    public static int ic_tab_toast = 2131231277;

    public static int ic_thread = 2131231278;

    public static int ic_thumb = 2131231279;

    public static int ic_toast = 2131231280;

    public static int ic_toast_has_win = 2131231281;

    public static int ic_toast_no_win = 2131231282;

    public static int ic_toast_no_win_has_shield = 2131231283;

    public static int ic_toeic_level_arrow = 2131231284;

    public static int ic_toggle = 2131231285;

    public static int ic_toggle_off = 2131231286;

    public static int ic_toggle_on = 2131231287;

    public static int ic_trash = 2131231288;

    public static int ic_triangle_right = 2131231289;

    public static int ic_union = 2131231290;

    public static int ic_unknow_avatar_frame = 2131231291;

    public static int ic_up_arrow = 2131231292;

    public static int ic_volume = 2131231293;

    public static int ic_volume_small = 2131231294;

    public static int ic_white_back = 2131231295;

    public static int ic_white_toast = 2131231296;

    public static int ic_widget = 2131231297;

    public static int ic_word_team = 2131231298;

    public static int ic_wrong_frequently = 2131231299;

    public static int ic_yellow_star = 2131231300;

    public static int icon_toast = 2131231312;

    public static int ig_messager = 2131231313;

    public static int ig_post = 2131231314;

    public static int img_notification_setting = 2131231317;

    public static int img_notification_switch = 2131231318;

    public static int img_ranking_list_shiny_left = 2131231319;

    public static int img_ranking_list_shiny_right = 2131231320;

    public static int img_report_cert_background = 2131231321;

    public static int img_report_cover_bg = 2131231322;

    public static int img_report_cover_content = 2131231323;

    public static int img_report_cover_header = 2131231324;

    public static int img_report_cover_sticker = 2131231325;

    public static int img_result_data_title_1 = 2131231326;

    public static int img_result_data_title_2 = 2131231327;

    public static int img_result_data_title_3 = 2131231328;

    public static int img_review_result_egg = 2131231329;

    public static int img_review_result_hightoast = 2131231330;

    public static int img_review_result_roast = 2131231331;

    public static int img_review_result_suffle = 2131231332;

    public static int img_review_result_white = 2131231333;

    public static int img_timeline_01 = 2131231337;

    public static int img_timeline_02 = 2131231338;

    public static int img_timeline_03 = 2131231339;

    public static int img_timeline_04 = 2131231340;

    public static int img_timeline_best_apr = 2131231341;

    public static int img_timeline_best_aug = 2131231342;

    public static int img_timeline_best_feb = 2131231343;

    public static int img_timeline_best_jan = 2131231344;

    public static int img_timeline_best_july = 2131231345;

    public static int img_timeline_best_jun = 2131231346;

    public static int img_timeline_best_mar = 2131231347;

    public static int img_timeline_best_may = 2131231348;

    public static int img_timeline_best_nov = 2131231349;

    public static int img_timeline_best_oct = 2131231350;

    public static int img_timeline_best_sep = 2131231351;

    public static int img_timeline_bg = 2131231352;

    public static int img_timeline_bg_grid = 2131231353;

    public static int img_timeline_bg_row = 2131231354;

    public static int img_timeline_glass = 2131231355;

    public static int img_timeline_rank_bg = 2131231356;

    public static int img_timeline_result_bg = 2131231357;

    public static int img_timeline_sticker_01 = 2131231358;

    public static int img_timeline_sticker_02 = 2131231359;

    public static int img_timeline_sticker_03 = 2131231360;

    public static int img_timeline_sticker_04 = 2131231361;

    public static int img_timeline_sticker_clock = 2131231362;

    public static int img_timeline_sticker_crown = 2131231363;

    public static int img_timeline_sticker_glass = 2131231364;

    public static int img_timeline_sticker_good_job = 2131231365;

    public static int img_timeline_sticker_good_star = 2131231366;

    public static int img_timeline_sticker_qq = 2131231367;

    public static int img_timeline_sticker_share = 2131231368;

    public static int img_timeline_sticker_sword = 2131231369;

    public static int img_timeline_sticker_toast_dish = 2131231370;

    public static int img_timeline_sticker_toastman = 2131231371;

    public static int img_timeline_sticker_wave = 2131231372;

    public static int img_timeline_sticker_year = 2131231373;

    public static int img_timeline_toastman_thumb = 2131231374;

    public static int img_timeline_winning_streak = 2131231375;

    public static int img_timeline_winning_streak_count = 2131231376;

    public static int img_timeline_worst_apr = 2131231377;

    public static int img_timeline_worst_aug = 2131231378;

    public static int img_timeline_worst_feb = 2131231379;

    public static int img_timeline_worst_jan = 2131231380;

    public static int img_timeline_worst_july = 2131231381;

    public static int img_timeline_worst_jun = 2131231382;

    public static int img_timeline_worst_mar = 2131231383;

    public static int img_timeline_worst_may = 2131231384;

    public static int img_timeline_worst_nov = 2131231385;

    public static int img_timeline_worst_oct = 2131231386;

    public static int img_timeline_worst_sep = 2131231387;

    public static int img_vocabulary_flag_blue = 2131231388;

    public static int img_vocabulary_flag_brown = 2131231389;

    public static int img_vocabulary_flag_gold = 2131231390;

    public static int img_vocabulary_flag_green = 2131231391;

    public static int img_vocabulary_flag_orange = 2131231392;

    public static int knock = 2131231396;

    public static int learn_word_background = 2131231398;

    public static int listening_test_entrance = 2131231401;

    public static int login_password = 2131231415;

    public static int login_person = 2131231416;

    public static int lottery_machine = 2131231417;

    public static int lottie_title = 2131231418;

    public static int main_tab_color = 2131231431;

    public static int mock_head = 2131231451;

    public static int navigator_background_selector = 2131231490;

    public static int navigator_grade_selector = 2131231491;

    public static int navigator_listening_selector = 2131231492;

    public static int navigator_more_selector = 2131231493;

    public static int navigator_team_selector = 2131231494;

    public static int navigator_toast_selector = 2131231495;

    public static int navigator_word_selector = 2131231496;

    public static int no_life_purchse = 2131231498;

    public static int notification = 2131231499;

    public static int one_day_win_streak = 2131231513;

    public static int one_day_win_streak_toast = 2131231514;

    public static int open_calendar = 2131231515;

    public static int oval_circle = 2131231516;

    public static int pass_blue_certificate = 2131231517;

    public static int pass_brown_certificate = 2131231518;

    public static int pass_gold_cert = 2131231519;

    public static int pass_gold_certificate = 2131231520;

    public static int pass_green_certificate = 2131231521;

    public static int pass_orange_certificate = 2131231522;

    public static int pass_toeic_bg = 2131231523;

    public static int pass_toeic_bg_gold = 2131231524;

    public static int pk_vs = 2131231525;

    public static int plate = 2131231526;

    public static int polygon_left = 2131231527;

    public static int polygon_right = 2131231528;

    public static int post_edittext_hightlight = 2131231529;

    public static int purchase_1 = 2131231530;

    public static int purchase_2 = 2131231531;

    public static int purchase_3 = 2131231532;

    public static int purchase_4 = 2131231533;

    public static int purchase_5 = 2131231534;

    public static int purchase_button_bg = 2131231535;

    public static int purchase_button_normal_bg = 2131231536;

    public static int purchase_comment_1 = 2131231537;

    public static int purchase_comment_2 = 2131231538;

    public static int purchase_comment_3 = 2131231539;

    public static int purchase_comment_4 = 2131231540;

    public static int purchase_comment_5 = 2131231541;

    public static int purchase_description = 2131231542;

    public static int purchase_dialog_default = 2131231543;

    public static int rank_level_9 = 2131231547;

    public static int ranking_list_shiny_title = 2131231548;

    public static int rating_gif = 2131231549;

    public static int rating_icon = 2131231550;

    public static int rating_title = 2131231551;

    public static int recover_life = 2131231552;

    public static int remind_notification = 2131231553;

    public static int report_item = 2131231554;

    public static int report_title = 2131231555;

    public static int resource_bg_toast = 2131231556;

    public static int road = 2131231558;

    public static int search = 2131231560;

    public static int seekbar_ball = 2131231561;

    public static int seekbar_progress = 2131231562;

    public static int selector_button_background = 2131231563;

    public static int selector_chef = 2131231564;

    public static int selector_quiz = 2131231571;

    public static int selector_quiz_confirm = 2131231572;

    public static int seven_day_win_streak = 2131231579;

    public static int seven_day_win_streak_toast = 2131231580;

    public static int shape_brown_border_rectangle = 2131231581;

    public static int shape_brown_rectangle = 2131231582;

    public static int shape_create_team_ring = 2131231583;

    public static int shape_daily_rank_left_tab = 2131231584;

    public static int shape_daily_rank_left_tab_disable = 2131231585;

    public static int shape_daily_rank_right_tab = 2131231586;

    public static int shape_daily_rank_right_tab_disable = 2131231587;

    public static int shape_dark_gray_rectangle = 2131231588;

    public static int shape_dark_red_rectangle = 2131231589;

    public static int shape_dialog = 2131231590;

    public static int shape_disable_gray_rectangle = 2131231591;

    public static int shape_fb_rectangle = 2131231597;

    public static int shape_fight_half_rectangle = 2131231598;

    public static int shape_fight_rectangle = 2131231599;

    public static int shape_gold_round_rect = 2131231602;

    public static int shape_google_rectangle = 2131231603;

    public static int shape_gray_rectangle = 2131231606;

    public static int shape_green_rectangle = 2131231607;

    public static int shape_home_gray_rectangle = 2131231611;

    public static int shape_home_video_vp_circle = 2131231612;

    public static int shape_leak_quiz_brown_rectangle = 2131231613;

    public static int shape_leak_quiz_gray_rectangle = 2131231614;

    public static int shape_light_brown_rectangle = 2131231615;

    public static int shape_lottery_start = 2131231622;

    public static int shape_mail_rectangle = 2131231623;

    public static int shape_note_list_rectangle = 2131231624;

    public static int shape_note_vp_circle = 2131231625;

    public static int shape_note_vp_indicator = 2131231626;

    public static int shape_progress_bk = 2131231627;

    public static int shape_progress_fg = 2131231628;

    public static int shape_purle_rectangle = 2131231629;

    public static int shape_rank_brown_rectangle = 2131231630;

    public static int shape_rank_circle = 2131231631;

    public static int shape_rank_gray_rectangle = 2131231632;

    public static int shape_rank_green_rectangle = 2131231633;

    public static int shape_rank_light_brown_rectangle = 2131231634;

    public static int shape_rank_light_green_rectangle = 2131231635;

    public static int shape_rank_light_orange_rectangle = 2131231636;

    public static int shape_rank_light_purle_rectangle = 2131231637;

    public static int shape_rank_orange_rectangle = 2131231638;

    public static int shape_rank_purle_rectangle = 2131231639;

    public static int shape_rating_rectangle = 2131231640;

    public static int shape_red_rectangle = 2131231641;

    public static int shape_share_gray_rectangle = 2131231647;

    public static int shape_team_create_rectangle = 2131231648;

    public static int shape_white_border_rectangle = 2131231651;

    public static int shape_white_half_rectangle = 2131231652;

    public static int shape_white_rectangle = 2131231653;

    public static int shape_white_rectangle_60 = 2131231654;

    public static int shape_widget_spinner = 2131231655;

    public static int shape_widget_step_circle = 2131231656;

    public static int share_bk = 2131231657;

    public static int share_day_background = 2131231658;

    public static int share_info = 2131231659;

    public static int star = 2131231660;

    public static int star_background = 2131231661;

    public static int star_rank = 2131231662;

    public static int svg_bell = 2131231663;

    public static int svg_calendar = 2131231664;

    public static int svg_heart = 2131231665;

    public static int tab_indicator_circle = 2131231666;

    public static int team_mission_rule = 2131231667;

    public static int team_rule = 2131231668;

    public static int team_tutorial_1 = 2131231669;

    public static int team_tutorial_2 = 2131231670;

    public static int team_tutorial_3 = 2131231671;

    public static int test_ham = 2131231672;

    public static int test_introduction_1 = 2131231673;

    public static int test_introduction_2 = 2131231674;

    public static int thumb_up_toast = 2131231676;

    public static int toast_blue = 2131231677;

    public static int toast_boxer = 2131231678;

    public static int toast_brown = 2131231679;

    public static int toast_cry = 2131231680;

    public static int toast_excited = 2131231681;

    public static int toast_fighting = 2131231682;

    public static int toast_flag = 2131231683;

    public static int toast_gold = 2131231684;

    public static int toast_green = 2131231685;

    public static int toast_has_win = 2131231686;

    public static int toast_hi = 2131231687;

    public static int toast_life_recover = 2131231688;

    public static int toast_life_recover_infinite = 2131231689;

    public static int toast_man = 2131231690;

    public static int toast_man_large = 2131231691;

    public static int toast_man_superman_star = 2131231692;

    public static int toast_mobile = 2131231693;

    public static int toast_my_note = 2131231694;

    public static int toast_no_win = 2131231695;

    public static int toast_no_win_has_shield = 2131231696;

    public static int toast_notify_brother = 2131231697;

    public static int toast_notify_sister = 2131231698;

    public static int toast_orange = 2131231699;

    public static int toast_paper = 2131231700;

    public static int toast_run = 2131231701;

    public static int toast_shield = 2131231702;

    public static int toast_sleep = 2131231703;

    public static int toast_talking = 2131231704;

    public static int toast_user_level = 2131231705;

    public static int toast_win = 2131231706;

    public static int toastman_app_not_install = 2131231707;

    public static int toastman_ask_to_finish = 2131231708;

    public static int toastman_hold_love = 2131231709;

    public static int toastman_jump_grade_fail = 2131231710;

    public static int toastman_jump_grade_success = 2131231711;

    public static int toastman_listening_test = 2131231712;

    public static int toastman_result_bad = 2131231713;

    public static int toastman_result_normal = 2131231714;

    public static int toastman_result_pass = 2131231715;

    public static int toastman_test_fail = 2131231716;

    public static int toastman_thumup_gift = 2131231717;

    public static int toeic_plan = 2131231718;

    public static int toeic_plan_text = 2131231719;

    public static int top_shadow = 2131231723;

    public static int tost_man_flag = 2131231724;

    public static int tutorial1 = 2131231725;

    public static int tutorial2 = 2131231726;

    public static int tutorial3 = 2131231727;

    public static int tutorial_background_fef4db = 2131231728;

    public static int tutorial_earphone_toast_man = 2131231729;

    public static int tutorial_map_1 = 2131231730;

    public static int tutorial_map_2 = 2131231731;

    public static int tutorial_map_3 = 2131231732;

    public static int tutorial_profile_toast_man = 2131231733;

    public static int tutorial_toast_blue = 2131231734;

    public static int tutorial_toast_brown = 2131231735;

    public static int tutorial_toast_gold = 2131231736;

    public static int tutorial_toast_green = 2131231737;

    public static int tutorial_toast_orange = 2131231738;

    public static int tutorial_toast_vocabulary_test = 2131231739;

    public static int un_achieved_toast = 2131231740;

    public static int warning = 2131231748;

    public static int warning_toast = 2131231749;

    public static int widget = 2131231750;

    public static int widget_tip = 2131231751;

    public static int winning_streak_big_complete_1 = 2131231752;

    public static int winning_streak_big_complete_2 = 2131231753;

    public static int winning_streak_big_complete_3 = 2131231754;

    public static int winning_streak_big_in_five = 2131231755;

    public static int winning_streak_big_in_nine = 2131231756;

    public static int winning_streak_big_in_one = 2131231757;

    public static int winning_streak_big_in_seven = 2131231758;

    public static int winning_streak_big_in_twelve = 2131231759;

    public static int winning_streak_big_preview = 2131231760;

    public static int winning_streak_big_widget = 2131231761;

    public static int winning_streak_min_complete_1 = 2131231762;

    public static int winning_streak_min_complete_2 = 2131231763;

    public static int winning_streak_min_complete_3 = 2131231764;

    public static int winning_streak_min_in_five = 2131231765;

    public static int winning_streak_min_in_nine = 2131231766;

    public static int winning_streak_min_in_one = 2131231767;

    public static int winning_streak_min_in_seven = 2131231768;

    public static int winning_streak_min_in_twelve = 2131231769;

    public static int winning_streak_min_preview = 2131231770;

    public static int winning_streak_min_widget = 2131231771;

    public static int wip_item = 2131231772;

    public static int word_book = 2131231773;

    public static int word_rainbow = 2131231774;

    public static int word_widget_dialog = 2131231775;

    public static int yellow_star = 2131231776;

    public static int bg_image_circle_button = 2131231777;

    public static int close = 2131231778;

    public static int gif_overall_recap_p1 = 2131231779;

    public static int gif_overall_recap_p2 = 2131231780;

    public static int gif_overall_recap_p3 = 2131231781;

    public static int gif_overall_recap_p4 = 2131231782;

    public static int gif_overall_recap_p5 = 2131231783;

    public static int ic_add = 2131231784;

    public static int ic_answer_bt_play = 2131231785;

    public static int ic_cloze_desc_01 = 2131231786;

    public static int ic_cloze_desc_02 = 2131231787;

    public static int ic_cloze_desc_03 = 2131231788;

    public static int ic_group_logo_white = 2131231789;

    public static int ic_popular_tag = 2131231790;

    public static int ic_stop = 2131231791;

    public static int img_dish_not_ready = 2131231792;

    public static int img_dish_unlocked = 2131231793;

    public static int img_purchase_intro_01 = 2131231794;

    public static int img_purchase_intro_02 = 2131231795;

    public static int img_purchase_intro_03 = 2131231796;

    public static int img_purchase_intro_04 = 2131231797;

    public static int img_purchase_intro_05 = 2131231798;

    public static int img_shadow_divider = 2131231799;

    public static int map_collection_item_check = 2131231800;

    public static int map_return_button_car = 2131231801;

    public static int point_badge = 2131231802;

    public static int svg_heart_full = 2131231803;
  }

  public static final class font {
    private font() {}

    public static int gen_jyuu_gothic_p_bold = 2131296256;

    public static int gen_jyuu_gothic_p_medium = 2131296257;

    public static int gen_jyuu_gothic_p_regular = 2131296258;
  }

  public static final class id {
    private id() {}

    public static int abtest_installation_textView = 2131361806;

    public static int action_map_toast_to_small_toast = 2131361858;

    public static int action_navigation_profile_to_navigation_small_toast = 2131361864;

    public static int action_navigation_small_toast_to_navigation_profile = 2131361865;

    public static int action_navigation_team_to_navigation_toast = 2131361866;

    public static int action_small_toast_to_map_toast = 2131361867;

    public static int ad_promote_image_view = 2131361871;

    public static int add_widget1_button = 2131361873;

    public static int add_widget2_button = 2131361874;

    public static int add_widget3_button = 2131361875;

    public static int all_pass_layout = 2131361882;

    public static int answer1_LinearLayout = 2131361890;

    public static int answer1_my_imageView = 2131361891;

    public static int answer1_opponent_imageView = 2131361892;

    public static int answer1_textView = 2131361893;

    public static int answer2_LinearLayout = 2131361894;

    public static int answer2_my_imageView = 2131361895;

    public static int answer2_opponent_imageView = 2131361896;

    public static int answer2_textView = 2131361897;

    public static int answer3_LinearLayout = 2131361898;

    public static int answer3_my_imageView = 2131361899;

    public static int answer3_opponent_imageView = 2131361900;

    public static int answer3_textView = 2131361901;

    public static int answer4_LinearLayout = 2131361902;

    public static int answer4_my_imageView = 2131361903;

    public static int answer4_opponent_imageView = 2131361904;

    public static int answer4_textView = 2131361905;

    public static int answer_word_background = 2131361906;

    public static int avatar_barrier = 2131361917;

    public static int avatar_frame_imageView = 2131361918;

    public static int avatar_imageView = 2131361919;

    public static int avatar_top_barrier = 2131361920;

    public static int avatars_imageView = 2131361921;

    public static int back_frameLayout = 2131361922;

    public static int back_imageView = 2131361923;

    public static int background_sound_textView = 2131361926;

    public static int background_sound_toggleButton = 2131361927;

    public static int barrier = 2131361935;

    public static int barrier_bottom = 2131361936;

    public static int barrier_top = 2131361937;

    public static int base_imageView = 2131361938;

    public static int battle_cardView = 2131361940;

    public static int battle_linearLayout = 2131361941;

    public static int battle_num_textView = 2131361942;

    public static int book_imageView = 2131361950;

    public static int bottom_barrier = 2131361952;

    public static int bottom_divider = 2131361953;

    public static int bottom_imageView = 2131361954;

    public static int bottom_inner_imageView = 2131361955;

    public static int bottom_textView = 2131361956;

    public static int buttonGroup = 2131361968;

    public static int button_sound_textView = 2131361970;

    public static int button_sound_toggleButton = 2131361971;

    public static int cancel_textView = 2131361976;

    public static int cardView = 2131361981;

    public static int card_view = 2131361984;

    public static int cat_toolbar = 2131361986;

    public static int category_textView = 2131361987;

    public static int center_divider_view = 2131362002;

    public static int center_vs_imageView = 2131362005;

    public static int ch_name_textView = 2131362006;

    public static int ch_to_en_button = 2131362007;

    public static int ch_word_textView = 2131362008;

    public static int checkBox1 = 2131362013;

    public static int checkBox2 = 2131362014;

    public static int checkBox3 = 2131362015;

    public static int checkBox4 = 2131362016;

    public static int checkBox5 = 2131362017;

    public static int checkBox6 = 2131362018;

    public static int chef1_imageview = 2131362024;

    public static int chef2_imageview = 2131362025;

    public static int chef3_imageview = 2131362026;

    public static int chef_desc_textView = 2131362027;

    public static int chef_imageView = 2131362028;

    public static int chinese_textView = 2131362119;

    public static int choice_cardView = 2131362120;

    public static int clock_setting_textView = 2131362126;

    public static int clock_textView = 2131362127;

    public static int close2_imageView = 2131362129;

    public static int close_imageView = 2131362130;

    public static int close_textView = 2131362131;

    public static int common_misspell_words_card_view = 2131362146;

    public static int complete_textView = 2131362148;

    public static int composeView = 2131362149;

    public static int compose_view = 2131362150;

    public static int confirm_button = 2131362153;

    public static int confirm_textView = 2131362154;

    public static int constraintLayout = 2131362157;

    public static int container = 2131362159;

    public static int content = 2131362161;

    public static int copyright_textView = 2131362167;

    public static int correct_rate_textView = 2131362168;

    public static int count_textView = 2131362170;

    public static int countdown_textView = 2131362171;

    public static int date_textView = 2131362182;

    public static int day_textView = 2131362183;

    public static int delete_imageView = 2131362188;

    public static int delete_toeic_plan_textView = 2131362189;

    public static int delete_user_level_textView = 2131362190;

    public static int desc_textView = 2131362194;

    public static int description_textView = 2131362195;

    public static int dismiss = 2131362210;

    public static int divider = 2131362214;

    public static int divider2_view = 2131362215;

    public static int divider_view = 2131362216;

    public static int drama_title_textView = 2131362225;

    public static int edit_name_cardView = 2131362233;

    public static int edit_name_editText = 2131362234;

    public static int edit_name_title_textView = 2131362235;

    public static int edit_textView = 2131362238;

    public static int empty_avatar_imageView = 2131362245;

    public static int empty_group = 2131362246;

    public static int empty_image = 2131362247;

    public static int empty_text = 2131362248;

    public static int en_name_textView = 2131362249;

    public static int en_to_ch_button = 2131362250;

    public static int en_word_textView = 2131362251;

    public static int end_time = 2131362256;

    public static int english_textView = 2131362257;

    public static int example_recyclerview = 2131362262;

    public static int example_textView = 2131362263;

    public static int example_title_textView = 2131362264;

    public static int extend_textView = 2131362318;

    public static int extend_title_textView = 2131362319;

    public static int fail_title_textView = 2131362321;

    public static int fast_scroller_recycler = 2131362322;

    public static int fb_button = 2131362323;

    public static int fight_again_button = 2131362332;

    public static int fight_container = 2131362333;

    public static int fight_enter_imageView = 2131362334;

    public static int fight_item = 2131362335;

    public static int first_button = 2131362341;

    public static int first_cardView = 2131362342;

    public static int first_category_textView = 2131362343;

    public static int first_divider_view = 2131362344;

    public static int first_ratio_textView = 2131362345;

    public static int flip_button = 2131362357;

    public static int forward_group_button = 2131362369;

    public static int frameLayout = 2131362372;

    public static int free_trial_prompt = 2131362373;

    public static int free_trial_text = 2131362374;

    public static int get_avatar_frame_button = 2131362379;

    public static int go_button = 2131362391;

    public static int goal_textView = 2131362393;

    public static int google_button = 2131362395;

    public static int guest_avatars_imageView = 2131362403;

    public static int guest_constraintLayout = 2131362407;

    public static int guest_textView = 2131362409;

    public static int head_change_button = 2131362413;

    public static int history_container = 2131362419;

    public static int home_collection_item_cardView = 2131362422;

    public static int icon_imageView = 2131362429;

    public static int ig_textView = 2131362432;

    public static int imageView = 2131362436;

    public static int imageView2 = 2131362437;

    public static int imageView_play_volume = 2131362438;

    public static int imageView_question = 2131362439;

    public static int information_constraintLayout = 2131362463;

    public static int information_imageView = 2131362464;

    public static int invite_button = 2131362468;

    public static int item_capsule = 2131362472;

    public static int item_cardView = 2131362473;

    public static int item_chef = 2131362474;

    public static int item_collection = 2131362475;

    public static int item_group = 2131362476;

    public static int item_rank = 2131362477;

    public static int item_review = 2131362478;

    public static int item_score = 2131362479;

    public static int item_score_retry = 2131362480;

    public static int item_stages = 2131362481;

    public static int join_button = 2131362483;

    public static int kind_textView = 2131362486;

    public static int kk_textView = 2131362487;

    public static int knock_imageView = 2131362488;

    public static int knock_textView = 2131362489;

    public static int konfettiView = 2131362490;

    public static int learning_ConstraintLayout = 2131362495;

    public static int learning_linearLayout = 2131362496;

    public static int learning_num_textView = 2131362497;

    public static int learning_plan_view = 2131362498;

    public static int left_guideLine = 2131362503;

    public static int left_plant_imageView = 2131362504;

    public static int level_textView = 2131362506;

    public static int like_button = 2131362508;

    public static int listener_cardView = 2131362514;

    public static int loading = 2131362515;

    public static int lock_constraintLayout = 2131362518;

    public static int lock_imageView = 2131362519;

    public static int login_button = 2131362530;

    public static int logout_textView = 2131362540;

    public static int lottery_anim = 2131362541;

    public static int lottery_imageView = 2131362542;

    public static int lottieAnim = 2131362543;

    public static int lottie_play_volume = 2131362545;

    public static int mail_button = 2131362548;

    public static int mail_textView = 2131362549;

    public static int main_imageView = 2131362550;

    public static int materialCardView = 2131362555;

    public static int me_imageView = 2131362577;

    public static int member_avatars_imageView = 2131362580;

    public static int member_constraintLayout = 2131362581;

    public static int member_size_txtView = 2131362582;

    public static int message = 2131362583;

    public static int message_textView = 2131362585;

    public static int mission_cardView = 2131362590;

    public static int mission_prize_title_textView = 2131362591;

    public static int mission_progress = 2131362592;

    public static int mission_progress_title_textView = 2131362593;

    public static int mission_title = 2131362594;

    public static int mobile_navigation = 2131362595;

    public static int more_textView = 2131362605;

    public static int my_avatar_frame_imageView = 2131362631;

    public static int my_avatars = 2131362632;

    public static int my_lottieAnimView = 2131362633;

    public static int my_name_textView = 2131362634;

    public static int my_progress_View = 2131362635;

    public static int my_score = 2131362636;

    public static int my_score_LinearLayout = 2131362637;

    public static int my_score_cardView = 2131362638;

    public static int my_score_textView = 2131362639;

    public static int name_textView = 2131362640;

    public static int nav_host_fragment_activity_main = 2131362642;

    public static int nav_view = 2131362644;

    public static int navigation_book = 2131362651;

    public static int navigation_grade = 2131362652;

    public static int navigation_listening = 2131362654;

    public static int navigation_profile = 2131362655;

    public static int navigation_small_toast = 2131362656;

    public static int navigation_team = 2131362657;

    public static int navigation_toast = 2131362658;

    public static int next_button = 2131362664;

    public static int next_imageView = 2131362665;

    public static int next_stage_button = 2131362666;

    public static int next_stage_button_textView = 2131362667;

    public static int nickname_textView = 2131362669;

    public static int not_like_button = 2131362676;

    public static int note_button = 2131362677;

    public static int note_imageView = 2131362678;

    public static int note_textView = 2131362679;

    public static int notification_token_textView = 2131362683;

    public static int number_question_textView = 2131362685;

    public static int one_month_currency_unit = 2131362690;

    public static int one_month_price = 2131362691;

    public static int one_month_price_unit = 2131362692;

    public static int one_month_upgrade_button = 2131362693;

    public static int one_year_currency_unit = 2131362694;

    public static int one_year_price = 2131362695;

    public static int one_year_price_description = 2131362696;

    public static int one_year_price_unit = 2131362697;

    public static int one_year_upgrade_button = 2131362698;

    public static int opponent_avatar_frame_imageView = 2131362714;

    public static int opponent_avatars = 2131362715;

    public static int opponent_name_textView = 2131362716;

    public static int opponent_progress_View = 2131362717;

    public static int opponent_score = 2131362718;

    public static int opponent_score_LinearLayout = 2131362719;

    public static int other_imageView = 2131362720;

    public static int pair_title_textView = 2131362735;

    public static int password_editText = 2131362747;

    public static int point_textView = 2131362761;

    public static int policy_textView = 2131362763;

    public static int practice_button = 2131362767;

    public static int pre_imageView = 2131362768;

    public static int preview_text1 = 2131362770;

    public static int preview_text2 = 2131362771;

    public static int profile_layout = 2131362778;

    public static int progressBar = 2131362779;

    public static int purchase_button = 2131362783;

    public static int purchase_imageView = 2131362784;

    public static int purchase_month_imageView = 2131362785;

    public static int purchase_season_imageView = 2131362786;

    public static int purchase_textView = 2131362787;

    public static int purchase_year_imageView = 2131362788;

    public static int question_card = 2131362848;

    public static int question_imageView = 2131362849;

    public static int question_textView = 2131362850;

    public static int radarChart = 2131362851;

    public static int rank_cardView = 2131362855;

    public static int rank_textView = 2131362856;

    public static int rank_title_textView = 2131362857;

    public static int rating_icon_imageView = 2131362858;

    public static int rating_textView = 2131362859;

    public static int ratio_textView = 2131362861;

    public static int recyclerView = 2131362864;

    public static int remind_textView = 2131362878;

    public static int report_button = 2131362879;

    public static int reset_leaderboard_settlement_textView = 2131362881;

    public static int result_textView = 2131362883;

    public static int result_textview = 2131362884;

    public static int result_title_textView = 2131362885;

    public static int result_title_textview = 2131362886;

    public static int retry_button = 2131362887;

    public static int retry_layout = 2131362888;

    public static int review_ConstraintLayout = 2131362891;

    public static int right_guideLine = 2131362896;

    public static int right_plant_imageView = 2131362898;

    public static int rival_avatars = 2131362900;

    public static int rival_lottieAnimView = 2131362901;

    public static int rival_name_textView = 2131362902;

    public static int rival_score_cardView = 2131362903;

    public static int rival_score_textView = 2131362904;

    public static int root_container = 2131362908;

    public static int rule_textView = 2131362912;

    public static int score_imageView = 2131362917;

    public static int score_linearLayout = 2131362918;

    public static int score_textView = 2131362919;

    public static int search_editText = 2131362930;

    public static int search_imageView = 2131362933;

    public static int search_recyclerView = 2131362936;

    public static int second_button = 2131362939;

    public static int second_cardView = 2131362940;

    public static int second_category_textView = 2131362941;

    public static int second_divider_view = 2131362942;

    public static int second_ratio_textView = 2131362943;

    public static int seekBar = 2131362945;

    public static int seeking_textView = 2131362949;

    public static int select_button = 2131362950;

    public static int select_view = 2131362952;

    public static int service_policy_textView = 2131362961;

    public static int service_textView = 2131362963;

    public static int setting_button = 2131362964;

    public static int setting_layout = 2131362965;

    public static int shadow_view = 2131362966;

    public static int shake_textView = 2131362967;

    public static int shake_toggleButton = 2131362968;

    public static int share_button = 2131362969;

    public static int share_fb_imageView = 2131362970;

    public static int share_ig_imageView = 2131362971;

    public static int share_line_imageView = 2131362972;

    public static int share_link_textView = 2131362973;

    public static int share_textView = 2131362974;

    public static int skip_textView = 2131362989;

    public static int sound_setting_layout = 2131363000;

    public static int spell_cardView = 2131363004;

    public static int spinner = 2131363006;

    public static int star_imageView = 2131363017;

    public static int star_textView = 2131363018;

    public static int start_anim = 2131363023;

    public static int start_cardView = 2131363024;

    public static int start_lottery_textView = 2131363025;

    public static int start_test_button = 2131363026;

    public static int start_time = 2131363027;

    public static int start_title_textView = 2131363028;

    public static int status_textView = 2131363032;

    public static int step1_textview = 2131363033;

    public static int step1_title_textView = 2131363034;

    public static int step2_textview = 2131363035;

    public static int step2_title_textView = 2131363036;

    public static int streak_imageView = 2131363038;

    public static int streak_textView = 2131363039;

    public static int sub_title_textView = 2131363041;

    public static int swipe_refreshLayout = 2131363054;

    public static int system_textView = 2131363058;

    public static int system_version_textView = 2131363059;

    public static int tab_layout = 2131363061;

    public static int target_cert_textView = 2131363076;

    public static int team_condition_textView = 2131363077;

    public static int team_desc_editText = 2131363078;

    public static int team_desc_textView = 2131363079;

    public static int team_name_editText = 2131363080;

    public static int team_name_textView = 2131363081;

    public static int team_password_editText = 2131363082;

    public static int team_public_textView = 2131363083;

    public static int team_title_textView = 2131363084;

    public static int template_webView = 2131363085;

    public static int template_web_composeView = 2131363086;

    public static int test_button = 2131363090;

    public static int textView2 = 2131363099;

    public static int textView_add_point = 2131363100;

    public static int textView_small_toast = 2131363101;

    public static int text_textView = 2131363105;

    public static int third_button = 2131363114;

    public static int third_cardView = 2131363115;

    public static int third_category_textView = 2131363116;

    public static int third_ratio_textView = 2131363117;

    public static int three_month_currency_unit = 2131363118;

    public static int three_month_price = 2131363119;

    public static int three_month_price_description = 2131363120;

    public static int three_month_price_unit = 2131363121;

    public static int three_month_upgrade_button = 2131363122;

    public static int title = 2131363124;

    public static int title2_textView = 2131363125;

    public static int title_certificate_textView = 2131363128;

    public static int title_en_textView = 2131363129;

    public static int title_textView = 2131363131;

    public static int title_toolbar = 2131363132;

    public static int toast_ic = 2131363133;

    public static int toast_imageView = 2131363134;

    public static int today_con_num_textView = 2131363135;

    public static int today_con_textView = 2131363136;

    public static int toolbar = 2131363138;

    public static int top_barrier = 2131363143;

    public static int top_divider = 2131363144;

    public static int top_imageView = 2131363145;

    public static int top_inner_imageView = 2131363146;

    public static int total_con_num_textView = 2131363147;

    public static int total_con_textView = 2131363148;

    public static int total_count_textView = 2131363149;

    public static int total_score_textView = 2131363150;

    public static int translate_textView = 2131363160;

    public static int type_textView = 2131363162;

    public static int unit_imageView = 2131363166;

    public static int unit_name_textView = 2131363167;

    public static int victory_cardView = 2131363187;

    public static int victory_count_textView = 2131363188;

    public static int victory_rate_textView = 2131363189;

    public static int victory_streak_linearLayout = 2131363190;

    public static int victory_title_textView = 2131363191;

    public static int viewPager = 2131363194;

    public static int viewpager = 2131363210;

    public static int voice_imageView = 2131363213;

    public static int who_imageView = 2131363216;

    public static int widget_cardView = 2131363218;

    public static int widget_demo2_frameLayout = 2131363219;

    public static int widget_demo3_frameLayout = 2131363220;

    public static int widget_demo_frameLayout = 2131363221;

    public static int widget_imageView = 2131363222;

    public static int widget_title_textView = 2131363223;

    public static int word_count_textView = 2131363227;

    public static int word_linearLayout = 2131363228;

    public static int word_num_textView = 2131363229;

    public static int word_textView = 2131363230;

    public static int wrong_word_cardView = 2131363235;

    public static int wrong_word_layout = 2131363236;

    public static int wrong_word_textView = 2131363237;

    public static int year_month_textView = 2131363240;
  }

  public static final class integer {
    private integer() {}

    public static int app_id = 2131427331;

    public static int card_flip_time_full = 2131427334;

    public static int card_flip_time_half = 2131427335;
  }

  public static final class layout {
    private layout() {}

    public static int activity_annual_recap = 2131558428;

    public static int activity_avatar = 2131558429;

    public static int activity_clock_setting = 2131558430;

    public static int activity_cmoney_web = 2131558431;

    public static int activity_collection = 2131558432;

    public static int activity_collection_quiz_answer = 2131558433;

    public static int activity_create_team = 2131558434;

    public static int activity_fb_login = 2131558435;

    public static int activity_fight = 2131558436;

    public static int activity_fight_result = 2131558437;

    public static int activity_learning_daily = 2131558438;

    public static int activity_learning_plan = 2131558439;

    public static int activity_learning_review = 2131558440;

    public static int activity_main = 2131558441;

    public static int activity_mistake_category = 2131558445;

    public static int activity_note = 2131558446;

    public static int activity_note_category = 2131558447;

    public static int activity_practice = 2131558448;

    public static int activity_profile = 2131558449;

    public static int activity_quiz_answer = 2131558451;

    public static int activity_setting = 2131558452;

    public static int activity_team_member_manage = 2131558453;

    public static int activity_team_rule = 2131558454;

    public static int activity_transitions = 2131558455;

    public static int activity_tutorial = 2131558456;

    public static int activity_unit = 2131558457;

    public static int activity_widget = 2131558459;

    public static int activity_word_desc = 2131558460;

    public static int activity_word_list = 2131558461;

    public static int adapter_avatar_item = 2131558462;

    public static int adapter_avatar_title = 2131558463;

    public static int adapter_calendar_item = 2131558464;

    public static int adapter_category_item = 2131558465;

    public static int adapter_collection_item_root = 2131558466;

    public static int adapter_collection_item_small = 2131558467;

    public static int adapter_collection_title = 2131558468;

    public static int adapter_collection_unit_sample = 2131558469;

    public static int adapter_create_team_avatar = 2131558470;

    public static int adapter_daily_learning_calendar = 2131558471;

    public static int adapter_dialog_group_member = 2131558472;

    public static int adapter_group_item = 2131558473;

    public static int adapter_group_member = 2131558474;

    public static int adapter_group_member_manage = 2131558475;

    public static int adapter_group_my_team_info = 2131558476;

    public static int adapter_home_collection_item = 2131558477;

    public static int adapter_home_common_misspell_words = 2131558478;

    public static int adapter_home_learning = 2131558479;

    public static int adapter_home_rank_battle_item = 2131558480;

    public static int adapter_learning_info_num = 2131558481;

    public static int adapter_learning_plan = 2131558482;

    public static int adapter_learning_radar = 2131558483;

    public static int adapter_learning_wrong = 2131558484;

    public static int adapter_mistake_category = 2131558485;

    public static int adapter_review_exam = 2131558486;

    public static int adapter_team_mission = 2131558487;

    public static int adapter_unit_top = 2131558488;

    public static int adapter_vocabulary_item = 2131558489;

    public static int adapter_widget_word = 2131558490;

    public static int adapter_word_category = 2131558491;

    public static int adapter_word_example = 2131558492;

    public static int adapter_word_info = 2131558493;

    public static int dialog_custom_pop_up = 2131558825;

    public static int dialog_dissolve_group = 2131558826;

    public static int dialog_edit_nickname = 2131558827;

    public static int dialog_fragment_capsule = 2131558828;

    public static int dialog_fragment_complete_collect = 2131558829;

    public static int dialog_fragment_gotcha_anim = 2131558830;

    public static int dialog_fragment_gotcha_chef = 2131558831;

    public static int dialog_fragment_group_info = 2131558832;

    public static int dialog_fragment_invite_team = 2131558833;

    public static int dialog_fragment_knock = 2131558834;

    public static int dialog_fragment_login = 2131558835;

    public static int dialog_fragment_note_list = 2131558836;

    public static int dialog_fragment_other_summary = 2131558837;

    public static int dialog_fragment_quesdtion = 2131558838;

    public static int dialog_fragment_review_choice = 2131558839;

    public static int dialog_fragment_team_mission_rule = 2131558840;

    public static int dialog_fragment_test_kind = 2131558841;

    public static int dialog_fragment_word_report = 2131558842;

    public static int dialog_join_group = 2131558843;

    public static int dialog_join_group_error = 2131558844;

    public static int dialog_purchase = 2131558845;

    public static int dialog_rating = 2131558846;

    public static int dialog_share_pop_up = 2131558847;

    public static int english_app_bg_widget = 2131558848;

    public static int english_small_toast_app_widget = 2131558849;

    public static int fragment_battle = 2131558864;

    public static int fragment_book = 2131558865;

    public static int fragment_chapter = 2131558866;

    public static int fragment_cmoney_web = 2131558867;

    public static int fragment_grade = 2131558870;

    public static int fragment_home = 2131558871;

    public static int fragment_listening = 2131558873;

    public static int fragment_main = 2131558875;

    public static int fragment_my_team = 2131558876;

    public static int fragment_practice = 2131558877;

    public static int fragment_practice_word = 2131558878;

    public static int fragment_practice_word_back = 2131558879;

    public static int fragment_profile = 2131558880;

    public static int fragment_rank = 2131558881;

    public static int fragment_team = 2131558886;

    public static int fragment_unit_review = 2131558887;

    public static int fragment_vocabulary = 2131558889;

    public static int fragment_widget = 2131558891;

    public static int fragment_word = 2131558892;

    public static int fragment_word_desc = 2131558893;

    public static int fragment_word_list = 2131558894;

    public static int include_widget_step_dot = 2131559199;

    public static int include_widget_step_line = 2131559200;

    public static int item_capsule = 2131559202;

    public static int item_collection_progress = 2131559203;

    public static int item_collection_quiz_result = 2131559204;

    public static int item_collection_quiz_result_retry = 2131559205;

    public static int item_collection_review_quiz_result = 2131559206;

    public static int item_fight_result_profile = 2131559208;

    public static int item_fight_vs = 2131559209;

    public static int item_rank_rectange = 2131559213;

    public static int item_review_quiz_result = 2131559214;

    public static int item_share_info = 2131559215;

    public static int layout_profile = 2131559223;

    public static int layout_review_word = 2131559224;

    public static int layout_setting = 2131559225;

    public static int layout_sound_setting = 2131559227;

    public static int winning_streak_big_widget = 2131559900;

    public static int winning_streak_min_widget = 2131559901;

    public static int dialog_fragment_cloze_report = 2131559902;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_nav_menu = 2131689472;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_background = 2131755009;

    public static int ic_launcher_christmas = 2131755010;

    public static int ic_launcher_christmas_foreground = 2131755011;

    public static int ic_launcher_christmas_round = 2131755012;

    public static int ic_launcher_foreground = 2131755013;

    public static int ic_launcher_round = 2131755014;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation = 2131820544;
  }

  public static final class raw {
    private raw() {}

    public static int ani_abc_task = 2131951616;

    public static int ani_getgift_step1 = 2131951617;

    public static int ani_getgift_step2 = 2131951618;

    public static int ani_listening_caculate = 2131951619;

    public static int ani_love_up = 2131951620;

    public static int ani_question_element = 2131951621;

    public static int ani_toastman_boxing = 2131951622;

    public static int background = 2131951623;

    public static int button_brown_275x55 = 2131951624;

    public static int christmas_theme = 2131951625;

    public static int complete = 2131951628;

    public static int correct = 2131951629;

    public static int fight_bgm = 2131951630;

    public static int full_score = 2131951632;

    public static int get_gift_btn_shiny = 2131951633;

    public static int getshield = 2131951634;

    public static int green_button = 2131951636;

    public static int noshieldnowin = 2131951637;

    public static int onedaywin = 2131951638;

    public static int onedaywin_jp = 2131951639;

    public static int play_volume = 2131951640;

    public static int sevendaywin = 2131951641;

    public static int sevendaywin_jp = 2131951642;

    public static int shieldtoast = 2131951643;

    public static int snow = 2131951644;

    public static int toast_man_superman_star = 2131951645;

    public static int toaster = 2131951646;

    public static int toasting = 2131951647;

    public static int win_streak = 2131951648;

    public static int wrong = 2131951649;
  }

  public static final class string {
    private string() {}

    public static int AdAppId = 2132017152;

    public static int abandon_input_prompt = 2132017153;

    public static int abandon_learning_goals_prompt = 2132017154;

    public static int abtest_installation = 2132017182;

    public static int accept_reward = 2132017183;

    public static int accept_the_challenge = 2132017184;

    public static int account_delete_warning = 2132017185;

    public static int accumulate_stars = 2132017186;

    public static int achieved_today = 2132017187;

    public static int acquire_material = 2132017188;

    public static int add_calendar = 2132017189;

    public static int add_desktop_widget = 2132017190;

    public static int add_heart_keep_answer = 2132017191;

    public static int add_num_point = 2132017192;

    public static int add_num_point_short = 2132017193;

    public static int add_to_home = 2132017194;

    public static int add_to_notes = 2132017195;

    public static int add_unfamiliar_notes = 2132017196;

    public static int add_unfamiliar_quick_review = 2132017197;

    public static int add_unfamiliar_to_notes = 2132017198;

    public static int added_to_notebook = 2132017199;

    public static int adjust_reminder_time = 2132017200;

    public static int after_member_login_prevent_notes_loss = 2132017201;

    public static int age_group_19_30 = 2132017202;

    public static int age_group_31_40 = 2132017203;

    public static int age_group_41_50 = 2132017204;

    public static int age_group_51_above = 2132017205;

    public static int album = 2132017206;

    public static int all_answer_correct = 2132017207;

    public static int all_answer_failure = 2132017208;

    public static int all_battle_records = 2132017209;

    public static int all_correct = 2132017210;

    public static int all_correct_good = 2132017211;

    public static int all_correct_review = 2132017212;

    public static int all_notes = 2132017213;

    public static int all_option = 2132017214;

    public static int all_right_to_obtain = 2132017215;

    public static int allow = 2132017216;

    public static int allow_permission = 2132017217;

    public static int alphabet_sort = 2132017218;

    public static int already_get_prize = 2132017219;

    public static int already_get_prize_description = 2132017220;

    public static int already_get_prize_title = 2132017221;

    public static int already_have_team = 2132017222;

    public static int already_have_team_now = 2132017223;

    public static int already_open = 2132017224;

    public static int already_subscribed = 2132017225;

    public static int answer_completion_rate = 2132017227;

    public static int answer_question = 2132017228;

    public static int answer_results = 2132017229;

    public static int app_name = 2132017231;

    public static int app_name_hashtag = 2132017232;

    public static int app_not_install_content = 2132017233;

    public static int app_not_install_title = 2132017234;

    public static int app_under_review = 2132017235;

    public static int app_version_android = 2132017236;

    public static int app_widget_description = 2132017237;

    public static int appier_fcm_sender_id = 2132017239;

    public static int appier_id = 2132017240;

    public static int applied_avatar = 2132017241;

    public static int apply_button = 2132017242;

    public static int apply_new_avatar_frame = 2132017243;

    public static int applying_status = 2132017244;

    public static int apps_flyer_id = 2132017245;

    public static int ask_for_help = 2132017246;

    public static int ask_help = 2132017247;

    public static int ask_once_day = 2132017248;

    public static int ask_team_num = 2132017249;

    public static int assessment_then_plan = 2132017250;

    public static int authority = 2132017251;

    public static int auto_use_on_streak_loss = 2132017252;

    public static int avatar_application_failed = 2132017253;

    public static int avatar_frame_option = 2132017254;

    public static int avatar_lottery_chance = 2132017255;

    public static int avatar_not_obtained = 2132017256;

    public static int avatar_option = 2132017257;

    public static int avatar_removal_fail = 2132017258;

    public static int avatar_setting_complete = 2132017259;

    public static int avatar_updated = 2132017260;

    public static int awesome_reaction = 2132017261;

    public static int back_to_previous_page = 2132017262;

    public static int background_music_option = 2132017263;

    public static int battle_complete = 2132017264;

    public static int battle_invite = 2132017265;

    public static int battle_label = 2132017266;

    public static int battle_leaderboard = 2132017267;

    public static int battle_victory = 2132017268;

    public static int battle_win_rate = 2132017269;

    public static int be_back_soon = 2132017270;

    public static int be_the_first_to_join_the_battle = 2132017271;

    public static int best_feature_feedback = 2132017272;

    public static int blue = 2132017273;

    public static int blue_certificate = 2132017274;

    public static int brown = 2132017281;

    public static int brown_certificate = 2132017282;

    public static int build_later = 2132017283;

    public static int calculate_result_score = 2132017284;

    public static int calculation_by_superhero = 2132017285;

    public static int calendar_remind = 2132017286;

    public static int calendar_reminder_url = 2132017287;

    public static int camera = 2132017295;

    public static int cancel_button = 2132017296;

    public static int cancel_settings = 2132017297;

    public static int cannot_get_prize = 2132017298;

    public static int category_percentage = 2132017300;

    public static int category_sort = 2132017301;

    public static int caution_prompt = 2132017302;

    public static int challenge_again_option = 2132017303;

    public static int change_name_option = 2132017304;

    public static int change_name_picture = 2132017305;

    public static int change_picture_option = 2132017306;

    public static int check_result_detail = 2132017311;

    public static int chef_badge = 2132017314;

    public static int chef_badge_missing = 2132017315;

    public static int chinese_to_english_mcq = 2132017316;

    public static int chinese_to_english_option = 2132017317;

    public static int choose_answer_for_question = 2132017318;

    public static int choose_based_question = 2132017319;

    public static int choose_photo_option = 2132017320;

    public static int choose_test = 2132017321;

    public static int claim_prize_option = 2132017322;

    public static int cleaned_up = 2132017323;

    public static int click_refresh_life = 2132017325;

    public static int click_to_learn = 2132017326;

    public static int close_button = 2132017327;

    public static int cm_server_url = 2132017330;

    public static int collect_material = 2132017369;

    public static int collect_stars_option = 2132017370;

    public static int collect_toast = 2132017371;

    public static int collection_failed = 2132017372;

    public static int com_crashlytics_android_build_id = 2132017373;

    public static int come_back_to_study = 2132017397;

    public static int come_learn = 2132017398;

    public static int come_to_finish_toast = 2132017399;

    public static int common_mistake_category = 2132017415;

    public static int complete = 2132017419;

    public static int complete_a_round_to_continue_your_win_streak = 2132017420;

    public static int complete_and_draw = 2132017421;

    public static int complete_daily_target_words = 2132017422;

    public static int complete_daily_task = 2132017423;

    public static int complete_mission_battle = 2132017424;

    public static int complete_mission_daily_word = 2132017425;

    public static int complete_mission_toast_collect = 2132017426;

    public static int complete_questionnaire = 2132017427;

    public static int complete_test = 2132017428;

    public static int complete_test_and_get_material = 2132017429;

    public static int completed_feedback_thanks = 2132017430;

    public static int completed_status = 2132017431;

    public static int completion_progress = 2132017432;

    public static int confirm = 2132017433;

    public static int confirm_abandonment = 2132017434;

    public static int confirm_button = 2132017435;

    public static int confirm_disband = 2132017436;

    public static int confirm_disband_repeat = 2132017437;

    public static int confirm_exit = 2132017438;

    public static int confirm_forgo_add_wrong_words = 2132017439;

    public static int confirm_forgo_avatar_chance = 2132017440;

    public static int confirm_giveup_vocab_goal = 2132017441;

    public static int confirm_join = 2132017442;

    public static int confirm_leave = 2132017443;

    public static int confirm_member_remove = 2132017444;

    public static int confirm_selection = 2132017445;

    public static int congrats_new_level = 2132017446;

    public static int congratulations_complete_daily_task_winning_score = 2132017447;

    public static int congratulations_to_finish_mission = 2132017448;

    public static int congratulations_to_winning_score = 2132017449;

    public static int congress_get_limit_activation_title = 2132017450;

    public static int connection_issue = 2132017451;

    public static int consecutive_7_days = 2132017452;

    public static int consecutive_daily_goal_accomplished = 2132017453;

    public static int consecutive_days_achieved = 2132017454;

    public static int consecutive_wins = 2132017455;

    public static int contact_customer_service = 2132017456;

    public static int contact_email = 2132017457;

    public static int continue_learning = 2132017458;

    public static int continue_learning_button = 2132017459;

    public static int continue_learning_plan = 2132017460;

    public static int continue_learning_toast_complete = 2132017461;

    public static int continue_login = 2132017462;

    public static int continue_memorizing_intent = 2132017463;

    public static int continue_next_test = 2132017464;

    public static int continue_note = 2132017465;

    public static int continue_quiz = 2132017466;

    public static int continue_settings = 2132017467;

    public static int continue_test = 2132017468;

    public static int continue_test_with_wrong_count = 2132017469;

    public static int continue_to_finish = 2132017470;

    public static int continue_to_next_level = 2132017471;

    public static int continue_win_streak_record = 2132017472;

    public static int continue_win_streak_record_exclamation = 2132017473;

    public static int continue_writing = 2132017474;

    public static int continuing = 2132017475;

    public static int continuing_win_days = 2132017476;

    public static int continuous = 2132017477;

    public static int continuous_learning = 2132017478;

    public static int copy_success = 2132017479;

    public static int copy_to_clipboard = 2132017480;

    public static int copyright_policy = 2132017482;

    public static int copyright_policy_url = 2132017483;

    public static int correct_answer = 2132017484;

    public static int correct_answers_count = 2132017485;

    public static int correct_greater = 2132017486;

    public static int correct_mistakes_get_hearts = 2132017487;

    public static int correct_questions_congrats = 2132017488;

    public static int correct_rate = 2132017489;

    public static int count_down_day = 2132017490;

    public static int count_down_hour = 2132017491;

    public static int count_down_timer = 2132017492;

    public static int count_down_title = 2132017493;

    public static int create_later_skip = 2132017494;

    public static int create_personal_learning_plan = 2132017495;

    public static int create_study_plan = 2132017496;

    public static int create_team = 2132017497;

    public static int create_team_error = 2132017498;

    public static int creation_failed = 2132017499;

    public static int cumulative_answer_status = 2132017500;

    public static int cumulative_contribution = 2132017501;

    public static int currency_unit = 2132017502;

    public static int current_learned_words = 2132017503;

    public static int current_level = 2132017504;

    public static int current_progress = 2132017505;

    public static int current_target = 2132017506;

    public static int custom_learning_map = 2132017507;

    public static int customer_service_center = 2132017509;

    public static int customize_personal_plan = 2132017510;

    public static int daily_learn_target = 2132017511;

    public static int daily_learning = 2132017512;

    public static int daily_learning_count = 2132017513;

    public static int daily_limit_reached = 2132017514;

    public static int daily_mission_tutorial_content = 2132017515;

    public static int daily_new_word_goal = 2132017516;

    public static int daily_perfect_word_quiz_accumulate_one_day = 2132017517;

    public static int daily_reminder = 2132017518;

    public static int daily_study = 2132017519;

    public static int daily_study_toast_collect = 2132017520;

    public static int daily_toeic_encouragement = 2132017521;

    public static int daily_vocab_plan = 2132017522;

    public static int daily_word_goal = 2132017523;

    public static int daily_word_goal_set = 2132017524;

    public static int date = 2132017525;

    public static int day_label = 2132017526;

    public static int day_wins = 2132017527;

    public static int days = 2132017528;

    public static int debug_get_token = 2132017529;

    public static int decline_for_now = 2132017530;

    public static int default_notification_channel_id = 2132017533;

    public static int default_notification_channel_message = 2132017534;

    public static int default_web_client_id = 2132017536;

    public static int delete_account = 2132017537;

    public static int delete_toeic_plan = 2132017538;

    public static int delete_user_level = 2132017539;

    public static int desktop_widget = 2132017540;

    public static int detailed_info = 2132017541;

    public static int difficult_word = 2132017542;

    public static int disband_team = 2132017543;

    public static int do_not_know_level = 2132017544;

    public static int dont_know_expression = 2132017545;

    public static int dont_worry_can_adjust_plan = 2132017546;

    public static int down_grade_area = 2132017547;

    public static int download_image = 2132017548;

    public static int download_link = 2132017549;

    public static int draw_profile_pic = 2132017550;

    public static int draw_qualification_congrats = 2132017551;

    public static int dropped_to = 2132017553;

    public static int duration_preference_query = 2132017554;

    public static int duration_preference_query_you_want = 2132017555;

    public static int duration_text_record = 2132017556;

    public static int earn_stars_battles = 2132017557;

    public static int earned_chef_badge = 2132017558;

    public static int earned_common_tested_pack = 2132017559;

    public static int edit = 2132017560;

    public static int edit_team_info = 2132017561;

    public static int efficient_learning = 2132017562;

    public static int eight_AM = 2132017563;

    public static int eligible_for_rewards = 2132017564;

    public static int email_copy_success = 2132017565;

    public static int email_feedback_prompt = 2132017566;

    public static int email_login = 2132017567;

    public static int email_send_success = 2132017568;

    public static int empty_content = 2132017569;

    public static int empty_notebook_prompt = 2132017570;

    public static int encouraging_review_prompt = 2132017571;

    public static int end_quiz = 2132017572;

    public static int english_fun_endorsement = 2132017573;

    public static int english_level = 2132017574;

    public static int english_level_assessment = 2132017575;

    public static int english_to_chinese = 2132017576;

    public static int english_to_chinese_mcq = 2132017577;

    public static int english_toast_feedback_prompt = 2132017578;

    public static int ensure_membership_rights = 2132017579;

    public static int enter_app = 2132017580;

    public static int enter_full_password = 2132017581;

    public static int error_label = 2132017584;

    public static int error_occurred = 2132017585;

    public static int error_try_again = 2132017586;

    public static int error_word_records_section = 2132017587;

    public static int estimate_toeic = 2132017588;

    public static int every = 2132017590;

    public static int everyday_learn_no_forget = 2132017591;

    public static int example_label = 2132017592;

    public static int example_translation = 2132017593;

    public static int exercise_type_choice = 2132017594;

    public static int exit_fail = 2132017595;

    public static int exit_listening_test = 2132017596;

    public static int exit_listening_text_content = 2132017597;

    public static int exit_team = 2132017598;

    public static int exited_team = 2132017599;

    public static int explore_teams = 2132017655;

    public static int extend_option = 2132017657;

    public static int extended_usage = 2132017658;

    public static int facebook = 2132017661;

    public static int facebook_app_id = 2132017662;

    public static int facebook_client_token = 2132017663;

    public static int facebook_login = 2132017664;

    public static int fb_login_protocol_scheme = 2132017668;

    public static int fb_messenger = 2132017669;

    public static int fb_post = 2132017670;

    public static int fb_timeline = 2132017671;

    public static int feedback_prompt = 2132017673;

    public static int fight_position = 2132017674;

    public static int fill_form = 2132017675;

    public static int fill_now_1_minute = 2132017676;

    public static int find_other_team = 2132017677;

    public static int finish_test = 2132017678;

    public static int flashcard_quiz = 2132017679;

    public static int flip_card = 2132017680;

    public static int flurry_api_key = 2132017681;

    public static int free_login_benefits = 2132017685;

    public static int free_login_record = 2132017686;

    public static int free_start_vocab = 2132017687;

    public static int free_toeic_word_offer = 2132017688;

    public static int frequent_errors = 2132017689;

    public static int frequent_mistakes = 2132017690;

    public static int frequent_mistakes_notice = 2132017691;

    public static int friend_download_get_life = 2132017692;

    public static int friend_find_motto = 2132017693;

    public static int full_marks_test = 2132017694;

    public static int gachapon_go = 2132017695;

    public static int gcm_defaultSenderId = 2132017696;

    public static int general_label = 2132017697;

    public static int generic_error_prompt = 2132017698;

    public static int generic_issue_retry = 2132017699;

    public static int get_life = 2132017700;

    public static int get_points_and_compete = 2132017701;

    public static int get_points_quickly = 2132017702;

    public static int get_prize = 2132017703;

    public static int get_prize_code = 2132017704;

    public static int get_prize_code_url = 2132017705;

    public static int give_suggestions_intent = 2132017706;

    public static int give_up_option = 2132017707;

    public static int giveup = 2132017708;

    public static int giveup_certificate_warning = 2132017709;

    public static int giveup_study = 2132017710;

    public static int giveup_test_leave = 2132017711;

    public static int go_and_see_grade_level = 2132017715;

    public static int go_battle = 2132017716;

    public static int go_collect_material = 2132017717;

    public static int go_collect_toast = 2132017718;

    public static int go_get_word = 2132017719;

    public static int go_later = 2132017720;

    public static int go_next = 2132017721;

    public static int go_now = 2132017722;

    public static int go_setting_enable_notification = 2132017723;

    public static int go_to = 2132017724;

    public static int go_to_get_prize = 2132017725;

    public static int go_to_grade_level = 2132017726;

    public static int go_to_grade_level_check_score = 2132017727;

    public static int go_to_notification = 2132017728;

    public static int go_to_view = 2132017729;

    public static int go_visit = 2132017730;

    public static int goal_label = 2132017731;

    public static int goals_achieved = 2132017732;

    public static int gold = 2132017733;

    public static int gold_certificate = 2132017734;

    public static int google_api_key = 2132017735;

    public static int google_app_id = 2132017736;

    public static int google_crash_reporting_api_key = 2132017737;

    public static int google_login = 2132017738;

    public static int google_storage_bucket = 2132017739;

    public static int got_it_button = 2132017740;

    public static int gotcha = 2132017741;

    public static int goto_settings = 2132017742;

    public static int goto_team = 2132017743;

    public static int grade_battle = 2132017744;

    public static int grade_day = 2132017745;

    public static int grade_hour = 2132017746;

    public static int green = 2132017747;

    public static int green_certificate = 2132017748;

    public static int group_not_found = 2132017749;

    public static int guest = 2132017750;

    public static int guest_login = 2132017751;

    public static int guest_login_failed = 2132017752;

    public static int guest_login_success = 2132017753;

    public static int have_won = 2132017754;

    public static int heart_full = 2132017755;

    public static int heart_need_more = 2132017756;

    public static int heart_num_hour = 2132017757;

    public static int heart_num_min = 2132017758;

    public static int held_on_to = 2132017759;

    public static int hello = 2132017760;

    public static int help_click = 2132017761;

    public static int hide_wrong_word_area = 2132017763;

    public static int highest_streak = 2132017764;

    public static int hint_reached_target = 2132017765;

    public static int history_battle_record = 2132017766;

    public static int history_record = 2132017767;

    public static int how_to_get_points = 2132017769;

    public static int how_to_increase_grade = 2132017770;

    public static int i_understand_button = 2132017771;

    public static int ig_messenger = 2132017773;

    public static int ig_post = 2132017774;

    public static int in_development_status = 2132017775;

    public static int incorrect_words_removed = 2132017777;

    public static int incremental_achievement_goal = 2132017778;

    public static int infinite = 2132017780;

    public static int infinite_add = 2132017781;

    public static int infinite_learn = 2132017782;

    public static int infinite_life = 2132017783;

    public static int infinite_love = 2132017784;

    public static int infinite_play = 2132017785;

    public static int infinite_practice = 2132017786;

    public static int initial_assessment_outcome = 2132017787;

    public static int instagram = 2132017788;

    public static int instant_draw = 2132017789;

    public static int invite_friends_prompt = 2132017790;

    public static int invite_friends_team_mission = 2132017791;

    public static int invite_link_error = 2132017792;

    public static int invite_member = 2132017793;

    public static int invite_success_get_life = 2132017794;

    public static int invite_team = 2132017795;

    public static int irreversible_disband_prompt = 2132017796;

    public static int issue_contact_support = 2132017797;

    public static int join_button = 2132017799;

    public static int join_grade_get_frame = 2132017800;

    public static int join_group_failed = 2132017801;

    public static int join_team_option = 2132017802;

    public static int jump_here = 2132017803;

    public static int jump_test_fail = 2132017804;

    public static int jump_test_fail_message = 2132017805;

    public static int jump_test_results = 2132017806;

    public static int jump_test_success = 2132017807;

    public static int keep_answer = 2132017808;

    public static int keep_it_up = 2132017809;

    public static int keep_learn_words = 2132017810;

    public static int keep_striving = 2132017811;

    public static int king = 2132017812;

    public static int knock_knock = 2132017813;

    public static int know_my_level_skip = 2132017814;

    public static int last_week_record = 2132017815;

    public static int later = 2132017816;

    public static int later_option = 2132017817;

    public static int launch_now = 2132017818;

    public static int leaderboard = 2132017819;

    public static int leaderboard_at = 2132017820;

    public static int leaderboard_settlement = 2132017821;

    public static int learn_and_earn_points = 2132017822;

    public static int learn_toeic_words = 2132017823;

    public static int learn_vocab = 2132017824;

    public static int learn_words_option = 2132017825;

    public static int learn_words_with_teammates_support_each_other = 2132017826;

    public static int learned_word_estimate = 2132017827;

    public static int learning_plan = 2132017828;

    public static int learning_record = 2132017829;

    public static int leave_confirmation_prompt = 2132017830;

    public static int level = 2132017831;

    public static int level_cleared = 2132017832;

    public static int level_description = 2132017833;

    public static int level_label = 2132017834;

    public static int level_not_unlocked = 2132017835;

    public static int level_progress = 2132017836;

    public static int level_url = 2132017837;

    public static int life_full = 2132017838;

    public static int life_notification_channel_id = 2132017839;

    public static int life_notification_channel_message = 2132017840;

    public static int life_recover_three = 2132017841;

    public static int life_reply = 2132017842;

    public static int like_team_star = 2132017843;

    public static int likelihood_query = 2132017844;

    public static int likelihood_ten = 2132017845;

    public static int likelihood_zero = 2132017846;

    public static int line = 2132017847;

    public static int list_label = 2132017848;

    public static int listen_qs_left = 2132017849;

    public static int listen_qs_right = 2132017850;

    public static int listener_choice_title = 2132017851;

    public static int listening = 2132017852;

    public static int listening_login_content = 2132017853;

    public static int listening_login_title = 2132017854;

    public static int listening_practice = 2132017855;

    public static int listening_question_rule = 2132017856;

    public static int listening_question_rule_title = 2132017857;

    public static int listening_result_today = 2132017858;

    public static int listening_test = 2132017859;

    public static int listening_test_count = 2132017860;

    public static int login_again_prompt = 2132017863;

    public static int login_buy_pro = 2132017864;

    public static int login_continue = 2132017865;

    public static int login_fail = 2132017866;

    public static int login_library_account_email_hint = 2132017867;

    public static int login_library_already_has_account_click_to_login_template = 2132017868;

    public static int login_library_back_to_login_page = 2132017869;

    public static int login_library_bind = 2132017870;

    public static int login_library_captcha_verify_failed = 2132017871;

    public static int login_library_cellphone_register = 2132017872;

    public static int login_library_click_to_login = 2132017873;

    public static int login_library_dialog_cancel = 2132017874;

    public static int login_library_dialog_confirm = 2132017875;

    public static int login_library_email_register = 2132017876;

    public static int login_library_facebook = 2132017877;

    public static int login_library_google = 2132017878;

    public static int login_library_input_captcha_hint = 2132017879;

    public static int login_library_member_bind_cellphone_title = 2132017880;

    public static int login_library_next_step = 2132017881;

    public static int login_library_or = 2132017882;

    public static int login_library_privacy_not_confirm = 2132017883;

    public static int login_library_reload_captcha = 2132017884;

    public static int login_library_server_or_network_error = 2132017885;

    public static int login_library_tos_and_privacy_bind_start_text = 2132017886;

    public static int login_library_use_fb_sign_in = 2132017887;

    public static int login_library_use_google_sign_in = 2132017888;

    public static int login_now = 2132017889;

    public static int login_now_keep_record = 2132017890;

    public static int login_now_keep_record_description = 2132017891;

    public static int login_prompt = 2132017892;

    public static int login_record_learning_progress = 2132017893;

    public static int login_team = 2132017894;

    public static int login_test_english = 2132017895;

    public static int login_to_fill_form = 2132017896;

    public static int login_to_purchase = 2132017897;

    public static int loginlibrary_account_cellphone_error_info_text = 2132017898;

    public static int loginlibrary_account_cellphone_hint = 2132017899;

    public static int loginlibrary_account_email_errorInfo_text = 2132017900;

    public static int loginlibrary_account_email_type_hint = 2132017901;

    public static int loginlibrary_account_input_cellphone_info_text = 2132017902;

    public static int loginlibrary_account_input_email_info_text = 2132017903;

    public static int loginlibrary_account_is_not_existed = 2132017904;

    public static int loginlibrary_already_applied_title = 2132017905;

    public static int loginlibrary_already_registry_mail = 2132017906;

    public static int loginlibrary_already_registry_mobile = 2132017907;

    public static int loginlibrary_already_registry_text = 2132017908;

    public static int loginlibrary_anonymous_login_fail = 2132017909;

    public static int loginlibrary_appId_is_not_presence_text = 2132017910;

    public static int loginlibrary_application_close_title = 2132017911;

    public static int loginlibrary_arguments_is_wrong = 2132017912;

    public static int loginlibrary_back_to_before_page_text = 2132017913;

    public static int loginlibrary_cannot_get_register_info = 2132017914;

    public static int loginlibrary_cellphone_has_register_not_verify_text = 2132017915;

    public static int loginlibrary_cellphone_is_already_registry = 2132017916;

    public static int loginlibrary_cellphone_registryPage_button_text = 2132017917;

    public static int loginlibrary_cellphone_tabItem_tag = 2132017918;

    public static int loginlibrary_cellphone_tabItem_title = 2132017919;

    public static int loginlibrary_check_register_failed = 2132017920;

    public static int loginlibrary_create_member_failed_text = 2132017921;

    public static int loginlibrary_default_error = 2132017922;

    public static int loginlibrary_default_exception_text = 2132017923;

    public static int loginlibrary_dialog_continue = 2132017924;

    public static int loginlibrary_dialog_continue_registry = 2132017925;

    public static int loginlibrary_dialog_continue_verify = 2132017926;

    public static int loginlibrary_dialog_give_up = 2132017927;

    public static int loginlibrary_dialog_now_cancel = 2132017928;

    public static int loginlibrary_dialog_wrong_email_please_re_enter = 2132017929;

    public static int loginlibrary_email_registryPage_button_text = 2132017930;

    public static int loginlibrary_email_tabItem_tag = 2132017931;

    public static int loginlibrary_email_tabItem_title = 2132017932;

    public static int loginlibrary_empty_string = 2132017933;

    public static int loginlibrary_empty_title_string = 2132017934;

    public static int loginlibrary_facebook_email_not_get = 2132017935;

    public static int loginlibrary_facebook_login_failed = 2132017936;

    public static int loginlibrary_fb_login_button_text = 2132017937;

    public static int loginlibrary_fb_registry_button_text = 2132017938;

    public static int loginlibrary_first_in_has_account_text = 2132017939;

    public static int loginlibrary_flow_success_default = 2132017940;

    public static int loginlibrary_forgotPassword_info_message_text = 2132017941;

    public static int loginlibrary_forgotPassword_snedRequest_button_text = 2132017942;

    public static int loginlibrary_forgotPassword_text = 2132017943;

    public static int loginlibrary_forgotPassword_title_text = 2132017944;

    public static int loginlibrary_forgot_password_cellphone_title = 2132017945;

    public static int loginlibrary_forgot_password_email_title = 2132017946;

    public static int loginlibrary_get_auth_failed_text = 2132017947;

    public static int loginlibrary_get_follow_up_channel_text = 2132017948;

    public static int loginlibrary_get_forgotPassword_link_cellphone_msg = 2132017949;

    public static int loginlibrary_get_forgotPassword_link_email_msg = 2132017950;

    public static int loginlibrary_get_forgotPassword_link_title = 2132017951;

    public static int loginlibrary_get_login_account_failed_text = 2132017952;

    public static int loginlibrary_get_member_data_failed = 2132017953;

    public static int loginlibrary_get_member_profile_failed_text = 2132017954;

    public static int loginlibrary_get_member_profile_mobile_login = 2132017955;

    public static int loginlibrary_give_up_registry_password_message = 2132017956;

    public static int loginlibrary_give_up_registry_tip_message = 2132017957;

    public static int loginlibrary_give_up_registry_title = 2132017958;

    public static int loginlibrary_give_up_registry_verify_message = 2132017959;

    public static int loginlibrary_give_up_verify_message = 2132017960;

    public static int loginlibrary_give_up_verify_title = 2132017961;

    public static int loginlibrary_goTo_registry_button_text = 2132017962;

    public static int loginlibrary_guest_use_button_text = 2132017963;

    public static int loginlibrary_incorrect_identity_recognition_text = 2132017964;

    public static int loginlibrary_is_in_blackList_text = 2132017965;

    public static int loginlibrary_login_account_editText_tag = 2132017966;

    public static int loginlibrary_login_account_hint = 2132017967;

    public static int loginlibrary_login_account_or_password_error_message = 2132017968;

    public static int loginlibrary_login_button_text = 2132017969;

    public static int loginlibrary_login_cancel_title = 2132017970;

    public static int loginlibrary_login_page_has_account_text = 2132017971;

    public static int loginlibrary_login_password_editText_tag = 2132017972;

    public static int loginlibrary_login_password_hint = 2132017973;

    public static int loginlibrary_login_registering_error_message = 2132017974;

    public static int loginlibrary_login_registry_button_text = 2132017975;

    public static int loginlibrary_login_unexception_error_message = 2132017976;

    public static int loginlibrary_member_not_existed = 2132017977;

    public static int loginlibrary_member_not_existed_mobile_forgot = 2132017978;

    public static int loginlibrary_member_not_existed_mobile_login = 2132017979;

    public static int loginlibrary_network_error = 2132017980;

    public static int loginlibrary_non_image_description = 2132017981;

    public static int loginlibrary_operation_is_overTime_text = 2132017982;

    public static int loginlibrary_operation_is_overtime_message = 2132017983;

    public static int loginlibrary_other_registry_info_text = 2132017984;

    public static int loginlibrary_password_again_error_info_text = 2132017985;

    public static int loginlibrary_password_again_input_info_textView = 2132017986;

    public static int loginlibrary_password_error_info_text = 2132017987;

    public static int loginlibrary_password_input_info_text = 2132017988;

    public static int loginlibrary_password_success_set = 2132017989;

    public static int loginlibrary_privacy_license_text = 2132017990;

    public static int loginlibrary_privacy_policy_url = 2132017991;

    public static int loginlibrary_privacy_service_license_text = 2132017992;

    public static int loginlibrary_privacy_web_page_title = 2132017993;

    public static int loginlibrary_reSend_verifyCode_dialog_confirm = 2132017994;

    public static int loginlibrary_reSend_verifyCode_text = 2132017995;

    public static int loginlibrary_reSend_waitingTime_text = 2132017996;

    public static int loginlibrary_read_sms_permission_message = 2132017997;

    public static int loginlibrary_read_sms_permission_title = 2132017998;

    public static int loginlibrary_register_failed = 2132017999;

    public static int loginlibrary_registration_has_not_finish = 2132018000;

    public static int loginlibrary_registry = 2132018001;

    public static int loginlibrary_registry_cell_page_info = 2132018002;

    public static int loginlibrary_registry_cellphone_suggestion_word = 2132018003;

    public static int loginlibrary_registry_cellphone_title = 2132018004;

    public static int loginlibrary_registry_email_page_info = 2132018006;

    public static int loginlibrary_registry_email_success_text = 2132018007;

    public static int loginlibrary_registry_email_success_title = 2132018005;

    public static int loginlibrary_registry_email_title = 2132018008;

    public static int loginlibrary_registry_get_verifyCode_failed_text = 2132018009;

    public static int loginlibrary_registry_next_step_button_text = 2132018010;

    public static int loginlibrary_registry_password_again_hint = 2132018011;

    public static int loginlibrary_registry_password_hint = 2132018012;

    public static int loginlibrary_registry_success_text = 2132018013;

    public static int loginlibrary_registry_title_text = 2132018014;

    public static int loginlibrary_remember_password_info_text = 2132018015;

    public static int loginlibrary_reset_password = 2132018016;

    public static int loginlibrary_reset_password_success_text = 2132018017;

    public static int loginlibrary_send_letter_failed_text = 2132018018;

    public static int loginlibrary_send_text = 2132018019;

    public static int loginlibrary_server_debug_default_url = 2132018020;

    public static int loginlibrary_server_error = 2132018021;

    public static int loginlibrary_server_error_mobile_login = 2132018022;

    public static int loginlibrary_server_release_default_url = 2132018023;

    public static int loginlibrary_service_is_not_init = 2132018024;

    public static int loginlibrary_service_license_text = 2132018025;

    public static int loginlibrary_service_policy_url = 2132018026;

    public static int loginlibrary_service_privacy_and_text = 2132018027;

    public static int loginlibrary_service_web_page_title = 2132018028;

    public static int loginlibrary_sms_send_failed = 2132018029;

    public static int loginlibrary_start_using_app = 2132018030;

    public static int loginlibrary_unknown_host_error = 2132018031;

    public static int loginlibrary_update_register_status_failed = 2132018032;

    public static int loginlibrary_verify_cellphone_text = 2132018033;

    public static int loginlibrary_verify_code_editInfo_textView = 2132018034;

    public static int loginlibrary_verify_code_edit_hint_email = 2132018035;

    public static int loginlibrary_verify_code_wrong = 2132018036;

    public static int loginlibrary_verify_code_wrong_message = 2132018037;

    public static int loginlibrary_verify_email_text = 2132018038;

    public static int loginlibrary_verify_message_info_text = 2132018039;

    public static int loginlibrary_verify_time_countDown_template = 2132018040;

    public static int loginlibrary_wrong_account_password_input = 2132018041;

    public static int loginlibrary_wrong_format_title = 2132018042;

    public static int loginlibrary_wrong_password_input = 2132018043;

    public static int made_few_mistakes = 2132018117;

    public static int maintain_improve = 2132018118;

    public static int maintain_win_streak = 2132018119;

    public static int manage_members = 2132018120;

    public static int many_correct_answers = 2132018123;

    public static int materials_locked = 2132018146;

    public static int max_people_reached = 2132018147;

    public static int max_streak_count = 2132018148;

    public static int mcq_review_method = 2132018149;

    public static int member_level_toast_persistent_toast = 2132018150;

    public static int member_login_start_battle = 2132018151;

    public static int member_login_toast = 2132018152;

    public static int member_login_word_notes = 2132018153;

    public static int member_logout = 2132018154;

    public static int member_removal_fail = 2132018155;

    public static int member_removed = 2132018156;

    public static int member_target_url_format = 2132018157;

    public static int memorize_daily_advice = 2132018158;

    public static int memorize_now = 2132018159;

    public static int memorize_then_quiz = 2132018160;

    public static int memorize_words_prompt = 2132018161;

    public static int memory_recommendation = 2132018162;

    public static int mine_total_points = 2132018164;

    public static int minute_label = 2132018165;

    public static int mission = 2132018166;

    public static int mistake_count_notice = 2132018167;

    public static int mixpanel_token = 2132018168;

    public static int mode = 2132018171;

    public static int monthly_billing_notice = 2132018172;

    public static int monthly_frequency = 2132018173;

    public static int months = 2132018174;

    public static int months_later = 2132018175;

    public static int more = 2132018176;

    public static int more_avatar_frames = 2132018177;

    public static int more_option = 2132018178;

    public static int must_not_miss = 2132018241;

    public static int my_battle_record = 2132018242;

    public static int my_goal = 2132018243;

    public static int my_learning_plan = 2132018244;

    public static int my_notebook = 2132018245;

    public static int my_notes = 2132018246;

    public static int my_rank = 2132018247;

    public static int my_team = 2132018248;

    public static int my_vocab_notes = 2132018249;

    public static int name_change_fail = 2132018250;

    public static int name_change_success = 2132018251;

    public static int name_not_empty = 2132018252;

    public static int need_heart_keep_testing = 2132018259;

    public static int need_heart_start_testing = 2132018260;

    public static int new_func = 2132018261;

    public static int new_round_after_settlement = 2132018262;

    public static int new_user_only = 2132018263;

    public static int newly_learned = 2132018264;

    public static int next_button = 2132018265;

    public static int next_step = 2132018266;

    public static int next_time = 2132018267;

    public static int nickname_change_fail = 2132018268;

    public static int nine_PM = 2132018269;

    public static int no_afraid_remove_heart = 2132018270;

    public static int no_discouraged_start_new_season = 2132018271;

    public static int no_fear_of_mistakes = 2132018272;

    public static int no_forget_word = 2132018273;

    public static int no_goal = 2132018274;

    public static int no_group_not_use = 2132018275;

    public static int no_heart_deduction = 2132018276;

    public static int no_incorrect_words = 2132018277;

    public static int no_learning_plan = 2132018278;

    public static int no_life = 2132018279;

    public static int no_login_no_use = 2132018280;

    public static int no_login_status = 2132018281;

    public static int no_member_can_help = 2132018282;

    public static int no_more_time = 2132018283;

    public static int no_need_option = 2132018284;

    public static int no_net_work = 2132018285;

    public static int no_open = 2132018286;

    public static int no_password_status = 2132018287;

    public static int no_records_yet = 2132018289;

    public static int no_reset_level = 2132018290;

    public static int no_set_label = 2132018291;

    public static int no_show_refresh_life = 2132018292;

    public static int no_study_plan_set = 2132018293;

    public static int no_study_status = 2132018294;

    public static int no_team_status = 2132018295;

    public static int no_toeic_goal = 2132018296;

    public static int no_toeic_plan = 2132018297;

    public static int no_win_today = 2132018298;

    public static int no_word_notes = 2132018299;

    public static int no_words_learned = 2132018300;

    public static int not_allow = 2132018301;

    public static int not_bound_status = 2132018302;

    public static int not_complete_daily_learn_goal = 2132018303;

    public static int not_get = 2132018304;

    public static int not_learning_really = 2132018305;

    public static int not_learning_yet = 2132018306;

    public static int not_logged_in = 2132018307;

    public static int not_logged_in_cannot_use = 2132018308;

    public static int not_logged_in_status = 2132018309;

    public static int not_login_currently = 2132018310;

    public static int not_now_option = 2132018311;

    public static int not_obtained_status = 2132018312;

    public static int not_set_status = 2132018314;

    public static int not_unlocked_clear_previous = 2132018315;

    public static int note_added = 2132018316;

    public static int note_frequent_test_words = 2132018317;

    public static int note_limit = 2132018318;

    public static int notebook = 2132018319;

    public static int notes_label = 2132018320;

    public static int notification_recover_life = 2132018321;

    public static int notiofication_remind = 2132018325;

    public static int nt99_monthly = 2132018326;

    public static int nth_place = 2132018327;

    public static int num_hour = 2132018328;

    public static int number = 2132018329;

    public static int number_five = 2132018330;

    public static int number_four = 2132018331;

    public static int number_of_questions = 2132018332;

    public static int number_one = 2132018333;

    public static int number_six = 2132018334;

    public static int number_three = 2132018335;

    public static int number_two = 2132018336;

    public static int obtained_avatar = 2132018337;

    public static int obtained_label = 2132018338;

    public static int office_workers = 2132018339;

    public static int oh = 2132018347;

    public static int oh_no_you_lost_your_win_streak_shield = 2132018348;

    public static int okay = 2132018349;

    public static int on_desktop = 2132018350;

    public static int on_screen_memorize = 2132018351;

    public static int one_click_join = 2132018352;

    public static int one_click_notes = 2132018353;

    public static int one_item = 2132018354;

    public static int one_minute_survey = 2132018355;

    public static int one_month_price = 2132018356;

    public static int one_signal_app_id = 2132018357;

    public static int one_team_per_person = 2132018358;

    public static int one_team_rule = 2132018359;

    public static int one_year_duration = 2132018360;

    public static int one_year_price = 2132018361;

    public static int online_battle = 2132018362;

    public static int only_83_monthly = 2132018363;

    public static int oops_no_life = 2132018364;

    public static int open_grade_quickly_before_downgrade = 2132018365;

    public static int open_grade_quickly_before_upgrade = 2132018366;

    public static int open_notiofication = 2132018367;

    public static int open_permission_route = 2132018368;

    public static int open_setting_notification_content = 2132018369;

    public static int open_setting_notification_title = 2132018370;

    public static int operating_system = 2132018371;

    public static int orange = 2132018372;

    public static int orange_certificate = 2132018373;

    public static int organize_mistakes_prompt = 2132018374;

    public static int others_label = 2132018375;

    public static int overall_recap_edit_box_hint = 2132018376;

    public static int overall_recap_result_not_archive = 2132018377;

    public static int overall_recap_result_title = 2132018378;

    public static int overall_recap_result_user_title = 2132018379;

    public static int overall_recap_text_field_hint = 2132018380;

    public static int overall_recap_title_p1 = 2132018381;

    public static int overall_recap_title_p2 = 2132018382;

    public static int overall_recap_title_p3 = 2132018383;

    public static int overall_recap_title_p4 = 2132018384;

    public static int overall_recap_title_p5 = 2132018385;

    public static int overall_recap_title_p6 = 2132018386;

    public static int pass_whole_toast_quiz = 2132018387;

    public static int password_entry_prompt = 2132018388;

    public static int password_error = 2132018389;

    public static int password_required = 2132018390;

    public static int password_team_join = 2132018391;

    public static int perfect_quiz_streak = 2132018397;

    public static int personal_learning_map_awaiting = 2132018398;

    public static int personal_learning_plan = 2132018399;

    public static int personal_recap_collecting_duration = 2132018400;

    public static int personal_recap_p1_content_collect_s1 = 2132018401;

    public static int personal_recap_p1_content_collect_s2 = 2132018402;

    public static int personal_recap_p1_content_collect_s3 = 2132018403;

    public static int personal_recap_p1_content_collect_s4 = 2132018404;

    public static int personal_recap_p1_content_evaluate = 2132018405;

    public static int personal_recap_p1_content_spend_s1 = 2132018406;

    public static int personal_recap_p1_content_spend_s2 = 2132018407;

    public static int personal_recap_p2_best_month_s1 = 2132018408;

    public static int personal_recap_p2_best_month_s2 = 2132018409;

    public static int personal_recap_p2_best_month_s3 = 2132018410;

    public static int personal_recap_p2_content_year_s1 = 2132018411;

    public static int personal_recap_p2_content_year_s2 = 2132018412;

    public static int personal_recap_p2_content_year_s3 = 2132018413;

    public static int personal_recap_p2_month = 2132018414;

    public static int personal_recap_p2_only_one_month_s1 = 2132018415;

    public static int personal_recap_p2_only_one_month_s2 = 2132018416;

    public static int personal_recap_p2_regress_month_s1 = 2132018417;

    public static int personal_recap_p2_regress_month_s2 = 2132018418;

    public static int personal_recap_p2_regress_month_s3 = 2132018419;

    public static int personal_recap_p2_worst_month_s1 = 2132018420;

    public static int personal_recap_p2_worst_month_s2 = 2132018421;

    public static int personal_recap_p2_worst_month_s3 = 2132018422;

    public static int personal_recap_p3_slogan = 2132018423;

    public static int personal_recap_p3_winning_streak_s1 = 2132018424;

    public static int personal_recap_p3_winning_streak_s2 = 2132018425;

    public static int personal_recap_p3_winning_streak_s3 = 2132018426;

    public static int personal_recap_p3_winning_streak_s4 = 2132018427;

    public static int personal_recap_p4_rank_s1 = 2132018428;

    public static int personal_recap_p4_rank_s2 = 2132018429;

    public static int personal_recap_p4_rank_s3 = 2132018430;

    public static int personal_recap_p4_rank_s4 = 2132018431;

    public static int personal_recap_p4_rank_s5 = 2132018432;

    public static int personal_recap_p4_rank_s6 = 2132018433;

    public static int personal_recap_p4_rank_s7 = 2132018434;

    public static int personal_recap_p4_result_behind = 2132018435;

    public static int personal_recap_p4_result_beyond = 2132018436;

    public static int personal_recap_p5_result_comment_s1 = 2132018437;

    public static int personal_recap_p5_result_comment_s2 = 2132018438;

    public static int personal_recap_p5_result_comment_s3 = 2132018439;

    public static int personal_recap_p5_result_comment_s4 = 2132018440;

    public static int personal_recap_p5_result_comment_s5 = 2132018441;

    public static int personal_recap_p5_result_s1 = 2132018442;

    public static int personal_recap_p5_result_s2 = 2132018443;

    public static int personal_recap_p5_result_s3 = 2132018444;

    public static int phase_goal = 2132018445;

    public static int phone_vibration = 2132018446;

    public static int pieces_per_unit = 2132018447;

    public static int pk_get_point = 2132018448;

    public static int place = 2132018449;

    public static int play = 2132018450;

    public static int play_a_round = 2132018451;

    public static int play_later = 2132018452;

    public static int play_listening_to_earn_points = 2132018453;

    public static int play_listening_to_earn_points_detail = 2132018454;

    public static int play_now_to_continue_your_win_streak = 2132018455;

    public static int plz_input_team_name = 2132018456;

    public static int point = 2132018457;

    public static int points = 2132018458;

    public static int possession = 2132018459;

    public static int post_finish_review = 2132018460;

    public static int post_giveup_message = 2132018461;

    public static int post_setting_progress_check = 2132018462;

    public static int practice_option = 2132018463;

    public static int predict_toeic_level = 2132018464;

    public static int preferred_study_time = 2132018465;

    public static int preparing_test_questions = 2132018466;

    public static int previous_level_test_results = 2132018467;

    public static int privacy_policy = 2132018468;

    public static int privacy_policy_url = 2132018469;

    public static int private_team = 2132018470;

    public static int prize_capsule_machine = 2132018471;

    public static int proceed_next_toast = 2132018472;

    public static int proficiency_test = 2132018473;

    public static int progressing = 2132018474;

    public static int progressing_toast_not_complete = 2132018475;

    public static int project_id = 2132018476;

    public static int promote_to_next_rank = 2132018477;

    public static int promoted_to = 2132018478;

    public static int pronunciation_label = 2132018479;

    public static int protect_win_streak_for_day = 2132018480;

    public static int protect_your_win_streak_for_one_day_auto_applies = 2132018481;

    public static int protected_win_streak = 2132018482;

    public static int public_teams = 2132018483;

    public static int purchase_fail_retry = 2132018484;

    public static int purchase_notes_header = 2132018485;

    public static int purchase_restore_fail = 2132018486;

    public static int purchase_restore_success = 2132018487;

    public static int purchase_success_elite = 2132018488;

    public static int purchase_unit_info = 2132018489;

    public static int purchase_unsupported = 2132018490;

    public static int purchase_upgrade_issue = 2132018491;

    public static int purchased_no_access_query = 2132018492;

    public static int quarterly_frequency = 2132018493;

    public static int question_accuracy_rate = 2132018494;

    public static int question_count = 2132018495;

    public static int questionnaire_one_time = 2132018496;

    public static int quick_test_english_level = 2132018497;

    public static int quiz_position = 2132018498;

    public static int quiz_restart_warning = 2132018499;

    public static int random_display_wordbook = 2132018500;

    public static int random_questions_from_words = 2132018501;

    public static int rank = 2132018504;

    public static int rank_decreased = 2132018505;

    public static int rank_drop = 2132018506;

    public static int rank_full = 2132018507;

    public static int rank_up = 2132018508;

    public static int ranking = 2132018509;

    public static int ranking_achieved = 2132018510;

    public static int rate_us_prompt = 2132018511;

    public static int reached_target = 2132018512;

    public static int realtime_battle_game = 2132018513;

    public static int receive_avatar_frame_reward = 2132018514;

    public static int receive_reward = 2132018515;

    public static int recommend = 2132018516;

    public static int recommend_english_king = 2132018517;

    public static int recommend_to_friend = 2132018518;

    public static int recommended_plan = 2132018519;

    public static int recover_heart = 2132018520;

    public static int recover_life = 2132018521;

    public static int recruit_teammates = 2132018522;

    public static int reflex_training = 2132018523;

    public static int refresh_life = 2132018524;

    public static int regular_notifications = 2132018525;

    public static int rejoin_link = 2132018526;

    public static int remind_teammates = 2132018527;

    public static int reminder_content = 2132018528;

    public static int reminder_set = 2132018529;

    public static int reminder_title = 2132018530;

    public static int removal_failed = 2132018531;

    public static int remove = 2132018532;

    public static int remove_incorrect_words = 2132018533;

    public static int remove_member = 2132018534;

    public static int removed_from_wrong_words = 2132018535;

    public static int removed_notebook = 2132018536;

    public static int repeated_correct_ans = 2132018537;

    public static int report_correction_go = 2132018538;

    public static int report_word_correction = 2132018539;

    public static int requires_member_login_leave_brilliant_records = 2132018540;

    public static int reset_leaderboard_settlement = 2132018541;

    public static int rest_api = 2132018542;

    public static int restart_quiz_when_leave = 2132018543;

    public static int restore_purchase = 2132018544;

    public static int result_congres = 2132018545;

    public static int result_detail_score_title = 2132018546;

    public static int result_failed = 2132018547;

    public static int result_normal = 2132018548;

    public static int result_pass_rate = 2132018549;

    public static int result_question_detail = 2132018550;

    public static int result_rate = 2132018551;

    public static int result_score = 2132018552;

    public static int result_try_again = 2132018553;

    public static int result_wrong_question = 2132018554;

    public static int result_wrong_question_list = 2132018555;

    public static int retirees_label = 2132018556;

    public static int return_back = 2132018557;

    public static int return_guidebook = 2132018558;

    public static int return_level = 2132018559;

    public static int return_to_level = 2132018560;

    public static int review = 2132018561;

    public static int review_again = 2132018562;

    public static int review_common_mistakes = 2132018563;

    public static int review_discovery_toast = 2132018564;

    public static int review_english_proficiency_prompt = 2132018565;

    public static int review_frequent_mistakes = 2132018566;

    public static int review_known_words_count = 2132018567;

    public static int review_mistakes = 2132018568;

    public static int review_more = 2132018569;

    public static int review_score = 2132018570;

    public static int review_stage_locked = 2132018571;

    public static int review_vocab = 2132018572;

    public static int review_wrong_word = 2132018573;

    public static int review_your = 2132018574;

    public static int reward_another_one = 2132018575;

    public static int reward_you_with = 2132018576;

    public static int room_password = 2132018577;

    public static int rule_description = 2132018578;

    public static int rules_label = 2132018579;

    public static int save_picture_success = 2132018587;

    public static int scholar_version = 2132018588;

    public static int score = 2132018589;

    public static int score_label = 2132018590;

    public static int search_english_prompt = 2132018591;

    public static int search_similar_teams = 2132018593;

    public static int searching_opponent = 2132018595;

    public static int select_chinese_listen_vocab = 2132018602;

    public static int select_chinese_word_explanation = 2132018603;

    public static int select_english_word_definition = 2132018604;

    public static int select_errors = 2132018605;

    public static int select_learned_words = 2132018606;

    public static int select_plan = 2132018607;

    public static int select_review_range = 2132018608;

    public static int select_wordbook = 2132018609;

    public static int self_praise = 2132018611;

    public static int send_member_life = 2132018612;

    public static int send_message_prompt = 2132018613;

    public static int send_notifications = 2132018614;

    public static int sentence_example = 2132018615;

    public static int server_error = 2132018616;

    public static int server_error_content = 2132018617;

    public static int server_url = 2132018618;

    public static int service_email = 2132018619;

    public static int service_url = 2132018620;

    public static int set_entry_password = 2132018621;

    public static int set_goal_create_plan = 2132018622;

    public static int set_join_conditions = 2132018623;

    public static int set_learning_plan_based_on_level = 2132018624;

    public static int set_notification_time = 2132018625;

    public static int set_personal_win_streak_record = 2132018626;

    public static int set_reminder_time = 2132018627;

    public static int set_up_now = 2132018628;

    public static int settings_complete = 2132018629;

    public static int settings_option = 2132018630;

    public static int settle_after = 2132018631;

    public static int settlement = 2132018632;

    public static int seven_PM = 2132018633;

    public static int share_and_claim = 2132018634;

    public static int share_app = 2132018635;

    public static int share_app_link = 2132018636;

    public static int share_app_link_invite = 2132018637;

    public static int share_facebook = 2132018638;

    public static int share_friend_download = 2132018639;

    public static int share_friend_get_life = 2132018640;

    public static int share_friend_link = 2132018641;

    public static int share_friend_title = 2132018642;

    public static int share_ig = 2132018643;

    public static int share_level_test_reward = 2132018644;

    public static int share_link = 2132018645;

    public static int share_new_record = 2132018646;

    public static int share_out = 2132018647;

    public static int share_quiz_wordpack = 2132018648;

    public static int share_test_claim = 2132018649;

    public static int share_test_testpack = 2132018650;

    public static int share_title = 2132018651;

    public static int share_to_title = 2132018652;

    public static int share_with_friends = 2132018653;

    public static int share_with_friends_get_reward = 2132018654;

    public static int shared_link = 2132018655;

    public static int shield_depleted = 2132018656;

    public static int short_duration_warning = 2132018657;

    public static int similar_level_teams = 2132018660;

    public static int six_months_duration = 2132018661;

    public static int skip_now = 2132018662;

    public static int skip_start_learn = 2132018663;

    public static int skip_step = 2132018664;

    public static int small_toast = 2132018665;

    public static int social_study_group_advice = 2132018666;

    public static int sound_effect = 2132018667;

    public static int speaking_speed = 2132018668;

    public static int speed_fast = 2132018669;

    public static int speed_normal = 2132018670;

    public static int speed_slow = 2132018671;

    public static int spelling_arrangement_prompt = 2132018672;

    public static int spelling_quiz = 2132018673;

    public static int spin_gacha = 2132018674;

    public static int star_earning_congrats = 2132018675;

    public static int stars_claimed_status = 2132018676;

    public static int start = 2132018677;

    public static int start_answer = 2132018678;

    public static int start_battle = 2132018679;

    public static int start_build = 2132018680;

    public static int start_crafting_plan = 2132018681;

    public static int start_journey = 2132018682;

    public static int start_learning = 2132018683;

    public static int start_learning_appropriate_level = 2132018684;

    public static int start_learning_now = 2132018685;

    public static int start_learning_words = 2132018686;

    public static int start_study = 2132018687;

    public static int start_test = 2132018688;

    public static int start_to_learn_english = 2132018689;

    public static int starting_new_season = 2132018690;

    public static int stay_here = 2132018695;

    public static int step_by_step_achieve_ideal_level = 2132018696;

    public static int stepwise_guide = 2132018697;

    public static int streak_win_num = 2132018698;

    public static int student_label = 2132018699;

    public static int study_current_level = 2132018700;

    public static int study_gashapon_prompt = 2132018701;

    public static int study_time_up = 2132018702;

    public static int study_toastmap_complete_test = 2132018703;

    public static int styled_avatar = 2132018704;

    public static int stylish_avatar_draw = 2132018705;

    public static int submit_answer = 2132018706;

    public static int submit_next = 2132018707;

    public static int subscription_email = 2132018708;

    public static int subscription_period = 2132018709;

    public static int successfully_tapped = 2132018710;

    public static int suggestion_feedback = 2132018711;

    public static int super_accurate_try_it = 2132018712;

    public static int super_amazing_custom_plan = 2132018713;

    public static int surpass = 2132018714;

    public static int system_error = 2132018716;

    public static int system_maintenance = 2132018717;

    public static int system_settings = 2132018718;

    public static int system_update_note = 2132018719;

    public static int system_version = 2132018720;

    public static int target_certificate_challenge = 2132018722;

    public static int target_degree = 2132018723;

    public static int target_level = 2132018724;

    public static int task_reward = 2132018725;

    public static int task_reward_avatar = 2132018726;

    public static int team_can_add = 2132018727;

    public static int team_disband_confirm = 2132018728;

    public static int team_full = 2132018729;

    public static int team_intro = 2132018730;

    public static int team_introduction = 2132018731;

    public static int team_invite_link = 2132018732;

    public static int team_join_password = 2132018733;

    public static int team_join_success = 2132018734;

    public static int team_leave_confirm = 2132018735;

    public static int team_member_info = 2132018736;

    public static int team_members = 2132018737;

    public static int team_name = 2132018738;

    public static int team_name_input = 2132018739;

    public static int team_needs_you = 2132018740;

    public static int team_profile_pic = 2132018741;

    public static int team_received_report = 2132018742;

    public static int team_search_failed = 2132018743;

    public static int team_search_instruction = 2132018744;

    public static int team_settings = 2132018745;

    public static int team_size_based = 2132018746;

    public static int team_task = 2132018747;

    public static int team_task_completion = 2132018748;

    public static int team_task_reward = 2132018749;

    public static int team_total_words = 2132018750;

    public static int team_up_invite = 2132018751;

    public static int team_update_time_reference = 2132018752;

    public static int team_word_count_based = 2132018753;

    public static int team_word_total = 2132018754;

    public static int terms_of_service = 2132018756;

    public static int terms_of_service_url = 2132018757;

    public static int test_end = 2132018758;

    public static int test_english_level = 2132018759;

    public static int test_giveup_prompt = 2132018760;

    public static int test_items = 2132018761;

    public static int test_later = 2132018762;

    public static int test_level = 2132018763;

    public static int test_results = 2132018764;

    public static int test_review = 2132018765;

    public static int tested_before = 2132018766;

    public static int thirty_point = 2132018767;

    public static int thought_block_prompt = 2132018768;

    public static int threads = 2132018769;

    public static int three_life = 2132018770;

    public static int three_month_price = 2132018771;

    public static int three_months_duration = 2132018772;

    public static int thrice_incorrect = 2132018773;

    public static int through_efforts = 2132018774;

    public static int times = 2132018775;

    public static int title_activity_annual_recap = 2132018776;

    public static int title_activity_annual_recap_personal = 2132018777;

    public static int title_activity_battle = 2132018778;

    public static int title_activity_cmoney_web_view = 2132018779;

    public static int title_activity_collection = 2132018780;

    public static int title_activity_consecutive_victories = 2132018781;

    public static int title_activity_jump_level_result = 2132018782;

    public static int title_activity_jump_level_test = 2132018783;

    public static int title_activity_listening_result = 2132018784;

    public static int title_activity_listening_test = 2132018785;

    public static int title_activity_new_user_level_test = 2132018786;

    public static int title_activity_notification = 2132018787;

    public static int title_activity_personal_plan = 2132018788;

    public static int title_activity_profile = 2132018789;

    public static int title_activity_search = 2132018790;

    public static int title_activity_toeic_plan = 2132018791;

    public static int title_activity_use_shield = 2132018792;

    public static int title_activity_user_level_result = 2132018793;

    public static int title_activity_user_level_test = 2132018794;

    public static int toast_english = 2132018795;

    public static int toast_improvement_query = 2132018796;

    public static int toast_pokedex = 2132018797;

    public static int toast_toeic_map = 2132018798;

    public static int toast_word_equivalence = 2132018799;

    public static int today = 2132018800;

    public static int today_battle_info = 2132018801;

    public static int today_goal_achieved = 2132018802;

    public static int today_highest = 2132018803;

    public static int today_rank = 2132018804;

    public static int today_vocabulary = 2132018805;

    public static int today_winning_streak = 2132018806;

    public static int today_word_contribution = 2132018807;

    public static int today_word_count = 2132018808;

    public static int todays_completed_study = 2132018809;

    public static int todays_contribution = 2132018810;

    public static int todays_leaderboard = 2132018811;

    public static int todays_study_amount = 2132018812;

    public static int toefl_wordpack_claim = 2132018813;

    public static int toeic_700_goal = 2132018814;

    public static int toeic_encouragement = 2132018815;

    public static int toeic_improvement_prompt = 2132018816;

    public static int toeic_label = 2132018817;

    public static int toeic_level_score = 2132018818;

    public static int toeic_level_you_want = 2132018819;

    public static int toeic_listening_test = 2132018820;

    public static int toeic_opportunity = 2132018821;

    public static int toeic_word_pack = 2132018822;

    public static int total_points = 2132018828;

    public static int total_words = 2132018829;

    public static int tracking_my_toeic = 2132018830;

    public static int translation_option = 2132018831;

    public static int try_again_prompt = 2132018832;

    public static int try_another_way = 2132018833;

    public static int try_later = 2132018834;

    public static int try_next_time = 2132018835;

    public static int tutorial_listening_content = 2132018836;

    public static int tutorial_listening_title = 2132018837;

    public static int tutorial_profile_content = 2132018838;

    public static int tutorial_profile_title = 2132018839;

    public static int twelve_PM = 2132018840;

    public static int twenty_four_hour = 2132018841;

    public static int twenty_random_questions = 2132018842;

    public static int two_months_duration = 2132018843;

    public static int uhoh_issue = 2132018844;

    public static int un_limit_all_function_unlock = 2132018845;

    public static int un_limit_heart = 2132018846;

    public static int under_18 = 2132018847;

    public static int under_review = 2132018848;

    public static int understood_start_review = 2132018849;

    public static int unfamiliar_add_notes = 2132018850;

    public static int unfamiliar_words_check = 2132018851;

    public static int unfortunately_fell_behind = 2132018852;

    public static int up_grade_area = 2132018853;

    public static int update_fail_retry = 2132018855;

    public static int update_now = 2132018856;

    public static int upgrade = 2132018857;

    public static int upgrade_top_student = 2132018858;

    public static int upgrade_top_student_variant = 2132018859;

    public static int upgrade_version = 2132018860;

    public static int upgrade_with_free_trial = 2132018861;

    public static int upgrade_with_free_trial_unsubscribe = 2132018862;

    public static int version_regular = 2132018863;

    public static int version_top_student = 2132018864;

    public static int view_vocab = 2132018865;

    public static int vip_activation_fail = 2132018866;

    public static int vip_activation_success = 2132018867;

    public static int visit_bind_account_cellphone_error_info_text = 2132018868;

    public static int visit_bind_account_cellphone_hint = 2132018869;

    public static int visit_bind_account_email_errorInfo_text = 2132018870;

    public static int visit_bind_account_email_hint = 2132018871;

    public static int visit_bind_account_email_type_hint = 2132018872;

    public static int visit_bind_account_input_cellphone_info_text = 2132018873;

    public static int visit_bind_account_input_email_info_text = 2132018874;

    public static int visit_bind_account_is_not_existed = 2132018875;

    public static int visit_bind_already_applied_title = 2132018876;

    public static int visit_bind_already_registry_mail = 2132018877;

    public static int visit_bind_already_registry_mobile = 2132018878;

    public static int visit_bind_already_registry_text = 2132018879;

    public static int visit_bind_appId_is_not_presence_text = 2132018880;

    public static int visit_bind_application_close_title = 2132018881;

    public static int visit_bind_arguments_is_wrong = 2132018882;

    public static int visit_bind_back_to_registryPage_text = 2132018883;

    public static int visit_bind_cannot_get_register_info = 2132018884;

    public static int visit_bind_cellphone_has_register_not_verify_text = 2132018885;

    public static int visit_bind_cellphone_is_already_registry = 2132018886;

    public static int visit_bind_cellphone_registryPage_button_text = 2132018887;

    public static int visit_bind_cellphone_tabItem_tag = 2132018888;

    public static int visit_bind_cellphone_tabItem_title = 2132018889;

    public static int visit_bind_check_register_failed = 2132018890;

    public static int visit_bind_create_member_failed_text = 2132018891;

    public static int visit_bind_default_error = 2132018892;

    public static int visit_bind_default_exception_text = 2132018893;

    public static int visit_bind_dialog_cancel = 2132018894;

    public static int visit_bind_dialog_confirm = 2132018895;

    public static int visit_bind_dialog_continue = 2132018896;

    public static int visit_bind_dialog_continue_registry = 2132018897;

    public static int visit_bind_dialog_give_up = 2132018898;

    public static int visit_bind_dialog_now_cancel = 2132018899;

    public static int visit_bind_email_registryPage_button_text = 2132018900;

    public static int visit_bind_email_tabItem_tag = 2132018901;

    public static int visit_bind_email_tabItem_title = 2132018902;

    public static int visit_bind_empty_title_string = 2132018903;

    public static int visit_bind_facebook_email_not_get = 2132018904;

    public static int visit_bind_facebook_login_failed = 2132018905;

    public static int visit_bind_fb_login_button_text = 2132018906;

    public static int visit_bind_fb_registry_button_text = 2132018907;

    public static int visit_bind_first_in_has_account_text = 2132018908;

    public static int visit_bind_forgotPassword_info_message_text = 2132018909;

    public static int visit_bind_forgotPassword_snedRequest_button_text = 2132018910;

    public static int visit_bind_forgotPassword_text = 2132018911;

    public static int visit_bind_forgotPassword_title_text = 2132018912;

    public static int visit_bind_get_auth_failed_text = 2132018913;

    public static int visit_bind_get_follow_up_channel_text = 2132018914;

    public static int visit_bind_get_forgotPassword_link_cellphone_msg = 2132018915;

    public static int visit_bind_get_forgotPassword_link_email_msg = 2132018916;

    public static int visit_bind_get_forgotPassword_link_title = 2132018917;

    public static int visit_bind_get_login_account_failed_text = 2132018918;

    public static int visit_bind_get_member_data_failed = 2132018919;

    public static int visit_bind_get_member_profile_failed_text = 2132018920;

    public static int visit_bind_get_member_profile_mobile_login = 2132018921;

    public static int visit_bind_give_up_registry_password_message = 2132018922;

    public static int visit_bind_give_up_registry_tip_message = 2132018923;

    public static int visit_bind_give_up_registry_title = 2132018924;

    public static int visit_bind_give_up_registry_verify_message = 2132018925;

    public static int visit_bind_goTo_registry_button_text = 2132018926;

    public static int visit_bind_incorrect_identity_recognition_text = 2132018927;

    public static int visit_bind_is_in_blackList_text = 2132018928;

    public static int visit_bind_login_account_editText_tag = 2132018929;

    public static int visit_bind_login_account_hint = 2132018930;

    public static int visit_bind_login_account_or_password_error_message = 2132018931;

    public static int visit_bind_login_button_text = 2132018932;

    public static int visit_bind_login_cancel_title = 2132018933;

    public static int visit_bind_login_page_has_account_text = 2132018934;

    public static int visit_bind_login_password_editText_tag = 2132018935;

    public static int visit_bind_login_password_hint = 2132018936;

    public static int visit_bind_login_registering_error_message = 2132018937;

    public static int visit_bind_login_registry_button_text = 2132018938;

    public static int visit_bind_login_unexception_error_message = 2132018939;

    public static int visit_bind_member_not_existed = 2132018940;

    public static int visit_bind_member_not_existed_mobile_forgot = 2132018941;

    public static int visit_bind_member_not_existed_mobile_login = 2132018942;

    public static int visit_bind_network_error = 2132018943;

    public static int visit_bind_non_image_description = 2132018944;

    public static int visit_bind_operation_is_overTime_text = 2132018945;

    public static int visit_bind_operation_is_overtime_message = 2132018946;

    public static int visit_bind_other_registry_info_text = 2132018947;

    public static int visit_bind_password_again_error_info_text = 2132018948;

    public static int visit_bind_password_again_input_info_textView = 2132018949;

    public static int visit_bind_password_error_info_text = 2132018950;

    public static int visit_bind_password_input_info_text = 2132018951;

    public static int visit_bind_privacy_license_text = 2132018952;

    public static int visit_bind_privacy_policy_url = 2132018953;

    public static int visit_bind_privacy_service_license_text = 2132018954;

    public static int visit_bind_privacy_web_page_title = 2132018955;

    public static int visit_bind_reSend_verifyCode_dialog_confirm = 2132018956;

    public static int visit_bind_reSend_verifyCode_text = 2132018957;

    public static int visit_bind_reSend_waitingTime_text = 2132018958;

    public static int visit_bind_read_sms_permission_message = 2132018959;

    public static int visit_bind_read_sms_permission_title = 2132018960;

    public static int visit_bind_register_failed = 2132018961;

    public static int visit_bind_registration_has_not_finish = 2132018962;

    public static int visit_bind_registry_cell_page_info = 2132018963;

    public static int visit_bind_registry_cellphone_suggestion_word = 2132018964;

    public static int visit_bind_registry_cellphone_title = 2132018965;

    public static int visit_bind_registry_email_page_info = 2132018966;

    public static int visit_bind_registry_email_success_text = 2132018967;

    public static int visit_bind_registry_email_title = 2132018968;

    public static int visit_bind_registry_get_verifyCode_failed_text = 2132018969;

    public static int visit_bind_registry_next_step_button_text = 2132018970;

    public static int visit_bind_registry_password_again_hint = 2132018971;

    public static int visit_bind_registry_password_hint = 2132018972;

    public static int visit_bind_registry_sendRequest_button_text = 2132018973;

    public static int visit_bind_registry_success_text = 2132018974;

    public static int visit_bind_registry_title_text = 2132018975;

    public static int visit_bind_remember_password_info_text = 2132018976;

    public static int visit_bind_send_letter_failed_text = 2132018977;

    public static int visit_bind_send_text = 2132018978;

    public static int visit_bind_server_debug_default_url = 2132018979;

    public static int visit_bind_server_error = 2132018980;

    public static int visit_bind_server_error_mobile_login = 2132018981;

    public static int visit_bind_server_release_default_url = 2132018982;

    public static int visit_bind_service_is_not_init = 2132018983;

    public static int visit_bind_service_license_text = 2132018984;

    public static int visit_bind_service_policy_url = 2132018985;

    public static int visit_bind_service_privacy_and_text = 2132018986;

    public static int visit_bind_service_web_page_title = 2132018987;

    public static int visit_bind_sms_send_failed = 2132018988;

    public static int visit_bind_start_using_app = 2132018989;

    public static int visit_bind_update_register_status_failed = 2132018990;

    public static int visit_bind_verify_cellphone_text = 2132018991;

    public static int visit_bind_verify_code_editInfo_textView = 2132018992;

    public static int visit_bind_verify_code_wrong = 2132018993;

    public static int visit_bind_verify_code_wrong_message = 2132018994;

    public static int visit_bind_verify_message_info_text = 2132018995;

    public static int visit_bind_verify_time_countDown_template = 2132018996;

    public static int visit_bind_wrong_account_password_input = 2132018997;

    public static int visit_bind_wrong_format_title = 2132018998;

    public static int visit_bind_wrong_password_input = 2132018999;

    public static int vocab_and_toast_collect = 2132019000;

    public static int vocab_battle_friends = 2132019001;

    public static int vocab_competition = 2132019002;

    public static int vocab_competition_soon = 2132019003;

    public static int vocab_quiz_ready = 2132019004;

    public static int vocab_reminder = 2132019005;

    public static int vocab_strength_motto = 2132019006;

    public static int vocabulary_book_choice = 2132019007;

    public static int vocabulary_cleanup = 2132019008;

    public static int vocabulary_easy = 2132019009;

    public static int vocabulary_hard = 2132019010;

    public static int vocabulary_level = 2132019011;

    public static int vocabulary_normal = 2132019012;

    public static int vocabulary_test = 2132019013;

    public static int want_to_learn_better = 2132019014;

    public static int want_to_review = 2132019015;

    public static int week_highest = 2132019017;

    public static int week_rank = 2132019018;

    public static int weekly_battle_record = 2132019019;

    public static int weekly_leaderboard = 2132019020;

    public static int weekly_leaderboard_inactive = 2132019021;

    public static int weekly_leaderboard_title = 2132019022;

    public static int weekly_learning_record = 2132019023;

    public static int weekly_performance = 2132019024;

    public static int weekly_point_leaderboard = 2132019025;

    public static int weekly_stars_accumulated = 2132019026;

    public static int weekly_sunday_midnight = 2132019027;

    public static int weekly_total_points = 2132019028;

    public static int well_received = 2132019029;

    public static int what_is_win = 2132019030;

    public static int whats_now = 2132019031;

    public static int widget = 2132019032;

    public static int widget_category_text = 2132019033;

    public static int widget_desktop_tool = 2132019034;

    public static int widget_tool = 2132019035;

    public static int win_once = 2132019036;

    public static int win_rate = 2132019037;

    public static int win_shield = 2132019038;

    public static int win_stars_battle = 2132019039;

    public static int win_streak = 2132019040;

    public static int win_streak_day = 2132019041;

    public static int win_streak_toast = 2132019042;

    public static int word = 2132019043;

    public static int word_accumulation_query = 2132019044;

    public static int word_battle = 2132019045;

    public static int word_card = 2132019046;

    public static int word_category = 2132019047;

    public static int word_collect_materials = 2132019048;

    public static int word_correction = 2132019049;

    public static int word_count = 2132019050;

    public static int word_database = 2132019051;

    public static int word_definition = 2132019052;

    public static int word_learning_status = 2132019053;

    public static int word_list = 2132019054;

    public static int word_list_title = 2132019055;

    public static int word_newline = 2132019056;

    public static int word_phonetic = 2132019057;

    public static int word_pos = 2132019058;

    public static int word_quiz = 2132019059;

    public static int word_review = 2132019060;

    public static int word_review_questions = 2132019061;

    public static int word_team = 2132019062;

    public static int word_toast = 2132019063;

    public static int words_learned = 2132019064;

    public static int words_per_day = 2132019065;

    public static int words_plural = 2132019066;

    public static int write_feedback_avatar = 2132019067;

    public static int wrong_word_review_instructions = 2132019068;

    public static int wrong_word_reviewer = 2132019069;

    public static int x_lab_log_url = 2132019070;

    public static int yearly_frequency = 2132019071;

    public static int yes = 2132019072;

    public static int yesterday = 2132019073;

    public static int yesterday_win_streak_shield_protected_you = 2132019074;

    public static int yesterday_winning_streak_protected = 2132019075;

    public static int you_lose = 2132019076;

    public static int you_win = 2132019077;

    public static int your_age_query = 2132019078;

    public static int your_answer = 2132019079;

    public static int your_current_grade_level = 2132019080;

    public static int your_current_level = 2132019081;

    public static int your_custom_learning_plan = 2132019082;

    public static int your_win_streak_challenge_has_begun = 2132019083;

    public static int youre_amazing = 2132019084;

    public static int answer_correct_rate = 2132019085;

    public static int button_start_test = 2132019086;

    public static int challenge = 2132019087;

    public static int cloze_answer_description = 2132019088;

    public static int cloze_feature_desc_01 = 2132019089;

    public static int cloze_feature_desc_02 = 2132019090;

    public static int cloze_feature_desc_03 = 2132019091;

    public static int cloze_result_correct_hint = 2132019092;

    public static int cloze_result_tips = 2132019093;

    public static int cloze_result_wrong_hint = 2132019094;

    public static int cloze_title = 2132019095;

    public static int collect_word_go = 2132019096;

    public static int consecutive_victory = 2132019097;

    public static int default_error_message = 2132019098;

    public static int dialog_continue_word = 2132019099;

    public static int discount_ratio = 2132019100;

    public static int dish_is_prepared = 2132019101;

    public static int dish_need_more = 2132019102;

    public static int dish_num_hour = 2132019103;

    public static int dish_num_min = 2132019104;

    public static int duration_preference_query_want_confirmed = 2132019105;

    public static int follow_to_see_more_pk = 2132019106;

    public static int footer_grade = 2132019107;

    public static int full_mark = 2132019108;

    public static int go_to_finish_dish = 2132019109;

    public static int got_it = 2132019110;

    public static int item_start_battle = 2132019111;

    public static int learn_from_all_data = 2132019112;

    public static int limit_vip_right_dialog_confirm = 2132019113;

    public static int limit_vip_right_dialog_content = 2132019114;

    public static int month_plan = 2132019115;

    public static int most_popular = 2132019116;

    public static int no_need_waiting = 2132019117;

    public static int no_team_button = 2132019118;

    public static int not_locked = 2132019119;

    public static int popup_bookmark_add = 2132019120;

    public static int popup_bookmark_removed = 2132019121;

    public static int report_next_page_title = 2132019122;

    public static int review_test = 2132019123;

    public static int season_plan = 2132019124;

    public static int share_get_dollar = 2132019125;

    public static int share_success = 2132019126;

    public static int speaker_fail = 2132019127;

    public static int start_answering = 2132019128;

    public static int start_dish_test_when_ready = 2132019129;

    public static int team_model = 2132019130;

    public static int tips = 2132019131;

    public static int title_internet_disconnect = 2132019132;

    public static int today_battle_status = 2132019133;

    public static int toeic_plan_for_me_directly = 2132019134;

    public static int upgrade_dish = 2132019135;

    public static int upgrade_vip_description = 2132019136;

    public static int view_more = 2132019137;

    public static int vocab_quiz_continue = 2132019138;

    public static int vocab_quiz_start = 2132019139;

    public static int watch_chapter_one = 2132019140;

    public static int wrong_word = 2132019141;

    public static int year_plan = 2132019142;
  }

  public static final class style {
    private style() {}

    public static int AlertDialogTheme = 2132082690;

    public static int CustomBottomSheetDialogTheme = 2132082985;

    public static int CustomBottomSheetStyle = 2132082986;

    public static int MainActivityTheme = 2132083073;

    public static int MyCustomTabText = 2132083108;

    public static int NegativeButtonStyle = 2132083109;

    public static int PositiveButtonStyle = 2132083124;

    public static int PracticeActivityTheme = 2132083125;

    public static int Theme_ToastEnglish = 2132083455;

    public static int Theme_ToastEnglish_AppWidgetContainer = 2132083456;

    public static int Theme_ToastEnglish_AppWidgetContainerParent = 2132083457;

    public static int Widget_ToastEnglish_AppWidget_Container = 2132083978;

    public static int mySpinnerItemStyle = 2132083987;

    public static int shapeAppearanceCircle = 2132083989;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] AppWidgetAttrs = {
      0x7f040041, 0x7f040042, 0x7f040043
    };

    public static int AppWidgetAttrs_appWidgetInnerRadius = 0;

    public static int AppWidgetAttrs_appWidgetPadding = 1;

    public static int AppWidgetAttrs_appWidgetRadius = 2;

    public static int[] OutlineTextView = {
      0x7f0403d4, 0x7f0403d5
    };

    public static int OutlineTextView_outlineColor = 0;

    public static int OutlineTextView_outlineWidth = 1;
  }

  public static final class xml {
    private xml() {}

    public static int english_app_widget_info = 2132213762;

    public static int english_small_toast_app_widget_info = 2132213763;

    public static int fileprovider = 2132213765;

    public static int network_security_config = 2132213769;

    public static int winning_streak_big_widget_info = 2132213772;

    public static int winning_streak_min_widget_info = 2132213773;
  }
}
