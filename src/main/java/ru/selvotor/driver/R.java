package ru.selvotor.driver;

public final class R {
	public static final class attr {
		/** <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tr><td><code>BANNER</code></td><td>1</td><td>Mobile Marketing Association (MMA) standard: 320x50 (Phones and Tablets)</td></tr>
<tr><td><code>FULL_BANNER</code></td><td>2</td><td>IAB standard: 468x60 (Tablets)</td></tr>
<tr><td><code>LEADERBOARD</code></td><td>3</td><td>IAB standard: 728x90 (Tablets)</td></tr>
<tr><td><code>MEDIUM_RECTANGLE</code></td><td>4</td><td>IAB standard: 300x250 (Phones and Tablets)</td></tr>
<tr><td><code>SMART_BANNER</code></td><td>5</td><td>Smart Ads Standard: Screen width x 32|50|90 (Landscape Phones and Tablets)</td></tr>
<tr><td><code>WIDE_SKYSCRAPER</code></td><td>6</td><td>IAB standard: 160x600 (Tablets)</td></tr>
</table>
*/
		public static final int adSize=0x7f010000;
		/** Specifies ad sizes to load.
*/
		public static final int adSizes=0x7f010001;
		/** Specifies the ad unit ID.
*/
		public static final int adUnitId=0x7f010002;
		/** Specifies the Camera's bearing.
*/
		public static final int cameraBearing=0x7f010004;
		/** Specifies the Camera's latitude.
*/
		public static final int cameraTargetLat=0x7f010005;
		/** Specifies the Camera's longitude.
*/
		public static final int cameraTargetLng=0x7f010006;
		/** Specifies the Camera's tilt.
*/
		public static final int cameraTilt=0x7f010007;
		/** Specifies the Camera's zoom.
*/
		public static final int cameraZoom=0x7f010008;
		/** Specifies the image, that should be used.
*/
		public static final int image=0x7f010013;
		/** <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>normal</code></td><td>1</td><td></td></tr>
<tr><td><code>satellite</code></td><td>2</td><td></td></tr>
<tr><td><code>terrain</code></td><td>3</td><td></td></tr>
<tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
</table>
*/
		public static final int mapType=0x7f010003;
		/** Specifies whether a compass should be enabled.
*/
		public static final int uiCompass=0x7f010009;
		/** Specifies whether rotate gestures should be enabled.
*/
		public static final int uiRotateGestures=0x7f01000a;
		/** Specifies whether scroll gestures should be enabled.
*/
		public static final int uiScrollGestures=0x7f01000b;
		/** Specifies whether tilt gestures should be enabled.
*/
		public static final int uiTiltGestures=0x7f01000c;
		/** Specifies whether zoom controls should be enabled.
*/
		public static final int uiZoomControls=0x7f01000d;
		/** Specifies whether zoom gestures should be enabled.
*/
		public static final int uiZoomGestures=0x7f01000e;
		/** Specifies whether view's lifecycle should be used.
*/
		public static final int useViewLifecycle=0x7f01000f;
		/** Specifies whether the map must be displayed on top of other surfaces in the window.
*/
		public static final int zOrderOnTop=0x7f010010;
		/** Specifies the title of the button.
*/
		public static final int title=0x7f010011;
		/** Specifies the sub title of the button.
*/
		public static final int subtitle=0x7f010012;
	}
	public static final class drawable {
		public static final int a=0x7f020000;
		public static final int adress_ico_big_1080px=0x7f020001;
		public static final int app_icon_1=0x7f020002;
		public static final int application_is_made_btn=0x7f020003;
		public static final int arrow=0x7f020004;
		public static final int arrows=0x7f020005;
		public static final int arrows_up=0x7f020006;
		public static final int avow_bth=0x7f020007;
		public static final int b=0x7f020008;
		public static final int back_ico=0x7f020009;
		public static final int back_to_map=0x7f02000a;
		public static final int background_view_rounded_bottom=0x7f02000b;
		public static final int background_view_rounded_container=0x7f02000c;
		public static final int background_view_rounded_middle=0x7f02000d;
		public static final int background_view_rounded_single=0x7f02000e;
		public static final int background_view_rounded_top=0x7f02000f;
		public static final int border_bottom=0x7f020010;
		public static final int bubble_blue=0x7f020011;
		public static final int bubble_green=0x7f020012;
		public static final int bubble_orange=0x7f020013;
		public static final int bubble_purple=0x7f020014;
		public static final int bubble_red=0x7f020015;
		public static final int bubble_white=0x7f020016;
		public static final int button_text_color=0x7f020017;
		public static final int call=0x7f020018;
		public static final int cancel=0x7f020019;
		public static final int cancel_an_order_btn=0x7f02001a;
		public static final int checkbox=0x7f02001b;
		public static final int checkbox_ok=0x7f02001c;
		public static final int chevron=0x7f02001d;
		public static final int chevron_default=0x7f02001e;
		public static final int chevron_default_down=0x7f02001f;
		public static final int chevron_white=0x7f020020;
		public static final int chevron_white_down=0x7f020021;
		public static final int circle=0x7f020022;
		public static final int close_btn_android=0x7f020023;
		public static final int common_signin_btn_icon_dark=0x7f020024;
		public static final int common_signin_btn_icon_disabled_dark=0x7f020025;
		public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020026;
		public static final int common_signin_btn_icon_disabled_focus_light=0x7f020027;
		public static final int common_signin_btn_icon_disabled_light=0x7f020028;
		public static final int common_signin_btn_icon_focus_dark=0x7f020029;
		public static final int common_signin_btn_icon_focus_light=0x7f02002a;
		public static final int common_signin_btn_icon_light=0x7f02002b;
		public static final int common_signin_btn_icon_normal_dark=0x7f02002c;
		public static final int common_signin_btn_icon_normal_light=0x7f02002d;
		public static final int common_signin_btn_icon_pressed_dark=0x7f02002e;
		public static final int common_signin_btn_icon_pressed_light=0x7f02002f;
		public static final int common_signin_btn_text_dark=0x7f020030;
		public static final int common_signin_btn_text_disabled_dark=0x7f020031;
		public static final int common_signin_btn_text_disabled_focus_dark=0x7f020032;
		public static final int common_signin_btn_text_disabled_focus_light=0x7f020033;
		public static final int common_signin_btn_text_disabled_light=0x7f020034;
		public static final int common_signin_btn_text_focus_dark=0x7f020035;
		public static final int common_signin_btn_text_focus_light=0x7f020036;
		public static final int common_signin_btn_text_light=0x7f020037;
		public static final int common_signin_btn_text_normal_dark=0x7f020038;
		public static final int common_signin_btn_text_normal_light=0x7f020039;
		public static final int common_signin_btn_text_pressed_dark=0x7f02003a;
		public static final int common_signin_btn_text_pressed_light=0x7f02003b;
		public static final int confirm_btn=0x7f02003c;
		public static final int confirm_btn2=0x7f02003d;
		public static final int confirm_password_btn=0x7f02003e;
		public static final int confirm_password_btn2=0x7f02003f;
		public static final int delimeter=0x7f020040;
		public static final int enter_btn=0x7f020041;
		public static final int enter_btn2=0x7f020042;
		public static final int expect_client=0x7f020043;
		public static final int go_to_payment_btn=0x7f020044;
		public static final int green_arrow=0x7f020045;
		public static final int green_arrow_up=0x7f020046;
		public static final int ic_launcher=0x7f020047;
		public static final int ic_plusone_medium_off_client=0x7f020048;
		public static final int ic_plusone_small_off_client=0x7f020049;
		public static final int ic_plusone_standard_off_client=0x7f02004a;
		public static final int ic_plusone_tall_off_client=0x7f02004b;
		public static final int icon=0x7f02004c;
		public static final int info_1080px=0x7f02004d;
		public static final int logo=0x7f02004e;
		public static final int logo_taxi=0x7f02004f;
		public static final int loop=0x7f020050;
		public static final int map=0x7f020051;
		public static final int marker_1=0x7f020052;
		public static final int marker_2=0x7f020053;
		public static final int menu_ico=0x7f020054;
		public static final int ok=0x7f020055;
		public static final int registration_btn=0x7f020056;
		public static final int registration_btn2=0x7f020057;
		public static final int registration_driver_btn=0x7f020058;
		public static final int return_btn=0x7f020059;
		public static final int right_arrow_ico_1080px=0x7f02005a;
		public static final int s=0x7f02005b;
		public static final int save_btn=0x7f02005c;
		public static final int savel_btn_1080px=0x7f02005d;
		public static final int search_applications_btn=0x7f02005e;
		public static final int send_password_btn=0x7f02005f;
		public static final int send_password_btn2=0x7f020060;
		public static final int take_application_btn=0x7f020061;
		public static final int text_shadow=0x7f020062;
	}
	public static final class dimen {
		/**  Default screen margins. 
*/
		public static final int activity_horizontal_margin=0x7f090000;
		public static final int activity_vertical_margin=0x7f090001;
	}
	public static final class color {
		public static final int base_end_color_default=0x7f06000c;
		public static final int base_end_color_pressed=0x7f06000e;
		public static final int base_start_color_default=0x7f06000b;
		public static final int base_start_color_pressed=0x7f06000d;
		public static final int common_action_bar_splitter=0x7f060009;
		public static final int common_signin_btn_dark_text_default=0x7f060000;
		public static final int common_signin_btn_dark_text_disabled=0x7f060002;
		public static final int common_signin_btn_dark_text_focused=0x7f060003;
		public static final int common_signin_btn_dark_text_pressed=0x7f060001;
		public static final int common_signin_btn_default_background=0x7f060008;
		public static final int common_signin_btn_light_text_default=0x7f060004;
		public static final int common_signin_btn_light_text_disabled=0x7f060006;
		public static final int common_signin_btn_light_text_focused=0x7f060007;
		public static final int common_signin_btn_light_text_pressed=0x7f060005;
		public static final int common_signin_btn_text_dark=0x7f060011;
		public static final int common_signin_btn_text_light=0x7f060012;
		public static final int rounded_container_border=0x7f06000a;
		public static final int text_color_default=0x7f06000f;
		public static final int text_color_pressed=0x7f060010;
		public static final int text_color_selector=0x7f060013;
	}
	public static final class id {
		public static final int Button01=0x7f04005a;
		public static final int ImageView01=0x7f040059;
		public static final int ImageView02=0x7f04005b;
		public static final int RelativeLayout01=0x7f040058;
		public static final int TextView01=0x7f04002b;
		public static final int TextView02=0x7f040019;
		public static final int TextView03=0x7f040018;
		public static final int TextView04=0x7f04002f;
		public static final int TextView05=0x7f040063;
		public static final int TextView06=0x7f040064;
		public static final int TextView07=0x7f040069;
		public static final int TextView08=0x7f040068;
		public static final int TextView10=0x7f04005c;
		public static final int a_image=0x7f040009;
		public static final int a_target_text=0x7f04000a;
		public static final int action_settings=0x7f0400a9;
		public static final int amount=0x7f0400a7;
		public static final int ar=0x7f04006c;
		public static final int arrive_image=0x7f040015;
		public static final int arrive_layout=0x7f040014;
		public static final int arrive_text=0x7f040016;
		public static final int arrive_timer=0x7f04006b;
		public static final int b_image=0x7f04000c;
		public static final int b_target_text=0x7f04000d;
		public static final int balance=0x7f040024;
		public static final int bet_fail_view=0x7f040075;
		public static final int brand_spinner=0x7f04004c;
		public static final int button1=0x7f04003d;
		public static final int button5=0x7f0400a2;
		public static final int buttonsContainer=0x7f040082;
		public static final int call_1=0x7f040060;
		public static final int call_2=0x7f040065;
		public static final int call_image=0x7f040012;
		public static final int call_layout=0x7f040011;
		public static final int call_text=0x7f040013;
		public static final int cancel_image=0x7f04000f;
		public static final int cancel_layout=0x7f04000e;
		public static final int cancel_layout_1=0x7f04005d;
		public static final int cancel_layout_2=0x7f040061;
		public static final int cancel_layout_3=0x7f040066;
		public static final int cancel_text=0x7f040010;
		public static final int car_seat=0x7f04001d;
		public static final int chevron=0x7f040088;
		public static final int close_menu2=0x7f04009c;
		public static final int color_spinner=0x7f04004e;
		public static final int comment=0x7f040070;
		public static final int commentLayout=0x7f04006f;
		public static final int conditioner=0x7f04001a;
		public static final int confirm_cancel_button=0x7f04006a;
		public static final int confirm_password=0x7f040030;
		public static final int confirm_password_confirm=0x7f040033;
		public static final int confirm_password_support=0x7f040032;
		public static final int confirm_password_try_again=0x7f040031;
		public static final int confirm_password_uneditable_phone=0x7f04002e;
		public static final int countryName=0x7f0400a8;
		public static final int current_fragment=0x7f04004a;
		public static final int current_price=0x7f040078;
		public static final int current_price_view=0x7f040077;
		public static final int data_table=0x7f04002d;
		public static final int date=0x7f0400a6;
		public static final int default_layout=0x7f040079;
		public static final int driver_price=0x7f04007b;
		public static final int driver_price_view=0x7f04007a;
		public static final int editText1=0x7f040021;
		public static final int final_button=0x7f0400a5;
		public static final int foreign_car=0x7f040020;
		public static final int forgot_confirm_button=0x7f04003a;
		public static final int forgot_phone_number=0x7f040039;
		public static final int fragment_show_order=0x7f040006;
		public static final int hybrid=0x7f040001;
		public static final int image=0x7f040084;
		public static final int imageView1=0x7f04003f;
		public static final int imageView3=0x7f04009d;
		public static final int imageView4=0x7f0400a4;
		public static final int imageView5=0x7f0400a3;
		public static final int imageView6=0x7f04009b;
		public static final int img1=0x7f040026;
		public static final int img2=0x7f04002a;
		public static final int itemContainer=0x7f040083;
		public static final int itemCount=0x7f040087;
		public static final int last_layout=0x7f040074;
		public static final int layout_bottom=0x7f040008;
		public static final int left_menu_view2=0x7f04008e;
		public static final int license=0x7f04003e;
		public static final int linearLayout1=0x7f040045;
		public static final int linear_bet=0x7f040076;
		public static final int logOut=0x7f040099;
		public static final int login_forgot_password=0x7f040042;
		public static final int login_password=0x7f040041;
		public static final int login_phone_number=0x7f040040;
		public static final int login_registration_button=0x7f040044;
		public static final int login_sign_in=0x7f040043;
		public static final int logo_view=0x7f0400a0;
		public static final int map=0x7f040049;
		public static final int map_view=0x7f040017;
		public static final int menu_active_order2=0x7f04008f;
		public static final int menu_auto_settings=0x7f040093;
		public static final int menu_balance=0x7f040094;
		public static final int menu_button=0x7f0400a1;
		public static final int menu_forward_button=0x7f04009f;
		public static final int menu_fragment=0x7f040023;
		public static final int menu_intro2=0x7f040095;
		public static final int menu_license2=0x7f040096;
		public static final int menu_map_search=0x7f040091;
		public static final int menu_phone_customer=0x7f040090;
		public static final int menu_rel_lay=0x7f04008d;
		public static final int menu_support2=0x7f040097;
		public static final int menu_table_search=0x7f040092;
		public static final int menu_view=0x7f04008c;
		public static final int model_spinner=0x7f04004d;
		public static final int motion_layout=0x7f04006d;
		public static final int newAuto=0x7f04001e;
		public static final int none=0x7f040002;
		public static final int normal=0x7f040003;
		public static final int only_foreign_car=0x7f04001f;
		public static final int order_info=0x7f040007;
		public static final int order_map_main_layout=0x7f040048;
		public static final int order_time_left=0x7f040080;
		public static final int phone_text=0x7f040098;
		public static final int price=0x7f04008b;
		public static final int qiwi=0x7f040029;
		public static final int radioButton1=0x7f04005e;
		public static final int radioButton2=0x7f040062;
		public static final int radioButton3=0x7f040067;
		public static final int receipt=0x7f04001b;
		public static final int recovery_key=0x7f040035;
		public static final int recovery_password_confirm=0x7f040038;
		public static final int recovery_password_support=0x7f040037;
		public static final int recovery_password_try_again=0x7f040036;
		public static final int recovery_password_uneditable_phone=0x7f040034;
		public static final int reg_license_plate=0x7f04004f;
		public static final int reg_phone_number=0x7f04004b;
		public static final int reg_registration_btn=0x7f040051;
		public static final int reg_valid_license=0x7f040050;
		public static final int rel2=0x7f04009a;
		public static final int right_arrow=0x7f04009e;
		public static final int satellite=0x7f040004;
		public static final int sber=0x7f040025;
		public static final int scrollView=0x7f040046;
		public static final int scrollView2=0x7f04003c;
		public static final int scrollView3=0x7f040073;
		public static final int search_orders=0x7f040022;
		public static final int smoke=0x7f04001c;
		public static final int spinner_title=0x7f04006e;
		public static final int subtitle=0x7f040086;
		public static final int success_message=0x7f04007f;
		public static final int success_timer=0x7f04007e;
		public static final int success_timer_view=0x7f04007d;
		public static final int sucess_layout=0x7f04007c;
		public static final int support_button_phone=0x7f040052;
		public static final int support_cancel=0x7f040057;
		public static final int support_confirm=0x7f040056;
		public static final int support_message=0x7f040055;
		public static final int support_name=0x7f040054;
		public static final int support_phone_number=0x7f040053;
		public static final int tableView=0x7f040047;
		public static final int take_order=0x7f040071;
		public static final int target_A=0x7f040089;
		public static final int target_B=0x7f04008a;
		public static final int terrain=0x7f040005;
		public static final int text=0x7f040000;
		public static final int text1=0x7f040028;
		public static final int text2=0x7f04002c;
		public static final int textView1=0x7f04005f;
		public static final int textView3=0x7f040027;
		public static final int title=0x7f040085;
		public static final int to_map=0x7f040072;
		public static final int to_map_a_btn=0x7f04000b;
		public static final int view1=0x7f04003b;
		public static final int viewsContainer=0x7f040081;
	}
	public static final class integer {
		public static final int google_play_services_version=0x7f080000;
	}
	public static final class layout {
		public static final int active_order_fragment=0x7f030000;
		public static final int activity_auto_parametres=0x7f030001;
		public static final int activity_balance=0x7f030002;
		public static final int activity_confirm_new_password=0x7f030003;
		public static final int activity_confirm_recovery_key=0x7f030004;
		public static final int activity_forgot_password=0x7f030005;
		public static final int activity_license=0x7f030006;
		public static final int activity_login_from_sms=0x7f030007;
		public static final int activity_main=0x7f030008;
		public static final int activity_map_table=0x7f030009;
		public static final int activity_order=0x7f03000a;
		public static final int activity_orders_map=0x7f03000b;
		public static final int activity_registration=0x7f03000c;
		public static final int activity_support=0x7f03000d;
		public static final int cancel_fragment=0x7f03000e;
		public static final int cancel_order_fragment=0x7f03000f;
		public static final int car_arrived_fragment=0x7f030010;
		public static final int custom_spinner=0x7f030011;
		public static final int fragment_order=0x7f030012;
		public static final int fragment_show_order=0x7f030013;
		public static final int fragment_show_order_btarget=0x7f030014;
		public static final int list_container=0x7f030015;
		public static final int list_item_bottom=0x7f030016;
		public static final int list_item_middle=0x7f030017;
		public static final int list_item_single=0x7f030018;
		public static final int list_item_top=0x7f030019;
		public static final int menulayout=0x7f03001a;
		public static final int motion_fragment=0x7f03001b;
		public static final int row_layout=0x7f03001c;
		public static final int spinner_layout=0x7f03001d;
		public static final int text_bubble=0x7f03001e;
		public static final int uitableview_activity=0x7f03001f;
	}
	public static final class menu {
		public static final int balance=0x7f0a0000;
		public static final int confirm_recovery_key=0x7f0a0001;
		public static final int order=0x7f0a0002;
	}
	public static final class string {
		public static final int action_settings=0x7f07001d;
		public static final int add=0x7f070029;
		public static final int add_directions=0x7f070028;
		public static final int app_name=0x7f07001b;
		public static final int auth_client_needs_enabling_title=0x7f070015;
		public static final int auth_client_needs_installation_title=0x7f070016;
		public static final int auth_client_needs_update_title=0x7f070017;
		public static final int auth_client_play_services_err_notification_msg=0x7f070018;
		public static final int auth_client_requested_by_msg=0x7f070019;
		public static final int auth_client_using_bad_version_title=0x7f070014;
		public static final int common_google_play_services_enable_button=0x7f070006;
		public static final int common_google_play_services_enable_text=0x7f070005;
		public static final int common_google_play_services_enable_title=0x7f070004;
		public static final int common_google_play_services_install_button=0x7f070003;
		public static final int common_google_play_services_install_text_phone=0x7f070001;
		public static final int common_google_play_services_install_text_tablet=0x7f070002;
		public static final int common_google_play_services_install_title=0x7f070000;
		public static final int common_google_play_services_invalid_account_text=0x7f07000c;
		public static final int common_google_play_services_invalid_account_title=0x7f07000b;
		public static final int common_google_play_services_network_error_text=0x7f07000a;
		public static final int common_google_play_services_network_error_title=0x7f070009;
		public static final int common_google_play_services_unknown_issue=0x7f07000d;
		public static final int common_google_play_services_unsupported_date_text=0x7f070010;
		public static final int common_google_play_services_unsupported_text=0x7f07000f;
		public static final int common_google_play_services_unsupported_title=0x7f07000e;
		public static final int common_google_play_services_update_button=0x7f070011;
		public static final int common_google_play_services_update_text=0x7f070008;
		public static final int common_google_play_services_update_title=0x7f070007;
		public static final int common_signin_button_text=0x7f070012;
		public static final int common_signin_button_text_long=0x7f070013;
		public static final int crash=0x7f070032;
		public static final int delete=0x7f07002b;
		public static final int delete_directions=0x7f07002a;
		public static final int hello=0x7f07001a;
		public static final int hello_world=0x7f07001c;
		public static final int retrieve=0x7f07002d;
		public static final int th_id=0x7f07002f;
		public static final int th_text_one=0x7f070030;
		public static final int th_text_two=0x7f070031;
		public static final int title_activity_auto_parametres=0x7f070020;
		public static final int title_activity_balance=0x7f070027;
		public static final int title_activity_confirm_new_password=0x7f07001f;
		public static final int title_activity_confirm_recovery_key=0x7f070025;
		public static final int title_activity_forgot_password=0x7f07001e;
		public static final int title_activity_login_from_sms=0x7f070022;
		public static final int title_activity_map_table=0x7f070024;
		public static final int title_activity_order=0x7f070026;
		public static final int title_activity_orders_map=0x7f070021;
		public static final int title_activity_registration=0x7f070023;
		public static final int update=0x7f07002e;
		public static final int update_directions=0x7f07002c;
	}
	public static final class style {
		/**  Base application theme. 
*/
		public static final int AppBaseTheme=0x7f05000e;
		/**  Application theme. 
*/
		public static final int AppTheme=0x7f05000d;
		public static final int Bubble_TextAppearance_Dark=0x7f050000;
		public static final int Bubble_TextAppearance_Light=0x7f050001;
		public static final int ClusterIcon_TextAppearance=0x7f050002;
		public static final int UITableView=0x7f050003;
		public static final int content_page_large_count_text=0x7f05000c;
		public static final int content_page_large_text=0x7f05000a;
		public static final int content_page_small_text=0x7f05000b;
		public static final int list_container=0x7f050004;
		public static final int list_item_bottom=0x7f050007;
		public static final int list_item_chevron=0x7f050009;
		public static final int list_item_middle=0x7f050006;
		public static final int list_item_single=0x7f050008;
		public static final int list_item_top=0x7f050005;
	}
	public static final class styleable {
		/** Attributes that can be used with a AdsAttrs.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #AdsAttrs_adSize ru.selvotor.driver:adSize}</code></td><td>Specifies the ad size that should be used.</td></tr>
	   <tr><td><code>{@link #AdsAttrs_adSizes ru.selvotor.driver:adSizes}</code></td><td>Specifies a comma-separated list of ad sizes to use.</td></tr>
	   <tr><td><code>{@link #AdsAttrs_adUnitId ru.selvotor.driver:adUnitId}</code></td><td>Specifies the ad unit ID.</td></tr>
	   </table>
	   @see #AdsAttrs_adSize
	   @see #AdsAttrs_adSizes
	   @see #AdsAttrs_adUnitId
	 */
		public static final int[] AdsAttrs={
			0x7f010000, 0x7f010001, 0x7f010002
		};
		/**
	  <p>
	  @attr description
	  Specifies the ad size that should be used.
	  <p>Must be one of the following constant values.</p>
	  <table>
	  <colgroup align="left" />
	  <colgroup align="left" />
	  <colgroup align="left" />
	  <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
	  <tr><td><code>BANNER</code></td><td>1</td><td>Mobile Marketing Association (MMA) standard: 320x50 (Phones and Tablets)</td></tr>
	  <tr><td><code>FULL_BANNER</code></td><td>2</td><td>IAB standard: 468x60 (Tablets)</td></tr>
	  <tr><td><code>LEADERBOARD</code></td><td>3</td><td>IAB standard: 728x90 (Tablets)</td></tr>
	  <tr><td><code>MEDIUM_RECTANGLE</code></td><td>4</td><td>IAB standard: 300x250 (Phones and Tablets)</td></tr>
	  <tr><td><code>SMART_BANNER</code></td><td>5</td><td>Smart Ads Standard: Screen width x 32|50|90 (Landscape Phones and Tablets)</td></tr>
	  <tr><td><code>WIDE_SKYSCRAPER</code></td><td>6</td><td>IAB standard: 160x600 (Tablets)</td></tr>
	  </table>

	  <p>This may also be a reference to a resource (in the form
	  "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") containing a value of this
	  type.
	  @attr name ru.selvotor.driver:adSize
	  */
		public static final int AdsAttrs_adSize=0;
		/**
	  <p>
	  @attr description
	  Specifies a comma-separated list of ad sizes to use. Use this to specify multiple ad
	      sizes for PublisherAdViews.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:adSizes
	  */
		public static final int AdsAttrs_adSizes=1;
		/**
	  <p>
	  @attr description
	  Specifies the ad unit ID.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:adUnitId
	  */
		public static final int AdsAttrs_adUnitId=2;
		/** Attributes that can be used with a MapAttrs.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #MapAttrs_cameraBearing ru.selvotor.driver:cameraBearing}</code></td><td>Specifies the Camera's bearing.</td></tr>
	   <tr><td><code>{@link #MapAttrs_cameraTargetLat ru.selvotor.driver:cameraTargetLat}</code></td><td>Specifies the Camera's latitude.</td></tr>
	   <tr><td><code>{@link #MapAttrs_cameraTargetLng ru.selvotor.driver:cameraTargetLng}</code></td><td>Specifies the Camera's longitude.</td></tr>
	   <tr><td><code>{@link #MapAttrs_cameraTilt ru.selvotor.driver:cameraTilt}</code></td><td>Specifies the Camera's tilt.</td></tr>
	   <tr><td><code>{@link #MapAttrs_cameraZoom ru.selvotor.driver:cameraZoom}</code></td><td>Specifies the Camera's zoom.</td></tr>
	   <tr><td><code>{@link #MapAttrs_mapType ru.selvotor.driver:mapType}</code></td><td></td></tr>
	   <tr><td><code>{@link #MapAttrs_uiCompass ru.selvotor.driver:uiCompass}</code></td><td>Specifies whether a compass should be enabled.</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiRotateGestures ru.selvotor.driver:uiRotateGestures}</code></td><td>Specifies whether rotate gestures should be enabled.</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiScrollGestures ru.selvotor.driver:uiScrollGestures}</code></td><td>Specifies whether scroll gestures should be enabled.</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiTiltGestures ru.selvotor.driver:uiTiltGestures}</code></td><td>Specifies whether tilt gestures should be enabled.</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiZoomControls ru.selvotor.driver:uiZoomControls}</code></td><td>Specifies whether zoom controls should be enabled.</td></tr>
	   <tr><td><code>{@link #MapAttrs_uiZoomGestures ru.selvotor.driver:uiZoomGestures}</code></td><td>Specifies whether zoom gestures should be enabled.</td></tr>
	   <tr><td><code>{@link #MapAttrs_useViewLifecycle ru.selvotor.driver:useViewLifecycle}</code></td><td>Specifies whether view's lifecycle should be used.</td></tr>
	   <tr><td><code>{@link #MapAttrs_zOrderOnTop ru.selvotor.driver:zOrderOnTop}</code></td><td>Specifies whether the map must be displayed on top of other surfaces in the window.</td></tr>
	   </table>
	   @see #MapAttrs_cameraBearing
	   @see #MapAttrs_cameraTargetLat
	   @see #MapAttrs_cameraTargetLng
	   @see #MapAttrs_cameraTilt
	   @see #MapAttrs_cameraZoom
	   @see #MapAttrs_mapType
	   @see #MapAttrs_uiCompass
	   @see #MapAttrs_uiRotateGestures
	   @see #MapAttrs_uiScrollGestures
	   @see #MapAttrs_uiTiltGestures
	   @see #MapAttrs_uiZoomControls
	   @see #MapAttrs_uiZoomGestures
	   @see #MapAttrs_useViewLifecycle
	   @see #MapAttrs_zOrderOnTop
	 */
		public static final int[] MapAttrs={
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010
		};
		/**
	  <p>
	  @attr description
	  Specifies the Camera's bearing.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:cameraBearing
	  */
		public static final int MapAttrs_cameraBearing=1;
		/**
	  <p>
	  @attr description
	  Specifies the Camera's latitude.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:cameraTargetLat
	  */
		public static final int MapAttrs_cameraTargetLat=2;
		/**
	  <p>
	  @attr description
	  Specifies the Camera's longitude.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:cameraTargetLng
	  */
		public static final int MapAttrs_cameraTargetLng=3;
		/**
	  <p>
	  @attr description
	  Specifies the Camera's tilt.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:cameraTilt
	  */
		public static final int MapAttrs_cameraTilt=4;
		/**
	  <p>
	  @attr description
	  Specifies the Camera's zoom.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:cameraZoom
	  */
		public static final int MapAttrs_cameraZoom=5;
		/**
	  <p>
	  @attr description
	  <p>Must be one of the following constant values.</p>
	  <table>
	  <colgroup align="left" />
	  <colgroup align="left" />
	  <colgroup align="left" />
	  <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
	  <tr><td><code>none</code></td><td>0</td><td></td></tr>
	  <tr><td><code>normal</code></td><td>1</td><td></td></tr>
	  <tr><td><code>satellite</code></td><td>2</td><td></td></tr>
	  <tr><td><code>terrain</code></td><td>3</td><td></td></tr>
	  <tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
	  </table>

	  <p>This may also be a reference to a resource (in the form
	  "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") containing a value of this
	  type.
	  @attr name ru.selvotor.driver:mapType
	  */
		public static final int MapAttrs_mapType=0;
		/**
	  <p>
	  @attr description
	  Specifies whether a compass should be enabled.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:uiCompass
	  */
		public static final int MapAttrs_uiCompass=6;
		/**
	  <p>
	  @attr description
	  Specifies whether rotate gestures should be enabled.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:uiRotateGestures
	  */
		public static final int MapAttrs_uiRotateGestures=7;
		/**
	  <p>
	  @attr description
	  Specifies whether scroll gestures should be enabled.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:uiScrollGestures
	  */
		public static final int MapAttrs_uiScrollGestures=8;
		/**
	  <p>
	  @attr description
	  Specifies whether tilt gestures should be enabled.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:uiTiltGestures
	  */
		public static final int MapAttrs_uiTiltGestures=9;
		/**
	  <p>
	  @attr description
	  Specifies whether zoom controls should be enabled.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:uiZoomControls
	  */
		public static final int MapAttrs_uiZoomControls=10;
		/**
	  <p>
	  @attr description
	  Specifies whether zoom gestures should be enabled.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:uiZoomGestures
	  */
		public static final int MapAttrs_uiZoomGestures=11;
		/**
	  <p>
	  @attr description
	  Specifies whether view's lifecycle should be used.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:useViewLifecycle
	  */
		public static final int MapAttrs_useViewLifecycle=12;
		/**
	  <p>
	  @attr description
	  Specifies whether the map must be displayed on top of other surfaces in the window.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:zOrderOnTop
	  */
		public static final int MapAttrs_zOrderOnTop=13;
		/** Attributes that can be used with a UIButton.
	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <tr><th>Attribute</th><th>Description</th></tr>
	   <tr><td><code>{@link #UIButton_image ru.selvotor.driver:image}</code></td><td>Specifies the image, that should be used.</td></tr>
	   <tr><td><code>{@link #UIButton_subtitle ru.selvotor.driver:subtitle}</code></td><td>Specifies the sub title of the button.</td></tr>
	   <tr><td><code>{@link #UIButton_title ru.selvotor.driver:title}</code></td><td>Specifies the title of the button.</td></tr>
	   </table>
	   @see #UIButton_image
	   @see #UIButton_subtitle
	   @see #UIButton_title
	 */
		public static final int[] UIButton={
			0x7f010011, 0x7f010012, 0x7f010013
		};
		/**
	  <p>
	  @attr description
	  Specifies the image, that should be used.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:image
	  */
		public static final int UIButton_image=2;
		/**
	  <p>
	  @attr description
	  Specifies the sub title of the button.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:subtitle
	  */
		public static final int UIButton_subtitle=1;
		/**
	  <p>
	  @attr description
	  Specifies the title of the button.
	  <p>This may be a reference to a resource
	  (in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>")
	  or
	  theme attribute
	  (in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
	  containing a value of this type.
	  @attr name ru.selvotor.driver:title
	  */
		public static final int UIButton_title=0;
	}
}
