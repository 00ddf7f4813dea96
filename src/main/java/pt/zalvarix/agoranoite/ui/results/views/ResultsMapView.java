/*
 * Shows a Google map with a floating-action menu for three actions: centring on the user, viewing
 * the search's saved starting point, and picking a new starting point at the map centre. Once
 * attached, the view gets the presenter and the map fragment and waits for onMapReady. It then
 * creates a ResultsMapController and asks the presenter to refresh, which comes back through
 * onMapChanged to draw markers. The camera callbacks share the triggerUpdate,
 * movingOrProcessingMove and initialCamera flags: a user gesture arms them, and when the camera
 * stops, the visible bounds are written to the main EventSearch on a background task. Marker and
 * info-window clicks look up an EventInstance in Realm, pass it to the presenter, and can open the
 * spot details screen.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.OrderedCollectionChangeSet;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.SpotSelectionController;
import pt.zalvarix.agoranoite.ui.results.ResultsMapController;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

/**
 * The view registers itself for every map, menu and selection callback, so all of them read and
 * write the same fields. onMapReady connects the map callbacks and presenter.setMapListener, and
 * onAttachedToWindow connects the menu.
 */
public class ResultsMapView extends FrameLayout implements View.OnClickListener, FloatingActionMenu.OnMenuToggleListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, SpotSelectionController.MapListener {

    // Map & data
    private MapFragment mapFragment;
    /**
     * Null until onMapReady, yet onBoundsChanged, recenterMap, onCameraIdle and the info window
     * adapter all dereference it, so they rely on the map having arrived.
     */
    private GoogleMap map;
    /**
     * Created in onMapReady. onMapChanged, onSpotChanged, marker clicks and the starting-point
     * actions all go through it, so it must exist before the presenter calls back.
     */
    private ResultsMapController markers;
    /**
     * Taken from the context in init, so this view only works when it is inflated inside a
     * ResultsActivity; any other context fails the cast.
     */
    private ResultsActivity activity;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    /**
     * Fetched in onAttachedToWindow before getMapAsync, so it is already set when onMapReady calls
     * setMapListener on it.
     */
    private SpotSelectionController presenter;

    @BindView(R.id.results_map__starting_point)
    ImageView vStartingPoint;
    /**
     * True while either starting-point flow (viewing or creating) is open. hideStartingPointViews
     * hides the pin and the action row only when this is true, and then clears it.
     */
    private boolean startingPointSet = false;

    @BindView(R.id.results_map__fab_menu)
    FloatingActionMenu vFAB_Menu;
    @BindView(R.id.results_map__fab_my_location)
    FloatingActionButton vFAB_Location;
    @BindView(R.id.results_map__fab_starting_point_view)
    FloatingActionButton vFAB_StartingPointView;
    @BindView(R.id.results_map__fab_starting_point_create)
    FloatingActionButton vFAB_StartingPointCreate;

    @BindView(R.id.results_map__loading)
    ProgressBar vLoading;

    @BindView(R.id.results_map__starting_point_actions)
    LinearLayout vStartingPointActions;
    @BindView(R.id.results_map__starting_point_user_location)
    LinearLayout vStartingPointUserLocation;

    /**
     * The selected event instance. onSpotChanged and onMarkerClick set it, and the info window and
     * onInfoWindowClick read it instead of the marker they are given.
     */
    private EventInstance spot = null;

    /**
     * True until the first camera move starts, whatever its reason. That first move therefore
     * never turns on the list loading state.
     */
    private boolean initialCamera = true;
    /**
     * When true at camera idle, the visible bounds are saved. A gesture sets it, and the no-update
     * branch of onCameraIdle re-arms it. recenterMap clears it so that its own animation does not
     * write the bounds back.
     */
    private boolean triggerUpdate = false;
    /**
     * Set at every move start. It is cleared at an idle with no update, or by onBoundsChanged once
     * the saved bounds match the screen. While it is set, onBoundsChanged never recenters.
     */
    private boolean movingOrProcessingMove = false;

    /**
     * Set by the location FAB and consumed by the next onLocationUpdate, so only that one update
     * moves the camera.
     */
    private boolean moveToUserLocation = false;
    /**
     * The last bounds task started, kept so that a new gesture can cancel it.
     */
    private BoundsUpdateTask boundsTask = null;

    /**
     * The bounds are captured on the UI thread when the task is built. doInBackground only queues
     * a Realm transaction that stores them in the main search.
     */
    private static class BoundsUpdateTask extends AsyncTask<Void, Integer, Void> {

        private LatLngBounds bounds;

        private BoundsUpdateTask(LatLngBounds bounds) {
            this.bounds = bounds;
        }

