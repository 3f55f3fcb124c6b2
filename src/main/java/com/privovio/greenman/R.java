package com.privovio.greenman;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int dockPosition=0x7f0401cd;

    public static int dockSide=0x7f0401ce;

    private attr() {
    }
  }

  public static final class color {
    public static int color_39b54a=0x7f060054;

    public static int color_666666=0x7f06005f;

    public static int color_80000000=0x7f060061;

    public static int color_9400d3=0x7f060067;

    public static int color_b3b3b3=0x7f06009b;

    public static int color_cc000000=0x7f06009d;

    public static int color_fe99b6=0x7f0600a4;

    public static int color_ff9023=0x7f0600a6;

    private color() {
    }
  }

  public static final class dimen {
    public static int flurry_log_toast_margin=0x7f0700e1;

    public static int hover_exit_icon_size=0x7f0700ec;

    public static int hover_exit_radius=0x7f0700ed;

    public static int hover_navigator_corner_radius=0x7f0700ee;

    public static int hover_tab_margin=0x7f0700ef;

    public static int hover_tab_size=0x7f0700f0;

    public static int toast_background_corner_radius=0x7f070387;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int hover_green_man=0x7f08017a;

    public static int log_firebase_shape_background=0x7f0802aa;

    public static int log_flurry_shape_background=0x7f0802ab;

    public static int log_gradient_black_to_transparent=0x7f0802ac;

    public static int log_ic_arrow_back=0x7f0802ad;

    public static int log_ic_delete=0x7f0802ae;

    public static int log_round_rect_white=0x7f0802af;

    public static int log_screeb_background=0x7f0802b0;

    public static int log_user_behavior_shape_background=0x7f0802b1;

    private drawable() {
    }
  }

  public static final class id {
    public static int check_box_linearLayout=0x7f0a00e5;

    public static int container=0x7f0a016f;

    public static int content_container=0x7f0a0173;

    public static int event_enable_checkbox=0x7f0a01d5;

    public static int firebase_enable_checkbox=0x7f0a0224;

    public static int flurry_enable_checkbox=0x7f0a0238;

    public static int hover_drag_view=0x7f0a0279;

    public static int left=0x7f0a02c3;

    public static int log_event_constraintLayout=0x7f0a02d8;

    public static int log_event_eventInfo_textView=0x7f0a02d9;

    public static int log_event_paramsInfo_textView=0x7f0a02da;

    public static int log_event_params_textView=0x7f0a02db;

    public static int log_event_textView=0x7f0a02dc;

    public static int log_exist_time_seekBar=0x7f0a02dd;

    public static int log_params_constraintLayout=0x7f0a02de;

    public static int log_show_item_recyclerView=0x7f0a02df;

    public static int right=0x7f0a044c;

    public static int root_constraintLayout=0x7f0a045b;

    public static int seekBar_progress_indicator_textView=0x7f0a0482;

    public static int seekBar_progress_minus_button=0x7f0a0483;

    public static int seekBar_progress_plus_button=0x7f0a0484;

    public static int tabselector=0x7f0a04f6;

    public static int textview_title=0x7f0a0529;

    public static int toolbar=0x7f0a0542;

    public static int user_behavior_enable_checkbox=0x7f0a0564;

    public static int view_content_container=0x7f0a057b;

    public static int view_exit=0x7f0a057c;

    public static int view_exit_gradient=0x7f0a057d;

    private id() {
    }
  }

  public static final class layout {
    public static int item_event_notification_toast=0x7f0d0327;

    public static int layout_hover_show_content=0x7f0d0334;

    public static int layout_log_show_container=0x7f0d0335;

    public static int view_hover_menu_content=0x7f0d05cb;

    public static int view_hover_menu_exit=0x7f0d05cc;

    public static int view_menu_item=0x7f0d05cd;

    public static int view_shade=0x7f0d05ce;

    public static int view_toolbar_navigator=0x7f0d05cf;

    private layout() {
    }
  }

  public static final class string {
    public static int check_one_text=0x7f14009e;

    public static int check_three_text=0x7f1400a0;

    public static int check_two_text=0x7f1400a1;

    public static int custom_plugin_name=0x7f140164;

    public static int default_imageView_contentDescription=0x7f14017c;

    public static int event_param_template=0x7f1401b5;

    public static int flurry_eventInfo_text=0x7f140212;

    public static int flurry_event_title_template=0x7f140213;

    public static int flurry_params_info_text=0x7f140214;

    public static int hover_start_text=0x7f140268;

    public static int log_exist_time_minus_button_text=0x7f1402c5;

    public static int log_exist_time_plus_button_text=0x7f1402c6;

    public static int seekBar_Info_end_text=0x7f1405a6;

    public static int seekBar_Info_start_text=0x7f1405a7;

    public static int seekBar_default_text=0x7f1405a8;

    public static int seekBar_using_info_text=0x7f1405a9;

    private string() {
    }
  }

  public static final class styleable {
    public static int[] HoverView=new int[] {};

    public static int HoverView_dockPosition;

    public static int HoverView_dockSide;

    static {
      HoverView = new int[] {
              0x7f0401cd, 0x7f0401ce
      };
      HoverView_dockPosition = 0;
      HoverView_dockSide = 1;
    }

    private styleable() {
    }
  }
}
