// Stand-in for the location library's (com.f.a) Google Play services configuration and its builder
// (c_2.a_2). Builder: a(LocationRequest) = locationRequest, a(boolean)/b(boolean) = two ask-the-user
// switches (recorded; this stand-in asks nothing), a(long) = wait period in ms, a() = build.
package com.f.a.b;

import com.google.android.gms.location.LocationRequest;

public final class c_2 {
    private final LocationRequest locationRequest;
    private final long waitPeriod;

    private c_2(a_2 builder) {
        this.locationRequest = builder.locationRequest;
        this.waitPeriod = builder.waitPeriod;
    }

    public LocationRequest locationRequest() {
        return locationRequest;
    }

    /** How long to wait for a fix, in milliseconds. */
    public long waitPeriod() {
        return waitPeriod;
    }

    public static final class a_2 {
        private LocationRequest locationRequest = LocationRequest.a();
        private boolean first, second;
        private long waitPeriod = 20 * 1000L;

        public a_2 a(LocationRequest request) {
            this.locationRequest = request;
            return this;
        }

        public a_2 a(boolean value) {
            this.first = value;
            return this;
        }

        public a_2 b(boolean value) {
            this.second = value;
            return this;
        }

        /** setWaitPeriod, in milliseconds */
        public a_2 a(long milliseconds) {
            this.waitPeriod = milliseconds;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(this);
        }
    }
}
