// Stands in for Universal Image Loader's logging switch utils.L (1.9.5) under its shrunk name
// com.e.a.c.c_2; hands on to the real com.nostra13.universalimageloader.utils.L.
package com.e.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class c_2 {

    private c_2() {
    }

    /** writeDebugLogs(boolean) */
    public static void a(boolean writeDebugLogs) {
        L.writeDebugLogs(writeDebugLogs);
    }

    /** writeLogs(boolean) */
    public static void b(boolean writeLogs) {
        L.writeLogs(writeLogs);
    }
}
