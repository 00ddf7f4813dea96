// Stand-in for the location library the app was built with (shrunk to com.f.a; its LocationManager
// class), which no registry serves. a(boolean) = enableLog.
package com.f.a;

public final class a_2 {
    private static boolean logging;

    private a_2() {
    }

    /** enableLog */
    public static void a(boolean enabled) {
        logging = enabled;
    }

    public static boolean isLogging() {
        return logging;
    }
}
