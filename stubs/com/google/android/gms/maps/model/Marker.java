// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.Marker, a marker kept by
// the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {

    /** How a marker reaches the map that holds it (the stand-in's own plumbing). */
    public interface Owner {
        void changed();
        void remove(Marker marker);
        void showInfoWindow(Marker marker);
        void hideInfoWindow(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private float anchorU, anchorV, zIndex;
    private float infoAnchorU = 0.5f, infoAnchorV = 0f;
    private Object tag;

    public Marker(MarkerOptions options, Owner owner) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.zIndex = options.zIndex;
    }

    private void changed() {
        owner.changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        owner.remove(this);
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        changed();
    }

    /** Where on the marker image, as fractions of its size, the window sits */
    public void setInfoWindowAnchor(float u, float v) {
        infoAnchorU = u;
        infoAnchorV = v;
        changed();
    }

    // Read by the stand-in map to place the icon and the info window.
    public BitmapDescriptor getIcon() { return icon; }
    public float getZIndex() { return zIndex; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getInfoWindowAnchorU() { return infoAnchorU; }
    public float getInfoWindowAnchorV() { return infoAnchorV; }
}
