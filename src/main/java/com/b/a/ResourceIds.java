/*
 * Integer identifiers, grouped by resource kind into nested classes: layouts, animations, view
 * ids, drawables, dimensions, colors, strings, styles, attributes, attribute sets and arrays.
 * There is no logic, no shared state and no call order; every member is a static final field that
 * other code reads by its qualified name, such as ResourceIds.Layout.actionbar. The values of each
 * nested class fall in a numeric band that overlaps no other class's band. The one internal link
 * is in Styleable: its int arrays repeat ids from Attr in a fixed order, and its index constants
 * give positions within those arrays.
 */
package com.b.a;

/**
 * The outer class is final and holds only nested classes, so it carries no instance data. Every
 * int field below is a compile-time constant, so javac copies its value into each class that reads
 * it. Changing a number here only takes effect in a caller once that caller is recompiled as well.
 * A stale build can keep using the old id with no error.
 */
public final class ResourceIds {

    /**
     * The values here run from 2130903066 to 2130903370, and no other nested class uses that
     * range. Names repeat across classes with different values. Layout.actionbar_item is
     * 2130903067 while Id.actionbar_item is 2131492987. Every field is a plain int, so passing the
     * Id one where a layout is expected still compiles, and it is the qualifying class name alone
     * that picks the right number.
     */
    public static final class Layout {
        public static final int actionbar = 2130903066;
        public static final int actionbar_item = 2130903067;
        /**
         * The order in which entries are written has nothing to do with their values.
         * newtopic_list_view is 2130903219, yet it sits above activity_singlepane_empty at
         * 2130903094. Each constant stands alone, so entries can be moved or regrouped without
         * changing any id.
         */
        public static final int newtopic_list_view = 2130903219;
        public static final int activity_singlepane_empty = 2130903094;
        /**
         * The extra space before the equals sign is only formatting. The same name also exists as
         * Id.slidingmenumain with the different value 2131494095, so a caller has to say which
         * class it means.
         */
        public static final int slidingmenumain  = 2130903330;
        public static final int playing_list_view = 2130903248;
        public static final int playing_swipelist_view = 2130903249;

        /**
         * The double underscore is part of the name. The same crop__ prefix also appears in
         * Drawable, Color, String and the Crop entries of Style. Searching for the prefix finds
         * the related ids across classes, but nothing in the code ties those groups together
         * beyond their names.
         */
        public static final int crop__activity_crop = 2130903140;
        public static final int crop__layout_done_cancel = 2130903141;

        public static final int activity_navigation_drawer_empty = 2130903083;
        public static final int drawer_list_item = 2130903152;

        public static final int emoji_grid = 2130903153;
        public static final int emoji_grid_item = 2130903154;
        public static final int emoji_input = 2130903155;
        public static final int emoji_view = 2130903156;

        /**
         * Horizontal and vertical headers are two separate ids, 2130903263 and 2130903264. Code
         * that chooses one by scroll direction has to name the matching constant itself, because
         * nothing here links them to a direction.
         */
        public static final int pull_to_refresh_header_horizontal = 2130903263;
        public static final int pull_to_refresh_header_vertical = 2130903264;
        public static final int list_footer_view = 2130903198;
        public static final int widget_comm_load_more = 2130903370;

        /**
         * This block is not in value order either. Its first entry is 2130903339, while the fourth
         * entry, about_update, is 2130903338. The block is followed by separate single entries at
         * 2130903337, 2130903346 and 2130903347, which fill in around it.
         */
        public static final int umeng_example_analytics = 2130903339;
        public static final int umeng_example_analytics_fragment_stack = 2130903340;
        public static final int umeng_example_analytics_fragment_tabs = 2130903341;
        public static final int umeng_example_about_update = 2130903338;
        public static final int umeng_example_analytics_webview = 2130903342;
        public static final int umeng_example_auto_update = 2130903343;
        public static final int umeng_example_common_splash_activity = 2130903344;
        public static final int umeng_example_home_dashboard_fragment = 2130903345;
        public static final int umeng_example_tab_indicator = 2130903348;
        public static final int umeng_example_update_main = 2130903349;
        public static final int umeng_example_update_process = 2130903350;
        public static final int umeng_example_update_setting = 2130903351;

        public static final int umeng_common_download_notification = 2130903337;

        public static final int umeng_example_manual_update = 2130903346;
        public static final int umeng_example_silent_update = 2130903347;

        public static final int umeng_fb_activity_conversation = 2130903352;
        public static final int umeng_fb_audio_dialog = 2130903353;
        public static final int umeng_fb_fragment = 2130903356;
        public static final int umeng_fb_image_dialog = 2130903357;
        /**
         * contact_spinner, 2130903355, is written above contact, 2130903354. As elsewhere, the
         * position in the source does not affect the id.
         */
        public static final int umeng_fb_contact_spinner = 2130903355;
        public static final int umeng_fb_contact = 2130903354;
        public static final int umeng_fb_input_contact = 2130903358;
        public static final int umeng_fb_input_conversation = 2130903359;
        public static final int umeng_fb_input_conversation_audio = 2130903360;
        public static final int umeng_fb_reply_item_audio = 2130903361;
        public static final int umeng_fb_reply_item_image = 2130903362;
        public static final int umeng_fb_reply_item_text = 2130903363;
        public static final int umeng_fb_welcome_item = 2130903364;

        public static final int umeng_update_dialog = 2130903365;
        public static final int tb_munion_adview= 2130903334;
        public static final int tb_munion_aditem= 2130903333;
        public static final int babytree_cycle_picker= 2130903103;
        public static final int babytree_date_picker= 2130903104;
    }

    /**
     * Animation ids run from 2130968588 to 2130968615. Two names here repeat in Drawable with
     * different numbers. Anim.loading_xiaoren is 2130968595 against Drawable.loading_xiaoren at
     * 2130838042, and Anim.dataload_anim is 2130968588 against Drawable.dataload_anim at
     * 2130837780. Either constant compiles wherever an int fits, so the class prefix is the only
     * thing that keeps them apart.
     */
    public static final class Anim {
        /**
         * The in and out slides pair up by name only. Their values, 2130968605, 2130968609,
         * 2130968608 and 2130968612, are not neighbours, so no offset turns an "in" id into its
         * matching "out" id.
         */
        public static final int slide_in_from_bottom = 2130968605;
        public static final int slide_out_to_bottom = 2130968609;
        public static final int slide_in_from_top = 2130968608;
        public static final int slide_out_to_top = 2130968612;

        public static final int loading_xiaoren = 2130968595;

        public static final int dataload_anim = 2130968588;

        public static final int umeng_fb_audio_play_anim = 2130968613;
        public static final int umeng_fb_dialog_enter_anim = 2130968614;
        public static final int umeng_fb_dialog_exit_anim = 2130968615;
    }

    /**
     * View ids are the largest group here, spanning 2131492868 to 2131494259. Several names also
     * exist in other classes. Id.title is 2131492942 but Attr.title is 2130771972, Id.btn_default
     * is 2131494166 but String.btn_default is 2131034383, and Id.actionbar_title is 2131492986 but
     * Color.actionbar_title is 2131427340.
     */
    public static final class Id {
        public static final int actionbar1 = 2131493098;

        public static final int crop_image = 2131493353;
        public static final int tv_finish = 2131493354;

        public static final int slidingmenumain = 2131494095;

        public static final int root_container = 2131493097;
        public static final int actionbar_title = 2131492986;
        public static final int actionbar_item = 2131492987;

        /**
         * These seven ids and the two just above form one unbroken run from 2131492979 to
         * 2131492987, in a different order from the one written. actionbar_home is 2131492979 and
         * actionbar_item is 2131492987, so the nine ids span eight steps. Each is still distinct,
         * and a lookup must use the exact name.
         */
        public static final int actionbar_home_bg = 2131492981;
        public static final int actionbar_home = 2131492979;
        public static final int actionbar_home_btn = 2131492982;
        public static final int actionbar_home_logo = 2131492980;
        public static final int actionbar_progress = 2131492985;
        public static final int actionbar_actions = 2131492984;
        public static final int actionbar_home_is_back = 2131492983;

