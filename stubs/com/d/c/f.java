// Stand-in for the Mapbox GeoJSON Point (shrunk to com.d.c.f), as the directions stand-in takes it.
// static a(longitude, latitude) = fromLngLat.
package com.d.c;

public final class f {
    private final double longitude;
    private final double latitude;

    private f(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /** fromLngLat: longitude first */
    public static f a(double longitude, double latitude) {
        return new f(longitude, latitude);
    }

    public double longitude() {
        return longitude;
    }

    public double latitude() {
        return latitude;
    }
}
