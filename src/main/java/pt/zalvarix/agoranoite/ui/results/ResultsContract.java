package pt.zalvarix.agoranoite.ui.results;

import android.view.ViewParent;

import java.util.List;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.LocationHost;
import pt.zalvarix.agoranoite.ui.results.views.ResultsListView;

/**
 * The contract between the results screen and its views.
 */
public interface ResultsContract {

    /**
     * The screen: loading, empty and map states plus the ranked list.
     */
    interface ResultsScreenView extends LocationHost {

        void showLoading();

        void showResults(List<ResultsLoadTask.RankedItem> rankedItems);

        void setLoadingVisible(boolean visible);
        void setEmptyVisible(boolean visible);
        void setMapVisible(boolean visible);

        void clearResults();
    }

    /**
     * A single result row. The worker thread is passed through when binding.
     */
    interface ResultsItemView extends ViewParent {
        void bindEvent(EventInstance item, ResultsListView.ResultsWorkerThread workerThread);

        void setHighlighted(boolean highlighted);

        void bindEventHighlighted(EventInstance item, ResultsListView.ResultsWorkerThread workerThread, boolean hasOngoing);
    }
}