        /**
         * The footer ids sit together from 2131493533 to 2131493536: text_footer_view_layout,
         * loading_img, text_footer_view and btn_next_page. pull_refresh_list, at 2131493176, lies
         * well apart from the pull_to_refresh_ ids further down, even though their names are
         * alike.
         */
        public static final int pull_refresh_list = 2131493176;
        public static final int loading_img = 2131493534;
        public static final int btn_next_page = 2131493536;
        public static final int text_footer_view_layout = 2131493533;
        public static final int text_footer_view = 2131493535;
        public static final int scrollview = 2131492882;
        public static final int divider = 2131493195;
        public static final int gridview = 2131492868;
        /**
         * drawer_layout, content_frame and left_drawer are 2131493099, 2131493100 and 2131493101.
         * They directly follow actionbar1 at 2131493098 and root_container at 2131493097.
         */
        public static final int drawer_layout = 2131493099;
        public static final int content_frame = 2131493100;
        public static final int left_drawer = 2131493101;
        public static final int loading = 2131493055;

        public static final int simple_fragment = 2131494133;
        public static final int new_fragment = 2131494134;
        public static final int realtabcontent = 2131494135;
        public static final int rootId = 2131494136;
        public static final int umeng_banner_promotion = 2131494137;

        /**
         * emojiview, 2131493387, and ll_anniu, 2131493390, belong to a run from 2131493386 to
         * 2131493390. The other three ids in that run, emoji_item_image, emoji_viewpager and
         * emoji_flowIndicato, are written much lower down in the alphabetical tail. The shortened
         * name emoji_flowIndicato has to be written exactly as it stands.
         */
        public static final int emojiview = 2131493387;
        public static final int ll_anniu = 2131493390;

        /**
         * These four ids hold the values 2131494102 to 2131494105, in an order that does not match
         * the lines. ad_image is the lowest and status_msg is the highest.
         */
        public static final int status_msg = 2131494105;
        public static final int promoter_frame = 2131494103;
        public static final int ad_image = 2131494102;
        public static final int progress_frame = 2131494104;

        public static final int update_result_end_text = 2131494163;
        public static final int delta_radiogroup = 2131494189;
        public static final int banner = 2131494139;
        /**
         * The double space before the equals sign is formatting only. The update ids in this group
         * are scattered between 2131494150 and 2131494197 and follow no order by value.
         */
        public static final int update_tip_text  = 2131494175;
        public static final int update_listener_check = 2131494152;
        public static final int update_listener_code = 2131494151;
        public static final int style_radiogroup = 2131494197;
        public static final int rich_notification_radiogroup = 2131494193;
        public static final int delta_text = 2131494188;
        public static final int wifi_only_radiogroup = 2131494185;
        public static final int update_plan_radiogroup = 2131494165;
        public static final int update_show_ui_code = 2131494162;
        public static final int update_toast_code = 2131494161;
        public static final int update_process_code_layout = 2131494160;
        public static final int update_return_layout = 2131494154;
        public static final int update_listener_layout = 2131494150;

        /**
         * These four ids and fl_inner, written later, make up the run 2131493886 to 2131493890.
         * fl_inner is 886, image 887, progress 888, text 889 and sub_text 890.
         */
        public static final int pull_to_refresh_image = 2131493887;
        public static final int pull_to_refresh_text = 2131493889;
        public static final int pull_to_refresh_sub_text = 2131493890;
        public static final int pull_to_refresh_progress = 2131493888;

        /**
         * At 2131494259, this is the highest view id in the class. It differs from
         * pull_to_refresh_progress (2131493888) and actionbar_progress (2131492985), so the longer
         * names cannot be shortened to this one.
         */
        public static final int progress = 2131494259;

        /**
         * The date picker ids run from 2131493164 to 2131493170. day is written last of the three
         * date fields but has the lowest value, 2131493168, ahead of year at 169 and month at 170.
         * Code that matches these ids must compare against the named constants, not assume year,
         * month and day ascend in that order.
         */
        public static final int text = 2131493652;
        public static final int operatorLaberBar = 2131493164;
        public static final int btnCancelDatePicker = 2131493165;
        public static final int tvShowTimeDatePicker = 2131493166;
        public static final int btnSureDatePicker = 2131493167;
        public static final int year = 2131493169;
        public static final int month = 2131493170;
        public static final int day = 2131493168;

