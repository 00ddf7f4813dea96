/*
 * Builds the agenda screen for the space whose id arrives in the SPACE_ID extra. One Realm serves
 * both the title lookup and the agenda load and is closed afterwards. Loading collects event
 * instances for the space, sorts them by start time and counts those already started. It then
 * hands the list and a SectionManager with an EVENT section and one SPLIT row to
 * SpaceAgendaAdapter, and scrolls to that count.
 */
package pt.zalvarix.agoranoite.ui.space.views;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.BaseActivity;
import pt.zalvarix.agoranoite.ui.sections.SectionManager;
import pt.zalvarix.agoranoite.ui.space.adapters.SpaceAgendaAdapter;

public class SpaceAgendaActivity extends BaseActivity {

    @BindView(R.id.activity_spot_events__toolbar) Toolbar vToolbar;
    @BindView(R.id.activity_spot_events__toolbar_title) TextView vToolbarTitle;
    @BindView(R.id.activity_spot_events__list) RecyclerView vList;


    @Override
    public void onBackPressed() {
        // Back always just closes this screen.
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

        String spaceId = getIntent().getStringExtra("SPACE_ID");

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            showAgendaTitle(realm, spaceId);
            loadAgenda(realm, spaceId);
        } finally {
            if (realm != null) realm.close();
        }


    }

    private void showAgendaTitle(Realm realm, String spaceId) {
        // Takes the first instance found for the space; with none, the title stays as the layout
        // set it.
        EventInstance instance = realm.where(EventInstance.class).equalTo("space.ObjectId", spaceId).findFirst();
        if (instance != null)
            vToolbarTitle.setText("Agenda (" + instance.getRangeEnd() + ")");
    }

    private void loadAgenda(Realm realm, String spaceId) {
        List<EventInstance> events = new ArrayList<>();
        for(Event spaceEvent : realm.where(Event.class).equalTo("Space.ObjectId", spaceId).findAll()) {
            // An event with tags expands into repeated instances. One without tags gives exactly
            // one instance, either looked up or built from the event.
            if (spaceEvent.getTags().size() > 0){
                events.addAll(EventInstance.expandRepeatEvents(spaceEvent));
            } else
            {
                EventInstance singleEvent = realm.where(EventInstance.class).equalTo("event.ObjectId", spaceEvent.getName()).findFirst();
                if(singleEvent == null) {
                    singleEvent = new EventInstance(spaceEvent);
                }
                events.add(singleEvent);
            }
        }

        // Ascending start times put every past event ahead of every upcoming one, and the count
        // below relies on that.
        Collections.sort(events, new Comparator<EventInstance>() {
            @Override
            public int compare(EventInstance o1, EventInstance o2) {
                return o1.getStartTime().compareTo(o2.getStartTime());
            }
        });

        // number of events that already started; the list is scrolled to the first upcoming one
        int split = 0;
        // Because the list is sorted, the count equals the index of the first upcoming event: with
        // five events of which two have started, split is 2.
        for (EventInstance event : events) {
            boolean past = event.getStartTime().before(new Date());
            if (past) split++;
        }

        SectionManager sections = new SectionManager();
        sections.addSection(0, events.size(), SpaceAgendaAdapter.ItemType.EVENT.toString());
        // The SPLIT row is registered at position split, next to the EVENT section that covers all
        // events.
        sections.addSingleSection(split, SpaceAgendaAdapter.ItemType.SPLIT.toString());

        LinearLayoutManager layoutManager = new LinearLayoutManager(asContext());
        vList.setLayoutManager(layoutManager);
        // true is passed on to every card's bindEventHighlighted call.
        SpaceAgendaAdapter spotEventsAdapter = new SpaceAgendaAdapter(events, sections, true);
        vList.setAdapter(spotEventsAdapter);

        // Puts position split at the top, so in the five-event example the list opens at position
        // 2 with the started events above the visible area.
        layoutManager.scrollToPositionWithOffset(split, 0);
    }
}
