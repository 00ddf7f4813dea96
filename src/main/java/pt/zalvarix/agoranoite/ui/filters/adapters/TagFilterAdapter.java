/*
 * Shows tags as a two-level expandable list whose rows reflect and edit the app's main saved
 * search. Each bind checks whether the row's tag is in that search's venues and previews the
 * result count by toggling it inside a Realm write that is then rolled back. A click redraws the
 * row's state view at once and writes the real toggle in a background Realm transaction keyed by
 * the tag's name. Parent rows expand or collapse on a long click, and row ids come from tag names
 * so rows stay stable across rebinds.
 */
package pt.zalvarix.agoranoite.ui.filters.adapters;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.ScheduleHelper;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.TagIcons;
import pt.zalvarix.agoranoite.ui.filters.views.TagBooleanStateView;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;

/**
 * Expandable list of tags: parent cells and child cells both inflate filter_cell. Every
 * bind reads and probes the shared main EventSearch.
 */
public class TagFilterAdapter extends ExpandableRecyclerAdapter<ParentViewHolder, ChildViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Told to show loading whenever a click starts a toggle.
     */
    private ResultsContract.ResultsScreenView listener;
    /**
     * Live Realm object fetched once in the constructor; binds read its venues and mutate it only
     * inside rolled-back transactions.
     */
    private EventSearch filters;
    /**
     * The adapter's Realm, used on the UI thread for preview transactions and to launch async
     * writes.
     */
    private Realm realm;

    public TagFilterAdapter(ResultsContract.ResultsScreenView listener, List<Tag> tags, Realm realm) {
        super(tags);
        // Stable ids need getItemId below, which derives each id from the Tag name.
        setHasStableIds(true);
        this.listener = listener;
        this.realm = realm;
        filters = EventSearch.findMainSearch(this.realm);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        return createParentViewHolder(viewGroup, TYPE_PARENT);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int position, Object child) {
        // The cast holds because onCreateChildViewHolder only ever returns TagChildViewHolder.
        bindChildViewHolder(((TagChildViewHolder) childViewHolder), position, child);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        bindParentViewHolder(((TagParentViewHolder) parentViewHolder), position, parentListItem);
    }

    public void bindChildViewHolder(TagChildViewHolder holder, int position, Object item) {
        holder.bindTag(item);
    }

    public void bindParentViewHolder(TagParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        parentViewHolder.bindTag(parentListItem);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        return createChildViewHolder(viewGroup, TYPE_CHILD);
    }

    public TagParentViewHolder createParentViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_cell, parent, false);
        return new TagParentViewHolder(view);
    }

    public TagChildViewHolder createChildViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_cell, parent, false);
        return new TagChildViewHolder(view);
    }

    class TagParentViewHolder extends ParentViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.filter_cell__enable_view)
        FrameLayout vEnableView;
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
        View rootView;
        /**
         * Selection indicator created with the parent flag true and placed inside
         * vSelectContainer.
         */
        private final TagBooleanStateView stateView;
        private Tag tag;

        private TagParentViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            // The state view is built once per holder, so recycled rows reuse it and only its
            // flags change on bind.
            stateView = new TagBooleanStateView(vSelectContainer.getContext(), true);
            vSelectContainer.addView(stateView);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        private void bindTag(final ParentListItem parentListItem) {
            // While the search is not loaded, bind leaves the row and the held tag as they were.
            if (!filters.isLoaded()) return;
            tag = (Tag) parentListItem;

            vEnableView.setVisibility(View.GONE);
            vText.setText(tag.getSortKey());

            // The tag counts as selected when it is itself in venues; isChildSelected asks whether
            // any venue has this tag as its Parent, matched on Parent.ObjectId against the tag's
            // name.
            final boolean isSelected = filters.getVenues().contains(tag);
            boolean isChildSelected = filters.getVenues().where()
                    .equalTo("Parent.ObjectId", tag.getName())
                    .count() > 0;
            stateView.setSelected(isSelected);
            stateView.setHasSelectedChildren(isChildSelected);
            stateView.invalidate();

            // A null icon resource clears the image instead of tinting.
            Integer iconRes = TagIcons.getTagIcon(tag.getSortKey());
            if (isSelected) {
                // Change color scheme to according values
                vText.setTextColor(AppUtils.resolveColor(vText.getContext(), R.attr.colorAccent));
                vSelectionText.setTextColor(AppUtils.resolveColor(vSelectionText.getContext(), R.attr.colorAccent));
                // Hide the spots pill
                vSpots.setVisibility(View.GONE);

                vIcon.setImageDrawable(iconRes != null ? AppUtils.getTintedDrawable(vIcon.getContext(), iconRes, R.attr.colorAccent) : null);
            } else {
                // Count the results as if this tag were toggled, then discard the change
                realm.beginTransaction();
                ScheduleHelper.toggleItem(filters, tag);
                int spotCount = (int) filters.buildQuery(realm, EventSearch.QueryMode.LIST).count();
                realm.cancelTransaction();

                // Exactly one result reads "1 spot"; zero or more than one, e.g. 0, reads "0
                // spots".
                vSpots.setText(spotCount == 1 ? "" + String.valueOf(spotCount) + " spot" :
                        "" + String.valueOf(spotCount) + " spots");
                vSpots.setVisibility(View.VISIBLE);


                // A toggle that would leave no results greys out every part of the row; otherwise
                // all parts use the primary text color.
                if (spotCount == 0) {
                    vText.setTextColor(AppUtils.resolveColor(vText.getContext(), R.attr.disabledColor));
                    vSelectionText.setTextColor(AppUtils.resolveColor(vSelectionText.getContext(), R.attr.disabledColor));
                    vSpots.setTextColor(AppUtils.resolveColor(vSpots.getContext(), R.attr.disabledColor));

                    vIcon.setImageDrawable(iconRes != null ? AppUtils.getTintedDrawable(vIcon.getContext(), iconRes, R.attr.disabledColor) : null);
                } else {
                    vText.setTextColor(AppUtils.resolveColor(vText.getContext(), android.R.attr.textColorPrimary));
                    vSelectionText.setTextColor(AppUtils.resolveColor(vSelectionText.getContext(), android.R.attr.textColorPrimary));
                    vSpots.setTextColor(AppUtils.resolveColor(vSpots.getContext(), android.R.attr.textColorPrimary));

                    vIcon.setImageDrawable(iconRes != null ? AppUtils.getTintedDrawable(vIcon.getContext(), iconRes, android.R.attr.textColorPrimary) : null);
                }
            }

            // Collects the sort keys of selected children, e.g. children A and B selected gives
            // "A, B, ", and the substring below trims the trailing ", " to "A, B".
            String text = "";
            for (Tag child : tag.getChildren()) {
                if (filters.getVenues().contains(child)) text = text + child.getSortKey() + ", ";
            }
            if (!text.isEmpty()) {
                vSelectionText.setVisibility(View.VISIBLE);
                // Sizes are set on both branches because recycled rows keep the sizes of their
                // previous tag.
                vText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                vSelectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                vSelectionText.setText(text.substring(0, text.length() - 2));
            } else {
                vSelectionText.setVisibility(View.GONE);
                vText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        // A click selects the tag; expansion is toggled by a long click
        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            // Returning false keeps plain clicks for selection; onLongClick below does the
            // expanding.
            return false;
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks while a write is open on this Realm, such as a bind's preview
            // transaction.
            if (realm.isInTransaction()) return;
            listener.setListLoading(true);

            // The predicted new state, the inverse of current membership, is drawn before the
            // async write finishes.
            final boolean isSelected = !filters.getVenues().contains(tag);
            stateView.setSelected(isSelected);
            stateView.invalidate();

            // Only the key crosses threads. The transaction fetches its own EventSearch and
            // Tag, because Realm objects are bound to the thread that loaded them.
            final String key = tag.getName();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    EventSearch filters = EventSearch.findMainSearch(realm);
                    // The background Realm resolves the tag again by its name used as ObjectId,
                    // then applies the same toggle used for previews.
                    ScheduleHelper.toggleItem(filters, realm.where(Tag.class)
                            .equalTo("ObjectId", key)
                            .findFirst());
                }
            });
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so it does not also trigger onClick's
            // selection toggle.
            if (isExpanded()) collapseView();
            else expandView();
            return true;
        }
    }

    class TagChildViewHolder extends ChildViewHolder implements View.OnClickListener {
        @BindView(R.id.filter_cell__enable_view)
        FrameLayout vEnableView;
        @BindView(R.id.filter_cell__icon)
        ImageView vIcon;
        @BindView(R.id.filter_cell__text)
        TextView vText;
        @BindView(R.id.filter_cell__spots)
        TextView vSpots;
        @BindView(R.id.filter_cell__selection_text)
        TextView vSelectionText;
        @BindView(R.id.filter_cell__select_container)
        FrameLayout vSelectContainer;
        View rootView;
        private Tag tag;
        /**
         * Selection indicator built with the child flag false.
         */
        private TagBooleanStateView stateView;


        private TagChildViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            stateView = new TagBooleanStateView(vSelectContainer.getContext(), false);
            vSelectContainer.addView(stateView);
            rootView.setOnClickListener(this);
            // Gives every child row a fixed background distinct from parent rows.
            rootView.setBackgroundColor(Color.parseColor("#0D000000"));
        }

        private void bindTag(Object item) {
            if (!filters.isLoaded()) return;
            tag = (Tag) item;

            vSelectionText.setVisibility(View.GONE);
            vText.setText(tag.getSortKey());

            boolean isSelected = filters.getVenues().contains(tag);
            // Child rows assume their tag has a non-null parent; both this check and the query
            // below depend on it.
            boolean isParentSelected = filters.getVenues().contains(tag.getParent());
            boolean isChildSelected = filters.getVenues().where()
                    .equalTo("Parent.ObjectId", tag.getParent().getName())
                    .count() > 0;
            // The enable overlay shows only when the parent is selected and none of its children
            // are, e.g. parent selected alone shows it, parent plus one child hides it.
            vEnableView.setVisibility(isParentSelected && !isChildSelected ? View.VISIBLE : View.GONE);
            stateView.setSelected(isSelected);
            stateView.invalidate();

            Integer iconRes = TagIcons.getTagIcon(tag.getSortKey());
            if (isSelected) {
                // Change color scheme to according values
                vText.setTextColor(AppUtils.resolveColor(vText.getContext(), R.attr.colorAccent));
                // Hide the spots pill
                vSpots.setVisibility(View.GONE);

                vIcon.setImageDrawable(iconRes != null ? AppUtils.getTintedDrawable(vIcon.getContext(), iconRes, R.attr.colorAccent) : null);
            } else {
                vText.setTextColor(AppUtils.resolveColor(vText.getContext(), android.R.attr.textColorPrimary));

                vIcon.setImageDrawable(iconRes != null ? AppUtils.getTintedDrawable(vIcon.getContext(), iconRes, android.R.attr.textColorPrimary) : null);

                // Count the results as if this tag were toggled, then discard the change
                int countBefore = (int) filters.buildQuery(realm, EventSearch.QueryMode.LIST).count();
                realm.beginTransaction();
                ScheduleHelper.toggleItem(filters, tag);
                int toggledCount = (int) filters.buildQuery(realm, EventSearch.QueryMode.LIST).count();
                realm.cancelTransaction();
                // With no sibling selected the absolute toggled count is shown; otherwise the
                // gain, e.g. 12 before and 15 after shows "+ 3 spots".
                if (!isChildSelected)
                    vSpots.setText("" + String.valueOf(toggledCount) + (toggledCount == 1 ? " spot" : " spots"));
                else
                    vSpots.setText("+ " + String.valueOf(toggledCount - countBefore) + ((toggledCount - countBefore) == 1 ? " spot" : " spots"));
                vSpots.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onClick(View v) {
            if (realm.isInTransaction()) return;

            listener.setListLoading(true);

            // Same optimistic redraw and async name-keyed toggle as the parent row.
            final boolean isSelected = !filters.getVenues().contains(tag);
            stateView.setSelected(isSelected);
            stateView.invalidate();

            final String key = tag.getName();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    EventSearch filters = EventSearch.findMainSearch(realm);
                    ScheduleHelper.toggleItem(filters, realm.where(Tag.class)
                            .equalTo("ObjectId", key)
                            .findFirst());
                }
            });
        }
    }

    /**
     * Ids come from the Tag name's hash, so the same tag keeps its id across rebinds.
     */
    @Override
    public long getItemId(int position) {
        // Parent positions come back wrapped in a ParentWrapper and child positions as the Tag
        // itself, so only wrappers are unwrapped.
        Object obj = super.getListItem(position);
        if (obj instanceof ParentWrapper) obj = ((ParentWrapper) obj).getParentListItem();
        // The int hash of the name widens to a long, so equal names always give equal ids.
        return ((Tag) obj).getName().hashCode();
    }
}
