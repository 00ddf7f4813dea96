/*
 * Feed of event cards and split rows whose layout comes from a SectionManager. The item count and
 * each position's section key come from sections. A section then turns the adapter position into
 * an index into items. getItemViewType maps the keys "EVENT" and "SPLIT" to FeedItemType ordinals,
 * and onCreateViewHolder and onBindViewHolder turn those ordinals back into types. Only event rows
 * are bound with data. A tap on an event card checks Realm for an EventInstance with the stored id
 * and, if found, opens SpotActivity.
 */
package pt.zalvarix.agoranoite.ui.artists.feed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.List;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.sections.SectionManager;
import pt.zalvarix.agoranoite.ui.events.views.EventCardView;
import pt.zalvarix.agoranoite.ui.events.views.EventSplitView;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List items;
    private SectionManager sections;

    public FeedAdapter(List items, SectionManager sections) {
        this.items = items;
        this.sections = sections;
    }

    public int getDataIndex(int itemIndex, FeedItemType feedItemType) {
        // The section is looked up by the enum name, so EVENT rows need a section registered as
        // "EVENT". Its indexOfPosition result is used directly as the index into items.
        return sections.getSection(feedItemType.toString()).indexOfPosition(itemIndex);
    }

    @Override
    public int getItemCount() {
        // The count comes from sections, not from items, so items must cover every data index the
        // sections can return.
        return sections.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        String sectionType = sections.getItem(position).getKey();
        FeedItemType feedItemType;
        switch(sectionType) {
            case "EVENT":
                feedItemType = FeedItemType.EVENT;
                break;
            case "SPLIT":
                feedItemType = FeedItemType.SPLIT;
                break;
            default:
                return -1;
        }
        // EVENT gives 0 and SPLIT gives 1. These are the indices that onCreateViewHolder and
        // onBindViewHolder use with FeedItemType.values().
        return feedItemType.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItemType feedItemType = FeedItemType.values()[getItemViewType(position)];
        // Split rows have no data to bind, so they stay as EventSplitView created them.
        if (feedItemType ==  FeedItemType.SPLIT) {
        } else {
            int dataIndex = getDataIndex(position, feedItemType);
            EventInstance eventInstance = ((EventInstance) items.get(dataIndex));
            // A null entry in items leaves the reused card showing its previous content and its
            // previous click target.
            if (eventInstance != null) {
                EventViewHolder eventViewHolder = (EventViewHolder) holder;
                // The event instance key goes into spotId. A click queries EventInstance by "id"
                // with this value and passes it on as the "SPOT_ID" extra.
                eventViewHolder.spotId = eventInstance.getKey();
                ((EventCardView) eventViewHolder.itemView).bindEventHighlighted(eventInstance, null, false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedItemType itemType = FeedItemType.values()[viewType];
        if (itemType == FeedItemType.SPLIT) {
            EventSplitView view = new EventSplitView(parent.getContext());
            return new SplitViewHolder(view);
        } else {
            EventCardView view = new EventCardView(parent.getContext());
            return new EventViewHolder(view);
        }
    }

    public enum FeedItemType {
        EVENT,
        SPLIT
    }

    private static class SplitViewHolder extends RecyclerView.ViewHolder {

        private SplitViewHolder(EventSplitView splitView) {
            super(splitView);
        }
    }

    class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Null until the holder is bound.
         */
        private String spotId;

        private EventViewHolder(EventCardView eventCardView) {
            super(eventCardView);
            eventCardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens a Realm for each click; the finally block closes it even if the query or
            // startActivity throws.
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                EventInstance instance = realm.where(EventInstance.class)
                                            .equalTo("id", spotId)
                                            .findFirst();
                // SpotActivity is started only when an EventInstance with this id exists in the
                // default Realm.
                if (instance != null) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, SpotActivity.class);
                    intent.putExtra("SPOT_ID", spotId);
                    context.startActivity(intent);
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }
}
