// Stand-in for the location library's LocationManager class (yayandroid LocationManager), which no
// registry serves: only its log switch.
package com.yayandroid.locationmanager;

public final class LocationManager {
    private static boolean logging;

    private LocationManager() {
    }

    public static void enableLog(boolean enabled) {
        logging = enabled;
    }

    public static boolean isLogging() {
        return logging;
    }
}
