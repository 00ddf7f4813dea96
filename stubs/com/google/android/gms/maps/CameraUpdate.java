// Stand-in for Google Play services Maps: com.google.android.gms.maps.CameraUpdate, a camera move
// the stand-in GoogleMap works out against its size (see CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;
    private final int padding;
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLngBounds bounds, int padding, LatLng target, float zoom) {
        this.bounds = bounds;
        this.padding = padding;
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera this update gives on a map of width x height pixels. */
    CameraPosition apply(int width, int height, float density) {
        if (bounds == null) {
            return new CameraPosition(target, Projection.clampZoom(zoom));
        }
        // Largest zoom at which the bounds fit inside the map less the padding on each side.
        double world0 = Projection.TILE_DP * density;
        double x0 = Projection.worldX(bounds.southwest.longitude, world0);
        double dx = Projection.worldX(bounds.northeast.longitude, world0) - x0;
        if (dx < 0) dx += world0;
        double yTop = Projection.worldY(bounds.northeast.latitude, world0);
        double yBottom = Projection.worldY(bounds.southwest.latitude, world0);
        double dy = yBottom - yTop;
        double availW = Math.max(1, width - 2 * padding), availH = Math.max(1, height - 2 * padding);
        double scale = Math.min(dx > 0 ? availW / dx : Double.MAX_VALUE, dy > 0 ? availH / dy : Double.MAX_VALUE);
        float fitZoom = (float) (Math.log(scale) / Math.log(2));
        LatLng center = new LatLng(Projection.latitudeAt((yTop + yBottom) / 2, world0),
                Projection.longitudeAt(x0 + dx / 2, world0));
        return new CameraPosition(center, Projection.clampZoom(fitZoom));
    }
}
