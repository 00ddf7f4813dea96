/*
 * Fills a PlacesListView's vList with the RecyclerView whose id is places_list__list, found under
 * the given source view. unbind clears that field and drops the target, so a second unbind call
 * throws IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class PlacesListView_ViewBinding implements Unbinder {
  private PlacesListView target;

  public PlacesListView_ViewBinding(PlacesListView target, View source) {
    this.target = target;

    target.vList = Utils.findRequiredViewAsType(source, R.id.places_list__list, "field 'vList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlacesListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
  }
}