        /**
         * From here to the end of the class, entries are sorted by name, not by value, so a new id
         * belongs at its alphabetical place. Short generic names such as always, never, both,
         * left, right, flip and rotate are view ids in this class only. They share nothing with
         * like-named entries in other classes.
         */
        public static final int always = 2131492898;
        public static final int auto_popup_radiogroup = 2131494147;
        public static final int auto_popup_text = 2131494146;
        public static final int both = 2131492907;
        public static final int btn_auto_popup_false = 2131494149;
        public static final int btn_auto_popup_true = 2131494148;
        /**
         * btn_cancel is 2131493072. btn_done, at 2131493355, sits next to crop_image at 2131493353
         * and tv_finish at 2131493354. Those three form a run even though they are written apart.
         */
        public static final int btn_cancel = 2131493072;
        public static final int btn_custom = 2131494167;
        public static final int btn_default = 2131494166;
        public static final int btn_delta_false = 2131494191;
        public static final int btn_delta_true = 2131494190;
        public static final int btn_done = 2131493355;
        public static final int btn_rich_notification_false = 2131494195;
        public static final int btn_rich_notification_true = 2131494194;
        public static final int btn_style_dialog = 2131494198;
        public static final int btn_style_notification = 2131494199;
        public static final int btn_wifi_only_false = 2131494187;
        public static final int btn_wifi_only_true = 2131494186;
        public static final int changing = 2131492899;
        public static final int check_update_layout = 2131494153;
        public static final int code_space_text1 = 2131494157;
        public static final int code_space_text2 = 2131494159;
        public static final int content = 2131494138;
        public static final int dialog_listener_check = 2131494200;
        public static final int dialog_listener_code = 2131494201;
        public static final int disabled = 2131492908;
        public static final int diy_update_layout = 2131494164;
        public static final int download_listener_check = 2131494202;
        public static final int download_listener_code = 2131494203;
        public static final int emoji_flowIndicato = 2131493389;
        public static final int emoji_item_image = 2131493386;
        public static final int emoji_viewpager = 2131493388;
        /**
         * fb_reply_item_view_line (2131494225) and fb_reply_item_view_tag (2131494224) are
         * different ids from the longer-prefixed reply_item_view_line (2131494218) and
         * reply_item_view_tag (2131494217) further down. A shared suffix does not mean a shared
         * value.
         */
        public static final int fb_reply_item_view_line = 2131494225;
        public static final int fb_reply_item_view_tag = 2131494224;
        public static final int fl_inner = 2131493886;
        public static final int flip = 2131492914;
        public static final int fullscreen = 2131492921;
        public static final int left = 2131492919;
        public static final int manualOnly = 2131492909;
        public static final int margin = 2131492922;
        public static final int never = 2131492900;
        /**
         * both, disabled, manualOnly, pullDownFromTop, pullFromEnd, pullFromStart and
         * pullUpFromBottom take the unbroken values 2131492907 to 2131492913, in alphabetical
         * order. Even so, they are view ids like the rest of this class and not positions or
         * flags.
         */
        public static final int pullDownFromTop = 2131492910;
        public static final int pullFromEnd = 2131492911;
        public static final int pullFromStart = 2131492912;
        public static final int pullUpFromBottom = 2131492913;
        public static final int rich_notification_text = 2131494192;
        public static final int right = 2131492920;
        public static final int rotate = 2131492915;
        public static final int screen = 2131492927;
        public static final int selected_view = 2131492883;
        public static final int style_text = 2131494196;
        /**
         * This Id.title, 2131492942, is not the attribute that Styleable.ActionBar_title indexes.
         * That attribute is Attr.title, 2130771972.
         */
        public static final int title = 2131492942;
        public static final int umeng_common_icon_view = 2131494113;
        public static final int umeng_common_notification = 2131494117;
        public static final int umeng_common_notification_controller = 2131494114;
        public static final int umeng_common_progress_bar = 2131494120;
        public static final int umeng_common_progress_text = 2131494119;
        public static final int umeng_common_rich_notification_cancel = 2131494116;
        public static final int umeng_common_rich_notification_continue = 2131494115;
        public static final int umeng_common_title = 2131494118;
        /**
         * The example analytics ids fill 2131494121 to 2131494132 with no gaps, but the names do
         * not follow value order. online_config is the lowest, 121, and flush is the highest, 132.
         */
        public static final int umeng_example_analytics_duration = 2131494128;
        public static final int umeng_example_analytics_ekv = 2131494124;
        public static final int umeng_example_analytics_event = 2131494123;
        public static final int umeng_example_analytics_event_begin = 2131494125;
        public static final int umeng_example_analytics_event_end = 2131494126;
        public static final int umeng_example_analytics_flush = 2131494132;
        public static final int umeng_example_analytics_fragment_stack = 2131494130;
        public static final int umeng_example_analytics_fragment_tabs = 2131494131;
        public static final int umeng_example_analytics_js_analytic = 2131494129;
        public static final int umeng_example_analytics_make_crash = 2131494122;
        public static final int umeng_example_analytics_online_config = 2131494121;
        public static final int umeng_example_analytics_social = 2131494127;
        public static final int umeng_example_home_btn_analytics = 2131494140;
        public static final int umeng_example_home_btn_fb = 2131494142;
        public static final int umeng_example_home_btn_plus = 2131494143;
        public static final int umeng_example_home_btn_update = 2131494141;
        public static final int umeng_example_tab_text = 2131494145;
        public static final int umeng_example_update_btn_auto_update = 2131494180;
        public static final int umeng_example_update_btn_check_update = 2131494144;
        public static final int umeng_example_update_btn_default = 2131494183;
        public static final int umeng_example_update_btn_download_file = 2131494173;
        public static final int umeng_example_update_btn_force_update = 2131494181;
        public static final int umeng_example_update_btn_ignore_update = 2131494178;
        public static final int umeng_example_update_btn_is_ignore = 2131494172;
        public static final int umeng_example_update_btn_show_dialog = 2131494169;
        public static final int umeng_example_update_btn_show_notification = 2131494170;
        public static final int umeng_example_update_btn_show_ui = 2131494174;
        public static final int umeng_example_update_btn_silent_update = 2131494182;
        public static final int umeng_example_update_btn_start_download = 2131494176;
        public static final int umeng_example_update_btn_start_install = 2131494177;
        public static final int umeng_example_update_check_update = 2131494179;
        /**
         * This prefixed block spans 2131494204 to 2131494236. It is sorted by name, so the values
         * jump around. For example, action_collapse is 2131494210 and audio_dialog_layout is
         * 2131494205.
         */
        public static final int umeng_fb_action_collapse = 2131494210;
        public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131494208;
        public static final int umeng_fb_audio_dialog_count_down_tv = 2131494206;
        public static final int umeng_fb_audio_dialog_count_tv = 2131494207;
        public static final int umeng_fb_audio_dialog_layout = 2131494205;
        public static final int umeng_fb_contact_spinner = 2131494219;
        public static final int umeng_fb_contact_title = 2131494209;
        public static final int umeng_fb_container = 2131494204;
        public static final int umeng_fb_image_detail_imageview = 2131494215;
        public static final int umeng_fb_input_layout = 2131494216;
        public static final int umeng_fb_keyboard_tag_btn = 2131494226;
        public static final int umeng_fb_plus_btn = 2131494223;
        public static final int umeng_fb_record_btn = 2131494227;
        public static final int umeng_fb_record_tag_btn = 2131494222;
        public static final int umeng_fb_reply_audio_duration = 2131494231;
        public static final int umeng_fb_reply_audio_layout = 2131494229;
        public static final int umeng_fb_reply_audio_play_anim = 2131494230;
        public static final int umeng_fb_reply_content = 2131494234;
        public static final int umeng_fb_reply_content_layout = 2131494228;
        public static final int umeng_fb_reply_date = 2131494232;
        public static final int umeng_fb_reply_image = 2131494235;
        public static final int umeng_fb_reply_item_view_line = 2131494218;
        public static final int umeng_fb_reply_item_view_tag = 2131494217;
        public static final int umeng_fb_reply_list = 2131494214;
        public static final int umeng_fb_resend = 2131494233;
        public static final int umeng_fb_send_btn = 2131494220;
        public static final int umeng_fb_send_content = 2131494221;
        public static final int umeng_fb_send_layout = 2131494212;
        public static final int umeng_fb_spinnerTarget = 2131494211;
        public static final int umeng_fb_swipe_container = 2131494213;
        public static final int umeng_fb_welcome_info = 2131494236;
        public static final int umeng_update_content = 2131494241;
        public static final int umeng_update_frame = 2131494237;
        public static final int umeng_update_id_cancel = 2131494244;
        public static final int umeng_update_id_check = 2131494242;
        public static final int umeng_update_id_close = 2131494240;
        public static final int umeng_update_id_ignore = 2131494245;
        public static final int umeng_update_id_ok = 2131494243;
        public static final int umeng_update_wifi_indicator = 2131494238;
        public static final int umengdialogtitle_tv = 2131494239;
        public static final int update_custom_layout = 2131494171;
        public static final int update_default_layout = 2131494168;
        public static final int update_process_text5 = 2131494155;
        public static final int update_result_code = 2131494158;
        public static final int update_return_code1 = 2131494156;
        /**
         * viewpager (2131492886) and webview (2131492887) are among the lowest ids in the class,
         * next to scrollview (2131492882) and selected_view (2131492883).
         */
        public static final int viewpager = 2131492886;
        public static final int webview = 2131492887;
        public static final int wifi_only_text = 2131494184;
    }

    /**
     * Drawable ids run from 2130837566 to 2130838311. Drawable.dataload_anim and
     * Drawable.loading_xiaoren have counterparts of the same name in Anim with other values.
     */
    public static final class Drawable {
        public static final int umeng_logo_big_subtitle = 2130838273;
        public static final int umeng_logo_big = 2130838272;

        /**
         * default_ptr_flip and default_ptr_rotate are 2130837785 and 2130837786. They are
         * unrelated to Id.flip (2131492914) and Id.rotate (2131492915).
         */
        public static final int default_ptr_flip = 2130837785;
        public static final int default_ptr_rotate = 2130837786;
        public static final int indicator_arrow = 2130838022;
        public static final int indicator_bg_top = 2130838024;
        public static final int indicator_bg_bottom = 2130838023;

        /**
         * loading1 and loading2 are written here, while loading3 to loading8 appear much further
         * down. Together they form the unbroken run 2130838030 to 2130838037, so loadingN equals
         * 2130838029 plus N for N from 1 to 8. The separately named loading_1 to loading_4
         * continue from 2130838038, so loading1 and loading_1 differ by 8.
         */
        public static final int loading1 = 2130838030;
        public static final int loading2 = 2130838031;

