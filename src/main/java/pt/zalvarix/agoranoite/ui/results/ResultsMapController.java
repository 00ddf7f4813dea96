/*
 * Draws search results on a GoogleMap either as individual markers or as a heatmap, choosing by
 * result count and zoom. Markers are kept in a map keyed by event key, which prevents duplicates.
 * One of them can be selected, which changes its icon, anchor and z-index. A separate tap marker
 * shows a tapped location. setEvents must be called before showEvents first switches to heatmap
 * mode, because the heatmap is built from the stored events, not from showEvents' argument.
 */
package pt.zalvarix.agoranoite.ui.results;

import android.graphics.Color;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.MyApplication;

public class ResultsMapController {

    private GoogleMap map;

    /**
     * Paired index by index with HEATMAP_STOPS. The first colour is fully transparent, so the
     * lowest intensities stay invisible.
     */
    private static final int[] HEATMAP_COLORS = new int[]
    {
            Color.argb(0, 0, 0, 0),
            Color.rgb(0, 0x2b, 0x80),
            Color.rgb(0xe6, 0xb3, 0xff),
            Color.rgb(0xe0, 0x66, 0xff),
            Color.rgb(0x60, 0, 0x80),
    };

    private static final float[] HEATMAP_STOPS = new float[]
    {
            0.0f, 0.01f, 0.15f, 0.5f, 1f
    };

    private TileOverlay heatmapOverlay;
    private Marker tapMarker;

    /**
     * Lets addEventMarker skip events that already have a marker and lets selectEvent find one.
     */
    private Map<String, Marker> markers = new HashMap<>();
    private Marker selectedMarker = null;

    private RealmResults<EventInstance> events;

    public ResultsMapController(GoogleMap map) {
        this.map = map;
    }

