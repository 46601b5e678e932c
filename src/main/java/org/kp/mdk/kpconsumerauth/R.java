package org.kp.mdk.kpconsumerauth;

public final class R {
  private R() {}

  public static final class array {
    public static final int kpca_regions = 2130903048;

    private array() {}
  }

  public static final class attr {
    public static final int kpca_background_text = 2130969196;

    public static final int kpca_flip_right_icon_image = 2130969197;

    public static final int kpca_left_icon_image = 2130969198;

    public static final int kpca_right_button_icon_image = 2130969199;

    public static final int kpca_right_button_icon_image_flip = 2130969200;

    private attr() {}
  }

  public static final class color {
    public static final int kpca_2fa_selction_background = 2131099899;

    public static final int kpca_GRAY_DIVIDER = 2131099900;

    public static final int kpca_GRAY_SUBTITLE = 2131099901;

    public static final int kpca_alert_background = 2131099902;

    public static final int kpca_alert_text = 2131099903;

    public static final int kpca_background = 2131099904;

    public static final int kpca_black = 2131099905;

    public static final int kpca_black_opaque_50 = 2131099906;

    public static final int kpca_black_text = 2131099907;

    public static final int kpca_blue = 2131099908;

    public static final int kpca_blue_dark = 2131099909;

    public static final int kpca_blue_opaque_40 = 2131099910;

    public static final int kpca_blue_toolbar_end_color = 2131099911;

    public static final int kpca_blue_toolbar_start_color = 2131099912;

    public static final int kpca_body_text_color_primary = 2131099913;

    public static final int kpca_button_group_background_not_selected = 2131099914;

    public static final int kpca_change_pw_error_text = 2131099915;

    public static final int kpca_dark_graphite = 2131099916;

    public static final int kpca_disabled_button = 2131099917;

    public static final int kpca_dolphin = 2131099918;

    public static final int kpca_edittext_color = 2131099919;

    public static final int kpca_edittext_text_color = 2131099920;

    public static final int kpca_global_text_link_dark_selector = 2131099921;

    public static final int kpca_global_text_link_dark_selector_black = 2131099922;

    public static final int kpca_global_text_link_light_selector = 2131099923;

    public static final int kpca_gray100 = 2131099924;

    public static final int kpca_inky = 2131099925;

    public static final int kpca_interactive_blue = 2131099926;

    public static final int kpca_light_blue = 2131099927;

    public static final int kpca_light_graphite = 2131099928;

    public static final int kpca_light_grey = 2131099929;

    public static final int kpca_mmr_divider = 2131099930;

    public static final int kpca_primary_button_text_color_selector = 2131099931;

    public static final int kpca_primary_button_tint_color_selector = 2131099932;

    public static final int kpca_progress_bar_background = 2131099933;

    public static final int kpca_secondary_button_stroke_selector = 2131099934;

    public static final int kpca_secondary_button_text_color_selector = 2131099935;

    public static final int kpca_secondary_button_tint_selector = 2131099936;

    public static final int kpca_secondary_feature_background_headers_pretext_kp_blue = 2131099937;

    public static final int kpca_secret_question_instructions_background_color = 2131099938;

    public static final int kpca_status_bar_color = 2131099939;

    public static final int kpca_toggle_button_group = 2131099940;

    public static final int kpca_white = 2131099941;

    public static final int kpca_white_opaque_40 = 2131099942;

    public static final int kpca_white_opaque_50 = 2131099943;

    private color() {}
  }

  public static final class dimen {
    public static final int kpca_2fa_text_button = 2131165397;

    public static final int kpca_alert_subheading_textsize = 2131165398;

    public static final int kpca_alert_title_textsize = 2131165399;

    public static final int kpca_button_corner_radius = 2131165400;

    public static final int kpca_button_margin = 2131165401;

    public static final int kpca_button_min_height = 2131165402;

    public static final int kpca_button_padding = 2131165403;

    public static final int kpca_button_stroke_width = 2131165404;

    public static final int kpca_button_text_size_18 = 2131165405;

    public static final int kpca_button_text_size_20 = 2131165406;

    public static final int kpca_edit_text_size = 2131165407;

    public static final int kpca_layout_dimen_10 = 2131165408;

    public static final int kpca_layout_dimen_12 = 2131165409;

    public static final int kpca_layout_dimen_16 = 2131165410;

    public static final int kpca_layout_dimen_18 = 2131165411;

    public static final int kpca_layout_dimen_20 = 2131165412;

    public static final int kpca_layout_dimen_24 = 2131165413;

    public static final int kpca_layout_dimen_25 = 2131165414;

    public static final int kpca_layout_dimen_30 = 2131165415;

    public static final int kpca_layout_dimen_32 = 2131165416;

    public static final int kpca_layout_dimen_32_static = 2131165417;

    public static final int kpca_layout_dimen_40 = 2131165418;

    public static final int kpca_layout_dimen_48 = 2131165419;

    public static final int kpca_layout_dimen_6 = 2131165420;

    public static final int kpca_layout_dimen_60 = 2131165421;

    public static final int kpca_layout_dimen_8 = 2131165422;

    public static final int kpca_layout_dimen_96 = 2131165423;

    public static final int kpca_layout_dimen_hard_8 = 2131165424;

    public static final int kpca_margin_dimen_2 = 2131165425;

    public static final int kpca_margin_dimen_24 = 2131165426;

    public static final int kpca_margin_medium_large = 2131165427;

    public static final int kpca_margin_micro_std = 2131165428;

    public static final int kpca_margin_normal_std = 2131165429;

    public static final int kpca_margin_xlarge = 2131165430;

    public static final int kpca_margin_xxlarge_std = 2131165431;

    public static final int kpca_padding_medium = 2131165432;

    public static final int kpca_padding_small = 2131165433;

    public static final int kpca_pw_change_button_radius = 2131165434;

    public static final int kpca_standard_indent = 2131165435;

    public static final int kpca_text_size_primary = 2131165436;

    public static final int kpca_textsize_24 = 2131165437;

    public static final int kpca_textsize_26 = 2131165438;

    public static final int kpca_textsize_body = 2131165439;

    public static final int kpca_textsize_large_h6 = 2131165440;

    public static final int kpca_textsize_large_text_h5 = 2131165441;

    public static final int kpca_textsize_small = 2131165442;

    public static final int kpca_textsize_small_link_medium = 2131165443;

    private dimen() {}
  }

  public static final class drawable {
    public static final int kpca_app_logo = 2131231488;

    public static final int kpca_archivebox_circle_fill = 2131231489;

    public static final int kpca_baseline_email_24 = 2131231490;

    public static final int kpca_baseline_textsms_24 = 2131231491;

    public static final int kpca_bell_slash_circle_fill = 2131231492;

    public static final int kpca_chevron_down_24 = 2131231493;

    public static final int kpca_chevron_right = 2131231494;

