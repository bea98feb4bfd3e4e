package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755422;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, 2130968946, R.attr.fontWeight, 2130969362};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820868;
        public static final int TextAppearance_Compat_Notification_Info = 2131820869;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820871;
        public static final int TextAppearance_Compat_Notification_Time = 2131820874;
        public static final int TextAppearance_Compat_Notification_Title = 2131820876;
        public static final int Widget_Compat_NotificationActionContainer = 2131821048;
        public static final int Widget_Compat_NotificationActionText = 2131821049;

        private style() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493101;
        public static final int notification_action_tombstone = 2131493102;
        public static final int notification_template_custom_big = 2131493109;
        public static final int notification_template_icon_group = 2131493110;
        public static final int notification_template_part_chronometer = 2131493114;
        public static final int notification_template_part_time = 2131493115;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296280;
        public static final int action_divider = 2131296282;
        public static final int action_image = 2131296283;
        public static final int action_text = 2131296289;
        public static final int actions = 2131296290;
        public static final int async = 2131296344;
        public static final int blocking = 2131296353;
        public static final int chronometer = 2131296413;
        public static final int dataBinding;
        public static final int forever = 2131296576;
        public static final int icon = 2131296640;
        public static final int icon_group = 2131296641;
        public static final int info = 2131296664;
        public static final int italic = 2131296666;
        public static final int line1 = 2131296754;
        public static final int line3 = 2131296755;
        public static final int normal = 2131297111;
        public static final int notification_background = 2131297112;
        public static final int notification_main_column = 2131297113;
        public static final int notification_main_column_container = 2131297114;
        public static final int right_icon = 2131297216;
        public static final int right_side = 2131297217;
        public static final int text = 2131297360;
        public static final int text2 = 2131297362;
        public static final int time = 2131297385;
        public static final int title = 2131297390;

        static {
            dataBinding = 2131296451;
        }

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231748;
        public static final int notification_bg = 2131231749;
        public static final int notification_bg_low = 2131231750;
        public static final int notification_bg_low_normal = 2131231751;
        public static final int notification_bg_low_pressed = 2131231752;
        public static final int notification_bg_normal = 2131231753;
        public static final int notification_bg_normal_pressed = 2131231754;
        public static final int notification_icon_background = 2131231755;
        public static final int notification_template_icon_bg = 2131231756;
        public static final int notification_template_icon_low_bg = 2131231757;
        public static final int notification_tile_bg = 2131231758;
        public static final int notify_panel_notification_icon_bg = 2131231759;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165370;
        public static final int compat_button_inset_vertical_material = 2131165371;
        public static final int compat_button_padding_horizontal_material = 2131165372;
        public static final int compat_button_padding_vertical_material = 2131165373;
        public static final int compat_control_corner_material = 2131165374;
        public static final int notification_action_icon_size = 2131165611;
        public static final int notification_action_text_size = 2131165612;
        public static final int notification_big_circle_margin = 2131165613;
        public static final int notification_content_margin_start = 2131165614;
        public static final int notification_large_icon_height = 2131165615;
        public static final int notification_large_icon_width = 2131165616;
        public static final int notification_main_column_padding_top = 2131165617;
        public static final int notification_media_narrow_margin = 2131165618;
        public static final int notification_right_icon_size = 2131165619;
        public static final int notification_right_side_padding_top = 2131165620;
        public static final int notification_small_icon_background_padding = 2131165621;
        public static final int notification_small_icon_size_as_large = 2131165622;
        public static final int notification_subtext_size = 2131165623;
        public static final int notification_top_pad = 2131165624;
        public static final int notification_top_pad_large_text = 2131165625;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099935;
        public static final int notification_icon_bg_color = 2131099936;
        public static final int ripple_material_light = 2131099969;
        public static final int secondary_text_default_material_light = 2131099982;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130968937;
        public static final int fontProviderAuthority = 2130968939;
        public static final int fontProviderCerts = 2130968940;
        public static final int fontProviderFetchStrategy = 2130968941;
        public static final int fontProviderFetchTimeout = 2130968942;
        public static final int fontProviderPackage = 2130968943;
        public static final int fontProviderQuery = 2130968944;
        public static final int fontStyle = 2130968945;
        public static final int fontWeight = 2130968947;

        private attr() {
        }
    }
}
