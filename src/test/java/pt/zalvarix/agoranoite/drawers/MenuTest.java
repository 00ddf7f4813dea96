/*
 * Drives the left menu drawer of the results screen, opened from the toolbar's home item over
 * Lisboa, and checks what each entry does. The location entries set the search's map bounds from a
 * county or a whole district and close the drawer, and a district dialog swaps the county list.
 * The other entries start an activity or a view intent, show a toast, request a sync or rebuild
 * the search objects, checked through Robolectric shadows or Realm counts. open can be called
 * again after the drawer closes, as the district test does.
 */
package pt.zalvarix.agoranoite.drawers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pt.zalvarix.agoranoite.Screens.click;
import static pt.zalvarix.agoranoite.Screens.in;
import static pt.zalvarix.agoranoite.Screens.items;
import static pt.zalvarix.agoranoite.Screens.started;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.Screens;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.SearchItem;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.datasync.GenericAccountService;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistListActivity;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;

/** The menu drawer of the results screen, opened by the toolbar's drawer button over Lisboa. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MenuTest {
    private ResultsActivity activity;
    /**
     * Set anew by openMenu before each test; menu keeps clicks and lookups inside the left drawer.
     */
    private DrawerLayout layout;
    private View menu;

    @Before
    public void openMenu() throws Exception {
        activity = Screens.open("Lisboa");
        layout = activity.findViewById(R.id.activity_results__drawer_layout);
        menu = activity.findViewById(R.id.activity_results__nav_left_view_menu);
        open();
    }

    private void open() throws Exception {
        // Clicking the home item is what the toolbar's drawer button does; settle lets the drawer
        // slide in before the START edge check.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Screens.settle(activity);
        assertTrue(layout.isDrawerOpen(GravityCompat.START));
    }

    private List<String> counties() {
        // The county names in the order the location list shows them.
        return items(menu.findViewById(R.id.fragment_filter_location__list));
    }

    @Test
    public void districtsAndCountiesSetTheBoundsAndCloseTheDrawer() throws Exception {
        click(menu, "Escolher distrito/concelho");
        assertEquals("Lisboa", Screens.text(menu, R.id.fragment_filter_location__txt));
        // The whole-district row comes first, then the district's counties.
        assertEquals(Arrays.asList("TODO O DISTRITO", "Cascais", "Lisboa"), counties());
        click(menu, "Cascais");
        Screens.settle(activity);
        LatLngBounds bounds = Screens.search().getMapBounds();
        // The Cascais bounds hold Bar da Esquina but not Armazém 7, so the search is narrowed to
        // the county.
        assertTrue("Bar da Esquina", in(bounds, 38.6972, -9.4213));
        assertFalse("Armazém 7", in(bounds, 38.7066, -9.1444));
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        // Choosing a county leaves no page on the fragment back stack.
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());

        open();
        click(menu, "Escolher distrito/concelho");
        menu.findViewById(R.id.fragment_filter_location__edit).performClick();
        // The edit button lists the 2 districts in an AlertDialog; item 1 is Porto, as the label
        // then shows.
        AlertDialog districts = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, districts.getListView().getCount());
        shadowOf(districts).clickOnItem(1);
        Screens.idle();
        assertEquals("Porto", Screens.text(menu, R.id.fragment_filter_location__txt));
        assertEquals(Arrays.asList("TODO O DISTRITO", "Porto", "Vila Nova de Gaia"), counties());
        click(menu, "TODO O DISTRITO");
        bounds = Screens.search().getMapBounds();
        // The whole district's bounds hold both Porto places.
        assertTrue(in(bounds, 41.1408, -8.6131) && in(bounds, 41.1373, -8.6145));
    }

    @Test
    public void aCountiesPageLeftStaysQuietWhenTheLocalitiesChange() throws Exception {
        click(menu, "Escolher distrito/concelho");
        menu.findViewById(R.id.fragment_filter_location__edit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.idle();
        // Back leaves the counties page before the Realm change below, so the change happens while
        // that page is no longer shown.
        menu.findViewById(R.id.fragment_filter_location__back).performClick();
        Screens.idle();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // Renames one Lisboa county in its own transaction; reopened, the page lists Lisboa's
            // counties with the new name.
            realm.where(Locality.class).equalTo("ObjectId", "loc1").findFirst().setDescription("Lisboa Centro");
            realm.commitTransaction();
        }
        click(menu, "Escolher distrito/concelho");
        assertEquals(Arrays.asList("TODO O DISTRITO", "Cascais", "Lisboa Centro"), counties());
    }

    @Test
    public void artistsWebFormAndUpdateStartTheirWork() {
        click(menu, "Artistas");
        // started checks that the next activity started is the artists list.
        started(activity, ArtistListActivity.class);
        click(menu, "Reportar Bugs");
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertEquals("https://forms.example/bug-report", form.getDataString());
        click(menu, "Sobre");
        assertEquals("Funcionalidade não implementada", ShadowToast.getTextOfLatestToast());
        // The sync status is kept per account and authority; its request count before the tap is
        // the baseline, so "Atualizar" must add exactly one request and start no activity.
        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(
                GenericAccountService.createAccount(RuntimeEnvironment.getApplication()), AppHost.AUTHORITY, true);
        int requests = sync.syncRequests;
        click(menu, "Atualizar");
        assertEquals(requests + 1, sync.syncRequests);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void debugRebuildsTheSearchObjects() {
        long spots, items;
        try (Realm realm = Realm.getDefaultInstance()) {
            // Counts both tables first, then deletes one row of each so the rebuild has something
            // to restore.
            spots = realm.where(EventInstance.class).count();
            items = realm.where(SearchItem.class).count();
            realm.beginTransaction();
            realm.where(EventInstance.class).findAll().get(0).deleteFromRealm();
            realm.where(SearchItem.class).findAll().get(0).deleteFromRealm();
            realm.commitTransaction();
        }
        click(menu, "Debug");
        click(menu, "Rebuild search objects");
        assertEquals("Finished rebuilding search objects", ShadowToast.getTextOfLatestToast());
        try (Realm realm = Realm.getDefaultInstance()) {
            // The rebuild brings both tables back to their first counts.
            assertEquals(spots, realm.where(EventInstance.class).count());
            assertEquals(items, realm.where(SearchItem.class).count());
        }
    }
}
