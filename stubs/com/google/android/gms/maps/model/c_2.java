// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.c_2, the shrunk name of a
// supertype of Marker (SpeechBubbleView takes a Marker as c_2). b(float,float) = setInfoWindowAnchor.
package com.google.android.gms.maps.model;

public abstract class c_2 {
    float infoAnchorU = 0.5f, infoAnchorV = 0f;

    /** setInfoWindowAnchor: where on the marker image, as fractions of its size, the window sits */
    public void b(float u, float v) {
        infoAnchorU = u;
        infoAnchorV = v;
        changed();
    }

    abstract void changed();
}
