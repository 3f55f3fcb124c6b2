package com.privovio.member.application;

public final class R {
  private R() {}

  public static final class array {
    public static int cmoney_member_cellphone_countryCode_drawables = 0x7f030002;

    public static int cmoney_member_cellphone_countryCodes = 0x7f030003;

    private array() {}
  }

  public static final class attr {
    public static int cmoneyMemberCellphoneTextViewStyle = 0x7f04010f;

    public static int cmoneyMemberCountryCodeCheckedTextViewStyle = 0x7f040110;

    public static int cmoneyMemberCountryCodeDivideLineViewStyle = 0x7f040111;

    public static int cmoneyMemberCountryCodeSpinnerTextViewStyle = 0x7f040112;

    public static int cmoneyMemberEditTextBackgroundViewStyle = 0x7f040113;

    public static int cmoneyMemberEditTextStyle = 0x7f040114;

    public static int cmoneyMemberErrorInfoTextViewStyle = 0x7f040115;

    public static int cmoneyMemberInfoTextViewStyle = 0x7f040116;

    public static int cmoneyMemberNextStepButtonStyle = 0x7f040117;

    public static int cmoneyMemberResendButtonStyle = 0x7f040118;

    public static int cmoneyMemberTermsTextViewStyle = 0x7f040119;

    public static int cmoneyMemberTitleTextViewStyle = 0x7f04011a;

    public static int enableTextAppearance = 0x7f0401ed;

    public static int unableTextAppearance = 0x7f04057b;

    private attr() {}
  }

  public static final class color {
    public static int cmoney_member_colorAccent = 0x7f060036;

    public static int cmoney_member_colorPrimary = 0x7f060037;

    public static int cmoney_member_colorPrimaryDark = 0x7f060038;

    public static int cmoney_member_color_000000 = 0x7f060039;

    public static int cmoney_member_color_0A4FA9 = 0x7f06003a;

    public static int cmoney_member_color_1877F2 = 0x7f06003b;

    public static int cmoney_member_color_2A2C2D = 0x7f06003c;

    public static int cmoney_member_color_6b6b6b = 0x7f06003d;

    public static int cmoney_member_color_757575 = 0x7f06003e;

    public static int cmoney_member_color_A0A0A0 = 0x7f06003f;

    public static int cmoney_member_color_B0B0B0 = 0x7f060040;

    public static int cmoney_member_color_D7D7D7 = 0x7f060041;

    public static int cmoney_member_color_EEEEEE = 0x7f060042;

    public static int cmoney_member_color_FF7800 = 0x7f060043;

    public static int cmoney_member_color_FF9951 = 0x7f060044;

    public static int cmoney_member_color_FFAC47 = 0x7f060045;

    public static int cmoney_member_color_FFFFFF = 0x7f060046;

    public static int cmoney_member_color_ff4545 = 0x7f060047;

    private color() {}
  }

  public static final class dimen {
    public static int cmoney_member_border_width_sendRequest_button_unable = 0x7f070067;

    public static int cmoney_member_height_editText_default = 0x7f070068;

    public static int cmoney_member_radius_sendRequest_button = 0x7f070069;

    private dimen() {}
  }

  public static final class drawable {
    public static int cmoney_member_icon_signup_taiwanflag = 0x7f0800a4;

    public static int cmoney_member_selector_sendrequest_button_background = 0x7f0800a5;

    public static int cmoney_member_selector_sendrequest_button_textcolor = 0x7f0800a6;

    public static int cmoney_member_shape_edittext_normal_background = 0x7f0800a7;

    public static int cmoney_member_shape_send_request_button_active_background = 0x7f0800a8;

    public static int cmoney_member_shape_send_request_button_enable_background = 0x7f0800a9;

    public static int cmoney_member_shape_send_request_button_unable_background = 0x7f0800aa;

    private drawable() {}
  }

  public static final class id {
    public static int cellphone_account_editText = 0x7f0a00c4;

    public static int cellphone_account_editText_background_view = 0x7f0a00c6;

    public static int cellphone_account_editText_top_guideline = 0x7f0a00c7;

    public static int cellphone_account_input_info_textView = 0x7f0a00c9;

    public static int cellphone_countryCode_spinner = 0x7f0a00ca;

    public static int divideLine_cellphone_countryCodeDivideLineView = 0x7f0a01a4;

    public static int full_left_guideline = 0x7f0a0248;

    public static int full_right_guideline = 0x7f0a0249;

    public static int nextStep_sendRequest_button = 0x7f0a0367;

    public static int normal_toolbar = 0x7f0a0372;

    public static int password_again_editText = 0x7f0a03b5;

    public static int password_again_editText_background_view = 0x7f0a03b6;

    public static int password_again_errorInfoTextView = 0x7f0a03b7;

    public static int password_again_info_textView = 0x7f0a03b9;

    public static int password_input_editText = 0x7f0a03bd;

    public static int password_input_editText_background_view = 0x7f0a03be;