    public static final int kpca_chevron_up_24 = 2131231495;

    public static final int kpca_default_frontdoor_image = 2131231496;

    public static final int kpca_edittext_bg_selector_forgot_uid = 2131231497;

    public static final int kpca_edittext_bottom_line = 2131231498;

    public static final int kpca_email_selector = 2131231499;

    public static final int kpca_envelope_circle = 2131231500;

    public static final int kpca_error_icon = 2131231501;

    public static final int kpca_exclamationmark_triangle_fill = 2131231502;

    public static final int kpca_hand_raised_circle_fill = 2131231503;

    public static final int kpca_heart_slash_circle_fill = 2131231504;

    public static final int kpca_ic_calendar = 2131231505;

    public static final int kpca_ic_chevron_down_kpblue = 2131231506;

    public static final int kpca_ic_chevron_right_blue = 2131231507;

    public static final int kpca_ic_circle_apple_l = 2131231508;

    public static final int kpca_ic_circle_calendar_l = 2131231509;

    public static final int kpca_ic_circle_coverage_costs_l = 2131231510;

    public static final int kpca_ic_circle_doctor_l = 2131231511;

    public static final int kpca_ic_circle_mobile_phone_l = 2131231512;

    public static final int kpca_ic_circle_rx_l = 2131231513;

    public static final int kpca_ic_fingerprint = 2131231514;

    public static final int kpca_ic_illustration_signin = 2131231515;

    public static final int kpca_ic_kp_logo = 2131231516;

    public static final int kpca_ic_kp_logo_stacked = 2131231517;

    public static final int kpca_ic_kp_logo_xxl = 2131231518;

    public static final int kpca_ic_pin_xxl = 2131231519;

    public static final int kpca_icon_clipboard_70b = 2131231520;

    public static final int kpca_info_circle = 2131231521;

    public static final int kpca_kp_blue_header_gradient = 2131231522;

    public static final int kpca_map_circle_fill = 2131231523;

    public static final int kpca_phone_circle_fill = 2131231524;

    public static final int kpca_progressbar = 2131231525;

    public static final int kpca_radio_group_background = 2131231526;

    public static final int kpca_secondary_module_spinner_drawable = 2131231527;

    public static final int kpca_secret_question_item_selector = 2131231528;

    public static final int kpca_signin_cancel_icon = 2131231529;

    public static final int kpca_signin_cancel_icon_normal = 2131231530;

    public static final int kpca_signin_cancel_icon_pressed = 2131231531;

    public static final int kpca_sms_selector = 2131231532;

    public static final int kpca_unselected_email_24 = 2131231533;

    public static final int kpca_unselected_textsms_24 = 2131231534;

    public static final int kpca_urgent_alert_background = 2131231535;

    private drawable() {}
  }

  public static final class id {
    public static final int about_text_layout = 2131362068;

    public static final int accept_tnc_accept_button = 2131362070;

    public static final int accept_tnc_container = 2131362071;

    public static final int accept_tnc_content_web_view = 2131362072;

    public static final int alert_chevron = 2131362162;

    public static final int alert_image = 2131362163;

    public static final int alert_message = 2131362164;

    public static final int alert_recycler_view = 2131362166;

    public static final int alert_text_container = 2131362167;

    public static final int alert_title = 2131362168;

    public static final int applink_container = 2131362213;

    public static final int background_image_view = 2131362249;

    public static final int biometric_button = 2131362297;

    public static final int biometric_image_view = 2131362298;

    public static final int biometric_text = 2131362299;

    public static final int blue_background_image_view = 2131362301;

    public static final int button_item = 2131362370;

    public static final int button_layout = 2131362371;

    public static final int cafh_description = 2131362381;

    public static final int cafh_next = 2131362382;

    public static final int cafh_pin_icon = 2131362383;

    public static final int cafh_root = 2131362384;

    public static final int cafh_scrollview = 2131362385;

    public static final int cafh_signout = 2131362386;

    public static final int cafh_subroot = 2131362387;

    public static final int cafh_title = 2131362388;

    public static final int call_assistance_chevron = 2131362391;

    public static final int call_assistance_container = 2131362392;

    public static final int change_email_button = 2131362426;

    public static final int change_password_fragment_container = 2131362427;

    public static final int change_pw_appbar = 2131362428;

    public static final int change_pw_appbar_layout = 2131362429;

    public static final int char_count_textview = 2131362430;

    public static final int confirm_contact_info_button = 2131362504;

    public static final int confirm_email_address_textview = 2131362505;

    public static final int confirm_email_button = 2131362506;

    public static final int confirm_email_container = 2131362507;

    public static final int container = 2131362546;

    public static final int coverage_content = 2131362566;

    public static final int coverage_header = 2131362567;

    public static final int coverage_icon = 2131362568;

    public static final int dashboard_title = 2131362656;

    public static final int deactivate_account_container = 2131362668;

    public static final int deactivate_chevron = 2131362669;

    public static final int deactivate_container = 2131362670;

    public static final int description = 2131362679;

    public static final int developer_option_chevron = 2131362687;

    public static final int developer_option_title = 2131362688;

    public static final int developer_options_container = 2131362689;

    public static final int done_button = 2131362732;

    public static final int editBoxLayout = 2131362758;

    public static final int edit_text = 2131362762;

    public static final int email_mismatch_container = 2131362768;

    public static final int email_mismatch_row_text_view = 2131362769;

    public static final int epic_mismatch_listview = 2131362793;

    public static final int error_description = 2131362796;

    public static final int error_title = 2131362799;

    public static final int faq_call_assistance_textview = 2131362859;

    public static final int faq_deactivate_textview = 2131362860;

    public static final int faq_forgot_password_textview = 2131362861;

    public static final int faq_forgot_user_id_textview = 2131362862;

    public static final int faq_register_textview = 2131362863;

    public static final int flow = 2131362912;

    public static final int forgot_password_chevron = 2131362922;

    public static final int forgot_password_container = 2131362923;

    public static final int forgot_user_chevron = 2131362924;

    public static final int forgot_user_container = 2131362925;

    public static final int forgot_user_id_appbar = 2131362926;

    public static final int forgot_user_id_appbar_layout = 2131362927;

    public static final int fragment_container = 2131362930;

    public static final int frameLayout = 2131362934;

    public static final int front_door_container = 2131362936;

    public static final int header_title = 2131363025;

    public static final int interrupt_progress_bar = 2131363126;

    public static final int kp_logo = 2131363165;

    public static final int kp_logo_image_view = 2131363166;

    public static final int kp_logo_image_view_native = 2131363167;

    public static final int kp_progress_loading = 2131363168;

    public static final int kp_web_view = 2131363169;

    public static final int kpca_2fa_appbar_confirmation = 2131363170;

    public static final int kpca_2fa_appbar_layout = 2131363171;

    public static final int kpca_2fa_appbar_selection = 2131363172;

    public static final int kpca_2fa_confirmation = 2131363173;

