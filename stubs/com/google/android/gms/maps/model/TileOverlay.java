// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.TileOverlay, made by the
// stand-in GoogleMap, which draws no tiles: only the visibility is kept.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private boolean visible = true;

    /** Nothing is drawn, so nothing to take off the map */
    public void remove() {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