        public static final int actionbar_back_indicator = 2130837566;
        public static final int actionbar_background = 2130837567;
        public static final int actionbar_btn = 2130837568;
        public static final int actionbar_btn_normal = 2130837569;
        public static final int actionbar_btn_pressed = 2130837570;
        public static final int actionbar_compat_background = 2130837572;
        public static final int actionbar_compat_button = 2130837573;
        public static final int actionbar_compat_logo = 2130837574;
        public static final int actionbar_compat_separator = 2130837575;
        public static final int activated_background_holo_light = 2130837576;
        public static final int btn_bg_pressed = 2130837601;
        public static final int btn_bg_selected = 2130837602;
        public static final int crop__divider = 2130837771;
        public static final int crop__ic_cancel = 2130837772;
        public static final int crop__ic_done = 2130837773;
        public static final int crop__selectable_background = 2130837774;
        public static final int crop__texture = 2130837775;
        public static final int crop__tile = 2130837776;
        public static final int dataload_anim = 2130837780;
        public static final int drawer_shadow = 2130837796;
        /**
         * These entries are sorted as text, so the numeric suffix does not predict the value. The
         * run starts at ee_1 = 2130837804, then ee_10 = 805 and ee_100 = 806. Fifty-one entries
         * (ee_10 through ee_19 and ee_100 through ee_140) come between ee_1 and ee_2, which makes
         * ee_2 = 2130837856. Mapping a number to its drawable therefore needs an explicit table or
         * switch. Adding n to ee_1 lands on the wrong id.
         */
        public static final int ee_1 = 2130837804;
        public static final int ee_10 = 2130837805;
        public static final int ee_100 = 2130837806;
        public static final int ee_101 = 2130837807;
        public static final int ee_102 = 2130837808;
        public static final int ee_103 = 2130837809;
        public static final int ee_104 = 2130837810;
        public static final int ee_105 = 2130837811;
        public static final int ee_106 = 2130837812;
        public static final int ee_107 = 2130837813;
        public static final int ee_108 = 2130837814;
        public static final int ee_109 = 2130837815;
        public static final int ee_11 = 2130837816;
        public static final int ee_110 = 2130837817;
        public static final int ee_111 = 2130837818;
        public static final int ee_112 = 2130837819;
        public static final int ee_113 = 2130837820;
        public static final int ee_114 = 2130837821;
        public static final int ee_115 = 2130837822;
        public static final int ee_116 = 2130837823;
        public static final int ee_117 = 2130837824;
        public static final int ee_118 = 2130837825;
        public static final int ee_119 = 2130837826;
        public static final int ee_12 = 2130837827;
        public static final int ee_120 = 2130837828;
        public static final int ee_121 = 2130837829;
        public static final int ee_122 = 2130837830;
        public static final int ee_123 = 2130837831;
        public static final int ee_124 = 2130837832;
        public static final int ee_125 = 2130837833;
        public static final int ee_126 = 2130837834;
        public static final int ee_127 = 2130837835;
        public static final int ee_128 = 2130837836;
        public static final int ee_129 = 2130837837;
        public static final int ee_13 = 2130837838;
        public static final int ee_130 = 2130837839;
        public static final int ee_131 = 2130837840;
        public static final int ee_132 = 2130837841;
        public static final int ee_133 = 2130837842;
        public static final int ee_134 = 2130837843;
        public static final int ee_135 = 2130837844;
        public static final int ee_136 = 2130837845;
        public static final int ee_137 = 2130837846;
        public static final int ee_138 = 2130837847;
        public static final int ee_139 = 2130837848;
        public static final int ee_14 = 2130837849;
        public static final int ee_140 = 2130837850;
        public static final int ee_15 = 2130837851;
        public static final int ee_16 = 2130837852;
        public static final int ee_17 = 2130837853;
        public static final int ee_18 = 2130837854;
        public static final int ee_19 = 2130837855;
        public static final int ee_2 = 2130837856;
        public static final int ee_20 = 2130837857;
        public static final int ee_21 = 2130837858;
        public static final int ee_22 = 2130837859;
        public static final int ee_23 = 2130837860;
        public static final int ee_24 = 2130837861;
        public static final int ee_25 = 2130837862;
        public static final int ee_26 = 2130837863;
        public static final int ee_27 = 2130837864;
        public static final int ee_28 = 2130837865;
        public static final int ee_29 = 2130837866;
        public static final int ee_3 = 2130837867;
        public static final int ee_30 = 2130837868;
        public static final int ee_31 = 2130837869;
        public static final int ee_32 = 2130837870;
        public static final int ee_33 = 2130837871;
        public static final int ee_34 = 2130837872;
        public static final int ee_35 = 2130837873;
        public static final int ee_36 = 2130837874;
        public static final int ee_37 = 2130837875;
        public static final int ee_38 = 2130837876;
        public static final int ee_39 = 2130837877;
        public static final int ee_4 = 2130837878;
        public static final int ee_40 = 2130837879;
        public static final int ee_41 = 2130837880;
        public static final int ee_42 = 2130837881;
        public static final int ee_43 = 2130837882;
        public static final int ee_44 = 2130837883;
        public static final int ee_45 = 2130837884;
        public static final int ee_46 = 2130837885;
        public static final int ee_47 = 2130837886;
        public static final int ee_48 = 2130837887;
        public static final int ee_49 = 2130837888;
        public static final int ee_5 = 2130837889;
        public static final int ee_50 = 2130837890;
        public static final int ee_51 = 2130837891;
        public static final int ee_52 = 2130837892;
        public static final int ee_53 = 2130837893;
        public static final int ee_54 = 2130837894;
        public static final int ee_55 = 2130837895;
        public static final int ee_56 = 2130837896;
        public static final int ee_57 = 2130837897;
        public static final int ee_58 = 2130837898;
        public static final int ee_59 = 2130837899;
        public static final int ee_6 = 2130837900;
        public static final int ee_60 = 2130837901;
        public static final int ee_61 = 2130837902;
        public static final int ee_62 = 2130837903;
        public static final int ee_63 = 2130837904;
        public static final int ee_64 = 2130837905;
        public static final int ee_65 = 2130837906;
        public static final int ee_66 = 2130837907;
        public static final int ee_67 = 2130837908;
        public static final int ee_68 = 2130837909;
        public static final int ee_69 = 2130837910;
        public static final int ee_7 = 2130837911;
        public static final int ee_70 = 2130837912;
        public static final int ee_71 = 2130837913;
        public static final int ee_72 = 2130837914;
        public static final int ee_73 = 2130837915;
        public static final int ee_74 = 2130837916;
        public static final int ee_75 = 2130837917;
        public static final int ee_76 = 2130837918;
        public static final int ee_77 = 2130837919;
        public static final int ee_78 = 2130837920;
        public static final int ee_79 = 2130837921;
        public static final int ee_8 = 2130837922;
        public static final int ee_80 = 2130837923;
        public static final int ee_81 = 2130837924;
        public static final int ee_82 = 2130837925;
        public static final int ee_83 = 2130837926;
        public static final int ee_84 = 2130837927;
        public static final int ee_85 = 2130837928;
        public static final int ee_86 = 2130837929;
        public static final int ee_87 = 2130837930;
        public static final int ee_88 = 2130837931;
        public static final int ee_89 = 2130837932;
        /**
         * The run ends here, at ee_99 = 2130837943. That is 140 consecutive values for the 140
         * suffixes 1 through 140.
         */
        public static final int ee_9 = 2130837933;
        public static final int ee_90 = 2130837934;
        public static final int ee_91 = 2130837935;
        public static final int ee_92 = 2130837936;
        public static final int ee_93 = 2130837937;
        public static final int ee_94 = 2130837938;
        public static final int ee_95 = 2130837939;
        public static final int ee_96 = 2130837940;
        public static final int ee_97 = 2130837941;
        public static final int ee_98 = 2130837942;
        public static final int ee_99 = 2130837943;
        public static final int emoji_f09f9884 = 2130837945;
        public static final int emoji_f09f988a = 2130837946;
        public static final int ic_title_refresh_default = 2130837973;
        public static final int icon = 2130837974;
        public static final int list_activated_holo = 2130838029;
        /**
         * These continue loading1 and loading2 from above, each one more than the last. loading8,
         * at 2130838037, is directly followed by loading_1 at 2130838038.
         */
        public static final int loading3 = 2130838032;
        public static final int loading4 = 2130838033;
        public static final int loading5 = 2130838034;
        public static final int loading6 = 2130838035;
        public static final int loading7 = 2130838036;
        public static final int loading8 = 2130838037;
        public static final int loading_1 = 2130838038;
        public static final int loading_2 = 2130838039;
        public static final int loading_3 = 2130838040;
        public static final int loading_4 = 2130838041;
        public static final int loading_xiaoren = 2130838042;
        /**
         * page_focused and page_unfocused are 2130838116 and 2130838117. Picking one by a focus
         * flag is a plain conditional between these two constants.
         */
        public static final int page_focused = 2130838116;
        public static final int page_unfocused = 2130838117;
        public static final int tb_munion_icon = 2130838228;
        public static final int tb_munion_item_selector = 2130838229;
        public static final int umeng_analytics = 2130838244;
        public static final int umeng_common_gradient_green = 2130838245;
        public static final int umeng_common_gradient_orange = 2130838246;
        public static final int umeng_common_gradient_red = 2130838247;
        public static final int umeng_example_banner_bg = 2130838248;
        public static final int umeng_example_common_banner_promotion = 2130838249;
        public static final int umeng_example_handler = 2130838250;
        public static final int umeng_example_two_tab_left = 2130838251;
        public static final int umeng_example_two_tab_right = 2130838252;
        public static final int umeng_example_xp_action_refresh = 2130838253;
        public static final int umeng_example_xp_admanage = 2130838254;
        public static final int umeng_example_xp_banner = 2130838255;
        public static final int umeng_example_xp_logo = 2130838256;
        public static final int umeng_example_xp_new_tip = 2130838257;
        public static final int umeng_example_xp_new_tip_bg = 2130838258;
        public static final int umeng_example_xp_shape_frame_grey = 2130838259;
        public static final int umeng_example_xp_shape_gradient_grey_list = 2130838260;
        public static final int umeng_fb_action_replay = 2130838261;
        public static final int umeng_fb_arrow_right = 2130838262;
        public static final int umeng_fb_audio_dialog_cancel = 2130838263;
        public static final int umeng_fb_audio_dialog_content = 2130838264;
        public static final int umeng_fb_audio_play_01 = 2130838265;
        public static final int umeng_fb_audio_play_02 = 2130838266;
        public static final int umeng_fb_audio_play_03 = 2130838267;
        public static final int umeng_fb_audio_play_bg = 2130838268;
        public static final int umeng_fb_keyboard = 2130838269;
        public static final int umeng_fb_plus = 2130838270;
        public static final int umeng_fb_record = 2130838271;
        public static final int umeng_strock_bg_1 = 2130838276;
        public static final int umeng_tools = 2130838277;
        /**
         * The checkbox images here occupy 2130838278 to 2130838283, and the button backgrounds
         * follow from 2130838284 to 2130838298. Each state has its own id, so a selector and its
         * focused, normal and tap images are separate values.
         */
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130838278;
        public static final int umeng_update_btn_check_off_holo_light = 2130838279;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838280;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130838281;
        public static final int umeng_update_btn_check_on_holo_light = 2130838282;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838283;
        public static final int umeng_update_button_cancel_bg_focused = 2130838284;
        public static final int umeng_update_button_cancel_bg_normal = 2130838285;
        public static final int umeng_update_button_cancel_bg_selector = 2130838286;
        public static final int umeng_update_button_cancel_bg_tap = 2130838287;
        public static final int umeng_update_button_check_selector = 2130838288;
        public static final int umeng_update_button_close_bg_selector = 2130838289;
        public static final int umeng_update_button_ok_bg_focused = 2130838290;
        public static final int umeng_update_button_ok_bg_normal = 2130838291;
        public static final int umeng_update_button_ok_bg_selector = 2130838292;
        public static final int umeng_update_button_ok_bg_tap = 2130838293;
        public static final int umeng_update_close_bg_normal = 2130838294;
        public static final int umeng_update_close_bg_tap = 2130838295;
        public static final int umeng_update_dialog_bg = 2130838296;
        public static final int umeng_update_title_bg = 2130838297;
        public static final int umeng_update_wifi_disable = 2130838298;
        public static final int wheel_bg = 2130838310;
        public static final int wheel_val = 2130838311;
    }

