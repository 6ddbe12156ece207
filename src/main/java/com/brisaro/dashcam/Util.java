/*
 * Defines the shared numeric and string codes that the rest of the app compares against, plus two
 * small helpers: one opens the system Wi-Fi settings screen from a fragment, and one turns a
 * packed int address into dotted text. Most constants are plain numbering schemes, and separate
 * groups reuse the same small values, so a value only has meaning together with the group it came
 * from. The one piece of shared mutable state is the non-final RD_CONTROL_MAX_INDEX field, which
 * any caller can reassign.
 */
package com.brisaro.dashcam;

import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Holds only static members, so callers reach everything as Util.NAME and never need an instance.
 */
public class Util {
    public static final int PERMISSION_REQUEST_CODE_ACCESS_COARSE_LOCATION = 4;
    /**
     * The fi_ codes number 0 to 7 without gaps, so each one can serve directly as an array index
     * or a switch case.
     */
    public static final int fi_first = 0;
    public static final int fi_wifi_setting = 1;
    public static final int fi_find_device = 2;
    public static final int fi_cam_home = 3;
    public static final int fi_cam_preview = 4;
    public static final int fi_cam_browser = 5;
    public static final int fi_cam_local_browser = 6;
    public static final int fi_fw_update = 7;
    /**
     * These three codes are declared out of numeric order (0, 2, 1), so any code that walks them
     * in sequence has to go by value, not by the order they appear here.
     */
    public static final int fi_wifi_setting_caller__find_device = 0;
    public static final int fi_wifi_setting_caller__send_to_device = 2;
    public static final int fi_wifi_setting_caller__download_from_server = 1;
    /**
     * FOLDER_, PLAYBACK_ and CONTROL_ codes all start again at 0, so the same byte can mean
     * different things, and a value has to be checked against its own group only.
     */
    public static final byte FOLDER_EVENT = 0;
    public static final byte FOLDER_NORMAL = 1;
    public static final byte FOLDER_EMERGENCY = 2;
    public static final byte PLAYBACK_PLAY_MODE = 0;
    public static final byte PLAYBACK_EDIT_MODE = 1;
    public static final byte PLAYBACK_SELECT_ALL_MODE = 2;
    public static final byte CONTROL_DETECT_MODE = 0;
    public static final byte CONTROL_BRIGHT = 1;
    public static final byte CONTROL_VOLUME = 2;
    public static final byte CONTROL_RESOLUTION = 3;
    public static final byte CONTROL_QUALITY = 4;
    public static final byte CONTROL_RECORD_TIME = 5;
    public static final byte CONTROL_MUTE_MODE = 6;
    public static final byte CONTROL_K_BAND = 7;
    /**
     * Shares the value 1 with CONTROL_BRIGHT just above; the two are separate constants, so
     * changing one leaves the other untouched.
     */
    public static final byte CONTROL_BRIGHT_OFFSET = 1;
    /**
     * The CONTROL_SPINNER_ and CONTROL_SWITCH_ codes are counted apart from the CONTROL_ codes;
     * for example, STRELKA_M is 6 as a spinner code but 9 as a CONTROL_ code, so the two kinds
     * cannot be swapped.
     */
    public static final byte CONTROL_SPINNER_DETECT_MODE = 0;
    public static final byte CONTROL_SPINNER_RESOLUTION = 1;
    public static final byte CONTROL_SPINNER_QUALITY = 2;
    public static final byte CONTROL_SPINNER_RECORD_TIME = 3;
    public static final byte CONTROL_SPINNER_MUTE_MODE = 4;
    public static final byte CONTROL_SPINNER_STRELKA = 5;
    public static final byte CONTROL_SPINNER_STRELKA_M = 6;
    public static final byte CONTROL_STRELKA_M = 9;
    public static final byte CONTROL_SPINNER_AOSPD = 7;
    public static final byte CONTROL_AOSPD = 14;
    public static final byte CONTROL_SWITCH_K_BAND = 0;
    public static final byte CONTROL_SWITCH_ROBOT = 1;
    public static final byte CONTROL_SWITCH_LASER = 2;
    public static final byte CONTROL_STRELKA = 8;
    public static final byte CONTROL_LASER = 11;
    public static final byte CONTROL_ROBOT = 10;
    public static final byte CONTROL_AEMSPD = 16;
    public static final byte CONTROL_AMSPD = 15;
    public static final byte CONTROL_SPINNER_AMSPD = 8;
    public static final byte CONTROL_AEMSPD_GPS = 17;
    public static final byte CONTROL_SPINNER_AEMSPD = 9;
    public static final byte CONTROL_SPINNER_AEMSPD_GPS = 10;
    public static final byte CONTROL_ACSPD = 18;
    public static final byte CONTROL_ATSPD = 19;
    public static final byte CONTROL_SPINNER_ACSPD = 11;
    public static final byte CONTROL_SPINNER_ATSPD = 12;
    /**
     * Of the two sensitivity codes, HIGHWAY (12) is numbered below SPEEDWAY (13), even though
     * SPEEDWAY is declared first.
     */
    public static final byte CONTROL_RD_SENSITIVITY_SPEEDWAY = 13;
    public static final byte CONTROL_RD_SENSITIVITY_HIGHWAY = 12;
    public static final byte CONTROL_RD_SENS_SPDWAY_OFFSET = 4;
    public static final byte CONTROL_RD_SENS_HIGHWAY_OFFSET = 1;
    public static final byte CONTROL_ASSPD = 20;
    /**
     * In the version-slot codes, the SERVER, PHONE and DVR/RD slots take consecutive values (0-2,
     * 3-5, 6-8), and some groups repeat values: RD_VOICE_VERSION_* equals RD_VERSION_*, and
     * DB_VERSION_IN_SERVER equals RD_DB_VERSION_IN_SERVER.
     */
    public static final byte DB_VERSION_IN_SERVER = 6;
    public static final byte DVR_VERSION_IN_SERVER = 0;
    public static final byte DVR_VERSION_IN_PHONE = 1;
    public static final byte DVR_VERSION_IN_DVR = 2;
    public static final byte RD_VERSION_IN_SERVER = 3;
    public static final byte RD_VERSION_IN_PHONE = 4;
    public static final byte RD_VERSION_IN_DVR = 5;
    public static final byte RD_VOICE_VERSION_IN_SERVER = 3;
    public static final byte RD_VOICE_VERSION_IN_PHONE = 4;
    public static final byte RD_VOICE_VERSION_IN_RD = 5;

