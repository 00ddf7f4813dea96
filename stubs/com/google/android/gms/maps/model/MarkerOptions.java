// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.MarkerOptions.
// Shrunk names: a(String) = title, a(float,float) = anchor, a(float) = zIndex.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorU = 0.5f, anchorV = 1.0f;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** title */
    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    /** anchor: the point of the image, as fractions of its size, that sits on the position */
    public MarkerOptions a(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    /** zIndex */
    public MarkerOptions a(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