    public static final int kpca_2fa_confirmation_container = 2131363174;

    public static final int kpca_2fa_continue_button = 2131363175;

    public static final int kpca_2fa_email_radio = 2131363176;

    public static final int kpca_2fa_handle_passcode_container = 2131363177;

    public static final int kpca_2fa_passcode_appbar_layout = 2131363178;

    public static final int kpca_2fa_passcode_text_container = 2131363179;

    public static final int kpca_2fa_passcode_text_edittext = 2131363180;

    public static final int kpca_2fa_radio_group = 2131363181;

    public static final int kpca_2fa_resend_button = 2131363182;

    public static final int kpca_2fa_select_method_label = 2131363183;

    public static final int kpca_2fa_send_passcode_button = 2131363184;

    public static final int kpca_2fa_send_passcode_container = 2131363185;

    public static final int kpca_2fa_sms_radio = 2131363186;

    public static final int kpca_2fa_user_chosen_contact_value_textview = 2131363187;

    public static final int kpca_2fa_user_instructions_textview = 2131363188;

    public static final int kpca_api_url = 2131363189;

    public static final int kpca_app_bar_layout_env = 2131363190;

    public static final int kpca_biometrics_not_saved = 2131363191;

    public static final int kpca_biometrics_not_saved_container = 2131363192;

    public static final int kpca_change_pw_container = 2131363193;

    public static final int kpca_change_pw_error_new_icon = 2131363194;

    public static final int kpca_change_pw_error_new_tv = 2131363195;

    public static final int kpca_change_pw_error_old_icon = 2131363196;

    public static final int kpca_change_pw_error_old_pw_container = 2131363197;

    public static final int kpca_change_pw_error_old_pw_tv = 2131363198;

    public static final int kpca_change_pw_error_retype_icon = 2131363199;

    public static final int kpca_change_pw_error_retype_tv = 2131363200;

    public static final int kpca_change_pw_new_pw_error_container = 2131363201;

    public static final int kpca_change_pw_retype_pw_error_container = 2131363202;

    public static final int kpca_change_pw_subheader = 2131363203;

    public static final int kpca_clipboard_icon_container = 2131363204;

    public static final int kpca_conditions_footer_message_and = 2131363205;

    public static final int kpca_conditions_footer_message_pp = 2131363206;

    public static final int kpca_conditions_footer_message_tnc = 2131363207;

    public static final int kpca_conditions_footer_message_top = 2131363208;

    public static final int kpca_current_env_text = 2131363209;

    public static final int kpca_current_userid = 2131363210;

    public static final int kpca_current_userid_text = 2131363211;

    public static final int kpca_deactivate_account_appbar = 2131363212;

    public static final int kpca_deactivate_account_appbar_layout = 2131363213;

    public static final int kpca_deactivate_account_bullet_1_linear_layout = 2131363214;

    public static final int kpca_deactivate_account_bullet_2_linear_layout = 2131363215;

    public static final int kpca_deactivate_account_bullet_3_linear_layout = 2131363216;

    public static final int kpca_deactivate_account_bullet_4_linear_layout = 2131363217;

    public static final int kpca_deactivate_account_bullet_5_linear_layout = 2131363218;

    public static final int kpca_deactivate_account_bullet_6_linear_layout = 2131363219;

    public static final int kpca_deactivate_account_cancel_button = 2131363220;

    public static final int kpca_deactivate_account_confirmation_appbar = 2131363221;

    public static final int kpca_deactivate_account_confirmation_appbar_layout = 2131363222;

    public static final int kpca_deactivate_account_confirmation_constraint_view = 2131363223;

    public static final int kpca_deactivate_account_confirmation_footer = 2131363224;

    public static final int kpca_deactivate_account_confirmation_header = 2131363225;

    public static final int kpca_deactivate_account_confirmation_text = 2131363226;

    public static final int kpca_deactivate_account_continue_button = 2131363227;

    public static final int kpca_deactivate_account_deactivate_button = 2131363228;

    public static final int kpca_deactivate_account_disclaimer_constraint_view = 2131363229;

    public static final int kpca_deactivate_account_important_msg_linear_layout = 2131363230;

    public static final int kpca_developer_options_recycler_view = 2131363231;

    public static final int kpca_english_web_url = 2131363232;

    public static final int kpca_env_picker_recycler_view = 2131363233;

    public static final int kpca_env_urls = 2131363234;

    public static final int kpca_environment_picker_chevron = 2131363235;

    public static final int kpca_environment_picker_item = 2131363236;

    public static final int kpca_environment_picker_title = 2131363237;

    public static final int kpca_forgot_user_id_all_fields_required = 2131363238;

    public static final int kpca_forgot_user_id_container = 2131363239;

    public static final int kpca_forgot_user_id_dob_edittext = 2131363240;

    public static final int kpca_forgot_user_id_dob_layout = 2131363241;

    public static final int kpca_forgot_user_id_error_dob_container = 2131363242;

    public static final int kpca_forgot_user_id_error_dob_icon = 2131363243;

    public static final int kpca_forgot_user_id_error_dob_text = 2131363244;

    public static final int kpca_forgot_user_id_error_last_name_container = 2131363245;

    public static final int kpca_forgot_user_id_error_last_name_icon = 2131363246;

    public static final int kpca_forgot_user_id_error_last_name_text = 2131363247;

    public static final int kpca_forgot_user_id_error_mrn_container = 2131363248;

    public static final int kpca_forgot_user_id_error_mrn_icon = 2131363249;

    public static final int kpca_forgot_user_id_error_mrn_text = 2131363250;

    public static final int kpca_forgot_user_id_error_region_container = 2131363251;

    public static final int kpca_forgot_user_id_error_region_icon = 2131363252;

    public static final int kpca_forgot_user_id_error_region_text = 2131363253;

    public static final int kpca_forgot_user_id_last_name_edittext = 2131363254;

    public static final int kpca_forgot_user_id_last_name_layout = 2131363255;

    public static final int kpca_forgot_user_id_mrn_edittext = 2131363256;

    public static final int kpca_forgot_user_id_mrn_helper_text = 2131363257;

    public static final int kpca_forgot_user_id_mrn_layout = 2131363258;

    public static final int kpca_forgot_user_id_region_edittext = 2131363259;

    public static final int kpca_forgot_user_id_region_layout = 2131363260;

    public static final int kpca_forgotpassword_toolbar = 2131363261;

    public static final int kpca_fragment_submit_secret_questions_linear_layout = 2131363262;

    public static final int kpca_frontdoor_alert = 2131363263;

    public static final int kpca_interrupt_message = 2131363264;

    public static final int kpca_interrupt_url = 2131363265;

    public static final int kpca_native_sign_in_button = 2131363266;

    public static final int kpca_native_sign_in_container = 2131363267;

    public static final int kpca_native_sign_in_password_edittext = 2131363268;

