/*
 * Connects InitialSelectionActivity to its layout. The constructor finds the list and the progress
 * bar by id and assigns them to the activity's fields, then routes clicks on the user-location
 * view to onUserLocationClick. Each required lookup throws if the view is missing from the layout.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class InitialSelectionActivity_ViewBinding implements Unbinder {
  private InitialSelectionActivity target;

  private View userLocationView;

  public InitialSelectionActivity_ViewBinding(final InitialSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.vList = Utils.findRequiredViewAsType(source, R.id.activity_results_area__list, "field 'vList'", ListView.class);
    target.vProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_results_area__progress_bar, "field 'vProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.activity_results_area__user_location, "method 'onUserLocationClick'");
    userLocationView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap starts at most
    // one location request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the fields and the click listener so that the activity and its views can be released.
    // A second call throws because target is already null.
    InitialSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
    target.vProgressBar = null;

    userLocationView.setOnClickListener(null);
    userLocationView = null;
  }
}
