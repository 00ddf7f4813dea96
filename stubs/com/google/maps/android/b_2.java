// Stands in for android-maps-utils' SphericalUtil (0.5) under its shrunk name
// com.google.maps.android.b_2; hands on to the real com.google.maps.android.SphericalUtil.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {

    private b_2() {
    }

    /** computeOffset(LatLng from, double distance in metres, double heading in degrees) */
    public static LatLng a(LatLng from, double distance, double heading) {
        return SphericalUtil.computeOffset(from, distance, heading);
    }

    /** computeDistanceBetween(LatLng, LatLng), in metres */
    public static double b(LatLng from, LatLng to) {
        return SphericalUtil.computeDistanceBetween(from, to);
    }
}
