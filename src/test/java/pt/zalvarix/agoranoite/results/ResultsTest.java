/*
 * Drives the results screen under Robolectric against the AppHost server data and the default
 * Realm, checking that the list, the map markers, the summary card and the places ranking agree
 * with the main search's own query. openResults must run first in each test, because it sets the
 * shared activity and list fields that every helper reads. The helpers turn rows, markers and
 * stored results into sorted strings, so the checks do not depend on order. Tests that edit server
 * objects call AppHost.resetServer in a finally block, so the next test starts from the same data.
 */
package pt.zalvarix.agoranoite.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.zalvarix.agoranoite.Screens.in;
import static pt.zalvarix.agoranoite.Screens.waitUntil;

import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.Screens;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.datasync.GenericAccountService;
import pt.zalvarix.agoranoite.ui.SortOptions.SortOption;
import pt.zalvarix.agoranoite.ui.results.ResultsLoadTask.RankedItem;
import pt.zalvarix.agoranoite.ui.results.views.InitialSelectionActivity;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

/** Results screen (list, map, summary card, places list, pull-to-refresh) and places ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResultsTest {
    /**
     * Set by openResults and read by every helper; each test opens its own screen before using it.
     */
    private ResultsActivity activity;
    private RecyclerView list;

    /** The results screen as the launcher opens it (district, or null: "use my location"), once its list and places are loaded. */
    private void openResults(String district) throws Exception {
        activity = Screens.open(district);
        list = activity.findViewById(R.id.results_list__list);
        // Waits for more than one adapter item because position 0 is the summary card, so one item
        // means no results yet. It also waits for the places ranking, which the summary-card
        // checks read.
        waitUntil(() -> list.getAdapter().getItemCount() > 1 && activity.getPlaces() != null);
        Screens.settle(activity);
    }

    /** The results the main search gives now, as keys. */
    private static List<String> listQuery() {
        List<String> keys = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Runs the same LIST-mode query the screen is built from, so the expected keys come
            // from the database and not from the adapter being tested.
            for (Object o : EventSearch.findMainSearch(realm).buildQuery(realm, EventSearch.QueryMode.LIST).findAll()) {
                keys.add(((EventInstance) o).getKey());
            }
        }
        return keys;
    }

    /** Taps each result row as a user does and collects the "SPOT_ID" of the screen it opens. */
    private List<String> tapEachRow() {
        List<String> ids = new ArrayList<>();
        // Starts at 1 to skip the summary card at position 0, which opens the places list rather
        // than a spot.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls before reading the holder because findViewHolderForAdapterPosition only
            // finds rows that are laid out.
            list.scrollToPosition(i);
            Screens.idle();
            ids.add(openedSpot(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return ids;
    }

    private GoogleMap map() throws Exception {
        return Screens.map(activity.findViewById(R.id.activity_results__map));
    }

    /** The markers the map stand-in keeps, as "title@lat,lng". */
    private List<String> markers() throws Exception {
        List<String> out = new ArrayList<>();
        for (Marker m : Screens.markers(activity.findViewById(R.id.activity_results__map))) {
            // The marker title is compared with the result's source name in resultPlaces, so a
            // marker counts as matching only when both its place name and its exact coordinates
            // match.
            out.add(m.getTitle() + "@" + m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        // Sorted, so the comparison ignores the order in which the map received its markers.
        Collections.sort(out);
        return out;
    }

    /**
     * Builds the same "name@lat,lng" strings as markers() from the stored EventInstance of each
     * key. A key that is not stored makes e null and fails the test.
     */
    private static List<String> resultPlaces(List<String> keys) {
        List<String> out = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (String key : keys) {
                EventInstance e = (EventInstance) realm.where(EventInstance.class).equalTo("id", key).findFirst();
                out.add(e.getSourceName() + "@" + e.getLatLng().latitude + "," + e.getLatLng().longitude);
            }
        }
        Collections.sort(out);
        return out;
    }

    private String text(int id) {
        return Screens.text(activity.getWindow().getDecorView(), id);
    }

    private static List<String> names(List<RankedItem> places) {
        List<String> out = new ArrayList<>();
        // A place with a parent prints as "AREA ar1 in loc1", which is how the ranking tests tell
        // areas from their localities.
        for (RankedItem p : places) out.add(p.type + " " + p.objectId + (p.parent == null ? "" : " in " + p.parent.objectId));
        return out;
    }

    @Test
    public void listAndMapShowTheSameResultsThatTheSummaryCountsAndRanks() throws Exception {
        openResults("Lisboa");
        List<String> expected = listQuery();
        // Two events and two spaces. These match the "2" and "2" counts expected on the summary
        // card below.
        assertEquals(Arrays.asList("sSpot_ev1", "sSpot_ev2", "sSpot_sp1", "sSpot_sp2"), sorted(expected));

        assertEquals(resultPlaces(expected), markers());
        assertEquals("2", text(R.id.summary_card__count_spaces_text));
        assertEquals("2", text(R.id.summary_card__count_events_text));
        // One entry per locality, each followed by its areas of distance 0 that hold results
        // (Rua Cor-de-Rosa has Type 1); equal shares, so the nearer locality ranks first.
        assertEquals(Arrays.asList("LOCALITY loc1", "AREA ar1 in loc1", "LOCALITY loc2", "AREA ar3 in loc2"),
                names(activity.getPlaces()));
        assertEquals("Cais do Sodré", text(R.id.summary_card__main_place_txt));
        assertEquals("Cais do Sodré", text(R.id.summary_card__other_areas_txt));
        assertEquals("Cascais", text(R.id.summary_card__other_localities_txt));

        // Every row opens the spot of a result the query returns, with none missing or repeated.
        assertEquals(sorted(expected), sorted(tapEachRow()));
    }

    @Test
    public void anAreaWithLessThanHalfTheResultsRanksBelowItsLocality() throws Exception {
        // Two more spaces in Cais do Sodré, in no area, near Armazém 7: around Armazém 7 its area
        // is densest (distance 0) but holds a third of the spaces.
        JsonObject space = AppHost.server().objects("Space").get(0);
        // Reuses the first server Space as a template: it changes the id and latitude, clears its
        // areas and puts a deep copy each time, so the two entries stay separate objects.
        for (String id : new String[] {"spx1", "spx2"}) {
            space.addProperty("ObjectId", id);
            space.addProperty("Latitude", "spx1".equals(id) ? 38.7080 : 38.7050);
            space.add("Areas", new JsonArray());
            AppHost.server().put("Space", space.deepCopy());
        }
        try {
            // Places the device near Armazém 7, and openResults(null) then searches around this
            // location instead of a district.
            Screens.setLocation(38.7066, -9.1444);
            openResults(null);
            // Only loc1 and its area remain, and the area comes after its locality because it
            // holds under half of the spaces. The count of 3 shows both added spaces joined the
            // results.
            assertEquals(Arrays.asList("LOCALITY loc1", "AREA ar1 in loc1"), names(activity.getPlaces()));
            assertEquals("3", text(R.id.summary_card__count_spaces_text));
        } finally {
            AppHost.resetServer();
        }
    }

    @Test
    public void anEventsOtherTypesAreCountedOnceInTheBadge() throws Exception {
        // Os Quintos ao vivo is a concert and a party: the concert type shows, the party goes into "+1".
        JsonObject event = AppHost.server().objects("Event").get(1);
        event.add("Tags", new Gson().toJsonTree(Arrays.asList("tagConcert", "tagParty", "tagRock")));
        AppHost.server().put("Event", event);
        try {
            openResults("Lisboa");
            ViewGroup summary = Screens.row(list, 4).findViewById(R.id.base_card__tags_container);
            waitUntil(() -> summary.getChildCount() > 0);
            String shown = Screens.texts(summary);
            // The badge keeps the first type and that type's tags. Any other types appear only as
            // the trailing "+1", so "Festa" must not appear in the text.
            assertTrue(shown, shown.startsWith("Concerto|Banda|Rock|") && !shown.contains("Festa") && shown.endsWith("|+1|"));
        } finally {
            AppHost.resetServer();
        }
    }

    @Test
    public void aCardReboundBeforeItsTagsAreBuiltShowsOneRowOfTheNewResult() throws Exception {
        openResults("Lisboa");
        // The row of Noite Techno is bound again to the concert, as the list reuses it, before
        // the worker has built its tags.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(Screens.row(list, 3));
        ViewGroup summary = holder.itemView.findViewById(R.id.base_card__tags_container);
        waitUntil(() -> summary.getChildCount() > 0);
        list.getAdapter().bindViewHolder(holder, 3);
        list.getAdapter().bindViewHolder(holder, 4);
        // Gives the background tag work real time to finish before the main looper is drained, so
        // a late result from the first binding would show here as a second row.
        Thread.sleep(500);
        Screens.idle();
        // Exactly one tag row shows, and it belongs to the last binding.
        assertEquals(1, summary.getChildCount());
        assertTrue(Screens.texts(summary).startsWith("Concerto|Banda|Rock|"));
    }

    private static List<String> sorted(List<String> in) {
        List<String> out = new ArrayList<>(in);
        Collections.sort(out);
        return out;
    }

    @Test
    public void placesListNarrowsTheBoundsToThePlaceAndBack() throws Exception {
        openResults("Lisboa");
        // Kept so the test can check that closing the place card restores these exact bounds.
        LatLngBounds district = Screens.search().getMapBounds();
        // Position 0 is the summary card; clicking it swaps the results list for the places list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView places = activity.findViewById(R.id.places_list__list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_results__areas_list_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_results__list).getVisibility());
        Screens.idle();
        // Four places, matching the four-entry ranking that the first test checks for Lisboa.
        assertEquals(4, places.getAdapter().getItemCount());

        // Opening the Cascais card narrows the search to Cascais; the whole screen follows.
        places.scrollToPosition(2);
        Screens.idle();
        View cascais = places.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Cascais", ((TextView) cascais.findViewById(R.id.place_card__name)).getText().toString());
        cascais.findViewById(R.id.place_card__main_layout).performClick();
        Screens.settle(activity);
        LatLngBounds narrowed = Screens.search().getMapBounds();
        // The new bounds hold Bar da Esquina in Cascais and leave out Armazém 7 in Cais do Sodré,
        // and the query then returns only the results inside them.
        assertTrue(in(narrowed, 38.6972, -9.4213) && !in(narrowed, 38.7066, -9.1444));
        assertEquals(Arrays.asList("sSpot_ev2", "sSpot_sp2"), sorted(listQuery()));
        LatLng camera = map().getCameraPosition().target;
        assertTrue("map moved to Cascais", in(narrowed, camera.latitude, camera.longitude));

        // Closing it goes back to the list's bounds; the tick returns to the results list.
        cascais.findViewById(R.id.place_card__main_layout).performClick();
        Screens.settle(activity);
        assertEquals(district, Screens.search().getMapBounds());
        cascais.findViewById(R.id.place_card__accept_place).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_results__list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_results__areas_list_view).getVisibility());
    }

    @Test
    public void pullToRefreshSyncs() throws Exception {
        openResults("Lisboa");
        // Tapping the list/map bar expands the list, and the checks below need pull-to-refresh
        // enabled in that state.
        activity.findViewById(R.id.activity_results__list_map_bar).performClick();
        Screens.settle(activity);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.activity_results__swiperefresh);
        assertTrue("refresh enabled when the list is expanded", refresh.isEnabled());
        // The sync-request count for the app's account and authority is read before the drag, so
        // the check can expect exactly one new request.
        int before = ShadowContentResolver.getStatus(GenericAccountService.createAccount(activity), AppHost.AUTHORITY).syncRequests;

        // Drags from y=100 to y=700 down the middle of the layout, far enough to start a refresh.
        drag(refresh, refresh.getWidth() / 2f, 100, 700);
        // The spinner's animation ends; Robolectric's animation runner does not tell the view, so
        // the frame's end call is made here as the device's drawing makes it.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            // Matched by simple class name because the spinner view's class is not public. Its
            // onAnimationEnd is then invoked by reflection.
            if (refresh.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                Method end = refresh.getChildAt(i).getClass().getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(refresh.getChildAt(i));
            }
        }
        Screens.settle(activity);
        assertTrue(refresh.isRefreshing());
        assertEquals(before + 1, ShadowContentResolver.getStatus(GenericAccountService.createAccount(activity), AppHost.AUTHORITY).syncRequests);

        // Running the sync through AppHost lets the screen see it finish, which must stop the
        // spinner.
        AppHost.sync();
        Screens.settle(activity);
        assertFalse("spinner ends with the sync", refresh.isRefreshing());
    }

    private static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Ten MOVE events, 20 ms apart, cover the distance in equal steps; from 100 to 700 each
        // step adds 60 px. UP comes at 240 ms on the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private String openedSpot(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // The activity is started for a result, so it is read from the for-result queue. Request
        // code 200 and the SpotActivity target are checked before the id is returned.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SpotActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(200, started.requestCode);
        return started.intent.getStringExtra("SPOT_ID");
    }

    /** The results whose rows are wholly in view. */
    private List<String> shownRows() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Skips the summary card (position 0) and any row that is partly above the top or
            // below the bottom of the list. A row cut off at either edge is not counted as shown.
            if (list.getChildAdapterPosition(row) > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                ids.add(openedSpot(row));
            }
        }
        return ids;
    }

    @Test
    public void markerTapScrollsTheListToItAndItsWindowOpensTheSpot() throws Exception {
        openResults("Lisboa");
        assertFalse(shownRows().contains("sSpot_ev2"));
        // A tap on the markers at Bar da Esquina (its space has an event on): the event is selected.
        View mapView = activity.findViewById(R.id.results_map__mapfragment);
        // Projects the coordinates of Bar da Esquina to screen pixels, so the DOWN and UP events
        // below land where its markers are drawn.
        Point p = map().getProjection().toScreenLocation(new LatLng(38.6972, -9.4213));
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        Screens.settle(activity);

        // The list scrolled to that event, and its scroll listener showed "to top".
        View top = activity.findViewById(R.id.results_list__buttonTop);
        assertEquals(View.VISIBLE, top.getVisibility());
        // Before the tap the event was out of view; after it, the event's row is wholly visible.
        assertTrue(shownRows().contains("sSpot_ev2"));

        TextView window = mapView.findViewById(R.id.info_window_spot__name);
        assertEquals("Os Quintos ao vivo", window.getText().toString());
        // Clicking the info window opens the same spot as the event's row.
        assertEquals("sSpot_ev2", openedSpot(window));

        top.performClick();
        Screens.settle(activity);
        // The first laid-out child is the summary card again, and the button hides once the list
        // is at the top.
        assertEquals(0, list.getChildAdapterPosition(list.getLayoutManager().getChildAt(0)));
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void fabMenuButtonOpensAndClosesTheMenu() throws Exception {
        openResults("Lisboa");
        FloatingActionMenu menu = activity.findViewById(R.id.results_map__fab_menu);
        // The menu button is a private field of the library view, so it is reached by reflection;
        // clicking the menu view itself would not toggle it.
        Field button = FloatingActionMenu.class.getDeclaredField("mMenuButton");
        button.setAccessible(true);
        ((View) button.get(menu)).performClick();
        // One second lets the open and close animations finish before isOpened is read.
        Screens.idle(1000);
        assertTrue(menu.isOpened());
        ((View) button.get(menu)).performClick();
        Screens.idle(1000);
        assertFalse(menu.isOpened());
    }

    @Test
    public void aClosedResultsScreenLetsGoOfTheDatabaseAndTheSearch() throws Exception {
        openResults("Lisboa");
        // The next start goes straight to a results screen; it loads, then closes.
        InitialSelectionActivity launcher = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        // The launcher's started intent opens a second results screen, so two screens hold Realm
        // instances at once, and only the second one is destroyed.
        ActivityController<ResultsActivity> next = Robolectric.buildActivity(ResultsActivity.class,
                Screens.started(launcher, ResultsActivity.class)).setup();
        RecyclerView nextList = next.get().findViewById(R.id.results_list__list);
        waitUntil(() -> nextList.getAdapter().getItemCount() > 1);
        Screens.settle(next.get());
        // Taken after the second screen has loaded, so the count includes its own instance and the
        // one its list worker opened.
        int open = Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration());
        next.destroy();
        // Its own instance and its list's worker's are closed.
        waitUntil(() -> Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()) <= open - 2);
        assertEquals(open - 2, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()));

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // Changes the sort of the main search after the screen is destroyed. The sort button
            // must keep its old text "relevância", which shows the destroyed screen no longer
            // reacts to the search.
            EventSearch.findMainSearch(realm).setSortOption(SortOption.EVENT_START_SCHEDULE);
            realm.commitTransaction();
        }
        Screens.idle();
        assertEquals("relevância", Screens.text(next.get().getWindow().getDecorView(), R.id.activity_results__sort_button));
    }
}
