// Stand-in for Google Play services Location: com.google.android.gms.location.LocationRequest (no
// Play services here). The priority is ignored: the location stand-in asks Android's providers
// alike.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
