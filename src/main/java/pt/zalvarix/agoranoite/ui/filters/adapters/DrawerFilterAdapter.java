/*
 * Shows the filter drawer list, with one row per FilterItem. Every row except the last two is a
 * parent row that shows the current selection of the main EventSearch and hands clicks to the
 * listener. The last two rows are boolean toggles. Both kinds of holder read the main EventSearch
 * from the default Realm. A toggle row previews its result count by applying its flag inside a
 * transaction that is then cancelled. Clicking a toggle writes the flipped flag in an async
 * transaction and keeps the two toggles mutually exclusive.
 */
package pt.zalvarix.agoranoite.ui.filters.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.filters.model.FilterItem;
import pt.zalvarix.agoranoite.ui.filters.views.DrawerFilterFragment;
import pt.zalvarix.agoranoite.ui.filters.views.CheckboxBooleanStateView;
import pt.zalvarix.agoranoite.ui.DateFilterLabels;
import pt.zalvarix.agoranoite.ui.CategoryLabels;

public class DrawerFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Order matters: the last two entries must be the toggle items, because getItemViewType picks
     * the layout by position alone.
     */
    private List<FilterItem> filters;
    /**
     * Only parent rows get this listener; toggle rows handle their own clicks.
     */
    private DrawerFilterFragment.FilterSelectionListener listener;

    public DrawerFilterAdapter(List<FilterItem> filters, DrawerFilterFragment.FilterSelectionListener listener) {
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * With 5 items, getItemCount() - 2 is 3, so positions 3 and 4 are BOOLEAN and 0 to 2 are
     * PARENT. With a single item the bound is -1, so position 0 is already BOOLEAN.
     */
    @Override
    public int getItemViewType(int position) {
        // The last two items are boolean toggles
        return (position >= getItemCount() - 2 ? ViewType.BOOLEAN : ViewType.PARENT).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class chosen in onCreateViewHolder rather than on the position
        // again.
        if (holder instanceof FilterViewHolder) {
            ((FilterViewHolder) holder).bind(filters.get(position));
        } else {
            ((BooleanFilterViewHolder) holder).bind(filters.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a ViewType ordinal; any value other than BOOLEAN falls through to the parent
        // layout.
        if (viewType == ViewType.BOOLEAN.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_toggle_cell, parent, false);
            return new BooleanFilterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_cell, parent, false);
            return new FilterViewHolder(view, listener);
        }
    }


    /**
     * The declaration order fixes the ordinals used as view type ints, so reordering changes which
     * layout each int selects.
     */
    private enum ViewType {
        PARENT, BOOLEAN;
    }


    static class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The main search is looked up once, when the holder is created, and updateSelection reads
         * it on every bind.
         */
        EventSearch filterState;
        @BindView(R.id.filter_cell__icon)
        ImageView vIcon;
        @BindView(R.id.filter_cell__text)
        TextView vText;
        @BindView(R.id.filter_cell__selection_text)
        TextView vSelectionText;
        @BindView(R.id.filter_cell__spots)
        TextView vSpots;
        @BindView(R.id.filter_cell__select_container)
        FrameLayout vSelectContainer;

        /**
         * This is the item from the latest bind, and it is what onClick hands to the listener.
         */
        private FilterItem filter;


        private DrawerFilterFragment.FilterSelectionListener listener;

        private FilterViewHolder(View itemView, DrawerFilterFragment.FilterSelectionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The Realm is opened only for the lookup, and the finally block closes it even if the
            // lookup throws.
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                filterState = EventSearch.findMainSearch(realm);
                this.listener = listener;

                itemView.setOnClickListener(this);

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

        private void bind(FilterItem item) {
            this.filter = item;


            // Parent rows never show the spots text, but they always show the selection text.
            vSpots.setVisibility(View.GONE);
            vIcon.setImageDrawable(AppUtils.getTintedDrawable(vIcon.getContext(), item.getIconAttr(), android.R.attr.textColorPrimary));
            vText.setText(item.getLabel());

            vSelectionText.setVisibility(View.VISIBLE);
            vIcon.setImageDrawable(AppUtils.getTintedDrawable(vIcon.getContext(), item.getIconAttr(), android.R.attr.textColorPrimary));
            vText.setTextColor(AppUtils.resolveColor(vText.getContext(), android.R.attr.textColorPrimary));

            updateSelection(item);

        }

        /**
         * Fills the selection text and its colour from the main search. Only SCHEDULE and TAGS are
         * handled, so other types keep whatever text the view already had.
         */
        private void updateSelection(FilterItem item) {
            int color;


            // Returning early leaves the selection text as a previous bind left it on a recycled
            // holder.
            if (!filterState.isReady()) return;


            switch (item.getType()) {
                case SCHEDULE:
                    DateFilterLabels.DateFilterLabel label = DateFilterLabels.getDateFilter(filterState);
                    String value = DateFilterLabels.formatRange(label.getFilter(), filterState.getEndDate(), filterState.getStartDate());
                    vSelectionText.setText(value);
                    // The accent colour marks an active date filter; NONE keeps the primary text
                    // colour.
                    color = label.getFilter() == DateFilterLabels.DateFilter.NONE ? android.R.attr.textColorPrimary : R.attr.colorAccent;
                    vSelectionText.setTextColor(AppUtils.resolveColor(vText.getContext(), color));
                    break;
                case TAGS:
                    String categoryKey = CategoryLabels.getCategoryInfo(item.getCategory()).getName();
                    String selected = "";
                    // These are the search's selected venues, narrowed to tags whose category name
                    // matches this row's category.
                    RealmResults<Tag> selectedTags = filterState.getVenues().where().equalTo("Category.Name", categoryKey)
                            .findAll();
                    // Only tags without a selected child are listed
                    for (Tag tag : selectedTags) {
                        // Counts selected tags whose Parent.ObjectId equals this tag's name. For
                        // example, if A and B are selected and B's parent id equals A's name, A
                        // gets 1 and is skipped while B is listed.
                        long selectedChildCount = selectedTags.where()
                                .equalTo("Parent.ObjectId", tag.getName())
                                .count();
                        if (selectedChildCount == 0) {
                            selected += tag.getSortKey() + ", ";
                        }
                    }
                    // The substring drops the trailing separator, so "X, Y, " becomes "X, Y". With
                    // no selection the text shows "Nenhum" in the primary colour.
                    vSelectionText.setText(selected.isEmpty() ? "Nenhum" : selected.substring(0, selected.length() - 2));
                    color = selected.isEmpty() ? android.R.attr.textColorPrimary : R.attr.colorAccent;
                    vSelectionText.setTextColor(AppUtils.resolveColor(vText.getContext(), color));

                    break;


            }
        }

        @Override
        public void onClick(View v) {
            // Clicks on a disabled row are ignored and never reach the listener.
            if (v.isEnabled())
                listener.onFilterSelected(filter);
        }
    }

    static class BooleanFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * onClick reads this to work out the flipped state.
         */
        private final EventSearch filterState;
        @BindView(R.id.filter_cell__icon)
        ImageView vIcon;
        @BindView(R.id.filter_cell__text)
        TextView vText;
        @BindView(R.id.filter_cell__select_container)
        FrameLayout vSelectContainer;
        /**
         * The checkbox is created in code and added to the select container, since the layout does
         * not provide one.
         */
        private CheckboxBooleanStateView selectionView;
        /**
         * bind sets this value, and onClick uses it to choose which flag to flip.
         */
        private FilterItem.FilterType filterType;

        public BooleanFilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                filterState = EventSearch.findMainSearch(realm);
                selectionView = new CheckboxBooleanStateView(vSelectContainer.getContext());
                vSelectContainer.addView(selectionView);

                itemView.setOnClickListener(this);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

        /**
         * Looks up a fresh main search from a newly opened Realm on each bind instead of using the
         * field.
         */
        public void bind(FilterItem item) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                EventSearch filterState = EventSearch.findMainSearch(realm);
                filterType = item.getType();
                // SPACES_ONLY reads the eventEnd flag, and every other type reads eventStart.
                boolean selected = item.getType() == FilterItem.FilterType.SPACES_ONLY ? filterState.isEventEnd() : filterState.isEventStart();
                selectionView.setSelected(selected);
                if(!selected) {
                    // Applies only this toggle to show how many results it would give
                    realm.beginTransaction();
                    if (item.getType() == FilterItem.FilterType.SPACES_ONLY) {
                        filterState.setEventEndFilter(true);
                        filterState.setEventStartFilter(false);
                    } else {
                        filterState.setEventStartFilter(true);
                        filterState.setEventEndFilter(false);
                    }
                    // For an unselected SPACES_ONLY row, the count runs with eventEnd true and
                    // eventStart false.
                    long result = filterState.buildQuery(realm, EventSearch.QueryMode.LIST).count();
                    // Cancelling discards the temporary flags, so the stored search is unchanged
                    // after the preview.
                    realm.cancelTransaction();
                    // For example, this shows "Só Espaços (12)" when 12 results would match.
                    vText.setText(item.getLabel() + " (" + result + ")");
                } else {
                    vText.setText(item.getLabel());
                }
                // A selected toggle shows its icon and text in the accent colour; an unselected
                // one uses the primary text colour.
                vIcon.setImageDrawable(AppUtils.getTintedDrawable(vIcon.getContext(), item.getIconAttr(), selected ? R.attr.colorAccent : android.R.attr.textColorPrimary));
                vText.setTextColor(AppUtils.resolveColor(vText.getContext(), selected ? R.attr.colorAccent : android.R.attr.textColorPrimary));
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }


        }

        @Override
        public void onClick(View v) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // A click does nothing until the main search is ready.
                if (filterState.isReady()) {
                    // The new state is the inverse of the flag this row maps to, read on the main
                    // thread before the async write.
                    final boolean finalState = !(filterType == FilterItem.FilterType.SPACES_ONLY ? filterState.isEventEnd()
                            : filterState.isEventStart());
                    // The checkbox changes right away, before the background transaction commits.
                    selectionView.setSelected(finalState);
                    selectionView.invalidate();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm bgRealm) {
                            // The background transaction needs its own EventSearch from bgRealm,
                            // so it looks it up again instead of using the main-thread object.
                            EventSearch filterState = EventSearch.findMainSearch(bgRealm);
                            boolean oldEventEnd = filterState.isEventEnd();
                            boolean oldEventStart = filterState.isEventStart();
                            if (filterType == FilterItem.FilterType.SPACES_ONLY) {
                                filterState.setEventEndFilter(finalState);
                                // Turning on either toggle clears the other one if it was set, so
                                // both are never true after a click.
                                if (oldEventStart) {
                                    filterState.setEventStartFilter(false);
                                }
                            } else {
                                filterState.setEventStartFilter(finalState);
                                if (oldEventEnd) {
                                    filterState.setEventEndFilter(false);

                                }
                            }

                        }
                    });
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

        }
    }
}
