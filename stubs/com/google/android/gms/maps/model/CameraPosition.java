// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.CameraPosition. Shrunk
// field names: a = target, b = zoom.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng a;
    public final float b;

    public CameraPosition(LatLng target, float zoom) {
        this.a = target;
        this.b = zoom;
    }
}