        @Override
        protected Void doInBackground(Void... args) {

            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // setBounds runs inside the Transaction passed to realm.executeTransactionAsync.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        EventSearch.findMainSearch(bgRealm).setBounds(bounds);
                    }
                });
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            return null;
        }
    }

    /**
     * Every constructor ends in init, so the layout is inflated and the fields are bound however
     * the view is created.
     */
    public ResultsMapView(Context context) {
        super(context);

        init();
    }

    public ResultsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ResultsMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Resolves the same theme attribute for the normal, ripple and pressed states, so a
     * highlighted FAB keeps the accent colour in every state. With accent false, all three use the
     * background colour. The callers use this to mark which of the three FAB modes is active.
     */
    private void setFabColors(FloatingActionButton fab, boolean accent) {
        fab.setColorNormal(AppUtils.resolveColor(fab.getContext(), accent ? R.attr.colorAccent : R.attr.backgroundColor));
        fab.setColorRipple(AppUtils.resolveColor(fab.getContext(), accent ? R.attr.colorAccent : R.attr.backgroundColor));
        fab.setColorPressed(AppUtils.resolveColor(fab.getContext(), accent ? R.attr.colorAccent : R.attr.backgroundColor));
    }

    /**
     * Steps in order: drop the create-FAB highlight, move the tap marker, notify the activity,
     * hide the pin and actions (only if a starting-point flow is open), then confirm with a toast.
     */
    private void setStartingPoint(LatLng point) {
        setFabColors(vFAB_StartingPointCreate, false);
        markers.setTapLocation(point);
        activity.onMapPointSelected(point);
        hideStartingPointViews();
        Toast.makeText(getContext(), "Ponto de partida definido!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Gets the bounds saved in the search. If they differ from the visible region, the camera
     * recenters on them, unless a move is in progress. If they are null or equal, the move counts
     * as finished. Example: a gesture ends, onCameraIdle saves the visible bounds, and
     * onMapChanged passes those same bounds back here; they match, so the flag and the spinner are
     * cleared.
     */
    private void onBoundsChanged(LatLngBounds b) {
        // Only auto-center if the user did not trigger this by moving himself
        if (b != null && !AppUtils.boundsEqual(map.getProjection().getVisibleRegion().latLngBounds, b)) {
            if (!movingOrProcessingMove) {
                recenterMap(b);
            }
        } else {
            movingOrProcessingMove = false;
            setLoading(false);
        }
    }

    /**
     * Animates with zero padding. Clearing triggerUpdate first sends the idle after this animation
     * to the else branch of onCameraIdle, which hides loading instead of saving bounds again.
     */
    private void recenterMap(LatLngBounds b) {
        if (b != null) {
            Log.d(MyApplication.callerLocation(), "recenterMap: mMovingOrProcessingMove=" + movingOrProcessingMove);
            triggerUpdate = false;
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(b, 0));
        }
    }

    /**
     * The map layout is added as child 0, so it is drawn beneath any other children. Binding must
     * come after addView so the ids inside results_map can be found. The adapter is only built
     * here; onMapReady installs it on the map.
     */
    private void init() {
        activity = (ResultsActivity)getContext();
        final View mapView = activity.getLayoutInflater().inflate(R.layout.results_map, this, false);
        addView(mapView, 0);

        ButterKnife.bind(this);
        infoWindowAdapter = createInfoWindowAdapter();
    }

    /**
     * On API 23 and later, map.setMyLocationEnabled(true) is only called once coarse location is
     * granted at runtime. Exceptions are logged and swallowed. The built-in button is hidden on
     * every path because the FAB replaces it.
     */
    private void trySetMyLocationEnabled() {
        // Current location button
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                }
            } else {
                map.setMyLocationEnabled(true);
            }
        } catch (Exception e) {
            Log.d(MyApplication.callerLocation(), "trySetMyLocationEnabled: " + e.getLocalizedMessage());
        }

        hideDefaultMyLocationButton();
    }

    /**
     * Looks for the built-in button by view tags inside the fragment's view. Each step is
     * null-checked, so if any tag is missing nothing changes.
     */
    private void hideDefaultMyLocationButton() {

        // Get the button view
        View locationButton;
        View mapView = mapFragment.getView();
        if (mapView != null) {
            mapView = mapView.findViewWithTag("GoogleMapView");
            if (mapView != null) {
                locationButton = mapView.findViewWithTag("GoogleMapMyLocationButton");
                if (locationButton != null) {
                    locationButton.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * This view is both the toggle listener and the menu-button click listener, so menu button
     * taps arrive in onClick.
     */
    private void setupFabMenu() {
        vFAB_Menu.setOnMenuToggleListener(this);
        vFAB_Menu.setClosedOnTouchOutside(true);
        vFAB_Menu.setOnMenuButtonClickListener(this);
        vFAB_Menu.getMenuIconView().setColorFilter(Color.BLACK);
    }

    /**
     * Only the pin and the action row are hidden here; vStartingPointUserLocation keeps its
     * visibility.
     */
    private void hideStartingPointViews() {
        if (startingPointSet) {
            vStartingPoint.setVisibility(GONE);
            vStartingPointActions.setVisibility(GONE);
            startingPointSet = false;
        }
    }

    /**
     * getInfoWindow builds the whole window, so getInfoContents is not used. The text comes from
     * the spot field rather than the marker, so the window relies on spot having been set for this
     * marker beforehand, as onMarkerClick and onSpotChanged do.
     */
    private GoogleMap.InfoWindowAdapter createInfoWindowAdapter() {
        return new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                Point markerPoint = map.getProjection().toScreenLocation(marker.getPosition());
                Point centerPoint = map.getProjection().toScreenLocation(map.getCameraPosition().target);

                // Place the bubble on the side facing the center of the map
                SpeechBubbleView.Side side = SpeechBubbleView.Side.TOP;

                // The horizontal test runs first. With centerPoint at (540, 960), the side becomes
                // LEFT/RIGHT past 360 px horizontally (540 / 1.5). Otherwise it becomes TOP/BOTTOM
                // past about 565 px vertically (960 / 1.7).
                if (Math.abs(markerPoint.x - centerPoint.x) > centerPoint.x / 1.5) {
                    side = markerPoint.x < centerPoint.x ? SpeechBubbleView.Side.RIGHT : SpeechBubbleView.Side.LEFT;
                } else if (Math.abs(markerPoint.y - centerPoint.y) > centerPoint.y / 1.7) {
                    side = markerPoint.y < centerPoint.y ? SpeechBubbleView.Side.BOTTOM : SpeechBubbleView.Side.TOP;
                }

                ViewGroup content = (ViewGroup) View.inflate(getContext(), R.layout.info_window_spot, null);
                ButterKnife.bind(content);
                TextView nameTxt = content.findViewById(R.id.info_window_spot__name);
                nameTxt.setText(spot.getTitle());

                TextView venueTxt = content.findViewById(R.id.info_window_spot__venue);
                int visibility = GONE;
                // Only type 1 shows the venue line, built as "@ " plus the festival sort key;
                // every other type hides the line.
                if (spot.getType() == 1) {
                    venueTxt.setText("@ " + spot.getEvent().getFestival().getSortKey());
                    visibility = VISIBLE;
                }
                venueTxt.setVisibility(visibility);

                return new SpeechBubbleView(ResultsMapView.this.getContext(), marker, content, side, true);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        };
    }

    /**
     * With triggerUpdate set, the visible bounds go to a background write and loading stays on;
     * onBoundsChanged clears it later, once the bounds match. Otherwise both loading indicators
     * are cleared and triggerUpdate is re-armed. Example: after recenterMap, this idle takes the
     * else branch, so the next gesture's idle saves bounds again.
     */
    @Override
    public void onCameraIdle() {
        Log.d(MyApplication.callerLocation(), "onCameraIdle(triggerUpdate=" + triggerUpdate + " zoom=" + map.getCameraPosition().zoom + ")");
        // An event happened between move started and move finished?
        if (triggerUpdate) {
            boundsTask = new BoundsUpdateTask(map.getProjection().getVisibleRegion().latLngBounds);
            boundsTask.execute();
        } else {
            setLoading(false);
            Log.d(MyApplication.callerLocation(), "onCameraIdle REMOVING LOADING");

            activity.setListLoading(false);

            triggerUpdate = true;
            movingOrProcessingMove = false;
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        Log.d(MyApplication.callerLocation(), "onCameraMoveStarted: " + reason);
        movingOrProcessingMove = true;

        // Camera moved by a user gesture
        if (reason == 1) {
            presenter.release();
            if (!initialCamera) {
                // The list loading state is shown only after the first camera move, and only while
                // the sliding panel is collapsed.
                if (activity.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    activity.setListLoading(true);
                }
            }
            // If there's a task running from onIdle, stop it right there
            if (boundsTask != null && !boundsTask.isCancelled()) {
                Log.d(MyApplication.callerLocation(), "Cancelling update bounds running tasks.... ");
                // cancel(true) allows interrupting a task already running; the field is cleared so
                // the next idle starts a new one.
                boundsTask.cancel(true);
                Log.d(MyApplication.callerLocation(), "Task cancelled: " + boundsTask.isCancelled());
                boundsTask = null;
            }
            // Resets the FAB highlights. The create FAB keeps its highlight while a starting point
            // is being picked, because the user pans the map to choose it.
            closeFabMenu();
            setFabColors(vFAB_Location, false);
            setFabColors(vFAB_StartingPointView, false);
            if (!startingPointSet) {
                setFabColors(vFAB_StartingPointCreate, false);
            }

            // Armed only for gestures, so the idle that follows stores the bounds the user moved
            // to.
            triggerUpdate = true;
        }

        // Cleared on any reason, including programmatic moves.
        initialCamera = false;
    }

    /**
     * The my-location layer is re-enabled on every update. The camera moves only when the location
     * FAB asked for it, to bounds that AppUtils.boundsAround builds from the location and 1000.0.
     */
    public void onLocationUpdate(Location location) {
        // Enable user location
        trySetMyLocationEnabled();

        // Center the camera on the user location when it was requested
        if (moveToUserLocation) {
            activity.setListLoading(true);
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            LatLngBounds bounds = AppUtils.boundsAround(loc, 1000.0);
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
            moveToUserLocation = false;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        Log.d(MyApplication.callerLocation(), "onMapReady()");
        this.map = map;

        // Setup map
        UiSettings ui = this.map.getUiSettings();

        ui.f(false);

        ui.b(true);
        ui.e(true);

        ui.c(true);

        ui.a(true);

        ui.e(false);
        ui.d(false);

        this.map.c(false);

        this.map.b(false);

        this.map.a(false);

        // The listeners are registered after this.map is stored, because the callbacks read the
        // field.
        this.map.setOnCameraIdleListener(this);
        this.map.setOnCameraMoveStartedListener(this);
        this.map.setOnMarkerClickListener(this);

        this.map.setInfoWindowAdapter(infoWindowAdapter);
        this.map.setOnInfoWindowClickListener(this);

        // markers must exist before setMapListener and refreshMap, because onMapChanged uses it.
        markers = new ResultsMapController(this.map);

        presenter.setMapListener(this);
        presenter.refreshMap();
    }

    // Info window click
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (spot != null) {
            if (spot.hasDetails()) {
                // Start spot details
                Context context = getContext();
                Intent intent = new Intent(context, SpotActivity.class);
                intent.putExtra("SPOT_ID", spot.getId());
                activity.startActivityForResult(intent, 200);
            }
        }
    }

    @Override
    public void onMapChanged(OrderedCollectionChangeSet results, boolean reloadAll) {
        // The LIST query drives the visible markers. When reloadAll is true, the heatmap is
        // cleared and the full MAP set is loaded first. The saved bounds then go to
        // onBoundsChanged before the presenter is told.
        Log.d(MyApplication.callerLocation(), "onResultsUpdate: (UPDATE MARKERS " + reloadAll + ")");
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // Get search & bounds for that search
            EventSearch search = EventSearch.findMainSearch(realm);

            RealmResults<EventInstance> eventResults = search.buildQuery(realm, EventSearch.QueryMode.LIST).findAll();
            Log.d(MyApplication.callerLocation(), "Results size: " + eventResults.size());
            if (reloadAll) {
                markers.clearHeatmap();
                RealmResults<EventInstance> allResults = search.buildQuery(realm, EventSearch.QueryMode.MAP).findAll();
                markers.setEvents(allResults);
            }

            markers.showEvents(eventResults);

            // The presenter is told only after the markers are drawn and the bounds are checked.
            onBoundsChanged(search.getMapBounds());
            presenter.onMapUpdated();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    // Keep the spot reference and select its marker
    @Override
    public void onSpotChanged(EventInstance spot) {
        this.spot = spot;
        markers.selectEvent(spot);
    }

    /**
     * opened is the menu's open state. This only ever shows the view-starting-point FAB,
     * and only when the search has a location.
     */
    @Override
    public void onMenuToggle(boolean opened) {
        if (opened) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                EventSearch search = EventSearch.findMainSearch(realm);
                if (search.getLocation() != null) {
                    vFAB_StartingPointView.setVisibility(VISIBLE);
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Removes the highlight only while a move to the user location is still pending; the flag
     * itself stays set.
     */
    public void resetLocationFab() {
        if (moveToUserLocation) {
            setFabColors(vFAB_Location, false);
        }
    }

    /**
     * The marker title is matched against event.Space.ObjectId when the flag from marker.getTag() is
     * true, and against objectId otherwise. spot is overwritten even when nothing matches, but
     * selection happens only on a match. Returning true consumes the click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String markerTitle = marker.getTitle();
        // The cast unboxes the tag, so every clickable marker needs a Boolean tag.
        boolean inEvent = (boolean) marker.getTag();
        Log.d(MyApplication.callerLocation(), "onMarkerClick: " + markerTitle + " has event: " + inEvent);

        // Single event & festival management
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            EventSearch search = EventSearch.findMainSearch(realm);
            RealmResults<EventInstance> eventResults = search.buildQuery(realm, EventSearch.QueryMode.LIST).findAll();
            if (inEvent) {
                // The query keeps only instances that have an event. When several share the space
                // id, sorting by startDate makes findFirst return the earliest.
                spot = eventResults.where()
                        .isNotNull("event")
                        .sort("startDate")
                        .equalTo("event.Space.ObjectId", markerTitle)
                        .findFirst();
            } else {
                spot = eventResults.where()
                        .equalTo("objectId", markerTitle)
                        .findFirst();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        if (spot != null) {
            presenter.setSelectedSpot(spot, ResultsActivity.ResultsViewMode.MAP);
            markers.selectMarker(marker);
        }

        return true;
    }

    /**
     * Toggles only when the menu is open, so calling this never opens it.
     */
    public void closeFabMenu() {
        if (vFAB_Menu.isOpened()) {
            vFAB_Menu.toggle(true);
        }
    }

    /**
     * The presenter is fetched before getMapAsync so it is ready in onMapReady. The fragment is
     * found through the activity's fragment manager, so it must already be in the activity layout
     * when this view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter = activity.getSpotSelection();
        mapFragment = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.results_map__mapfragment);
        mapFragment.getMapAsync(this);

        setupFabMenu();
    }

    /**
     * Reached by the menu button: an open menu closes, a closed one opens.
     */
    @Override
    public void onClick(View v) {
        if (vFAB_Menu.isOpened()) {
            vFAB_Menu.close(true);
        } else {
            vFAB_Menu.toggle(true);
        }
    }

    @OnClick(R.id.results_map__fab_my_location)
    public void onMyLocationButtonClick() {
        closeFabMenu();
        hideStartingPointViews();
        // The flag is set before the location is requested, so the update that follows centres the
        // camera.
        moveToUserLocation = true;
        activity.getLocation();
        setFabColors(vFAB_Location, true);
        setFabColors(vFAB_StartingPointView, false);
        setFabColors(vFAB_StartingPointCreate, false);
    }

    @OnClick(R.id.results_map__starting_point_cancel)
    public void onStartingPointCancelClick() {
        closeFabMenu();
        hideStartingPointViews();
        setFabColors(vFAB_StartingPointCreate, false);
    }

    @OnClick(R.id.results_map__fab_starting_point_view)
    public void onStartingPointClick() {
        // This FAB is shown only when the search has a location (see onMenuToggle), so the tap
        // marker is placed at a saved point. The action row is hidden because this flow only views
        // the point.
        startingPointSet = true;

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            EventSearch search = EventSearch.findMainSearch(realm);
            markers.setTapLocation(search.getLocation());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        closeFabMenu();
        markers.moveToTapMarker();
        vStartingPointActions.setVisibility(GONE);
        setFabColors(vFAB_Location, false);
        setFabColors(vFAB_StartingPointView, true);
        setFabColors(vFAB_StartingPointCreate, false);
    }

    @OnClick(R.id.results_map__starting_point_add)
    public void onStartingPointConfirmClick() {
        // Takes the same LatLng, map.getCameraPosition().target, that the info window uses as its
        // reference point.
        LatLng location = map.getCameraPosition().target;
        setStartingPoint(location);
    }

    @OnClick(R.id.results_map__fab_starting_point_create)
    public void onStartingPointEditClick() {
        // Clears the tap marker and shows the centre pin and action row. The user pans the map,
        // and confirming takes the camera target as the new point.
        startingPointSet = true;

        closeFabMenu();
        markers.clearTapMarker();
        vStartingPoint.setVisibility(VISIBLE);
        vStartingPointActions.setVisibility(VISIBLE);
        setFabColors(vFAB_Location, false);
        setFabColors(vFAB_StartingPointView, false);
        setFabColors(vFAB_StartingPointCreate, true);
    }

    @OnClick(R.id.results_map__starting_point_user_location)
    public void onStartingPointUserLocationClick() {
        // Needs the activity's last location to be non-null.
        setStartingPoint(new LatLng(activity.getLastLocation().getLatitude(), activity.getLastLocation().getLongitude()));
    }

    public void setLoading(boolean loading) {
        vLoading.setVisibility(loading ? VISIBLE : GONE);
    }
}