    public static final int kpca_native_sign_in_password_layout = 2131363269;

    public static final int kpca_native_sign_in_userid_edittext = 2131363270;

    public static final int kpca_native_sign_in_userid_layout = 2131363271;

    public static final int kpca_new_pw_edittext_layout_new = 2131363272;

    public static final int kpca_new_pw_edittext_layout_retype = 2131363273;

    public static final int kpca_new_pw_edittext_new = 2131363274;

    public static final int kpca_new_pw_edittext_retype = 2131363275;

    public static final int kpca_new_userid_edittext = 2131363276;

    public static final int kpca_oauth_base_url = 2131363277;

    public static final int kpca_old_pw_edittext = 2131363278;

    public static final int kpca_old_pw_edittext_layout = 2131363279;

    public static final int kpca_password_description_text = 2131363280;

    public static final int kpca_pw_change_save_button = 2131363281;

    public static final int kpca_register_for_account_button = 2131363282;

    public static final int kpca_remember_me_container = 2131363283;

    public static final int kpca_remember_me_switch = 2131363284;

    public static final int kpca_self_register_fragment_toolbar = 2131363285;

    public static final int kpca_sign_in_help_button = 2131363286;

    public static final int kpca_sign_in_help_container = 2131363287;

    public static final int kpca_spanish_web_url = 2131363288;

    public static final int kpca_temp_password_description_text = 2131363289;

    public static final int kpca_toolbar = 2131363290;

    public static final int kpca_top_app_bar_env = 2131363291;

    public static final int kpca_update_userid_container = 2131363292;

    public static final int kpca_update_userid_error_container = 2131363293;

    public static final int kpca_update_userid_error_tv = 2131363294;

    public static final int kpca_update_userid_save_button = 2131363295;

    public static final int kpca_update_userid_subheader = 2131363296;

    public static final int kpca_user_id_edittext_layout = 2131363297;

    public static final int kpca_userid_description_text = 2131363298;

    public static final int left_icon = 2131363321;

    public static final int linearLayout = 2131363338;

    public static final int native_sign_in_appbar = 2131363637;

    public static final int native_sign_in_appbar_layout = 2131363638;

    public static final int new_email_button = 2131363670;

    public static final int not_a_member = 2131363686;

    public static final int pem_content_coverage_group = 2131363866;

    public static final int pem_content_group = 2131363867;

    public static final int pem_error_content_group = 2131363868;

    public static final int pem_section_list = 2131363869;

    public static final int preferred_name = 2131363903;

    public static final int privacy_content_web_view = 2131363926;

    public static final int privacy_policy_container = 2131363927;

    public static final int privacy_progress_bar = 2131363928;

    public static final int progressBar = 2131363943;

    public static final int recyclerView = 2131363979;

    public static final int register_chevron = 2131363983;

    public static final int register_container = 2131363984;

    public static final int retrieve_user_id_button = 2131363996;

    public static final int right_icon = 2131364001;

    public static final int scrolling_container = 2131364037;

    public static final int secret_question_answer_entry = 2131364083;

    public static final int secret_question_answer_text = 2131364084;

    public static final int secret_question_next_button = 2131364085;

    public static final int secret_question_picker = 2131364086;

    public static final int secret_question_text = 2131364087;

    public static final int secret_questions_container = 2131364088;

    public static final int secret_questions_instructions = 2131364089;

    public static final int secret_questions_submit_instructions = 2131364090;

    public static final int self_register_progress_loading = 2131364111;

    public static final int self_register_web_view = 2131364112;

    public static final int sign_in_button = 2131364138;

    public static final int spinner_item_text = 2131364168;

    public static final int static_display_container = 2131364195;

    public static final int stay_in_touch_change_email_button = 2131364204;

    public static final int stay_in_touch_email_input = 2131364205;

    public static final int stay_in_touch_email_input_layout = 2131364206;

    public static final int stay_in_touch_email_label = 2131364207;

    public static final int stay_in_touch_field_info = 2131364208;

    public static final int stay_in_touch_phone_info_text = 2131364209;

    public static final int stay_in_touch_phone_input = 2131364210;

    public static final int stay_in_touch_phone_input_layout = 2131364211;

    public static final int stay_in_touch_phone_label = 2131364212;

    public static final int stay_in_touch_review_info_text = 2131364213;

    public static final int stay_in_touch_textview = 2131364214;

    public static final int submit_secret_questions_button = 2131364232;

    public static final int submit_secret_questions_container = 2131364233;

    public static final int tnc_container = 2131364347;

    public static final int tnc_content_web_view = 2131364348;

    public static final int tnc_privacy_policy_launch_container = 2131364349;

    public static final int tnc_progress_bar = 2131364350;

    public static final int toolbar = 2131364356;

    public static final int unknown_interrupt_appbar = 2131364584;

    public static final int unknown_interrupt_appbar_layout = 2131364585;

    public static final int update_email_container = 2131364588;

    public static final int update_email_content = 2131364589;

    public static final int update_email_edittext = 2131364590;

    public static final int update_user_id_appbar = 2131364592;

    public static final int update_user_id_appbar_layout = 2131364593;

    public static final int update_user_id_fragment_container = 2131364594;

    public static final int webview_toolbar = 2131364719;

    public static final int welcome = 2131364720;

    private id() {}
  }

  public static final class integer {
    public static final int kpca_max_email_length_allowed = 2131427349;

    public static final int kpca_max_phone_length_allowed = 2131427350;

    public static final int kpca_min_email_length_required = 2131427351;

    public static final int kpca_secret_questions_answer_max_char = 2131427352;

    public static final int kpca_secret_questions_answer_min_char = 2131427353;

    private integer() {}
  }

  public static final class layout {
    public static final int kpca_2fa_confirm_passcode_fragment = 2131558613;

    public static final int kpca_2fa_device_selection_fragment = 2131558614;

    public static final int kpca_activity_confirm_email = 2131558615;

    public static final int kpca_activity_fragment_host = 2131558616;

    public static final int kpca_activity_front_door = 2131558617;

    public static final int kpca_activity_update_email = 2131558618;

    public static final int kpca_change_password_activity = 2131558619;

    public static final int kpca_deactivate_account_activity = 2131558620;

    public static final int kpca_deactivate_account_confirmation_fragment = 2131558621;

    public static final int kpca_deactivate_account_disclaimer_fragment = 2131558622;

    public static final int kpca_developer_fragment = 2131558623;

    public static final int kpca_developer_options_item = 2131558624;

    public static final int kpca_edittext_layout = 2131558625;

    public static final int kpca_environment_picker_item = 2131558626;

    public static final int kpca_forgot_password_fragment = 2131558627;

    public static final int kpca_forgot_username_fragment = 2131558628;

    public static final int kpca_fragment_accept_tnc = 2131558629;

    public static final int kpca_fragment_cafh = 2131558630;

    public static final int kpca_fragment_change_password = 2131558631;

