/*
 * Feeds a RecyclerView a mix of event cards and split markers, and lets a SectionManager decide
 * which key each adapter position belongs to. The key's enum ordinal becomes the view type. From
 * it, onCreateViewHolder builds an EventCardView2 or an EventSplitView, and onBindViewHolder maps
 * an event position back to an index in items through the EVENT section. Clicking a card opens a
 * short-lived Realm, checks that a matching EventInstance exists and starts SpotActivity.
 */
package pt.zalvarix.agoranoite.ui.space.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.List;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.EventCardView2;
import pt.zalvarix.agoranoite.ui.events.views.EventSplitView;
import pt.zalvarix.agoranoite.ui.sections.SectionManager;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

public class SpaceAgendaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinal is the RecyclerView view type and the name is the section key, so both lookups
     * depend on these constants matching the keys the sections were added with.
     */
    public enum ItemType {
        EVENT,
        SPLIT
    }

    /**
     * Positions in the EVENT section index into this untyped list, and each element read there is
     * cast to EventInstance.
     */
    private List items;
    private SectionManager sections;
    private boolean interactive;

    public SpaceAgendaAdapter(List items, SectionManager sections, boolean interactive) {
        this.items = items;
        this.sections = sections;
        this.interactive = interactive;
    }

    /**
     * Asks the section registered under the type's name to turn an adapter position into an index
     * inside that section, which is then used on items.
     */
    public int getItemIndex(int position, ItemType type) {
        return sections.getSection(type.toString()).indexOfPosition(position);
    }

    @Override
    public int getItemCount() {
        return sections.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        ItemType type = null;

        switch (sections.getItem(position).getKey()) {
            case "EVENT":
                type = ItemType.EVENT;
                break;
            case "SPLIT":
                type = ItemType.SPLIT;
                break;
        }
        // Any other key gives -1, and the create and bind methods index ItemType.values() with the
        // view type, so every section key must be EVENT or SPLIT.
        if (type != null) {
            return type.ordinal();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemType type = ItemType.values()[getItemViewType(position)];
        switch (type) {
            case SPLIT:
                // A split row carries no data, so nothing is bound to it.
                break;
            default:
                EventInstance instance = (EventInstance) items.get(getItemIndex(position, type));
                if (instance != null) {
                    EventViewHolder eventHolder = (EventViewHolder) holder;
                    // Kept on the holder so the click handler, which runs later without a
                    // position, knows which record to look up.
                    eventHolder.spotId = instance.getKey();
                    ((EventCardView2) eventHolder.itemView).bindEventHighlighted(instance, null, interactive);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType type = ItemType.values()[viewType];
        switch (type) {
            case SPLIT:
                EventSplitView splitView = new EventSplitView(parent.getContext());
                return new SplitViewHolder(splitView);
            default:
                EventCardView2 cardView = new EventCardView2(parent.getContext());
                return new EventViewHolder(cardView);
        }
    }

    private static class SplitViewHolder extends RecyclerView.ViewHolder {

        private SplitViewHolder(EventSplitView splitView) {
            super(splitView);
        }
    }

    class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private String spotId;

        private EventViewHolder(EventCardView2 cardView) {
            super(cardView);
            cardView.setOnClickListener(this);
        }

        /**
         * A Realm is opened for each click and released in finally even if the query throws;
         * SpotActivity starts only when a matching EventInstance is found.
         */
        @Override public void onClick(View v) {
            Realm realm = null;

            try {
                realm = Realm.getDefaultInstance();
                EventInstance instance = realm.where(EventInstance.class).equalTo("id", spotId).findFirst();
                if (instance != null) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, SpotActivity.class);
                    intent.putExtra("SPOT_ID", spotId);
                    context.startActivity(intent);
                }
            } finally {
                if (realm != null) realm.close();
            }
        }
    }
}
