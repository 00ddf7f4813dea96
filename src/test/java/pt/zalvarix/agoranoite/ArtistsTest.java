package pt.zalvarix.agoranoite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pt.zalvarix.agoranoite.Screens.idle;
import static pt.zalvarix.agoranoite.Screens.row;
import static pt.zalvarix.agoranoite.Screens.started;
import static pt.zalvarix.agoranoite.Screens.texts;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pt.zalvarix.agoranoite.ui.artists.views.ArtistActivity;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistAgendaActivity;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistListActivity;

/** Artist list and artist page, reached from their callers with the extras those put. */
@RunWith(RobolectricTestRunner.class)
public class ArtistsTest {

    /** The list opened from the menu (no extras) shows every artist sorted by name (one added on the server); a tap opens that artist. */
    @Test
    public void artistListShowsArtistsByNameAndOpensOne() throws Exception {
        AppHost.server().put("Artist", JsonParser.parseString("{\"ObjectId\":\"art4\",\"StatusId\":2,\"lang\":\"pt\","
                + "\"Name\":\"Banda do Bairro\",\"Biography\":\"\",\"Photos\":[],\"Contacts\":[],\"Tags\":[],"
                + "\"Email\":\"\",\"Website\":\"\",\"Facebook\":\"\",\"SoundCloud\":\"\",\"LastUpdate\":\"{T-1}\"}")
                .getAsJsonObject());
        try {
            AppHost.sync();
            Activity list = Robolectric.buildActivity(ArtistListActivity.class).setup().get();
            idle(100);
            RecyclerView rows = list.findViewById(R.id.activity_artists__list);
            assertEquals(4, rows.getAdapter().getItemCount());
            String[] names = {"Banda do Bairro", "DJ Marta Lume", "DJ Rui Sal", "Os Quintos"};
            for (int i = 0; i < names.length; i++) {
                assertTrue(texts(row(rows, i)).startsWith(names[i] + "|"));
            }
            row(rows, 2).performClick();
            assertEquals("art2", started(list, ArtistActivity.class).getStringExtra("OBJECT_ID"));
        } finally {
            AppHost.resetServer();
        }
    }

    /**
     * The artist page, opened from the artist list ("OBJECT_ID"), shows the artist after its
     * delayed inflate; the trailing "Agenda" row of its events opens the artist agenda with "ARTIST_ID".
     */
    @Test
    public void artistPageShowsArtistAndOpensAgenda() throws Exception {
        AppHost.sync();
        Activity list = Robolectric.buildActivity(ArtistListActivity.class).setup().get();
        idle(100);
        row(list.<RecyclerView>findViewById(R.id.activity_artists__list), 0).performClick();
        Activity artist = Robolectric.buildActivity(ArtistActivity.class, started(list, ArtistActivity.class)).setup().get();
        idle(600);
        assertEquals("DJ Marta Lume", artist.<TextView>findViewById(R.id.activity_artist__name).getText().toString());
        assertEquals("DJ de techno e house de Lisboa.",
                artist.<TextView>findViewById(R.id.activity_artist__biography).getText().toString());
        String tags = texts(artist.findViewById(R.id.activity_artist__layout_tags));
        assertTrue(tags, tags.contains("Techno"));

        RecyclerView events = artist.findViewById(R.id.activity_artist__events_list);
        row(events, events.getAdapter().getItemCount() - 1).performClick();
        assertEquals("art1", started(artist, ArtistAgendaActivity.class).getStringExtra("ARTIST_ID"));
    }

    /** Opened with the id of an artist that is no longer stored, its contact and link rows open nothing when tapped. */
    @Test
    public void artistPageOfAMissingArtistOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistActivity.class).putExtra("OBJECT_ID", "art9");
        Activity artist = Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
        idle(600);
        for (int row : new int[] {R.id.activity_artist__email, R.id.activity_artist__facebook,
                R.id.activity_artist__soundcloud, R.id.activity_artist__website}) {
            artist.findViewById(row).performClick();
            idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