    public static final byte CONTROL_ASSPD_OFFSET = 12;
    public static final byte CONTROL_OVER_SPEED = 21;
    public static final byte CONTROL_OSL = 22;

    public static final byte CONTROL_SPINNER_ASSPD = 13;
    public static final byte CONTROL_SPINNER_OVER_SPEED = 14;
    public static final byte CONTROL_SPINNER_OSL = 15;
    /**
     * The value 16 is one past the highest CONTROL_SPINNER_ code (15), so it works as the spinner
     * count, for example as an array length.
     */
    public static final byte CONTROL_SPINNER_SIZE = 16;

    /**
     * The value 3 is one past the highest CONTROL_SWITCH_ code (2), so it works as the switch
     * count.
     */
    public static final byte CONTROL_SWITCH_SIZE = 3;
    /**
     * These codes number 0 to 22 without gaps and match both the index and the ordinal of the
     * RD_CONTROL enum entries below.
     */
    public static final byte RD_CONTROL_DETECT_MODE = 0;
    public static final byte RD_CONTROL_BRIGHT_MODE = 1;
    public static final byte RD_CONTROL_MUTE_MODE = 2;
    public static final byte RD_CONTROL_K_BAND = 3;
    public static final byte RD_CONTROL_STRELKA = 4;
    public static final byte RD_CONTROL_STRELKA_M = 5;
    public static final byte RD_CONTROL_LASER = 6;
    public static final byte RD_CONTROL_ROBOT = 7;
    public static final byte RD_CONTROL_GPS = 8;
    public static final byte RD_CONTROL_VOICE = 9;
    public static final byte RD_CONTROL_SPEEDWAY_SENS = 10;
    public static final byte RD_CONTROL_HIGHWAY_SENS = 11;
    public static final byte RD_CONTROL_SMART_GPS = 12;
    public static final byte RD_CONTROL_AOSPD = 13;
    public static final byte RD_CONTROL_AMSPD = 14;
    public static final byte RD_CONTROL_ACSPD = 15;
    public static final byte RD_CONTROL_ATSPD = 16;
    public static final byte RD_CONTROL_ASSPD = 17;
    public static final byte RD_CONTROL_AEMSPD = 18;
    public static final byte RD_CONTROL_AEMSPD_GPS = 19;
    public static final byte RD_CONTROL_MAX_SPEED = 20;
    public static final byte RD_CONTROL_OSL = 21;
    public static final byte RD_CONTROL_DISTANCE_VOICE = 22;
    /**
     * The _UZB codes use their own numbering from 0 to 25, with SPEEDWAY_SENS at 13 and
     * HIGHWAY_SENS at 14, so they cannot be read against the plain RD_CONTROL_ codes.
     */
    public static final byte RD_CONTROL_DETECT_MODE_UZB = 0;
    public static final byte RD_CONTROL_BRIGHT_MODE_UZB = 1;
    public static final byte RD_CONTROL_MUTE_MODE_UZB = 2;
    public static final byte RD_CONTROL_K_BAND_UZB = 3;
    public static final byte RD_CONTROL_HIKVISION_UZB = 4;
    public static final byte RD_CONTROL_LOCHIN_UZB = 5;
    public static final byte RD_CONTROL_AUTOCON_UZB = 6;
    public static final byte RD_CONTROL_CORDON_M_UZB = 7;
    public static final byte RD_CONTROL_MEGACAM_UZB = 8;
    public static final byte RD_CONTROL_SKAT_UZB = 9;
    public static final byte RD_CONTROL_LASER_UZB = 10;
    public static final byte RD_CONTROL_GPS_UZB = 11;
    public static final byte RD_CONTROL_VOICE_UZB = 12;
    public static final byte RD_CONTROL_HIGHWAY_SENS_UZB = 14;
    public static final byte RD_CONTROL_SPEEDWAY_SENS_UZB = 13;
    public static final byte RD_CONTROL_SMART_GPS_UZB = 15;
    public static final byte RD_CONTROL_AOSPD_UZB = 16;
    public static final byte RD_CONTROL_AMSPD_UZB = 17;
    public static final byte RD_CONTROL_ACSPD_UZB = 18;
    public static final byte RD_CONTROL_ATSPD_UZB = 19;
    public static final byte RD_CONTROL_ASSPD_UZB = 20;
    public static final byte RD_CONTROL_AEMSPD_UZB = 21;
    public static final byte RD_CONTROL_AEMSPD_GPS_UZB = 22;
    public static final byte RD_CONTROL_MAX_SPEED_UZB = 23;
    public static final byte RD_CONTROL_OSL_UZB = 24;
    public static final byte RD_CONTROL_DISTANCE_VOICE_UZB = 25;
    /**
     * The value 23 is one past the highest plain RD_CONTROL_ code (22), so it works as an
     * exclusive upper bound. This field is not final, unlike its neighbours, so any code can
     * reassign it, and every reader sees the latest value.
     */
    public static byte RD_CONTROL_MAX_INDEX = 23;
    /**
     * The value 26 is one past RD_CONTROL_DISTANCE_VOICE_UZB (25), so it works as an exclusive
     * upper bound for the _UZB codes.
     */
    public static final byte RD_CONTROL_MAX_INDEX_UZB = 26;

