/*
 * Callback interface with a single no-argument method, onRefresh.
 */
package pt.zalvarix.agoranoite.ui;

public interface Refreshable {
    void onRefresh();
}
