// Stand-in for Google Play services Location: com.google.android.gms.location.LocationRequest (no
// Play services here; see GUIDE.md "Libraries"). Shrunk names: static a() = create, a(int) = setPriority.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority;

    private LocationRequest() {
    }

    /** create */
    public static LocationRequest a() {
        return new LocationRequest();
    }

    /** setPriority */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }
}
