// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.TileOverlay, made by the
// stand-in GoogleMap, which draws no tiles: only the visibility is kept. Shrunk names: a() = remove,
// a(boolean) = setVisible, b() = isVisible.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private boolean visible = true;

    /** remove: nothing is drawn, so nothing to take off the map */
    public void a() {
    }

    /** setVisible */
    public void a(boolean visible) {
        this.visible = visible;
    }

    /** isVisible */
    public boolean b() {
        return visible;
    }
}
