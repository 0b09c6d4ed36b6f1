package com.talnetia.igen2020;

public final class R {

    public static final class drawable {
        public static int ic_action_name = 2131165319;
        public static int ic_launcher_background = 2131165324;
        public static int ic_launcher_foreground = 2131165325;
        public static int ic_menu_camera = 2131165329;
        public static int ic_menu_gallery = 2131165330;
        public static int ic_menu_slideshow = 2131165331;
        public static int ic_stat_name = 2131165337;
        public static int side_nav_bar = 2131165409;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_close = 2131230778;
        public static int action_settings = 2131230788;
        public static int app_bar_main = 2131230803;
        public static int drawer_layout = 2131230889;
        public static int fab = 2131230906;
        public static int group1 = 2131230929;
        public static int group10 = 2131230930;
        public static int group11 = 2131230931;
        public static int group2 = 2131230932;
        public static int group3 = 2131230933;
        public static int group4 = 2131230934;
        public static int group5 = 2131230935;
        public static int group6 = 2131230936;
        public static int group7 = 2131230937;
        public static int group8 = 2131230938;
        public static int group9 = 2131230939;
        public static int imageView = 2131230955;
        public static int mobile_navigation = 2131231007;
        public static int nav_home = 2131231040;
        public static int nav_host_fragment_content_main = 2131231042;
        public static int nav_view = 2131231043;
        public static int textView = 2131231194;
        public static int toolbar = 2131231209;
        public static int webView1 = 2131231235;

        private id() {
        }
    }

    public static final class mipmap {
        public static int ic_banner = 2131623936;
        public static int ic_banner_foreground = 2131623937;
        public static int ic_channel = 2131623938;
        public static int ic_channel_foreground = 2131623939;
        public static int ic_launcher = 2131623940;
        public static int ic_launcher_foreground = 2131623941;
        public static int ic_launcher_round = 2131623942;

        private mipmap() {
        }
    }

    public static final class string {
        public static int action_close = 2131820571;
        public static int action_settings = 2131820572;
        public static int app_name = 2131820574;
        public static int menu_gallery = 2131820632;
        public static int menu_home = 2131820633;
        public static int menu_slideshow = 2131820634;
        public static int nav_header_desc = 2131820699;
        public static int nav_header_subtitle = 2131820700;
        public static int nav_header_title = 2131820701;
        public static int navigation_drawer_close = 2131820702;
        public static int navigation_drawer_open = 2131820703;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int network_security_config = 2132017154;
        public static int provider_paths = 2132017155;

        private xml() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int ic_banner_background = 2131034206;
        public static int ic_channel_background = 2131034207;
        public static int ic_launcher_background = 2131034208;
        public static int purple_200 = 2131034842;
        public static int purple_500 = 2131034843;
        public static int purple_700 = 2131034844;
        public static int teal_200 = 2131034857;
        public static int teal_700 = 2131034858;
        public static int white = 2131034861;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int fab_margin = 2131099794;
        public static int nav_header_height = 2131100403;
        public static int nav_header_vertical_spacing = 2131100404;

        private dimen() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int app_bar_main = 2131427357;
        public static int content_main = 2131427358;
        public static int fragment_home = 2131427375;
        public static int nav_header_main = 2131427427;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131558400;
        public static int main = 2131558401;

        private menu() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 2131689472;

        private navigation() {
        }
    }

    public static final class style {
        public static int Theme_IGEN2020 = 2131886622;
        public static int Theme_IGEN2020_AppBarOverlay = 2131886623;
        public static int Theme_IGEN2020_DialogTheme = 2131886624;
        public static int Theme_IGEN2020_NoActionBar = 2131886625;
        public static int Theme_IGEN2020_PopupOverlay = 2131886626;

        private style() {
        }
    }

    private R() {
    }
}
