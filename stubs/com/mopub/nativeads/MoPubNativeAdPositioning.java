// Stand-in for the MoPub SDK (not served): com.mopub.nativeads.MoPubNativeAdPositioning.
// serverPositioning() asks the (absent) ad server where ads go, so no position ever gets one.
package com.mopub.nativeads;

public final class MoPubNativeAdPositioning {
    private MoPubNativeAdPositioning() {
    }

    public static MoPubServerPositioning serverPositioning() {
        return new MoPubServerPositioning();
    }

    public static final class MoPubServerPositioning {
        MoPubServerPositioning() {
        }
    }
}
