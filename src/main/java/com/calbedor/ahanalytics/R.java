package com.calbedor.ahanalytics;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static final int coordinatorLayoutStyle = 2130968810;
    public static final int font = 2130968879;
    public static final int fontProviderAuthority = 2130968881;
    public static final int fontProviderCerts = 2130968882;
    public static final int fontProviderFetchStrategy = 2130968883;
    public static final int fontProviderFetchTimeout = 2130968884;
    public static final int fontProviderPackage = 2130968885;
    public static final int fontProviderQuery = 2130968886;
    public static final int fontStyle = 2130968887;
    public static final int fontWeight = 2130968888;
    public static final int keylines = 2130968956;
    public static final int layout_anchor = 2130968960;
    public static final int layout_anchorGravity = 2130968961;
    public static final int layout_behavior = 2130968963;
    public static final int layout_dodgeInsetEdges = 2130969010;
    public static final int layout_insetEdge = 2130969021;
    public static final int layout_keyline = 2130969022;
    public static final int statusBarBackground = 2130969203;
  }
  public static final class drawable {
    private drawable() {
    }

    public static final int notification_action_background = 2131231841;
    public static final int notification_bg = 2131231842;
    public static final int notification_bg_low = 2131231843;
    public static final int notification_bg_low_normal = 2131231844;
    public static final int notification_bg_low_pressed = 2131231845;
    public static final int notification_bg_normal = 2131231846;
    public static final int notification_bg_normal_pressed = 2131231847;
    public static final int notification_icon_background = 2131231848;
    public static final int notification_template_icon_bg = 2131231849;
    public static final int notification_template_icon_low_bg = 2131231850;
    public static final int notification_tile_bg = 2131231851;
    public static final int notify_panel_notification_icon_bg = 2131231852;
  }
  public static final class layout {
    private layout() {
    }

    public static final int notification_action = 2131427995;
    public static final int notification_action_tombstone = 2131427996;
    public static final int notification_media_action = 2131427997;
    public static final int notification_media_cancel_action = 2131427998;
    public static final int notification_template_big_media = 2131427999;
    public static final int notification_template_big_media_custom = 2131428000;
    public static final int notification_template_big_media_narrow = 2131428001;
    public static final int notification_template_big_media_narrow_custom = 2131428002;
    public static final int notification_template_custom_big = 2131428003;
    public static final int notification_template_icon_group = 2131428004;
    public static final int notification_template_lines_media = 2131428005;
    public static final int notification_template_media = 2131428006;
    public static final int notification_template_media_custom = 2131428007;
    public static final int notification_template_part_chronometer = 2131428008;
    public static final int notification_template_part_time = 2131428009;
  }
  public static final class string {
    private string() {
    }

    public static final int status_bar_notification_info_overflow = 2131625342;
  }
  public static final class color {
    private color() {
    }

    public static final int notification_action_color_filter = 2131100013;
    public static final int notification_icon_bg_color = 2131100014;
    public static final int notification_material_background_media_default_color = 2131100015;
    public static final int primary_text_default_material_dark = 2131100021;
    public static final int ripple_material_light = 2131100033;
    public static final int secondary_text_default_material_dark = 2131100035;
    public static final int secondary_text_default_material_light = 2131100036;
  }
  public static final class id {
    private id() {
    }

    public static final int action0 = 2131296280;
    public static final int action_container = 2131296288;
    public static final int action_divider = 2131296290;
    public static final int action_image = 2131296291;
    public static final int action_text = 2131296298;
    public static final int actions = 2131296299;
    public static final int async = 2131296400;
    public static final int blocking = 2131296443;
    public static final int bottom = 2131296446;
    public static final int cancel_action = 2131296554;
    public static final int chronometer = 2131296619;
    public static final int end = 2131296841;
    public static final int end_padder = 2131296842;
    public static final int forever = 2131296965;
    public static final int icon = 2131297079;
    public static final int icon_group = 2131297081;
    public static final int info = 2131297105;
    public static final int italic = 2131297121;
    public static final int left = 2131297381;
    public static final int line1 = 2131297390;
    public static final int line3 = 2131297391;
    public static final int media_actions = 2131297538;
    public static final int none = 2131297582;
    public static final int normal = 2131297583;
    public static final int notification_background = 2131297592;
    public static final int notification_main_column = 2131297593;
    public static final int notification_main_column_container = 2131297594;
    public static final int right = 2131297768;
    public static final int right_icon = 2131297771;
    public static final int right_side = 2131297773;
    public static final int start = 2131297951;
    public static final int status_bar_latest_event_content = 2131297959;
    public static final int tag_transition_group = 2131297999;
    public static final int text = 2131298001;
    public static final int text2 = 2131298004;
    public static final int time = 2131298049;
    public static final int title = 2131298061;
    public static final int top = 2131298081;
  }
  public static final class integer {
    private integer() {
    }

    public static final int cancel_button_image_alpha = 2131361796;
    public static final int status_bar_notification_info_maxnum = 2131361806;
  }
  public static final class bool {
    private bool() {
    }

    public static final int abc_action_bar_embed_tabs = 2131034112;
  }
  public static final class dimen {
    private dimen() {
    }

    public static final int compat_button_inset_horizontal_material = 2131165318;
    public static final int compat_button_inset_vertical_material = 2131165319;
    public static final int compat_button_padding_horizontal_material = 2131165320;
    public static final int compat_button_padding_vertical_material = 2131165321;
    public static final int compat_control_corner_material = 2131165322;
    public static final int notification_action_icon_size = 2131165434;
    public static final int notification_action_text_size = 2131165435;
    public static final int notification_big_circle_margin = 2131165436;
    public static final int notification_content_margin_start = 2131165437;
    public static final int notification_large_icon_height = 2131165438;
    public static final int notification_large_icon_width = 2131165439;
    public static final int notification_main_column_padding_top = 2131165440;
    public static final int notification_media_narrow_margin = 2131165441;
    public static final int notification_right_icon_size = 2131165442;
    public static final int notification_right_side_padding_top = 2131165443;
    public static final int notification_small_icon_background_padding = 2131165444;
    public static final int notification_small_icon_size_as_large = 2131165445;
    public static final int notification_subtext_size = 2131165446;
    public static final int notification_top_pad = 2131165447;
    public static final int notification_top_pad_large_text = 2131165448;
  }
  public static final class style {
    private style() {
    }

    public static final int TextAppearance_Compat_Notification = 2131689730;
    public static final int TextAppearance_Compat_Notification_Info = 2131689731;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131689732;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689733;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689734;
    public static final int TextAppearance_Compat_Notification_Media = 2131689735;
    public static final int TextAppearance_Compat_Notification_Time = 2131689736;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131689737;
    public static final int TextAppearance_Compat_Notification_Title = 2131689738;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131689739;
    public static final int Widget_Compat_NotificationActionContainer = 2131689868;
    public static final int Widget_Compat_NotificationActionText = 2131689869;
    public static final int Widget_Support_CoordinatorLayout = 2131689881;
  }
  public static final class styleable {
    private styleable() {
    }

    public static final int[] CoordinatorLayout = {
      2130968956, 2130969203
    };
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int[] CoordinatorLayout_Layout = {
      16842931, 2130968960, 2130968961, 2130968963, 2130969010, 2130969021, 2130969022
    };
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int[] FontFamily = {
      2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 2130968879, 2130968887, 2130968888
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
  }
}
