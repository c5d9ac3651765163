/*
 * Builds a fixed catalogue of 932 Icon objects from name strings and exposes it as LiveData, with
 * a Filter that narrows the published list by a case-insensitive substring search. The first
 * getIconList call creates the fields and fills iconListAll once through initIconList. Every later
 * call republishes that full list. The filter reads iconListAll on a worker thread and hands a
 * fresh list to publishResults, which replaces the LiveData value, so the master list never
 * shrinks and each search starts from all icons. getIconList must run before the filter or
 * setIconName is used, because both depend on fields it creates.
 */
package com.welvorio.automation.viewmodels;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvorio.automation.domain.Component;
import com.welvorio.automation.domain.Icon;

import java.util.ArrayList;
import java.util.List;

/**
 * As a ViewModel, one instance and the catalogue it builds are kept by the framework across
 * configuration changes of its owner, so the 932 icons are built once per instance rather than
 * once per screen rotation. Implementing Filterable lets callers get the search logic through
 * getFilter without knowing about the fields it reads.
 */
public class IconViewModel extends ViewModel implements Filterable {
    /**
     * Null until the lazy block in getIconList creates it. Only setIconName writes to it, so a
     * setIconName call that comes before the first getIconList throws a NullPointerException.
     */
    private MutableLiveData<Component> componentMutableLiveData;

    /**
     * The list observers see: the full catalogue after each getIconList call, or the latest search
     * result after publishResults. Its null state also marks that the lazy set-up in getIconList
     * has not run yet, so it must not be assigned anywhere else before that block.
     */
    private MutableLiveData<List<Icon>> mutableLiveData;
    /**
     * Master copy of every icon, filled once by initIconList and only read by this class
     * afterwards. The filter always searches this list rather than the currently published one.
     * That is why narrowing a search from "wi" to "wifi", or clearing it back to "", always works
     * from the full 932 icons and not from an earlier result.
     */
    private List<Icon> iconListAll;

    /**
     * Returns the same LiveData instance on every call, so observers attached once keep receiving
     * both full lists and search results. Each call also resets the value to the full catalogue,
     * which undoes any narrowing the filter had published. LiveData.setValue must run on the main
     * thread, so this method must be called from there too.
     */
    public LiveData<List<Icon>> getIconList(){


        // This is lazy set-up on the first call only. The three fields must exist before
        // initIconList runs, because that method writes to both mutableLiveData and
        // iconListAll. Swapping these steps would throw a NullPointerException there.
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();

            iconListAll = new ArrayList<>();

            componentMutableLiveData = new MutableLiveData<>();

            // Runs at most once per ViewModel, because mutableLiveData is non-null from here on.
            // After it returns, iconListAll holds all 932 icons in the order initIconList added
            // them.
            initIconList();
        }

        // Runs on every call, not just the first. It publishes iconListAll itself rather than a
        // copy, and it replaces whatever search result was showing. On the first call it also
        // overwrites the value initIconList has just set, which held the same Icon instances in
        // the same order but in a different list object.
        mutableLiveData.setValue(iconListAll);


