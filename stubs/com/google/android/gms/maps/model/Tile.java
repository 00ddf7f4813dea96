// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.Tile, in the shape
// android-maps-utils 0.5 builds it: Tile(int,int,byte[]) (an encoded image of width x height). The
// stand-in map draws no tiles, so nothing reads the image.
package com.google.android.gms.maps.model;

public final class Tile {

    public Tile(int width, int height, byte[] data) {
    }
}
