/*
 * Callbacks marking the start and end of a results search.
 */
package pt.zalvarix.agoranoite.ui.results;

public interface ResultsStateListener {

    void onSearchStarted();

    void onSearchFinished();
}