    public static final int kpca_fragment_email_mismatch = 2131558632;

    public static final int kpca_fragment_email_mismatch_row = 2131558633;

    public static final int kpca_fragment_environment_picker = 2131558634;

    public static final int kpca_fragment_input_secret_question_row = 2131558635;

    public static final int kpca_fragment_input_secret_questions = 2131558636;

    public static final int kpca_fragment_kpwa = 2131558637;

    public static final int kpca_fragment_native_sign_in = 2131558638;

    public static final int kpca_fragment_pem = 2131558639;

    public static final int kpca_fragment_stay_in_touch = 2131558640;

    public static final int kpca_fragment_stay_in_touch_v2 = 2131558641;

    public static final int kpca_fragment_submit_secret_questions = 2131558642;

    public static final int kpca_fragment_submit_secret_questions_row = 2131558643;

    public static final int kpca_front_door_button = 2131558644;

    public static final int kpca_front_door_fragment = 2131558645;

    public static final int kpca_frontdoor_alert = 2131558646;

    public static final int kpca_pem_header_list_item = 2131558647;

    public static final int kpca_privacy_policy_webview_standalone = 2131558648;

    public static final int kpca_progress_layout = 2131558649;

    public static final int kpca_secret_question_picker_item = 2131558650;

    public static final int kpca_self_register_fragment = 2131558651;

    public static final int kpca_sign_in_help_fragment = 2131558652;

    public static final int kpca_tnc_webview = 2131558653;

    public static final int kpca_unknown_interrupt_fragment = 2131558654;

    public static final int kpca_update_user_id_activity = 2131558655;

    public static final int kpca_update_user_id_fragment = 2131558656;

    public static final int kpca_webview_toolbar = 2131558657;

    private layout() {}
  }

  public static final class raw {
    public static final int kpca_kpenvironments = 2131821046;

    public static final int kpca_privacy_statement = 2131821047;

    public static final int kpca_terms_and_conditions = 2131821048;

    public static final int kpca_to_test_parser = 2131821049;

    private raw() {}
  }

  public static final class string {
    public static final int kpca_2fa_confirm_button = 2131887182;

    public static final int kpca_2fa_confirmation = 2131887183;

    public static final int kpca_2fa_get_passcode = 2131887184;

    public static final int kpca_2fa_invalid_passcode_error = 2131887185;

    public static final int kpca_2fa_method_email = 2131887186;

    public static final int kpca_2fa_method_header = 2131887187;

    public static final int kpca_2fa_method_text = 2131887188;

    public static final int kpca_2fa_passcode_instructions = 2131887189;

    public static final int kpca_2fa_passcode_sent_sb = 2131887190;

    public static final int kpca_2fa_request_passcode_button = 2131887191;

    public static final int kpca_2fa_resend_passcode_button = 2131887192;

    public static final int kpca_2fa_selection_label = 2131887193;

    public static final int kpca_2fa_something_went_wrong = 2131887194;

    public static final int kpca_2fa_user_instructions = 2131887195;

    public static final int kpca_2fa_verify_identity = 2131887196;

    public static final int kpca_Account_Services = 2131887197;

    public static final int kpca_access_strategy_desc = 2131887198;

    public static final int kpca_access_strategy_label = 2131887199;

    public static final int kpca_ada_button_back = 2131887200;

    public static final int kpca_ada_button_update_email_contentdesc = 2131887201;

    public static final int kpca_ada_help_call_assistance_button_contentdesc = 2131887202;

    public static final int kpca_ada_help_forgot_password_label_contentdesc = 2131887203;

    public static final int kpca_ada_help_forgot_user_id_button_contentdesc = 2131887204;

    public static final int kpca_ada_in_progress = 2131887205;

    public static final int kpca_ada_secret_question = 2131887206;

    public static final int kpca_ada_secret_question_answer_text = 2131887207;

    public static final int kpca_ada_secret_question_options = 2131887208;

    public static final int kpca_ada_select_email = 2131887209;

    public static final int kpca_ada_select_question = 2131887210;

    public static final int kpca_address_correct = 2131887211;

    public static final int kpca_agree_button = 2131887212;

    public static final int kpca_and = 2131887213;

    public static final int kpca_api_url = 2131887214;

    public static final int kpca_app_name = 2131887215;

    public static final int kpca_appointment_invalid_comment = 2131887216;

    public static final int kpca_autherrordialog_browser_error = 2131887217;

    public static final int kpca_background_color = 2131887218;

    public static final int kpca_background_image = 2131887219;

    public static final int kpca_biometric_error_lockout_message = 2131887220;

    public static final int kpca_biometric_error_lockout_permanent_message = 2131887221;

    public static final int kpca_biometric_error_neg_btn_wait = 2131887222;

    public static final int kpca_biometric_error_use_password = 2131887223;

    public static final int kpca_biometric_image = 2131887224;

    public static final int kpca_biometrics_enroll_message = 2131887225;

    public static final int kpca_biometrics_enroll_title = 2131887226;

    public static final int kpca_biometrics_error_message = 2131887227;

    public static final int kpca_biometrics_general_error_message = 2131887228;

    public static final int kpca_biometrics_general_error_title = 2131887229;

    public static final int kpca_biometrics_needs_fingerprint_message = 2131887230;

    public static final int kpca_biometrics_needs_fingerprint_negative = 2131887231;

    public static final int kpca_biometrics_needs_fingerprint_postive = 2131887232;

    public static final int kpca_biometrics_needs_fingerprint_title = 2131887233;

    public static final int kpca_biometrics_not_saved_message = 2131887234;

    public static final int kpca_biometrics_not_saved_title = 2131887235;

    public static final int kpca_biometrics_prompt = 2131887236;

    public static final int kpca_biometrics_prompt_ada_label = 2131887237;

    public static final int kpca_button_enter_new_email = 2131887238;

    public static final int kpca_button_update_email = 2131887239;

    public static final int kpca_button_update_pw = 2131887240;

    public static final int kpca_cafh_appbar_title = 2131887241;

    public static final int kpca_cafh_description = 2131887242;

    public static final int kpca_cafh_next_button = 2131887243;

    public static final int kpca_cafh_next_url = 2131887244;

    public static final int kpca_cafh_sigout_text = 2131887245;

    public static final int kpca_cafh_title = 2131887246;

    public static final int kpca_change_password_current = 2131887247;

    public static final int kpca_change_password_current_pw_icon = 2131887248;

    public static final int kpca_change_password_error_empty_failure = 2131887249;

    public static final int kpca_change_password_error_empty_field = 2131887250;

    public static final int kpca_change_password_error_empty_password = 2131887251;

    public static final int kpca_change_password_error_invalid_new_password = 2131887252;

    public static final int kpca_change_password_error_matches_old_pw = 2131887253;

    public static final int kpca_change_password_error_must_match = 2131887254;

    public static final int kpca_change_password_error_not_valid = 2131887255;

