/*
 * Receives the sorted ranked places when ResultsLoadTask finishes.
 */
package pt.zalvarix.agoranoite.ui.results;

import java.util.List;

public interface ResultsTaskCallback {
    void onItemsRanked(List<ResultsLoadTask.RankedItem> items);
}