        // The filter later writes into this same instance through publishResults, so an observer
        // attached to the returned object also sees every search result without asking for a new
        // LiveData.
        return mutableLiveData;
    }




    /**
     * Only the lazy block in getIconList calls this. It fills a local list first and copies it
     * into iconListAll with a single addAll at the end. Before that line iconListAll is still
     * empty, and after it the list is complete.
     */
    private void initIconList() {
        // Local working list. The 932 entries below are added in this exact order, and both the
        // full view and every filter result keep that order, because the filter scans in sequence
        // and never sorts.
        List<Icon> iconList = new ArrayList<>();
        // Each Icon is built from its name string alone. That name is what performFiltering
        // matches against, after trimming and lowercasing it. Nothing here removes duplicates, so
        // a name listed twice would appear twice in the full list and in any search that matches
        // it.
        iconList.add(new Icon("3d_rotation"));
        iconList.add(new Icon("ac_unit"));
        iconList.add(new Icon("access_alarm"));
        iconList.add(new Icon("access_alarms"));
        iconList.add(new Icon("access_time"));
        iconList.add(new Icon("accessibility"));
        iconList.add(new Icon("accessible"));
        iconList.add(new Icon("account_balance"));
        iconList.add(new Icon("account_balance_wallet"));
        iconList.add(new Icon("account_box"));
        iconList.add(new Icon("account_circle"));
        iconList.add(new Icon("adb"));
        iconList.add(new Icon("add"));
        iconList.add(new Icon("add_a_photo"));
        iconList.add(new Icon("add_alarm"));
        iconList.add(new Icon("add_alert"));
        iconList.add(new Icon("add_box"));
        iconList.add(new Icon("add_circle"));
        iconList.add(new Icon("add_circle_outline"));
        iconList.add(new Icon("add_location"));
        iconList.add(new Icon("add_shopping_cart"));
        iconList.add(new Icon("add_to_photos"));
        iconList.add(new Icon("add_to_queue"));
        iconList.add(new Icon("adjust"));
        iconList.add(new Icon("airline_seat_flat"));
        iconList.add(new Icon("airline_seat_flat_angled"));
        iconList.add(new Icon("airline_seat_individual_suite"));
        iconList.add(new Icon("airline_seat_legroom_extra"));
        iconList.add(new Icon("airline_seat_legroom_normal"));
        iconList.add(new Icon("airline_seat_legroom_reduced"));
        iconList.add(new Icon("airline_seat_recline_extra"));
        iconList.add(new Icon("airline_seat_recline_normal"));
        iconList.add(new Icon("airplanemode_active"));
        iconList.add(new Icon("airplanemode_inactive"));
        iconList.add(new Icon("airplay"));
        iconList.add(new Icon("airport_shuttle"));
        iconList.add(new Icon("alarm"));
        iconList.add(new Icon("alarm_add"));
        iconList.add(new Icon("alarm_off"));
        iconList.add(new Icon("alarm_on"));
        iconList.add(new Icon("album"));
        iconList.add(new Icon("all_inclusive"));
        iconList.add(new Icon("all_out"));
        iconList.add(new Icon("android"));
        iconList.add(new Icon("announcement"));
        iconList.add(new Icon("apps"));
        iconList.add(new Icon("archive"));
        iconList.add(new Icon("arrow_back"));
        iconList.add(new Icon("arrow_downward"));
        iconList.add(new Icon("arrow_drop_down"));
        iconList.add(new Icon("arrow_drop_down_circle"));
        iconList.add(new Icon("arrow_drop_up"));
        iconList.add(new Icon("arrow_forward"));
        iconList.add(new Icon("arrow_upward"));
        iconList.add(new Icon("art_track"));
        iconList.add(new Icon("aspect_ratio"));
        iconList.add(new Icon("assessment"));
        iconList.add(new Icon("assignment"));
        iconList.add(new Icon("assignment_ind"));
        iconList.add(new Icon("assignment_late"));
        iconList.add(new Icon("assignment_return"));
        iconList.add(new Icon("assignment_returned"));
        iconList.add(new Icon("assignment_turned_in"));
        iconList.add(new Icon("assistant"));
        iconList.add(new Icon("assistant_photo"));
        iconList.add(new Icon("attach_file"));
        iconList.add(new Icon("attach_money"));
        iconList.add(new Icon("attachment"));
        iconList.add(new Icon("audiotrack"));
        iconList.add(new Icon("autorenew"));
        iconList.add(new Icon("av_timer"));
        iconList.add(new Icon("backspace"));
        iconList.add(new Icon("backup"));
        iconList.add(new Icon("battery_alert"));
        iconList.add(new Icon("battery_charging_full"));
        iconList.add(new Icon("battery_full"));
        iconList.add(new Icon("battery_std"));
        iconList.add(new Icon("battery_unknown"));
        iconList.add(new Icon("beach_access"));
        iconList.add(new Icon("beenhere"));
        iconList.add(new Icon("block"));
        iconList.add(new Icon("bluetooth"));
        iconList.add(new Icon("bluetooth_audio"));
        iconList.add(new Icon("bluetooth_connected"));
        iconList.add(new Icon("bluetooth_disabled"));
        iconList.add(new Icon("bluetooth_searching"));
        iconList.add(new Icon("blur_circular"));
        iconList.add(new Icon("blur_linear"));
        iconList.add(new Icon("blur_off"));
        iconList.add(new Icon("blur_on"));
        iconList.add(new Icon("book"));
        iconList.add(new Icon("bookmark"));
        iconList.add(new Icon("bookmark_border"));
        iconList.add(new Icon("border_all"));
        iconList.add(new Icon("border_bottom"));
        iconList.add(new Icon("border_clear"));
        iconList.add(new Icon("border_color"));
        iconList.add(new Icon("border_horizontal"));
        iconList.add(new Icon("border_inner"));
        iconList.add(new Icon("border_left"));
        iconList.add(new Icon("border_outer"));
        iconList.add(new Icon("border_right"));
        iconList.add(new Icon("border_style"));
        iconList.add(new Icon("border_top"));
        iconList.add(new Icon("border_vertical"));
        iconList.add(new Icon("branding_watermark"));
        iconList.add(new Icon("brightness_1"));
        iconList.add(new Icon("brightness_2"));
        iconList.add(new Icon("brightness_3"));
        iconList.add(new Icon("brightness_4"));
        iconList.add(new Icon("brightness_5"));
        iconList.add(new Icon("brightness_6"));
        iconList.add(new Icon("brightness_7"));
        iconList.add(new Icon("brightness_auto"));
        iconList.add(new Icon("brightness_high"));
        iconList.add(new Icon("brightness_low"));
        iconList.add(new Icon("brightness_medium"));
        iconList.add(new Icon("broken_image"));
        iconList.add(new Icon("brush"));
        iconList.add(new Icon("bubble_chart"));
        iconList.add(new Icon("bug_report"));
        iconList.add(new Icon("build"));
        iconList.add(new Icon("burst_mode"));
        iconList.add(new Icon("business"));
        iconList.add(new Icon("business_center"));
        iconList.add(new Icon("cached"));
        iconList.add(new Icon("cake"));
        iconList.add(new Icon("call"));
        iconList.add(new Icon("call_end"));
        iconList.add(new Icon("call_made"));
        iconList.add(new Icon("call_merge"));
        iconList.add(new Icon("call_missed"));
        iconList.add(new Icon("call_missed_outgoing"));
        iconList.add(new Icon("call_received"));
        iconList.add(new Icon("call_split"));
        iconList.add(new Icon("call_to_action"));
        iconList.add(new Icon("camera"));
        iconList.add(new Icon("camera_alt"));
        iconList.add(new Icon("camera_enhance"));
        iconList.add(new Icon("camera_front"));
        iconList.add(new Icon("camera_rear"));
        iconList.add(new Icon("camera_roll"));
        iconList.add(new Icon("cancel"));
        iconList.add(new Icon("card_giftcard"));
        iconList.add(new Icon("card_membership"));
        iconList.add(new Icon("card_travel"));
        iconList.add(new Icon("casino"));
        iconList.add(new Icon("cast"));
        iconList.add(new Icon("cast_connected"));
        iconList.add(new Icon("center_focus_strong"));
        iconList.add(new Icon("center_focus_weak"));
        iconList.add(new Icon("change_history"));
        iconList.add(new Icon("chat"));
        iconList.add(new Icon("chat_bubble"));
        iconList.add(new Icon("chat_bubble_outline"));
        iconList.add(new Icon("check"));
        iconList.add(new Icon("check_box"));
        iconList.add(new Icon("check_box_outline_blank"));
        iconList.add(new Icon("check_circle"));
        iconList.add(new Icon("chevron_left"));
        iconList.add(new Icon("chevron_right"));
        iconList.add(new Icon("child_care"));
        iconList.add(new Icon("child_friendly"));
        iconList.add(new Icon("chrome_reader_mode"));
        iconList.add(new Icon("class"));
        iconList.add(new Icon("clear"));
        iconList.add(new Icon("clear_all"));
        iconList.add(new Icon("close"));
        iconList.add(new Icon("closed_caption"));
        iconList.add(new Icon("cloud"));
        iconList.add(new Icon("cloud_circle"));
        iconList.add(new Icon("cloud_done"));
        iconList.add(new Icon("cloud_download"));
        iconList.add(new Icon("cloud_off"));
        iconList.add(new Icon("cloud_queue"));
        iconList.add(new Icon("cloud_upload"));
        iconList.add(new Icon("code"));
        iconList.add(new Icon("collections"));
        iconList.add(new Icon("collections_bookmark"));
        iconList.add(new Icon("color_lens"));
        iconList.add(new Icon("colorize"));
        iconList.add(new Icon("comment"));
        iconList.add(new Icon("compare"));
        iconList.add(new Icon("compare_arrows"));
        iconList.add(new Icon("computer"));
        iconList.add(new Icon("confirmation_number"));
        iconList.add(new Icon("contact_mail"));
        iconList.add(new Icon("contact_phone"));
        iconList.add(new Icon("contacts"));
        iconList.add(new Icon("content_copy"));
        iconList.add(new Icon("content_cut"));
        iconList.add(new Icon("content_paste"));
        iconList.add(new Icon("control_point"));
        iconList.add(new Icon("control_point_duplicate"));
        iconList.add(new Icon("copyright"));
        iconList.add(new Icon("create"));
        iconList.add(new Icon("create_new_folder"));
        iconList.add(new Icon("credit_card"));
        iconList.add(new Icon("crop"));
        iconList.add(new Icon("crop_16_9"));
        iconList.add(new Icon("crop_3_2"));
        iconList.add(new Icon("crop_5_4"));
        iconList.add(new Icon("crop_7_5"));
        iconList.add(new Icon("crop_din"));
        iconList.add(new Icon("crop_free"));
        iconList.add(new Icon("crop_landscape"));
        iconList.add(new Icon("crop_original"));
        iconList.add(new Icon("crop_portrait"));
        iconList.add(new Icon("crop_rotate"));
        iconList.add(new Icon("crop_square"));
        iconList.add(new Icon("dashboard"));
        iconList.add(new Icon("data_usage"));
        iconList.add(new Icon("date_range"));
        iconList.add(new Icon("dehaze"));
        iconList.add(new Icon("delete"));
        iconList.add(new Icon("delete_forever"));
        iconList.add(new Icon("delete_sweep"));
        iconList.add(new Icon("description"));
        iconList.add(new Icon("desktop_mac"));
        iconList.add(new Icon("desktop_windows"));
        iconList.add(new Icon("details"));
        iconList.add(new Icon("developer_board"));
        iconList.add(new Icon("developer_mode"));
        iconList.add(new Icon("device_hub"));
        iconList.add(new Icon("devices"));
        iconList.add(new Icon("devices_other"));
        iconList.add(new Icon("dialer_sip"));
        iconList.add(new Icon("dialpad"));
        iconList.add(new Icon("directions"));
        iconList.add(new Icon("directions_bike"));
        iconList.add(new Icon("directions_boat"));
        iconList.add(new Icon("directions_bus"));
        iconList.add(new Icon("directions_car"));
        iconList.add(new Icon("directions_railway"));
        iconList.add(new Icon("directions_run"));
        iconList.add(new Icon("directions_subway"));
        iconList.add(new Icon("directions_transit"));
        iconList.add(new Icon("directions_walk"));
        iconList.add(new Icon("disc_full"));
        iconList.add(new Icon("dns"));
        iconList.add(new Icon("do_not_disturb"));
        iconList.add(new Icon("do_not_disturb_alt"));
        iconList.add(new Icon("do_not_disturb_off"));
        iconList.add(new Icon("do_not_disturb_on"));
        iconList.add(new Icon("dock"));
        iconList.add(new Icon("domain"));
        iconList.add(new Icon("done"));
        iconList.add(new Icon("done_all"));
        iconList.add(new Icon("donut_large"));
        iconList.add(new Icon("donut_small"));
        iconList.add(new Icon("drafts"));
        iconList.add(new Icon("drag_handle"));
        iconList.add(new Icon("drive_eta"));
        iconList.add(new Icon("dvr"));
        iconList.add(new Icon("edit"));
        iconList.add(new Icon("edit_location"));
        iconList.add(new Icon("eject"));
        iconList.add(new Icon("email"));
        iconList.add(new Icon("enhanced_encryption"));
        iconList.add(new Icon("equalizer"));
        iconList.add(new Icon("error"));
        iconList.add(new Icon("error_outline"));
        iconList.add(new Icon("euro_symbol"));
        iconList.add(new Icon("ev_station"));
        iconList.add(new Icon("event"));
        iconList.add(new Icon("event_available"));
        iconList.add(new Icon("event_busy"));
        iconList.add(new Icon("event_note"));
        iconList.add(new Icon("event_seat"));
        iconList.add(new Icon("exit_to_app"));
        iconList.add(new Icon("expand_less"));
        iconList.add(new Icon("expand_more"));
        iconList.add(new Icon("explicit"));
        iconList.add(new Icon("explore"));
        iconList.add(new Icon("exposure"));
        iconList.add(new Icon("exposure_neg_1"));
        iconList.add(new Icon("exposure_neg_2"));
        iconList.add(new Icon("exposure_plus_1"));
        iconList.add(new Icon("exposure_plus_2"));
        iconList.add(new Icon("exposure_zero"));
        iconList.add(new Icon("extension"));
        iconList.add(new Icon("face"));
        iconList.add(new Icon("fast_forward"));
        iconList.add(new Icon("fast_rewind"));
        iconList.add(new Icon("favorite"));
        iconList.add(new Icon("favorite_border"));
        iconList.add(new Icon("featured_play_list"));
        iconList.add(new Icon("featured_video"));
        iconList.add(new Icon("feedback"));
        iconList.add(new Icon("fiber_dvr"));
        iconList.add(new Icon("fiber_manual_record"));
        iconList.add(new Icon("fiber_new"));
        iconList.add(new Icon("fiber_pin"));
        iconList.add(new Icon("fiber_smart_record"));
        iconList.add(new Icon("file_download"));
        iconList.add(new Icon("file_upload"));
        iconList.add(new Icon("filter"));
        iconList.add(new Icon("filter_1"));
        iconList.add(new Icon("filter_2"));
        iconList.add(new Icon("filter_3"));
        iconList.add(new Icon("filter_4"));
        iconList.add(new Icon("filter_5"));
        iconList.add(new Icon("filter_6"));
        iconList.add(new Icon("filter_7"));
        iconList.add(new Icon("filter_8"));
        iconList.add(new Icon("filter_9"));
        iconList.add(new Icon("filter_9_plus"));
        iconList.add(new Icon("filter_b_and_w"));
        iconList.add(new Icon("filter_center_focus"));
        iconList.add(new Icon("filter_drama"));
        iconList.add(new Icon("filter_frames"));
        iconList.add(new Icon("filter_hdr"));
        iconList.add(new Icon("filter_list"));
        iconList.add(new Icon("filter_none"));
        iconList.add(new Icon("filter_tilt_shift"));
        iconList.add(new Icon("filter_vintage"));
        iconList.add(new Icon("find_in_page"));
        iconList.add(new Icon("find_replace"));
        iconList.add(new Icon("fingerprint"));
        iconList.add(new Icon("first_page"));
        iconList.add(new Icon("fitness_center"));
        iconList.add(new Icon("flag"));
        iconList.add(new Icon("flare"));
        iconList.add(new Icon("flash_auto"));
        iconList.add(new Icon("flash_off"));
        iconList.add(new Icon("flash_on"));
        iconList.add(new Icon("flight"));
        iconList.add(new Icon("flight_land"));
        iconList.add(new Icon("flight_takeoff"));
        iconList.add(new Icon("flip"));
        iconList.add(new Icon("flip_to_back"));
        iconList.add(new Icon("flip_to_front"));
        iconList.add(new Icon("folder"));
        iconList.add(new Icon("folder_open"));
        iconList.add(new Icon("folder_shared"));
        iconList.add(new Icon("folder_special"));
        iconList.add(new Icon("font_download"));
        iconList.add(new Icon("format_align_center"));
        iconList.add(new Icon("format_align_justify"));
        iconList.add(new Icon("format_align_left"));
        iconList.add(new Icon("format_align_right"));
        iconList.add(new Icon("format_bold"));
        iconList.add(new Icon("format_clear"));
        iconList.add(new Icon("format_color_fill"));
        iconList.add(new Icon("format_color_reset"));
        iconList.add(new Icon("format_color_text"));
        iconList.add(new Icon("format_indent_decrease"));
        iconList.add(new Icon("format_indent_increase"));
        iconList.add(new Icon("format_italic"));
        iconList.add(new Icon("format_line_spacing"));
        iconList.add(new Icon("format_list_bulleted"));
        iconList.add(new Icon("format_list_numbered"));
        iconList.add(new Icon("format_paint"));
        iconList.add(new Icon("format_quote"));
        iconList.add(new Icon("format_shapes"));
        iconList.add(new Icon("format_size"));
        iconList.add(new Icon("format_strikethrough"));
        iconList.add(new Icon("format_textdirection_l_to_r"));
        iconList.add(new Icon("format_textdirection_r_to_l"));
        iconList.add(new Icon("format_underlined"));
        iconList.add(new Icon("forum"));
        iconList.add(new Icon("forward"));
        iconList.add(new Icon("forward_10"));
        iconList.add(new Icon("forward_30"));
        iconList.add(new Icon("forward_5"));
        iconList.add(new Icon("free_breakfast"));
        iconList.add(new Icon("fullscreen"));
        iconList.add(new Icon("fullscreen_exit"));
        iconList.add(new Icon("functions"));
        iconList.add(new Icon("g_translate"));
        iconList.add(new Icon("gamepad"));
        iconList.add(new Icon("games"));
        iconList.add(new Icon("gavel"));
        iconList.add(new Icon("gesture"));
        iconList.add(new Icon("get_app"));
        iconList.add(new Icon("gif"));
        iconList.add(new Icon("golf_course"));
        iconList.add(new Icon("gps_fixed"));
        iconList.add(new Icon("gps_not_fixed"));
        iconList.add(new Icon("gps_off"));
        iconList.add(new Icon("grade"));
        iconList.add(new Icon("gradient"));
        iconList.add(new Icon("grain"));
        iconList.add(new Icon("graphic_eq"));
        iconList.add(new Icon("grid_off"));
        iconList.add(new Icon("grid_on"));
        iconList.add(new Icon("group"));
        iconList.add(new Icon("group_add"));
        iconList.add(new Icon("group_work"));
        iconList.add(new Icon("hd"));
        iconList.add(new Icon("hdr_off"));
        iconList.add(new Icon("hdr_on"));
        iconList.add(new Icon("hdr_strong"));
        iconList.add(new Icon("hdr_weak"));
        iconList.add(new Icon("headset"));
        iconList.add(new Icon("headset_mic"));
        iconList.add(new Icon("healing"));
        iconList.add(new Icon("hearing"));
        iconList.add(new Icon("help"));
        iconList.add(new Icon("help_outline"));
        iconList.add(new Icon("high_quality"));
        iconList.add(new Icon("highlight"));
        iconList.add(new Icon("highlight_off"));
        iconList.add(new Icon("history"));
        iconList.add(new Icon("home"));
        iconList.add(new Icon("hot_tub"));
        iconList.add(new Icon("hotel"));
        iconList.add(new Icon("hourglass_empty"));
        iconList.add(new Icon("hourglass_full"));
        iconList.add(new Icon("http"));
        iconList.add(new Icon("https"));
        iconList.add(new Icon("image"));
        iconList.add(new Icon("image_aspect_ratio"));
        iconList.add(new Icon("import_contacts"));
        iconList.add(new Icon("import_export"));
        iconList.add(new Icon("important_devices"));
        iconList.add(new Icon("inbox"));
        iconList.add(new Icon("indeterminate_check_box"));
        iconList.add(new Icon("info"));
        iconList.add(new Icon("info_outline"));
        iconList.add(new Icon("input"));
        iconList.add(new Icon("insert_chart"));
        iconList.add(new Icon("insert_comment"));
        iconList.add(new Icon("insert_drive_file"));
        iconList.add(new Icon("insert_emoticon"));
        iconList.add(new Icon("insert_invitation"));
        iconList.add(new Icon("insert_link"));
        iconList.add(new Icon("insert_photo"));
        iconList.add(new Icon("invert_colors"));
        iconList.add(new Icon("invert_colors_off"));
        iconList.add(new Icon("iso"));
        iconList.add(new Icon("keyboard"));
        iconList.add(new Icon("keyboard_arrow_down"));
        iconList.add(new Icon("keyboard_arrow_left"));
        iconList.add(new Icon("keyboard_arrow_right"));
        iconList.add(new Icon("keyboard_arrow_up"));
        iconList.add(new Icon("keyboard_backspace"));
        iconList.add(new Icon("keyboard_capslock"));
        iconList.add(new Icon("keyboard_hide"));
        iconList.add(new Icon("keyboard_return"));
        iconList.add(new Icon("keyboard_tab"));
        iconList.add(new Icon("keyboard_voice"));
        iconList.add(new Icon("kitchen"));
        iconList.add(new Icon("label"));
        iconList.add(new Icon("label_outline"));
        iconList.add(new Icon("landscape"));
        iconList.add(new Icon("language"));
        iconList.add(new Icon("laptop"));
        iconList.add(new Icon("laptop_chromebook"));
        iconList.add(new Icon("laptop_mac"));
        iconList.add(new Icon("laptop_windows"));
        iconList.add(new Icon("last_page"));
        iconList.add(new Icon("launch"));
        iconList.add(new Icon("layers"));
        iconList.add(new Icon("layers_clear"));
        iconList.add(new Icon("leak_add"));
        iconList.add(new Icon("leak_remove"));
        iconList.add(new Icon("lens"));
        iconList.add(new Icon("library_add"));
        iconList.add(new Icon("library_books"));
        iconList.add(new Icon("library_music"));
        iconList.add(new Icon("lightbulb_outline"));
        iconList.add(new Icon("line_style"));
        iconList.add(new Icon("line_weight"));
        iconList.add(new Icon("linear_scale"));
        iconList.add(new Icon("link"));
        iconList.add(new Icon("linked_camera"));
        iconList.add(new Icon("list"));
        iconList.add(new Icon("live_help"));
        iconList.add(new Icon("live_tv"));
        iconList.add(new Icon("local_activity"));
        iconList.add(new Icon("local_airport"));
        iconList.add(new Icon("local_atm"));
        iconList.add(new Icon("local_bar"));
        iconList.add(new Icon("local_cafe"));
        iconList.add(new Icon("local_car_wash"));
        iconList.add(new Icon("local_convenience_store"));
        iconList.add(new Icon("local_dining"));
        iconList.add(new Icon("local_drink"));
        iconList.add(new Icon("local_florist"));
        iconList.add(new Icon("local_gas_station"));
        iconList.add(new Icon("local_grocery_store"));
        iconList.add(new Icon("local_hospital"));
        iconList.add(new Icon("local_hotel"));
        iconList.add(new Icon("local_laundry_service"));
        iconList.add(new Icon("local_library"));
        iconList.add(new Icon("local_mall"));
        iconList.add(new Icon("local_movies"));
        iconList.add(new Icon("local_offer"));
        iconList.add(new Icon("local_parking"));
        iconList.add(new Icon("local_pharmacy"));
        iconList.add(new Icon("local_phone"));
        iconList.add(new Icon("local_pizza"));
        iconList.add(new Icon("local_play"));
        iconList.add(new Icon("local_post_office"));
        iconList.add(new Icon("local_printshop"));
        iconList.add(new Icon("local_see"));
        iconList.add(new Icon("local_shipping"));
        iconList.add(new Icon("local_taxi"));
        iconList.add(new Icon("location_city"));
        iconList.add(new Icon("location_disabled"));
        iconList.add(new Icon("location_off"));
        iconList.add(new Icon("location_on"));
        iconList.add(new Icon("location_searching"));
        iconList.add(new Icon("lock"));
        iconList.add(new Icon("lock_open"));
        iconList.add(new Icon("lock_outline"));
        iconList.add(new Icon("looks"));
        iconList.add(new Icon("looks_3"));
        iconList.add(new Icon("looks_4"));
        iconList.add(new Icon("looks_5"));
        iconList.add(new Icon("looks_6"));
        iconList.add(new Icon("looks_one"));
        iconList.add(new Icon("looks_two"));
        iconList.add(new Icon("loop"));
        iconList.add(new Icon("loupe"));
        iconList.add(new Icon("low_priority"));
        iconList.add(new Icon("loyalty"));
        iconList.add(new Icon("mail"));
        iconList.add(new Icon("mail_outline"));
        iconList.add(new Icon("map"));
        iconList.add(new Icon("markunread"));
        iconList.add(new Icon("markunread_mailbox"));
        iconList.add(new Icon("memory"));
        iconList.add(new Icon("menu"));
        iconList.add(new Icon("merge_type"));
        iconList.add(new Icon("message"));
        iconList.add(new Icon("mic"));
        iconList.add(new Icon("mic_none"));
        iconList.add(new Icon("mic_off"));
        iconList.add(new Icon("mms"));
        iconList.add(new Icon("mode_comment"));
        iconList.add(new Icon("mode_edit"));
        iconList.add(new Icon("monetization_on"));
        iconList.add(new Icon("money_off"));
        iconList.add(new Icon("monochrome_photos"));
        iconList.add(new Icon("mood"));
        iconList.add(new Icon("mood_bad"));
        iconList.add(new Icon("more"));
        iconList.add(new Icon("more_horiz"));
        iconList.add(new Icon("more_vert"));
        iconList.add(new Icon("motorcycle"));
        iconList.add(new Icon("mouse"));
        iconList.add(new Icon("move_to_inbox"));
        iconList.add(new Icon("movie"));
        iconList.add(new Icon("movie_creation"));
        iconList.add(new Icon("movie_filter"));
        iconList.add(new Icon("multiline_chart"));
        iconList.add(new Icon("music_note"));
        iconList.add(new Icon("music_video"));
        iconList.add(new Icon("my_location"));
        iconList.add(new Icon("nature"));
        iconList.add(new Icon("nature_people"));
        iconList.add(new Icon("navigate_before"));
        iconList.add(new Icon("navigate_next"));
        iconList.add(new Icon("navigation"));
        iconList.add(new Icon("near_me"));
        iconList.add(new Icon("network_cell"));
        iconList.add(new Icon("network_check"));
        iconList.add(new Icon("network_locked"));
        iconList.add(new Icon("network_wifi"));
        iconList.add(new Icon("new_releases"));
        iconList.add(new Icon("next_week"));
        iconList.add(new Icon("nfc"));
        iconList.add(new Icon("no_encryption"));
        iconList.add(new Icon("no_sim"));
        iconList.add(new Icon("not_interested"));
        iconList.add(new Icon("note"));
        iconList.add(new Icon("note_add"));
        iconList.add(new Icon("notifications"));
        iconList.add(new Icon("notifications_active"));
        iconList.add(new Icon("notifications_none"));
        iconList.add(new Icon("notifications_off"));
        iconList.add(new Icon("notifications_paused"));
        iconList.add(new Icon("offline_pin"));
        iconList.add(new Icon("ondemand_video"));
        iconList.add(new Icon("opacity"));
        iconList.add(new Icon("open_in_browser"));
        iconList.add(new Icon("open_in_new"));
        iconList.add(new Icon("open_with"));
        iconList.add(new Icon("pages"));
        iconList.add(new Icon("pageview"));
        iconList.add(new Icon("palette"));
        iconList.add(new Icon("pan_tool"));
        iconList.add(new Icon("panorama"));
        iconList.add(new Icon("panorama_fish_eye"));
        iconList.add(new Icon("panorama_horizontal"));
        iconList.add(new Icon("panorama_vertical"));
        iconList.add(new Icon("panorama_wide_angle"));
        iconList.add(new Icon("party_mode"));
        iconList.add(new Icon("pause"));
        iconList.add(new Icon("pause_circle_filled"));
        iconList.add(new Icon("pause_circle_outline"));
        iconList.add(new Icon("payment"));
        iconList.add(new Icon("people"));
        iconList.add(new Icon("people_outline"));
        iconList.add(new Icon("perm_camera_mic"));
        iconList.add(new Icon("perm_contact_calendar"));
        iconList.add(new Icon("perm_data_setting"));
        iconList.add(new Icon("perm_device_information"));
        iconList.add(new Icon("perm_identity"));
        iconList.add(new Icon("perm_media"));
        iconList.add(new Icon("perm_phone_msg"));
        iconList.add(new Icon("perm_scan_wifi"));
        iconList.add(new Icon("person"));
        iconList.add(new Icon("person_add"));
        iconList.add(new Icon("person_outline"));
        iconList.add(new Icon("person_pin"));
        iconList.add(new Icon("person_pin_circle"));
        iconList.add(new Icon("personal_video"));
        iconList.add(new Icon("pets"));
        iconList.add(new Icon("phone"));
        iconList.add(new Icon("phone_android"));
        iconList.add(new Icon("phone_bluetooth_speaker"));
        iconList.add(new Icon("phone_forwarded"));
        iconList.add(new Icon("phone_in_talk"));
        iconList.add(new Icon("phone_iphone"));
        iconList.add(new Icon("phone_locked"));
        iconList.add(new Icon("phone_missed"));
        iconList.add(new Icon("phone_paused"));
        iconList.add(new Icon("phonelink"));
        iconList.add(new Icon("phonelink_erase"));
        iconList.add(new Icon("phonelink_lock"));
        iconList.add(new Icon("phonelink_off"));
        iconList.add(new Icon("phonelink_ring"));
        iconList.add(new Icon("phonelink_setup"));
        iconList.add(new Icon("photo"));
        iconList.add(new Icon("photo_album"));
        iconList.add(new Icon("photo_camera"));
        iconList.add(new Icon("photo_filter"));
        iconList.add(new Icon("photo_library"));
        iconList.add(new Icon("photo_size_select_actual"));
        iconList.add(new Icon("photo_size_select_large"));
        iconList.add(new Icon("photo_size_select_small"));
        iconList.add(new Icon("picture_as_pdf"));
        iconList.add(new Icon("picture_in_picture"));
        iconList.add(new Icon("picture_in_picture_alt"));
        iconList.add(new Icon("pie_chart"));
        iconList.add(new Icon("pie_chart_outlined"));
        iconList.add(new Icon("pin_drop"));
        iconList.add(new Icon("place"));
        iconList.add(new Icon("play_arrow"));
        iconList.add(new Icon("play_circle_filled"));
        iconList.add(new Icon("play_circle_outline"));
        iconList.add(new Icon("play_for_work"));
        iconList.add(new Icon("playlist_add"));
        iconList.add(new Icon("playlist_add_check"));
        iconList.add(new Icon("playlist_play"));
        iconList.add(new Icon("plus_one"));
        iconList.add(new Icon("poll"));
        iconList.add(new Icon("polymer"));
        iconList.add(new Icon("pool"));
        iconList.add(new Icon("portable_wifi_off"));
        iconList.add(new Icon("portrait"));
        iconList.add(new Icon("power"));
        iconList.add(new Icon("power_input"));
        iconList.add(new Icon("power_settings_new"));
        iconList.add(new Icon("pregnant_woman"));
        iconList.add(new Icon("present_to_all"));
        iconList.add(new Icon("print"));
        iconList.add(new Icon("priority_high"));
        iconList.add(new Icon("public"));
        iconList.add(new Icon("publish"));
        iconList.add(new Icon("query_builder"));
        iconList.add(new Icon("question_answer"));
        iconList.add(new Icon("queue"));
        iconList.add(new Icon("queue_music"));
        iconList.add(new Icon("queue_play_next"));
        iconList.add(new Icon("radio"));
        iconList.add(new Icon("radio_button_checked"));
        iconList.add(new Icon("radio_button_unchecked"));
        iconList.add(new Icon("rate_review"));
        iconList.add(new Icon("receipt"));
        iconList.add(new Icon("recent_actors"));
        iconList.add(new Icon("record_voice_over"));
        iconList.add(new Icon("redeem"));
        iconList.add(new Icon("redo"));
        iconList.add(new Icon("refresh"));
        iconList.add(new Icon("remove"));
        iconList.add(new Icon("remove_circle"));
        iconList.add(new Icon("remove_circle_outline"));
        iconList.add(new Icon("remove_from_queue"));
        iconList.add(new Icon("remove_red_eye"));
        iconList.add(new Icon("remove_shopping_cart"));
        iconList.add(new Icon("reorder"));
        iconList.add(new Icon("repeat"));
        iconList.add(new Icon("repeat_one"));
        iconList.add(new Icon("replay"));
        iconList.add(new Icon("replay_10"));
        iconList.add(new Icon("replay_30"));
        iconList.add(new Icon("replay_5"));
        iconList.add(new Icon("reply"));
        iconList.add(new Icon("reply_all"));
        iconList.add(new Icon("report"));
        iconList.add(new Icon("report_problem"));
        iconList.add(new Icon("restaurant"));
        iconList.add(new Icon("restaurant_menu"));
        iconList.add(new Icon("restore"));
        iconList.add(new Icon("restore_page"));
        iconList.add(new Icon("ring_volume"));
        iconList.add(new Icon("room"));
        iconList.add(new Icon("room_service"));
        iconList.add(new Icon("rotate_90_degrees_ccw"));
        iconList.add(new Icon("rotate_left"));
        iconList.add(new Icon("rotate_right"));
        iconList.add(new Icon("rounded_corner"));
        iconList.add(new Icon("router"));
        iconList.add(new Icon("rowing"));
        iconList.add(new Icon("rss_feed"));
        iconList.add(new Icon("rv_hookup"));
        iconList.add(new Icon("satellite"));
        iconList.add(new Icon("save"));
        iconList.add(new Icon("scanner"));
        iconList.add(new Icon("schedule"));
        iconList.add(new Icon("school"));
        iconList.add(new Icon("screen_lock_landscape"));
        iconList.add(new Icon("screen_lock_portrait"));
        iconList.add(new Icon("screen_lock_rotation"));
        iconList.add(new Icon("screen_rotation"));
        iconList.add(new Icon("screen_share"));
        iconList.add(new Icon("sd_card"));
        iconList.add(new Icon("sd_storage"));
        iconList.add(new Icon("search"));
        iconList.add(new Icon("security"));
        iconList.add(new Icon("select_all"));
        iconList.add(new Icon("send"));
        iconList.add(new Icon("sentiment_dissatisfied"));
        iconList.add(new Icon("sentiment_neutral"));
        iconList.add(new Icon("sentiment_satisfied"));
        iconList.add(new Icon("sentiment_very_dissatisfied"));
        iconList.add(new Icon("sentiment_very_satisfied"));
        iconList.add(new Icon("settings"));
        iconList.add(new Icon("settings_applications"));
        iconList.add(new Icon("settings_backup_restore"));
        iconList.add(new Icon("settings_bluetooth"));
        iconList.add(new Icon("settings_brightness"));
        iconList.add(new Icon("settings_cell"));
        iconList.add(new Icon("settings_ethernet"));
        iconList.add(new Icon("settings_input_antenna"));
        iconList.add(new Icon("settings_input_component"));
        iconList.add(new Icon("settings_input_composite"));
        iconList.add(new Icon("settings_input_hdmi"));
        iconList.add(new Icon("settings_input_svideo"));
        iconList.add(new Icon("settings_overscan"));
        iconList.add(new Icon("settings_phone"));
        iconList.add(new Icon("settings_power"));
        iconList.add(new Icon("settings_remote"));
        iconList.add(new Icon("settings_system_daydream"));
        iconList.add(new Icon("settings_voice"));
        iconList.add(new Icon("share"));
        iconList.add(new Icon("shop"));
        iconList.add(new Icon("shop_two"));
        iconList.add(new Icon("shopping_basket"));
        iconList.add(new Icon("shopping_cart"));
        iconList.add(new Icon("short_text"));
        iconList.add(new Icon("show_chart"));
        iconList.add(new Icon("shuffle"));
        iconList.add(new Icon("signal_cellular_4_bar"));
        iconList.add(new Icon("signal_cellular_connected_no_internet_4_bar"));
        iconList.add(new Icon("signal_cellular_no_sim"));
        iconList.add(new Icon("signal_cellular_null"));
        iconList.add(new Icon("signal_cellular_off"));
        iconList.add(new Icon("signal_wifi_4_bar"));
        iconList.add(new Icon("signal_wifi_4_bar_lock"));
        iconList.add(new Icon("signal_wifi_off"));
        iconList.add(new Icon("sim_card"));
        iconList.add(new Icon("sim_card_alert"));
        iconList.add(new Icon("skip_next"));
        iconList.add(new Icon("skip_previous"));
        iconList.add(new Icon("slideshow"));
        iconList.add(new Icon("slow_motion_video"));
        iconList.add(new Icon("smartphone"));
        iconList.add(new Icon("smoke_free"));
        iconList.add(new Icon("smoking_rooms"));
        iconList.add(new Icon("sms"));
        iconList.add(new Icon("sms_failed"));
        iconList.add(new Icon("snooze"));
        iconList.add(new Icon("sort"));
        iconList.add(new Icon("sort_by_alpha"));
        iconList.add(new Icon("spa"));
        iconList.add(new Icon("space_bar"));
        iconList.add(new Icon("speaker"));
        iconList.add(new Icon("speaker_group"));
        iconList.add(new Icon("speaker_notes"));
        iconList.add(new Icon("speaker_notes_off"));
        iconList.add(new Icon("speaker_phone"));
        iconList.add(new Icon("spellcheck"));
        iconList.add(new Icon("star"));
        iconList.add(new Icon("star_border"));
        iconList.add(new Icon("star_half"));
        iconList.add(new Icon("stars"));
        iconList.add(new Icon("stay_current_landscape"));
        iconList.add(new Icon("stay_current_portrait"));
        iconList.add(new Icon("stay_primary_landscape"));
        iconList.add(new Icon("stay_primary_portrait"));
        iconList.add(new Icon("stop"));
        iconList.add(new Icon("stop_screen_share"));
        iconList.add(new Icon("storage"));
        iconList.add(new Icon("store"));
        iconList.add(new Icon("store_mall_directory"));
        iconList.add(new Icon("straighten"));
        iconList.add(new Icon("streetview"));
        iconList.add(new Icon("strikethrough_s"));
        iconList.add(new Icon("style"));
        iconList.add(new Icon("subdirectory_arrow_left"));
        iconList.add(new Icon("subdirectory_arrow_right"));
        iconList.add(new Icon("subject"));
        iconList.add(new Icon("subscriptions"));
        iconList.add(new Icon("subtitles"));
        iconList.add(new Icon("subway"));
        iconList.add(new Icon("supervisor_account"));
        iconList.add(new Icon("surround_sound"));
        iconList.add(new Icon("swap_calls"));
        iconList.add(new Icon("swap_horiz"));
        iconList.add(new Icon("swap_vert"));
        iconList.add(new Icon("swap_vertical_circle"));
        iconList.add(new Icon("switch_camera"));
        iconList.add(new Icon("switch_video"));
        iconList.add(new Icon("sync"));
        iconList.add(new Icon("sync_disabled"));
        iconList.add(new Icon("sync_problem"));
        iconList.add(new Icon("system_update"));
        iconList.add(new Icon("system_update_alt"));
        iconList.add(new Icon("tab"));
        iconList.add(new Icon("tab_unselected"));
        iconList.add(new Icon("tablet"));
        iconList.add(new Icon("tablet_android"));
        iconList.add(new Icon("tablet_mac"));
        iconList.add(new Icon("tag_faces"));
        iconList.add(new Icon("tap_and_play"));
        iconList.add(new Icon("terrain"));
        iconList.add(new Icon("text_fields"));
        iconList.add(new Icon("text_format"));
        iconList.add(new Icon("textsms"));
        iconList.add(new Icon("texture"));
        iconList.add(new Icon("theaters"));
        iconList.add(new Icon("thumb_down"));
        iconList.add(new Icon("thumb_up"));
        iconList.add(new Icon("thumbs_up_down"));
        iconList.add(new Icon("time_to_leave"));
        iconList.add(new Icon("timelapse"));
        iconList.add(new Icon("timeline"));
        iconList.add(new Icon("timer"));
        iconList.add(new Icon("timer_10"));
        iconList.add(new Icon("timer_3"));
        iconList.add(new Icon("timer_off"));
        iconList.add(new Icon("title"));
        iconList.add(new Icon("toc"));
        iconList.add(new Icon("today"));
        iconList.add(new Icon("toll"));
        iconList.add(new Icon("tonality"));
        iconList.add(new Icon("touch_app"));
        iconList.add(new Icon("toys"));
        iconList.add(new Icon("track_changes"));
        iconList.add(new Icon("traffic"));
        iconList.add(new Icon("train"));
        iconList.add(new Icon("tram"));
        iconList.add(new Icon("transfer_within_a_station"));
        iconList.add(new Icon("transform"));
        iconList.add(new Icon("translate"));
        iconList.add(new Icon("trending_down"));
        iconList.add(new Icon("trending_flat"));
        iconList.add(new Icon("trending_up"));
        iconList.add(new Icon("tune"));
        iconList.add(new Icon("turned_in"));
        iconList.add(new Icon("turned_in_not"));
        iconList.add(new Icon("tv"));
        iconList.add(new Icon("unarchive"));
        iconList.add(new Icon("undo"));
        iconList.add(new Icon("unfold_less"));
        iconList.add(new Icon("unfold_more"));
        iconList.add(new Icon("update"));
        iconList.add(new Icon("usb"));
        iconList.add(new Icon("verified_user"));
        iconList.add(new Icon("vertical_align_bottom"));
        iconList.add(new Icon("vertical_align_center"));
        iconList.add(new Icon("vertical_align_top"));
        iconList.add(new Icon("vibration"));
        iconList.add(new Icon("video_call"));
        iconList.add(new Icon("video_label"));
        iconList.add(new Icon("video_library"));
        iconList.add(new Icon("videocam"));
        iconList.add(new Icon("videocam_off"));
        iconList.add(new Icon("videogame_asset"));
        iconList.add(new Icon("view_agenda"));
        iconList.add(new Icon("view_array"));
        iconList.add(new Icon("view_carousel"));
        iconList.add(new Icon("view_column"));
        iconList.add(new Icon("view_comfy"));
        iconList.add(new Icon("view_compact"));
        iconList.add(new Icon("view_day"));
        iconList.add(new Icon("view_headline"));
        iconList.add(new Icon("view_list"));
        iconList.add(new Icon("view_module"));
        iconList.add(new Icon("view_quilt"));
        iconList.add(new Icon("view_stream"));
        iconList.add(new Icon("view_week"));
        iconList.add(new Icon("vignette"));
        iconList.add(new Icon("visibility"));
        iconList.add(new Icon("visibility_off"));
        iconList.add(new Icon("voice_chat"));
        iconList.add(new Icon("voicemail"));
        iconList.add(new Icon("volume_down"));
        iconList.add(new Icon("volume_mute"));
        iconList.add(new Icon("volume_off"));
        iconList.add(new Icon("volume_up"));
        iconList.add(new Icon("vpn_key"));
        iconList.add(new Icon("vpn_lock"));
        iconList.add(new Icon("wallpaper"));
        iconList.add(new Icon("warning"));
        iconList.add(new Icon("watch"));
        iconList.add(new Icon("watch_later"));
        iconList.add(new Icon("wb_auto"));
        iconList.add(new Icon("wb_cloudy"));
        iconList.add(new Icon("wb_incandescent"));
        iconList.add(new Icon("wb_iridescent"));
        iconList.add(new Icon("wb_sunny"));
        iconList.add(new Icon("wc"));
        iconList.add(new Icon("web"));
        iconList.add(new Icon("web_asset"));
        iconList.add(new Icon("weekend"));
        iconList.add(new Icon("whatshot"));
        iconList.add(new Icon("widgets"));
        iconList.add(new Icon("wifi"));
        iconList.add(new Icon("wifi_lock"));
        iconList.add(new Icon("wifi_tethering"));
        iconList.add(new Icon("work"));
        iconList.add(new Icon("wrap_text"));
        iconList.add(new Icon("youtube_searched_for"));
        iconList.add(new Icon("zoom_in"));
        iconList.add(new Icon("zoom_out"));
        // Last of the 932 entries. An icon added anywhere in this run appears in the full list and
        // can be found by search with no other change, because the filter reads iconListAll
        // directly and keeps no separate index.
        iconList.add(new Icon("zoom_out_map"));

        // Publishes the local list object. getIconList replaces this value straight afterwards
        // with iconListAll, a different list holding the same Icon instances, so observers
        // attached later only ever see iconListAll as the full view.
        mutableLiveData.setValue(iconList);
        // Copies the Icon references into the master list that the filter searches. The two lists
        // then share Icon objects but not list storage, so adding or removing elements in one list
        // does not change the other list's contents.
        iconListAll.addAll(iconList);
    }


    /**
     * Always returns the single filter field instance, so repeated calls share one Filter.
     * Android's Filter drops pending requests that have not started when a newer filter call
     * arrives, so only the latest constraint typed in quick succession normally reaches
     * publishResults.
     */
    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Stores the given Component as the new value of componentMutableLiveData and does nothing
     * else. It must come after a getIconList call, because the field is null before then. Like
     * every setValue call in this class, it must run on the main thread.
     */
    public void setIconName(Component component) {
        componentMutableLiveData.setValue(component);
    }


    /**
     * Anonymous inner class, so it reads the outer fields each time its methods run rather than
     * when the field is built. That is why it can be created during construction while
     * mutableLiveData and iconListAll are still null. Running a search before getIconList has
     * created them fails on the null iconListAll.
     */
    Filter filter = new Filter() {
        // Android's Filter calls this on its own worker thread, not the UI thread. It only reads
        // iconListAll and only writes a fresh local list. iconListAll is filled once in
        // initIconList and never changed afterwards, so reading it here while the UI thread
        // holds the same list needs no locking.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new list for each request, so a result already handed to publishResults is never
            // changed by a later search running on the worker thread.
            List<Icon> filteredList = new ArrayList<>();

            // Callers must pass a non-null constraint, because toString is called on it directly.
            // An empty constraint skips matching and returns all 932 icons. A constraint made only
            // of spaces is not empty here, so it goes through the loop below and matches only
            // names that contain that whitespace.
            if (constraint.toString().isEmpty()) {
                // Copies into the fresh list, so even the "show everything" result is a separate
                // list from iconListAll. This differs from getIconList, which publishes
                // iconListAll itself.
                filteredList.addAll(iconListAll);
            } else {
                // Linear scan in catalogue order, so the results keep the order in which
                // initIconList added the icons. With 932 icons, each request costs at most 932
                // substring checks.
                for (Icon icon : iconListAll) {

                    // Case-insensitive substring test: the name is lowercased and trimmed, while
                    // the constraint is only lowercased. For example, "Wifi" becomes "wifi" and
                    // matches nine icons, from network_wifi through wifi_tethering, and "zoom"
                    // matches zoom_in, zoom_out and zoom_out_map. Because the constraint is not
                    // trimmed, "wifi " with a trailing space is searched with the space kept.
                    if (icon.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(icon);
                    }
                }
            }

            // Only values is set, so count keeps its default of 0. publishResults reads values
            // alone, so the size of a result must be taken from the list itself, for example 9 for
            // "wifi".
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        // Android's Filter delivers this on the thread whose Looper handled the filter call,
        // normally the UI thread, which LiveData.setValue requires. The unchecked cast holds
        // because performFiltering only ever stores an ArrayList of Icon in values.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the published list with the search result while iconListAll keeps every
            // icon, so the next search, or a later getIconList call, starts again from the full
            // set. Observers get a new list object for each result, never a changed version of the
            // one they already hold.
            mutableLiveData.setValue((List<Icon>) results.values);
        }
    };
}