    public static int password_input_errorInfoTextView = 0x7f0a03bf;

    public static int password_input_info_textView = 0x7f0a03c0;

    public static int privacy_policy_textView = 0x7f0a03d6;

    public static int privacy_top_guideline = 0x7f0a03d9;

    public static int reSend_verifyCode_button = 0x7f0a042e;

    public static int sendRequest_button = 0x7f0a048b;

    public static int sendRequest_button_top_guideLine = 0x7f0a048c;

    public static int send_request_button_top_guideline = 0x7f0a048f;

    public static int success_left_guideline = 0x7f0a04e5;

    public static int success_right_guideline = 0x7f0a04e6;

    public static int suggestion_word_textView_top_guideline = 0x7f0a04eb;

    public static int terms_and_textView = 0x7f0a050f;

    public static int terms_of_service_textView = 0x7f0a0510;

    public static int terms_start_textView = 0x7f0a0511;

    public static int toolbar_include = 0x7f0a0543;

    public static int toolbar_title_textView = 0x7f0a0544;

    public static int verify_account_textView = 0x7f0a0565;

    public static int verify_code_editText = 0x7f0a0566;

    public static int verify_code_editText_top_guideline = 0x7f0a0567;

    public static int verify_code_input_info_textView = 0x7f0a0568;

    public static int verify_editText_background_view = 0x7f0a056a;

    public static int verify_messageInfo_textView = 0x7f0a056c;

    public static int verify_messageInfo_top_guideline = 0x7f0a056d;

    private id() {}
  }

  public static final class layout {
    public static int cmoney_member_activity_anonymous_convert_cellphone_input = 0x7f0d012d;

    public static int cmoney_member_activity_anonymous_convert_cellphone_password = 0x7f0d012e;

    public static int cmoney_member_activity_anonymous_convert_cellphone_verify = 0x7f0d012f;

    public static int cmoney_member_activity_cmoney_login = 0x7f0d0130;

    public static int cmoney_member_activity_member_bind_cellphone_input = 0x7f0d0131;

    public static int cmoney_member_activity_member_bind_cellphone_verify = 0x7f0d0132;

    public static int cmoney_member_layout_center_title_toolbar = 0x7f0d0133;

    public static int cmoney_member_textview_countrycode_spinner_dropdown_item = 0x7f0d0134;

    public static int cmoney_member_textview_countrycode_spinner_item = 0x7f0d0135;

    private layout() {}
  }

  public static final class string {
    public static int cmoney_member_account_cellphone_hint = 0x7f1400b3;

    public static int cmoney_member_account_input_cellphone_info = 0x7f1400b4;

    public static int cmoney_member_and = 0x7f1400b5;

    public static int cmoney_member_back_to_before_page_text = 0x7f1400b6;

    public static int cmoney_member_bind = 0x7f1400b7;

    public static int cmoney_member_cancel = 0x7f1400b8;

    public static int cmoney_member_cellphone_register = 0x7f1400b9;

    public static int cmoney_member_confirm = 0x7f1400ba;

    public static int cmoney_member_continue_verify = 0x7f1400bb;

    public static int cmoney_member_empty_string = 0x7f1400bc;

    public static int cmoney_member_give_up = 0x7f1400bd;

    public static int cmoney_member_give_up_verify = 0x7f1400be;

    public static int cmoney_member_input_your_password_again = 0x7f1400bf;

    public static int cmoney_member_member_bind_cellphone = 0x7f1400c0;

    public static int cmoney_member_network_error = 0x7f1400c1;

    public static int cmoney_member_next_step = 0x7f1400c2;

    public static int cmoney_member_operation_is_overTime = 0x7f1400c3;

    public static int cmoney_member_password_again_input_rules = 0x7f1400c4;

    public static int cmoney_member_password_again_not_the_same = 0x7f1400c5;

    public static int cmoney_member_password_format_un_correct = 0x7f1400c6;

    public static int cmoney_member_password_input_rules = 0x7f1400c7;

    public static int cmoney_member_please_input_your_password = 0x7f1400c8;

    public static int cmoney_member_please_resend_verify_code_or_go_back_to_re_do = 0x7f1400c9;

    public static int cmoney_member_privacy_policy = 0x7f1400ca;

    public static int cmoney_member_privacy_policy_url = 0x7f1400cb;

    public static int cmoney_member_register = 0x7f1400cc;

    public static int cmoney_member_resend = 0x7f1400cd;

    public static int cmoney_member_resend_verify_code = 0x7f1400ce;

    public static int cmoney_member_resend_waitingTime_text = 0x7f1400cf;

    public static int cmoney_member_server_error = 0x7f1400d0;

    public static int cmoney_member_terms_of_service = 0x7f1400d1;

    public static int cmoney_member_terms_of_service_url = 0x7f1400d2;

    public static int cmoney_member_tos_and_privacy_anonymous_convert_start = 0x7f1400d3;

    public static int cmoney_member_tos_and_privacy_bind_start = 0x7f1400d4;

