/*
 * Builds a small data set from server-shaped JSON and checks what import and sync made of it. load
 * imports spaces and events before the localities, areas, artists and tags they reference, then
 * calls DataSyncAdapter.applyChanges with the ids per class, all in one transaction. The first
 * test checks resolved links, parsed fields and in-place re-import under a shifted default time
 * zone. The second checks the instances built for plain and repeating events and the search
 * objects. Both tests use Realm's default instance.
 */
package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pt.zalvarix.agoranoite.StartAndSyncTest.byId;

import io.realm.Realm;
import io.realm.RealmObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pt.zalvarix.agoranoite.data.JsonImporter;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.SearchItem;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.datasync.DataSyncAdapter;

/** Server JSON through JsonImporter and DataSyncAdapter.applyChanges: links, placeholders, updates, repeats. */
@RunWith(RobolectricTestRunner.class)
public class DataImportTest {
    private static final long HOUR = 3600000L;
    /**
     * JUnit makes a new instance per test, so this captures the default zone before any test
     * changes it, and restoreZone puts it back afterwards.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Uses the JVM default zone at call time and writes its numeric offset, so the text names the
     * same instant under any zone the test sets.
     */
    static String local(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(ms));
    }

    /** The UTC date of now + days. */
    static String day(int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Formatted in UTC so that the +0000 times built in rec fall on the intended calendar day;
        // days * 24 is int, then widened by multiplying with the long HOUR.
        return f.format(new Date(System.currentTimeMillis() + days * 24 * HOUR));
    }

    /**
     * Returns a single-quoted string literal holding a JSON object, because the server sends each
     * occurrence as text inside the Recurrences array; rec("1", 2) runs from 12:30 to 15:00 UTC
     * two days from now.
     */
    static String rec(String id, int days) {
        return "'{\"source_id\":\"" + id + "\",\"local_start_time\":\"" + day(days) + "T12:30:00+0000\",\"local_end_time\":\""
                + day(days) + "T15:00:00+0000\"}'";
    }

    /**
     * The returned value is the imported object's ObjectId, as the re-import of s1 below shows.
     */
    static String imp(Realm realm, Class<? extends RealmObject> cls, String json) throws Exception {
        return JsonImporter.importObject(cls, new JSONObject(json), realm);
    }

    /**
     * Two spaces (Lisboa, Porto), one plain event and one repeat event, imported in server order
     * with links to objects not yet imported, then applyChanges as the sync runs it.
     */
    private static void load(Realm realm) throws Exception {
        long now = System.currentTimeMillis();
        // applyChanges runs inside the same open transaction as the imports, so it sees every
        // object imported here before anything is committed.
        realm.beginTransaction();
        imp(realm, Space.class, "{ObjectId:'s1',Name:'Sala Um',Latitude:38.71,Longitude:-9.14,Locality:'l1',Tags:['t1'],Areas:['a0'],"
                + "OpeningHours:[15,12844032,0,0,0,0,0,0,0,63,15728640,0,0,0],SummerOpeningHours:[],UpdatedAt:'2019-12-16T10:00:00.000Z'}");
        imp(realm, Space.class, "{ObjectId:'s2',Name:'Sala Dois',Latitude:41.15,Longitude:-8.68,Locality:'l2',"
                + "OpeningHours:[0,0,0,0,0,0,0,0,0,0,0,0,0,0],SummerOpeningHours:[]}");
        imp(realm, Event.class, "{ObjectId:'e1',Name:'Festa',Space:'s1',Recurrences:[],LocalStartTime:'" + local(now + HOUR)
                + "',LocalEndTime:'" + local(now + 5 * HOUR) + "'}");
        // The repeating event gets an instance per source_id, such as sSpot_e2_2 for source_id
        // "2", and none under its own id.
        imp(realm, Event.class, "{ObjectId:'e2',Name:'Jam',Space:'s2',Recurrences:[" + rec("1", 2) + "," + rec("2", 9) + ",'x'],"
                + "LocalStartTime:'" + day(2) + "T12:30:00+0000',LocalEndTime:'" + day(2) + "T15:00:00+0000'}");
        imp(realm, Locality.class, "{ObjectId:'l1',Name:'Bairro Alto',District:'Lisboa'}");
        imp(realm, Locality.class, "{ObjectId:'l2',Name:'Foz',District:'Porto'}");
        imp(realm, Area.class, "{ObjectId:'a0',Name:'São Bento',Type:0,Locality:'l1'}");
        imp(realm, Area.class, "{ObjectId:'a1',Name:'Outra',Type:1,Locality:'l1'}");
        imp(realm, Artist.class, "{ObjectId:'r1',Name:'DJ Ünico'}");
        imp(realm, Tag.class, "{ObjectId:'t1',Name:'Clube'}");
        Map<String, List<String>> modified = new HashMap<>();
        for (String[] row : new String[][]{{"Space", "s1", "s2"}, {"Event", "e1", "e2"}, {"Artist", "r1"}, {"Tag", "t1"},
                {"Locality", "l1", "l2"}, {"Area", "a0", "a1"}}) {
            // The class name in row[0] is dropped; the ids are copied into an ArrayList because
            // Arrays.asList gives a fixed-size view.
            modified.put(row[0], new ArrayList<>(Arrays.asList(row).subList(1, row.length)));
        }
        DataSyncAdapter.applyChanges(realm, modified);
        realm.commitTransaction();
    }

    @Test
    public void importFillsLinksAndPlaceholdersAndUpdatesInPlace() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Atlantic/Azores")); // a device an hour behind UTC in December
        Realm realm = Realm.getDefaultInstance();
        load(realm);
        Space s1 = byId(realm, Space.class, "ObjectId", "s1");
        assertSame(byId(realm, Locality.class, "ObjectId", "l1"), s1.getLocality());
        assertEquals("Bairro Alto", s1.getLocality().getSortKey());
        assertEquals("São Bento", s1.getRoutes().get(0).getSortKey());
        assertEquals(Arrays.asList(15, 12844032, 0, 0, 0, 0, 0, 0, 0, 63, 15728640, 0, 0, 0), new ArrayList<>(s1.getOpeningHours()));
        // The trailing Z makes this an absolute instant, so the Azores default zone must not shift
        // it.
        assertEquals(Date.from(Instant.parse("2019-12-16T10:00:00Z")), s1.getUpdatedAt());
        assertTrue(byId(realm, Tag.class, "ObjectId", "t1").getFestivals().contains(s1));
        assertTrue(s1.getVenues().contains(byId(realm, Event.class, "ObjectId", "e1")));
        realm.beginTransaction();
        imp(realm, Tag.class, "{ObjectId:'t2',Name:'Bar',Parent:null,Children:[]}"); // a top tag
        assertNull(byId(realm, Tag.class, "ObjectId", "t2").getParent());
        // Only t1 from load and the new t2 exist, so a null Parent and empty Children create no
        // extra tag.
        assertEquals(2, realm.where(Tag.class).count());
        // Re-importing an existing ObjectId updates that object rather than adding one: the count
        // stays 2, e1 still links to the same s1, and its sort key follows the new name.
        assertEquals("s1", imp(realm, Space.class, "{ObjectId:'s1',StatusId:2,Name:'Sala Nova',Locality:'l1',OpeningHours:[],SummerOpeningHours:[]}"));
        realm.commitTransaction();
        assertEquals(2, realm.where(Space.class).count());
        assertSame(s1, byId(realm, Event.class, "ObjectId", "e1").getSpace());
        assertEquals("Sala Nova", s1.getSortKey());
        realm.close();
    }

    @Test
    public void applyChangesExpandsRepeatsAndBuildsSearchObjects() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        load(realm);
        assertEquals(5, realm.where(EventInstance.class).count());
        EventInstance e1 = byId(realm, EventInstance.class, "id", "sSpot_e1");
        assertEquals("Bairro Alto", e1.getLocality().getSortKey());
        // One minute of tolerance covers the seconds dropped by the format and the time between
        // load and this check.
        assertTrue(Math.abs(System.currentTimeMillis() + HOUR - e1.getStartDate().getTime()) < 60000);
        assertNull(byId(realm, EventInstance.class, "id", "sSpot_e2"));
        EventInstance repeat = byId(realm, EventInstance.class, "id", "sSpot_e2_2"); // 'x' is no occurrence: 5 in all
        assertTrue(repeat.isRepeatable());
        // source_id "2" was given day 9 by rec, and its +0000 times are read as UTC instants.
        assertEquals(Date.from(Instant.parse(day(9) + "T12:30:00Z")), repeat.getStartDate());
        assertEquals(Date.from(Instant.parse(day(9) + "T15:00:00Z")), repeat.getEndDate());
        assertNull("an area of type 1 is not searched", byId(realm, SearchItem.class, "id", "s_a1"));
        // The area's name without its accent, followed by the name of its locality l1.
        assertEquals("Sao Bento Bairro Alto", byId(realm, SearchItem.class, "id", "s_a0").getNormalizedName());
        assertEquals(9, realm.where(SearchItem.class).count());
        realm.close();
    }
}
