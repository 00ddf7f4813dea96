// Stand-in for the MoPub SDK (not served): com.mopub.nativeads.RequestParameters, the targeting
// (here the location) of an ad request; with no ad server, nothing reads it.
package com.mopub.nativeads;

import android.location.Location;

public final class RequestParameters {

    private RequestParameters() {
    }

    public static final class Builder {

        public Builder location(Location location) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
