// Stand-in for Google Play services Location: com.google.android.gms.location.LocationRequest (no
// Play services here). Shrunk names: static a() = create, a(int) = setPriority (ignored: the
// location stand-in asks Android's providers alike).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    /** create */
    public static LocationRequest a() {
        return new LocationRequest();
    }

    /** setPriority */
    public LocationRequest a(int priority) {
        return this;
    }
}
