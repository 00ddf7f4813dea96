/*
 * Shows the dated occurrences of one artist's events as a single scrolling list. onCreate reads
 * the artist id from the intent and opens the default Realm for one pass. That pass sets the
 * toolbar title and builds the agenda, then the Realm is closed and a location is requested.
 * loadAgenda turns each matching Event into EventInstance rows, sorts them by date and counts the
 * ones already past. It hands the list to a FeedAdapter with a SectionManager that places one
 * split row before the first upcoming event. Location updates only redraw the rows already built.
 */
package pt.zalvarix.agoranoite.ui.artists.views;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.BaseActivity;
import pt.zalvarix.agoranoite.ui.artists.feed.FeedAdapter;
import pt.zalvarix.agoranoite.ui.sections.SectionManager;
import pt.zalvarix.agoranoite.ui.space.adapters.SpaceAgendaAdapter;

public class ArtistAgendaActivity extends BaseActivity {

    @BindView(R.id.activity_spot_events__toolbar)
    Toolbar vToolbar;
    @BindView(R.id.activity_spot_events__toolbar_title)
    TextView vToolbarTitle;
    @BindView(R.id.activity_spot_events__list)
    RecyclerView vList;

    /**
     * Assigned by loadAgenda; onLocationChanged dereferences it, so it must be set before any
     * location update is handled.
     */
    private FeedAdapter adapter;

    private void setArtistTitle(Realm realm, String artistId) {
        Artist artist = realm.where(Artist.class)
                .equalTo("ObjectId", artistId)
                .findFirst();

        // If no artist matches the id, the toolbar title is left unchanged.
        if(artist != null) {
            vToolbarTitle.setText("Agenda (" + artist.getSlug() + ")");
        }
    }

    private void loadAgenda(Realm realm, String artistId) {
        List<EventInstance> events = new ArrayList<>();
        // The link query matches any Event whose Artists list holds a record with this ObjectId.
        RealmResults<Event> artistEvents = realm.where(Event.class)
                .equalTo("Artists.ObjectId", artistId)
                .findAll();

        for (Event event : artistEvents) {
            // An event with occurrences adds whatever EventInstance.createAll builds from it. An
            // event without occurrences adds exactly one instance.
            if(event.getOccurrences().size() > 0) {
                events.addAll(EventInstance.createAll(event));
            } else {
                // Only the first stored instance for the event is used.
                EventInstance possibleEvent = realm.where(EventInstance.class)
                        .equalTo("event.ObjectId", event.getObjectId())
                        .findFirst();

                // If no EventInstance is stored for the event, a new one is built from the event
                // so that it still appears in the list.
                EventInstance eventInstance = (possibleEvent != null) ? possibleEvent : new EventInstance(event);
                events.add(eventInstance);
            }
        }

        // Sorting oldest first puts every past event ahead of every upcoming one, so the past
        // count below is also the index of the first upcoming event.
        Collections.sort(events, new Comparator<EventInstance>() {
            public int compare(EventInstance event1, EventInstance event2) {
                return event1.getDate().compareTo(event2.getDate());
            }
        });

        // Number of past events; the list is scrolled to the first upcoming one
        int split = 0;

        for(final EventInstance event : events) {
            if(event.getDate().before(new Date())) {
                split++;
            }
        }

        SectionManager manager = new SectionManager();
        manager.addSection(0, events.size(), SpaceAgendaAdapter.ItemType.EVENT.toString());
        // Example: dates yesterday, tomorrow and next week give split 1. The event section fills
        // rows 0 to 2, then the split row is inserted at row 1, pushing the events to rows 2 and
        // 3.
        manager.addSingleSection(split, SpaceAgendaAdapter.ItemType.SPLIT.toString());

        LinearLayoutManager layoutManager = new LinearLayoutManager(asContext());
        adapter = new FeedAdapter(events, manager);

        vList.setLayoutManager(layoutManager);
        vList.setAdapter(adapter);

        // Opens the list at the split row with past events above it; when every event is past,
        // split equals the event count and the split row is last.
        layoutManager.scrollToPositionWithOffset(split, 0);
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // Rebinds every row after the change; the event list itself is not reloaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_events);
        ButterKnife.bind(this);
        setSupportActionBar(vToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String artistId = getIntent().getStringExtra("ARTIST_ID");

        Realm realm = null;

        // The realm is closed in finally even if loading throws. The null check covers Realm.getDefaultInstance()
        // itself failing.
        try {
            realm = Realm.getDefaultInstance();
            setArtistTitle(realm, artistId);
            loadAgenda(realm, artistId);
        } finally {
            if(realm != null) {
                realm.close();
            }
        }

        // Called after loadAgenda so that adapter is already set when onLocationChanged runs.
        getLocation();
    }
}
