/*
 * Runs Robolectric tests that open SpotActivity for a space id and for an event id against the
 * AppHost test server, then read the views to check what the pages show. A test that needs extra
 * data adds edited copies of data-file objects through copy, syncs, and resets the server in a
 * finally block so later tests see the unchanged data file. The texts and child helpers turn view
 * trees into comparable strings, and hhmm turns half-hour slot numbers into clock times. The event
 * test also checks the order in which back closes the two overlays and then finishes the activity
 * with the event's id as its result.
 */
package pt.zalvarix.agoranoite.spot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pt.zalvarix.agoranoite.Screens.markers;
import static pt.zalvarix.agoranoite.Screens.openSpot;
import static pt.zalvarix.agoranoite.Screens.setLocation;
import static pt.zalvarix.agoranoite.Screens.text;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.Screens;
import pt.zalvarix.agoranoite.ui.events.views.EventView;
import pt.zalvarix.agoranoite.ui.space.views.SpaceView;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

/** The spot page of a space and of an event, opened with "SPOT_ID" as its callers put it. */
@RunWith(RobolectricTestRunner.class)
public class SpotTest {

    /**
     * Reads the text of the index-th child, which must be a TextView or the cast throws; the space
     * test uses it for the first contact line.
     */
    private static String child(ViewGroup parent, int index) {
        return ((TextView) parent.getChildAt(index)).getText().toString();
    }

