package com.huawei.ads;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int ripple_material_light = 0x7f040077;
        public static final int secondary_text_default_material_light = 0x7f040079;
        public static final int secondary_text_default_material_dark = 0x7f040078;
        public static final int primary_text_default_material_dark = 0x7f04006f;
        public static final int notification_icon_bg_color = 0x7f040066;
        public static final int notification_action_color_filter = 0x7f040065;
        public static final int notification_material_background_media_default_color = 0;

        private color() {
        }
    }

    public static final class dimen {
        public static final int notification_main_column_padding_top = 0x7f05012e;
        public static final int notification_top_pad_large_text = 0x7f050136;
        public static final int notification_small_icon_background_padding = 0x7f050132;
        public static final int notification_right_icon_size = 0x7f050130;
        public static final int notification_large_icon_height = 0x7f05012c;
        public static final int notification_subtext_size = 0x7f050134;
        public static final int notification_media_narrow_margin = 0x7f05012f;
        public static final int notification_big_circle_margin = 0x7f05012a;
        public static final int notification_small_icon_size_as_large = 0x7f050133;
        public static final int subtitle_outline_width = 0;
        public static final int notification_large_icon_width = 0x7f05012d;
        public static final int compat_notification_large_icon_max_height = 0x7f050053;
        public static final int notification_action_icon_size = 0x7f050128;
        public static final int notification_action_text_size = 0x7f050129;
        public static final int compat_button_inset_vertical_material = 0x7f05004f;
        public static final int compat_control_corner_material = 0x7f050052;
        public static final int compat_button_padding_horizontal_material = 0x7f050050;
        public static final int notification_top_pad = 0x7f050135;
        public static final int subtitle_shadow_radius = 0;
        public static final int compat_notification_large_icon_max_width = 0x7f050054;
        public static final int notification_right_side_padding_top = 0x7f050131;
        public static final int compat_button_padding_vertical_material = 0x7f050051;
        public static final int subtitle_corner_radius = 0;
        public static final int compat_button_inset_horizontal_material = 0x7f05004e;
        public static final int notification_content_margin_start = 0x7f05012b;
        public static final int subtitle_shadow_offset = 0;

        private dimen() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification_Time_Media = 0;
        public static final int Widget_Compat_NotificationActionText = 0x7f0d0166;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0d00f6;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0165;
        public static final int Widget_Support_CoordinatorLayout = 0;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d00f4;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0;
        public static final int TextAppearance_Compat_Notification_Media = 0;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0;
        public static final int TextAppearance_Compat_Notification = 0x7f0d00f2;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0d00f3;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0d00f5;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_android_color = 2;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int GradientColorItem_android_color = 0;
        public static final int[] FontFamilyFont = {16844082, 16844095, 16844144, 16844083, 16844143, com.huawei.ads.R.attr.font, com.huawei.ads.R.attr.fontStyle, com.huawei.ads.R.attr.fontVariationSettings, com.huawei.ads.R.attr.fontWeight, com.huawei.ads.R.attr.ttcIndex};
        public static final int GradientColor_android_centerY = 2;
        public static final int[] CoordinatorLayout_Layout = {16842931, com.huawei.ads.R.attr.layout_behavior, com.huawei.ads.R.attr.layout_anchor, com.huawei.ads.R.attr.layout_keyline, com.huawei.ads.R.attr.layout_anchorGravity, com.huawei.ads.R.attr.layout_insetEdge, com.huawei.ads.R.attr.layout_dodgeInsetEdges};
        public static final int GradientColor_android_endX = 4;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int GradientColor_android_startColor = 7;
        public static final int GradientColor_android_centerColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_type = 11;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int ColorStateListItem_alpha = 0;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int[] FontFamily = {2130837629, 2130837630, 2130837631, 2130837632, 2130837633, 2130837634};
        public static final int GradientColor_android_gradientRadius = 6;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_offset = 1;
        public static final int FontFamilyFont_android_fontStyle = 1;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int[] CoordinatorLayout = {0, 0};
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int GradientColor_android_endY = 5;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int GradientColor_android_endColor = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int[] ColorStateListItem = {2130837543, 16843551, 16843173};
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int FontFamilyFont_font = 5;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int FontFamilyFont_android_ttcIndex = 4;
        public static final int[] GradientColor = {16843275, 16843170, 16843171, 16843166, 16844050, 16844051, 16843172, 16843165, 16844048, 16844049, 16843265, 16843169};
        public static final int FontFamilyFont_android_fontWeight = 3;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int GradientColor_android_tileMode = 10;
        public static final int FontFamilyFont_android_fontVariationSettings = 2;
        public static final int GradientColor_android_centerX = 1;

        private styleable() {
        }
    }

    public static final class attr {
        public static final int font = 2130837627;
        public static final int layout_dodgeInsetEdges = 0;
        public static final int fontProviderPackage = 2130837633;
        public static final int coordinatorLayoutStyle = 0;
        public static final int fontProviderFetchTimeout = 2130837632;
        public static final int fontProviderQuery = 2130837634;
        public static final int layout_keyline = 0;
        public static final int layout_anchorGravity = 0;
        public static final int fontProviderCerts = 2130837630;
        public static final int layout_anchor = 0;
        public static final int fontStyle = 2130837635;
        public static final int fontProviderAuthority = 2130837629;
        public static final int layout_insetEdge = 0;
        public static final int fontVariationSettings = 2130837636;
        public static final int alpha = 2130837543;
        public static final int keylines = 0;
        public static final int layout_behavior = 0;
        public static final int fontWeight = 2130837637;
        public static final int ttcIndex = 2130837769;
        public static final int fontProviderFetchStrategy = 2130837631;
        public static final int statusBarBackground = 0;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int notification_template_icon_bg = 0x7f060071;
        public static final int notification_icon_background = 0x7f060070;
        public static final int notification_bg = 0x7f06006a;
        public static final int notification_tile_bg = 0x7f060073;
        public static final int notification_bg_normal_pressed = 0x7f06006f;
        public static final int notify_panel_notification_icon_bg = 0x7f060074;
        public static final int notification_template_icon_low_bg = 0x7f060072;
        public static final int notification_bg_normal = 0x7f06006e;
        public static final int notification_bg_low_normal = 0x7f06006c;
        public static final int notification_bg_low_pressed = 0x7f06006d;
        public static final int notification_bg_low = 0x7f06006b;
        public static final int notification_action_background = 0x7f060069;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int notification_template_icon_group = 0x7f0a0032;
        public static final int notification_template_part_time = 0x7f0a0034;
        public static final int notification_template_big_media = 0;
        public static final int notification_template_big_media_custom = 0;
        public static final int notification_template_media = 0;
        public static final int notification_action = 0x7f0a002f;
        public static final int notification_media_action = 0;
        public static final int notification_media_cancel_action = 0;
        public static final int notification_template_lines_media = 0;
        public static final int notification_template_big_media_narrow = 0;
        public static final int notification_template_part_chronometer = 0x7f0a0033;
        public static final int notification_action_tombstone = 0x7f0a0030;
        public static final int notification_template_big_media_narrow_custom = 0;
        public static final int notification_template_custom_big = 0x7f0a0031;
        public static final int notification_template_media_custom = 0;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f080004;
        public static final int cancel_button_image_alpha = 0x7f080002;

        private integer() {
        }
    }

    public static final class id {
        public static final int right_icon = 0x7f07009d;
        public static final int blocking = 0x7f070047;
        public static final int chronometer = 0x7f070050;
        public static final int info = 0x7f07006d;
        public static final int right = 0;
        public static final int bottom = 0x7f070048;
        public static final int action0 = 0;
        public static final int left = 0;
        public static final int async = 0x7f07003e;
        public static final int icon = 0x7f070069;
        public static final int cancel_action = 0;
        public static final int status_bar_latest_event_content = 0;
        public static final int time = 0x7f0700ce;
        public static final int media_actions = 0;
        public static final int text = 0x7f0700ca;
        public static final int none = 0x7f07008a;
        public static final int notification_background = 0x7f07008c;
        public static final int action_divider = 0x7f070031;
        public static final int notification_main_column_container = 0x7f07008e;
        public static final int right_side = 0x7f07009e;
        public static final int line3 = 0x7f07007d;
        public static final int text2 = 0x7f0700cb;
        public static final int action_image = 0x7f070032;
        public static final int normal = 0x7f07008b;
        public static final int line1 = 0x7f07007c;
        public static final int start = 0;
        public static final int italic = 0x7f07006f;
        public static final int title = 0x7f0700cf;
        public static final int end = 0x7f07005c;
        public static final int end_padder = 0;
        public static final int action_container = 0x7f07002f;
        public static final int top = 0x7f0700d3;
        public static final int notification_main_column = 0x7f07008d;
        public static final int forever = 0x7f07005f;
        public static final int icon_group = 0x7f07006a;
        public static final int actions = 0x7f070039;
        public static final int tag_transition_group = 0x7f0700c6;
        public static final int tag_unhandled_key_listeners = 0x7f0700c8;
        public static final int tag_unhandled_key_event_manager = 0x7f0700c7;
        public static final int action_text = 0x7f070038;

        private id() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0c0040;
        public static final int identifier_hiad_str_2;
        public static final int identifier_hiad_str_3;

        static {
            identifier_hiad_str_2 = 0x7f0c009b;
            identifier_hiad_str_3 = 0x7f0c00d2;
        }

        private string() {
        }
    }
}
