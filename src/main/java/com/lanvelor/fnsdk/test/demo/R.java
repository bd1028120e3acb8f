package com.lanvelor.fnsdk.test.demo;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int hwpush_bgcolor=0x7f090008;
		public static final int hwpush_black=0x7f090001;
		public static final int hwpush_black_color=0x7f09000b;
		public static final int hwpush_bt_txt_disable=0x7f090006;
		public static final int hwpush_bt_txt_nor=0x7f090005;
		public static final int hwpush_bt_txt_touch=0x7f090007;
		public static final int hwpush_select_color=0x7f09000a;
		public static final int hwpush_text_color_history_url=0x7f090004;
		public static final int hwpush_text_color_snapshot_title=0x7f090003;
		public static final int hwpush_url_line_color=0x7f090002;
		public static final int hwpush_warn_color=0x7f090009;
		public static final int hwpush_white=0x7f090000;
	}

	public static final class drawable {
		public static final int fnsdk_demo_app_icon = 0x7f020003;
	}

	public static final class id {
		public static final int btn_yyb_login_with_qq=0x7f07002b;
		public static final int btn_yyb_login_with_weixin=0x7f07002c;
		public static final int btn_yyb_query_myInfo=0x7f07002d;
		public static final int btn_yyb_show_notice=0x7f07002a;
		public static final int fn_btn_360_antiaddiction=0x7f070024;
		public static final int fn_btn_360_realname=0x7f070023;
		public static final int fn_btn_360_share=0x7f070025;
		public static final int fn_btn_bbs=0x7f070017;
		public static final int fn_btn_changwan_nearbyUser=0x7f07003b;
		public static final int fn_btn_exit=0x7f07001d;
		public static final int fn_btn_game_center=0x7f070016;
		public static final int fn_btn_gfan_loginGuest=0x7f070030;
		public static final int fn_btn_gfan_modifyUser=0x7f07002f;
		public static final int fn_btn_hide_float=0x7f070019;
		public static final int fn_btn_log_test=0x7f07001c;
		public static final int fn_btn_login=0x7f070011;
		public static final int fn_btn_logout=0x7f07001a;
		public static final int fn_btn_momo_feed=0x7f07003a;
		public static final int fn_btn_momo_feedshare=0x7f070035;
		public static final int fn_btn_momo_friend_list=0x7f070031;
		public static final int fn_btn_momo_friendshare=0x7f070036;
		public static final int fn_btn_momo_hide_user_center_logo=0x7f070038;
		public static final int fn_btn_momo_share=0x7f070034;
		public static final int fn_btn_momo_show_user_center=0x7f070039;
		public static final int fn_btn_momo_show_user_center_logo=0x7f070037;
		public static final int fn_btn_momo_userInfo_other=0x7f070033;
		public static final int fn_btn_momo_userInfo_personal=0x7f070032;
		public static final int fn_btn_pay=0x7f070012;
		public static final int fn_btn_share=0x7f070020;
		public static final int fn_btn_share_image_path=0x7f070055;
		public static final int fn_btn_share_image_url=0x7f070054;
		public static final int fn_btn_share_link=0x7f070053;
		public static final int fn_btn_share_text=0x7f070052;
		public static final int fn_btn_show_float=0x7f070018;
		public static final int fn_btn_switch=0x7f07001b;
		public static final int fn_btn_tengxun_wxlogin=0x7f070027;
		public static final int fn_btn_uc_show_vip=0x7f070026;
		public static final int fn_btn_update=0x7f07001e;
		public static final int fn_btn_user_center=0x7f070015;
		public static final int fn_btn_yyb_share=0x7f070028;
		public static final int fn_btn_yyb_share_with_photo=0x7f070029;
		public static final int fn_edt_pay=0x7f070013;
		public static final int fn_edt_product_id=0x7f070014;
		public static final int fn_share_edt_desc=0x7f07004b;
		public static final int fn_share_edt_image_path=0x7f07004e;
		public static final int fn_share_edt_image_url=0x7f07004d;
		public static final int fn_share_edt_link=0x7f07004c;
		public static final int fn_share_edt_thumb_path=0x7f070050;
		public static final int fn_share_edt_title=0x7f07004a;
		public static final int fn_tv_msg_bottom=0x7f070022;
	}

	public static final class layout {
		public static final int fnsdk_demo_activity_main=0x7f030000;
		public static final int fnsdk_demo_test_share=0x7f030001;
	}

	public static final class plurals {
		public static final int hwpush_delete_tip=0x7f0a0000;
	}

	public static final class string {
		public static final int cloudpush_app_name=0x7f050012;
		public static final int fnsdk_demo_app_name=0x7f050003;
		public static final int hwpush_cancel=0x7f05000f;
		public static final int hwpush_collect=0x7f050007;
		public static final int hwpush_collect_tip=0x7f05000d;
		public static final int hwpush_collect_tip_known=0x7f05000e;
		public static final int hwpush_delete=0x7f05000b;
		public static final int hwpush_deltitle=0x7f050008;
		public static final int hwpush_forward=0x7f050005;
		public static final int hwpush_goback=0x7f050004;
		public static final int hwpush_loading_title=0x7f050014;
		public static final int hwpush_msg_collect=0x7f050009;
		public static final int hwpush_msg_favorites=0x7f05000a;
		public static final int hwpush_no_collection=0x7f050011;
		public static final int hwpush_refresh=0x7f050006;
		public static final int hwpush_richmedia=0x7f050013;
		public static final int hwpush_selectall=0x7f05000c;
		public static final int hwpush_unselectall=0x7f050010;
	}

	public static final class style {
		public static final int hwpush_NoActionBar = 0x7f060003;
 	}
}
