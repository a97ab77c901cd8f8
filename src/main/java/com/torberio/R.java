package com.torberio;

public final class R
{
  public static final class attr
  {
  }

  public static final class drawable
  {
    public static final int actionbar_compat_background = 2130837734;
    public static final int detail_function_buy_normal = 2130837782;
    public static final int ic_action_search = 2130837731;
    public static final int ic_launcher = 2130837505;
    public static final int xm_amount_input = 2130837688;
    public static final int xm_back_n = 2130837828;
    public static final int xm_back_p = 2130837829;
    public static final int xm_back_selector = 2130837830;
    public static final int xm_charge_button_down = 2130837689;
    public static final int xm_charge_button_namol = 2130837690;
    public static final int xm_charge_button_selector = 2130837691;
    public static final int xm_charge_choose = 2130837692;
    public static final int xm_close_down_charge = 2130837693;
    public static final int xm_close_nomal_charge = 2130837694;
    public static final int xm_close_selector = 2130837695;
    public static final int xm_content_bg = 2130837831;
    public static final int xm_edit_bg = 2130837832;
    public static final int xm_globe_menu = 2130837833;
    public static final int xm_logo_1015_charge = 2130837696;
    public static final int xm_menu_left = 2130837834;
    public static final int xm_menu_middle = 2130837835;
    public static final int xm_menu_right = 2130837836;
    public static final int xm_pay_btn_bg = 2130837837;
    public static final int xm_pay_btn_n = 2130837838;
    public static final int xm_pay_btn_p = 2130837839;
    public static final int xm_pay_porait_bg = 2130837840;
    public static final int xm_welcome = 2130837841;
  }

  public static final class string
  {
    public static final int app_name = 2131034112;
    public static final int buy = 2131034217;
    public static final int goodsname = 2131034216;
    public static final int hello_world = 2131034173;
    public static final int menu_settings = 2131034174;
    public static final int title_activity_main = 2131034175;
    public static final int xm_cancel;
    public static final int xm_check_login_failed;
    public static final int xm_check_login_loading;
    public static final int xm_check_update_failed;
    public static final int xm_check_update_loading;
    public static final int xm_confirm;
    public static final int xm_create_xm_order_failed;
    public static final int xm_create_xm_order_loading;
    public static final int xm_download_cancel;
    public static final int xm_download_error_no_space = 2131034193;
    public static final int xm_download_error_no_space111 = 2131034192;
    public static final int xm_download_error_retry;
    public static final int xm_download_error_title;
    public static final int xm_force_update_cancle;
    public static final int xm_network_error;
    public static final int xm_pay_notice_money;
    public static final int xm_phone_nospace;
    public static final int xm_receive_chargePoint_failed;
    public static final int xm_receive_chargePoint_loding;
    public static final int xm_start_download;
    public static final int xm_string_check_download_file;
    public static final int xm_string_currency_rmb_name = 2131034212;
    public static final int xm_string_currency_rmb_unitname = 2131034213;
    public static final int xm_string_ge = 2131034203;
    public static final int xm_string_input_num = 2131034202;
    public static final int xm_string_login_info_failed;
    public static final int xm_string_login_info_getting;
    public static final int xm_string_patching;
    public static final int xm_string_pay_btn = 2131034204;
    public static final int xm_string_pay_failed = 2131034206;
    public static final int xm_string_pay_item_name;
    public static final int xm_string_pay_item_num = 2131034197;
    public static final int xm_string_pay_item_price_in_rmb;
    public static final int xm_string_pay_item_unit = 2131034198;
    public static final int xm_string_pay_support = 2131034207;
    public static final int xm_string_pay_title = 2131034201;
    public static final int xm_string_pay_total_title;
    public static final int xm_string_pay_total_unit = 2131034205;
    public static final int xm_string_relogin_noneed = 2131034208;
    public static final int xm_string_sure = 2131034211;
    public static final int xm_update_download_complete_notify = 2131034189;
    public static final int xm_update_downloading;
    public static final int xm_update_force_cancle;
    public static final int xm_update_force_cancle_notice;
    public static final int xm_update_force_cancle_notice_message;
    public static final int xm_update_force_continue;
    public static final int xm_update_nexttime;
    public static final int xm_update_ok;
    public static final int xm_update_title;
    public static final int xm_waiting_download;