    public static final int kpca_change_password_error_reused_password = 2131887256;

    public static final int kpca_change_password_error_something_went_wrong = 2131887257;

    public static final int kpca_change_password_error_title = 2131887258;

    public static final int kpca_change_password_error_too_easy = 2131887259;

    public static final int kpca_change_password_error_too_long = 2131887260;

    public static final int kpca_change_password_error_wrong_current_password = 2131887261;

    public static final int kpca_change_password_new = 2131887262;

    public static final int kpca_change_password_new_pw_icon = 2131887263;

    public static final int kpca_change_password_requirement = 2131887264;

    public static final int kpca_change_password_retype = 2131887265;

    public static final int kpca_change_password_retype_pw_icon = 2131887266;

    public static final int kpca_change_password_save_button = 2131887267;

    public static final int kpca_change_password_subtitle = 2131887268;

    public static final int kpca_change_password_title = 2131887269;

    public static final int kpca_choose_email_title = 2131887270;

    public static final int kpca_clear = 2131887271;

    public static final int kpca_conditions_footer_message_bottom = 2131887272;

    public static final int kpca_conditions_footer_message_top = 2131887273;

    public static final int kpca_conditions_title = 2131887274;

    public static final int kpca_confirm_button = 2131887275;

    public static final int kpca_confirm_email = 2131887276;

    public static final int kpca_confirm_email_title = 2131887277;

    public static final int kpca_current_environment = 2131887278;

    public static final int kpca_current_user_id = 2131887279;

    public static final int kpca_custom_text = 2131887280;

    public static final int kpca_deactivate_account_confirmation_footer_text = 2131887281;

    public static final int kpca_deactivate_account_confirmation_header_text = 2131887282;

    public static final int kpca_deactivate_account_confirmation_text = 2131887283;

    public static final int kpca_deactivate_account_disclaimers_1 = 2131887284;

    public static final int kpca_deactivate_account_disclaimers_2 = 2131887285;

    public static final int kpca_deactivate_account_disclaimers_3 = 2131887286;

    public static final int kpca_deactivate_account_disclaimers_4 = 2131887287;

    public static final int kpca_deactivate_account_disclaimers_5 = 2131887288;

    public static final int kpca_deactivate_account_disclaimers_6 = 2131887289;

    public static final int kpca_deactivate_account_disclaimers_label = 2131887290;

    public static final int kpca_deactivate_account_go_to_kp_button_text = 2131887291;

    public static final int kpca_deactivate_account_title = 2131887292;

    public static final int kpca_deactivate_account_url = 2131887293;

    public static final int kpca_deactivate_button_accessibility_label = 2131887294;

    public static final int kpca_dialer_not_available = 2131887295;

    public static final int kpca_dialog_call = 2131887296;

    public static final int kpca_dialog_cancel = 2131887297;

    public static final int kpca_dialog_decline = 2131887298;

    public static final int kpca_dialog_enable_biometrics_body = 2131887299;

    public static final int kpca_dialog_enable_biometrics_title = 2131887300;

    public static final int kpca_dialog_user_id_retrieved_body = 2131887301;

    public static final int kpca_dialog_user_id_retrieved_title = 2131887302;

    public static final int kpca_dismiss_button = 2131887303;

    public static final int kpca_done = 2131887304;

    public static final int kpca_email_currently_entered = 2131887305;

    public static final int kpca_email_mismatch = 2131887306;

    public static final int kpca_email_not_valid = 2131887307;

    public static final int kpca_email_updated = 2131887308;

    public static final int kpca_eng_web_url = 2131887309;

    public static final int kpca_enter_new_email = 2131887310;

    public static final int kpca_error = 2131887311;

    public static final int kpca_error_account_locked = 2131887312;

    public static final int kpca_error_account_locked_data_problem = 2131887313;

    public static final int kpca_error_account_locked_inactmrn = 2131887314;

    public static final int kpca_error_account_locked_kpl = 2131887315;

    public static final int kpca_error_account_locked_pw_oob = 2131887316;

    public static final int kpca_error_account_locked_sq = 2131887317;

    public static final int kpca_error_account_locked_ur = 2131887318;

    public static final int kpca_error_all_fields_required = 2131887319;

    public static final int kpca_error_change_email_invalid = 2131887320;

    public static final int kpca_error_data_entry_error = 2131887321;

    public static final int kpca_error_deceased = 2131887322;

    public static final int kpca_error_deeplink_error = 2131887323;

    public static final int kpca_error_empty_field = 2131887324;

    public static final int kpca_error_epic_mismatch = 2131887325;

    public static final int kpca_error_exists_msg = 2131887326;

    public static final int kpca_error_features_unavailable_title = 2131887327;

    public static final int kpca_error_forgot_pw_invalid = 2131887328;

    public static final int kpca_error_forgot_user_unknown = 2131887329;

    public static final int kpca_error_general_service = 2131887330;

    public static final int kpca_error_general_service_msg = 2131887331;

    public static final int kpca_error_invalid_activation_address = 2131887332;

    public static final int kpca_error_invalid_activation_address_change = 2131887333;

    public static final int kpca_error_invalid_activation_address_default = 2131887334;

    public static final int kpca_error_invalid_activation_chart = 2131887335;

    public static final int kpca_error_invalid_activation_mail_problem = 2131887336;

    public static final int kpca_error_invalid_activation_pending_kba = 2131887337;

    public static final int kpca_error_invalid_activation_pending_mail = 2131887338;

    public static final int kpca_error_invalid_activation_pending_method = 2131887339;

    public static final int kpca_error_invalid_dob = 2131887340;

    public static final int kpca_error_invalid_entry = 2131887341;

    public static final int kpca_error_invalid_information_description = 2131887342;

    public static final int kpca_error_invalid_information_title = 2131887343;

    public static final int kpca_error_invalid_membership_status = 2131887344;

    public static final int kpca_error_invalid_mrn = 2131887345;

    public static final int kpca_error_invalid_name = 2131887346;

    public static final int kpca_error_invalid_region = 2131887347;

    public static final int kpca_error_invalid_region_description = 2131887348;

    public static final int kpca_error_invalid_region_password_description = 2131887349;

    public static final int kpca_error_invalid_region_password_title = 2131887350;

    public static final int kpca_error_invalid_region_title = 2131887351;

    public static final int kpca_error_kp_washington_description = 2131887352;

    public static final int kpca_error_kp_washington_not_a_member = 2131887353;

    public static final int kpca_error_kpl_message = 2131887354;

    public static final int kpca_error_kpl_title = 2131887355;

    public static final int kpca_error_last_password_reset_datetime_did_not_match_message = 2131887356;

    public static final int kpca_error_membership_terminated = 2131887357;

    public static final int kpca_error_mismatched_pw = 2131887358;

    public static final int kpca_error_mrn_swap = 2131887359;

    public static final int kpca_error_no_internet_connection = 2131887360;

