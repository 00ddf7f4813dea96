// Stand-in for Google Play services Maps: com.google.android.gms.maps.GoogleMap. It keeps markers
// and the camera, places info windows, and tells the listeners of camera moves, marker taps and
// info-window taps; it draws no map tiles, no location dot and no map features. a/b/c(boolean) are
// three map feature toggles that the app calls, which can't be told apart (no effect here).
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
        /** The whole window, or null for the default frame around getInfoContents(..) */
        View getInfoWindow(Marker marker);

        /** The contents of the default frame, or null */
        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** Reason 1 = gesture, 3 = a move asked for by the app */
    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** True when the click is consumed */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    static final int REASON_GESTURE = 1;
    static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), Projection.MIN_ZOOM);

    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;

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

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight(), view.density());
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void a(boolean enabled) { }
    public void b(boolean enabled) { }
    public void c(boolean enabled) { }

    public void moveCamera(CameraUpdate update) {
        moveBy(update);
    }

    /** The stand-in jumps, then reports the move as done */
    public void animateCamera(CameraUpdate update) {
        moveBy(update);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { moveStartedListener = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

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
        if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
    }

    void cameraIdle() {
        if (idleListener != null) idleListener.onCameraIdle();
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
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        showInfoWindow(marker);
        moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
    }

    void infoWindowTapped(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    private void showInfoWindow(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null && marker.getTitle() != null) {
                TextView title = new TextView(view.getContext());
                title.setText(marker.getTitle());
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