    /** The texts of the views with this id under view, depth first (bold ones marked with a *). */
    private static List<String> texts(View view, int id, List<String> out) {
        if (view.getId() == id) {
            // Boldness is tested by identity with Typeface.DEFAULT_BOLD, so only views holding
            // that exact typeface object get the star.
            out.add(((TextView) view).getText() + (((TextView) view).getTypeface() == Typeface.DEFAULT_BOLD ? "*" : ""));
        }
        // The instanceof check in the loop condition stops the walk at leaves; a matching view is
        // recorded before its children, so the output is in pre-order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), id, out);
        }
        return out;
    }

    private static String texts(View view, int id) {
        // List.toString gives the "[a, b]" form that the assertions compare against.
        return texts(view, id, new ArrayList<>()).toString();
    }

    /** Puts on the server a copy of a data-file object with some keys changed (values in JSON). */
    private static void copy(String cls, int index, String... keysAndValues) throws Exception {
        // deepCopy keeps the key changes below off the object already held at that index.
        JsonObject object = AppHost.server().objects(cls).get(index).deepCopy();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys and values alternate, so an odd count throws at i + 1; single quotes become
            // double quotes so JSON strings can be written without escaping, e.g. "'spT'" parses
            // to the JSON string spT, and "null" to a JSON null.
            object.add(keysAndValues[i], JsonParser.parseString(keysAndValues[i + 1].replace('\'', '"')));
        }
        AppHost.server().put(cls, object);
    }

    private static String hhmm(int slot) {
        // A slot is a half hour of the day, 0 to 47: slot 27 gives "13:30" and slot 0 gives
        // "00:00".
        return String.format("%02d:%02d", slot / 2, slot % 2 * 30);
    }

    @Test
    public void spacePageShowsDetailsScheduleOpenNowEventsMapAndTravelTimes() throws Exception {
        // In its summer period, open every day but for the half hour twelve hours from now: whatever
        // the day, today's schedule is one range and the space is open now.
        Calendar now = Calendar.getInstance();
        // The current half-hour slot plus 24 slots (twelve hours), wrapped at 48: at 14:40 this is
        // (28 + 1 + 24) % 48 = 5, i.e. 02:30.
        int closed = (now.get(Calendar.HOUR_OF_DAY) * 2 + now.get(Calendar.MINUTE) / 30 + 24) % 48;
        int[] halves = {0xFFFFFF, 0xFFFFFF};
        // Each day is two 24-bit ints, the first for 00:00–11:30 and the second for 12:00–23:30,
        // with the earliest slot in the top bit, as the expected ranges below bear out. Slot 5
        // clears bit 18 of halves[0].
        halves[closed / 24] &= ~(1 << (23 - closed % 24));
        StringBuilder hours = new StringBuilder();
        // Fourteen values, alternating the two halves, give seven identical days; OpeningHours
        // gets fourteen zeros, so only the summer hours can produce an open range.
        for (int i = 0; i < 14; i++) {
            hours.append(i == 0 ? "" : ",").append(halves[i % 2]);
        }
        AppHost.resetServer(); // data times from this hour on
        copy("Space", 0, "ObjectId", "'spT'", "OpeningHours", "[0,0,0,0,0,0,0,0,0,0,0,0,0,0]", "SummerOpeningHours",
                "[" + hours + "]", "SummerStartDate", "'{T-48}'", "SummerEndDate", "'{T+48}'");
        // Only this copied event names spT as its space, which is why the list below expects
        // exactly one event.
        copy("Event", 0, "ObjectId", "'evT'", "Name", "'Ensaio Aberto'", "Space", "'spT'", "StartTime", "'{T+1}'",
                "EndTime", "'{T+3}'", "LocalStartTime", "'{L+1}'", "LocalEndTime", "'{L+3}'");
        // The finally block resets the server even when an assertion fails, so the added objects
        // don't leak into other tests.
        try {
            AppHost.sync();
            setLocation(38.6972, -9.4213); // in Cascais

            SpotActivity activity = openSpot("sSpot_spT");
            ViewGroup container = activity.findViewById(R.id.activity_spot__container);
            // A space id fills the container with the SpaceView alone; an event id gives two
            // children, as the last test shows.
            assertEquals(1, container.getChildCount());
            View page = container.getChildAt(0);
            assertTrue(page instanceof SpaceView);
            assertEquals("Armazém 7", text(page, R.id.space_view__name));
            assertEquals("Discoteca à beira-rio, techno até de manhã.", text(page, R.id.space_view__descripton));
            assertEquals("Rua Nova do Carvalho 7, 1200-292, Lisboa", text(page, R.id.space_view__address_text));
            assertEquals("[Discoteca, Techno, Dançar, Esplanada]", texts(page.findViewById(R.id.space_view__layout_tags), R.id.tag_view__text));
            assertEquals("+351210000001", child((ViewGroup) page.findViewById(R.id.space_view__contacts), 0));

            // schedule: seven days alike, today in bold (before 07:00 the night belongs to the day before)
            String range = hhmm((closed + 1) % 48) + " a " + hhmm(closed);
            List<String> week = new ArrayList<>(Arrays.asList("Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado", "Domingo"));
            now.add(Calendar.HOUR_OF_DAY, -7);
            // Calendar numbers Sunday 1 to Saturday 7, so (d + 5) % 7 maps Monday (2) to 0,
            // Saturday (7) to 5 and Sunday (1) to 6, matching the week list.
            int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            week.set(today, week.get(today) + "*");
            assertEquals(week.toString(), texts(page, R.id.schedule__days));
            // Stars are stripped because today's time row may also be bold; only the texts are
            // compared here.
            assertEquals(Collections.nCopies(7, range).toString(), texts(page, R.id.schedule__time).replace("*", ""));
            assertEquals("Horário (Verão)", text(page, R.id.space_view__schedule_text));
            assertEquals("[aberto das " + hhmm((closed + 1) % 48) + " às " + hhmm(closed) + "*]",
                    texts(page, R.id.space_view__schedule_info)); // open now: bold

            // the event in an hour is this week's
            assertEquals("Eventos esta semana", text(page, R.id.space_view__events_text));
            RecyclerView events = page.findViewById(R.id.space_view__events_list);
            assertEquals(1, events.getAdapter().getItemCount());
            assertEquals("[Ensaio Aberto]", texts(events, R.id.card__name));
            assertEquals("[DJ Set, DJ, Techno, Esplanada]", texts(events, R.id.tag_view__text));

            // the map stand-in's marker, and travel times from the directions stand-in (24.1 km)
            List<Marker> marks = markers(page.findViewById(R.id.space_view__mapfragment));
            assertEquals(1, marks.size());
            // The map shows one marker for the space.
            assertEquals(new LatLng(38.7066, -9.1444), marks.get(0).getPosition());
            // The car and walk distances are the same, and the times work out to about 40 km/h by
            // car (24.1 km in 0.6 h) and 5 km/h on foot (24.1 km in 4.8 h).
            assertEquals("24.1km", text(page, R.id.space_view__directions_car_distance));
            assertEquals("36min", text(page, R.id.space_view__directions_car_time));
            assertEquals("24.1km", text(page, R.id.space_view__directions_walk_distance));
            assertEquals("4h48min", text(page, R.id.space_view__directions_walk_time));
        } finally {
            AppHost.resetServer();
        }
    }

    /** A space the server sends without a Facebook page or inner spaces (null) opens its page. */
    @Test
    public void spaceWithoutFacebookOrInnerSpacesOpens() throws Exception {
        // Both keys become JSON nulls, so the page must cope with the keys being present but
        // empty: the Facebook view is hidden and the inner-spaces container has no children.
        copy("Space", 0, "ObjectId", "'spN'", "Facebook", "null", "InnerSpaces", "null");
        try {
            AppHost.sync();
            View page = ((ViewGroup) openSpot("sSpot_spN").findViewById(R.id.activity_spot__container)).getChildAt(0);
            assertEquals("Armazém 7", text(page, R.id.space_view__name));
            assertEquals(View.GONE, page.findViewById(R.id.space_view__facebook).getVisibility());
            assertEquals(0, ((ViewGroup) page.findViewById(R.id.space_view__innerspaces)).getChildCount());
            // Only the fixed prefix of the last-update line is checked.
            assertTrue(text(page, R.id.space_view__last_update).startsWith("Informação obtida em "));
        } finally {
            AppHost.resetServer();
        }
    }

    @Test
    public void eventPageShowsTheEventOverItsSpaceAndBackClosesOverlaysFirst() throws Exception {
        // This test adds nothing to the server, so it needs neither a copy nor a reset.
        AppHost.sync();
        // An event id puts the EventView at index 0 and its space's SpaceView under it at index 1.
        SpotActivity activity = openSpot("sSpot_ev1");
        ViewGroup container = activity.findViewById(R.id.activity_spot__container);
        assertEquals(2, container.getChildCount());
        View event = container.getChildAt(0);
        View space = container.getChildAt(1);
        assertTrue(event instanceof EventView);
        assertTrue(space instanceof SpaceView);
        assertEquals("Noite Techno", text(event, R.id.event_view__name));
        assertTrue(text(event, R.id.event_view__schedule).startsWith("A decorrer"));
        assertEquals("[DJ Marta Lume]", texts(event, R.id.artist_card__name));
        // The banner is checked as visible here, where the space is shown under an event.
        assertEquals(View.VISIBLE, space.findViewById(R.id.space_view__banner).getVisibility());
        assertEquals("Armazém 7", text(space, R.id.space_view__name));

        // the big cover, then the big photos, then the page: back closes them in that order
        View cover = activity.findViewById(R.id.activity_spot__event_cover_big_container);
        View photos = activity.findViewById(R.id.activity_spot__space_viewpager_big_photos);
        event.findViewById(R.id.event_view__cover).performClick();
        Screens.idle(); // lets ButterKnife take clicks again
        ((ViewGroup) space.findViewById(R.id.space_view__viewpager_photos)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.VISIBLE, photos.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.VISIBLE, photos.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, photos.getVisibility());
        // After both overlays are closed, the activity is still open, so the next back press is
        // the one that finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the bare event id under "spot_id", without the prefix used to open
        // the page.
        assertEquals("ev1", shadowOf(activity).getResultIntent().getStringExtra("spot_id"));
    }
}
