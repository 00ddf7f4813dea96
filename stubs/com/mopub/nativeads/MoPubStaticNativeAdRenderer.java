// Stand-in for the MoPub SDK (not served): com.mopub.nativeads.MoPubStaticNativeAdRenderer. It would
// fill the bound layout with an ad; no ad ever comes here, so it has nothing to do.
package com.mopub.nativeads;

public final class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