    /**
     * Dimension ids run from 2131099744 to 2131099784.
     */
    public static final class Dimen {
        public static final int actionbar_height = 2131099744;
        public static final int actionbar_item_height = 2131099745;
        public static final int actionbar_item_width = 2131099746;

        public static final int body_padding_large = 2131099747;
        public static final int body_padding_medium = 2131099748;

        /**
         * vendor_image_size is 2131099784, the highest dimension id. The two speaker entries,
         * 2131099773 and 2131099772, are written in the reverse of their numeric order.
         */
        public static final int vendor_image_size = 2131099784;
        public static final int speaker_image_size = 2131099773;
        public static final int speaker_image_padding = 2131099772;

        /**
         * The text sizes are ordered by name, so large is 2131099774, medium 775, small 776 and
         * xlarge 777. Value order here says nothing about which size is bigger.
         */
        public static final int text_size_large = 2131099774;
        public static final int text_size_medium = 2131099775;
        public static final int text_size_small = 2131099776;
        public static final int text_size_xlarge = 2131099777;

        public static final int header_footer_left_right_padding = 2131099756;
        public static final int header_footer_top_bottom_padding = 2131099757;

        public static final int indicator_corner_radius = 2131099762;
        public static final int indicator_internal_padding = 2131099763;
        public static final int indicator_right_padding = 2131099764;

        /**
         * The six dimensions with this prefix fill 2131099778 to 2131099783. record_btn_text_size
         * (782) is written after spinner_padding_left (783).
         */
        public static final int umeng_fb_item_content_size = 2131099778;
        public static final int umeng_fb_item_height = 2131099779;
        public static final int umeng_fb_item_line_height = 2131099780;
        public static final int umeng_fb_item_time_size = 2131099781;
        public static final int umeng_fb_spinner_padding_left = 2131099783;
        public static final int umeng_fb_record_btn_text_size = 2131099782;
    }

    /**
     * Color ids run from 2131427332 to 2131427477. Color.actionbar_title, 2131427340, is a
     * different number from Id.actionbar_title and must not be used in its place, even though both
     * are int.
     */
    public static final class Color {
        public static final int accent_1 = 2131427332;
        public static final int background_1 = 2131427342;
        public static final int province_line_border = 2131427448;

        public static final int block_column_1 = 2131427349;
        public static final int block_column_2 = 2131427350;
        public static final int block_column_3 = 2131427351;

        /**
         * The five body text colors are the unbroken run 2131427353 to 2131427357, in the order
         * written.
         */
        public static final int body_text_1 = 2131427353;
        public static final int body_text_1_inverse = 2131427354;
        public static final int body_text_2 = 2131427355;
        public static final int body_text_2_inverse = 2131427356;
        public static final int body_text_disabled = 2131427357;

        public static final int hyperlink = 2131427424;
        public static final int highlight = 2131427418;

        /**
         * Start and end are told apart by name alone. In this pair, start (2131427337) is
         * numerically above end (2131427336). In the following pair, start (2131427338) is also
         * above end (2131427335).
         */
        public static final int actionbar_background_item_pressed_start = 2131427337;
        public static final int actionbar_background_item_pressed_end = 2131427336;

        public static final int actionbar_background_end = 2131427335;
        public static final int actionbar_background_start = 2131427338;
        public static final int actionbar_separator = 2131427339;
        public static final int actionbar_title = 2131427340;
        public static final int all_track_color = 2131427341;

        public static final int listbg = 2131427429;
        /**
         * The extra spaces before the equals signs are formatting only. These four colors are the
         * run 2131427396 to 2131427399.
         */
        public static final int crop__button_bar      = 2131427396;
        public static final int crop__button_text     = 2131427397;
        public static final int crop__selector_focused  = 2131427398;
        public static final int crop__selector_pressed  = 2131427399;
        public static final int umeng_fb_audo_dialog_bg = 2131427470;
        public static final int umeng_fb_gray = 2131427471;
        public static final int umeng_fb_line = 2131427473;
        public static final int umeng_fb_secondary_text_light = 2131427474;
        public static final int umeng_fb_white = 2131427475;
        public static final int whats_on_separator = 2131427477;
        public static final int tb_munion_item_force= 2131427464;
        public static final int umeng_fb_lightblue = 2131427472;
    }

    /**
     * String ids run from 2131034125 to 2131034842. Some names repeat in Id:
     * String.update_process_text5 is 2131034811 while Id.update_process_text5 is 2131494155.
     */
    public static final class String {
        public static final int actionbar_activity_not_found = 2131034138;

        /**
         * load_more (2131034578) is written below load_more_no_data (2131034579). loading_more
         * completes the run at 2131034580.
         */
        public static final int load_more_no_data = 2131034579;
        public static final int load_more = 2131034578;
        public static final int loading_more = 2131034580;