    static
    {
      xm_cancel = 2131034195;
      xm_check_login_failed = 2131034180;
      xm_check_login_loading = 2131034179;
      xm_check_update_failed = 2131034182;
      xm_check_update_loading = 2131034181;
      xm_confirm = 2131034194;
      xm_create_xm_order_failed = 2131034178;
      xm_create_xm_order_loading = 2131034176;
      xm_download_cancel = 2131034188;
      xm_download_error_retry = 2131034191;
      xm_download_error_title = 2131034190;
      xm_force_update_cancle = 2131034186;
      xm_network_error = 2131034220;
      xm_pay_notice_money = 2131034177;
      xm_phone_nospace = 2131034221;
      xm_receive_chargePoint_failed = 2131034219;
      xm_receive_chargePoint_loding = 2131034218;
      xm_start_download = 2131034222;
      xm_string_check_download_file = 2131034214;
      xm_string_login_info_failed = 2131034210;
      xm_string_login_info_getting = 2131034209;
      xm_string_patching = 2131034215;
      xm_string_pay_item_name = 2131034196;
      xm_string_pay_item_price_in_rmb = 2131034199;
      xm_string_pay_total_title = 2131034200;
      xm_update_downloading = 2131034187;
      xm_update_force_cancle = 2131034226;
      xm_update_force_cancle_notice = 2131034224;
      xm_update_force_cancle_notice_message = 2131034225;
      xm_update_force_continue = 2131034227;
      xm_update_nexttime = 2131034184;
      xm_update_ok = 2131034183;
      xm_update_title = 2131034185;
      xm_waiting_download = 2131034223;
    }
  }

  public static final class style
  {
    public static final int AppBaseTheme = 2131099661;
    public static final int AppTheme = 2131099662;
    public static final int AudioFileInfoOverlayText = 2131099668;
    public static final int DialogStyle;
    public static final int LoginAudioFileInfoOverlayButtonText = 2131099670;
    public static final int MyDialogStyle = 2131099667;
    public static final int NoticeAudioFileInfoOverlayText = 2131099669;
    public static final int XMDialogActivity = 2131099663;
    public static final int XMNewDialog;
    public static final int XMPayFont = 2131099664;
    public static final int XMPayFontBigger = 2131099665;

    static
    {
      DialogStyle = 2131099666;
      XMNewDialog = 2131099671;
    }
  }

  public static final class dimen
  {
    public static final int padding_medium = 2131230724;
    public static final int padding_large = 2131230725;
    public static final int padding_small = 2131230723;
  }

  public static final class color
  {
    public static final int xm_color_pay_backgraund = 2131165197;
    public static final int xm_color_pay_rmb = 2131165199;
    public static final int xm_color_pay_support = 2131165200;
    public static final int xm_color_pay_text = 2131165198;
  }

  public static final class layout
  {
    public static final int xm_base_pay = 2130903095;
    public static final int xm_float_button;
    public static final int xm_layout_base_pay_v2 = 2130903097;
    public static final int xm_layout_base_pay_v3;
    public static final int xm_layout_base_pay_v3_porait;
    public static final int xm_layout_proxy_activity;
    public static final int xm_pay_item;
    public static final int xm_pay_list;

    static
    {
      xm_float_button = 2130903096;
      xm_layout_base_pay_v3 = 2130903098;
      xm_layout_base_pay_v3_porait = 2130903099;
      xm_layout_proxy_activity = 2130903100;
      xm_pay_item = 2130903101;
      xm_pay_list = 2130903102;
    }
  }

  public static final class id
  {
    public static final int btn_pay;
    public static final int btn_return;
    public static final int editText_num;
    public static final int linearLayout1 = 2131362086;
    public static final int linearLayout2 = 2131362089;
    public static final int list_xm_pay;
    public static final int relativeLayout1 = 2131362085;
    public static final int rl_line1 = 2131362094;
    public static final int rl_line2 = 2131362095;
    public static final int rl_line3 = 2131362096;
    public static final int rl_line4 = 2131362097;
    public static final int rl_line5 = 2131362098;
    public static final int textView_itemName;
    public static final int textView_rmb;
    public static final int textView_title = 2131362092;
    public static final int textView_unitPrice;
    public static final int tv_pay_item_buy;
    public static final int tv_pay_item_name;
    public static final int xm_button_float_id;
    public static final int xm_choose_pay = 2131362093;
    public static final int xm_id_pay_unit_name;
    public static final int xm_id_you_should_poy;
    public static final int xm_tx_num = 2131362087;
    public static final int xm_tx_num_follow_text;

    static
    {
      btn_pay = 2131362082;
      btn_return = 2131362083;
      editText_num = 2131362080;
      list_xm_pay = 2131362101;
      textView_itemName = 2131362078;
      textView_rmb = 2131362081;
      textView_unitPrice = 2131362079;
      tv_pay_item_buy = 2131362100;
      tv_pay_item_name = 2131362099;
      xm_button_float_id = 2131362084;
      xm_id_pay_unit_name = 2131362091;
      xm_id_you_should_poy = 2131362090;
      xm_tx_num_follow_text = 2131362088;
    }
  }
}