    /**
     * Icon failures are logged rather than propagated, so selection changes never throw from here.
     */
    private void setMarkerIcon(Marker marker, int resourceId) {
        try {
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(resourceId));
        } catch (Exception e) {
            Log.e(MyApplication.callerLocation(), e.getLocalizedMessage());
        }
    }

    private void removeMarker(String key) {
        Marker marker = markers.get(key);
        removeMarker(marker);
    }

    /**
     * Also clears the selection when the removed marker was selected. It does not touch markers,
     * so the caller must remove the entry itself.
     */
    private void removeMarker(Marker marker) {
        if (marker != null) {
            try {
                marker.remove();
            } catch (Exception e) {
                Log.e(MyApplication.callerLocation(), e.getLocalizedMessage());
            }

            if (marker == selectedMarker) {
                selectedMarker = null;
            }
        }
    }

    private void addEventMarker(EventInstance item) {

        Marker marker = markers.get(item.getKey());

        if (marker != null) {
            return;
        }

        // Kind 1 or an ongoing event gets the event icon. hasOngoingEvent opens a Realm, so this
        // costs a query for each new marker.
        boolean isEvent = item.getKind() == 1 || hasOngoingEvent(item);
        int markerResource = isEvent ? R.drawable.marker_event : R.drawable.marker;

        try {
            marker = map
                    .addMarker(new MarkerOptions()
                            .title(item.getSourceName())
                            .icon(BitmapDescriptorFactory
                                    .fromResource(markerResource))
                            .position(item.getLatLng())
                            .anchor(0.5f, 0.5f));

            // The tag stores the boolean so selectMarker can restore the right icon on
            // deselection.
            marker.setTag(isEvent);

            markers.put(item.getKey(), marker);
        } catch (Exception e) {
            Log.e(MyApplication.callerLocation(), "addMarker: " + e.getLocalizedMessage());
        }
    }

    private void addHeatmap(RealmResults<EventInstance> events) {

        Gradient gradient = new Gradient(HEATMAP_COLORS, HEATMAP_STOPS);

        // Create a new heat map tile provider, passing it the latlngs of the events.
        if (events.size() > 0) {
            // Duplicate positions are dropped, so several events at one spot weigh the same as
            // one.
            List<LatLng> points = new ArrayList<>();
            for(EventInstance event : events) {
                if (!points.contains(event.getLatLng()))
                    points.add(event.getLatLng());
            }

            HeatmapTileProvider heatmapProvider = new HeatmapTileProvider.Builder()
                    .data(points)
                    .build();

            heatmapProvider.setGradient(gradient);
            // HeatmapTileProvider takes the radius in pixels.
            heatmapProvider.setRadius(10);
            heatmapProvider.setOpacity(1.0);

            heatmapOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(
                    heatmapProvider));
        }
    }

    /**
     * Returns true as soon as any venue of the item's space has an EventInstance whose objectId
     * equals the venue name and whose startDate falls between the main search's end and start
     * dates, as passed to between.
     */
    private boolean hasOngoingEvent(EventInstance item) {
        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();

            EventSearch search = EventSearch.findMainSearch(realm);
            RealmResults<Event> venues = item.getSpace().getVenues().where()
                    .sort("StartTime")
                    .findAll();

            for (Event venue : venues) {
                for (EventInstance event : realm.where(EventInstance.class)
                        .equalTo("objectId", venue.getName())
                        .between("startDate", search.getEndDate(), search.getStartDate())
                        .findAll()) {
                    if (event != null) {
                        return true;
                    }
                }
            }
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }

        return false;
    }

    /**
     * Requires setTapLocation to have been called first. Zoom 15 is a street-level view.
     */
    public void moveToTapMarker() {
        map.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(tapMarker.getPosition(), 15));
    }

    public void setTapLocation(LatLng location) {

        // Keeps at most one tap marker on the map.
        clearTapMarker();

        tapMarker = map.addMarker(new MarkerOptions()
                .position(location).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_point)).zIndex(1f));

        tapMarker.hideInfoWindow();
    }

    /**
     * Passing null deselects. Reselecting the same marker only reopens its info window. A selected
     * marker is drawn above the others and anchored at its bottom centre, and the previous one
     * goes back to its centred, tag-chosen icon.
     */
    public void selectMarker(Marker marker) {

        if (selectedMarker != marker) {

            if (selectedMarker != null) {
                selectedMarker.hideInfoWindow();
                selectedMarker.setZIndex(0f);

                // Markers without a boolean tag keep the selected icon.
                if (selectedMarker.getTag() != null) {
                    if ((Boolean)selectedMarker.getTag()) {
                        setMarkerIcon(selectedMarker, R.drawable.marker_event);
                    }
                    else {
                        setMarkerIcon(selectedMarker, R.drawable.marker);
                    }
                }

                selectedMarker.setAnchor(0.5f, 0.5f);
            }

            if (marker != null) {
                marker.setZIndex(1f);
                setMarkerIcon(marker, R.drawable.marker_selected);
                marker.setAnchor(0.5f, 1.0f);

                marker.showInfoWindow();
            }

            selectedMarker = marker;
        }
        else if (marker != null) {
            marker.showInfoWindow();
        }
    }

    public void setEvents(RealmResults<EventInstance> events) {
        // Kept only for building the heatmap, and stored as a reference.
        this.events = events;
    }

    public void selectEvent(EventInstance event) {

        Marker marker = null;

        if (event != null) {
            // In heatmap mode no marker exists, so this resolves to null and clears the selection.
            marker = markers.get(event.getKey());
        }

        selectMarker(marker);
    }

    public void clearTapMarker() {
        if (tapMarker != null) {
            tapMarker.remove();
            tapMarker = null;
        }
    }

    public void showEvents(RealmResults<EventInstance> events) {

        int mode;

        // More than 100, use heatmap
        if (events.size() > 100) {
            mode = 1;
        }
        // More than 30 while zoomed out, use heatmap
        else if (events.size() > 30 && map.getCameraPosition().zoom < 15) {
            mode = 1;
        }
        else {
            mode = 2;
        }

        if (mode == 2) {
            if (heatmapOverlay != null) {
                // Hidden rather than removed, so switching back to heatmap mode can just show it
                // again.
                heatmapOverlay.setVisible(false);
            }

            // Markers from earlier calls are kept, so results that drop out of the list stay on
            // the map.
            for (EventInstance item : events) {
                addEventMarker(item);
            }
        }
        else {
            // Safe to iterate here because removeMarker never modifies markers. The map is cleared
            // afterwards.
            for (String key : markers.keySet()) {
                removeMarker(key);
            }
            markers.clear();

            // The heatmap is built once. Later calls only re-show it, so new data needs
            // clearHeatmap first.
            if (heatmapOverlay == null) {
                addHeatmap(this.events);
            }
            else if (!heatmapOverlay.isVisible()){
                heatmapOverlay.setVisible(true);
            }
        }
    }

    /**
     * Removing the overlay and nulling it makes the next heatmap-mode showEvents rebuild it from
     * the stored events.
     */
    public void clearHeatmap() {
        if (heatmapOverlay != null)
        {
            heatmapOverlay.remove();
            heatmapOverlay = null;
        }
    }
}