    public static final int RD_SELECT_VOICE_MAX_SIZE_RUS = 6;
    public static final int RD_SELECT_VOICE_MAX_SIZE_UZB = 3;

    /**
     * Pairs each control with its number and a widget kind ("spinner", "switch" or "seekbar"). The
     * enum has no access modifier, so only classes in this package can see it. Each index equals
     * the entry's ordinal, so values()[i].getIndex() returns i for i from 0 to 22.
     */
    enum RD_CONTROL {
        WIFI_CONTROL_DETECT_MODE(0, "spinner"),
        WIFI_CONTROL_BRIGHT_MODE(1, "spinner"),
        WIFI_CONTROL_MUTE_MODE(2, "spinner"),
        WIFI_CONTROL_K_BAND(3, "switch"),
        WIFI_CONTROL_STRELKA(4, "switch"),
        WIFI_CONTROL_STRELKA_M(5, "spinner"),
        WIFI_CONTROL_LASER(6, "switch"),
        WIFI_CONTROL_ROBOT(7, "switch"),
        WIFI_CONTROL_GPS_ON_OFF(8, "switch"),
        WIFI_CONTROL_VOICE_ON_OFF(9, "switch"),
        WIFI_CONTROL_SPEEDWAY_SENS(10, "seekbar"),
        WIFI_CONTROL_HIGHWAY_SENS(11, "seekbar"),
        WIFI_CONTROL_SMART_GPS(12, "spinner"),
        WIFI_CONTROL_AOSPD(13, "spinner"),
        WIFI_CONTROL_AMSPD(14, "spinner"),
        WIFI_CONTROL_ACSPD(15, "spinner"),
        WIFI_CONTROL_ATSPD(16, "spinner"),
        WIFI_CONTROL_ASSPD(17, "spinner"),
        WIFI_CONTROL_AEMSPD(18, "spinner"),
        WIFI_CONTROL_AEMSPD_GPS(19, "spinner"),
        WIFI_CONTROL_MAX_SPEED(20, "spinner"),
        WIFI_CONTROL_OSL(21, "spinner"),
        WIFI_CONTROL_DISTANCE_VOICE(22, "switch");

