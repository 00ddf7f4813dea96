/*
 * Lists event instances as cards, optionally ending with one calendar row that opens a full
 * agenda. The row type comes from the items list alone: a String as the last element becomes the
 * calendar row, and every other position an EventInstance card. getItemViewType returns the enum
 * ordinal, which onCreateViewHolder and onBindViewHolder turn back into a ViewType to build and
 * fill the matching holder. A tap on a card opens SpotActivity for that instance; a tap on the
 * calendar row opens the space or artist agenda.
 */
package pt.zalvarix.agoranoite.ui.events.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistAgendaActivity;
import pt.zalvarix.agoranoite.ui.events.views.EventCalendarView;
import pt.zalvarix.agoranoite.ui.events.views.EventCardView;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;
import pt.zalvarix.agoranoite.ui.space.views.SpaceAgendaActivity;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ordinals serve as the RecyclerView view type ids.
     */
    private enum ViewType { SPOT, TEXT }

    private String spaceId;
    private String artistId;
    /**
     * Shown on the calendar row; it is passed in separately and not derived from items.
     */
    private int eventCount;
    /**
     * Raw list mixing EventInstance elements with an optional trailing String.
     */
    private List items;

    public EventsAdapter(String spaceId, String artistId, List items, int eventCount) {
        this.spaceId = spaceId;
        this.artistId = artistId;
        this.items = items;
        this.eventCount = eventCount;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int last = items.size() - 1;
        // Example: [instance, instance, "more"] gives SPOT, SPOT, TEXT; with an EventInstance
        // last, every row is SPOT.
        ViewType type = (position == last && items.get(last) instanceof String) ? ViewType.TEXT : ViewType.SPOT;
        return type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewType viewType = ViewType.values()[getItemViewType(position)];

        if(viewType == ViewType.TEXT) {
            CalendarViewHolder calendarHolder = ((CalendarViewHolder) holder);
            EventCalendarView calendarView = (EventCalendarView) calendarHolder.itemView;
            // The ids are copied into the holder so its click handler can pick the destination.
            calendarHolder.spaceId = spaceId;
            calendarHolder.artistId = artistId;
            // The calendar row shows eventCount as its spot count.
            calendarView.setSpotsCount(eventCount);
        } else {
            EventInstance instance = (EventInstance) items.get(position);
            // A null instance, or one that isValid rejects, leaves the row unbound.
            if(instance != null) {
                if(instance.isValid()) {
                    SpotViewHolder spotHolder = ((SpotViewHolder) holder);
                    spotHolder.spotId = instance.getId();
                    ResultsContract.ResultsItemView resultsView = (ResultsContract.ResultsItemView) spotHolder.itemView;
                    // artistId must be non-null here; an empty artistId passes true as the last
                    // argument.
                    resultsView.bindEventHighlighted(instance, null, artistId.isEmpty());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewType type = ViewType.values()[viewType];
        if(type == ViewType.TEXT) {
            EventCalendarView calendarView = new EventCalendarView(parent.getContext());
            return new CalendarViewHolder(calendarView);
        } else {
            EventCardView eventCardView = new EventCardView(parent.getContext());
            return new SpotViewHolder(eventCardView);
        }
    }

    private static class CalendarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private String spaceId;
        private String artistId;

        private CalendarViewHolder(EventCalendarView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // spaceId must be non-null. An empty spaceId opens ArtistAgendaActivity with ARTIST_ID
            // set to artistId; otherwise SpaceAgendaActivity gets SPACE_ID set to spaceId.
            Intent intent = new Intent(context, spaceId.isEmpty() ? ArtistAgendaActivity.class : SpaceAgendaActivity.class);
            intent.putExtra(spaceId.isEmpty() ? "ARTIST_ID" : "SPACE_ID", (spaceId.isEmpty() ? artistId : spaceId));
            context.startActivity(intent);
        }
    }


    private static class SpotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set on each bind to the instance's id and sent as SPOT_ID on click.
         */
        private String spotId;

        private SpotViewHolder(EventCardView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            Intent spotIntent = new Intent(view.getContext(), SpotActivity.class);
            spotIntent.putExtra("SPOT_ID", spotId);
            context.startActivity(spotIntent);
        }
    }
}
