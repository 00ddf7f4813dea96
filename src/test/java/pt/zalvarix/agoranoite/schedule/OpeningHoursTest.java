/*
 * Checks how spaces' opening hours are computed and shown: the first and next openings for a
 * chosen day, 14-entry half-day bitmasks turned into ranges, open-now and today's-hours text,
 * whether a date falls in a period, date parsing, and the rule that early-morning hours belong to
 * the day before. Tests that depend on the wall clock do not change the clock itself. clockAt
 * swaps the default time zone so the same instant reads as the wanted weekday and time, and
 * restoreZone puts the original zone back after each test.
 */
package pt.zalvarix.agoranoite.schedule;

import static org.junit.Assert.*;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.core.SpaceScheduleUpdater;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.Schedule;
import pt.zalvarix.agoranoite.data.model.Time;
import pt.zalvarix.agoranoite.ui.space.model.WeekSchedule;
import pt.zalvarix.agoranoite.ui.space.model.WeekSchedule.Weekday;

/** Opening and closing times of the spaces, and the date, schedule and open-now rules under them. */
@RunWith(RobolectricTestRunner.class)
public class OpeningHoursTest {
    /**
     * The zone in force before the test, saved so restoreZone can put it back after clockAt
     * replaces it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the device clock read the given weekday and time (same instant, another zone). */
    private static void clockAt(int dayOfWeek, int hour, int minute) {
        // Sets the weekday, hour and minute on a UTC calendar at the current instant. The
        // difference from now becomes the raw offset of the new default zone, so local time reads
        // the target while the instant does not move. For example, UTC Tuesday 10:00 and a target
        // of Wednesday 13:40 give an offset of 27 h 40 min.
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(now);
        c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        TimeZone.setDefault(new SimpleTimeZone((int) (c.getTimeInMillis() - now), "T4"));
    }

    private static String times(Realm realm, String spotId) {
        EventInstance i = realm.where(EventInstance.class).equalTo("id", spotId).findFirst();
        List<String> out = new ArrayList<>();
        // The order is first opening, first closing, second opening, second closing. A null date
        // prints as "null".
        for (Date d : new Date[]{i.getStartDate(), i.getClosedFrom(), i.getClosedTo(), i.getEndDate()}) {
            assertTrue(d == null || d.getTime() % 60000 == 0); // seconds zeroed
            out.add(d == null ? null : new SimpleDateFormat("EEE HH:mm", Locale.US).format(d));
        }
        return out.toString();
    }

    private static String ranges(Weekday day, Integer... numbers) {
        RealmList<Integer> list = new RealmList<>();
        list.addAll(Arrays.asList(numbers));
        WeekSchedule week = new WeekSchedule(list);
        List<String> out = new ArrayList<>();
        for (WeekSchedule.TimeRange r : week.entriesFor(day)) {
            out.add(r + " " + r.end.day);
        }
        return out.toString();
    }

