// Stand-in for the MoPub SDK (not served): com.mopub.nativeads.RequestParameters (targeting for an
// ad request; here only the location).
package com.mopub.nativeads;

import android.location.Location;

public final class RequestParameters {
    private final Location location;

    private RequestParameters(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public static final class Builder {
        private Location location;

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(location);
        }
    }
}
