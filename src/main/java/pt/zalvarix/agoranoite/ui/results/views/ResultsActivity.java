/*
 * Runs the results screen: a sliding panel over a map, holding a results list or a places list,
 * with a menu drawer on the left and a filters drawer on the right. Sort choices are queued as
 * async Realm writes to the main EventSearch. searchSettings is a live copy of that record, and
 * its listener (onChange here) updates the filter count and sort label when it changes. A Task
 * record's listener drives the swipe-refresh spinner. A distance sort polls the handler until a
 * location exists; a location failure stops that poll and falls back to relevance.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.google.android.gms.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;
import io.realm.RealmModel;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Task;
import pt.zalvarix.agoranoite.datasync.DataSyncAdapter;
import pt.zalvarix.agoranoite.ui.BaseActivity;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.SortOptions;
import pt.zalvarix.agoranoite.ui.SortOptions.SortOption;
import pt.zalvarix.agoranoite.ui.SpotSelectionController;
import pt.zalvarix.agoranoite.ui.filters.views.DrawerFilterView;
import pt.zalvarix.agoranoite.ui.menu.views.DrawerMenuView;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;
import pt.zalvarix.agoranoite.ui.results.ResultsLoadTask;
import pt.zalvarix.agoranoite.ui.search.views.AppSearchActivity;

public class ResultsActivity extends BaseActivity
        implements RealmObjectChangeListener<RealmModel>,
        ResultsContract.ResultsScreenView {

    /**
     * Texts for the exit confirmation built in showExitDialog.
     */
    @BindString(R.string.exit_prompt)
    String sExitPrompt;
    @BindString(R.string.exit)
    String sExit;
    @BindString(R.string.cancel)
    String sCancel;

    private SpotSelectionController spotSelection;
    /**
     * Created with the activity on the main thread, so its messages run there. It carries the
     * distance-sort poll; every removeCallbacksAndMessages(null) call cancels that poll.
     */
    private final Handler handler = new Handler();
    /**
     * Receives the results forwarded from onActivityResult before the base class handles them.
     */
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    /**
     * Assigned in onCreate from screenRealm and read by the sort label, filter count, reapplySort
     * and the places list's map bounds, so nothing may use it before onCreate.
     */
    private EventSearch searchSettings;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Starts true and is set true again by each onPlacesUpdated. showPlacesList pushes places to
     * the list only while it is true, then clears it.
     */
    private boolean placesNeedRefresh = true;

    @Override
    public void closeFiltersDrawer() {
        vDrawerLayout.closeDrawer(GravityCompat.END);
    }

    public enum ResultsViewMode {
        LIST, MAP
    }

    @BindView(R.id.sliding_up_panel_layout) SlidingUpPanelLayout vSlidingUpPanel;
    /**
     * This bar and vDragbarAreas are swapped by showPlacesList and onClosePlacesClicked, so only
     * one of them is visible at a time.
     */
    @BindView(R.id.results_filters_container) FrameLayout vDragbarDefault;
    @BindView(R.id.dragbar_areas) FrameLayout vDragbarAreas;
    @BindView(R.id.toolbar) Toolbar vToolbar;
    @BindView(R.id.button_list_map__text) ImageView vListMapIcon;
    @BindView(R.id.results_view_list) ResultsListView vResultsListView;
    @BindView(R.id.results_view_map) ResultsMapView vResultsMapView;
    @BindView(R.id.results_view_places) PlacesListView vPlacesListView;
    /**
     * Latest list from onPlacesUpdated; null until the first delivery, and passed on as is.
     */
    private List<ResultsLoadTask.RankedItem> places;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout vSwipeRefresh;

    @BindView(R.id.drawer_layout) DrawerLayout vDrawerLayout;

    // Menu
    @BindView(R.id.drawer_menu_layout) DrawerMenuView vMenuView;

    // Filters
    @BindView(R.id.drawer_filters_layout) DrawerFilterView vFiltersView;
    @BindView(R.id.drawer_filters) NavigationView vNavigationViewFilters;
    @BindView(R.id.sort_button) Button vSortButton;
    @BindView(R.id.filter_button) Button vFiltersButton;
    @BindView(R.id.refine_text) TextView vActiveFiltersInfo;
    /**
     * The first Task in screenRealm; its listener sets the swipe spinner's refreshing state to the
     * task's isDone value.
     */
    private Task syncStatus;
    
    /**
     * Opens a default Realm only to queue an async write that sets the main search's sort to
     * EVENT_START_SCHEDULE, then closes that instance. The new option reaches the screen through
     * the searchSettings listener, not through a return value.
     */
    private void sortByEventSchedule() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(final Realm realm) {
                    EventSearch.findMainSearch(realm).setSortOption(SortOption.EVENT_START_SCHEDULE);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    private void openFiltersDrawer() {
        vDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Both buttons share one listener, but only BUTTON_POSITIVE finishes the activity; Cancel just
     * lets the dialog close.
     */
    private void showExitDialog() {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (which == Dialog.BUTTON_POSITIVE) {
                    finish();
                }
            }

        };
        new AlertDialog.Builder(this).setMessage(sExitPrompt)
                .setPositiveButton(sExit, listener)
                .setNegativeButton(sCancel, listener)
                .show();
    }

    /**
     * true selects the up drawable and false the down drawable.
     */
    private void updateListMapIcon(boolean showUp) {
        int resId = (showUp) ? R.drawable.up : R.drawable.down;
        vListMapIcon.setImageResource(resId);
    }

    /**
     * Looks up the stored sort option's display label and shows it in lower case.
     */
    private void updateSortButtonText() {
        vSortButton.setText(SortOptions
                .getInfo(searchSettings.getSortOption()).getDisplayLabel().toLowerCase());
    }

    private void setupPanelAndListeners() {
        // Starts with the up icon when the panel is collapsed; PanelSlideListener keeps it in step
        // after that.
        updateListMapIcon(getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        vSlidingUpPanel.addPanelSlideListener(new PanelSlideListener());
        // After either drawer closes, this also asks the right-hand filters drawer to close.
        vDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(final View drawerView) {
                closeFiltersDrawer();
            }
        });

        vSlidingUpPanel.setVisibility(View.VISIBLE);
        vSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DataSyncAdapter.requestSync(asContext());
            }
        });
        // Pull-to-refresh stays off until the panel reaches EXPANDED, as handled in
        // onPanelStateChanged.
        vSwipeRefresh.setEnabled(false);
        // Re-runs the stored sort at startup, so a saved DISTANCE sort starts a fresh location
        // poll.
        reapplySort();
        // The map's height is read in a posted runnable rather than here, where layout may not
        // have run yet. That height becomes the panel's parallax offset.
        vResultsMapView.post(new Runnable() {

            @Override
            public void run() {
                vSlidingUpPanel.setParallaxOffset(vResultsMapView.getHeight());
            }

        });
    }

    /**
     * DISTANCE recomputes distances, and EVENT_START_SCHEDULE writes the same option again. Any
     * other option only asks for a location, and only if location services are enabled; the stored
     * sort is left as it is.
     */
    private void reapplySort() {
        if (searchSettings.getSortOption() == SortOption.DISTANCE) {
            sortByDistance();
        } else if (searchSettings.getSortOption() == SortOption.EVENT_START_SCHEDULE) {
            sortByEventSchedule();
        } else if (AppUtils.isLocationEnabled(this)) {
            getLocation();
        }
    }

    /**
     * The profile is shown at start only when there is an unexpired token and a current profile.
     * After that, the tracker passes every profile change to the menu exactly as it is given.
     */
    private void setupFacebook() {
        callbackManager = CallbackManager.Factory.create();
        AccessToken token = AccessToken.getCurrentAccessToken();
        boolean loggedIn = (token != null) && !token.isExpired();
        Profile profile = Profile.getCurrentProfile();
        if (loggedIn && profile != null) {
            vMenuView.setProfile(profile);
        }

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(final Profile oldProfile,
                            final Profile currentProfile) {
                vMenuView.setProfile(currentProfile);
            }
        };
    }

    /**
     * Same pattern as sortByEventSchedule, writing RELEVANCE.
     */
    private void sortByRelevance() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(final Realm realm) {
                    EventSearch.findMainSearch(realm).setSortOption(SortOptions.SortOption.RELEVANCE);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Polls every 500 ms on the main looper until lastLocation is set, with no retry limit; a new
     * sort, a failed location or onDestroy ends the poll. It then stores each place's distance, the
     * location and the DISTANCE option in one transaction.
     */
    private void sortByDistance() {
        // Clears the poll from any earlier call, so only one poll runs at a time. This also drops
        // any other message queued on this handler.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {

            @Override
            public void run() {
                final LatLng userPosition;

                if (lastLocation != null) {
                    // Copied into a final LatLng, so the background transaction uses this fix even
                    // if lastLocation changes later.
                    userPosition = new LatLng(lastLocation.getLatitude(),
                            lastLocation.getLongitude());
                    Realm realm = null;

                    try {
                        realm = Realm.getDefaultInstance();
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(final Realm realm) {
                                for (EventInstance place : realm.where(
                                        EventInstance.class).findAll()) {
                                    // Every EventInstance in the database gets a new distance, not
                                    // only the ones on screen.
                                    place.setDistance(AppUtils.distanceKm(userPosition,
                                            place.getLatLng()));
                                }

                                EventSearch search = EventSearch
                                        .findMainSearch(realm);
                                search.setLocation(userPosition);
                                search.setSortOption(SortOption.DISTANCE);
                            }

                        });
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }

                } else {
                    // No location yet, try again shortly
                    handler.postDelayed(this, 500);
                }
            }
        });
        // The location request starts after the poll is queued. The poll's first check runs on a
        // later pass of the main loop, so a location that arrives in time is picked up without
        // waiting 500 ms.
        getLocation();
    }

    /**
     * Stops the distance poll and resets the map's location button. It writes RELEVANCE only when
     * the stored option differs, reading that option synchronously from its own Realm instance. It
     * then clears the list spinner that onSortClicked turned on.
     */
    @Override
    public void onLocationFailed(final int errorCode) {
        super.onLocationFailed(errorCode);
        handler.removeCallbacksAndMessages(null);
        vResultsMapView.resetLocationFab();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            if (EventSearch.findMainSearch(realm).getSortOption() != SortOption.RELEVANCE) {
                realm.executeTransactionAsync(new Realm.Transaction() {

                    @Override
                    public void execute(final Realm realm) {
                        EventSearch.findMainSearch(realm).setSortOption(SortOption.RELEVANCE);
                    }

                });
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        setListLoading(false);
    }

    /**
     * After the base class has handled the location, this passes it on to the list's ads and to
     * the map.
     */
    @Override
    public void onLocationChanged(final Location location) {
        super.onLocationChanged(location);
        vResultsListView.refreshAds(location);
        vResultsMapView.onLocationUpdate(location);
    }

    /**
     * A one-shot flag: the next onPlacesUpdated still stores the list but does not push it. Any
     * delivery that is not pushed, including one where the places list is hidden, resets the flag.
     */
    private boolean skipPlacesUpdate = false;

    /**
     * Works like the distance sort but uses the tapped point and needs no location wait. It sets
     * the search location, rewrites every place's distance from that point and switches the sort
     * to DISTANCE in one async transaction.
     */
    public void onMapPointSelected(final LatLng point) {
        Log.d(MyApplication.callerLocation(), "onMapPointSelected()");
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {

                @Override
                public void execute(final Realm realm) {
                    EventSearch search = EventSearch.findMainSearch(realm);
                    search.setLocation(point);
                    for (EventInstance place : realm.where(EventInstance.class).findAll()) {
                        place.setDistance(AppUtils.distanceKm(point,
                                place.getLatLng()));
                    }
                    search.setSortOption(SortOption.DISTANCE);
                }

            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    @Override
    public void onChange(RealmModel model, ObjectChangeSet changeSet) {
        Log.d(MyApplication.callerLocation(), "onChange()");
        // For example, 2 active filters give a button text of "Filtros (2)" and a visible "Filtros
        // Ativos (2)". With 0, the button shows "Filtros (0)" and the info text is hidden. This
        // happens whichever list is showing.
        final int filters = searchSettings.countActiveFilters();

        vFiltersButton.setText("Filtros (" + String.valueOf(filters) + ")");
        if (filters>0) {
            vActiveFiltersInfo.setVisibility(View.VISIBLE);
            vActiveFiltersInfo.setText("Filtros Ativos " + "(" + String.valueOf(filters) + ")");
        } else {
            vActiveFiltersInfo.setVisibility(View.GONE);
        }
        updateSortButtonText();
    }

    /**
     * Stores the list and marks it for refresh. It pushes the list at once only when the places
     * list is visible and no skip is pending; otherwise showPlacesList pushes it later.
     * placesNeedRefresh stays true even after an immediate push, so the next showPlacesList pushes
     * the same list again.
     */
    @Override
    public void onPlacesUpdated(List<ResultsLoadTask.RankedItem> entries) {
        Log.d(MyApplication.callerLocation(), "onPlacesUpdated()");
        places = entries;
        placesNeedRefresh = true;
        if (!skipPlacesUpdate && vPlacesListView.getVisibility() == View.VISIBLE) {
            vPlacesListView.updatePlaces(places, searchSettings.getMapBounds());
        } else {
            skipPlacesUpdate = false;
        }
    }

    @Override
    public void setFiltersDrawerLocked(boolean locked) {
        // Touch interception is disabled in both cases; only the lock mode depends on locked.
        vDrawerLayout
                .requestDisallowInterceptTouchEvent(true);
        // The lock applies only to the filters NavigationView: locked keeps it open, and unlocked
        // restores normal swiping.
        vDrawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_OPEN
                        : DrawerLayout.LOCK_MODE_UNLOCKED, vNavigationViewFilters);
    }

    @Override
    public void closeDrawers() {
        vDrawerLayout.closeDrawers();
    }
    
    @Override
    public void setListLoading(boolean loading) {
        Log.d(MyApplication.callerLocation(), "setListLoading(" + loading + ")");
        // Both lists always share one loading state.
        vResultsListView.setLoading(loading);
        vPlacesListView.setLoading(loading);
    }

    @Override
    public void setMapLoading(final boolean loading) {
        // Ignored while the panel is EXPANDED, so the map keeps whatever loading state it had
        // before the panel was expanded.
        if (getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            vResultsMapView.setLoading(loading);
        }
    }

    public void setSkipPlacesUpdate(final boolean skipPlacesUpdate) {
        this.skipPlacesUpdate = skipPlacesUpdate;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // While the panel is being dragged, new touches (ACTION_DOWN) are consumed here; every
        // other event is handled normally.
        if ((getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING)
                && (event.getAction() == MotionEvent.ACTION_DOWN)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }



    public SpotSelectionController getSpotSelection() {
        return spotSelection;
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent returnIntent) {
        // The Facebook callback manager sees each result before the base class does.
        callbackManager.onActivityResult(requestCode, resultCode, returnIntent);
        super.onActivityResult(requestCode, resultCode, returnIntent);
    }

    /**
     * Intercept back key.
     */
    @Override
    public void onBackPressed() {
        // Both views' back handlers run on every press, before either drawer's state is checked,
        // even when their drawer is closed.
        boolean filtersHandledBack = vFiltersView.handleBackPressed();
        boolean filtersDrawerOpen = vDrawerLayout
                .isDrawerOpen(GravityCompat.END);

        boolean menuHandledBack = vMenuView.onBackPressed();
        boolean menuDrawerOpen = vDrawerLayout.isDrawerOpen(GravityCompat.START);

        // A drawer closes only when it is open and its view reports the press as handled. If a
        // drawer is open but its view returns false, nothing else happens here.
        if (filtersDrawerOpen && filtersHandledBack) {
            vDrawerLayout.closeDrawer(GravityCompat.END);
        }

        if (menuDrawerOpen && menuHandledBack) {
            vDrawerLayout.closeDrawer(GravityCompat.START);
        }

        // The exit prompt appears only when neither drawer was open.
        if (!filtersDrawerOpen && !menuDrawerOpen) {
            showExitDialog();
        }
    }

    @OnClick(R.id.places_hide_button)
    public void onClosePlacesClicked() {
        // Reopening the places list then reuses its current content unless onPlacesUpdated
        // delivers again.
        placesNeedRefresh = false;
        vDragbarDefault.setVisibility(View.VISIBLE);
        vDragbarAreas.setVisibility(View.GONE);
        // Hidden even when filters are active; showPlacesList shows it again only when the count
        // is above 0.
        vActiveFiltersInfo.setVisibility(View.GONE);
        vResultsListView.setVisibility(View.VISIBLE);
        vPlacesListView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle's indicator in step with the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation, so the layout is built with
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // every bound field is null before this call.
        ButterKnife.bind(this);
        setSupportActionBar(vToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerToggle = new ActionBarDrawerToggle(this, vDrawerLayout, R.string.drawer_open, R.string.drawer_close);


        // searchSettings and syncStatus are live objects from the screen's Realm, which stays open
        // for the activity's whole life.
        searchSettings = EventSearch.findMainSearch(screenRealm);
        spotSelection = new SpotSelectionController();

        syncStatus = Task.findFirst(screenRealm);
        syncStatus.addChangeListener(new RealmObjectChangeListener<RealmModel>() {
            @Override
            public void onChange(final RealmModel model, final ObjectChangeSet changeSet) {
                vSwipeRefresh.setRefreshing(((Task) model).isDone());
            }
        });

        // Sets the initial label; after that, onChange rewrites it whenever searchSettings
        // changes.
        vFiltersButton.setText("Filtros (" + String.valueOf(searchSettings.countActiveFilters() + ")"));

        searchSettings.addChangeListener(this);


        updateSortButtonText();
        // Must run after searchSettings is assigned, because it calls reapplySort, which reads the
        // stored sort option.
        setupPanelAndListeners();
        setupFacebook();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending distance poll so it cannot run after the activity is gone, then
        // detaches both Realm listeners before super.onDestroy.
        handler.removeCallbacksAndMessages(null);
        syncStatus.removeAllChangeListeners();
        searchSettings.removeAllChangeListeners();
        super.onDestroy();
        profileTracker.stopTracking();
    }

    @OnClick(R.id.filter_button)
    public void onFiltersClicked() {
        // Closes the map's floating button menu before opening the filters drawer.
        vResultsMapView.closeFabMenu();
        openFiltersDrawer();
    }

    @OnClick(R.id.button_list_map)
    public void onListMapClicked() {
        // Only COLLAPSED leads to EXPANDED; any other state, including DRAGGING, leads to
        // COLLAPSED.
        vSlidingUpPanel
                .setPanelState(isPanelCollapsed() ?
                        SlidingUpPanelLayout.PanelState.EXPANDED :
                        SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The drawer toggle handles the item first while its indicator is enabled; otherwise home
        // acts as back.
        if (drawerToggle.isDrawerIndicatorEnabled() && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore, so the toggle's indicator matches the drawer's restored state.
        drawerToggle.syncState();
    }

    @OnClick(R.id.search_button)
    public void onSearchClicked() {
        Intent intent = new Intent(this, AppSearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.sort_button)
    public void onSortClicked() {
        final Dialog dialog = new Dialog(asContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_sort);
        RadioGroup rg = dialog.findViewById(R.id.dialog_sort__rg);
        RadioButton relevance = dialog
                .findViewById(R.id.dialog_sort__relevance);
        RadioButton distance = dialog
                .findViewById(R.id.dialog_sort__distance);
        
        RadioButton eventSchedule = dialog
                .findViewById(R.id.dialog_sort__event_schedule);
        
        int eventCount = 0;
        Realm realm = null;
        
        try {
            realm = Realm.getDefaultInstance();
            EventSearch search = EventSearch.findMainSearch(realm);
            // Picks the radio child whose index equals the option's ordinal. For example, ordinal
            // 1 checks the second child, so the group's child order must match the order of the
            // SortOption enum.
            RadioButton selected = (RadioButton) rg.getChildAt(search.getSortOption().ordinal());
            selected.setChecked(true);
            // Counts LIST-mode results that have a non-null event; with none, sorting by event
            // schedule is disabled.
            eventCount = (int) search.buildQuery(realm, EventSearch.QueryMode.LIST)
                    .isNotNull("event")
                    .count();
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
        
        if(eventCount == 0) {
            eventSchedule.setEnabled(false);
        }

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Every choice turns the list spinner on, even a click on the option that is
                // already selected, which re-runs that sort.
                setListLoading(true);
                switch (v.getId()) {
                    case R.id.dialog_sort__relevance:
                        sortByRelevance();
                        break;
                    case R.id.dialog_sort__distance:
                        sortByDistance();
                        break;
                        case R.id.dialog_sort__event_schedule:
                            sortByEventSchedule();
                            break;
                    default:
                        // Shouldn't happen
                }
                dialog.dismiss();
            }
        };
        relevance.setOnClickListener(listener);
        distance.setOnClickListener(listener);
        eventSchedule.setOnClickListener(listener);
        dialog.show();
    }

    public SlidingUpPanelLayout.PanelState getPanelState() {
        return vSlidingUpPanel.getPanelState();
    }

    /**
     * Always the inverse of isPanelCollapsed.
     */
    public boolean isPanelOpen() {
        return vSlidingUpPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    public boolean isPanelCollapsed() {
        return vSlidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    /**
     * Switches the icon only when the slide offset crosses 0.5: below it the icon is up, at or
     * above it the icon is down. showUpIcon starts true, so an offset of 0.1 sets up and flips the
     * flag to false; a later offset of 0.6 then sets down and flips it back to true.
     */
    private class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

        boolean showUpIcon = true;

        private void toggleListMapIcon() {
            updateListMapIcon(showUpIcon);
            showUpIcon = !showUpIcon;
        }

        @Override
        public void onPanelSlide(final View panel, final float slideOffset) {
            if ((slideOffset < 0.5 && showUpIcon) || (slideOffset >= 0.5 && !showUpIcon)) {
                toggleListMapIcon();
            }
        }

        @Override
        public void onPanelStateChanged(final View panel,
                                        final SlidingUpPanelLayout.PanelState previousState,
                                        final SlidingUpPanelLayout.PanelState newState) {
            // Collapsing turns off pull-to-refresh and collapses both lists. Leaving COLLAPSED
            // expands both lists, but refresh is turned on only by a later change into EXPANDED.
            // So a direct change from COLLAPSED to EXPANDED expands the lists without turning
            // refresh on.
            if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                vResultsListView.collapse();
                vPlacesListView.collapse();
                vSwipeRefresh.setEnabled(false);
                vResultsMapView.closeFabMenu();

            } else if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                vResultsListView.expand();
                vPlacesListView.expand();
            } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                vSwipeRefresh.setEnabled(true);
            }
        }

    }

    /**
     * Swaps the results list for the places list and shows the filter info only when filters are
     * active. It pushes the stored places only if a delivery came since the last push or close.
     */
    public void showPlacesList() {
        vDragbarDefault.setVisibility(View.GONE);
        vDragbarAreas.setVisibility(View.VISIBLE);
        if (searchSettings.countActiveFilters() > 0) {
        vActiveFiltersInfo.setVisibility(View.VISIBLE);
        }
        vResultsListView.setVisibility(View.GONE);
        vPlacesListView.setVisibility(View.VISIBLE);
        if (placesNeedRefresh) {
            vPlacesListView.updatePlaces(places, searchSettings.getMapBounds());
            placesNeedRefresh = false;
        }
    }

    /**
     * Returns null before the first onPlacesUpdated.
     */
    public List<ResultsLoadTask.RankedItem> getPlaces() {
        if (places != null) {
            return places;
        } else {
            return places;
        }
    }


}
