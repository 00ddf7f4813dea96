package pt.zalvarix.agoranoite.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLngBounds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.results.views.InitialSelectionActivity;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;

/** J2: the launcher lists the districts and starts the results for a district or for the user's location. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Idles the main looper (the clock moves on) until the condition holds; background tasks run meanwhile. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The activity that the launcher starts, once its background task has ended. */
    static Intent nextStarted(InitialSelectionActivity launcher) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        return next[0];
    }

    static LatLngBounds mainBounds() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return EventSearch.findMainSearch(realm).getMapBounds();
        }
    }

    static boolean in(LatLngBounds b, double lat, double lng) {
        return b.southwest.latitude <= lat && lat <= b.northeast.latitude && b.southwest.longitude <= lng && lng <= b.northeast.longitude;
    }

    /** Allows location and makes the point the device's last known location. */
    static void setLocation(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        return items;
    }

    @Test
    public void districtsFillInWhenDataArrivesAndTapOpensResultsForTheDistrict() throws Exception {
        InitialSelectionActivity launcher = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        ListView list = launcher.findViewById(R.id.activity_results_area__list);
        assertEquals(0, list.getAdapter().getCount());

        AppHost.sync();
        assertEquals(Arrays.asList("Lisboa", "Porto"), items(list));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = nextStarted(launcher);
        assertEquals(ResultsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        LatLngBounds bounds = mainBounds();
        assertTrue(in(bounds, 41.1408, -8.6131) && in(bounds, 41.1373, -8.6145));
        assertTrue(!in(bounds, 38.7066, -9.1444));

        // With bounds saved, the next start goes straight to the results.
        InitialSelectionActivity again = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        assertEquals(ResultsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void myLocationOpensResultsAroundIt() throws Exception {
        AppHost.sync();
        setLocation(38.6972, -9.4213);
        InitialSelectionActivity launcher = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        launcher.findViewById(R.id.activity_results_area__user_location).performClick();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.activity_results_area__progress_bar).getVisibility());

        assertEquals(ResultsActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        LatLngBounds bounds = mainBounds();
        assertEquals(38.6972, bounds.getCenter().latitude, 0.001);
        assertEquals(-9.4213, bounds.getCenter().longitude, 0.001);
        // 1 km each way: about 0.018 degrees of latitude in all
        assertEquals(0.018, bounds.northeast.latitude - bounds.southwest.latitude, 0.002);
        assertTrue(!in(bounds, 38.7066, -9.1444));
    }

    @Test
    public void noLocationShowsNotFound() throws Exception {
        AppHost.sync();
        // Allowed, but no fix comes: the request times out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        InitialSelectionActivity launcher = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        launcher.findViewById(R.id.activity_results_area__user_location).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && launcher.getString(R.string.location_not_found).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(launcher.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, launcher.findViewById(R.id.activity_results_area__progress_bar).getVisibility());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(mainBounds());
    }
}