        /**
         * The numeric code for this control, matching the RD_CONTROL_ constant of the same suffix.
         */
        private final int index;
        /**
         * One of three literal strings, so callers that branch on it have to compare these exact
         * spellings.
         */
        private final String type;

        RD_CONTROL(int index, String type) {
            this.index = index;
            this.type = type;
        }

        /**
         * Returns the number given at declaration, which is the same as ordinal().
         */
        public int getIndex() {
            return index;
        }

        /**
         * Returns one of "spinner", "switch" or "seekbar", as set in the constant list above.
         */
        public String getType() {
            return type;
        }
    }

    /**
     * RD_MODEL_MAX, like MODEL_MAX, FW_TYPE_MAX and RD_INDEX_MAX further down, equals the count of
     * codes before it (0 to 2 gives 3), so it can serve as a loop bound.
     */
    public static final byte RD_MODEL_SOCHI_PRO_RU = 0;
    public static final byte RD_MODEL_SOCHI_PRO_UZ = 1;
    public static final byte RD_MODEL_DOPPLER_PRO = 2;
    public static final byte RD_MODEL_MAX = 3;

    public static final byte RD_DB_VERSION_IN_SERVER = 6;
    public static final byte RD_DB_VERSION_IN_PHONE = 7;
    public static final byte RD_DB_VERSION_IN_RD = 8;

    /**
     * These take the same values, 0 to 2, as the DVR_VERSION_IN_ slot codes.
     */
    public static final byte RD_FW_VERSION_IN_PHONE = 1;
    public static final byte RD_FW_VERSION_IN_RD = 2;

    public static final byte RD_FW_VERSION_IN_SERVER = 0;

