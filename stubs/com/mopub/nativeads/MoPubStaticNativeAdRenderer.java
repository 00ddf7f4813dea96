// Stand-in for the MoPub SDK (not served): com.mopub.nativeads.MoPubStaticNativeAdRenderer. It would
// fill the bound layout with an ad; no ad ever comes here, so it only keeps its binder.
package com.mopub.nativeads;

public final class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
