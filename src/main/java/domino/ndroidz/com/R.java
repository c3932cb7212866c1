package domino.ndroidz.com;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int backgrColor = 0x7f010012;
        public static final int cameraBearing = 0x7f010004;
        public static final int cameraTargetLat = 0x7f010005;
        public static final int cameraTargetLng = 0x7f010006;
        public static final int cameraTilt = 0x7f010007;
        public static final int cameraZoom = 0x7f010008;
        public static final int image = 0x7f010011;
        public static final int mapType = 0x7f010003;
        public static final int uiCompass = 0x7f010009;
        public static final int uiRotateGestures = 0x7f01000a;
        public static final int uiScrollGestures = 0x7f01000b;
        public static final int uiTiltGestures = 0x7f01000c;
        public static final int uiZoomControls = 0x7f01000d;
        public static final int uiZoomGestures = 0x7f01000e;
        public static final int useViewLifecycle = 0x7f01000f;
        public static final int zOrderOnTop = 0x7f010010;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 0x7f050009;
        public static final int common_signin_btn_dark_text_default = 0x7f050000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f050002;
        public static final int common_signin_btn_dark_text_focused = 0x7f050003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f050001;
        public static final int common_signin_btn_default_background = 0x7f050008;
        public static final int common_signin_btn_light_text_default = 0x7f050004;
        public static final int common_signin_btn_light_text_disabled = 0x7f050006;
        public static final int common_signin_btn_light_text_focused = 0x7f050007;
        public static final int common_signin_btn_light_text_pressed = 0x7f050005;
        public static final int common_signin_btn_text_dark = 0x7f05000d;
        public static final int common_signin_btn_text_light = 0x7f05000e;
        public static final int gm_partover_color = 0x7f05000a;
        public static final int gm_tap_color = 0x7f05000b;
        public static final int gm_title_color = 0x7f05000c;
    }

    public static final class dimen {
        public static final int deck_x = 0x7f090001;
        public static final int deck_y = 0x7f090002;
        public static final int game_font = 0x7f090000;
        public static final int gm_line_offset = 0x7f090011;
        public static final int gm_partover_size = 0x7f090008;
        public static final int gm_partover_y = 0x7f090009;
        public static final int gm_tap_size = 0x7f09000a;
        public static final int gm_tap_y = 0x7f09000b;
        public static final int gm_title_score_x = 0x7f09000f;
        public static final int gm_title_size = 0x7f09000c;
        public static final int gm_title_total_x = 0x7f090010;
        public static final int gm_title_x = 0x7f09000e;
        public static final int gm_title_y = 0x7f09000d;
        public static final int menu_pause_font_size = 0x7f090012;
        public static final int score_dom_x = 0x7f090005;
        public static final int score_font_size = 0x7f090007;
        public static final int score_pl_x = 0x7f090004;
        public static final int score_x = 0x7f090006;
        public static final int score_y = 0x7f090003;
    }

    public static final class drawable {
        public static final int ai_btn = 0x7f020000;
        public static final int arrow = 0x7f020001;
        public static final int arrow2 = 0x7f020002;
        public static final int bg = 0x7f020003;
        public static final int bg_bottom = 0x7f020004;
        public static final int bg_dark = 0x7f020005;
        public static final int button_normal = 0x7f020006;
        public static final int button_pressed = 0x7f020007;
        public static final int common_signin_btn_icon_dark = 0x7f020008;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f020009;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02000a;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02000b;
        public static final int common_signin_btn_icon_disabled_light = 0x7f02000c;
        public static final int common_signin_btn_icon_focus_dark = 0x7f02000d;
        public static final int common_signin_btn_icon_focus_light = 0x7f02000e;
        public static final int common_signin_btn_icon_light = 0x7f02000f;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020010;
        public static final int common_signin_btn_icon_normal_light = 0x7f020011;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020012;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020013;
        public static final int common_signin_btn_text_dark = 0x7f020014;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020015;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020016;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020017;
        public static final int common_signin_btn_text_disabled_light = 0x7f020018;
        public static final int common_signin_btn_text_focus_dark = 0x7f020019;
        public static final int common_signin_btn_text_focus_light = 0x7f02001a;
        public static final int common_signin_btn_text_light = 0x7f02001b;
        public static final int common_signin_btn_text_normal_dark = 0x7f02001c;
        public static final int common_signin_btn_text_normal_light = 0x7f02001d;
        public static final int common_signin_btn_text_pressed_dark = 0x7f02001e;
        public static final int common_signin_btn_text_pressed_light = 0x7f02001f;
        public static final int deck = 0x7f020020;
        public static final int domino0 = 0x7f020021;
        public static final int domino1 = 0x7f020022;
        public static final int domino2 = 0x7f020023;
        public static final int domino3 = 0x7f020024;
        public static final int domino4 = 0x7f020025;
        public static final int domino5 = 0x7f020026;
        public static final int domino6 = 0x7f020027;
        public static final int domino_n0 = 0x7f020028;
        public static final int domino_n1 = 0x7f020029;
        public static final int domino_n2 = 0x7f02002a;
        public static final int domino_n3 = 0x7f02002b;
        public static final int domino_n4 = 0x7f02002c;
        public static final int domino_n5 = 0x7f02002d;
        public static final int domino_n6 = 0x7f02002e;
        public static final int domino_s0 = 0x7f02002f;
        public static final int domino_s1 = 0x7f020030;
        public static final int domino_s2 = 0x7f020031;
        public static final int domino_s3 = 0x7f020032;
        public static final int domino_s4 = 0x7f020033;
        public static final int domino_s5 = 0x7f020034;
        public static final int domino_s6 = 0x7f020035;
        public static final int draw = 0x7f020036;
        public static final int game_type_btn = 0x7f020037;
        public static final int ic_plusone_medium_off_client = 0x7f020038;
        public static final int ic_plusone_small_off_client = 0x7f020039;
        public static final int ic_plusone_standard_off_client = 0x7f02003a;
        public static final int ic_plusone_tall_off_client = 0x7f02003b;
        public static final int icon = 0x7f02003c;
        public static final int info_btn = 0x7f02003d;
        public static final int logo = 0x7f02003e;
        public static final int menu_btn = 0x7f02003f;
        public static final int score_bg = 0x7f020040;
        public static final int score_domino = 0x7f020041;
        public static final int select_nr_normal = 0x7f020042;
        public static final int select_nr_selected = 0x7f020043;
        public static final int select_rules_normal = 0x7f020044;
        public static final int select_rules_selected = 0x7f020045;
        public static final int splash = 0x7f020046;
        public static final int totals = 0x7f020047;
    }

    public static final class id {
        public static final int ImageView01 = 0x7f060012;
        public static final int LinearLayout01 = 0x7f060006;
        public static final int LinearLayout02 = 0x7f06001e;
        public static final int LinearLayout03 = 0x7f06001f;
        public static final int LinearLayout031 = 0x7f060022;
        public static final int LinearLayout032 = 0x7f060025;
        public static final int LinearLayout05 = 0x7f060013;
        public static final int LinearLayout06 = 0x7f060011;
        public static final int ScrollView01 = 0x7f060008;
        public static final int TextView01 = 0x7f060019;
        public static final int TextView02 = 0x7f06001d;
        public static final int adfree_btn = 0x7f060018;
        public static final int ads_layout = 0x7f06000e;
        public static final int ai_n1 = 0x7f06001a;
        public static final int ai_n2 = 0x7f06001b;
        public static final int ai_n3 = 0x7f06001c;
        public static final int banner_btn_buy = 0x7f06000b;
        public static final int banner_btn_later = 0x7f06000c;
        public static final int banner_btn_never = 0x7f06000d;
        public static final int banner_iv = 0x7f060007;
        public static final int banner_root = 0x7f060005;
        public static final int banner_tv = 0x7f060009;
        public static final int block_info = 0x7f060024;
        public static final int continueBtn = 0x7f060015;
        public static final int draw_info = 0x7f060027;
        public static final int gameView = 0x7f06000f;
        public static final int gt_block = 0x7f060023;
        public static final int gt_draw = 0x7f060026;
        public static final int gt_muggins = 0x7f060020;
        public static final int howtoBtn = 0x7f060017;
        public static final int hybrid = 0x7f060004;
        public static final int lay3 = 0x7f06000a;
        public static final int mainmenu_root = 0x7f060010;
        public static final int mug_info = 0x7f060021;
        public static final int newgame_btn = 0x7f060028;
        public static final int none = 0x7f060000;
        public static final int normal = 0x7f060001;
        public static final int opt_moves = 0x7f06002e;
        public static final int opt_score100 = 0x7f06002a;
        public static final int opt_score150 = 0x7f06002b;
        public static final int opt_score200 = 0x7f06002c;
        public static final int opt_score250 = 0x7f06002d;
        public static final int optionsBtn = 0x7f060016;
        public static final int playBtn = 0x7f060014;
        public static final int satellite = 0x7f060002;
        public static final int soundBtn = 0x7f060029;
        public static final int splashView = 0x7f06002f;
        public static final int terrain = 0x7f060003;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f080000;
    }

    public static final class layout {
        public static final int banner_dialog = 0x7f030000;
        public static final int game = 0x7f030001;
        public static final int main = 0x7f030002;
        public static final int newgame_screen = 0x7f030003;
        public static final int options = 0x7f030004;
        public static final int splash = 0x7f030005;
    }

    public static final class raw {
        public static final int draw_domino = 0x7f040000;
        public static final int lose = 0x7f040001;
        public static final int put_domino = 0x7f040002;
    }

    public static final class string {
        public static final int app_name = 0x7f070021;
        public static final int auth_client_needs_enabling_title = 0x7f070015;
        public static final int auth_client_needs_installation_title = 0x7f070016;
        public static final int auth_client_needs_update_title = 0x7f070017;
        public static final int auth_client_play_services_err_notification_msg = 0x7f070018;
        public static final int auth_client_requested_by_msg = 0x7f070019;
        public static final int auth_client_using_bad_version_title = 0x7f070014;
        public static final int banner_app_name = 0x7f07002d;
        public static final int banner_channel = 0x7f07002c;
        public static final int banner_keywords = 0x7f07002e;
        public static final int common_google_play_services_enable_button = 0x7f070006;
        public static final int common_google_play_services_enable_text = 0x7f070005;
        public static final int common_google_play_services_enable_title = 0x7f070004;
        public static final int common_google_play_services_install_button = 0x7f070003;
        public static final int common_google_play_services_install_text_phone = 0x7f070001;
        public static final int common_google_play_services_install_text_tablet = 0x7f070002;
        public static final int common_google_play_services_install_title = 0x7f070000;
        public static final int common_google_play_services_invalid_account_text = 0x7f07000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f07000b;
        public static final int common_google_play_services_network_error_text = 0x7f07000a;
        public static final int common_google_play_services_network_error_title = 0x7f070009;
        public static final int common_google_play_services_unknown_issue = 0x7f07000d;
        public static final int common_google_play_services_unsupported_date_text = 0x7f070010;
        public static final int common_google_play_services_unsupported_text = 0x7f07000f;
        public static final int common_google_play_services_unsupported_title = 0x7f07000e;
        public static final int common_google_play_services_update_button = 0x7f070011;
        public static final int common_google_play_services_update_text = 0x7f070008;
        public static final int common_google_play_services_update_title = 0x7f070007;
        public static final int common_signin_button_text = 0x7f070012;
        public static final int common_signin_button_text_long = 0x7f070013;
        public static final int gm_part_over = 0x7f070027;
        public static final int gm_tap = 0x7f070028;
        public static final int gm_title_player = 0x7f070029;
        public static final int gm_title_score = 0x7f07002a;
        public static final int gm_title_total = 0x7f07002b;
        public static final int location_client_powered_by_google = 0x7f07001a;
        public static final int menu_continueBtn = 0x7f070025;
        public static final int menu_howtoplayBtn = 0x7f070024;
        public static final int menu_newgame_btn = 0x7f070026;
        public static final int menu_optionsBtn = 0x7f07001b;
        public static final int newgame_num_ai = 0x7f070020;
        public static final int newgame_rules = 0x7f07001f;
        public static final int opt_hig_moves_off = 0x7f07001e;
        public static final int opt_hig_moves_on = 0x7f07001d;
        public static final int opt_score_limit = 0x7f07001c;
        public static final int sound_off = 0x7f070023;
        public static final int sound_on = 0x7f070022;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0x00000000;
        public static final int AdsAttrs_adSizes = 0x00000001;
        public static final int AdsAttrs_adUnitId = 0x00000002;
        public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
        public static final int MapAttrs_cameraBearing = 0x00000001;
        public static final int MapAttrs_cameraTargetLat = 0x00000002;
        public static final int MapAttrs_cameraTargetLng = 0x00000003;
        public static final int MapAttrs_cameraTilt = 0x00000004;
        public static final int MapAttrs_cameraZoom = 0x00000005;
        public static final int MapAttrs_mapType = 0x00000000;
        public static final int MapAttrs_uiCompass = 0x00000006;
        public static final int MapAttrs_uiRotateGestures = 0x00000007;
        public static final int MapAttrs_uiScrollGestures = 0x00000008;
        public static final int MapAttrs_uiTiltGestures = 0x00000009;
        public static final int MapAttrs_uiZoomControls = 0x0000000a;
        public static final int MapAttrs_uiZoomGestures = 0x0000000b;
        public static final int MapAttrs_useViewLifecycle = 0x0000000c;
        public static final int MapAttrs_zOrderOnTop = 0x0000000d;
        public static final int[] SplashView = { 0x7f010011, 0x7f010012 };
        public static final int SplashView_backgrColor = 0x00000001;
        public static final int SplashView_image = 0x00000000;
    }
}