    public static final int kpca_error_nonmember_authentication_failed_text = 2131887361;

    public static final int kpca_error_online_account_unavailable = 2131887362;

    public static final int kpca_error_passsword_expired = 2131887363;

    public static final int kpca_error_pend_otp_msg = 2131887364;

    public static final int kpca_error_pend_otp_title = 2131887365;

    public static final int kpca_error_please_check_network = 2131887366;

    public static final int kpca_error_potential_fraud = 2131887367;

    public static final int kpca_error_problems_signing_in = 2131887368;

    public static final int kpca_error_refresh_token_invalid_message = 2131887369;

    public static final int kpca_error_service_failed = 2131887370;

    public static final int kpca_error_session_expired_message = 2131887371;

    public static final int kpca_error_session_expired_title = 2131887372;

    public static final int kpca_error_session_timeout_message = 2131887373;

    public static final int kpca_error_signon_system_error_call = 2131887374;

    public static final int kpca_error_trouble_identifying_information = 2131887375;

    public static final int kpca_error_user_not_found = 2131887376;

    public static final int kpca_failed_to_reauthenticate = 2131887377;

    public static final int kpca_fingerprint = 2131887378;

    public static final int kpca_fingerprint_icon = 2131887379;

    public static final int kpca_forgot_password_label = 2131887380;

    public static final int kpca_forgot_password_recovered_message = 2131887381;

    public static final int kpca_forgot_password_recovered_title = 2131887382;

    public static final int kpca_forgot_user_id_located_back_member_card = 2131887383;

    public static final int kpca_forgot_user_id_select_a_region = 2131887384;

    public static final int kpca_forgot_user_id_text_edit_date_of_birth = 2131887385;

    public static final int kpca_forgot_user_id_text_edit_last_name = 2131887386;

    public static final int kpca_forgot_user_id_text_edit_medical_record_number = 2131887387;

    public static final int kpca_forgot_user_id_text_edit_medical_record_number_accessibility = 2131887388;

    public static final int kpca_forgot_user_id_text_edit_region = 2131887389;

    public static final int kpca_general_service_error = 2131887390;

    public static final int kpca_general_service_error_body = 2131887391;

    public static final int kpca_generic_edit_text = 2131887392;

    public static final int kpca_go_to_kp_og = 2131887393;

    public static final int kpca_healthspan = 2131887394;

    public static final int kpca_help_call_assistance = 2131887395;

    public static final int kpca_help_call_assistance_phone_number = 2131887396;

    public static final int kpca_help_forgot_password_label = 2131887397;

    public static final int kpca_help_forgot_user_id = 2131887398;

    public static final int kpca_help_id_password_not_working = 2131887399;

    public static final int kpca_help_page_title = 2131887400;

    public static final int kpca_help_register_button = 2131887401;

    public static final int kpca_help_why_body = 2131887402;

    public static final int kpca_hide = 2131887403;

    public static final int kpca_http_server_error = 2131887404;

    public static final int kpca_id_token_time_error = 2131887405;

    public static final int kpca_information_logo_description = 2131887406;

    public static final int kpca_input_invalid_password_dialog_title = 2131887407;

    public static final int kpca_interim_sign_in_header = 2131887408;

    public static final int kpca_interrupt_url = 2131887409;

    public static final int kpca_kp_frontdoor_image = 2131887410;

    public static final int kpca_kp_ime_done = 2131887411;

    public static final int kpca_kp_logo = 2131887412;

    public static final int kpca_kp_logo_full = 2131887413;

    public static final int kpca_left_icon = 2131887414;

    public static final int kpca_native_sign_in_error_dialog_msg = 2131887415;

    public static final int kpca_native_sign_in_help = 2131887416;

    public static final int kpca_native_sign_in_pw_icon = 2131887417;

    public static final int kpca_native_sign_in_terms_and_privacy_footer = 2131887418;

    public static final int kpca_native_user_id_empty = 2131887419;

    public static final int kpca_need_help_signing_in = 2131887420;

    public static final int kpca_new_email_hint = 2131887421;

    public static final int kpca_new_user_id = 2131887422;

    public static final int kpca_next = 2131887423;

    public static final int kpca_no = 2131887424;

    public static final int kpca_oauth_url = 2131887425;

    public static final int kpca_password = 2131887426;

    public static final int kpca_password_changed_message = 2131887427;

    public static final int kpca_password_changed_title = 2131887428;

    public static final int kpca_password_translatable = 2131887429;

    public static final int kpca_pem_coverage_content = 2131887430;

    public static final int kpca_pem_coverage_title = 2131887431;

    public static final int kpca_pem_loading_error_description = 2131887432;

    public static final int kpca_pem_loading_error_title = 2131887433;

    public static final int kpca_pem_salute = 2131887434;

    public static final int kpca_pem_welcome = 2131887435;

    public static final int kpca_pem_welcome_title = 2131887436;

    public static final int kpca_phone_entered = 2131887437;

    public static final int kpca_phone_not_valid = 2131887438;

    public static final int kpca_privacy_footer_message_bottom = 2131887439;

    public static final int kpca_privacy_message = 2131887440;

    public static final int kpca_reauth_header = 2131887441;

    public static final int kpca_reauth_negativebtn = 2131887442;

    public static final int kpca_reauth_subtitle = 2131887443;

    public static final int kpca_register_button = 2131887444;

    public static final int kpca_register_button_accessibility_label = 2131887445;

    public static final int kpca_register_for_account_button = 2131887446;

    public static final int kpca_reset_password = 2131887447;

    public static final int kpca_retrieve_user_id = 2131887448;

    public static final int kpca_sample_coverage_content = 2131887449;

    public static final int kpca_save_user_id = 2131887450;

    public static final int kpca_secret_question_answer_invalid_character = 2131887451;

    public static final int kpca_secret_question_answer_length_exceeded = 2131887452;

    public static final int kpca_secret_question_answer_one_hint = 2131887453;

    public static final int kpca_secret_question_answer_text_length_feedback = 2131887454;

    public static final int kpca_secret_question_answer_three_hint = 2131887455;

    public static final int kpca_secret_question_answer_two_hint = 2131887456;

    public static final int kpca_secret_question_button_next = 2131887457;

    public static final int kpca_secret_question_dialog = 2131887458;

    public static final int kpca_secret_question_header_without_please = 2131887459;

    public static final int kpca_secret_question_one_label = 2131887460;

    public static final int kpca_secret_question_submit_instructions = 2131887461;

    public static final int kpca_secret_question_three_label = 2131887462;

    public static final int kpca_secret_question_two_label = 2131887463;

    public static final int kpca_secret_questions_answer_hint_text = 2131887464;

    public static final int kpca_secret_questions_instruction_text = 2131887465;

    public static final int kpca_secret_questions_note_label = 2131887466;

    public static final int kpca_secret_questions_note_text = 2131887467;

