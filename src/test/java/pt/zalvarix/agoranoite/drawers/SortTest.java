/*
 * Drives the sort dialog of the results screen over Lisboa and checks the stored SortOption and
 * the sort button's label after each choice. openSort taps the sort button and returns the dialog
 * Robolectric saw last; sortBy taps one option, then checks that the dialog closed, what the
 * search stored and what the button shows. Distance depends on a device location set through
 * Screens.setLocation, and event order on the list holding events.
 */
package pt.zalvarix.agoranoite.drawers;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.RadioGroup;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.Screens;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.SortOptions.SortOption;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;

/** J4: the sort dialog of the results screen over Lisboa. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SortTest {
    /**
     * Each test assigns it by opening the results first, since openSort and sortBy both use it.
     */
    private ResultsActivity activity;

    private Dialog openSort() {
        activity.findViewById(R.id.activity_results__sort_button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void sortBy(int id, SortOption stored, String label) throws Exception {
        Dialog dialog = openSort();
        dialog.findViewById(id).performClick();
        Screens.settle(activity);
        assertFalse(dialog.isShowing());
        assertEquals(stored, Screens.search().getSortOption());
        assertEquals(label, Screens.text(activity.getWindow().getDecorView(), R.id.activity_results__sort_button));
    }

    @Test
    public void dialogChecksTheCurrentOrderAndStoresTheChosenOne() throws Exception {
        activity = Screens.open("Lisboa");
        Dialog dialog = openSort();
        // The dialog checks the radio button of the stored order, relevance before any choice.
        assertEquals(R.id.dialog_sort__relevance, ((RadioGroup) dialog.findViewById(R.id.dialog_sort__rg)).getCheckedRadioButtonId());
        dialog.dismiss();
        sortBy(R.id.dialog_sort__event_schedule, SortOption.EVENT_START_SCHEDULE, "eventos");
        dialog = openSort();
        assertEquals(R.id.dialog_sort__event_schedule, ((RadioGroup) dialog.findViewById(R.id.dialog_sort__rg)).getCheckedRadioButtonId());
        dialog.dismiss();
        sortBy(R.id.dialog_sort__relevance, SortOption.RELEVANCE, "relevância");
        sortBy(R.id.dialog_sort__event_schedule, SortOption.EVENT_START_SCHEDULE, "eventos");
        // Distance without a location permission: the location fails and relevance comes back.
        sortBy(R.id.dialog_sort__distance, SortOption.RELEVANCE, "relevância");
        // Later the location is allowed and the map's "my location" finds it: the order stays.
        Screens.setLocation(38.6975, -9.42);
        // The my-location button now finds the fix, yet the stored order stays relevance: a later
        // fix does not bring distance back.
        activity.findViewById(R.id.results_map__fab_my_location).performClick();
        Screens.settle(activity);
        assertEquals(38.6975, activity.getLastLocation().getLatitude(), 1e-6);
        assertEquals(SortOption.RELEVANCE, Screens.search().getSortOption());
        assertEquals("relevância", Screens.text(activity.getWindow().getDecorView(), R.id.activity_results__sort_button));
    }

    @Test
    public void distanceWaitsForTheDeviceLocationAndMeasuresFromIt() throws Exception {
        activity = Screens.open("Lisboa");
        // Set before the choice, the fix is already there when distance asks for it.
        Screens.setLocation(38.6975, -9.42); // in Cascais

        sortBy(R.id.dialog_sort__distance, SortOption.DISTANCE, "distância");
        EventSearch search = Screens.search();
        // The search keeps the point that distances are measured from.
        assertEquals(38.6975, search.getLocation().latitude, 1e-6);
        try (Realm realm = Realm.getDefaultInstance()) {
            EventInstance nearest = (EventInstance) search.buildQuery(realm, EventSearch.QueryMode.LIST).findFirst();
            // Distances are in metres: the first list row is under 200 m away and sp1 over 20 km.
            assertTrue("Bar da Esquina, in metres", nearest.getDistance() < 200);
            assertTrue(realm.where(EventInstance.class).equalTo("id", "sSpot_sp1").findFirst().getDistance() > 20000);
        }
    }

    @Test
    public void eventStartCannotBePickedWhenTheListHasNoEvents() throws Exception {
        activity = Screens.open("Lisboa");
        assertTrue(openSort().findViewById(R.id.dialog_sort__event_schedule).isEnabled());
        // The tap goes to the filters drawer's view without opening it; with only spaces left, the
        // event order option is disabled.
        Screens.click(activity.findViewById(R.id.activity_results__nav_right_view_filters), "Só Espaços");
        assertFalse(openSort().findViewById(R.id.dialog_sort__event_schedule).isEnabled());
    }
}
