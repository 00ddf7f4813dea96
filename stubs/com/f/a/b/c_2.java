// Stand-in for the location library's (com.f.a) Google Play services configuration and its builder
// (c_2.a_2). Builder: a(LocationRequest) = locationRequest, a(boolean)/b(boolean) = two ask-the-user
// switches (ignored, like the request: this stand-in asks nothing), a(long) = wait period in ms,
// a() = build.
package com.f.a.b;

import com.google.android.gms.location.LocationRequest;

public final class c_2 {
    private final long waitPeriod;

    private c_2(a_2 builder) {
        this.waitPeriod = builder.waitPeriod;
    }

    /** How long to wait for a fix, in milliseconds. */
    public long waitPeriod() {
        return waitPeriod;
    }

    public static final class a_2 {
        private long waitPeriod = 20 * 1000L;

        public a_2 a(LocationRequest request) {
            return this;
        }

        public a_2 a(boolean value) {
            return this;
        }

        public a_2 b(boolean value) {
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
