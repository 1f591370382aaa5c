package me.zennorel;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010008;
        public static final int adUnitId=0x7f010009;
        /** <p>Specifies a value for the camera bearing.
     <p>Value is a floating point number.
         */
        public static final int cameraBearing=0x7f01000b;
        /** <p>Specifies a value for the latitude component of the camera target.
     <p>Value is a floating point number.
         */
        public static final int cameraTargetLat=0x7f01000c;
        /** <p>Specifies a value for the longitude component of the camera target.
     <p>Value is a floating point number.
         */
        public static final int cameraTargetLng=0x7f01000d;
        /** <p>Specifies a value for the angle of the camera.
     <p>Value is a floating point number.
         */
        public static final int cameraTilt=0x7f01000e;
        /** <p>Specifies a value for the zoom level for the camera.
     <p>Value is a floating point number.
         */
        public static final int cameraZoom=0x7f01000f;
        /** <p>A reference to a drawable resource to use for the background of the pull-to-refresh
     header.
         */
        public static final int ptrHeaderBackground=0x7f010001;
        /** <p>A dimension value representing the header height.
         */
        public static final int ptrHeaderHeight=0x7f010002;
        public static final int ptrHeaderStyle=0x7f010000;
        /** <p>A reference to a style resource to apply to the TextViews in the header.
         */
        public static final int ptrHeaderTitleTextAppearance=0x7f010003;
        /** <p>A color value to use for the Progress Bar.
         */
        public static final int ptrProgressBarColor=0x7f010004;
        /** <p>Text to display when pulling.
         */
        public static final int ptrPullText=0x7f010005;
        /** <p>Text to display when refreshing.
         */
        public static final int ptrRefreshingText=0x7f010006;
        /** <p>Text to display when releasing to refresh.
         */
        public static final int ptrReleaseText=0x7f010007;
        /** Set to true if the compass should be enabled for the map.
         */
        public static final int uiCompass=0x7f010010;
        /** Set to true if rotate gestures should be enabled for the map.
         */
        public static final int uiRotateGestures=0x7f010011;
        /** Set to true if scroll gestures should be enabled for the map.
         */
        public static final int uiScrollGestures=0x7f010012;
        /** Set to true if tilt gestures should be enabled for the map.
         */
        public static final int uiTiltGestures=0x7f010013;
        /** Set to true if the map should have a zoom control.
         */
        public static final int uiZoomControls=0x7f010014;
        /** Set to true if zoom gestures should be enabled for the map.
         */
        public static final int uiZoomGestures=0x7f010015;
        /** Set to true to use the map's lifecycle, false to use the Fragment's lifecycle.
         */
        public static final int useViewLifecycle=0x7f010016;
        /** Set to true to force the Map's surface to be on-top of other UI objects.
         */
        public static final int zOrderOnTop=0x7f010017;
        /** <p>Number of columns to use when in landscape orientation.
         */
        public static final int column_count_landscape=0x7f010019;
        /** <p>Number of columns to use when in portrait orientation.
         */
        public static final int column_count_portrait=0x7f010018;
        /** <p>Bottom padding
         */
        public static final int grid_paddingBottom=0x7f01001e;
        /** <p>Left padding
         */
        public static final int grid_paddingLeft=0x7f01001b;
        /** <p>Right padding
         */
        public static final int grid_paddingRight=0x7f01001c;
        /** <p>Top padding
         */
        public static final int grid_paddingTop=0x7f01001d;
        /** <p>Dimension of space placed between columns and rows.
         */
        public static final int item_margin=0x7f01001a;
        public static final int mapType=0x7f01000a;
    };
    public static final class color {
        public static final int common_action_bar_splitter=0x7f090009;
        public static final int common_signin_btn_dark_text_default=0x7f090000;
        public static final int common_signin_btn_dark_text_disabled=0x7f090002;
        public static final int common_signin_btn_dark_text_focused=0x7f090003;
        public static final int common_signin_btn_dark_text_pressed=0x7f090001;
        public static final int common_signin_btn_default_background=0x7f090008;
        public static final int common_signin_btn_light_text_default=0x7f090004;
        public static final int common_signin_btn_light_text_disabled=0x7f090006;
        public static final int common_signin_btn_light_text_focused=0x7f090007;
        public static final int common_signin_btn_light_text_pressed=0x7f090005;
        public static final int common_signin_btn_text_dark=0x7f09000a;
        public static final int common_signin_btn_text_light=0x7f09000b;
    };
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0000;
        public static final int activity_vertical_margin=0x7f0b0001;
    };
    public static final class drawable {
        public static final int ab_basic=0x7f020000;
        public static final int ab_basic_grey=0x7f020001;
        public static final int ab_basic_transparent=0x7f020002;
        public static final int bottle_comment_white_bottom=0x7f020003;
        public static final int bottle_icon_144px=0x7f020004;
        public static final int card_box_blue=0x7f020005;
        public static final int card_box_blue_nofocus=0x7f020006;
        public static final int card_box_blue_pressed=0x7f020007;
        public static final int card_box_white_bottom=0x7f020008;
        public static final int card_box_white_right=0x7f020009;
        public static final int comment_count_retangle=0x7f02000a;
        public static final int common_signin_btn_icon_dark=0x7f02000b;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000d;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000e;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000f;
        public static final int common_signin_btn_icon_focus_dark=0x7f020010;
        public static final int common_signin_btn_icon_focus_light=0x7f020011;
        public static final int common_signin_btn_icon_light=0x7f020012;
        public static final int common_signin_btn_icon_normal_dark=0x7f020013;
        public static final int common_signin_btn_icon_normal_light=0x7f020014;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020015;
        public static final int common_signin_btn_icon_pressed_light=0x7f020016;
        public static final int common_signin_btn_text_dark=0x7f020017;
        public static final int common_signin_btn_text_disabled_dark=0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020019;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001a;
        public static final int common_signin_btn_text_disabled_light=0x7f02001b;
        public static final int common_signin_btn_text_focus_dark=0x7f02001c;
        public static final int common_signin_btn_text_focus_light=0x7f02001d;
        public static final int common_signin_btn_text_light=0x7f02001e;
        public static final int common_signin_btn_text_normal_dark=0x7f02001f;
        public static final int common_signin_btn_text_normal_light=0x7f020020;
        public static final int common_signin_btn_text_pressed_dark=0x7f020021;
        public static final int common_signin_btn_text_pressed_light=0x7f020022;
        public static final int dialog_choose_input_border_bottom=0x7f020023;
        public static final int drawer_shadow=0x7f020024;
        public static final int edittext_retangle=0x7f020025;
        public static final int edittext_retangle_dark=0x7f020026;
        public static final int ic_action_add_holo_light=0x7f020027;
        public static final int ic_action_add_turkis=0x7f020028;
        public static final int ic_action_anchor_holo_light=0x7f020029;
        public static final int ic_action_arrow_right_turkis=0x7f02002a;
        public static final int ic_action_arrow_right_turkis_dark=0x7f02002b;
        public static final int ic_action_arrow_right_white=0x7f02002c;
        public static final int ic_action_brush_turkis=0x7f02002d;
        public static final int ic_action_camera_holo_light=0x7f02002e;
        public static final int ic_action_camera_turkis=0x7f02002f;
        public static final int ic_action_camera_turkis_dark=0x7f020030;
        public static final int ic_action_camera_white=0x7f020031;
        public static final int ic_action_download_holo_light=0x7f020032;
        public static final int ic_action_download_turkis=0x7f020033;
        public static final int ic_action_eraser_turkis=0x7f020034;
        public static final int ic_action_facebook_turkis=0x7f020035;
        public static final int ic_action_font_faces_turkis=0x7f020036;
        public static final int ic_action_gear_holo_light=0x7f020037;
        public static final int ic_action_gear_turkis=0x7f020038;
        public static final int ic_action_goleft_turkis=0x7f020039;
        public static final int ic_action_goleft_white=0x7f02003a;
        public static final int ic_action_inbox_holo_light=0x7f02003b;
        public static final int ic_action_like_turkis=0x7f02003c;
        public static final int ic_action_liked_turkis=0x7f02003d;
        public static final int ic_action_location_2_holo_light=0x7f02003e;
        public static final int ic_action_overflow_turkis=0x7f02003f;
        public static final int ic_action_overflow_turkis_dark=0x7f020040;
        public static final int ic_action_overflow_white=0x7f020041;
        public static final int ic_action_picture_holo_light=0x7f020042;
        public static final int ic_action_reload_white=0x7f020043;
        public static final int ic_action_share_holo_light=0x7f020044;
        public static final int ic_action_share_turkis=0x7f020045;
        public static final int ic_action_star_0_holo_light=0x7f020046;
        public static final int ic_action_star_holo_light=0x7f020047;
        public static final int ic_action_star_turkis=0x7f020048;
        public static final int ic_action_star_unfilled_turkis=0x7f020049;
        public static final int ic_action_trash_holo_light=0x7f02004a;
        public static final int ic_action_trash_turkis=0x7f02004b;
        public static final int ic_action_twitter_turkis=0x7f02004c;
        public static final int ic_action_upload_holo_light=0x7f02004d;
        public static final int ic_action_upload_turkis=0x7f02004e;
        public static final int ic_back=0x7f02004f;
        public static final int ic_bottle_launcher=0x7f020050;
        public static final int ic_drawer=0x7f020051;
        public static final int ic_launcher=0x7f020052;
        /**  The default image for the +1 button. 
 */
        public static final int ic_plusone_medium_off_client=0x7f020053;
        /**  The default image for the +1 button. 
 */
        public static final int ic_plusone_small_off_client=0x7f020054;
        /**  The default image for the +1 button. 
 */
        public static final int ic_plusone_standard_off_client=0x7f020055;
        /**  The default image for the +1 button. 
 */
        public static final int ic_plusone_tall_off_client=0x7f020056;
        public static final int layout_divider_line=0x7f020057;
        public static final int paint_color_two_round_corners=0x7f020058;
        public static final int paint_color_two_round_corners_2=0x7f020059;
        public static final int paint_colors_retangle_1=0x7f02005a;
        public static final int paint_colors_retangle_2=0x7f02005b;
        public static final int paint_colors_retangle_3=0x7f02005c;
        public static final int paint_colors_retangle_4=0x7f02005d;
        public static final int paint_colors_retangle_5=0x7f02005e;
        public static final int paint_colors_retangle_6=0x7f02005f;
        public static final int paint_colors_retangle_7=0x7f020060;
        public static final int paint_colors_retangle_8=0x7f020061;
        public static final int paint_colors_retangle_9=0x7f020062;
        public static final int paint_colors_round_corners=0x7f020063;
        public static final int ptr_progress_horizontal_holo_center=0x7f020064;
        public static final int ptr_progress_indeterminate_horizontal_holo=0x7f020065;
        public static final int ptr_progress_primary_holo=0x7f020066;
        public static final int ptr_progressbar_indeterminate_holo1=0x7f020067;
        public static final int ptr_progressbar_indeterminate_holo2=0x7f020068;
        public static final int ptr_progressbar_indeterminate_holo3=0x7f020069;
        public static final int ptr_progressbar_indeterminate_holo4=0x7f02006a;
        public static final int ptr_progressbar_indeterminate_holo5=0x7f02006b;
        public static final int ptr_progressbar_indeterminate_holo6=0x7f02006c;
        public static final int ptr_progressbar_indeterminate_holo7=0x7f02006d;
        public static final int ptr_progressbar_indeterminate_holo8=0x7f02006e;
        public static final int textview_dashed=0x7f02006f;
        public static final int textview_retangle=0x7f020070;
    };
    public static final class id {
        public static final int ab_resends=0x7f060008;
        public static final int action_delete=0x7f060046;
        public static final int action_forward=0x7f060048;
        public static final int action_paint=0x7f06004c;
        public static final int action_reply=0x7f060047;
        public static final int action_resends=0x7f060049;
        public static final int action_send_bottle=0x7f06004a;
        public static final int action_write=0x7f06004b;
        public static final int bootle_comment_bottle_picture=0x7f06003b;
        public static final int bootle_comment_layout=0x7f06003e;
        public static final int bootle_comment_layout_comment=0x7f06002a;
        public static final int bootle_comment_layout_likes=0x7f060030;
        public static final int bootle_comment_layout_strandings=0x7f06002d;
        public static final int bootle_comment_parent_picture=0x7f06000f;
        public static final int bootle_comment_parent_picture_layout=0x7f06000e;
        public static final int bootle_comment_picture=0x7f06003c;
        public static final int bootle_comment_picture_no_comment=0x7f06000c;
        public static final int bootle_comment_text=0x7f06003d;
        public static final int bootle_comment_text_comment=0x7f06002c;
        public static final int bootle_comment_text_comment_count=0x7f06002b;
        public static final int bootle_comment_text_likes=0x7f060032;
        public static final int bootle_comment_text_likes_count=0x7f060031;
        public static final int bootle_comment_text_no_comment=0x7f06000d;
        public static final int bootle_comment_text_strandings=0x7f06002f;
        public static final int bootle_comment_text_strandings_count=0x7f06002e;
        public static final int bottle_and_comment_list=0x7f060011;
        public static final int bottle_comment_date=0x7f060040;
        public static final int bottle_comment_text=0x7f06003f;
        public static final int bottle_data_layout=0x7f060044;
        public static final int bottle_date_sent=0x7f06003a;
        public static final int bottle_layout=0x7f060009;
        public static final int bottle_layout_bootle_header=0x7f06000a;
        public static final int bottle_layout_info=0x7f06000b;
        public static final int bottle_list_2=0x7f060013;
        public static final int bottle_picture=0x7f060016;
        public static final int bottle_text=0x7f060017;
        public static final int bottle_typ=0x7f060045;
        public static final int choose_input_gallery=0x7f060033;
        public static final int choose_input_photo=0x7f060034;
        public static final int choose_input_remove=0x7f060035;
        public static final int dialog_resend_bootle_comment_edittext=0x7f060039;
        public static final int dialog_resend_bootle_layout=0x7f060037;
        public static final int dialog_resend_bootle_picture=0x7f060038;
        public static final int dialog_text_note_edittext=0x7f060036;
        public static final int drawer_layout=0x7f060012;
        public static final int hybrid=0x7f060007;
        public static final int item_icon=0x7f060043;
        public static final int item_name=0x7f060042;
        public static final int layout_post_text=0x7f060041;
        public static final int no_bottles=0x7f060014;
        public static final int none=0x7f060003;
        public static final int normal=0x7f060004;
        public static final int paint_colors=0x7f060018;
        public static final int ptr_content=0x7f060000;
        public static final int ptr_layout=0x7f060010;
        public static final int ptr_progress=0x7f060002;
        public static final int ptr_text=0x7f060001;
        public static final int satellite=0x7f060005;
        public static final int send_bottle_back_layout=0x7f060029;
        public static final int send_bottle_paint_color_1=0x7f06001a;
        public static final int send_bottle_paint_color_10=0x7f060022;
        public static final int send_bottle_paint_color_11=0x7f060023;
        public static final int send_bottle_paint_color_12=0x7f060024;
        public static final int send_bottle_paint_color_13=0x7f060025;
        public static final int send_bottle_paint_color_14=0x7f060026;
        public static final int send_bottle_paint_color_15=0x7f060027;
        public static final int send_bottle_paint_color_16=0x7f060028;
        public static final int send_bottle_paint_color_2=0x7f06001b;
        public static final int send_bottle_paint_color_3=0x7f06001c;
        public static final int send_bottle_paint_color_4=0x7f06001d;
        public static final int send_bottle_paint_color_5=0x7f06001e;
        public static final int send_bottle_paint_color_6=0x7f06001f;
        public static final int send_bottle_paint_color_7=0x7f060020;
        public static final int send_bottle_paint_color_8=0x7f060021;
        public static final int send_bottle_paint_color_9=0x7f060019;
        public static final int sliding_menu=0x7f060015;
        public static final int terrain=0x7f060006;
    };
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    };
    public static final class layout {
        public static final int ab_resends=0x7f030000;
        public static final int activity_bottle=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_send_bottle=0x7f030003;
        public static final int bottle_information_footer=0x7f030004;
        public static final int default_header=0x7f030005;
        public static final int dialog_choose_input=0x7f030006;
        public static final int dialoge_bottle_text_note=0x7f030007;
        public static final int dialoge_resend_bottle=0x7f030008;
        public static final int gridview_bottle_row=0x7f030009;
        public static final int listview_bottle_and_comment_header=0x7f03000a;
        public static final int listview_bottle_and_comment_row=0x7f03000b;
        public static final int listview_bottle_row=0x7f03000c;
        public static final int slidingmenu_header=0x7f03000d;
        public static final int slidingmenu_row=0x7f03000e;
        public static final int test_listview_bottle_row=0x7f03000f;
    };
    public static final class menu {
        public static final int bottle=0x7f0c0000;
        public static final int main=0x7f0c0001;
        public static final int send_bottle=0x7f0c0002;
    };
    public static final class raw {
        public static final int discovery=0x7f050000;
        public static final int resend_bottle=0x7f050001;
    };
    public static final class string {
        public static final int action_settings=0x7f07001e;
        public static final int app_name=0x7f07001d;
        public static final int auth_client_using_bad_version_title=0x7f070017;
        public static final int auth_client_needs_enabling_title=0x7f070018;
        public static final int auth_client_needs_installation_title=0x7f070019;
        public static final int auth_client_needs_update_title=0x7f07001a;
        public static final int auth_client_play_services_err_notification_msg=0x7f07001b;
        public static final int auth_client_requested_by_msg=0x7f07001c;
        public static final int bottle_ab_title=0x7f07004b;
        public static final int bottle_add_like=0x7f070053;
        public static final int bottle_delete=0x7f070057;
        public static final int bottle_forward=0x7f070059;
        public static final int bottle_like=0x7f07005a;
        public static final int bottle_list_header_comments=0x7f070050;
        public static final int bottle_list_header_likes=0x7f070052;
        public static final int bottle_list_header_strandings=0x7f070051;
        public static final int bottle_remove_like=0x7f070054;
        public static final int bottle_reply=0x7f070058;
        public static final int bottle_resend_bottle_dialog_cancel=0x7f07004e;
        public static final int bottle_resend_bottle_dialog_comment=0x7f07004f;
        public static final int bottle_resend_bottle_dialog_content=0x7f07004d;
        public static final int bottle_resend_bottle_dialog_title=0x7f07004c;
        public static final int bottle_share=0x7f070056;
        public static final int bottle_share_on_facebook=0x7f070055;
        public static final int common_google_play_services_enable_button=0x7f070009;
        public static final int common_google_play_services_enable_text=0x7f070008;
        public static final int common_google_play_services_enable_title=0x7f070007;
        public static final int common_google_play_services_install_button=0x7f070006;
        public static final int common_google_play_services_install_text_phone=0x7f070004;
        public static final int common_google_play_services_install_text_tablet=0x7f070005;
        public static final int common_google_play_services_install_title=0x7f070003;
        public static final int common_google_play_services_invalid_account_text=0x7f07000f;
        public static final int common_google_play_services_invalid_account_title=0x7f07000e;
        public static final int common_google_play_services_network_error_text=0x7f07000d;
        public static final int common_google_play_services_network_error_title=0x7f07000c;
        public static final int common_google_play_services_unknown_issue=0x7f070010;
        public static final int common_google_play_services_unsupported_date_text=0x7f070013;
        public static final int common_google_play_services_unsupported_text=0x7f070012;
        public static final int common_google_play_services_unsupported_title=0x7f070011;
        public static final int common_google_play_services_update_button=0x7f070014;
        public static final int common_google_play_services_update_text=0x7f07000b;
        public static final int common_google_play_services_update_title=0x7f07000a;
        public static final int common_signin_button_text=0x7f070015;
        public static final int common_signin_button_text_long=0x7f070016;
        public static final int connection_error_dialog_cancel=0x7f07005d;
        public static final int connection_error_dialog_content=0x7f07005c;
        public static final int connection_error_dialog_title=0x7f07005b;
        public static final int delete_bottle_dialog_cancel=0x7f070060;
        public static final int delete_bottle_dialog_content=0x7f07005f;
        public static final int delete_bottle_dialog_ok=0x7f070061;
        public static final int delete_bottle_dialog_title=0x7f07005e;
        public static final int error_dialog_cancel=0x7f070064;
        public static final int error_dialog_content=0x7f070063;
        public static final int error_dialog_title=0x7f070062;
        public static final int hello_world=0x7f07001f;
        public static final int info_bottle_dialog_cancel=0x7f070075;
        public static final int info_bottle_dialog_content=0x7f070074;
        public static final int info_bottle_dialog_ok=0x7f070076;
        public static final int info_bottle_dialog_title=0x7f070073;
        public static final int main_ab_statistics_1=0x7f070039;
        public static final int main_ab_statistics_2=0x7f07003a;
        public static final int main_ab_title=0x7f07002c;
        public static final int main_ab_title_favorite=0x7f07002e;
        public static final int main_ab_title_sent=0x7f07002d;
        public static final int main_no_bottles=0x7f07002f;
        public static final int main_rate_app=0x7f070032;
        public static final int main_received=0x7f070037;
        public static final int main_refresh=0x7f070034;
        public static final int main_reply=0x7f070036;
        public static final int main_send_bottle=0x7f070033;
        public static final int main_sent=0x7f070038;
        public static final int main_settings=0x7f070035;
        public static final int main_share_app=0x7f070030;
        public static final int main_share_bottle_app=0x7f070031;
        public static final int no_picture_error_dialog_cancel=0x7f070067;
        public static final int no_picture_error_dialog_content=0x7f070066;
        public static final int no_picture_error_dialog_title=0x7f070065;
        public static final int notification_own_bottle_message_content=0x7f07007d;
        public static final int notification_own_bottle_title=0x7f07007c;
        public static final int one_notification_message_content=0x7f070078;
        public static final int one_notification_title=0x7f070077;
        public static final int pref_ab_title=0x7f070082;
        public static final int pref_header_bottle=0x7f070088;
        public static final int pref_header_notifications=0x7f070083;
        public static final int pref_title_new_message_notifications=0x7f070084;
        public static final int pref_title_new_message_notifications_summary=0x7f070085;
        public static final int pref_title_notifications_sound=0x7f070086;
        public static final int pref_title_notifications_sound_summary=0x7f070087;
        public static final int pref_title_resend_bottle_delete=0x7f070089;
        public static final int pref_title_resend_bottle_delete_summary=0x7f07008a;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
        public static final int resend_bottle_dialog_cancel=0x7f07006a;
        public static final int resend_bottle_dialog_content=0x7f070069;
        public static final int resend_bottle_dialog_ok=0x7f07006b;
        public static final int resend_bottle_dialog_title=0x7f070068;
        public static final int send_ab_title=0x7f07003b;
        public static final int send_ab_title_reply=0x7f07003c;
        public static final int send_add_text=0x7f07003d;
        public static final int send_choose_gallery=0x7f07003e;
        public static final int send_delete=0x7f070040;
        public static final int send_delete_paint=0x7f070044;
        public static final int send_paint=0x7f070042;
        public static final int send_send_bottle=0x7f070041;
        public static final int send_send_bottle_dialog_cancel=0x7f070047;
        public static final int send_send_bottle_dialog_content=0x7f070046;
        public static final int send_send_bottle_dialog_title=0x7f070045;
        public static final int send_take_photo=0x7f07003f;
        public static final int send_upload_picture_dialog_cancel=0x7f07004a;
        public static final int send_upload_picture_dialog_content=0x7f070049;
        public static final int send_upload_picture_dialog_title=0x7f070048;
        public static final int send_write=0x7f070043;
        public static final int several_notification_message_content_1=0x7f07007a;
        public static final int several_notification_message_content_2=0x7f07007b;
        public static final int several_notification_title=0x7f070079;
        public static final int slidingmenu_app=0x7f070028;
        public static final int slidingmenu_bottles=0x7f070023;
        public static final int slidingmenu_observation=0x7f070027;
        public static final int slidingmenu_rate=0x7f07002b;
        public static final int slidingmenu_received=0x7f070025;
        public static final int slidingmenu_send_bottle=0x7f070024;
        public static final int slidingmenu_sent=0x7f070026;
        public static final int slidingmenu_settings=0x7f070029;
        public static final int slidingmenu_share=0x7f07002a;
        public static final int statistics_dialog_content_1=0x7f07007f;
        public static final int statistics_dialog_content_2=0x7f070080;
        public static final int statistics_dialog_ok=0x7f070081;
        public static final int statistics_dialog_title=0x7f07007e;
        public static final int text_note_dialog_add_text=0x7f07006f;
        public static final int text_note_dialog_delete=0x7f07006e;
        public static final int text_note_dialog_ok=0x7f07006d;
        public static final int text_note_dialog_title=0x7f07006c;
        public static final int title_activity_bottle=0x7f070020;
        public static final int title_activity_send_bottle=0x7f070021;
        public static final int title_activity_settings=0x7f070022;
        public static final int wrong_file_dialog_cancel=0x7f070072;
        public static final int wrong_file_dialog_content=0x7f070071;
        public static final int wrong_file_dialog_title=0x7f070070;
    };
    public static final class style {
        public static final int AppBaseTheme=0x7f080008;
        public static final int AppTheme=0x7f080009;
        public static final int Theme_Bottle=0x7f080001;
        public static final int Theme_Bottle_ActionBar=0x7f080003;
        public static final int Theme_Bottle_ActionBar_TitleTextStyle=0x7f080006;
        public static final int Theme_Bottle_ActionBar_TitleTextStyle_Transparent=0x7f080007;
        public static final int Theme_Bottle_ActionBar_Transparent=0x7f080004;
        public static final int Theme_Bottle_Overflow=0x7f080005;
        public static final int Theme_Bottle_Transparent=0x7f080002;
        public static final int Widget_PullToRefresh_ProgressBar_Horizontal_Center=0x7f080000;
    };
    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010008, 0x7f010009
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int[] MapAttrs = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
        };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        /** Set to true if the compass should be enabled for the map.
         */
        public static final int MapAttrs_uiCompass = 6;
        /** Set to true if rotate gestures should be enabled for the map.
         */
        public static final int MapAttrs_uiRotateGestures = 7;
        /** Set to true if scroll gestures should be enabled for the map.
         */
        public static final int MapAttrs_uiScrollGestures = 8;
        /** Set to true if tilt gestures should be enabled for the map.
         */
        public static final int MapAttrs_uiTiltGestures = 9;
        /** Set to true if the map should have a zoom control.
         */
        public static final int MapAttrs_uiZoomControls = 10;
        /** Set to true if zoom gestures should be enabled for the map.
         */
        public static final int MapAttrs_uiZoomGestures = 11;
        /** Set to true to use the map's lifecycle, false to use the Fragment's lifecycle.
         */
        public static final int MapAttrs_useViewLifecycle = 12;
        /** Set to true to force the Map's surface to be on-top of other UI objects.
         */
        public static final int MapAttrs_zOrderOnTop = 13;
        /**
         * Attributes for configuration of the Pull to Refresh header.
         */
        public static final int[] PullToRefreshHeader = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int PullToRefreshHeader_ptrHeaderBackground = 0;
        public static final int PullToRefreshHeader_ptrHeaderHeight = 1;
        public static final int PullToRefreshHeader_ptrHeaderTitleTextAppearance = 2;
        public static final int PullToRefreshHeader_ptrProgressBarColor = 3;
        public static final int PullToRefreshHeader_ptrPullText = 4;
        public static final int PullToRefreshHeader_ptrRefreshingText = 5;
        public static final int PullToRefreshHeader_ptrReleaseText = 6;
        /** Attributes that can be used with a StaggeredGridView.
         */
        public static final int[] StaggeredGridView = {
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e
        };
        public static final int StaggeredGridView_column_count_portrait = 0;
        public static final int StaggeredGridView_column_count_landscape = 1;
        public static final int StaggeredGridView_item_margin = 2;
        public static final int StaggeredGridView_grid_paddingLeft = 3;
        public static final int StaggeredGridView_grid_paddingRight = 4;
        public static final int StaggeredGridView_grid_paddingTop = 5;
        public static final int StaggeredGridView_grid_paddingBottom = 6;
    };
    public static final class xml {
        public static final int settings=0x7f040000;
    };
}
