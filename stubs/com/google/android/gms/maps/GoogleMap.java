// Stand-in for Google Play services Maps: com.google.android.gms.maps.GoogleMap. It keeps markers
// and the camera, places info windows, and tells the listeners of camera moves, marker taps and
// info-window taps; it draws no map tiles, no location dot and no map features. Shrunk names: a() =
// getCameraPosition, b() = getUiSettings, c() = getProjection, d(boolean) = setMyLocationEnabled,
// a/b/c(boolean) = three map feature toggles (no effect here), a(CameraUpdate) = moveCamera,
// b(CameraUpdate) = animateCamera, a(InfoWindowAdapter) = setInfoWindowAdapter, and the listener
// setters a(b_2) camera idle, a(c_3) camera move started, a(d_2) info window click, a(e) marker click.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        /** getInfoWindow: the whole window, or null for the default frame around b(..) */
        View a(Marker marker);

        /** getInfoContents: the contents of the default frame, or null */
        View b(Marker marker);
    }

    /** OnCameraIdleListener */
    public interface b_2 {
        void a();
    }

    /** OnCameraMoveStartedListener; reason 1 = gesture, 3 = a move asked for by the app */
    public interface c_3 {
        void a(int reason);
    }

    /** OnInfoWindowClickListener */
    public interface d_2 {
        void a(Marker marker);
    }

    /** OnMarkerClickListener; true when the click is consumed */
    public interface e {
        boolean b(Marker marker);
    }

    static final int REASON_GESTURE = 1;
    static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), Projection.MIN_ZOOM);

    private InfoWindowAdapter infoWindowAdapter;
    private b_2 idleListener;
    private c_3 moveStartedListener;
    private d_2 infoWindowClickListener;
    private e markerClickListener;

    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void changed() {
            view.invalidate();
            view.requestLayout();
        }

        @Override
        public void remove(Marker marker) {
            if (view.infoWindowMarker == marker) view.setInfoWindow(null, null);
            markers.remove(marker);
            view.invalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (view.infoWindowMarker == marker) view.setInfoWindow(null, null);
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
        view.map = this;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, owner);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** getCameraPosition */
    public CameraPosition a() {
        return camera;
    }

    /** getUiSettings */
    public UiSettings b() {
        return uiSettings;
    }

    /** getProjection */
    public Projection c() {
        return new Projection(camera, view.mapWidth(), view.mapHeight(), view.density());
    }

    /** setMyLocationEnabled */
    public void d(boolean enabled) {
    }

    public void a(boolean enabled) { }
    public void b(boolean enabled) { }
    public void c(boolean enabled) { }

    /** moveCamera */
    public void a(CameraUpdate update) {
        moveBy(update);
    }

    /** animateCamera; the stand-in jumps, then reports the move as done */
    public void b(CameraUpdate update) {
        moveBy(update);
    }

    /** setInfoWindowAdapter */
    public void a(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(b_2 listener) { idleListener = listener; }
    public void a(c_3 listener) { moveStartedListener = listener; }
    public void a(d_2 listener) { infoWindowClickListener = listener; }
    public void a(e listener) { markerClickListener = listener; }

    private void moveBy(CameraUpdate update) {
        setCamera(update.apply(view.mapWidth(), view.mapHeight(), view.density()));
        // As on a device, the listeners hear of the move after the call returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraMoveStarted(REASON_DEVELOPER_ANIMATION);
                cameraIdle();
            }
        });
    }

    void setCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
        view.requestLayout();
    }

    void cameraMoveStarted(int reason) {
        if (moveStartedListener != null) moveStartedListener.a(reason);
    }

    void cameraIdle() {
        if (idleListener != null) idleListener.a();
    }

    void postCameraIdle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraIdle();
            }
        });
    }

    /** A tap on a marker: the listener may consume it; else the camera centres on it and shows its window. */
    void markerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.b(marker)) return;
        showInfoWindow(marker);
        a(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.b));
    }

    void infoWindowTapped(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.a(marker);
    }

    private void showInfoWindow(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.a(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.b(marker) : null;
            if (contents == null && marker.c() != null) {
                TextView title = new TextView(view.getContext());
                title.setText(marker.c());
                title.setTextColor(Color.BLACK);
                contents = title;
            }
            if (contents != null) {
                int pad = Math.round(8 * view.density());
                contents.setBackgroundColor(Color.WHITE);
                contents.setPadding(pad, pad, pad, pad);
                window = contents;
            }
        }
        view.setInfoWindow(marker, window);
    }
}
