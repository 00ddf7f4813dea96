// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.VisibleRegion. The
// corner points are not read by the app.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
