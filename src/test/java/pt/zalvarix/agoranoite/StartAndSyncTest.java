/*
 * Robolectric tests of application start and of the sync into Realm against the server from
 * AppHost. They cover seeding on start and the reset of Task and main EventSearch dates, the sync
 * requests counted through ShadowContentResolver, shouldCompact answers, a second sync that
 * applies a deletion and a rename, the location reaching an activity on a provider broadcast,
 * compaction on destroy only with no Realm open, and the map listener of SpotSelectionController.
 * byId is the shared lookup; logged searches the captured log.
 */
package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.SearchItem;
import pt.zalvarix.agoranoite.data.model.Task;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.datasync.GenericAccountService;
import pt.zalvarix.agoranoite.server.ParseServerStandIn;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.SpotSelectionController;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistListActivity;

/** Application start, background sync, the base activity's location and compaction, the list-map controller. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSyncTest {

    /**
     * Returns the first object of cls whose field equals id, or null; the key field differs by
     * class, "id" for instances and search items, "ObjectId" for synced ones.
     */
    static <T extends io.realm.RealmModel> T byId(Realm realm, Class<T> cls, String field, String id) {
        return realm.where(cls).equalTo(field, id).findFirst();
    }

    @Test
    public void startSeedsOnceResetsScheduleAndRequestsSync() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The start that Robolectric ran already created the Task with a deadline, before any
        // sync.
        assertNotNull("a fresh install resets the schedule", Task.findFirst(Realm.getDefaultInstance()).getDeadline());
        AppHost.sync();
        // Calling onCreate again restarts on a store that now has data; the counts of 1 below show
        // the start creates no second Task or EventSearch.
        app.onCreate(); // a second start on the same store, now with data
        Realm realm = Realm.getDefaultInstance();
        EventInstance bar = byId(realm, EventInstance.class, "id", "sSpot_sp2"); // open daily 18:00-02:00
        Calendar open = Calendar.getInstance();
        open.set(Calendar.HOUR_OF_DAY, 18);
        open.set(Calendar.MINUTE, 0);
        open.set(Calendar.SECOND, 0);
        open.set(Calendar.MILLISECOND, 0);
        // sp2 opens at 18:00, so its start is today at 18:00:00.000; adding 8 hours gives 02:00
        // the next day, its end.
        assertEquals(open.getTime(), bar.getStartDate());
        open.add(Calendar.HOUR_OF_DAY, 8);
        assertEquals(open.getTime(), bar.getEndDate());
        assertEquals(1, realm.where(Task.class).count());
        assertEquals(1, realm.where(EventSearch.class).count());
        Task task = Task.findFirst(realm);
        EventSearch search = EventSearch.findMainSearch(realm);
        long now = System.currentTimeMillis();
        // Both dates must lie within one minute of now, and the search start within one minute of
        // a month ahead.
        assertTrue(Math.abs(now - task.getDeadline().getTime()) < 60000);
        assertTrue(Math.abs(now - search.getEndDate().getTime()) < 60000);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        assertTrue(Math.abs(month.getTimeInMillis() - search.getStartDate().getTime()) < 60000);
        assertNull(search.getClosedFrom());
        realm.close();
        // The account from createAccount has two sync requests recorded under AppHost.AUTHORITY
        // after the two starts.
        assertEquals(2, ShadowContentResolver.getStatus(GenericAccountService.createAccount(app), AppHost.AUTHORITY).syncRequests);
        // 20L << 20 is 20 × 1,048,576 = 20,971,520; the pair 20 and 15 gives true, while 10 and 1,
        // and 20 and 17, give false.
        assertTrue(app.shouldCompact(20L << 20, 15L << 20));
        assertFalse(app.shouldCompact(10L << 20, 1));
        assertFalse(app.shouldCompact(20L << 20, 17L << 20));
    }

    @Test
    public void syncStoresDataThenAppliesDeletionAndChange() throws Exception {
        ParseServerStandIn server = AppHost.server();
        try {
            AppHost.sync();
            Realm realm = Realm.getDefaultInstance();
            assertEquals(server.objects("Space").size(), realm.where(Space.class).count());
            Task task = Task.findFirst(realm);
            assertTrue(task.getTimestamp() > 0);
            assertFalse(task.isDone());
            // ev5 has ended, so the synced data holds no Event for it.
            assertNull(byId(realm, Event.class, "ObjectId", "ev5")); // ended: the server leaves it out
            for (String id : new String[]{"sp2", "ev2", "ev3_3"}) {
                // Instance ids are "sSpot_" plus the object id; search items are keyed by
                // SearchItem.toSlug of it.
                assertNotNull(id, byId(realm, EventInstance.class, "id", "sSpot_" + id));
            }
            for (String id : new String[]{"sp2", "ev2", "art1", "tagClub", "loc1", "ar1"}) {
                assertNotNull(id, byId(realm, SearchItem.class, "id", SearchItem.toSlug(id)));
            }
            assertNotNull(byId(realm, Locality.class, "ObjectId", "loc1").getPlace());

            // Deletes sp2 and renames ev1 on the server, so the second sync has a deletion and a
            // change to apply.
            server.delete("Space", "sp2");
            JsonObject ev1 = null;
            for (JsonObject o : server.objects("Event")) {
                if (o.get("ObjectId").getAsString().equals("ev1")) ev1 = o;
            }
            ev1.addProperty("Name", "Noite Techno Longa");
            server.put("Event", ev1);
            long first = task.getTimestamp();
            AppHost.sync();
            // task is the managed object read before the sync, so it shows the new timestamp
            // without a new query.
            assertTrue(task.getTimestamp() > first);
            assertNull(byId(realm, Space.class, "ObjectId", "sp2"));
            // Removing the space also removes its event ev2, and the instance and search item of
            // both.
            assertNull(byId(realm, Event.class, "ObjectId", "ev2")); // the deleted space's event goes too
            for (String id : new String[]{"sp2", "ev2"}) {
                assertNull(id, byId(realm, EventInstance.class, "id", "sSpot_" + id));
                assertNull(id, byId(realm, SearchItem.class, "id", SearchItem.toSlug(id)));
            }
            // The new Name reaches the Event, its instance title and the search item "s_ev1".
            assertEquals("Noite Techno Longa", byId(realm, Event.class, "ObjectId", "ev1").getWebsite());
            assertEquals("Noite Techno Longa", byId(realm, EventInstance.class, "id", "sSpot_ev1").getTitle());
            assertEquals("Noite Techno Longa", byId(realm, SearchItem.class, "id", "s_ev1").getNormalizedName());
            realm.close();
        } finally {
            AppHost.resetServer();
        }
    }

    /**
     * Scans every captured log message for the text, skipping entries without one.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void locationSwitchedOnReachesActivity() {
        Screens.setLocation(38.71, -9.14);
        ArtistListActivity activity = Robolectric.buildActivity(ArtistListActivity.class).setup().get();
        // The location was set before the activity started, yet it stays null until the
        // providers-changed broadcast arrives.
        assertNull(activity.getLastLocation());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        Screens.idle();
        assertEquals(38.71, activity.getLastLocation().getLatitude(), 1e-9);
        assertEquals(-9.14, activity.getLastLocation().getLongitude(), 1e-9);
    }

    @Test
    public void compactsOnlyWhenNoRealmIsOpen() {
        Realm open = Realm.getDefaultInstance();
        Robolectric.buildActivity(ArtistListActivity.class).setup().destroy();
        // While another default Realm instance is open, destroying the activity logs no
        // compaction.
        assertFalse(logged("Compacting realm"));
        open.close();
        ActivityController<ArtistListActivity> second = Robolectric.buildActivity(ArtistListActivity.class).setup();
        second.destroy();
        // With that instance closed, the next destroy compacts.
        assertTrue(logged("Realm was compacted"));
    }

    @Test
    public void mapListenerToldOfEachChangeAndWhetherOnlyBoundsChanged() {
        SpotSelectionController controller = new SpotSelectionController();
        List<Boolean> animate = new ArrayList<>();
        controller.setMapListener(new SpotSelectionController.MapListener() {
            @Override
            public void onSpotChanged(EventInstance selectedSpot) {
            }

            @Override
            public void onMapChanged(io.realm.OrderedCollectionChangeSet events, boolean scrollOnlyByGesture) {
                // Records only the second argument, the one each change is checked by.
                animate.add(scrollOnlyByGesture);
            }
        });
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        EventSearch.findMainSearch(realm).setBounds(new LatLngBounds(new LatLng(41.0, -8.8), new LatLng(41.3, -8.5)));
        realm.commitTransaction();
        Screens.idle();
        controller.onMapUpdated();
        realm.beginTransaction();
        EventSearch.findMainSearch(realm).setEventStartFilter(true);
        realm.commitTransaction();
        Screens.idle();
        // The bounds change arrived with false, the filter change with true.
        assertEquals(Arrays.asList(false, true), animate);
        // A change while the map is still updating reaches it once the update ends.
        realm.beginTransaction();
        EventSearch.findMainSearch(realm).setEventStartFilter(false);
        realm.commitTransaction();
        Screens.idle();
        // The filter change made before this call reaches the listener only afterwards, again with
        // true.
        controller.onMapUpdated();
        Screens.idle();
        assertEquals(Arrays.asList(false, true, true), animate);
        realm.close();
    }
}