    public static int cmoney_member_unknown_host_error = 0x7f1400d5;

    public static int cmoney_member_verify_code_edit_info = 0x7f1400d6;

    public static int cmoney_member_verify_message_info = 0x7f1400d7;

    public static int cmoney_member_you_do_not_finish_verify_sure_to_go_back = 0x7f1400d8;

    private string() {}
  }

  public static final class style {
    public static int CMoneyMemberCountryCodeDivideLineViewStyle = 0x7f150124;

    public static int CMoneyMemberEditTextBackgroundView = 0x7f150125;

    public static int TextAppearance_CMoney_Member_ResendButton = 0x7f15023b;

    public static int TextAppearance_CMoney_Member_ResendButton_Enable = 0x7f15023c;

    public static int TextAppearance_CMoney_Member_ResendButton_Unable = 0x7f15023d;

    public static int Theme_CMoney_Member_AnonymousConvert = 0x7f1502a4;

    public static int Theme_CMoney_Member_AnonymousConvert_Cellphone_Input = 0x7f1502a5;

    public static int Theme_CMoney_Member_AnonymousConvert_Cellphone_Password = 0x7f1502a6;

    public static int Theme_CMoney_Member_AnonymousConvert_Cellphone_Verify = 0x7f1502a7;

    public static int Theme_CMoney_Member_Bind = 0x7f1502a8;

    public static int Theme_CMoney_Member_Bind_Cellphone_Input = 0x7f1502a9;

    public static int Theme_CMoney_Member_Bind_Cellphone_Verify = 0x7f1502aa;

    public static int Widget_CMoney_Member_CellphoneTextView = 0x7f1503cc;

    public static int Widget_CMoney_Member_CountryCodeCheckedTextView = 0x7f1503cd;

    public static int Widget_CMoney_Member_CountryCodeSpinnerTextView = 0x7f1503ce;

    public static int Widget_CMoney_Member_EditText = 0x7f1503cf;

    public static int Widget_CMoney_Member_ErrorInfoTextView = 0x7f1503d0;

    public static int Widget_CMoney_Member_InfoTextView = 0x7f1503d1;

    public static int Widget_CMoney_Member_NextStepButton = 0x7f1503d2;

    public static int Widget_CMoney_Member_NextStepButton_AnonymousConvert = 0x7f1503d3;

    public static int Widget_CMoney_Member_NextStepButton_Bind = 0x7f1503d4;

    public static int Widget_CMoney_Member_ResendButton = 0x7f1503d5;

    public static int Widget_CMoney_Member_TermsTextView = 0x7f1503d6;

    public static int Widget_CMoney_Member_TitleTextView = 0x7f1503d7;

    public static int Widget_CMoney_Member_TitleTextView_AnonymousConvert_Cellphone = 0x7f1503d8;

    public static int Widget_CMoney_Member_TitleTextView_Bind_Cellphone = 0x7f1503d9;

    private style() {}
  }

  public static final class styleable {
    public static int CMoneyMemberTheme_cmoneyMemberCellphoneTextViewStyle = 0x00000000;

    public static int CMoneyMemberTheme_cmoneyMemberCountryCodeCheckedTextViewStyle = 0x00000001;

    public static int CMoneyMemberTheme_cmoneyMemberCountryCodeDivideLineViewStyle = 0x00000002;

    public static int CMoneyMemberTheme_cmoneyMemberCountryCodeSpinnerTextViewStyle = 0x00000003;

    public static int CMoneyMemberTheme_cmoneyMemberEditTextBackgroundViewStyle = 0x00000004;

    public static int CMoneyMemberTheme_cmoneyMemberEditTextStyle = 0x00000005;

    public static int CMoneyMemberTheme_cmoneyMemberErrorInfoTextViewStyle = 0x00000006;

    public static int CMoneyMemberTheme_cmoneyMemberInfoTextViewStyle = 0x00000007;

    public static int CMoneyMemberTheme_cmoneyMemberNextStepButtonStyle = 0x00000008;

    public static int CMoneyMemberTheme_cmoneyMemberResendButtonStyle = 0x00000009;

    public static int CMoneyMemberTheme_cmoneyMemberTermsTextViewStyle = 0x0000000a;

    public static int CMoneyMemberTheme_cmoneyMemberTitleTextViewStyle = 0x0000000b;

    public static int[] CMoneyMemberTheme = new int[] {
      0x7f04010f, 0x7f040110, 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040115, 0x7f040116, 0x7f040117, 0x7f040118, 0x7f040119, 0x7f04011a
    };

    public static int CMoneyMemberVerifyResendButton_android_enabled = 0x00000000;

    public static int CMoneyMemberVerifyResendButton_enableTextAppearance = 0x00000001;

    public static int CMoneyMemberVerifyResendButton_unableTextAppearance = 0x00000002;

    public static int[] CMoneyMemberVerifyResendButton = new int[] {
      0x0101000e, 0x7f0401ed, 0x7f04057b
    };

    private styleable() {}
  }
}
