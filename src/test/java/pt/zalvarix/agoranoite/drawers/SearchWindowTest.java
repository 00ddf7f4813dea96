/*
 * Checks EventSearch.buildQuery, and the counts built on it, straight over Realm with no screen.
 * Each test syncs, takes the main search and edits it inside an open transaction that the @After
 * method cancels, so no edit outlives its test. list counts the LIST query, tag toggles a tag the
 * same way for each case, and at builds times of a day, past midnight included.
 */
package pt.zalvarix.agoranoite.drawers;

import static org.junit.Assert.*;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.ScheduleHelper;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.EventSearch.QueryMode;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.SortOptions.SortOption;

/**
 * The rules under the sort and the filters: EventSearch.buildQuery over the synced data (4 spaces and
 * 6 coming event dates; Lisboa: 2 and 2), the main search edited in a transaction that is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWindowTest {
    private Realm realm;
    private EventSearch search;

    @Before
    public void syncAndEdit() throws Exception {
        AppHost.sync();
        realm = Realm.getDefaultInstance();
        search = EventSearch.findMainSearch(realm);
        // This transaction stays open for the whole test, so the setters below need no transaction
        // of their own.
        realm.beginTransaction();
    }

    @After
    public void cancel() {
        // Cancelling discards every edit, including the schedule times written by the window test.
        realm.cancelTransaction();
        realm.close();
    }

    private long list() {
        return search.buildQuery(realm, QueryMode.LIST).count();
    }

    private void tag(String objectId) {
        // Toggling a chosen tag takes it off again, so the tests call tag twice to undo a choice.
        ScheduleHelper.toggleItem(search, realm.where(Tag.class).equalTo("ObjectId", objectId).findFirst());
    }

    private static Date at(Calendar day, int hours) {
        // Hours may run past 24: at(day, 28) is 04h00 the next day; the long literal keeps the
        // product in long arithmetic.
        return new Date(day.getTimeInMillis() + hours * 3600_000L);
    }

    @Test
    public void queryModesKeepBoundsAndFiltersApartAndEventsOnlyWins() {
        search.setBounds(AppUtils.boundsOfEntities(realm.where(EventInstance.class).equalTo("locality.District", "Lisboa").findAll()));
        search.setEventStartFilter(true);
        // BOUNDS counts Lisboa's 4 places regardless of the events-only flag; MAP counts the 6
        // coming event dates everywhere, keeping the flag but not the bounds; LIST keeps both and
        // finds Lisboa's 2 events.
        assertEquals(4, search.buildQuery(realm, QueryMode.BOUNDS).count());
        assertEquals(6, search.buildQuery(realm, QueryMode.MAP).count());
        assertEquals(2, list());
        search.setEventEndFilter(true);
        // With both flags on, events only wins; with only the spaces flag, there are 2 spaces and
        // no events.
        assertEquals(2, search.countEvents(realm));
        search.setEventStartFilter(false);
        assertEquals(2, search.countSpaces(realm));
        assertEquals(0, search.countEvents(realm));
    }

    @Test
    public void windowKeepsEventsOverlappingItAndSpacesOpenInIt() {
        long now = System.currentTimeMillis();
        search.setEndDate(new Date(now));
        search.setStartDate(new Date(now + 3600_000L));
        // 5 is the 4 spaces plus the one event under way in the coming hour.
        assertEquals("no schedule: every space and the event under way", 5, list());

        // A schedule: a space counts in its periods (start..end, or start..closedFrom and
        // closedTo..end); one with no times is closed.
        Calendar day = Calendar.getInstance();
        AppUtils.zeroTime(day);
        day.add(Calendar.DATE, 7);
        EventInstance one = realm.where(EventInstance.class).equalTo("id", "sSpot_sp1").findFirst();
        EventInstance two = realm.where(EventInstance.class).equalTo("id", "sSpot_sp2").findFirst();
        one.setFirstOpening(at(day, 22));
        one.setNextClosing(at(day, 28));
        two.setFirstOpening(at(day, 12));
        two.setFirstClosing(at(day, 15));
        two.setNextOpening(at(day, 19));
        two.setNextClosing(at(day, 26));
        search.setClosedFrom(day.getTime());
        // Each row is window start, window end and spaces expected: 20h-21h only sp2 (19h-26h),
        // 13h-14h sp2's first period, 16h-18h falls in sp2's gap and before sp1 opens at 22h,
        // 27h-27h only sp1, open until 28h.
        int[][] windows = {{20, 21, 1}, {13, 14, 1}, {16, 18, 0}, {27, 27, 1}};
        for (int[] w : windows) {
            search.setEndDate(at(day, w[0]));
            search.setStartDate(at(day, w[1]));
            assertEquals(w[0] + "h-" + w[1] + "h", w[2], search.countSpaces(realm));
        }
    }

    @Test
    public void tagsMatchOwnTagsVenueTagsForPlaceCategoriesAndChildren() {
        tag("tagRock");
        assertEquals("music: the space and its concert", 2, list());
        tag("tagRock");
        tag("tagTerrace");
        assertEquals("amenity: both terraces and the events held there", 4, list());
        tag("tagTerrace");
        tag("tagDance");
        assertEquals("what to do: the spaces tagged, not their events", 2, list());
        tag("tagDance");
        tag("tagElectronica");
        // Electrónica alone matches itself and its children; adding Techno narrows the match to
        // that child, and only Techno counts as a filter.
        assertEquals("a parent alone: itself or any child", 4, list());
        tag("tagTechno");
        assertEquals("with a child chosen: only that child", 2, list());
        assertEquals(1, search.countActiveFilters());
        tag("tagHouse");
        tag("tagTerrace");
        // Techno and House share a section and Terrace is in another; a match needs both sections,
        // and the 3 chosen tags each count.
        assertEquals("two sections: both must match", 2, list());
        assertEquals(3, search.countActiveFilters());
        tag("tagElectronica");
        // Taking Electrónica off removes its children too, leaving Terrace as the only venue
        // entry.
        assertEquals("a parent taken off takes its children", 1, search.getVenues().size());
        tag("tagTechno");
        tag("tagTechno");
        // Techno on and then off leaves Terrace alone, so the last child removed takes its parent
        // with it.
        assertEquals("the last child taken off takes its parent", 1, search.getVenues().size());
    }

    @Test
    public void sortOptionsOrderTheList() {
        search.setSortOption(SortOption.EVENT_START_SCHEDULE);
        List<EventInstance> rows = search.buildQuery(realm, QueryMode.LIST).findAll();
        for (int i = 1; i < rows.size(); i++) {
            EventInstance a = rows.get(i - 1), b = rows.get(i);
            // Under event order the first 6 rows are the events, none starting after the next, and
            // every row after them has type 0.
            assertTrue("events first, by start", i < 6 ? !a.getStartDate().after(b.getStartDate()) : b.getType() == 0);
        }
        search.setSortOption(SortOption.RELEVANCE);
        rows = search.buildQuery(realm, QueryMode.LIST).findAll();
        // Relevance orders rows by title through String.compareTo, so upper and lower case count.
        for (int i = 1; i < rows.size(); i++) assertTrue(rows.get(i - 1).getTitle().compareTo(rows.get(i).getTitle()) <= 0);
    }
}
