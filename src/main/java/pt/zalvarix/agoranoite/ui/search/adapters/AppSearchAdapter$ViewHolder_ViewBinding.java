/*
 * Binds AppSearchAdapter.ViewHolder's name, icon and action-overlay fields to views found by id
 * under source, and unbind nulls them. A missing view or a wrong view type makes the constructor
 * throw. Calling unbind twice throws IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui.search.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class AppSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppSearchAdapter.ViewHolder target;

  public AppSearchAdapter$ViewHolder_ViewBinding(AppSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vName = Utils.findRequiredViewAsType(source, R.id.search_row__name, "field 'vName'", TextView.class);
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.search_row__icon, "field 'vIcon'", ImageView.class);
    target.vActionOverlay = Utils.findRequiredViewAsType(source, R.id.search_row__action_overlay, "field 'vActionOverlay'", TextView.class);
  }

  @Override
  public void unbind() {
    AppSearchAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vName = null;
    target.vIcon = null;
    target.vActionOverlay = null;
  }
}
