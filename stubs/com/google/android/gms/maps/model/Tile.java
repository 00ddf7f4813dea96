// Stand-in for Google Play services Maps: com.google.android.gms.maps.model.Tile, in the shape
// android-maps-utils 0.5 builds it: Tile(int,int,byte[]) (an encoded image of width x height).
package com.google.android.gms.maps.model;

public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