    /**
     * The DOPPLER_ codes run from 0 to 74 without gaps; all of them fit within the signed byte
     * limit of 127.
     */
    public static final byte DOPPLER_CONTROL_DETECT_MODE = 0;
    public static final byte DOPPLER_CONTROL_DIM_MODE = 1;
    public static final byte DOPPLER_CONTROL_MUTE_MODE = 2;
    public static final byte DOPPLER_CONTROL_RD_X_BAND = 3;
    public static final byte DOPPLER_CONTROL_RD_K_BAND = 4;
    public static final byte DOPPLER_CONTROL_RD_STRELKA = 5;
    public static final byte DOPPLER_CONTROL_RD_STRELKA_M = 6;
    public static final byte DOPPLER_CONTROL_RD_SKAT = 7;
    public static final byte DOPPLER_CONTROL_RD_SKAT_M = 8;
    public static final byte DOPPLER_CONTROL_RD_SKAT_NEW = 9;
    public static final byte DOPPLER_CONTROL_RD_KRECHET = 10;
    public static final byte DOPPLER_CONTROL_RD_ROBOT = 11;
    public static final byte DOPPLER_CONTROL_RD_CYCLOPS = 12;
    public static final byte DOPPLER_CONTROL_RD_CORDON = 13;
    public static final byte DOPPLER_CONTROL_RD_CORDON_M = 14;
    public static final byte DOPPLER_CONTROL_RD_CORDON_PRO = 15;
    public static final byte DOPPLER_CONTROL_RD_LOCHIN = 16;
    public static final byte DOPPLER_CONTROL_RD_HIKVISION = 17;
    public static final byte DOPPLER_CONTROL_RD_MULTARADAR = 18;
    public static final byte DOPPLER_CONTROL_RD_TRAFFIC_STAR = 19;
    public static final byte DOPPLER_CONTROL_RD_MEGACAM = 20;
    public static final byte DOPPLER_CONTROL_RD_AUTOCON = 21;
    public static final byte DOPPLER_CONTROL_RD_LASER = 22;
    public static final byte DOPPLER_CONTROL_RD_AUTO_SIGNATURE_OFF = 23;
    public static final byte DOPPLER_CONTROL_RD_SENS_SPEEDWAY = 24;
    public static final byte DOPPLER_CONTROL_RD_X_TONE = 25;
    public static final byte DOPPLER_CONTROL_RD_K_TONE = 26;
    public static final byte DOPPLER_CONTROL_RD_SIGNATURE_TONE = 27;
    public static final byte DOPPLER_CONTROL_RD_LASER_TONE = 28;
    public static final byte DOPPLER_CONTROL_RD_AOSPD = 29;
    public static final byte DOPPLER_CONTROL_RD_AMSPD = 30;
    public static final byte DOPPLER_CONTROL_RD_AEMSPD_K = 31;
    public static final byte DOPPLER_CONTROL_RD_AEMSPD_SIGNATURE = 32;
    public static final byte DOPPLER_CONTROL_RD_ACSPD = 33;
    public static final byte DOPPLER_CONTROL_RD_ASSPD = 34;
    public static final byte DOPPLER_CONTROL_DB_AEMSPD_GPS = 35;
    public static final byte DOPPLER_CONTROL_DB_MAX_SPEED = 36;
    public static final byte DOPPLER_CONTROL_DB_OVER_SPEED_LIMIT = 37;
    public static final byte DOPPLER_CONTROL_DB_OSL_ALERT = 38;
    public static final byte DOPPLER_CONTROL_DB_GPS = 39;
    public static final byte DOPPLER_CONTROL_DB_SMART_GPS = 40;
    public static final byte DOPPLER_CONTROL_DB_DISTANCE_SPEEDWAY = 41;
    public static final byte DOPPLER_CONTROL_DB_DISTANCE_HIGHWAY = 42;
    public static final byte DOPPLER_CONTROL_DB_DISTANCE_CITY = 43;
    public static final byte DOPPLER_CONTROL_DB_DISTANCE_GPS_INFORMER = 44;
    public static final byte DOPPLER_CONTROL_DB_MUTE_POINT_DISTANCE = 45;
    public static final byte DOPPLER_CONTROL_DB_CAMERA_NAME_DISPLAY = 46;
    public static final byte DOPPLER_CONTROL_DB_LOW_POWER_RADAR = 47;
    public static final byte DOPPLER_CONTROL_DB_STATIC_RADAR = 48;
    public static final byte DOPPLER_CONTROL_DB_SYSTEM_POTOK = 49;
    public static final byte DOPPLER_CONTROL_DB_STRELKA = 50;
    public static final byte DOPPLER_CONTROL_DB_TRAFFIC_LIGHT = 51;
    public static final byte DOPPLER_CONTROL_DB_RAIL_CROSSING = 52;
    public static final byte DOPPLER_CONTROL_DB_MOBILE_RADAR = 53;
    public static final byte DOPPLER_CONTROL_DB_POST_DPS = 54;
    public static final byte DOPPLER_CONTROL_DB_KCC = 55;
    public static final byte DOPPLER_CONTROL_DB_VIDEO_BLOCK = 56;
    public static final byte DOPPLER_CONTROL_DB_DUMMY_RADAR = 57;
    public static final byte DOPPLER_CONTROL_DB_TRUCK_CONTROL = 58;
    public static final byte DOPPLER_CONTROL_DB_PARKING_CONTROL = 59;
    public static final byte DOPPLER_CONTROL_DISTANCE_VOICE = 60;
    public static final byte DOPPLER_CONTROL_SET_LANGUAGE = 61;
    public static final byte DOPPLER_CONTROL_SET_FW_COUNTRY = 62;
    public static final byte DOPPLER_CONTROL_SET_SMART = 63;
    public static final byte DOPPLER_CONTROL_SET_VOICE = 64;
    public static final byte DOPPLER_CONTROL_SET_USER_BRIGHTNESS = 65;
    public static final byte DOPPLER_CONTROL_SET_FILTER_DISPLAY = 66;
    public static final byte DOPPLER_CONTROL_SET_AOST = 67;
    public static final byte DOPPLER_CONTROL_SET_AOS = 68;
    public static final byte DOPPLER_CONTROL_SET_GMT = 69;
    public static final byte DOPPLER_CONTROL_SET_TIME_MODE = 70;
    public static final byte DOPPLER_CONTROL_SET_MOTION_SENS = 71;
    public static final byte DOPPLER_CONTROL_RD_ATOM = 72;
    public static final byte DOPPLER_CONTROL_SET_ANIMATION = 73;
    public static final byte DOPPLER_CONTROL_SET_LED_INDICATOR = 74;

