/*
 * Starts the launcher activity under Robolectric and follows it into the results screen. The
 * district list fills once AppHost.sync brings data; a district tap or a location fix sets the
 * main search's map bounds, starts ResultsActivity and finishes the launcher. Once bounds are
 * saved, a new launcher skips its list; when no fix comes it shows a toast and leaves the bounds
 * null.
 */
package pt.zalvarix.agoranoite.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pt.zalvarix.agoranoite.Screens.in;
import static pt.zalvarix.agoranoite.Screens.items;
import static pt.zalvarix.agoranoite.Screens.nextStarted;
import static pt.zalvarix.agoranoite.Screens.search;
import static pt.zalvarix.agoranoite.Screens.setLocation;
import static pt.zalvarix.agoranoite.Screens.started;
import static pt.zalvarix.agoranoite.Screens.waitUntil;

import android.Manifest;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.ui.results.views.InitialSelectionActivity;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;

/** The launcher lists the districts and starts the results for a district or for the user's location. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void districtsFillInWhenDataArrivesAndTapOpensResultsForTheDistrict() throws Exception {
        InitialSelectionActivity launcher = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        ListView list = launcher.findViewById(R.id.activity_results_area__list);
        // Before the sync there is no district to list.
        assertEquals(0, list.getAdapter().getCount());

        AppHost.sync();
        assertEquals(Arrays.asList("Lisboa", "Porto"), items(list));

        // Position 1 is Porto; its bounds hold both Porto places and not the Lisboa one.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(ResultsActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        LatLngBounds bounds = search().getMapBounds();
        assertTrue(in(bounds, 41.1408, -8.6131) && in(bounds, 41.1373, -8.6145));
        assertTrue(!in(bounds, 38.7066, -9.1444));

        // With bounds saved, the next start goes straight to the results.
        InitialSelectionActivity again = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        // The second launcher finds the saved bounds and starts the results at once.
        started(again, ResultsActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void myLocationOpensResultsAroundIt() throws Exception {
        AppHost.sync();
        setLocation(38.6972, -9.4213);
        InitialSelectionActivity launcher = Robolectric.buildActivity(InitialSelectionActivity.class).setup().get();
        launcher.findViewById(R.id.activity_results_area__user_location).performClick();
        // The progress bar shows while the fix is awaited.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.activity_results_area__progress_bar).getVisibility());

        assertEquals(ResultsActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        LatLngBounds bounds = search().getMapBounds();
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
        // The failure comes only when the location request times out, so waitUntil polls until the
        // not-found toast appears.
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && launcher.getString(R.string.location_not_found).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(launcher.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());
        // After the timeout the progress bar hides, no activity starts and no bounds are saved.
        assertEquals(View.GONE, launcher.findViewById(R.id.activity_results_area__progress_bar).getVisibility());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(search().getMapBounds());
    }
}