        // FB配置信息
        public static final int umeng_fb_back = 2131034189;
        /**
         * This block continues the entry directly above it and is sorted by name with consecutive
         * values. It covers 36 strings from 2131034189 to 2131034224, so each entry is one more
         * than the one before it.
         */
        public static final int umeng_fb_change_contact_title = 2131034190;
        public static final int umeng_fb_contact_email = 2131034191;
        public static final int umeng_fb_contact_info = 2131034192;
        public static final int umeng_fb_contact_info_hint = 2131034193;
        public static final int umeng_fb_contact_key_email = 2131034194;
        public static final int umeng_fb_contact_key_other = 2131034195;
        public static final int umeng_fb_contact_key_phone = 2131034196;
        public static final int umeng_fb_contact_key_qq = 2131034197;
        public static final int umeng_fb_contact_other = 2131034198;
        public static final int umeng_fb_contact_phone = 2131034199;
        public static final int umeng_fb_contact_qq = 2131034200;
        public static final int umeng_fb_contact_save = 2131034201;
        public static final int umeng_fb_count_down = 2131034202;
        public static final int umeng_fb_feedback = 2131034203;
        public static final int umeng_fb_no_record_permission = 2131034204;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131034205;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131034206;
        public static final int umeng_fb_notification_ticker_text = 2131034207;
        public static final int umeng_fb_please_select_picture = 2131034208;
        public static final int umeng_fb_press_speech = 2131034209;
        public static final int umeng_fb_record_fail = 2131034210;
        public static final int umeng_fb_record_time_short = 2131034211;
        public static final int umeng_fb_release_cancel = 2131034212;
        public static final int umeng_fb_release_send = 2131034213;
        public static final int umeng_fb_reply_content_default = 2131034214;
        public static final int umeng_fb_send = 2131034215;
        public static final int umeng_fb_send_fail = 2131034216;
        public static final int umeng_fb_sending = 2131034217;
        public static final int umeng_fb_slide_up_cancel = 2131034218;
        public static final int umeng_fb_time_minutes_ago = 2131034219;
        public static final int umeng_fb_time_pre_year_format = 2131034220;
        public static final int umeng_fb_time_right_now = 2131034221;
        public static final int umeng_fb_time_this_year_format = 2131034222;
        public static final int umeng_fb_title = 2131034223;
        public static final int umeng_fb_write_contact_title = 2131034224;

        // 更新配置信息
        public static final int UMAppUpdate = 2131034125;
        /**
         * These strings form the run 2131034125 to 2131034137 together with the entry just above.
         * UMUpdateCheck, added at the end, is 2131034327 and stands far outside that run.
         */
        public static final int UMBreak_Network = 2131034126;
        public static final int UMDialog_InstallAPK = 2131034127;
        public static final int UMGprsCondition = 2131034128;
        public static final int UMIgnore = 2131034129;
        public static final int UMNewVersion = 2131034130;
        public static final int UMNotNow = 2131034131;
        public static final int UMTargetSize = 2131034132;
        public static final int UMToast_IsUpdating = 2131034133;
        public static final int UMUpdateContent = 2131034134;
        public static final int UMUpdateNow = 2131034135;
        public static final int UMUpdateSize = 2131034136;
        public static final int UMUpdateTitle = 2131034137;
        public static final int UMUpdateCheck = 2131034327;

        /**
         * In each false and true pair here, false is one below true: 2131034468 and 2131034469,
         * and likewise for rich_notification at 702 and 703. The style pair runs the other way,
         * with dialog (759) below notification (760). Code should name the constant it wants
         * rather than add one to the other.
         */
        public static final int delta_text_false      = 2131034468;
        public static final int delta_text_true       = 2131034469;
        public static final int rich_notification_text_false = 2131034702;
        public static final int rich_notification_text_true = 2131034703;
        public static final int style_text_notification = 2131034760;
        public static final int style_text_dialog = 2131034759; 

        public static final int about_update_text1 = 2131034340;
        public static final int about_update_text2 = 2131034341;

        public static final int update_callback_text1 = 2131034792;
        public static final int update_callback_text2 = 2131034793;
        public static final int update_callback_text3 = 2131034794;
        public static final int update_callback_text4 = 2131034795;
        public static final int update_callback_text5 = 2131034796;
        public static final int update_custom = 2131034800;
        public static final int update_default = 2131034801;
        /**
         * Within this run, update_process_textN equals 2131034806 plus N for N from 1 to 9. For
         * example, text5 is 2131034811. That holds only inside these nine entries.
         */
        public static final int update_process_text1 = 2131034807;
        public static final int update_process_text2 = 2131034808;
        public static final int update_process_text3 = 2131034809;
        public static final int update_process_text4 = 2131034810;
        public static final int update_process_text5 = 2131034811;
        public static final int update_process_text6 = 2131034812;
        public static final int update_process_text7 = 2131034813;
        public static final int update_process_text8 = 2131034814;
        public static final int update_process_text9 = 2131034815;
        /**
         * The result and toast strings are each sorted by name: no, nonewifi, timeout, yes. Their
         * values are 2131034816 to 2131034819 and 2131034829 to 2131034832, so the same outcome
         * sits 13 apart in the two groups.
         */
        public static final int update_result_no = 2131034816;
        public static final int update_result_nonewifi = 2131034817;
        public static final int update_result_timeout = 2131034818;
        public static final int update_result_yes = 2131034819;
        public static final int update_setting_text1 = 2131034821;
        public static final int update_setting_text2 = 2131034822;
        public static final int update_setting_text3 = 2131034823;
        public static final int update_setting_text4_1 = 2131034824;
        public static final int update_setting_text4_2 = 2131034825;
        public static final int update_setting_text5 = 2131034826;
        public static final int update_setting_text6 = 2131034827;
        public static final int update_setting_text7 = 2131034828;
        public static final int update_toast_no = 2131034829;
        public static final int update_toast_nonewifi = 2131034830;
        public static final int update_toast_timeout = 2131034831;
        public static final int update_toast_yes = 2131034832;

        public static final int btn_check = 2131034382;
        public static final int btn_default = 2131034383;
        public static final int btn_download_file = 2131034384;
        public static final int btn_ignore_update = 2131034385;
        public static final int btn_is_ignore = 2131034386;
        public static final int btn_show_dialog = 2131034387;
        public static final int btn_show_notification = 2131034388;
        public static final int btn_show_ui = 2131034389;
        public static final int btn_start_download = 2131034390;
        public static final int btn_start_install = 2131034391;

        /**
         * As with the pairs above, the false entry (2131034369) is one below the true entry
         * (2131034370).
         */
        public static final int auto_popup_text_false = 2131034369;
        public static final int auto_popup_text_true = 2131034370;
        public static final int auto_update = 2131034371;

        /**
         * Here not_null (2131034471) comes before null (2131034472) because the names sort that
         * way. The download pair further down follows the same pattern.
         */
        public static final int dialog_listener_not_null = 2131034471;
        public static final int dialog_listener_null = 2131034472;
        public static final int dialog_listener_text = 2131034473;
        public static final int dialog_text = 2131034474;

        public static final int download_listener_not_null = 2131034490;
        public static final int download_listener_null  = 2131034491;
        public static final int download_listener_text = 2131034492;

        /**
         * The double space before the equals sign is formatting only. code_space (2131034424) is
         * unrelated to the Id entries code_space_text1 and code_space_text2.
         */
        public static final int code_space  = 2131034424;
        public static final int download_file_code = 2131034489;
        public static final int ignore_update_code = 2131034553;
        public static final int is_ignore_code = 2131034570;
        public static final int manual_update_code = 2131034590;
        public static final int manual_update_text1 = 2131034591;
        public static final int show_dialog_code = 2131034742;
        public static final int show_notification_code = 2131034743;
        public static final int start_download_code = 2131034756;
        public static final int start_install_code = 2131034757;
        public static final int silent_update = 2131034744;

        public static final int silent_update_code = 2131034745;
        public static final int silent_update_text1 = 2131034746;

        public static final int update_code_end = 2131034797;
        public static final int update_return_code  = 2131034820;
        public static final int auto_update_code = 2131034372;
        public static final int auto_update_text1 = 2131034373;


        /**
         * update_listener_not_null is 2131034804 and update_listener_null is 2131034805, following
         * the same alphabetical pattern as the other listener pairs.
         */
        public static final int update_listener_not_null = 2131034804;
        public static final int update_listener_null = 2131034805;
        public static final int update_listener_text = 2131034806;

        /**
         * wifi_only false and true are 2131034841 and 2131034842. These two are the highest string
         * ids in the class.
         */
        public static final int wifi_only_text_false = 2131034841;
        public static final int wifi_only_text_true = 2131034842;

