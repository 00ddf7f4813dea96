// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.Marker, a marker kept by
// the stand-in GoogleMap. Shrunk names: a() = remove, b() = getPosition, c() = getTitle,
// d() = showInfoWindow, e() = hideInfoWindow, f() = getTag, a(float) = setZIndex,
// a(float,float) = setAnchor; b(float,float) = setInfoWindowAnchor comes from c_2.
package com.google.android.gms.maps.model;

public final class Marker extends c_2 {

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

    @Override
    void changed() {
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

    /** remove */
    public void a() {
        owner.remove(this);
    }

    /** getPosition */
    public LatLng b() {
        return position;
    }

    /** getTitle */
    public String c() {
        return title;
    }

    /** showInfoWindow */
    public void d() {
        owner.showInfoWindow(this);
    }

    /** hideInfoWindow */
    public void e() {
        owner.hideInfoWindow(this);
    }

    /** getTag */
    public Object f() {
        return tag;
    }

    /** setZIndex */
    public void a(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    /** setAnchor */
    public void a(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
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
