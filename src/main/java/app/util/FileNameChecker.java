package app.util;

/**
 * Tests on model keys and version texts, and the dotted form of an address.
 */
public final class FileNameChecker {

    /**
     * True for the new radar models, variants 2 (DopplerPro) and 3 (DopplerIIPro); they have fewer
     * settings. Variants 0 and 1 (SochiPro RU and UZ) and 4 (none) are the old layout.
     */
    public static boolean isNewModel(byte variant) {
        return variant == 2 || variant == 3;
    }

    /**
     * True when a file name belongs to the model, i.e. contains its file-name key, as in
     * "SochiPro_WiFi_1_2_3_4_FW.bin" for "SochiPro_WiFi". A null name or key gives false.
     */
    public static boolean matchesModel(String fileName, String key) {
        return fileName != null && key != null && fileName.contains(key);
    }

    /**
     * The database version is shown as it is stored, the six digits YYMMDD.
     */
    public static String formatDbVersion(String version) {
        return version;
    }

    /**
     * The address is stored with its first octet in the lowest byte.
     */
    public static String toIpAddress(int ipAddress) {
        return (ipAddress & 0xff) + "."
                + ((ipAddress >> 8) & 0xff) + "."
                + ((ipAddress >> 16) & 0xff) + "."
                + ((ipAddress >> 24) & 0xff);
    }
}
