/*
 * Connects a ResultsActivity to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in a field of the activity. It attaches click listeners that
 * forward to the activity's handler methods, and it loads three strings from resources. Views that
 * get a click handler are also kept in this object's own fields, so unbind can still detach their
 * listeners after the activity's fields are cleared. unbind may run once; a second call throws
 * IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.ui.filters.views.DrawerFilterView;
import pt.zalvarix.agoranoite.ui.menu.views.DrawerMenuView;

public class ResultsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ResultsActivity target;

  /**
   * The views with click handlers are held here as well as in the activity. unbind nulls the
   * activity's fields first and still needs these references to remove the listeners. The list-map
   * bar, search button and close-places view have no activity field at all.
   */
  private View viewFiltersButton;

  private View viewSortButton;

  private View viewListMapBar;

  private View viewSearchButton;

  private View viewClosePlaces;

  /**
   * Utils.findRequiredView and findRequiredViewAsType fail if an id is missing from source or the
   * view has another type. The quoted description names the field or method for that error
   * message.
   */
  public ResultsActivity_ViewBinding(final ResultsActivity target, View source) {
    this.target = target;

    View view;
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.activity_results__toolbar, "field 'vToolbar'", Toolbar.class);
    target.vSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.activity_results__swiperefresh, "field 'vSwipeRefresh'", SwipeRefreshLayout.class);
    target.vSlidingUpPanel = Utils.findRequiredViewAsType(source, R.id.activity_results__sliding_layout, "field 'vSlidingUpPanel'", SlidingUpPanelLayout.class);
    target.vListMapIcon = Utils.findRequiredViewAsType(source, R.id.activity_results__list_map_icon, "field 'vListMapIcon'", ImageView.class);
    // Looked up once as a plain View, so the same instance serves both the typed cast into
    // vFiltersButton and the click-listener registration.
    view = Utils.findRequiredView(source, R.id.activity_results__filters_button, "field 'vFiltersButton' and method 'onFiltersClicked'");
    target.vFiltersButton = Utils.castView(view, R.id.activity_results__filters_button, "field 'vFiltersButton'", Button.class);
    viewFiltersButton = view;
    // Clicks pass through ButterKnife's debouncing base class into doClick, which calls the
    // activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFiltersClicked();
      }
    });
    target.vResultsListView = Utils.findRequiredViewAsType(source, R.id.activity_results__list, "field 'vResultsListView'", ResultsListView.class);
    target.vResultsMapView = Utils.findRequiredViewAsType(source, R.id.activity_results__map, "field 'vResultsMapView'", ResultsMapView.class);
    target.vDrawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_results__drawer_layout, "field 'vDrawerLayout'", DrawerLayout.class);
    target.vNavigationViewFilters = Utils.findRequiredViewAsType(source, R.id.activity_results__nav_right_view, "field 'vNavigationViewFilters'", NavigationView.class);
    target.vMenuView = Utils.findRequiredViewAsType(source, R.id.activity_results__nav_left_view_menu, "field 'vMenuView'", DrawerMenuView.class);
    target.vFiltersView = Utils.findRequiredViewAsType(source, R.id.activity_results__nav_right_view_filters, "field 'vFiltersView'", DrawerFilterView.class);
    target.vDragbarDefault = Utils.findRequiredViewAsType(source, R.id.activity_results__dragbar_default, "field 'vDragbarDefault'", FrameLayout.class);
    target.vDragbarAreas = Utils.findRequiredViewAsType(source, R.id.activity_results__dragbar_areas, "field 'vDragbarAreas'", FrameLayout.class);
    target.vActiveFiltersInfo = Utils.findRequiredViewAsType(source, R.id.activity_results__active_filters, "field 'vActiveFiltersInfo'", TextView.class);
    target.vPlacesListView = Utils.findRequiredViewAsType(source, R.id.activity_results__areas_list_view, "field 'vPlacesListView'", PlacesListView.class);
    view = Utils.findRequiredView(source, R.id.activity_results__sort_button, "field 'vSortButton' and method 'onSortClicked'");
    target.vSortButton = Utils.castView(view, R.id.activity_results__sort_button, "field 'vSortButton'", Button.class);
    viewSortButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSortClicked();
      }
    });
    // The list-map bar, search button and close-places view only get click handlers. The activity
    // stores no field for any of them.
    view = Utils.findRequiredView(source, R.id.activity_results__list_map_bar, "method 'onListMapClicked'");
    viewListMapBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onListMapClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_results__search_button, "method 'onSearchClicked'");
    viewSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_results__close_places, "method 'onClosePlacesClicked'");
    viewClosePlaces = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClosePlacesClicked();
      }
    });

    // Strings are read through the resources of the source view's context, so they follow that
    // context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.sExitPrompt = res.getString(R.string.exit_prompt);
    target.sExit = res.getString(R.string.exit);
    target.sCancel = res.getString(R.string.cancel);
  }

  @Override
  public void unbind() {
    ResultsActivity target = this.target;
    // Fails fast on a second unbind instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are reset here. sExitPrompt, sExit and sCancel keep their values.
    target.vToolbar = null;
    target.vSwipeRefresh = null;
    target.vSlidingUpPanel = null;
    target.vListMapIcon = null;
    target.vFiltersButton = null;
    target.vResultsListView = null;
    target.vResultsMapView = null;
    target.vDrawerLayout = null;
    target.vNavigationViewFilters = null;
    target.vMenuView = null;
    target.vFiltersView = null;
    target.vDragbarDefault = null;
    target.vDragbarAreas = null;
    target.vActiveFiltersInfo = null;
    target.vPlacesListView = null;
    target.vSortButton = null;

    // Clearing each listener drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    viewFiltersButton.setOnClickListener(null);
    viewFiltersButton = null;
    viewSortButton.setOnClickListener(null);
    viewSortButton = null;
    viewListMapBar.setOnClickListener(null);
    viewListMapBar = null;
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
    viewClosePlaces.setOnClickListener(null);
    viewClosePlaces = null;
  }
}
