// Stand-in for the MoPub SDK (not served): com.mopub.mobileads.MoPubErrorCode.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /** nothing to serve */
    NO_FILL
}
