package com.talveto.component.plugin.huawei;

public final class R {

    public static final class style {
        public static final int upsdkDlDialog = 2131230720;
    }

    public static final class string {
        public static final int app_name = 2130968576;
        public static final int connect_server_fail_prompt_toast = 2130968579;
        public static final int getting_message_fail_prompt_toast = 2130968580;
        public static final int hms_abort = 2130968581;
        public static final int hms_abort_message = 2130968582;
        public static final int hms_bindfaildlg_message = 2130968583;
        public static final int hms_bindfaildlg_title = 2130968633;
        public static final int hms_cancel = 2130968584;
        public static final int hms_check_failure = 2130968585;
        public static final int hms_check_no_update = 2130968586;
        public static final int hms_checking = 2130968587;
        public static final int hms_confirm = 2130968588;
        public static final int hms_download_failure = 2130968589;
        public static final int hms_download_no_space = 2130968590;
        public static final int hms_download_retry = 2130968591;
        public static final int hms_downloading = 2130968592;
        public static final int hms_downloading_loading = 2130968593;
        public static final int hms_downloading_new = 2130968594;
        public static final int hms_game_auto_hide_notice = 2130968624;
        public static final int hms_game_floatwindow_click_fail_toast = 2130968625;
        public static final int hms_game_hide_guide_btn_cancel = 2130968626;
        public static final int hms_game_hide_guide_btn_confirm = 2130968627;
        public static final int hms_game_hide_guide_content_nosensor = 2130968628;
        public static final int hms_game_hide_guide_content_sensor = 2130968629;
        public static final int hms_game_hide_guide_noremind = 2130968630;
        public static final int hms_game_hide_guide_title = 2130968631;
        public static final int hms_game_login_notice = 2130968632;
        public static final int hms_gamebox_name = 2130968595;
        public static final int hms_install = 2130968596;
        public static final int hms_install_message = 2130968597;
        public static final int hms_push_channel = 2130968623;
        public static final int hms_retry = 2130968598;
        public static final int hms_update = 2130968599;
        public static final int hms_update_message = 2130968600;
        public static final int hms_update_message_new = 2130968601;
        public static final int hms_update_title = 2130968602;
        public static final int no_available_network_prompt_toast = 2130968603;
        public static final int third_app_dl_cancel_download_prompt_ex = 2130968604;
        public static final int third_app_dl_install_failed = 2130968605;
        public static final int third_app_dl_sure_cancel_download = 2130968606;
        public static final int upsdk_app_dl_installing = 2130968607;
        public static final int upsdk_app_download_info_new = 2130968608;
        public static final int upsdk_app_size = 2130968609;
        public static final int upsdk_app_version = 2130968610;
        public static final int upsdk_cancel = 2130968611;
        public static final int upsdk_checking_update_prompt = 2130968612;
        public static final int upsdk_choice_update = 2130968613;
        public static final int upsdk_detail = 2130968614;
        public static final int upsdk_install = 2130968615;
        public static final int upsdk_ota_app_name = 2130968616;
        public static final int upsdk_ota_cancel = 2130968617;
        public static final int upsdk_ota_force_cancel_new = 2130968618;
        public static final int upsdk_ota_notify_updatebtn = 2130968619;
        public static final int upsdk_ota_title = 2130968620;
        public static final int upsdk_update_check_no_new_version = 2130968621;
        public static final int upsdk_updating = 2130968622;
    }

    public static final class layout {
        public static final int hms_download_progress = 2130903041;
        public static final int hms_game_buoy_hide_guide_dialog = 2130903042;
        public static final int hms_game_buoy_hide_notice = 2130903043;
        public static final int hms_game_buoy_window_small = 2130903044;
        public static final int hms_game_top_async_login = 2130903045;
        public static final int hwpush_buttons_layout = 2130903046;
        public static final int hwpush_icons_layout = 2130903047;
        public static final int hwpush_layout2 = 2130903048;
        public static final int hwpush_layout4 = 2130903049;
        public static final int hwpush_layout7 = 2130903050;
        public static final int hwpush_layout8 = 2130903051;
        public static final int upsdk_app_dl_progress_dialog = 2130903053;
        public static final int upsdk_ota_update_view = 2130903054;
    }