        public static final int default_text = 2131034458;

        public static final int normal_event = 2131034147;

        /**
         * The crop__ strings are the run 2131034452 to 2131034456, in alphabetical order: cancel,
         * done, pick_error, saving, wait. The order written here is different.
         */
        public static final int crop__done = 2131034453;
        public static final int crop__cancel = 2131034452;
        public static final int drawer_open = 2131034495;
        public static final int drawer_close = 2131034494;
        public static final int crop__pick_error = 2131034454;
        public static final int crop__saving = 2131034455;
        public static final int crop__wait = 2131034456;
        public static final int false_text = 2131034509;
        public static final int refresh = 2131034691;
        public static final int true_text = 2131034786;
        /**
         * The top labels are pull (678), refreshing (679) and release (680). The bottom labels
         * written further down are 675 to 677 in the same pattern, and
         * pull_up_to_refresh_pull_label is 681.
         */
        public static final int pull_to_refresh_pull_label = 2131034678;
        public static final int pull_to_refresh_refreshing_label = 2131034679;
        public static final int pull_to_refresh_release_label = 2131034680;

        public static final int force_update = 2131034530;
        public static final int pull_up_to_refresh_pull_label = 2131034681;

        public static final int tb_munion_tip_download_prefix = 2131034764;

        /**
         * These strings continue one alphabetical run from 2131034139 to 2131034224, together with
         * normal_event (147) written above and the large block near the top of the class.
         * notification_text (2131034626) and umeng_common_icon (2131034787) are written among them
         * but lie outside that run.
         */
        public static final int event_begin = 2131034139;
        public static final int event_duration = 2131034140;
        public static final int event_end = 2131034141;
        public static final int flush_cache = 2131034142;
        public static final int intro = 2131034143;
        public static final int js_in_webview = 2131034144;
        public static final int kv_event = 2131034145;
        public static final int make_crash = 2131034146;
        public static final int notification_text = 2131034626;
        public static final int online_config = 2131034148;
        public static final int page_stack = 2131034149;
        public static final int page_tabs = 2131034150;
        public static final int pull_to_refresh_bottom_pull_label = 2131034675;
        public static final int pull_to_refresh_bottom_refreshing_label = 2131034676;
        public static final int pull_to_refresh_bottom_release_label = 2131034677;
        public static final int social_analytics = 2131034151;
        public static final int umeng_common_action_cancel = 2131034152;
        public static final int umeng_common_action_continue = 2131034153;
        public static final int umeng_common_action_info_exist = 2131034154;
        public static final int umeng_common_action_pause = 2131034155;
        public static final int umeng_common_download_failed = 2131034156;
        public static final int umeng_common_download_finish = 2131034157;
        public static final int umeng_common_download_notification_prefix = 2131034158;
        public static final int umeng_common_icon = 2131034787;
        public static final int umeng_common_info_interrupt = 2131034159;
        public static final int umeng_common_network_break_alert = 2131034160;
        public static final int umeng_common_patch_finish = 2131034161;
        public static final int umeng_common_pause_notification_prefix = 2131034162;
        public static final int umeng_common_silent_download_finish = 2131034163;
        public static final int umeng_common_start_download_notification = 2131034164;
        public static final int umeng_common_start_patch_notification = 2131034165;
        public static final int umeng_example_fb_home_btn_simple = 2131034166;
        public static final int umeng_example_home_btn_ad = 2131034167;
        public static final int umeng_example_home_btn_analytics = 2131034168;
        public static final int umeng_example_home_btn_fb = 2131034169;
        public static final int umeng_example_home_btn_plus = 2131034170;
        public static final int umeng_example_home_btn_tools = 2131034171;
        public static final int umeng_example_home_btn_update = 2131034172;
        public static final int umeng_example_home_btn_xp = 2131034173;
        public static final int umeng_example_home_btn_xp_ufp = 2131034174;
        public static final int umeng_example_home_hint_wait = 2131034175;
        public static final int umeng_example_xp_home_btn_banner = 2131034176;
        public static final int umeng_example_xp_home_btn_banner_ufp = 2131034177;
        public static final int umeng_example_xp_home_btn_container = 2131034178;
        public static final int umeng_example_xp_home_btn_container_header = 2131034179;
        public static final int umeng_example_xp_home_btn_custom = 2131034180;
        public static final int umeng_example_xp_home_btn_handler = 2131034181;
        public static final int umeng_example_xp_home_btn_handler_ufp = 2131034182;
        public static final int umeng_example_xp_home_btn_push_header = 2131034183;
        public static final int umeng_example_xp_home_btn_tab = 2131034184;
        public static final int umeng_example_xp_home_btn_textlink = 2131034185;
        public static final int umeng_example_xp_home_btn_wap = 2131034186;
        public static final int umeng_example_xp_home_btn_wap_ufp = 2131034187;
        public static final int umeng_example_xp_home_handler_icons = 2131034188;
    }

    /**
     * Style ids run from 2131165187 to 2131165554. Style.ActionBar is a single int, 2131165302,
     * while Styleable.ActionBar is an int array of attribute ids. The shared name does not make
     * them interchangeable.
     */
    public static final class Style {
        public static final int AppBaseTheme = 2131165187;
        public static final int AppTheme = 2131165231;
        public static final int ActionBar = 2131165302;
        public static final int ActionBarHomeItem = 2131165303;
        public static final int ActionBarHomeLogo = 2131165304;
        public static final int ActionBarProgressBar = 2131165306;
        public static final int ActionBarItem = 2131165305;

        /**
         * The Crop styles are the run 2131165363 to 2131165368, sorted by name: Crop,
         * ActionButton, ActionButtonText, then Cancel before Done, then DoneCancelBar.
         * DashboardButton follows at 2131165369.
         */
        public static final int Crop = 2131165363;
        public static final int Crop_DoneCancelBar = 2131165368;
        public static final int Crop_ActionButton = 2131165364;
        public static final int Crop_ActionButtonText = 2131165365;
        public static final int Crop_ActionButtonText_Done = 2131165367;
        public static final int Crop_ActionButtonText_Cancel = 2131165366;

        // umeng配置
        public static final int umeng_fb_speech_dialog_style = 2131165554;
        public static final int umeng_fb_image_dialog_anim = 2131165553;

        public static final int DashboardButton = 2131165369;
    }

    /**
     * Attribute ids run from 2130771968 to 2130772099. Several of them are copied as literals into
     * the arrays in Styleable. Changing a value here without changing the matching array element
     * leaves the two out of step, and an index constant would then point at a different id from
     * the one named here.
     */
    public static final class Attr {
        /**
         * Attr.title, 2130771972, is element 1 of Styleable.ActionBar, which is why
         * ActionBar_title is 1.
         */
        public static final int title = 2130771972;

        /**
         * These fourteen attributes are the unbroken run 2130772086 to 2130772099, written in the
         * same order as the elements of Styleable.SlidingMenu. sliding_menu is element 0 and
         * selectorDrawable is element 13.
         */
        public static final int sliding_menu = 2130772086;
        public static final int viewAbove = 2130772087;
        public static final int viewBehind = 2130772088;
        public static final int behindOffset = 2130772089;
        public static final int behindWidth = 2130772090;
        public static final int behindScrollScale = 2130772091;
        public static final int touchModeAbove = 2130772092;
        public static final int touchModeBehind = 2130772093;
        public static final int shadow_Drawable = 2130772094;
        public static final int shadowWidth = 2130772095;
        public static final int fadeEnabled = 2130772096;
        public static final int fadeDegree = 2130772097;
        public static final int selectorEnabled = 2130772098;
        public static final int selectorDrawable = 2130772099;

        /**
         * cropImageStyle, 2130771968, is not one of the four elements of Styleable.CropImageView,
         * so it has no index constant. Those four elements are highlightColor through showHandles,
         * 2130772017 to 2130772020.
         */
        public static final int cropImageStyle = 2130771968;
        public static final int highlightColor = 2130772017;
        public static final int showThirds = 2130772018;
        public static final int showCircle = 2130772019;
        public static final int showHandles = 2130772020;