    public static final int kpca_secret_questions_question_hint_text = 2131887468;

    public static final int kpca_secret_questions_submit_button_text = 2131887469;

    public static final int kpca_secret_questions_title = 2131887470;

    public static final int kpca_select_date = 2131887471;

    public static final int kpca_settings = 2131887472;

    public static final int kpca_settings_login_fail_bad_request = 2131887473;

    public static final int kpca_settings_login_fail_connect = 2131887474;

    public static final int kpca_settings_login_fail_credentials = 2131887475;

    public static final int kpca_settings_login_fail_ohio_message = 2131887476;

    public static final int kpca_settings_login_forbidden = 2131887477;

    public static final int kpca_settings_subtitle_new_password = 2131887478;

    public static final int kpca_settings_subtitle_retype_new_password = 2131887479;

    public static final int kpca_show = 2131887480;

    public static final int kpca_sign_in = 2131887481;

    public static final int kpca_sign_in_alert = 2131887482;

    public static final int kpca_sign_in_error = 2131887483;

    public static final int kpca_sign_in_native_sign_in_fragment = 2131887484;

    public static final int kpca_sign_in_userid_label = 2131887485;

    public static final int kpca_span_web_url = 2131887486;

    public static final int kpca_stay_in_touch_confirm_button_description = 2131887487;

    public static final int kpca_stay_in_touch_email_address_label = 2131887488;

    public static final int kpca_stay_in_touch_email_required = 2131887489;

    public static final int kpca_stay_in_touch_field_info = 2131887490;

    public static final int kpca_stay_in_touch_phone_info = 2131887491;

    public static final int kpca_stay_in_touch_phone_label = 2131887492;

    public static final int kpca_stay_in_touch_phone_recommended = 2131887493;

    public static final int kpca_stay_in_touch_review_info = 2131887494;

    public static final int kpca_stay_in_touch_toolbar_label = 2131887495;

    public static final int kpca_stay_in_touch_verify_email_toolbar_label = 2131887496;

    public static final int kpca_submit = 2131887497;

    public static final int kpca_temporary_password = 2131887498;

    public static final int kpca_temporary_password_message = 2131887499;

    public static final int kpca_temporary_password_requirement = 2131887500;

    public static final int kpca_temporary_password_title = 2131887501;

    public static final int kpca_unknown_interrupt_button = 2131887502;

    public static final int kpca_unknown_interrupt_link = 2131887503;

    public static final int kpca_unknown_interrupt_message = 2131887504;

    public static final int kpca_unknown_interrupt_toolbar = 2131887505;

    public static final int kpca_update_email_title = 2131887506;

    public static final int kpca_update_user_id_empty_field = 2131887507;

    public static final int kpca_update_user_id_error_long_length = 2131887508;

    public static final int kpca_update_user_id_error_not_valid = 2131887509;

    public static final int kpca_update_user_id_error_short_length = 2131887510;

    public static final int kpca_update_user_id_requirement = 2131887511;

    public static final int kpca_user_id = 2131887512;

    public static final int kpca_user_id_title = 2131887513;

    public static final int kpca_user_id_translatable = 2131887514;

    public static final int kpca_user_message_account_locked_error = 2131887515;

    public static final int kpca_user_message_change_pw_error = 2131887516;

    public static final int kpca_user_string = 2131887517;

    public static final int kpca_web_browser_not_available = 2131887518;

    public static final int kpca_yes = 2131887519;

    public static final int mtrl_picker_text_input_day_abbr = 2131887628;

    public static final int mtrl_picker_text_input_month_abbr = 2131887629;

    public static final int mtrl_picker_text_input_year_abbr = 2131887630;

    private string() {}
  }

  public static final class style {
    public static final int kpcaCustomToolbarTitle = 2131952992;

    public static final int kpca_ADA_Calendar_Holo_Light_Theme = 2131952993;

    public static final int kpca_BaseSignInUserIdStyle = 2131952994;

    public static final int kpca_EditTextForm = 2131952995;

    public static final int kpca_InterruptProgressBarStyle = 2131952996;

    public static final int kpca_Non_Transparent = 2131952997;

    public static final int kpca_ResultDialog = 2131952998;

    public static final int kpca_SignInUserIdStyle = 2131952999;

    public static final int kpca_TextApperance = 2131953000;

    public static final int kpca_TextApperance_Thrive = 2131953001;

    public static final int kpca_TextApperance_Thrive_Primary = 2131953002;

    public static final int kpca_Transparent = 2131953003;

    public static final int kpca_body_book_generic = 2131953004;

    public static final int kpca_body_book_inky = 2131953005;

    public static final int kpca_body_large_medium_inky = 2131953006;

    public static final int kpca_body_medium_generic = 2131953007;

    public static final int kpca_body_medium_inky = 2131953008;

    public static final int kpca_body_small_text_book_generic = 2131953009;

    public static final int kpca_body_small_text_book_inky = 2131953010;

    public static final int kpca_date_picker_dialog_theme = 2131953011;

    public static final int kpca_date_picker_theme = 2131953012;

    public static final int kpca_formLabel = 2131953013;

    public static final int kpca_global_body_link_book = 2131953014;

    public static final int kpca_global_body_text_book_inky = 2131953015;

    public static final int kpca_global_input_character_counter = 2131953016;

    public static final int kpca_global_large_text_type_h5 = 2131953017;

    public static final int kpca_global_large_text_type_h6 = 2131953018;

    public static final int kpca_global_small_text_book_inky = 2131953019;

    public static final int kpca_kp_edittext = 2131953020;

    public static final int kpca_kp_multiline_edittext = 2131953021;

    public static final int kpca_kp_post_message_multiline_edittext = 2131953022;

    public static final int kpca_kp_singleline_edittext = 2131953023;

    public static final int kpca_kp_singleline_edittext_nosuggestions = 2131953024;

    public static final int kpca_primary_button_style = 2131953025;

    public static final int kpca_primary_switch_theme = 2131953026;

    public static final int kpca_secondary_button_style = 2131953027;

    public static final int kpca_secret_question_chooser = 2131953028;

    public static final int kpca_toggle_buttons_theme = 2131953029;

    private style() {}
  }

  public static final class styleable {

    public static final int kpca_KPEditText_kpca_background_text = 0;

    public static final int kpca_KPEditText_kpca_flip_right_icon_image = 1;

    public static final int kpca_KPEditText_kpca_left_icon_image = 2;

    public static final int kpca_KPEditText_kpca_right_button_icon_image = 3;

    public static final int kpca_KPEditText_kpca_right_button_icon_image_flip = 4;

    public static final int[] kpca_KPEditText = new int[]{
      R.attr.kpca_background_text, R.attr.kpca_flip_right_icon_image, R.attr.kpca_left_icon_image, R.attr.kpca_right_button_icon_image, R.attr.kpca_right_button_icon_image_flip };

    private styleable() {}
  }

}
