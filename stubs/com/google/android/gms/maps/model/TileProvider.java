// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.TileProvider, with
// NO_TILE, as android-maps-utils 0.5 (HeatmapTileProvider) implements and reads it.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
