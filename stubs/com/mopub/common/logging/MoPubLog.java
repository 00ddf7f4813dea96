// Stand-in for the MoPub SDK (not served): com.mopub.common.logging.MoPubLog, writing to Android's log.
package com.mopub.common.logging;

import android.util.Log;

public final class MoPubLog {
    private MoPubLog() {
    }

    public static void i(String message) {
        Log.i("MoPub", message);
    }
}