    /**
     * NONE is 0, so a byte that was never set matches RD_UPDATE_TYPE_NONE.
     */
    public static final byte RD_UPDATE_TYPE_NONE = 0;
    public static final byte RD_UPDATE_TYPE_FW = 1;
    public static final byte RD_UPDATE_TYPE_VOICE = 2;
    public static final byte RD_UPDATE_TYPE_DB = 3;

    public static final byte FW_TYPE_DVR = 0;
    public static final byte FW_TYPE_RD = 1;
    public static final byte FW_TYPE_DB = 2;
    public static final byte FW_TYPE_MAX = 3;

    /**
     * These values, 7 and 8, repeat RD_DB_VERSION_IN_PHONE and RD_DB_VERSION_IN_RD.
     */
    public static final byte DB_VERSION_IN_PHONE = 7;
    public static final byte DB_VERSION_IN_DVR = 8;

    public static final byte MODEL_S_BOT_PRO_RU = 0;
    public static final byte MODEL_S_BOT_PRO_UZ = 1;
    public static final byte MODEL_S_BOT_PRO_DOPPLER = 2;
    public static final byte MODEL_MAX = 3;

    /**
     * The DB code here is 3, not 2, so these three codes are not contiguous and cannot be used as
     * a packed array index.
     */
    public static final byte GET_FW_VERSION_INDEX_DVR = 0;
    public static final byte GET_FW_VERSION_INDEX_RD = 1;
    public static final byte GET_FW_VERSION_INDEX_DB = 3;
    public static final byte RD_INDEX_FW = 0;
    public static final byte RD_INDEX_VOICE = 1;
    public static final byte RD_INDEX_DB = 2;
    public static final byte RD_INDEX_MAX = 3;

