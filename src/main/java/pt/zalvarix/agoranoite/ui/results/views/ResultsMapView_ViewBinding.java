/*
 * Connects the ResultsMapView fields and click handlers to views found by id under a source view.
 * The constructor looks up each required view, casts it to the field's type, and gives each of the
 * six click targets a DebouncingOnClickListener that calls the matching method on the target.
 * Those six views are kept so unbind can detach their listeners. unbind works once: it clears the
 * target reference, nulls the eight bound fields, and removes every listener it installed.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import pt.zalvarix.agoranoite.R;

public class ResultsMapView_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings were already cleared.
   */
  private ResultsMapView target;

  /**
   * Each click view is kept only so unbind can remove its listener.
   */
  private View viewMyLocation;

  private View viewStartingPointView;

  private View viewStartingPointCreate;

  private View viewStartingPointUserLocation;

  private View viewStartingPointCancel;

  private View viewStartingPointAdd;

  /**
   * source is the root searched by id. The quoted description names the field or method in the
   * error raised when a required view is missing or has the wrong type.
   */
  public ResultsMapView_ViewBinding(final ResultsMapView target, View source) {
    this.target = target;

    View view;
    target.vStartingPoint = Utils.findRequiredViewAsType(source, R.id.results_map__starting_point, "field 'vStartingPoint'", ImageView.class);
    target.vFAB_Menu = Utils.findRequiredViewAsType(source, R.id.results_map__fab_menu, "field 'vFAB_Menu'", FloatingActionMenu.class);
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.results_map__loading, "field 'vLoading'", ProgressBar.class);
    // One lookup serves both the field and the click handler, so the cast and the listener apply
    // to the same view.
    view = Utils.findRequiredView(source, R.id.results_map__fab_my_location, "field 'vFAB_Location' and method 'onMyLocationButtonClick'");
    target.vFAB_Location = Utils.castView(view, R.id.results_map__fab_my_location, "field 'vFAB_Location'", FloatingActionButton.class);
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.results_map__fab_starting_point_view, "field 'vFAB_StartingPointView' and method 'onStartingPointClick'");
    target.vFAB_StartingPointView = Utils.castView(view, R.id.results_map__fab_starting_point_view, "field 'vFAB_StartingPointView'", FloatingActionButton.class);
    viewStartingPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartingPointClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.results_map__fab_starting_point_create, "field 'vFAB_StartingPointCreate' and method 'onStartingPointEditClick'");
    target.vFAB_StartingPointCreate = Utils.castView(view, R.id.results_map__fab_starting_point_create, "field 'vFAB_StartingPointCreate'", FloatingActionButton.class);
    viewStartingPointCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartingPointEditClick();
      }
    });
    target.vStartingPointActions = Utils.findRequiredViewAsType(source, R.id.results_map__starting_point_actions, "field 'vStartingPointActions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.results_map__starting_point_user_location, "field 'vStartingPointUserLocation' and method 'onStartingPointUserLocationClick'");
    target.vStartingPointUserLocation = Utils.castView(view, R.id.results_map__starting_point_user_location, "field 'vStartingPointUserLocation'", LinearLayout.class);
    viewStartingPointUserLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartingPointUserLocationClick();
      }
    });
    // The cancel and add views get listeners but no field on the target.
    view = Utils.findRequiredView(source, R.id.results_map__starting_point_cancel, "method 'onStartingPointCancelClick'");
    viewStartingPointCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartingPointCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.results_map__starting_point_add, "method 'onStartingPointConfirmClick'");
    viewStartingPointAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartingPointConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResultsMapView target = this.target;
    // A second call fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStartingPoint = null;
    target.vFAB_Menu = null;
    target.vLoading = null;
    target.vFAB_Location = null;
    target.vFAB_StartingPointView = null;
    target.vFAB_StartingPointCreate = null;
    target.vStartingPointActions = null;
    target.vStartingPointUserLocation = null;

    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
    viewStartingPointView.setOnClickListener(null);
    viewStartingPointView = null;
    viewStartingPointCreate.setOnClickListener(null);
    viewStartingPointCreate = null;
    viewStartingPointUserLocation.setOnClickListener(null);
    viewStartingPointUserLocation = null;
    viewStartingPointCancel.setOnClickListener(null);
    viewStartingPointCancel = null;
    viewStartingPointAdd.setOnClickListener(null);
    viewStartingPointAdd = null;
  }
}
