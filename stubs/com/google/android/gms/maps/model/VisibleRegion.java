// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.VisibleRegion. Shrunk
// field name: e = latLngBounds (the corner points are not read by the app).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds e;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.e = latLngBounds;
    }
}
