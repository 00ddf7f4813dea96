/*
 * Contracts between the results screen and its list item views.
 */
package pt.zalvarix.agoranoite.ui.results;

import android.view.ViewParent;

import java.util.List;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.LocationHost;
import pt.zalvarix.agoranoite.ui.results.views.ResultsListView;

public interface ResultsContract {

    /**
     * The screen: its drawers, the list and map loading states, and the ranked places.
     */
    interface ResultsScreenView extends LocationHost {

        void closeFiltersDrawer();

        void onPlacesUpdated(List<ResultsLoadTask.RankedItem> rankedItems);

        void setFiltersDrawerLocked(boolean locked);
        void setListLoading(boolean loading);
        void setMapLoading(boolean loading);

        void closeDrawers();
    }

    /**
     * Item views are also ViewParents, so a row can be handled through the view hierarchy as well
     * as through these binding calls.
     */
    interface ResultsItemView extends ViewParent {
        /**
         * Binds an event instance to the row, using the list's worker thread for any off-thread
         * work.
         */
        void bindEvent(EventInstance item, ResultsListView.ResultsWorkerThread workerThread);

        void setHighlighted(boolean highlighted);

        /**
         * Combines bindEvent and setHighlighted in one call.
         */
        void bindEventHighlighted(EventInstance item, ResultsListView.ResultsWorkerThread workerThread, boolean highlighted);
    }
}
