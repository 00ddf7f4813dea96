/*
 * Checks the app search screen: which rows a typed query lists and in what order, what tapping
 * each kind of row opens or changes in the main search, and the edit-distance ranking under it.
 * Each query builds a fresh screen through search(), which types the text, waits and lays the list
 * out at a fixed size. rows, row and tap then read or click the row views that are attached. tap
 * returns the next started activity, so null means the tap stayed inside the app's state, such as
 * the main search, instead of opening a page.
 */
package pt.zalvarix.agoranoite.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pt.zalvarix.agoranoite.Screens.in;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pt.zalvarix.agoranoite.AppHost;
import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.Screens;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistActivity;
import pt.zalvarix.agoranoite.ui.search.views.AppSearchActivity;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

/** The search screen, what each kind of row opens, and the ranking it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static AppSearchActivity search(String text) {
        AppSearchActivity activity = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_app_search__query)).setText(text);
        // The 300 ms idle lets the typed text produce its rows before the list is measured.
        Screens.idle(300);
        RecyclerView list = activity.findViewById(R.id.activity_app_search__list);
        // Lays the list out at 1080 by 5000 px so every row is attached as a child. rows() and
        // row() only see children, so rows below the visible edge would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return activity;
    }

    private static List<String> rows(AppSearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_app_search__list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.search_row__name)).getText().toString());
        }
        return names;
    }

    private static View row(AppSearchActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.activity_app_search__list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches by prefix because event rows end with ", <weekday>" and area rows with
            // "(locality)".
            if (((TextView) list.getChildAt(i).findViewById(R.id.search_row__name)).getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(activity));
    }

    private static Intent tap(AppSearchActivity activity, String name) {
        row(activity, name).performClick();
        Screens.idle(300);
        // Shadow queue of started activities; it holds null when the tap started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String overlay(String query, String name) {
        // The overlay text is "+" when the tag is not in the main search yet and "-" when it is.
        return ((TextView) row(search(query), name).findViewById(R.id.search_row__action_overlay)).getText().toString();
    }

    private static LatLngBounds mainBounds() {
        return Screens.search().getMapBounds();
    }

    @Test
    public void typingTwoLettersListsEveryKindNearestFirstAndRowsOpenTheirPage() throws Exception {
        AppHost.sync();
        AppSearchActivity activity = search("c");
        // A one-letter query keeps the hint shown and the list hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_app_search__hint_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_app_search__list).getVisibility());

        // spaces, localities, areas "(locality)" and tags, the nearest (edit distance) first
        List<String> ca = rows(search("ca"));
        assertTrue(ca.toString(), ca.containsAll(Arrays.asList("Casa do Jazz", "Cais 22", "Cascais",
                "Centro de Cascais (Cascais)", "Discoteca")));
        // The nearest row by edit distance comes first and the farthest last, whatever its kind.
        assertEquals("Dançar", ca.get(0));
        assertEquals("Cais do Sodré (Cais do Sodré)", ca.get(ca.size() - 1));
        // tag, event with the weekday of its next instance, space
        List<String> ja = rows(search("ja"));
        assertEquals(3, ja.size());
        assertEquals("Jazz", ja.get(0));
        assertTrue(ja.get(1), ja.get(1).matches("Jam de Jazz, \\S+"));
        assertEquals("Casa do Jazz", ja.get(2));

        Intent space = tap(search("ja"), "Casa do Jazz");
        assertEquals(SpotActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("sSpot_sp3", space.getStringExtra("SPOT_ID"));
        // The event row opens its next instance, not the event itself.
        assertEquals("sSpot_ev3_1", tap(search("ja"), "Jam de Jazz").getStringExtra("SPOT_ID")); // its next instance
        Intent artist = tap(search("dj"), "DJ Marta Lume");
        assertEquals(ArtistActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("art1", artist.getStringExtra("OBJECT_ID"));

        // Noite Techno started two hours ago: no weekday, and a tap keeps the search open
        activity = search("noite");
        assertEquals(Arrays.asList("Noite Techno"), rows(activity));
        // An event that has already started shows no weekday. Tapping it starts nothing and the
        // search stays open.
        assertNull(tap(activity, "Noite Techno"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tagLocalityAndAreaRowsChangeTheMainSearch() throws Exception {
        AppHost.sync();
        AppSearchActivity activity = search("jazz");
        assertEquals("+", overlay("jazz", "Jazz"));
        // Tapping a tag starts no page but adds the tag to the main search and closes the screen.
        // The next search for the same tag shows "-".
        assertNull(tap(activity, "Jazz"));
        assertTrue(activity.isFinishing());
        assertEquals("-", overlay("jazz", "Jazz"));

        // a locality: the bounds of its results (Bar da Esquina), an area: the spaces listing it (Armazém 7)
        activity = search("cascais");
        assertNull(tap(activity, "Cascais"));
        assertTrue(activity.isFinishing());
        // The bounds come from the locality's results: Bar da Esquina is in and Armazém 7 is out.
        // For an area they come from the spaces that list it, which gives the opposite result.
        assertTrue(mainBounds().toString(), in(mainBounds(), 38.6972, -9.4213));
        assertFalse(in(mainBounds(), 38.7066, -9.1444));
        tap(search("sodre"), "Cais do Sodré (Cais do Sodré)");
        LatLngBounds bounds = mainBounds();
        assertTrue(bounds.toString(), in(bounds, 38.7066, -9.1444));
        assertFalse(in(bounds, 38.6972, -9.4213));

        // a locality with no spots: a toast, and the screen and the bounds stay
        AppHost.server().put("Locality", JsonParser.parseString("{\"ObjectId\":\"loc9\",\"StatusId\":2,\"lang\":\"pt\","
                + "\"Name\":\"Caparica\",\"District\":\"Setúbal\",\"County\":\"Almada\",\"Notes\":\"Almada\"}").getAsJsonObject());
        try {
            AppHost.sync();
            activity = search("caparica");
            assertNull(tap(activity, "Caparica"));
            assertEquals("O local seleccionado não contém spots.", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // The main bounds are still those the area tap set.
            assertEquals(bounds, mainBounds());
        } finally {
            AppHost.resetServer();
        }
    }

    @Test
    public void rankingIsTheCaseAndAccentFreeEditDistance() throws Exception {
        // Insertions and deletions count one each, so an empty string is at a distance equal to
        // the other string's length.
        assertEquals(3, AppUtils.levenshteinDistance("Kitten", "sitting"));
        assertEquals(3, AppUtils.levenshteinDistance("", "abc"));
        assertEquals(3, AppUtils.levenshteinDistance("abc", ""));
        AppHost.sync();
        // The query is trimmed and matched without case or accents, so "  SODRÉ " finds both Sodré
        // rows.
        assertEquals(Arrays.asList("Cais do Sodré", "Cais do Sodré (Cais do Sodré)"), rows(search("  SODRÉ ")));
    }
}
