/*
 * Summary card placed in a RecyclerView, showing space and event counts for the main search and a
 * text summary of ranked places. refresh reads the main EventSearch and updates the counts every
 * time. It starts a ResultsLoadTask only when the saved map bounds differ from those of the last
 * run. The task reports through onItemsRanked, which passes the list to the hosting screen and
 * fills in the main place, other areas and other localities. The context must implement
 * ResultsContract.ResultsScreenView.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.Realm;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;
import pt.zalvarix.agoranoite.ui.results.ResultsLoadTask;
import pt.zalvarix.agoranoite.ui.results.ResultsTaskCallback;

public class SummaryCardView extends FrameLayout implements ResultsTaskCallback {

    @BindView(R.id.summary__spaces_count)
    LinearLayout vSpacesCount;
    @BindView(R.id.summary__spaces_count_txt)
    TextView vSpacesCountTxt;

    @BindView(R.id.summary__events_count)
    LinearLayout vEventsCount;
    @BindView(R.id.summary__events_count_txt)
    TextView vEventsCountTxt;

    @BindView(R.id.summary__main_place)
    TextView vMainPlaceTxt;
    @BindView(R.id.summary__main_place_parent)
    TextView vMainPlaceParentTxt;

    @BindView(R.id.summary__parent_localities)
    TextView vOtherLocalities;
    @BindView(R.id.summary__other_areas)
    TextView vOtherAreasStr;
    @BindView(R.id.summary__other_areas_value)
    TextView vOtherAreas;

    /**
     * At most one task is kept; starting a new one cancels the previous task first.
     */
    private ResultsLoadTask placesTask;
    /**
     * Null at first, so the first non-null bounds always start a ranking.
     */
    private LatLngBounds lastBounds = null;

    private ResultsContract.ResultsScreenView listener;

    public SummaryCardView(Context context) {
        super(context);

        init();
    }

    private void updateCounts(Realm realm, EventSearch search) {
        // Appending "" turns each count into text.
        vSpacesCountTxt.setText(search.countSpaces(realm) + "");
        vEventsCountTxt.setText(search.countEvents(realm) + "");
    }

    private void init() {
        inflate(getContext(), R.layout.summary_card, this);
        ButterKnife.bind(this);
        // The hosting context must implement ResultsScreenView, or this cast fails.
        listener = (ResultsContract.ResultsScreenView)getContext();
    }

    private void startPlacesTask() {
        if (placesTask != null) {
            placesTask.cancel(true);
            placesTask = null;
        }
        placesTask = new ResultsLoadTask();
        // The listener is set before execute, so results always come back to this card.
        placesTask.listener = this;

        placesTask.execute();
    }

    public void refresh() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            EventSearch search = EventSearch.findMainSearch(realm);

            // Update places ranking if different bounds
            if (search.getMapBounds() != null && !search.getMapBounds().equals(lastBounds)) {
                lastBounds = search.getMapBounds();

                startPlacesTask();
            }

            updateCounts(realm, search);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public void onItemsRanked(List<ResultsLoadTask.RankedItem> items) {
        if (items != null) {
            listener.onPlacesUpdated(items);

            if (items.size() > 0) {
                ((View)vMainPlaceTxt.getParent()).setVisibility(View.VISIBLE);
                ResultsLoadTask.RankedItem mainPlace = items.get(0);
                vMainPlaceTxt.setText(mainPlace.name);

                // Set parent
                if (mainPlace.parent != null) {
                    vMainPlaceParentTxt.setText("(" + mainPlace.parent.name + ")");
                    vMainPlaceParentTxt.setVisibility(VISIBLE);
                } else {
                    vMainPlaceParentTxt.setVisibility(GONE);
                }

                String otherAreas = "";
                String otherLocalities = "";

                // Starts at 1 so the main place is not listed again.
                for (int i = 1; i < items.size(); i++) {
                    ResultsLoadTask.RankedItem item = items.get(i);
                    // An AREA matches if it is a child of the main place ("Áreas: ") or shares its
                    // parent ("Outras áreas: "). The last matching item sets the label. When the
                    // main place has no parent, an AREA with no parent also matches the second
                    // test.
                    if (item.type == ResultsLoadTask.RankedItemType.AREA &&
                            (item.parent == mainPlace ||
                            item.parent == mainPlace.parent)) {
                        vOtherAreasStr.setText(item.parent == mainPlace ? "Áreas: " : "Outras áreas: ");
                        otherAreas += item.name + ", ";
                    } else if (item.type == ResultsLoadTask.RankedItemType.LOCALITY &&
                            item != mainPlace.parent) {
                        otherLocalities += item.name + ", ";
                    }
                }

                if (otherAreas.length() > 0) {
                    // Cuts the trailing separator: "A, B, " becomes "A, B".
                    vOtherAreas.setText(otherAreas.substring(0, otherAreas.lastIndexOf(", ")));
                    ((View)vOtherAreas.getParent()).setVisibility(VISIBLE);
                } else {
                    ((View)vOtherAreas.getParent()).setVisibility(GONE);
                }

                if (otherLocalities.length() > 0) {
                    vOtherLocalities.setText(otherLocalities.substring(0, otherLocalities.lastIndexOf(", ")));
                    ((View)vOtherLocalities.getParent()).setVisibility(VISIBLE);
                    // Returning here keeps the localities row visible. Every other path, including
                    // an empty list, falls through to hide it.
                    return;
                }

            } else {
                ((View)vMainPlaceTxt.getParent()).setVisibility(GONE);
                ((View)vOtherAreas.getParent()).setVisibility(GONE);
            }

            ((View)vOtherLocalities.getParent()).setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The cast assumes the parent is a RecyclerView. The card is set to full width, wrapped
        // height and a 4 dp bottom margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        params.setMargins(0, 0, 0, AppUtils.dpToPx(getContext(), 4));
        setLayoutParams(params);
    }
}
