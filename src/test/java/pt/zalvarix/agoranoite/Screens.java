package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.results.views.InitialSelectionActivity;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

/** Small steps the screen tests share: time on the main thread, screens started, texts, rows and taps, the location. */
public final class Screens {
    private Screens() {
    }

    /** Runs what the main thread has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main thread has due within ms (the screens inflate their content after 500 ms). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper (the clock moves on) until the condition holds; background tasks run meanwhile. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(10);
        }
    }

    /** Four seconds of frames: the clock moves on, and drawing the screen runs the views' scroll animations (drawers, panel, lists). */
    public static void settle(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            idle(100);
            root.draw(frame);
            Thread.sleep(10);
        }
    }

    /** The activity that from starts, once its background task has ended. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("started", next[0]);
        return next[0];
    }

    /** The screen the activity started last, checked to be target. */
    public static Intent started(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** After a sync, the results screen as a user reaches it: the launcher, a tap on the district (null: "use my location"), its Intent. */
    public static ResultsActivity open(String district) throws Exception {
        AppHost.sync();
        InitialSelectionActivity launcher = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        ListView districts = launcher.findViewById(R.id.activity_results_area__list);
        if (district == null) {
            launcher.findViewById(R.id.activity_results_area__user_location).performClick();
        } else {
            int i = items(districts).indexOf(district);
            districts.performItemClick(districts.getChildAt(i), i, i);
        }
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class, nextStarted(launcher)).setup().get();
        idle();
        return activity;
    }

    /** The spot page with "SPOT_ID" as the result lists put it (the instance key, e.g. "sSpot_sp1"), its content inflated. */
    public static SpotActivity openSpot(String spotId) {
        SpotActivity spot = Robolectric.buildActivity(SpotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpotActivity.class).putExtra("SPOT_ID", spotId)).setup().get();
        idle(1500);
        return spot;
    }

    /** The main search, the one every screen shows. */
    public static EventSearch search() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return EventSearch.findMainSearch(realm);
        }
    }

    public static boolean in(LatLngBounds b, double lat, double lng) {
        return b.southwest.latitude <= lat && lat <= b.northeast.latitude && b.southwest.longitude <= lng && lng <= b.northeast.longitude;
    }

    /** Allows location and makes the point the device's last known location. */
    public static void setLocation(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    public static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) items.add(String.valueOf(list.getItemAtPosition(i)));
        return items;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under a view, joined by '|'. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The shown text view under root whose text starts with text. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row showing that text: the nearest view that listens, or a list's item. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        idle();
    }

    /** The row view at an adapter position, scrolled into view first. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Asserts that the row at an adapter position shows the text. */
    public static void assertRow(RecyclerView list, int position, String text) {
        String shown = texts(row(list, position));
        assertTrue(shown, shown.contains(text));
    }

    /** The map behind a map view (the maps stand-in). */
    public static GoogleMap map(View mapView) throws Exception {
        Field field = mapView.getClass().getDeclaredField("map");
        field.setAccessible(true);
        return (GoogleMap) field.get(mapView);
    }

    /** The markers on that map. */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(View mapView) throws Exception {
        Field field = GoogleMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        return (List<Marker>) field.get(map(mapView));
    }
}