    @Test
    public void chosenDaySetsFirstAndNextOpeningAndClosingOfEverySpace() throws Exception {
        AppHost.sync();
        final Calendar wednesday = Calendar.getInstance(); // as the custom-date filter makes it
        // The 30 seconds check that updateSpaceTimes drops seconds; times() asserts every stored
        // date is on a whole minute.
        wednesday.set(2030, Calendar.JANUARY, 2, 21, 0, 30);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    SpaceScheduleUpdater.updateSpaceTimes(r, wednesday);
                }
            });
            // first opening, first closing, second opening, second closing
            assertEquals("[null, null, null, null]", times(realm, "sSpot_sp1")); // closed on Wednesdays
            assertEquals("[Wed 18:00, null, null, Thu 02:00]", times(realm, "sSpot_sp2"));
            assertEquals("[Wed 12:00, Wed 15:00, Wed 20:00, Thu 00:00]", times(realm, "sSpot_sp3"));
            // in its summer period: the summer hours, not the (closed) usual ones
            assertEquals("[Wed 22:00, null, null, Thu 04:00]", times(realm, "sSpot_sp4"));
        }
    }

    @Test
    public void weekBitmasksBecomeRangesOnTheirStartDay() {
        // Monday morning first, Sunday last; bit 23 is the first half hour of the half day
        Integer[] club = {0, 0, 0, 0, 0, 0, 0, 3, 0xFFF000, 3, 0xFFF000, 3, 0xFFF000, 0};
        assertEquals("[23:00 - 06:00 FRIDAY]", ranges(Weekday.THURSDAY, club));
        assertEquals("[]", ranges(Weekday.SUNDAY, club));
        // Bit 23 on Sunday morning gives 00:00 to 00:30. Bit 0 on Sunday afternoon (23:30) joins
        // bit 23 of index 0, Monday morning, so that range wraps past the end of the week.
        Integer[] sunday = {0x800000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x800000, 1};
        assertEquals("[00:00 - 00:30 SUNDAY, 23:30 - 00:30 MONDAY]", ranges(Weekday.SUNDAY, sunday));
        assertEquals("FECHADO", new Schedule(3).formatHours());
        assertEquals("09:00 a 13:00, 14:30 a 19:00",
                new Schedule(3, new Time(9, 0), new Time(13, 0), new Time(14, 30), new Time(19, 0)).formatHours());
    }

    @Test
    public void openNowReadsTheHalfHourOfTodaysMorningOrAfternoon() {
        int[] days = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        Integer[] open = new Integer[14];
        for (int d = 0; d < 14; d++) {
            // d / 2 picks the weekday and d % 2 picks the half day. 01:40 and 13:40 fall in the
            // fourth half hour of their half (:30 to :00), which is bit 20.
            clockAt(days[d / 2], d % 2 * 12 + 1, 40); // 01:40 or 13:40: bit 23 - 3 of this half day
            Arrays.fill(open, 0);
            open[d] = 1 << 20;
            assertTrue("" + d, SpaceScheduleUpdater.isOpenNow(Arrays.asList(open)));
            Arrays.fill(open, 0);
            // XOR with 1 flips between the morning and afternoon of the same day. The modulo takes
            // Sunday afternoon (13) to Monday afternoon (1).
            open[d ^ 1] = 1 << 20; // the other half of the day
            open[(d + 2) % 14] = 1 << 20; // the next day
            open[d] = 1 << 19; // the next half hour
            assertFalse("" + d, SpaceScheduleUpdater.isOpenNow(Arrays.asList(open)));
        }
        // Both a null list and an empty list read as closed.
        assertFalse(SpaceScheduleUpdater.isOpenNow(null));
        assertFalse(SpaceScheduleUpdater.isOpenNow(new ArrayList<Integer>()));
    }

    @Test
    public void todaysHoursTextFollowsTheClockAndPeriodsCountTheirFirstAndLastDay() {
        Schedule twoPeriods = new Schedule(3, new Time(9, 0), new Time(13, 0), new Time(19, 0), new Time(23, 0));
        Schedule lateSecond = new Schedule(3, new Time(9, 0), new Time(13, 0), new Time(20, 0), new Time(2, 0));
        String[][] cases = {
                {"8", "abre às 09:00 até 13:00"},
                {"12", "aberto das 09:00 às 13:00"},
                {"16", "abre às 19:00 até 23:00"},
                {"21", "aberto das 19:00 às 23:00"},
                {"23", "FECHADO"}, // at 23:30 a 19-23 period is over
        };
        for (String[] c : cases) {
            // Each case sets the clock to Wednesday at the given hour and 30 minutes. The last
            // case, at 23:30, is also the clock the rest of this test uses.
            clockAt(Calendar.WEDNESDAY, Integer.parseInt(c[0]), 30);
            assertEquals(c[0], c[1], AppUtils.formatSchedule(twoPeriods, false));
        }
        // A second period ending at 02:00 runs past midnight, so at 23:30 it is still open.
        assertEquals("aberto das 20:00 às 02:00", AppUtils.formatSchedule(lateSecond, false)); // still open at 23:30
        Schedule single = new Schedule(3, new Time(22, 0), new Time(4, 0));
        // The boolean alone switches the single 22:00 to 04:00 period between the "aberto" wording
        // and the "abre" wording.
        assertEquals("aberto das 22:00 às 04:00", AppUtils.formatSchedule(single, true));
        assertEquals("abre às 22:00 até 04:00", AppUtils.formatSchedule(single, false));

        Calendar today = Calendar.getInstance(); // Wednesday 23:30
        AppUtils.zeroTime(today);
        long midnight = today.getTimeInMillis();
        long day = 24 * 3600 * 1000L;
        // The checks compare by calendar day. A period that ends at today's midnight, or starts at
        // 23:59:59 today, contains today, but one that ended at 23:59:59 yesterday does not.
        assertTrue(SpaceScheduleUpdater.isWithinPeriod(new Date(midnight - 3 * day), new Date(midnight + 3 * day)));
        assertTrue(SpaceScheduleUpdater.isWithinPeriod(new Date(midnight + day - 1000), new Date(midnight + 3 * day)));
        assertTrue(SpaceScheduleUpdater.isWithinPeriod(new Date(midnight - 3 * day), new Date(midnight)));
        assertFalse(SpaceScheduleUpdater.isWithinPeriod(new Date(midnight - 3 * day), new Date(midnight - 1000)));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Same month and day a year ago does not count, so the year is compared too.
        assertFalse("ended on this day a year ago", SpaceScheduleUpdater.isWithinPeriod(new Date(lastYear.getTimeInMillis() - 3 * day), lastYear.getTime()));
        assertFalse(SpaceScheduleUpdater.isWithinPeriod(null, new Date(midnight + 3 * day)));
    }

    @Test
    public void datesParseTheTwentyFourHourClockAndNightsBelongToTheDayBefore() {
        // Only the full ISO form with seconds and a numeric zone parses; a plain "yyyy-MM-dd
        // HH:mm" gives null.
        assertEquals(new Date(1559392200000L), AppUtils.parseDate("2019-06-01T12:30:00+0000"));
        assertNull(AppUtils.parseDate("2019-06-01 12:30"));
        Calendar c = Calendar.getInstance();
        c.set(2030, Calendar.JANUARY, 7, 3, 0); // a Monday
        // At 03:00 on Monday it is still Sunday night, at 07:00 it is Monday, and at 06:59 on
        // Sunday it is still Saturday. So the day changes after 06:59 and by 07:00.
        assertEquals(Weekday.SUNDAY, AppUtils.getDayOfWeek(c.getTime()));
        c.set(Calendar.HOUR_OF_DAY, 7);
        assertEquals(Weekday.MONDAY, AppUtils.getDayOfWeek(c.getTime()));
        c.set(2030, Calendar.JANUARY, 6, 6, 59); // a Sunday
        assertEquals(Weekday.SATURDAY, AppUtils.getDayOfWeek(c.getTime()));
    }
}
