// Stand-in for the MoPub SDK (not served): com.mopub.common.MoPub. There is no ad server here:
// initialising only records that it was done and calls the listener on the main thread; the
// personal-information manager exists once initialised and never needs a consent dialog.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {
    private static PersonalInfoManager personalInfoManager;

    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        if (personalInfoManager == null) {
            personalInfoManager = new PersonalInfoManager();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationFinished();
                }
            });
        }
    }

    /** null until initializeSdk has been called */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
