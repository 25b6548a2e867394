package io.cynolin.watcher.app;

public final class R {

    private R() {}

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903040;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static final int preloaded_fonts = 2130903043;

        private array() {}
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int colorAccent = 2131099700;
        public static final int colorPrimary = 2131099701;
        public static final int colorSurface = 2131099702;
        public static final int controlNormal = 2131099714;
        public static final int lowRates = 2131099764;
        public static final int midRates = 2131100338;
        public static final int highRates= 2131099761;
        public static final int purple_200 = 2131100404;
        public static final int purple_500 = 2131100405;
        public static final int purple_700 = 2131100406;
        public static final int teal_200 = 2131100420;
        public static final int teal_700 = 2131100421;
        public static final int transparentColor = 2131100424;
        public static final int white = 2131100425;

        private color() {}
    }

    public static final class drawable {
        public static final int arrow_left = 2131230842;
        public static final int badge = 2131230845;
        public static final int baseline_history_24 = 2131230846;
        public static final int baseline_home_24 = 2131230847;
        public static final int baseline_import_export_24 = 2131230848;
        public static final int baseline_info_24 = 2131230849;
        public static final int baseline_my_location_24 = 2131230850;
        public static final int circle_icons_gps = 2131230859;
        public static final int circle_icons_gps_new = 2131230860;
        public static final int circle_icons_gps_transp = 2131230861;
        public static final int ic_close = 2131230897;
        public static final int ic_down = 2131230898;
        public static final int ic_launcher_background = 2131230900;
        public static final int ic_launcher_foreground = 2131230901;
        public static final int ic_map = 2131230905;
        public static final int ic_stat_name = 2131230911;
        public static final int ic_up = 2131230912;
        public static final int outline_lock_24 = 2131231004;
        public static final int trending_down = 2131231008;
        public static final int trending_up = 2131231009;

        private drawable() {}
    }

    public static final class font {
        public static final int open_sans = 0x7f090000;
        public static final int open_sans_bold = 0x7f090001;
        public static final int open_sans_light = 0x7f090002;
        public static final int open_sans_semibold = 0x7f090003;


        private font() {}
    }

    public static final class id {
        public static final int accessibilityPermission = 2131361807;
        public static final int adView = 2131361863;
        public static final int all_filter = 2131361871;
        public static final int app99_filter = 2131361878;
        public static final int appOverlayPermission = 2131361879;
        public static final int app_platform_logo = 2131361880;
        public static final int backgroundLocationPermission = 2131361888;
        public static final int backgroundLocationPermissionAllowAllTheTime = 2131361889;
        public static final int badKmValue = 2131361890;
        public static final int bad_description = 2131361891;
        public static final int bottomMenu = 2131361899;
        public static final int callSettingsFragment = 2131361912;
        public static final int callStatus = 2131361913;
        public static final int callStatusHour = 2131361914;
        public static final int callStatusKm = 2131361915;
        public static final int callStatusMin = 2131361916;
        public static final int callsList = 2131361917;
        public static final int car_filter = 2131361919;
        public static final int card = 2131361920;
        public static final int cardFrame = 2131361921;
        public static final int card_panel = 2131361922;
        public static final int category_filter = 2131361924;
        public static final int close = 2131361941;
        public static final int close_card = 2131361942;
        public static final int content = 2131361949;
        public static final int delivery_filter = 2131361968;
        public static final int description = 2131361971;
        public static final int divider = 2131361985;
        public static final int divider2 = 2131361986;
        public static final int divider3 = 2131361987;
        public static final int down = 2131361988;
        public static final int dozePermission = 2131361989;
        public static final int driverCallHistoryFragment = 2131361998;
        public static final int ds_logo = 2131362000;
        public static final int ds_name = 2131362001;
        public static final int dynamicMapFragment = 2131362002;
        public static final int dynamicMarker = 2131362003;
        public static final int dynamic_info = 2131362004;
        public static final int enableWatcher = 2131362014;
        public static final int enabled = 2131362015;
        public static final int exportLogs = 2131362023;
        public static final int externalTargets = 2131362024;
        public static final int filters_panel = 2131362031;
        public static final int fragmentContainerView = 2131362041;
        public static final int fragment_title = 2131362043;
        public static final int giveAccessibility = 2131362048;
        public static final int giveAppOverlay = 2131362049;
        public static final int giveDoze = 2131362050;
        public static final int giveLocation = 2131362051;
        public static final int giveLocationAllTheTime = 2131362052;
        public static final int goodKmValue = 2131362054;
        public static final int good_description = 2131362055;
        public static final int googleMaps = 2131362056;
        public static final int googleMapsIcon = 2131362057;
        public static final int iconsList = 2131362073;
        public static final int imageView = 2131362078;
        public static final int info = 2131362082;
        public static final int info_card = 2131362083;
        public static final int lastCallPlaceHolder = 2131362093;
        public static final int layout_hour = 2131362095;
        public static final int layout_km = 2131362096;
        public static final int layout_min = 2131362097;
        public static final int logoContainer = 2131362108;
        public static final int main_nav = 2131362111;
        public static final int mapCenter = 2131362112;
        public static final int mapView = 2131362113;
        public static final int minute = 2131362142;
        public static final int moto_filter = 2131362150;
        public static final int navigate = 2131362177;
        public static final int negative_button = 2131362185;
        public static final int noCalls = 2131362189;
        public static final int openDetail = 2131362203;
        public static final int openRoute = 2131362204;
        public static final int option_badge = 2131362205;
        public static final int option_icon = 2131362206;
        public static final int option_label = 2131362207;
        public static final int otimization_status = 2131362208;
        public static final int panel = 2131362213;
        public static final int percent_placeholder = 2131362224;
        public static final int percent_value = 2131362225;
        public static final int platform = 2131362227;
        public static final int positive = 2131362229;
        public static final int prices_panel = 2131362232;
        public static final int recentDriverCallFragment = 2131362237;
        public static final int ridePrice = 2131362240;
        public static final int routers = 2131362246;
        public static final int save = 2131362249;
        public static final int screenTitle = 2131362255;
        public static final int semaphoreStatus = 2131362288;
        public static final int semaphore_hour = 2131362289;
        public static final int semaphore_km = 2131362290;
        public static final int semaphore_min = 2131362291;
        public static final int textView3 = 2131362354;
        public static final int textView5 = 2131362355;
        public static final int title = 2131362367;
        public static final int toLater = 2131362370;
        public static final int uber_filter = 2131362383;
        public static final int up = 2131362387;
        public static final int valorHora = 2131362389;
        public static final int valorKm = 2131362390;
        public static final int valorMinuto = 2131362391;
        public static final int valuePerHour = 2131362392;
        public static final int valuePerKm = 2131362393;
        public static final int valuePerMin = 2131362394;
        public static final int waze = 2131362404;
        public static final int wazeIcon = 2131362405;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131558428;
        public static final int almost_done_layout = 2131558430;
        public static final int base_option_layout = 2131558431;
        public static final int call_settings_fragment_layout = 2131558434;
        public static final int call_stats_overlay_layout = 2131558435;
        public static final int custom_dialog = 2131558436;
        public static final int driver_call_information_layout = 2131558452;
        public static final int dynamic_map_fragment_layout = 2131558453;
        public static final int dynamic_object_layout = 2131558454;
        public static final int dynamic_object_properties_layout = 2131558455;
        public static final int external_targets_icons_fragment_layout = 2131558456;
        public static final int gps_icon = 2131558457;
        public static final int history_driver_call = 2131558458;
        public static final int last_driver_call = 2131558461;
        public static final int select_action_bottom_sheet_layout = 2131558522;
        public static final int semaphore_settings_fragment_layout = 2131558526;
        public static final int take_screenshot_activity = 2131558528;

        private layout() {}
    }

    public static final class menu {
        public static final int nav_menu = 2131689472;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_adaptive_back = 2131755009;
        public static final int ic_launcher_adaptive_fore = 2131755010;
        public static final int ic_launcher_round = 2131755011;

        private mipmap() {}
    }

    public static final class navigation {
        public static final int main_nav = 0x7f110000;

        private navigation() {}
    }

    public static final class string {
        public static final int accessbility_service = 2132017179;
        public static final int all_filter = 2132017180;
        public static final int almost_here = 2132017181;
        public static final int app_name = 2132017183;
        public static final int app_overlay = 2132017184;
        public static final int average_info = 2132017186;
        public static final int background_location = 2132017187;
        public static final int call_history = 2132017194;
        public static final int call_semaphore = 2132017202;
        public static final int close = 2132017207;
        public static final int collect_log = 2132017208;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2132017209;
        public static final int consider_bad_call = 2132017228;
        public static final int consider_good_call = 2132017229;
        public static final int continue_btn = 2132017230;
        public static final int default_web_client_id = 2132017232;
        public static final int dismiss_card = 2132017234;
        public static final int enable = 2132017235;
        public static final int enable_semaphore = 2132017236;
        public static final int example_bad= 2132017239;
        public static final int example_good = 2132017240;
        public static final int gcm_defaultSenderId = 2132017247;
        public static final int google_api_key = 2132017248;
        public static final int google_app_id = 2132017249;
        public static final int google_crash_reporting_api_key = 2132017250;
        public static final int google_storage_bucket = 2132017251;
        public static final int ignore_battery = 2132017254;
        public static final int last_call = 2132017256;
        public static final int navigate = 2132017368;
        public static final int no_call = 2132017369;
        public static final int optimized_registry = 2132017377;
        public static final int project_id = 2132017383;
        public static final int repeated_call = 2132017384;
        public static final int save_changes = 2132017392;
        public static final int title_activity_take_screenshot = 2132017400;
        public static final int value_hour = 2132017401;
        public static final int value_km = 2132017402;
        public static final int value_min = 2132017403;

        private string() {}
    }

    public static final class style {
        public static final int CustomBottomSheetDialogTheme = 2132082972;
        public static final int CustomBottomSheetStyle = 2132082973;
        public static final int Theme_CynoLinWatcher = 2132083232;
        public static final int Theme_CynoLinWatcher_BottomNavigation = 2132083233;
        public static final int Theme_CynoLinWatcher_TextInputLayout = 2132083234;

        private style() {}
    }

    public static final class xml {
        public static final int accessibilityconfig = 2132213760;
        public static final int backup_rules = 2132213761;
        public static final int data_extraction_rules = 2132213762;
        public static final int filepaths = 2132213763;
        public static final int network_security_config = 2132213765;

        private xml() {}
    }
}
