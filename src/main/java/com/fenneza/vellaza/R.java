package com.fenneza.vellaza;

public final class R {

    private R() {
    }

    public static final class style {
        public static int ModernAppTheme = 0x7f0f00f8;
        public static int ToolbarActivityFullTheme = 0x7f0f020d;
        public static int menu_action_button_style = 0x7f0f02dd;
        public static int menu_action_button_style_background = 0x7f0f02de;
        public static int menu_action_text_style = 0x7f0f02df;
        public static int top_menu_action_style = 0x7f0f02e0;

        private style() {
        }
    }

    public static final class drawable {
        public static int action_menu = 0x7f07005a;
        public static int action_menu_favourite = 0x7f07005b;
        public static int bg = 0x7f070062;
        public static int complete = 0x7f070081;
        public static int heart = 0x7f07008f;
        public static int heart_hover = 0x7f070090;
        public static int ic_action_menu_cancel = 0x7f070093;
        public static int ic_button_background = 0x7f070099;
        public static int ic_close_menu = 0x7f07009c;
        public static int ic_download = 0x7f07009e;
        public static int ic_favorite_add = 0x7f0700a3;
        public static int ic_launcher = 0x7f0700ac;
        public static int ic_left_drawable = 0x7f0700ad;
        public static int ic_lewa_strzalka = 0x7f0700ae;
        public static int ic_lewa_strzalka_hover = 0x7f0700af;
        public static int ic_lock = 0x7f0700b1;
        public static int ic_menu_cancel = 0x7f0700b3;
        public static int ic_moje_ulubione = 0x7f0700b4;
        public static int ic_moje_ulubione_hover = 0x7f0700b5;
        public static int ic_najlepsze = 0x7f0700ba;
        public static int ic_najlepsze_hover = 0x7f0700bb;
        public static int ic_nowe = 0x7f0700bc;
        public static int ic_nowe_hover = 0x7f0700bd;
        public static int ic_pobrana = 0x7f0700c4;
        public static int ic_prawa_strzalka = 0x7f0700c6;
        public static int ic_prawa_strzalka_hover = 0x7f0700c7;
        public static int ic_right_drawable = 0x7f0700d3;
        public static int ic_set = 0x7f0700d4;
        public static int ic_set_home = 0x7f0700d6;
        public static int ic_share = 0x7f0700d8;
        public static int ic_toast_icon_complete = 0x7f0700dc;
        public static int ic_ustaw = 0x7f0700e5;
        public static int ic_ustawiona = 0x7f0700e6;
        public static int ic_wallpaper_set = 0x7f0700e7;
        public static int ic_zamknij_kategorie = 0x7f0700ea;
        public static int kategorie = 0x7f0700eb;
        public static int loading = 0x7f0700ee;
        public static int zamknij_menu = 0x7f07011d;

        private drawable() {
        }
    }

    public static final class id {
        public static int actions_btns = 0x7f080045;
        public static int adsBackground = 0x7f08004b;
        public static int ads_before = 0x7f08004c;
        public static int btn_best_menu_top = 0x7f08006d;
        public static int btn_download_menu = 0x7f08006e;
        public static int btn_favourite = 0x7f08006f;
        public static int btn_favourite_menu_top = 0x7f080070;
        public static int btn_hide_menu = 0x7f080071;
        public static int btn_new_menu_top = 0x7f080072;
        public static int btn_next = 0x7f080073;
        public static int btn_previous = 0x7f080074;
        public static int btn_set_home_menu = 0x7f080075;
        public static int btn_set_lock_menu = 0x7f080076;
        public static int btn_set_menu = 0x7f080077;
        public static int btn_share_menu = 0x7f080078;
        public static int btn_show_menu_top = 0x7f080079;
        public static int circleProgressBar = 0x7f08008f;
        public static int container = 0x7f080099;
        public static int elementIndex = 0x7f0800cb;
        public static int entranceImage = 0x7f0800d0;
        public static int entranceRoot = 0x7f0800d1;
        public static int entrance_btn_close = 0x7f0800d2;
        public static int fake_bottomNavigationBar = 0x7f0800d8;
        public static int group1 = 0x7f0800f2;
        public static int group2 = 0x7f0800f3;
        public static int group3 = 0x7f0800f4;
        public static int group4 = 0x7f0800f5;
        public static int group5 = 0x7f0800f6;
        public static int left_labels = 0x7f080116;
        public static int linearLayout = 0x7f08011c;
        public static int main_content = 0x7f08011f;
        public static int my_image_view = 0x7f080158;
        public static int no_favorite_message = 0x7f080163;
        public static int pager = 0x7f080174;
        public static int progressBar = 0x7f080183;
        public static int progressContainer = 0x7f080184;
        public static int progress_view = 0x7f080187;
        public static int result_container = 0x7f08018c;
        public static int result_image = 0x7f08018d;
        public static int result_text = 0x7f08018e;
        public static int right_labels = 0x7f080193;
        public static int rl = 0x7f080195;
        public static int text_favourite = 0x7f0801f0;
        public static int txt_download = 0x7f08020a;
        public static int txt_set = 0x7f08020b;
        public static int txt_set_home = 0x7f08020c;
        public static int txt_set_lock = 0x7f08020d;
        public static int txt_share = 0x7f08020e;

        private id() {
        }
    }

    public static final class xml {
        public static int global_tracker = 0x7f110000;

        private xml() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0e001e;
        public static int default_web_client_id = 0x7f0e003c;
        public static int gcm_defaultSenderId = 0x7f0e004d;
        public static int google_api_key = 0x7f0e004e;
        public static int google_app_id = 0x7f0e004f;
        public static int google_crash_reporting_api_key = 0x7f0e0050;
        public static int google_storage_bucket = 0x7f0e0051;
        public static int id_ad_app = 0x7f0e0054;
        public static int id_ad_banner = 0x7f0e0055;
        public static int id_ad_fullscreen = 0x7f0e0056;
        public static int id_app = 0x7f0e0057;
        public static int polecane_wyjdz = 0x7f0e00aa;
        public static int powiadomienia_push = 0x7f0e00ab;
        public static int project_id = 0x7f0e00ac;
        public static int serwer = 0x7f0e00b6;
        public static int zglos_lubi = 0x7f0e00d0;
        public static int zglos_pobierz = 0x7f0e00d1;
        public static int zglos_ustaw = 0x7f0e00d3;

        private string() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int entrance_view = 0x7f0b0034;
        public static int fragment_wallpaper_preview = 0x7f0b0038;
        public static int wallpapers_preview_fragment = 0x7f0b007f;

        private layout() {
        }
    }
}
