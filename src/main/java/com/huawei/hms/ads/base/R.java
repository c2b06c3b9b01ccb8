package com.huawei.hms.ads.base;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class R {
    private static String mPackageName;
    private static WeakReference<Context> mContextRef;

    public static void init(Context context) {
        if (context != null) {
            mPackageName = context.getPackageName();
            try {
                Class.forName(mPackageName + ".R");
                mContextRef = null;
            } catch (ClassNotFoundException e) {
                Log.i("Eplay init info", "No R class");
                mContextRef = new WeakReference<Context>(context);
            }
        }
    }

    // Without a generated R class the ids are resolved through the resources of the stored context
    private static int getResId(String resName, String resType) {
        if (mContextRef == null) {
            try {
                Class clazz = Class.forName(mPackageName + ".R$" + resType);
                Field fField = clazz.getField(resName);
                return (Integer) fField.get(null);
            } catch (Throwable e) {
                Log.e("get id failed", "id " + resName + " could not be found");
            }
        } else {
            Context context = mContextRef.get();
            if (context != null) {
                return context.getResources().getIdentifier(resName, resType, mPackageName);
            }
        }

        return 0;
    }

    private static int[] getStyleableId(String resName) {
        if (mContextRef == null) {
            try {
                Class clazz = Class.forName(mPackageName + ".R$styleable");
                Field fField = clazz.getField(resName);
                return (int[]) fField.get(null);
            } catch (Throwable e) {
                Log.e("get id failed", "Styleable id " + resName + " could not be found");
            }
        }

        return null;
    }

    public static final class styleable {
        public static final int[] PPSBannerView;

        public static int PPSBannerView_hiad_adId = 1;

        public static int PPSBannerView_hiad_bannerSize = 0;

        public static final int[] PPSRoundCornerLayout;

        public static int PPSRoundCornerLayout_hiad_roundCorner = 0;

        static {
            PPSBannerView = R.getStyleableId("PPSBannerView");
            PPSRoundCornerLayout = getStyleableId("PPSRoundCornerLayout");
        }
    }

    public static final class string {
        public static int hiad_app_installed = R.getResId("hiad_app_installed", "string");

        public static int hiad_data_size_prompt = R.getResId("hiad_data_size_prompt", "string");

        public static int hiad_detail = R.getResId("hiad_detail", "string");

        public static int hiad_default_skip_text = R.getResId("hiad_default_skip_text", "string");

        public static int hiad_open_in_browser = R.getResId("hiad_open_in_browser", "string");

        public static int hiad_reminder_app_over_size = R.getResId("hiad_reminder_app_over_size", "string");

        public static int hiad_download_failed_toast_content = R.getResId("hiad_download_failed_toast_content", "string");

        public static int hiad_download_no_space = R.getResId("hiad_download_no_space", "string");

        public static int hiad_app_permission = R.getResId("hiad_app_permission", "string");

        public static int hiad_permission_dialog_title = R.getResId("hiad_permission_dialog_title", "string");

        public static int hiad_prepare_download = R.getResId("hiad_prepare_download", "string");

        public static int hiad_download_retry_toast_content = R.getResId("hiad_download_retry_toast_content", "string");

        public static int hiad_no_more_remind = R.getResId("hiad_no_more_remind", "string");

        public static int hiad_download_use_mobile_network = R.getResId("hiad_download_use_mobile_network", "string");

        public static int hiad_download_download = R.getResId("hiad_download_download", "string");

        public static int hiad_download_resume = R.getResId("hiad_download_resume", "string");

        public static int hiad_download_install = R.getResId("hiad_download_install", "string");

        public static int hiad_download_installing = R.getResId("hiad_download_installing", "string");

        public static int hiad_whether_download = R.getResId("hiad_whether_download", "string");

        public static int hiad_page_load_failed = R.getResId("hiad_page_load_failed", "string");

        public static int hiad_refresh = R.getResId("hiad_refresh", "string");

        public static int hiad_download_open = R.getResId("hiad_download_open", "string");

        public static int hiad_download_file_not_exist = R.getResId("hiad_download_file_not_exist", "string");

        public static int hiad_download_file_corrupted = R.getResId("hiad_download_file_corrupted", "string");

        public static int hiad_choices_hide = R.getResId("hiad_choices_hide", "string");

        public static int hiad_choices_whythisad = R.getResId("hiad_choices_whythisad", "string");

        public static int hiad_choices_ad_closed = R.getResId("hiad_choices_ad_closed", "string");

        public static int hiad_choices_ad_no_interest = R.getResId("hiad_choices_ad_no_interest", "string");

        public static int hiad_privacy_policy = R.getResId("hiad_privacy_policy", "string");

        public static int hiad_copy_link = R.getResId("hiad_copy_link", "string");

        public static int hiad_dialog_accept = R.getResId("hiad_dialog_accept", "string");

        public static int hiad_dialog_ok = R.getResId("hiad_dialog_ok", "string");

        public static int hiad_dialog_open = R.getResId("hiad_dialog_open", "string");

        public static int hiad_dialog_close = R.getResId("hiad_dialog_close", "string");

        public static int hiad_dialog_reject = R.getResId("hiad_dialog_reject", "string");

        public static int hiad_dialog_allow = R.getResId("hiad_dialog_allow", "string");

        public static int hiad_dialog_continue = R.getResId("hiad_dialog_continue", "string");

        public static int hiad_dialog_cancel = R.getResId("hiad_dialog_cancel", "string");

        public static int hiad_dialog_dismiss = R.getResId("hiad_dialog_dismiss", "string");

        public static int hiad_dialog_title = R.getResId("hiad_dialog_title", "string");

        public static int hiad_dialog_title_tip = R.getResId("hiad_dialog_title_tip", "string");

        public static int hiad_dialog_install_desc = R.getResId("hiad_dialog_install_desc", "string");

        public static int hiad_reward_close_dialog_close = R.getResId("hiad_reward_close_dialog_close", "string");

        public static int hiad_reward_close_dialog_continue = R.getResId("hiad_reward_close_dialog_continue", "string");

        public static int hiad_reward_close_dialog_message = R.getResId("hiad_reward_close_dialog_message", "string");

        public static int hiad_dialog_install_source = R.getResId("hiad_dialog_install_source", "string");

        public static int hiad_network_error = R.getResId("hiad_network_error", "string");

        public static int hiad_link_already_copied = R.getResId("hiad_link_already_copied", "string");

        public static int hiad_network_no_available = R.getResId("hiad_network_no_available", "string");

        public static int hiad_continue_to_play = R.getResId("hiad_continue_to_play", "string");

        public static int hiad_default_skip_text_time = R.getResId("hiad_default_skip_text_time", "string");

        public static int hiad_install_completed = R.getResId("hiad_install_completed", "string");

        public static int hiad_continue_download = R.getResId("hiad_continue_download", "string");

        public static int hiad_download_app_via_mobile_data = R.getResId("hiad_download_app_via_mobile_data", "string");

        public static int hiad_download_use_mobile_network_zh = R.getResId("hiad_download_use_mobile_network_zh", "string");

        public static int hiad_prepare_download_title = R.getResId("hiad_prepare_download_title", "string");

        public static int hiad_prepare_download_zh = R.getResId("hiad_prepare_download_zh", "string");

        public static int hiad_wifi_loaded_already = R.getResId("hiad_wifi_loaded_already", "string");

        public static int hiad_wifi_loaded_already_zh = R.getResId("hiad_wifi_loaded_already_zh", "string");

        public static int hiad_landing_page_open_app = R.getResId("hiad_landing_page_open_app", "string");

        public static int hiad_ad_label = R.getResId("hiad_ad_label", "string");

        public static int hiad_ad_label_new = R.getResId("hiad_ad_label_new", "string");

        public static int hiad_detail_download_now = R.getResId("hiad_detail_download_now", "string");

        public static int hiad_consume_data_to_play_video = R.getResId("hiad_consume_data_to_play_video", "string");

        public static int hiad_consume_data_to_play_video_no_data_size = R.getResId("hiad_consume_data_to_play_video_no_data_size", "string");

        public static int hiad_non_wifi_download_prompt = R.getResId("hiad_non_wifi_download_prompt", "string");

        public static int hiad_non_wifi_download_prompt_zh = R.getResId("hiad_non_wifi_download_prompt_zh", "string");

        public static int hiad_mobile_download_prompt = R.getResId("hiad_mobile_download_prompt", "string");

        public static int hiad_continue_download_new = R.getResId("hiad_continue_download_new", "string");

        public static int hiad_download_download_with_size = R.getResId("hiad_download_download_with_size", "string");

        public static int hiad_default_app_name = R.getResId("hiad_default_app_name", "string");
    }

    public static final class plurals {
        public static int hiad_dismiss_dilaog = R.getResId("hiad_dismiss_dilaog", "plurals");

        public static int hiad_no_prompt_in_days = R.getResId("hiad_no_prompt_in_days", "plurals");

        public static int hiad_reward_countdown = R.getResId("hiad_reward_countdown", "plurals");
    }

    public static final class layout {
        public static int hiad_view_video = R.getResId("hiad_view_video", "layout");
    }

    public static final class id {
        public static int hiad_id_video_texture_view = R.getResId("hiad_id_video_texture_view", "id");
    }

    public static final class dimen {
        public static int hiad_download_button_radius = R.getResId("hiad_download_button_radius", "dimen");

        public static int hiad_1_dp = R.getResId("hiad_1_dp", "dimen");

        public static int hiad_2_dp = R.getResId("hiad_2_dp", "dimen");

        public static int hiad_3_dp = R.getResId("hiad_3_dp", "dimen");

        public static int hiad_4_dp = R.getResId("hiad_4_dp", "dimen");

        public static int hiad_6_dp = R.getResId("hiad_6_dp", "dimen");

        public static int hiad_7_dp = R.getResId("hiad_7_dp", "dimen");

        public static int hiad_8_dp = R.getResId("hiad_8_dp", "dimen");

        public static int hiad_10_dp = R.getResId("hiad_10_dp", "dimen");

        public static int hiad_12_dp = R.getResId("hiad_12_dp", "dimen");

        public static int hiad_14_dp = R.getResId("hiad_14_dp", "dimen");

        public static int hiad_16_dp = R.getResId("hiad_16_dp", "dimen");

        public static int hiad_17_dp = R.getResId("hiad_17_dp", "dimen");

        public static int hiad_20_dp = R.getResId("hiad_20_dp", "dimen");

        public static int hiad_22_dp = R.getResId("hiad_22_dp", "dimen");

        public static int hiad_24_dp = R.getResId("hiad_24_dp", "dimen");

        public static int hiad_32_dp = R.getResId("hiad_32_dp", "dimen");

        public static int hiad_54_dp = R.getResId("hiad_54_dp", "dimen");

        public static int hiad_72_dp = R.getResId("hiad_72_dp", "dimen");

        public static int hiad_app_download_height = R.getResId("hiad_app_download_height", "dimen");

        public static int hiad_app_detail_height = R.getResId("hiad_app_detail_height", "dimen");

        public static int hiad_app_download_width = R.getResId("hiad_app_download_width", "dimen");

        public static int hiad_app_permission_width = R.getResId("hiad_app_permission_width", "dimen");

        public static int hiad_app_icon_size = R.getResId("hiad_app_icon_size", "dimen");

        public static int hiad_emui_master_subtitle = R.getResId("hiad_emui_master_subtitle", "dimen");

        public static int hiad_emui_master_display_1 = R.getResId("hiad_emui_master_display_1", "dimen");

        public static int hiad_emui_master_display_2 = R.getResId("hiad_emui_master_display_2", "dimen");

        public static int hiad_emui_master_display_3 = R.getResId("hiad_emui_master_display_3", "dimen");

        public static int hiad_emui_master_display_4 = R.getResId("hiad_emui_master_display_4", "dimen");

        public static int hiad_emui_master_display_5 = R.getResId("hiad_emui_master_display_5", "dimen");

        public static int hiad_emui_master_title_1 = R.getResId("hiad_emui_master_title_1", "dimen");

        public static int hiad_emui_master_title_2 = R.getResId("hiad_emui_master_title_2", "dimen");

        public static int hiad_emui_master_body_1 = R.getResId("hiad_emui_master_body_1", "dimen");

        public static int hiad_emui_master_body_2 = R.getResId("hiad_emui_master_body_2", "dimen");

        public static int hiad_emui_master_caption_1 = R.getResId("hiad_emui_master_caption_1", "dimen");

        public static int hiad_emui_master_caption_2 = R.getResId("hiad_emui_master_caption_2", "dimen");

        public static int hiad_page_margin_side = R.getResId("hiad_page_margin_side", "dimen");

        public static int hiad_app_download_padding = R.getResId("hiad_app_download_padding", "dimen");

        public static int hiad_non_wifi_play_button_w = R.getResId("hiad_non_wifi_play_button_w", "dimen");

        public static int hiad_non_wifi_play_button_h = R.getResId("hiad_non_wifi_play_button_h", "dimen");

        public static int hiad_non_wifi_alert_msg_text_size = R.getResId("hiad_non_wifi_alert_msg_text_size", "dimen");

        public static int hiad_non_wifi_alert_msg_text_margin_side = R.getResId("hiad_non_wifi_alert_msg_text_margin_side", "dimen");

        public static int hiad_radius_s = R.getResId("hiad_radius_s", "dimen");

        public static int hiad_text_9_sp = R.getResId("hiad_text_9_sp", "dimen");

        public static int hiad_text_12_sp = R.getResId("hiad_text_12_sp", "dimen");

        public static int hiad_text_13_sp = R.getResId("hiad_text_13_sp", "dimen");

        public static int hiad_text_14_sp = R.getResId("hiad_text_14_sp", "dimen");

        public static int hiad_text_15_sp = R.getResId("hiad_text_15_sp", "dimen");

        public static int hiad_text_16_sp = R.getResId("hiad_text_16_sp", "dimen");

        public static int hiad_text_18_sp = R.getResId("hiad_text_18_sp", "dimen");

        public static int hiad_radius_m = R.getResId("hiad_radius_m", "dimen");

        public static int hiad_app_detail_padding = R.getResId("hiad_app_detail_padding", "dimen");

        public static int hiad_download_bar_height = R.getResId("hiad_download_bar_height", "dimen");

        public static int hiad_download_bar_item_icon_size = R.getResId("hiad_download_bar_item_icon_size", "dimen");

        public static int hiad_radius_l = R.getResId("hiad_radius_l", "dimen");

        public static int hiad_padding_s = R.getResId("hiad_padding_s", "dimen");

        public static int hiad_padding_m = R.getResId("hiad_padding_m", "dimen");

        public static int hiad_padding_l = R.getResId("hiad_padding_l", "dimen");

        public static int hiad_padding_xl = R.getResId("hiad_padding_xl", "dimen");

        public static int hiad_margin_s = R.getResId("hiad_margin_s", "dimen");

        public static int hiad_margin_m = R.getResId("hiad_margin_m", "dimen");

        public static int hiad_margin_l = R.getResId("hiad_margin_l", "dimen");

        public static int hiad_margin_xl = R.getResId("hiad_margin_xl", "dimen");

        public static int hiad_linespacing_s = R.getResId("hiad_linespacing_s", "dimen");

        public static int hiad_linespacing_m = R.getResId("hiad_linespacing_m", "dimen");

        public static int hiad_linespacing_l = R.getResId("hiad_linespacing_l", "dimen");

        public static int hiad_download_bar_item_min_text = R.getResId("hiad_download_bar_item_min_text", "dimen");

        public static int hiad_download_bar_item_text = R.getResId("hiad_download_bar_item_text", "dimen");

        public static int hiad_ad_label_margin_start = R.getResId("hiad_ad_label_margin_start", "dimen");

        public static int hiad_ad_label_margin_bottom = R.getResId("hiad_ad_label_margin_bottom", "dimen");

        public static int hiad_ad_label_text_size = R.getResId("hiad_ad_label_text_size", "dimen");

        public static int hiad_padding_xs = R.getResId("hiad_padding_xs", "dimen");

        public static int hiad_margin_xs = R.getResId("hiad_margin_xs", "dimen");

        public static int hiad_download_button_stroke_width = R.getResId("hiad_download_button_stroke_width", "dimen");

        public static int hiad_download_button_stroke_processing_width = R.getResId("hiad_download_button_stroke_processing_width", "dimen");

        public static int hiad_alert_msg_margin_b = R.getResId("hiad_alert_msg_margin_b", "dimen");

        public static int hiad_extand_download_button_radius = R.getResId("hiad_extand_download_button_radius", "dimen");

        public static int hiad_36_dp = R.getResId("hiad_36_dp", "dimen");

        public static int hiad_40_dp = R.getResId("hiad_40_dp", "dimen");

        public static int hiad_48_dp = R.getResId("hiad_48_dp", "dimen");

        public static int hiad_56_dp = R.getResId("hiad_56_dp", "dimen");

        public static int hiad_66_dp = R.getResId("hiad_66_dp", "dimen");

        public static int hiad_wifi_preload_label_v_m = R.getResId("hiad_wifi_preload_label_v_m", "dimen");

        public static int hiad_video_play_time_marge_l = R.getResId("hiad_video_play_time_marge_l", "dimen");

        public static int hiad_video_total_time_marge_r = R.getResId("hiad_video_total_time_marge_r", "dimen");

        public static int hiad_video_time_margin_b = R.getResId("hiad_video_time_margin_b", "dimen");

        public static int hiad_video_sound_toggle_w = R.getResId("hiad_video_sound_toggle_w", "dimen");

        public static int hiad_video_sound_toggle_h = R.getResId("hiad_video_sound_toggle_h", "dimen");

        public static int hiad_video_progressbar_h = R.getResId("hiad_video_progressbar_h", "dimen");

        public static int hiad_reward_button_height = R.getResId("hiad_reward_button_height", "dimen");

        public static int hiad_native_video_play_btn_w = R.getResId("hiad_native_video_play_btn_w", "dimen");

        public static int hiad_native_video_play_btn_h = R.getResId("hiad_native_video_play_btn_h", "dimen");

        public static int hiad_video_buffering_w = R.getResId("hiad_video_buffering_w", "dimen");
    }

    public static final class drawable {
        public static int hiad_choices_whythisad_info = R.getResId("hiad_choices_whythisad_info", "drawable");

        public static int hiad_choices_whythisad_x = R.getResId("hiad_choices_whythisad_x", "drawable");
    }

    public static final class color {
        public static int hiad_0_percent_black = R.getResId("hiad_0_percent_black", "color");

        public static int hiad_10_percent_black = R.getResId("hiad_10_percent_black", "color");

        public static int hiad_10_percent_white = R.getResId("hiad_10_percent_white", "color");

        public static int hiad_15_percent_white = R.getResId("hiad_15_percent_white", "color");

        public static int hiad_20_percent_black = R.getResId("hiad_20_percent_black", "color");

        public static int hiad_25_percent_white = R.getResId("hiad_25_percent_white", "color");

        public static int hiad_30_percent_black = R.getResId("hiad_30_percent_black", "color");

        public static int hiad_30_percent_white = R.getResId("hiad_30_percent_white", "color");

        public static int hiad_40_percent_white = R.getResId("hiad_40_percent_white", "color");

        public static int hiad_50_percent_black = R.getResId("hiad_50_percent_black", "color");

        public static int hiad_50_percent_white = R.getResId("hiad_50_percent_white", "color");

        public static int hiad_60_percent_black = R.getResId("hiad_60_percent_black", "color");

        public static int hiad_70_percent_black = R.getResId("hiad_70_percent_black", "color");

        public static int hiad_80_percent_black = R.getResId("hiad_80_percent_black", "color");

        public static int hiad_80_percent_white = R.getResId("hiad_80_percent_white", "color");

        public static int hiad_transparent = R.getResId("hiad_transparent", "color");

        public static int hiad_down_normal_bg = R.getResId("hiad_down_normal_bg", "color");

        public static int hiad_down_normal_bg_press = R.getResId("hiad_down_normal_bg_press", "color");

        public static int hiad_down_normal_stroke = R.getResId("hiad_down_normal_stroke", "color");

        public static int hiad_down_normal_text = R.getResId("hiad_down_normal_text", "color");

        public static int emui_color_bg = R.getResId("emui_color_bg", "color");

        public static int hiad_emui_color_gray_10 = R.getResId("hiad_emui_color_gray_10", "color");

        public static int hiad_emui_color_gray_9 = R.getResId("hiad_emui_color_gray_9", "color");

        public static int hiad_emui_color_gray_8 = R.getResId("hiad_emui_color_gray_8", "color");

        public static int hiad_emui_color_gray_7 = R.getResId("hiad_emui_color_gray_7", "color");

        public static int hiad_emui_color_gray_6 = R.getResId("hiad_emui_color_gray_6", "color");

        public static int hiad_emui_color_gray_5 = R.getResId("hiad_emui_color_gray_5", "color");

        public static int hiad_emui_color_gray_4 = R.getResId("hiad_emui_color_gray_4", "color");

        public static int hiad_emui_color_gray_3 = R.getResId("hiad_emui_color_gray_3", "color");

        public static int hiad_emui_color_gray_2 = R.getResId("hiad_emui_color_gray_2", "color");

        public static int hiad_emui_color_gray_1 = R.getResId("hiad_emui_color_gray_1", "color");

        public static int hiad_emui_color_11 = R.getResId("hiad_emui_color_11", "color");

        public static int hiad_emui_color_10 = R.getResId("hiad_emui_color_10", "color");

        public static int hiad_emui_color_9 = R.getResId("hiad_emui_color_9", "color");

        public static int hiad_emui_color_8 = R.getResId("hiad_emui_color_8", "color");

        public static int hiad_emui_color_7 = R.getResId("hiad_emui_color_7", "color");

        public static int hiad_emui_color_6 = R.getResId("hiad_emui_color_6", "color");

        public static int hiad_emui_color_5 = R.getResId("hiad_emui_color_5", "color");

        public static int hiad_emui_color_4 = R.getResId("hiad_emui_color_4", "color");

        public static int hiad_emui_color_3 = R.getResId("hiad_emui_color_3", "color");

        public static int hiad_emui_color_2 = R.getResId("hiad_emui_color_2", "color");

        public static int hiad_emui_color_1 = R.getResId("hiad_emui_color_1", "color");

        public static int hiad_landing_app_down_normal_bg_pressed = R.getResId("hiad_landing_app_down_normal_bg_pressed", "color");

        public static int hiad_open_btn_pressed_bg = R.getResId("hiad_open_btn_pressed_bg", "color");

        public static int hiad_open_btn_normal_bg = R.getResId("hiad_open_btn_normal_bg", "color");

        public static int hiad_text_shadow_color = R.getResId("hiad_text_shadow_color", "color");

        public static int hiad_app_text_color = R.getResId("hiad_app_text_color", "color");

        public static int hiad_landing_app_down_normal_bg = R.getResId("hiad_landing_app_down_normal_bg", "color");

        public static int hiad_app_down_processing_text = R.getResId("hiad_app_down_processing_text", "color");

        public static int hiad_app_down_processing_progress = R.getResId("hiad_app_down_processing_progress", "color");

        public static int hiad_app_down_processing_backgroud = R.getResId("hiad_app_down_processing_backgroud", "color");

        public static int hiad_app_down_installing_text = R.getResId("hiad_app_down_installing_text", "color");

        public static int hiad_app_down_installing_stroke = R.getResId("hiad_app_down_installing_stroke", "color");

        public static int hiad_app_down_installing_bg = R.getResId("hiad_app_down_installing_bg", "color");

        public static int hiad_text_color_ad_hiden = R.getResId("hiad_text_color_ad_hiden", "color");

        public static int hiad_activie_app_desc_color = R.getResId("hiad_activie_app_desc_color", "color");

        public static int hiad_emui_primary = R.getResId("hiad_emui_primary", "color");

        public static int hiad_emui_accent = R.getResId("hiad_emui_accent", "color");

        public static int hiad_emui_black = R.getResId("hiad_emui_black", "color");

        public static int hiad_emui_functional_blue = R.getResId("hiad_emui_functional_blue", "color");

        public static int hiad_emui_functional_green = R.getResId("hiad_emui_functional_green", "color");

        public static int hiad_emui_functional_red = R.getResId("hiad_emui_functional_red", "color");

        public static int hiad_emui_8_btn_color = R.getResId("hiad_emui_8_btn_color", "color");

        public static int hiad_emui_9_btn_color = R.getResId("hiad_emui_9_btn_color", "color");

        public static int hiad_emui_white = R.getResId("hiad_emui_white", "color");

        public static int hiad_dialog_gray_10 = R.getResId("hiad_dialog_gray_10", "color");

        public static int hiad_whythisad_root_bg = R.getResId("hiad_whythisad_root_bg", "color");

        public static int hiad_video_buffer_progress_start = R.getResId("hiad_video_buffer_progress_start", "color");

        public static int hiad_video_buffer_progress_end = R.getResId("hiad_video_buffer_progress_end", "color");

        public static int hiad_continue_play_btn_text = R.getResId("hiad_continue_play_btn_text", "color");

        public static int hiad_seekbar_thumb_edge_color = R.getResId("hiad_seekbar_thumb_edge_color", "color");

        public static int hiad_video_progress_blue = R.getResId("hiad_video_progress_blue", "color");

        public static int hiad_video_progress_buffer = R.getResId("hiad_video_progress_buffer", "color");

        public static int hiad_video_progress_bg = R.getResId("hiad_video_progress_bg", "color");

        public static int hiad_video_time_txt = R.getResId("hiad_video_time_txt", "color");

        public static int hiad_whythisad_btn_fb_text_color = R.getResId("hiad_whythisad_btn_fb_text_color", "color");

        public static int hiad_whythisad_btn_hide_text_color = R.getResId("hiad_whythisad_btn_hide_text_color", "color");

        public static int hiad_whythisad_btn_why_text_color = R.getResId("hiad_whythisad_btn_why_text_color", "color");

        public static int hiad_whythisad_btn_fb_bg_special_color = R.getResId("hiad_whythisad_btn_fb_bg_special_color", "color");

        public static int hiad_whythisad_btn_fb_bg_normal_color = R.getResId("hiad_whythisad_btn_fb_bg_normal_color", "color");

        public static int hiad_whythisad_normal_bg = R.getResId("hiad_whythisad_normal_bg", "color");

        public static int hiad_whythisad_normal_bg_pressed = R.getResId("hiad_whythisad_normal_bg_pressed", "color");
    }

    public static final class attr {
        public static int hiad_adId = R.getResId("hiad_adId", "attr");

        public static int hiad_bannerSize = R.getResId("hiad_bannerSize", "attr");

        public static int hiad_roundCorner = R.getResId("hiad_roundCorner", "attr");
    }
}
