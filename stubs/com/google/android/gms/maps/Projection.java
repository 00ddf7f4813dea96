// Stand-in for Google Play services Maps: com.google.android.gms.maps.Projection, a plain Web
// Mercator projection of the camera onto the map's pixels (the target at the centre, a world
// 256 dp wide at zoom 0).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final double TILE_DP = 256.0;
    static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    private final CameraPosition camera;
    private final int width, height;
    private final double world;

    /**
     * The library's projection also follows the camera's bearing and tilt; this one knows only
     * target and zoom, so it always maps as if north is up and the view is flat.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.world = TILE_DP * density * Math.pow(2, camera.zoom);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldX(double longitude, double world) {
        return (longitude / 360.0 + 0.5) * world;
    }

    static double worldY(double latitude, double world) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    static double longitudeAt(double x, double world) {
        return (x / world - 0.5) * 360.0;
    }

    static double latitudeAt(double y, double world) {
        double n = Math.PI * (1 - 2 * Math.max(0, Math.min(world, y)) / world);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    public Point toScreenLocation(LatLng point) {
        double dx = worldX(point.longitude, world) - worldX(camera.target.longitude, world);
        if (dx > world / 2) dx -= world;
        if (dx < -world / 2) dx += world;
        double dy = worldY(point.latitude, world) - worldY(camera.target.latitude, world);
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude, world) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude, world) + point.y - height / 2.0;
        return new LatLng(latitudeAt(y, world), longitudeAt(x, world));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, height));
        LatLng ne = fromScreenLocation(new Point(width, 0));
        if (width >= world) {
            sw = new LatLng(sw.latitude, -180.0);
            ne = new LatLng(ne.latitude, 179.999999);
        }
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
