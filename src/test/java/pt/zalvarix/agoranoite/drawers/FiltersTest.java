/*
 * Drives the right-hand filters drawer of the results screen as a user would, then checks both the
 * drawer's labels and the EventSearch that Screens.search returns after each tap. The @Before
 * method opens the results for Lisboa and then the drawer, so every test starts with the drawer
 * open at the END edge and no filter set. Rows are tapped through click or press, and the schedule
 * cases compare the search's dates with times built by day. In every case here the search's window
 * runs from getEndDate, its earlier edge, to getStartDate.
 */
package pt.zalvarix.agoranoite.drawers;

import static org.junit.Assert.*;
import static pt.zalvarix.agoranoite.Screens.click;
import static pt.zalvarix.agoranoite.Screens.find;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.Screens;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Task;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;

/** The filters drawer of the results screen over Lisboa (2 spaces, 2 events). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FiltersTest {
    private ResultsActivity activity;
    /**
     * Set anew for each test by openDrawer: the layout reports whether the drawer is open and how
     * it is locked, and the drawer view keeps label and id lookups inside the filters panel.
     */
    private DrawerLayout layout;
    private View drawer;

    @Before
    public void openDrawer() throws Exception {
        activity = Screens.open("Lisboa");
        layout = activity.findViewById(R.id.activity_results__drawer_layout);
        drawer = activity.findViewById(R.id.activity_results__nav_right_view_filters);
        // The drawer is opened through the results screen's filters button, and settle lets it
        // finish sliding before the open check.
        activity.findViewById(R.id.activity_results__filters_button).performClick();
        Screens.settle(activity);
        assertTrue(layout.isDrawerOpen(GravityCompat.END));
    }

    /**
     * Looks in the whole window, not just the drawer, because the filters and active-filters
     * buttons sit on the results screen itself.
     */
    private String text(int id) {
        return Screens.text(activity.getWindow().getDecorView(), id);
    }

    private void press(int id) {
        // Lets queued work run after the click, so the search and the labels have caught up before
        // the next assertion.
        drawer.findViewById(id).performClick();
        Screens.idle();
    }

    /** Whether the box of the toggle row with that label shows it chosen. */
    private boolean checked(String label) {
        // The label's parent is the whole row, and the first child of its select container is the
        // box whose selected state the row toggles.
        View row = (View) find(drawer, label).getParent();
        return ((ViewGroup) row.findViewById(R.id.filter_cell__select_container)).getChildAt(0).isSelected();
    }

    /**
     * Moves a date by whole days and sets its time of day with seconds and milliseconds at zero,
     * in the default time zone; day(d, 1, 6, 30) gives 06h30 of the day after d, and day(d, 0, 0,
     * 0) gives d's midnight.
     */
    private static Date day(Date date, int addDays, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, addDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Test
    public void spacesOnlyAndEventsOnlyShowTheirCountsExcludeEachOtherAndApplyCloses() throws Exception {
        // Lisboa starts with 4 results, its 2 spaces and 2 events, and no active filter.
        assertEquals("4", text(R.id.drawer_filters__result_count));
        assertEquals("(0)", text(R.id.drawer_filters__count));
        click(drawer, "Só Espaços (2)");
        // "Só Espaços" sets the event-end flag and cuts the result to the 2 spaces; the one filter
        // shows in the drawer, on the filters button and on the active-filters label alike.
        assertTrue(Screens.search().isEventEnd());
        assertTrue(checked("Só Espaços"));
        assertEquals("2", text(R.id.drawer_filters__result_count));
        assertEquals("(1)", text(R.id.drawer_filters__count));
        assertEquals("Filtros (1)", text(R.id.activity_results__filters_button));
        assertEquals("Filtros Ativos (1)", text(R.id.activity_results__active_filters));
        click(drawer, "Só Eventos (2)");
        // "Só Eventos" sets the event-start flag and clears the event-end one, so the two rows are
        // never chosen together.
        assertTrue(Screens.search().isEventStart() && !Screens.search().isEventEnd());
        assertNotNull(find(drawer, "Só Espaços (2)"));
        assertFalse(checked("Só Espaços (2)"));
        assertTrue(checked("Só Eventos"));
        // Apply closes the drawer once settle has run its slide.
        press(R.id.drawer_filters__apply);
        Screens.settle(activity);
        assertFalse(layout.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void clearEmptiesEveryFilterAndResetsTheWindowToAMonth() {
        click(drawer, "Só Eventos");
        click(drawer, "Música");
        click(drawer, "Rock");
        click(drawer, "Voltar");
        // Back on the main list, the category row names the chosen tag; the events-only flag and
        // Rock make 2 filters that leave a single result.
        assertNotNull("the row names the tag", find(drawer, "Rock"));
        assertEquals("(2)", text(R.id.drawer_filters__count));
        assertEquals("Filtros (2)", text(R.id.activity_results__filters_button));
        assertEquals("1", text(R.id.drawer_filters__result_count));
        // Clear drops every filter and rebuilds a one-month window from the first Task's deadline:
        // getEndDate becomes the deadline and getStartDate the same time one month later, e.g. the
        // 10th at 20h00 through the 10th of the next month at 20h00.
        press(R.id.fragment_right_drawer__clear);
        EventSearch search = Screens.search();
        assertEquals(0, search.countActiveFilters());
        try (Realm realm = Realm.getDefaultInstance()) {
            Calendar month = Calendar.getInstance();
            month.setTime(Task.findFirst(realm).getDeadline());
            assertEquals(month.getTime(), search.getEndDate());
            month.add(Calendar.MONTH, 1);
            assertEquals(month.getTime(), search.getStartDate());
        }
        assertEquals("(0)", text(R.id.drawer_filters__count));
        assertEquals("4", text(R.id.drawer_filters__result_count));
    }

    @Test
    public void scheduleTodayAPickedNightAndNone() {
        click(drawer, "Horário");
        assertEquals("Horário", text(R.id.drawer_filters__title));
        // "Today" starts the window at the current time (within two minutes), sets closedFrom to
        // today's midnight and ends the window at 06h30 the next morning, e.g. a tap at 23h10
        // gives 23h10 through 06h30 of the following day.
        press(R.id.fragment_filter_schedule__today);
        EventSearch search = Screens.search();
        assertTrue(Math.abs(System.currentTimeMillis() - search.getEndDate().getTime()) < 120_000);
        assertEquals(day(search.getClosedFrom(), 0, 0, 0), search.getClosedFrom());
        assertEquals(day(search.getClosedFrom(), 1, 6, 30), search.getStartDate());
        try (Realm realm = Realm.getDefaultInstance()) {
            // Checks the fixture: this space has an opening time for the today window to match.
            assertNotNull("Bar da Esquina opens every night", realm.where(EventInstance.class).equalTo("id", "sSpot_sp2").findFirst().getStartDate());
        }
        press(R.id.drawer_filters__back);
        // Back on the main list, the schedule row sums up the choice as "Hoje das ..." and counts
        // as 1 filter.
        assertNotNull(find(drawer, "Hoje das "));
        assertEquals("(1)", text(R.id.drawer_filters__count));

        click(drawer, "Horário");
        // Reopened, the slider still shows the today window's 06h30 end.
        assertTrue(text(R.id.fragment_filter_schedule__slider_text).endsWith(" - 06h30"));
        press(R.id.fragment_filter_schedule__custom);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog gets tomorrow's date; Date counts years from 1900 and months from 0, hence
        // the 1900 added here and the 1 added to the month in the label check below.
        Date night = day(new Date(), 1, 21, 0);
        picker.updateDate(night.getYear() + 1900, night.getMonth(), night.getDate());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The picked day's window starts at 21h00 and ends at 06h30 of the next day, e.g. 21h00 on
        // the 5th through 06h30 on the 6th.
        assertEquals(night, Screens.search().getEndDate());
        assertEquals(day(night, 1, 6, 30), Screens.search().getStartDate());
        // The custom label reads day " / " month, e.g. "5 / 3" for the 5th of March.
        assertEquals(night.getDate() + " / " + (night.getMonth() + 1), text(R.id.fragment_filter_schedule__custom_text));
        assertTrue("the summary names the picked day",
                text(R.id.fragment_filter_schedule__slider_range_text).contains(" (" + night.getDate() + " "));
        press(R.id.drawer_filters__back);
        click(drawer, "Horário");
        assertTrue("reopened, it still names the picked day",
                text(R.id.fragment_filter_schedule__slider_range_text).contains(" (" + night.getDate() + " "));

        // "None" drops the schedule: closedFrom becomes null and the row then reads "Nenhum".
        press(R.id.fragment_filter_schedule__none);
        assertNull(Screens.search().getClosedFrom());
        press(R.id.drawer_filters__back);
        assertNotNull(find(drawer, "Nenhum"));
    }

    @Test
    public void scheduleNowChipsAndTheSlider() {
        click(drawer, "Horário");
        click(drawer, "No momento");
        EventSearch search = Screens.search();
        // "No momento" makes a window of one instant, with both edges equal.
        assertEquals(search.getEndDate(), search.getStartDate());
        assertTrue(text(R.id.fragment_filter_schedule__slider_range_text).startsWith("Espaços abertos e Eventos a decorrer"));
        click(drawer, "A partir de agora");
        // "A partir de agora" ends the window at 06h30 of the day after closedFrom.
        assertEquals(day(search.getClosedFrom(), 1, 6, 30), search.getStartDate());

        // A finger drags the start thumb to the left end: the window starts at the limit's midnight.
        View slider = drawer.findViewById(R.id.fragment_filter_schedule__slider);
        // The touches land at mid-height; the press at an eighth of the width is taken as a grab
        // of the start thumb.
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() / 8f, y, 0));
        // Pressing the slider locks the drawer open, so the drag is not taken as a swipe that
        // closes it.
        assertEquals("the drawer holds still", DrawerLayout.LOCK_MODE_LOCKED_OPEN, layout.getDrawerLockMode(GravityCompat.END));
        // Idle time plus computeScroll give the drawer the time and the frame it would use to
        // react to the press; it must still be open after both.
        Screens.idle(1000);
        layout.computeScroll(); // runs the drawer's slide as a drawn frame would
        Screens.idle();
        assertTrue("the drawer stays open under the finger", layout.isDrawerOpen(GravityCompat.END));
        // The move and the release at x 0 pull the thumb to the left end; after the release the
        // drawer is unlocked and the window starts at closedFrom, shown as 00h00.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 0, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 99, MotionEvent.ACTION_UP, 0, y, 0));
        Screens.idle();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, layout.getDrawerLockMode(GravityCompat.END));
        assertEquals(search.getClosedFrom(), search.getEndDate());
        assertTrue(text(R.id.fragment_filter_schedule__slider_text).startsWith("00h00 - "));
    }

    @Test
    public void aTagCategoryShowsWhatIfCountsClearsAndTakesAChild() {
        click(drawer, "Música");
        // Tapping a category opens its tag page, titled with the category's name.
        assertEquals("Música", text(R.id.drawer_filters__title));
        click(drawer, "Electrónica");
        assertEquals(1, Screens.search().countActiveFilters());
        // The page's own clear button takes off the tag just chosen.
        press(R.id.fragment_filter_tags__clear);
        assertEquals(0, Screens.search().countActiveFilters());
        // The grandparent of the Rock label is the whole tag cell, where the what-if count reads 2
        // spots.
        assertNotNull("Rock: Bar da Esquina and its concert", find(((View) find(drawer, "Rock").getParent().getParent()), "2 spots"));
        // Expand shows the child tags; with Techno chosen, the count is one filter while getVenues
        // holds 2 entries.
        press(R.id.fragment_filter_tags__expand);
        click(drawer, "Techno");
        assertEquals("a child counts instead of its parent", 1, Screens.search().countActiveFilters());
        assertEquals(2, Screens.search().getVenues().size());
    }
}
