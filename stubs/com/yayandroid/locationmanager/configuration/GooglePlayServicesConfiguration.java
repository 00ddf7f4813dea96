// Stand-in for the location library's Google Play services configuration and its builder.
// Builder: a(boolean)/b(boolean) are two ask-the-user switches (ignored, like the request: this
// stand-in asks nothing).
package com.yayandroid.locationmanager.configuration;

import com.google.android.gms.location.LocationRequest;

public final class GooglePlayServicesConfiguration {
    private final long waitPeriod;

    private GooglePlayServicesConfiguration(Builder builder) {
        this.waitPeriod = builder.waitPeriod;
    }

    /** How long to wait for a fix, in milliseconds. */
    public long waitPeriod() {
        return waitPeriod;
    }

    public static final class Builder {
        private long waitPeriod = 20 * 1000L;

        public Builder locationRequest(LocationRequest request) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        /** In milliseconds. */
        public Builder setWaitPeriod(long milliseconds) {
            this.waitPeriod = milliseconds;
            return this;
        }

        public GooglePlayServicesConfiguration build() {
            return new GooglePlayServicesConfiguration(this);
        }
    }
}