    public static final class id {
        public static final int action = 2131034702;
        public static final int appsize_textview = 2131034713;
        public static final int big_pic = 2131034700;
        public static final int cancel_imageview = 2131034705;
        public static final int content_layout = 2131034714;
        public static final int content_textview = 2131034715;
        public static final int name = 2131034716;
        public static final int size = 2131034718;
        public static final int divider = 2131034707;
        public static final int download_info_progress = 2131034676;
        public static final int half_hide_small_icon = 2131034686;
        public static final int hms_game_id_buoy_hide_guide_checklayout = 2131034679;
        public static final int hms_game_id_buoy_hide_guide_gif = 2131034678;
        public static final int hms_game_id_buoy_hide_guide_remind = 2131034680;
        public static final int hms_game_id_buoy_hide_guide_text = 2131034677;
        public static final int hms_game_id_buoy_hide_notice_bg = 2131034683;
        public static final int hms_game_id_buoy_hide_notice_view = 2131034681;
        public static final int hms_message_text = 2131034673;
        public static final int hms_progress_bar = 2131034675;
        public static final int hms_progress_text = 2131034674;
        public static final int icon = 2131034692;
        public static final int line1 = 2131034693;
        public static final int line3 = 2131034697;
        public static final int linear_buttons = 2131034699;
        public static final int linear_icons = 2131034698;
        public static final int login_notice_view = 2131034688;
        public static final int name_layout = 2131034708;
        public static final int name_textview = 2131034709;
        public static final int right_btn = 2131034696;
        public static final int size_layout = 2131034712;
        public static final int small_btn = 2131034689;
        public static final int small_icon = 2131034687;
        public static final int small_window_layout = 2131034685;
        public static final int smallicon = 2131034690;
        public static final int status_bar_latest_event_content = 2131034691;
        public static final int text = 2131034695;
        public static final int third_app_dl_progress_text = 2131034703;
        public static final int third_app_dl_progressbar = 2131034706;
        public static final int third_app_warn_text = 2131034704;
        public static final int title = 2131034694;
        public static final int top_notice_bg = 2131034682;
        public static final int top_notice_text = 2131034684;
        public static final int version = 2131034717;
        public static final int version_layout = 2131034710;
        public static final int version_textview = 2131034711;
    }

    public static final class drawable {
        public static final int hms_game_buoy_hide_shape = 2130837505;
        public static final int hms_game_buoy_hide_shape_red = 2130837506;
        public static final int hms_game_buoy_icon_normal = 2130837507;
        public static final int hms_game_buoy_red_dot = 2130837508;
        public static final int hms_game_hide_float_eye_off_gray = 2130837509;
        public static final int hms_game_hide_float_top = 2130837510;
        public static final int hms_game_hide_guide = 2130837511;
        public static final int hms_game_icon = 2130837512;
        public static final int upsdk_btn_emphasis_normal_layer = 2130837517;
        public static final int upsdk_cancel_normal = 2130837518;
        public static final int upsdk_cancel_pressed = 2130837519;
        public static final int upsdk_third_download_bg = 2130837520;
        public static final int upsdk_update_all_button = 2130837521;
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131165184;
        public static final int upsdk_dialog_subtitle_size = 2131165185;
    }

    public static final class color {
        public static final int upsdk_black = 2131099648;
        public static final int upsdk_blue_text_007dff = 2131099649;
        public static final int upsdk_category_button_select_pressed = 2131099650;
        public static final int upsdk_category_button_select_stroke = 2131099651;
        public static final int upsdk_white = 2131099652;
    }
}
