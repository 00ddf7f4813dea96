// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.MarkerOptions.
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

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** The point of the image, as fractions of its size, that sits on the position */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
