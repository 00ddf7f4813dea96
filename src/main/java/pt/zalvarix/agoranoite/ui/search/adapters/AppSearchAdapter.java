/*
 * Adapter that shows SearchItems in a RecyclerView. Each bind opens a Realm, reads the main
 * EventSearch, builds the row label, then chooses the icon and the Tag overlay. The holder
 * remembers its bound SearchItem so a click can pass that item's primary to the listener.
 */
package pt.zalvarix.agoranoite.ui.search.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.Labeled;
import pt.zalvarix.agoranoite.data.model.SearchItem;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.search.views.AppSearchActivity;

/**
 * Lists SearchItem results. Each row shows the primary's name and an icon picked by its type. For a
 * Tag it also shows a +/- marker for whether it is in the current search.
 */
public class AppSearchAdapter extends RecyclerView.Adapter<AppSearchAdapter.ViewHolder> {

    /**
     * May be null; clicks are then ignored.
     */
    private AppSearchActivity.ResultClickListener listener;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<SearchItem> items;

    public AppSearchAdapter(List<SearchItem> items, AppSearchActivity.ResultClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(List<SearchItem> items) {
        this.items = items;
        // Rebinds every visible row, opening a Realm once per row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A Realm is opened for each bind and closed in finally, so exceptions also release it.
        // realm stays null if getDefaultInstance throws, hence the null check.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            // Looked up on every bind but only used for Tag rows.
            EventSearch mainSearch = EventSearch.findMainSearch(realm);

            SearchItem item = items.get(position);
            // Stored so onClick knows which item this reused holder currently shows.
            holder.item = item;

            Labeled primary = item.getPrimary();
            String itemText = primary.getSortKey();
            if (primary instanceof Area) {
                // Area rows get the parent's name in brackets, e.g. "Name (Parent)".
                itemText += " (" + ((Area) primary).getParent().getSortKey() + ")";
            } else if (primary instanceof Event) {
                // next instance of this event starting from now
                EventInstance next = realm
                        .where(EventInstance.class)
                        .equalTo("objectId", primary.getObjectId())
                        .greaterThanOrEqualTo("startDate", new Date())
                        .sort("startDate")
                        .findFirst();
                // The query returns null when no instance starts at or after now; the label is
                // then just the sort key.
                if (next != null) {
                    itemText += ", " + AppUtils.shortWeekdayName(next.getStartDate());
                }
            }

            holder.vName.setText(itemText);

            if (primary instanceof Tag) {
                // setup tag and its state
                holder.vIcon.setImageDrawable(AppUtils.getTintedDrawable(
                        holder.vIcon.getContext(),
                        R.drawable.tag,
                        android.R.attr.textColorPrimary));

                // Whether the tag is in the main search's venues picks the overlay: a red "-" if
                // it is, a green "+" if not. Color.parseColor accepts these colour names.
                boolean inSearch = mainSearch.getVenues().contains(item.getPrimary());
                holder.vActionOverlay.setText(inSearch ? "-" : "+");
                holder.vActionOverlay.setTextColor(Color.parseColor(inSearch ? "red" : "green"));
                holder.vActionOverlay.setVisibility(View.VISIBLE);
            } else {
                // Holders are reused, so this hides an overlay left visible by an earlier Tag
                // row.
                holder.vActionOverlay.setVisibility(View.GONE);

                // set corresponding icon
                if (primary instanceof Space) {
                    // This is a separate if, not part of the else-if chain below. Primaries
                    // matching none of the four types keep whatever drawable vIcon already had.
                    holder.vIcon.setImageDrawable(AppUtils.getTintedDrawable(
                            holder.vIcon.getContext(),
                            R.drawable.tag_category__espaco,
                            android.R.attr.textColorPrimary));
                }
                if (primary instanceof Event) {
                    holder.vIcon.setImageDrawable(AppUtils.getTintedDrawable(
                            holder.vIcon.getContext(),
                            R.drawable.tag_category__eventos,
                            android.R.attr.textColorPrimary));
                } else if (primary instanceof Area || primary instanceof Locality) {
                    holder.vIcon.setImageDrawable(AppUtils.getTintedDrawable(
                            holder.vIcon.getContext(),
                            R.drawable.location,
                            android.R.attr.textColorPrimary));
                } else if (primary instanceof Artist) {
                    holder.vIcon.setImageDrawable(AppUtils.getTintedDrawable(
                            holder.vIcon.getContext(),
                            R.drawable.tag__dj,
                            android.R.attr.textColorPrimary));
                }
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws if items is null.
        return this.items.size();
    }

    /**
     * An inner class, so each holder can read the adapter's current listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.search_row__name)
        TextView vName;
        @BindView(R.id.search_row__icon)
        ImageView vIcon;
        @BindView(R.id.search_row__action_overlay)
        TextView vActionOverlay;

        public SearchItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // AppSearchAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);

            // One click listener is set per holder when it is created; only item changes between
            // binds.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the primary, not the SearchItem, to the listener.
                listener.openResult(item.getPrimary());
            }
        }
    }
}
