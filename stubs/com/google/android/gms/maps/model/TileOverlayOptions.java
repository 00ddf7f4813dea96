// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.TileOverlayOptions; the
// stand-in map draws no tiles, so it never asks the provider for one.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

    public TileOverlayOptions tileProvider(TileProvider provider) {
        return this;
    }
}