    /**
     * The fw_update_state__ values 1 and 2 equal fi_wifi_setting_caller__download_from_server and
     * __send_to_device; the two groups are still separate constants.
     */
    public static final int fw_update_state__idle = 0;
    public static final int fw_update_state__download_from_server = 1;
    public static final int fw_update_state__send_to_device = 2;

    /**
     * The three command strings here are complete words, while FW_TYPE and APPLY_CONTROL on the
     * next lines end with a period.
     */
    public static final String RD_COMMAND_MODEL = "Hurio.Model";
    public static final String RD_COMMAND_GET_VERSION = "Hurio.GetVersion";
    public static final String RD_COMMAND_GET_CONTROL = "Hurio.GetControl";
    public static final String RD_COMMAND_FW_TYPE = "Hurio.FwType.";
    public static final String RD_COMMAND_APPLY_CONTROL = "Hurio.ApplyControl.";

    /**
     * ACK and NACK are complete replies, while the two GET_ reply strings below end with '=', so
     * the text that follows marks where the payload starts.
     */
    public static final String RD_RESPONSE_NACK = "HR:NACK";
    public static final String RD_RESPONSE_ACK = "HR:ACK";
    public static final String RD_RESPONSE_GET_VERSION = "Hurio.GetVersion=";
    public static final String RD_RESPONSE_GET_CONTROL = "Hurio.GetControl=";

    /**
     * Scenario type 0 is NONE, so a byte left at its default value matches APP_SCENARIO_TYPE_NONE.
     */
    public static final byte APP_SCENARIO_TYPE_NONE = 0;
    public static final byte APP_SCENARIO_TYPE_RD = 1;
    public static final byte APP_SCENARIO_TYPE_COMBO = 2;
    /**
     * The scenario_index_ codes run from 0 to 11 without gaps.
     */
    public static final byte scenario_index_home_menu = 0;
    public static final byte scenario_index_wifi_update_menu = 1;
    public static final byte scenario_index_wifi_camera_menu = 2;
    public static final byte scenario_index_advertisement = 3;
    public static final byte scenario_index_version_box = 4;
    public static final byte scenario_index_preview_box = 5;
    public static final byte scenario_index_playback_box = 6;
    public static final byte scenario_index_local_playback_box = 7;
    public static final byte scenario_index_control_box = 8;
    public static final byte scenario_index_preview_stream = 9;
    public static final byte scenario_index_wifi_information = 10;
    public static final byte scenario_index_video_play = 11;

    /**
     * Starts the system Wi-Fi settings activity by naming its component explicitly. The fragment
     * must be attached to a host; otherwise Fragment.startActivity throws IllegalStateException.
     * If no activity on the device matches the component, Android throws
     * ActivityNotFoundException, and this method does not catch it.
     */
    public static void openWifiSettings(Fragment fragment) {
        // The null argument means the intent carries no data URI; the component set below picks
        // the target.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The package and class name are fixed strings, so this only works on builds that ship
        // that exact settings activity.
        ComponentName componentName = new ComponentName("com.android.settings",
                "com.android.settings.wifi.WifiSettings");
        intent.setComponent(componentName);
        // setFlags replaces all existing flags rather than adding to them, so NEW_TASK ends up as
        // the only flag on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    // The address is stored with its first octet in the lowest byte.
    public static String intToIp(int ipAddress) {
        // Each octet is masked with 0xff after shifting, because >> copies the sign bit; without
        // the mask, a top byte of 0xC0 would print as -64. For example, 0x0101A8C0 gives
        // 192.168.1.1.
        return (ipAddress & 0xff) + "."
                + ((ipAddress >> 8) & 0xff) + "."
                + ((ipAddress >> 16) & 0xff) + "."
                + ((ipAddress >> 24) & 0xff);
    }
}