        /**
         * These 21 attributes are the run 2130772042 to 2130772062, in the same order as
         * Styleable.PullToRefresh. ptrMode, 2130772046, is element 4, which matches
         * PullToRefresh_ptrMode = 4.
         */
        public static final int ptrRefreshableViewBackground = 2130772042;
        public static final int ptrHeaderBackground = 2130772043;
        public static final int ptrHeaderTextColor = 2130772044;
        public static final int ptrHeaderSubTextColor = 2130772045;
        public static final int ptrMode = 2130772046;
        public static final int ptrShowIndicator = 2130772047;
        public static final int ptrDrawable = 2130772048;
        public static final int ptrPullDrawable = 2130772049;
        public static final int ptrLoadingDrawable = 2130772050;
        public static final int ptrDrawableStart = 2130772051;
        public static final int ptrDrawableEnd = 2130772052;
        public static final int ptrOverScroll = 2130772053;
        public static final int ptrHeaderTextAppearance = 2130772054;
        public static final int ptrSubHeaderTextAppearance = 2130772055;
        public static final int ptrAnimationStyle = 2130772056;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772057;
        public static final int ptrListViewExtrasEnabled = 2130772058;
        public static final int ptrRotateDrawableWhilePulling = 2130772059;
        public static final int ptrAdapterViewBackground = 2130772060;
        public static final int ptrDrawableTop = 2130772061;
        public static final int ptrDrawableBottom = 2130772062;
    }

    /**
     * Each attribute set comes as an int array of attribute ids plus int constants giving
     * positions in that array. Reading an attribute means taking the element at its position.
     * Reordering, inserting or removing an array element shifts every later position, so the
     * matching index constants must be renumbered at the same time.
     */
    public static final class Styleable {
        /**
         * The brackets after the name declare the same type as int[]. The array holds exactly the
         * fourteen Attr values sliding_menu through selectorDrawable, in that order. final fixes
         * only the reference, not the elements. Every reader shares this one array, so its
         * elements have to stay unchanged for the index constants to remain correct.
         */
        public static final int SlidingMenu[] = new int[]{
                2130772086, 2130772087, 2130772088, 2130772089, 2130772090,
                2130772091, 2130772092, 2130772093, 2130772094, 2130772095,
                2130772096, 2130772097, 2130772098, 2130772099};

        /**
         * The hexadecimal positions run from 0x00000000 to 0x0000000d, that is 0 to 13, which
         * covers all fourteen elements. A position of 14 would fall past the end of the array.
         */
        public static final int SlidingMenu_sliding_menu = 0x00000000;
        public static final int SlidingMenu_viewAbove = 0x00000001;
        public static final int SlidingMenu_viewBehind = 0x00000002;
        public static final int SlidingMenu_behindOffset = 0x00000003;
        public static final int SlidingMenu_behindWidth = 0x00000004;
        public static final int SlidingMenu_behindScrollScale = 0x00000005;
        public static final int SlidingMenu_touchModeAbove = 0x00000006;
        public static final int SlidingMenu_touchModeBehind = 0x00000007;
        /**
         * Position 8 holds 2130772094, the same value as Attr.shadow_Drawable, whose capital D has
         * to be written exactly as it stands.
         */
        public static final int SlidingMenu_shadow_Drawable = 0x00000008;
        public static final int SlidingMenu_shadowWidth = 0x00000009;
        /**
         * For example, 0x0000000a is 10, and element 10 of SlidingMenu is 2130772096, which is
         * Attr.fadeEnabled. Likewise, 0x0000000b is 11, which is fadeDegree at 2130772097.
         */
        public static final int SlidingMenu_fadeEnabled = 0x0000000a;
        public static final int SlidingMenu_fadeDegree = 0x0000000b;
        public static final int SlidingMenu_selectorEnabled = 0x0000000c;
        public static final int SlidingMenu_selectorDrawable = 0x0000000d;

        /**
         * Four elements, equal to Attr.highlightColor, showThirds, showCircle and showHandles in
         * that order. The constants below give their positions 0 to 3.
         */
        public static final int CropImageView[] = new int[]{2130772017,
                2130772018, 2130772019, 2130772020};

        /**
         * For example, showCircle is position 2, and element 2 of the array is 2130772019, the
         * value of Attr.showCircle.
         */
        public static final int CropImageView_highlightColor = 0x00000000;
        public static final int CropImageView_showThirds = 0x00000001;
        public static final int CropImageView_showCircle = 0x00000002;
        public static final int CropImageView_showHandles = 0x00000003;

        /**
         * This set has 27 elements, but the only position named here is ActionBar_title = 1, whose
         * element 2130771972 is Attr.title. None of the other 26 elements appears in Attr, so any
         * code reading them has to use a literal position.
         */
        public static final int ActionBar[] = new int[]{2130771970,
                2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
                2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
                2130771982, 2130771983, 2130771984, 2130771985, 2130771986,
                2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
                2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
                2130772159};

        /**
         * <p>
         * This symbol is the offset where the <code>com.b.a:title</code>
         * attribute's value can be found in the {@link #ActionBar} array.
         *
         * @attr name com.b.a:title
         */
        public static final int ActionBar_title = 1;


        //以下是拉倒底部刷新的配置
        public static final int PullToRefresh[] = new int[]{2130772042,
                2130772043, 2130772044, 2130772045, 2130772046, 2130772047,
                2130772048, 2130772049, 2130772050, 2130772051, 2130772052,
                2130772053, 2130772054, 2130772055, 2130772056, 2130772057,
                2130772058, 2130772059, 2130772060, 2130772061, 2130772062};

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrRefreshableViewBackground</code> attribute's value
         * can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrHeaderBackground</code> attribute's value can be
         * found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrHeaderTextColor</code> attribute's value can be
         * found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrHeaderSubTextColor</code> attribute's value can be
         * found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

        /**
         * <p>
         * This symbol is the offset where the <code>com.b.a:ptrMode</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrMode
         */
        public static final int PullToRefresh_ptrMode = 4;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrShowIndicator</code> attribute's value can be found
         * in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;

        /**
         * <p>
         * This symbol is the offset where the <code>com.b.a:ptrDrawable</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable = 6;

        /**
         * <p>
         * This symbol is the offset where the <code>com.b.a:ptrPullDrawable</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrPullDrawable
         */
        public static final int PullToRefresh_ptrPullDrawable = 7;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrLoadingDrawable</code> attribute's value can be
         * found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrLoadingDrawable
         */
        public static final int PullToRefresh_ptrLoadingDrawable = 8;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrDrawableStart</code> attribute's value can be found
         * in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart = 9;

        /**
         * <p>
         * This symbol is the offset where the <code>com.b.a:ptrDrawableEnd</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd = 10;
        /**
         * <p>
         * This symbol is the offset where the <code>com.b.a:ptrOverScroll</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll = 11;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrHeaderTextAppearance</code> attribute's value can be
         * found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 12;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrSubHeaderTextAppearance</code> attribute's value can
         * be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 13;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrAnimationStyle</code> attribute's value can be found
         * in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle = 14;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrScrollingWhileRefreshingEnabled</code> attribute's
         * value can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 15;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrListViewExtrasEnabled</code> attribute's value can
         * be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 16;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrRotateDrawableWhilePulling</code> attribute's value
         * can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 17;

        /**
         * <p>
         * This symbol is the offset where the
         * <code>com.b.a:ptrAdapterViewBackground</code> attribute's value can be
         * found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 18;

        /**
         * <p>
         * This symbol is the offset where the <code>com.b.a:ptrDrawableTop</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop = 19;

        /**
         * <p>
         * This symbol is the offset where the <code>com.b.a:ptrDrawableBottom</code>
         * attribute's value can be found in the {@link #PullToRefresh} array.
         *
         * @attr name com.b.a:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 20;
    }

    /**
     * Array ids run from 2131361792 to 2131361796, so they share no values with any other nested
     * class.
     */
    public static final class Array {
        /**
         * The two contact arrays have adjacent ids, 2131361792 and 2131361793. Whether their
         * elements correspond one to one is not fixed by anything in this class.
         */
        public static final int umeng_fb_contact_key_array = 2131361792;
        public static final int umeng_fb_contact_type_array = 2131361793;
        public static final int umeng_update_demo_array = 2131361796;
    }

}
