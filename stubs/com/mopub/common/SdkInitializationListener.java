// Stand-in for the MoPub SDK (not served): com.mopub.common.SdkInitializationListener.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
