package com.hx.android;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public final class R {
    /**
     * 用来保存Application实例
     */
    static Application application;

    /**
     * 获取应用程序的Context
     */
    public static Context getAppContext() {
        if (application == null) {
            Class<?> clazz = null;
            // 方法1: 通过当前的ActivityThread反射获取Application
            try {
                clazz = Class.forName("android.app.ActivityThread");
                Method method = clazz.getDeclaredMethod("currentApplication");
                application = (Application) method.invoke(null);
                if (application != null) {
                    return application;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            // 方法2: 通过ActivityThread获取当前Application反射获取
            try {
                Method method = clazz.getMethod("currentActivityThread");
                method.setAccessible(true);
                Object thread = method.invoke(null);
                method = thread.getClass().getMethod("getApplication");
                application = (Application) method.invoke(thread);
                if (application != null) {
                    return application;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            // 方法3: 通过AppGlobals获取InitialApplication
            try {
                clazz = Class.forName("android.app.AppGlobals");
                Method method = clazz.getDeclaredMethod("getInitialApplication");
                method.setAccessible(true);
                application = (Application) method.invoke(null);
                if (application != null) {
                    return application;
                } else {
                    throw new RuntimeException("Application反射失败");
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return application;
    }

    /**
     * 通过资源名获取资源id
     */
    static int getResourceId(String type, String name) {
        return getAppContext().getResources().getIdentifier(name, type, getAppContext().getPackageName());
    }

    /**
     * 直接通过类来获取资源id
     */

    public static final class string {
        public static final int hx_ssl_protocol = getResourceId("string", "hx_ssl_protocol");
        public static final int hx_ssl_handshake = getResourceId("string", "hx_ssl_handshake");
        public static final int hx_socket_timeout = getResourceId("string", "hx_socket_timeout");
        public static final int hx_connect_error = getResourceId("string", "hx_connect_error");
        public static final int hx_disconnect_error = getResourceId("string", "hx_disconnect_error");
        public static final int hx_response_error = getResourceId("string", "hx_response_error");
        public static final int hx_request_success = getResourceId("string", "hx_request_success");
        public static final int hx_params_empty = getResourceId("string", "hx_params_empty");
        public static final int hx_not_login = getResourceId("string", "hx_not_login");
        public static final int hx_role_invalid = getResourceId("string", "hx_role_invalid");
        public static final int hx_error_unknown = getResourceId("string", "hx_error_unknown");
        public static final int hx_analyze_failed = getResourceId("string", "hx_analyze_failed");

        public static final int hx_loading_text = getResourceId("string", "hx_loading_text");
        public static final int hx_cancel_text = getResourceId("string", "hx_cancel_text");
        public static final int hx_submitting = getResourceId("string", "hx_submitting");
        public static final int hx_noroute_tohost = getResourceId("string", "hx_noroute_tohost");
        public static final int hx_unknown_host = getResourceId("string", "hx_unknown_host");
        public static final int hx_mi_disconnect = getResourceId("string", "hx_mi_disconnect");
        public static final int hx_socket_error = getResourceId("string", "hx_socket_error");
        public static final int hx_interrupted_io = getResourceId("string", "hx_interrupted_io");
        public static final int hx_ssl_error = getResourceId("string", "hx_ssl_error");
        public static final int hx_login_hint = getResourceId("string", "hx_login_hint");
        public static final int hx_webview_error = getResourceId("string", "hx_webview_error");

        public static final int hx_reg_account = getResourceId("string", "hx_reg_account");
        public static final int hx_reg_quick = getResourceId("string", "hx_reg_quick");
        public static final int hx_reg_phone = getResourceId("string", "hx_reg_phone");
        public static final int hx_bind_phone = getResourceId("string", "hx_bind_phone");
        public static final int hx_bulletin_text = getResourceId("string", "hx_bulletin_text");

        public static final int hx_bind_identify = getResourceId("string", "hx_bind_identify");
        public static final int hx_phone_desc = getResourceId("string", "hx_phone_desc");
        public static final int hx_identify_desc = getResourceId("string", "hx_identify_desc");
        public static final int hx_exit_message = getResourceId("string", "hx_exit_message");
        public static final int hx_enter_game = getResourceId("string", "hx_enter_game");
        public static final int hx_exit_define = getResourceId("string", "hx_exit_define");
        public static final int hx_exit_game = getResourceId("string", "hx_exit_game");
        public static final int hx_exit_cancel = getResourceId("string", "hx_exit_cancel");

        public static final int hx_resend_code = getResourceId("string", "hx_resend_code");
        public static final int hx_send_code = getResourceId("string", "hx_send_code");

        public static final int hx_checknet_title = getResourceId("string", "hx_checknet_title");
        public static final int hx_connect_timeout = getResourceId("string", "hx_connect_timeout");
        public static final int hx_detect_text = getResourceId("string", "hx_detect_text");
        public static final int hx_retry_text = getResourceId("string", "hx_retry_text");
        public static final int hx_account_saved = getResourceId("string", "hx_account_saved");
        public static final int hx_switch_account = getResourceId("string", "hx_switch_account");
        public static final int hx_error_text = getResourceId("string", "hx_error_text");
        public static final int hx_protocol_agree = getResourceId("string", "hx_protocol_agree");
        public static final int hx_protocol_title = getResourceId("string", "hx_protocol_title");

        public static final int hx_safety_code = getResourceId("string", "hx_safety_code");
        public static final int hx_trumpets_empty = getResourceId("string", "hx_trumpets_empty");
        public static final int hx_copy_success = getResourceId("string", "hx_copy_success");
        public static final int hx_protocol_notify = getResourceId("string", "hx_protocol_notify");
        public static final int hx_sdk_name = getResourceId("string", "hx_sdk_name");
        public static final int hx_trumpet_add = getResourceId("string", "hx_trumpet_add");
        public static final int hx_warning_text = getResourceId("string", "hx_warning_text");
        public static final int hx_trumpet_hint = getResourceId("string", "hx_trumpet_hint");
        public static final int hx_trumpet_desc = getResourceId("string", "hx_trumpet_desc");
        public static final int hx_trumpet_valid = getResourceId("string", "hx_trumpet_valid");
        public static final int hx_trumpet_submit = getResourceId("string", "hx_trumpet_submit");

        public static final int hx_trumpet_max = getResourceId("string", "hx_trumpet_max");
        public static final int hx_update_title = getResourceId("string", "hx_update_title");
        public static final int hx_protocol_deny = getResourceId("string", "hx_protocol_deny");
        public static final int hx_notice_text = getResourceId("string", "hx_notice_text");
        public static final int hx_close_text = getResourceId("string", "hx_close_text");

        public static final int hx_login_text = getResourceId("string", "hx_login_text");

        public static final int hx_login_protocol = getResourceId("string", "hx_login_protocol");

        public static final int hx_payment_title = getResourceId("string", "hx_payment_title");

        public static final int hx_account_hint = getResourceId("string", "hx_account_hint");
        public static final int hx_password_hint = getResourceId("string", "hx_password_hint");
        public static final int hx_register_text = getResourceId("string", "hx_register_text");
        public static final int hx_reg_protocol = getResourceId("string", "hx_reg_protocol");
        public static final int hx_password_diff = getResourceId("string", "hx_password_diff");
        public static final int hx_login_submit = getResourceId("string", "hx_login_submit");
        public static final int hx_password_forgot = getResourceId("string", "hx_password_forgot");
        public static final int hx_password_affirm = getResourceId("string", "hx_password_affirm");
        public static final int hx_find_password = getResourceId("string", "hx_find_password");

        public static final int hx_input_account = getResourceId("string", "hx_input_account");
        public static final int hx_input_phone = getResourceId("string", "hx_input_phone");

        public static final int hx_identify_name = getResourceId("string", "hx_identify_name");
        public static final int hx_identify_code = getResourceId("string", "hx_identify_code");

        public static final int hx_user_logout = getResourceId("string", "hx_user_logout");

        public static final int hx_auto_failure = getResourceId("string", "hx_auto_failure");
        public static final int hx_auto_welcome = getResourceId("string", "hx_auto_welcome");
        public static final int hx_button_bind = getResourceId("string", "hx_button_bind");
        public static final int hx_button_submit = getResourceId("string", "hx_button_submit");
        public static final int hx_error_retry = getResourceId("string", "hx_error_retry");
        public static final int hx_game_crashed = getResourceId("string", "hx_game_crashed");
        public static final int hx_order_create = getResourceId("string", "hx_order_create");
        public static final int hx_update_message = getResourceId("string", "hx_update_message");
        public static final int hx_update_text = getResourceId("string", "hx_update_text");
        public static final int identifier_hiad_str_2 = getResourceId("string", "identifier_hiad_str_2");
        public static final int identifier_hiad_str_3 = getResourceId("string", "identifier_hiad_str_3");
    }


    public static final class layout {

        public static final int hx_reg_account = getResourceId("layout", "hx_reg_account");
        public static final int hx_register = getResourceId("layout", "hx_register");
        public static final int hx_reg_phone = getResourceId("layout", "hx_reg_phone");
        public static final int hx_login = getResourceId("layout", "hx_login");
        public static final int hx_webview = getResourceId("layout", "hx_webview");

        public static final int hx_loading = getResourceId("layout", "hx_loading");
        public static final int hx_bulletin = getResourceId("layout", "hx_bulletin");
        public static final int hx_bind_phone = getResourceId("layout", "hx_bind_phone");
        public static final int hx_confirm = getResourceId("layout", "hx_confirm");
        public static final int hx_identify = getResourceId("layout", "hx_identify");

        public static final int hx_phone_verify = getResourceId("layout", "hx_phone_verify");
        public static final int hx_control = getResourceId("layout", "hx_control");
        public static final int hx_automatic = getResourceId("layout", "hx_automatic");
        public static final int hx_navigation = getResourceId("layout", "hx_navigation");
        public static final int hx_trumpets = getResourceId("layout", "hx_trumpets");

        public static final int hx_item_trumpet = getResourceId("layout", "hx_item_trumpet");
        public static final int hx_item_account = getResourceId("layout", "hx_item_account");
        public static final int hx_protocol = getResourceId("layout", "hx_protocol");
    }

    public static final class id {

        public static final int brRegAccount = getResourceId("id", "brRegAccount");
        public static final int brRegQuick = getResourceId("id", "brRegQuick");
        public static final int brRegister = getResourceId("id", "brRegister");
        public static final int brRegPhone = getResourceId("id", "brRegPhone");
        public static final int brRequest = getResourceId("id", "brRequest");
        public static final int brWebView = getResourceId("id", "brWebView");

        public static final int brSafety = getResourceId("id", "brSafety");
        public static final int brMessage = getResourceId("id", "brMessage");
        public static final int brDescribe = getResourceId("id", "brDescribe");
        public static final int brPositive = getResourceId("id", "brPositive");
        public static final int brNegative = getResourceId("id", "brNegative");

        public static final int brClose = getResourceId("id", "brClose");
        public static final int brPassword = getResourceId("id", "brPassword");
        public static final int brPassword2 = getResourceId("id", "brPassword2");
        public static final int brSubmit = getResourceId("id", "brSubmit");
        public static final int brForgot = getResourceId("id", "brForgot");

        public static final int brDialogNavigation = getResourceId("id", "brDialogNavigation");
        public static final int brSubjoin = getResourceId("id", "brSubjoin");
        public static final int brViewPage = getResourceId("id", "brViewPage");
        public static final int brIndicator = getResourceId("id", "brIndicator");
        public static final int brProAdult = getResourceId("id", "brProAdult");

        public static final int brTrumpets = getResourceId("id", "brTrumpets");
        public static final int brTitle = getResourceId("id", "brTitle");
        public static final int brTptView = getResourceId("id", "brTptView");
        public static final int brTptEnter = getResourceId("id", "brTptEnter");
        public static final int brTptCancel = getResourceId("id", "brTptCancel");

        public static final int brLibrary = getResourceId("id", "brLibrary");
        public static final int brTptEditor = getResourceId("id", "brTptEditor");
        public static final int brTptName = getResourceId("id", "brTptName");
        public static final int brTptDelay = getResourceId("id", "brTptDelay");
        public static final int brTptWrite = getResourceId("id", "brTptWrite");

        public static final int brTrumpet = getResourceId("id", "brTrumpet");
        public static final int brTptInput = getResourceId("id", "brTptInput");
        public static final int brTptSubmit = getResourceId("id", "brTptSubmit");
        public static final int brAccount = getResourceId("id", "brAccount");
        public static final int brSwitch = getResourceId("id", "brSwitch");

        public static final int brDelete = getResourceId("id", "brDelete");
        public static final int brRecord = getResourceId("id", "brRecord");
        public static final int brProtocol = getResourceId("id", "brProtocol");
        public static final int brCountry = getResourceId("id", "brCountry");
        public static final int brFullName = getResourceId("id", "brFullName");

        public static final int brIDCode = getResourceId("id", "brIDCode");
        public static final int brEditor = getResourceId("id", "brEditor");
        public static final int brLogo = getResourceId("id", "brLogo");
        public static final int brLoading = getResourceId("id", "brLoading");
    }

    public static final class drawable {
        public static final int hx_divider_h = getResourceId("drawable", "hx_divider_h");
        public static final int hx_divider_v = getResourceId("drawable", "hx_divider_v");

        public static final int hx_r4_white = getResourceId("drawable", "hx_r4_white");
        public static final int hx_r4_black50 = getResourceId("drawable", "hx_r4_black50");
        public static final int hx_tr8_black50 = getResourceId("drawable", "hx_tr8_black50");
        public static final int hx_r8_black75 = getResourceId("drawable", "hx_r8_black75");
        public static final int hx_r8_white = getResourceId("drawable", "hx_r8_white");
        public static final int hx_br4_theme = getResourceId("drawable", "hx_br4_theme");

        public static final int hx_arrow_white = getResourceId("drawable", "hx_arrow_white");
        public static final int hx_account_white = getResourceId("drawable", "hx_account_white");
        public static final int hx_logo_ = getResourceId("drawable", "hx_logo_");

        public static final int hx_locked_white = getResourceId("drawable", "hx_locked_white");
        public static final int hx_look_white = getResourceId("drawable", "hx_look_white");
        public static final int hx_checked_white = getResourceId("drawable", "hx_checked_white");

        public static final int hx_check_white = getResourceId("drawable", "hx_check_white");
        public static final int hx_r4_theme = getResourceId("drawable", "hx_r4_theme");
        public static final int hx_white_cb_theme = getResourceId("drawable", "hx_white_cb_theme");
        public static final int hx_progress_theme50 = getResourceId("drawable", "hx_progress_theme50");

        public static final int hx_pullup_white = getResourceId("drawable", "hx_pullup_white");
        public static final int hx_history_white = getResourceId("drawable", "hx_history_white");
        public static final int hx_phone_white = getResourceId("drawable", "hx_phone_white");
        public static final int hx_identify_white = getResourceId("drawable", "hx_identify_white");
        public static final int hx_safety_white = getResourceId("drawable", "hx_safety_white");

        public static final int hx_quick_white = getResourceId("drawable", "hx_quick_white");
        public static final int hx_close_white = getResourceId("drawable", "hx_close_white");
        public static final int hx_dropdown_white = getResourceId("drawable", "hx_dropdown_white");
        public static final int hx_transparent = getResourceId("drawable", "hx_transparent");
        public static final int hx_splash_port = getResourceId("drawable", "hx_splash_port");
        public static final int hx_splash_land = getResourceId("drawable", "hx_splash_land");
        public static final int hx_edit_gray = getResourceId("drawable", "hx_edit_gray");

        public static final int hx_unlook_st_look = getResourceId("drawable", "hx_unlook_st_look");
        public static final int hx_unlook_white = getResourceId("drawable", "hx_unlook_white");
    }

    public static final class dimen {

        public static final int hx_space_1dp = getResourceId("dimen", "hx_space_1dp");
        public static final int hx_space_4dp = getResourceId("dimen", "hx_space_4dp");
        public static final int hx_space_8dp = getResourceId("dimen", "hx_space_8dp");
        public static final int hx_space_12dp = getResourceId("dimen", "hx_space_12dp");
        public static final int hx_space_16dp = getResourceId("dimen", "hx_space_16dp");

        public static final int hx_font_10sp = getResourceId("dimen", "hx_font_10sp");
        public static final int hx_font_12sp = getResourceId("dimen", "hx_font_12sp");
        public static final int hx_font_14sp = getResourceId("dimen", "hx_font_14sp");
        public static final int hx_font_18sp = getResourceId("dimen", "hx_font_18sp");
        public static final int hx_font_20sp = getResourceId("dimen", "hx_font_20sp");
        public static final int hx_font_16sp = getResourceId("dimen", "hx_font_16sp");
    }

    public static final class color {

        public static final int hx_theme = getResourceId("color", "hx_theme");
        public static final int hx_gray = getResourceId("color", "hx_gray");
        public static final int hx_gray50 = getResourceId("color", "hx_gray50");
        public static final int hx_black75 = getResourceId("color", "hx_black75");
        public static final int hx_black50 = getResourceId("color", "hx_black50");

        public static final int hx_black60 = getResourceId("color", "hx_black60");
        public static final int hx_theme50 = getResourceId("color", "hx_theme50");
        public static final int hx_white50 = getResourceId("color", "hx_white50");
        public static final int hx_white90 = getResourceId("color", "hx_white90");
        public static final int hx_white = getResourceId("color", "hx_white");

        public static final int hx_666666 = getResourceId("color", "hx_666666");
        public static final int hx_444444 = getResourceId("color", "hx_444444");
        public static final int hx_theme10 = getResourceId("color", "hx_theme10");
    }

    public static final class style {
        public static final int hx_layout_root = getResourceId("style", "hx_layout_root");
        public static final int hx_dialog_base = getResourceId("style", "hx_dialog_base");
        public static final int hx_loading_view = getResourceId("style", "hx_loading_view");

        public static final int hx_left_in_out = getResourceId("style", "hx_left_in_out");
        public static final int hx_right_in_out = getResourceId("style", "hx_right_in_out");
        public static final int hx_top_in_out = getResourceId("style", "hx_top_in_out");
        public static final int hx_bottom_in_out = getResourceId("style", "hx_bottom_in_out");
    }

    public static final class styleable {

        public static final int[] hxBRLoading = {attr.weltaniaLdMinWidth, attr.weltaniaLdMaxWidth,
                attr.weltaniaLdMinHeight, attr.weltaniaLdMaxHeight, attr.weltaniaLdTintColor};
        public static final int hxBRLoading_weltaniaLdMinWidth = 0;
        public static final int hxBRLoading_weltaniaLdMaxWidth = 1;
        public static final int hxBRLoading_weltaniaLdMinHeight = 2;
        public static final int hxBRLoading_weltaniaLdMaxHeight = 3;
        public static final int hxBRLoading_weltaniaLdTintColor = 4;
    }

    public static final class attr {

        public static final int weltaniaLdMinWidth = getResourceId("attr", "weltaniaLdMinWidth");
        public static final int weltaniaLdMaxWidth = getResourceId("attr", "weltaniaLdMaxWidth");
        public static final int weltaniaLdMinHeight = getResourceId("attr", "weltaniaLdMinHeight");
        public static final int weltaniaLdMaxHeight = getResourceId("attr", "weltaniaLdMaxHeight");
        public static final int weltaniaLdTintColor = getResourceId("attr", "weltaniaLdTintColor");
    }

    public static final class anim {
        public static final int hx_left_translate_alpha_in = getResourceId("anim", "hx_left_translate_alpha_in");
        public static final int hx_left_translate_alpha_out = getResourceId("anim", "hx_left_translate_alpha_out");
        public static final int hx_right_translate_alpha_in = getResourceId("anim", "hx_right_translate_alpha_in");
        public static final int hx_right_translate_alpha_out = getResourceId("anim", "hx_right_translate_alpha_out");

        public static final int hx_bottom_translate_alpha_in = getResourceId("anim", "hx_bottom_translate_alpha_in");
        public static final int hx_bottom_translate_alpha_out = getResourceId("anim", "hx_bottom_translate_alpha_out");
        public static final int hx_top_translate_alpha_in = getResourceId("anim", "hx_top_translate_alpha_in");
        public static final int hx_top_translate_alpha_out = getResourceId("anim", "hx_top_translate_alpha_out");

    }
}
