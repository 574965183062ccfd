package com.belritra.datacapture.barcode;

public final class R {
	public static final class color {
		public static final int spark_scan_default_active_capture_button_background = 0x7f0500c9;
		public static final int spark_scan_default_active_handle_color = 0x7f0500ca;
		public static final int spark_scan_default_capture_button_background = 0x7f0500cb;
		public static final int spark_scan_default_handle_color = 0x7f0500cc;
		public static final int barcode_unscanned_background = 0x7f050021;
		public static final int barcode_unscanned_background_alt = 0x7f050022;
	}
	public static final class drawable {
		public static final int ic_audio_feedback = 0x7f070083;
		public static final int ic_barcode_scanned = 0x7f070086;
		public static final int ic_barcode_unscanned = 0x7f070088;
		public static final int ic_barcode_unscanned_background = 0x7f07008a;
		public static final int ic_barcode_scanned_alt = 0x7f070087;
		public static final int ic_barcode_unscanned_background_alt = 0x7f07008b;
		public static final int ic_barcode_unscanned_alt = 0x7f070089;
		public static final int ic_barcode_not_in_list = 0x7f070084;
		public static final int ic_barcode_not_in_list_alt = 0x7f070085;
		public static final int ic_handle = 0x7f070098;
		public static final int ic_move_away = 0x7f07009d;
		public static final int ic_color_filter = 0x7f070091;
		public static final int ic_exit = 0x7f070094;
		public static final int ic_clear_screen = 0x7f070090;
		public static final int ic_aimer = 0x7f070081;
		public static final int ic_camera_primary = 0x7f07008c;
		public static final int ic_camera_primary_pressed = 0x7f07008d;
		public static final int ic_flash = 0x7f070096;
		public static final int ic_list = 0x7f07009b;
		public static final int ic_continuous_capture_mode = 0x7f070092;
		public static final int ic_matrixscan_count = 0x7f07009c;
		public static final int ic_toolbar_expand = 0x7f0700aa;
		public static final int ic_strap_mode = 0x7f0700a6;
		public static final int ic_spark_scan_view_button = 0x7f0700a4;
		public static final int button_clear_ripple = 0x7f070072;
		public static final int progressbar_background = 0x7f0700d1;
		public static final int button_fast_find_ripple = 0x7f070074;
		public static final int ic_toolbar_collapse = 0x7f0700a9;
		public static final int button_exit_ripple = 0x7f070073;
		public static final int button_single_scan_ripple = 0x7f07007a;
		public static final int button_ms_count_ripple = 0x7f070077;
		public static final int progressbar_progress = 0x7f0700d2;
		public static final int button_list_badge = 0x7f070075;
		public static final int button_list_ripple = 0x7f070076;
		public static final int button_shutter = 0x7f070078;
		public static final int button_shutter_pulsing_ring = 0x7f070079;
		public static final int ic_camera_secondary = 0x7f07008e;
		public static final int ic_camera_secondary_pressed = 0x7f07008f;
		public static final int ic_fastfind = 0x7f070095;
		public static final int ic_hand = 0x7f070097;
		public static final int ic_torch_on = 0x7f0700ad;
		public static final int toolbar_divider = 0x7f0700ea;
		public static final int ic_torch_off_pressed = 0x7f0700ac;
		public static final int ic_torch_off = 0x7f0700ab;
		public static final int ic_zoomed_in = 0x7f0700b0;
		public static final int ic_zoomed_in_pressed = 0x7f0700b1;
		public static final int ic_zoomed_out_pressed = 0x7f0700b3;
		public static final int ic_zoomed_out = 0x7f0700b2;
		public static final int ic_torch_on_pressed = 0x7f0700ae;
		public static final int ic_tap_anywhere = 0x7f0700a8;
		public static final int ic_stop_scanning = 0x7f0700a5;
		public static final int spark_scan_view_collapsed_button_background_left = 0x7f0700e6;
		public static final int spark_scan_error_feedback_background = 0x7f0700e0;
		public static final int spark_scan_button_toolbar_background_left = 0x7f0700de;
		public static final int spark_scan_button_toolbar_background_right = 0x7f0700df;
		public static final int spark_scan_view_button_background = 0x7f0700e1;
		public static final int spark_scan_view_button_background_left = 0x7f0700e2;
		public static final int spark_scan_view_button_background_right = 0x7f0700e3;
		public static final int spark_scan_view_button_triggers_gradient_left = 0x7f0700e4;
		public static final int spark_scan_view_button_triggers_gradient_right = 0x7f0700e5;
		public static final int ic_move_closer = 0x7f07009e;
		public static final int spark_scan_view_collapsed_button_background_right = 0x7f0700e7;
		public static final int button_clear_highlights_background = 0x7f070071;
		public static final int ic_audio = 0x7f070082;
		public static final int ic_haptic = 0x7f070099;
		public static final int ic_haptic_feedback = 0x7f07009a;
		public static final int ic_single_scan = 0x7f0700a3;
		public static final int ic_warning = 0x7f0700af;
	}
	public static final class id {
		public static final int spark_scan_target_mode_button = 0x7f08010e;
		public static final int button_container = 0x7f080050;
		public static final int spark_capture_trigger_continuous_mode_button = 0x7f080107;
		public static final int spark_scan_barcode_count_button = 0x7f08010b;
		public static final int collapse_button = 0x7f080062;
		public static final int expand_button = 0x7f08007d;
		public static final int trigger_gradient = 0x7f080141;
		public static final int spark_scan_audio_enabled_button = 0x7f08010a;
		public static final int spark_scan_fast_find_button = 0x7f08010c;
		public static final int spark_capture_error_feedback_message = 0x7f080105;
		public static final int spark_scan_haptic_enabled_button = 0x7f08010d;
		public static final int icon = 0x7f080091;
		public static final int title = 0x7f080135;
		public static final int spark_capture_trigger_flash_button = 0x7f080108;
		public static final int spark_capture_scan_button_text = 0x7f080106;
		public static final int spark_capture_trigger_hand_mode_button = 0x7f080109;
	}
	public static final class layout {
		public static final int barcode_count_toolbar = 0x7f0b001c;
		public static final int spark_scan_view_button_expanded = 0x7f0b0069;
		public static final int barcode_count_toolbar_item = 0x7f0b001d;
		public static final int spark_scan_view_button_triggers_layout = 0x7f0b006a;
		public static final int spark_scan_error_feedback_layout = 0x7f0b0068;
		public static final int hint_view = 0x7f0b0034;
	}
	public static final class integer {
		public static final int belritra_thread_priority = 0x7f090013;
	}
	public static final class raw {
		public static final int spark_success_beep = 0x7f0e0004;
		public static final int beep = 0x7f0e0002;
		public static final int selection_beep = 0x7f0e0003;
		public static final int barcode_count_success = 0x7f0e0001;
		public static final int barcode_count_failure = 0x7f0e0000;
	}
	public static final class string {
		public static final int spark_scan_scanning = 0x7f0f0079;
		public static final int progressbar_count_format = 0x7f0f006d;
		public static final int spark_scan_stop_scanning = 0x7f0f007c;
		public static final int spark_scan_start_scanning_hold = 0x7f0f007b;
		public static final int spark_scan_default_target_mode_tooltip_text = 0x7f0f0072;
		public static final int spark_scan_resume_scanning = 0x7f0f0078;
		public static final int spark_scan_start_scanning = 0x7f0f007a;
		public static final int spark_scan_target_mode_button = 0x7f0f007d;
		public static final int button_exit_contentDescription = 0x7f0f0028;
		public static final int barcodeCount_single_scan_title = 0x7f0f001d;
		public static final int barcodeCount_clear_title = 0x7f0f001c;
		public static final int barcodeCount_toolbar_audio_off = 0x7f0f001e;
		public static final int barcodeCount_toolbar_audio_on = 0x7f0f001f;
		public static final int barcodeCount_toolbar_haptic_on = 0x7f0f0022;
		public static final int barcodeCount_toolbar_color_filter = 0x7f0f0020;
		public static final int barcodeCount_toolbar_haptic_off = 0x7f0f0021;
		public static final int barcodeCount_toolbar_strap_mode = 0x7f0f0023;
		public static final int barcodeCount_userGuidance_moveCloser = 0x7f0f0025;
		public static final int barcodeCount_userGuidance_moveAway = 0x7f0f0024;
		public static final int barcodeCount_userGuidance_tapAnywhere = 0x7f0f0026;
		public static final int button_list_badge_max = 0x7f0f002a;
		public static final int button_list_contentDescription = 0x7f0f002b;
		public static final int button_shutter_contentDescription = 0x7f0f002c;
		public static final int cd_camera_world_facing = 0x7f0f002e;
		public static final int cd_torch_on = 0x7f0f0030;
		public static final int button_exit_label = 0x7f0f0029;
		public static final int cd_camera_user_facing = 0x7f0f002d;
		public static final int cd_torch_off = 0x7f0f002f;
		public static final int spark_scan_flash_button = 0x7f0f0075;
		public static final int spark_scan_hand_mode_button = 0x7f0f0076;
		public static final int spark_scan_audio_enabled_button = 0x7f0f006f;
		public static final int spark_scan_error_feedback_warning_icon = 0x7f0f0073;
		public static final int spark_scan_haptic_enabled_button = 0x7f0f0077;
		public static final int spark_scan_continuous_mode_button = 0x7f0f0071;
		public static final int spark_scan_barcode_count_button = 0x7f0f0070;
		public static final int spark_scan_fast_find_button = 0x7f0f0074;
	}
	public static final class style {
		public static final int DefaultBelritraHintStyle = 0x7f1000e4;
	}
}
