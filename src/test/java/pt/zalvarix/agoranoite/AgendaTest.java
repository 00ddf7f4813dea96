package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pt.zalvarix.agoranoite.Screens.assertRow;
import static pt.zalvarix.agoranoite.Screens.idle;
import static pt.zalvarix.agoranoite.Screens.openSpot;
import static pt.zalvarix.agoranoite.Screens.row;
import static pt.zalvarix.agoranoite.Screens.started;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pt.zalvarix.agoranoite.ui.artists.views.ArtistAgendaActivity;
import pt.zalvarix.agoranoite.ui.events.views.EventSplitView;
import pt.zalvarix.agoranoite.ui.space.views.SpaceAgendaActivity;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

/** Artist agenda and space agenda: every event by date, the split row before the first coming one. */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

    /** A repeating event of the space Armazém 7 (sp1) and the artist art1, coming in 30 h and 198 h. */
    @Before
    public void addRepeatingEvent() throws Exception {
        AppHost.server().put("Event", JsonParser.parseString("{\"ObjectId\":\"ev9\",\"StatusId\":2,\"lang\":\"pt\","
                + "\"Name\":\"Noite de Vinil\",\"Description\":\"Discos.\",\"Space\":\"sp1\",\"Tags\":[\"tagParty\"],"
                + "\"Artists\":[\"art1\"],\"StartTime\":\"{T+30}\",\"EndTime\":\"{T+202}\",\"LocalStartTime\":\"{L+30}\","
                + "\"LocalEndTime\":\"{L+34}\",\"Recurrences\":[" + occurrence(1, 30) + "," + occurrence(2, 198) + "],"
                + "\"Prices\":[],\"PhotoUrl\":\"\",\"ImageUrl\":\"\",\"Facebook\":\"\",\"UpdatedAt\":\"{T-1}\"}")
                .getAsJsonObject());
    }

    @After
    public void resetServer() throws Exception {
        AppHost.resetServer();
    }

    /**
     * Opened as the artist page's "Agenda" row opens it ("ARTIST_ID"): the artist's started event,
     * the split, then the coming ones by date (each occurrence of the repeating one); a row opens its spot.
     */
    @Test
    public void artistAgendaSplitsBeforeComingEventsAndOpensOne() throws Exception {
        AppHost.sync();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistAgendaActivity.class)
                .putExtra("ARTIST_ID", "art1");
        Activity agenda = Robolectric.buildActivity(ArtistAgendaActivity.class, intent).setup().get();
        idle(100);
        assertEquals("Agenda (DJ Marta Lume)",
                agenda.<TextView>findViewById(R.id.activity_spot_events__toolbar_title).getText().toString());
        RecyclerView list = agenda.findViewById(R.id.activity_spot_events__list);
        assertEquals(5, list.getAdapter().getItemCount());
        assertSplitBefore(list, 1, "Noite Techno", "Noite de Vinil");
        assertRow(list, 3, "Festa House");
        assertRow(list, 4, "Noite de Vinil");

        row(list, 3).performClick();
        assertEquals("sSpot_ev4", started(agenda, SpotActivity.class).getStringExtra("SPOT_ID"));
    }

    /**
     * Opened from the "Agenda" row of the space page ("SPACE_ID"): the space's started event, the
     * split, then each occurrence of the repeating event; an occurrence opens its spot.
     */
    @Test
    public void spaceAgendaFromSpacePageSplitsBeforeComingEvents() throws Exception {
        AppHost.sync();
        Activity space = openSpot("sSpot_sp1");
        RecyclerView events = space.findViewById(R.id.space_view__events_list);
        row(events, events.getAdapter().getItemCount() - 1).performClick();
        Intent intent = started(space, SpaceAgendaActivity.class);
        assertEquals("sp1", intent.getStringExtra("SPACE_ID"));

        Activity agenda = Robolectric.buildActivity(SpaceAgendaActivity.class, intent).setup().get();
        idle(100);
        assertEquals("Agenda (Armazém 7)",
                agenda.<TextView>findViewById(R.id.activity_spot_events__toolbar_title).getText().toString());
        RecyclerView list = agenda.findViewById(R.id.activity_spot_events__list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertSplitBefore(list, 1, "Noite Techno", "Noite de Vinil");
        assertRow(list, 3, "Noite de Vinil");
        row(list, 3).performClick();
        assertEquals("sSpot_ev9_2", started(agenda, SpotActivity.class).getStringExtra("SPOT_ID"));
    }

    /** One occurrence of a repeating event as the server sends it: a JSON text inside the "Recurrences" array. */
    private static String occurrence(int id, int hours) {
        JsonObject o = new JsonObject();
        o.addProperty("source_id", String.valueOf(id));
        o.addProperty("local_start_time", "{L+" + hours + "}");
        o.addProperty("local_end_time", "{L+" + (hours + 4) + "}");
        return new JsonPrimitive(o.toString()).toString();
    }

    /** The split row is at index split, between the two named events. */
    private static void assertSplitBefore(RecyclerView list, int split, String before, String after) {
        assertRow(list, split - 1, before);
        assertTrue(row(list, split) instanceof EventSplitView);
        assertRow(list, split + 1, after);
    }
}
