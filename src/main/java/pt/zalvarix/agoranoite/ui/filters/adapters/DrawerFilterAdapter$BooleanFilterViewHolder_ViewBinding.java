/*
 * Connects a BooleanFilterViewHolder to its icon, text and select-container views, found by id in
 * the given source view, and detaches them again on unbind so the holder keeps no view references.
 */
package pt.zalvarix.agoranoite.ui.filters.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class DrawerFilterAdapter$BooleanFilterViewHolder_ViewBinding implements Unbinder {
  private DrawerFilterAdapter.BooleanFilterViewHolder target;

  public DrawerFilterAdapter$BooleanFilterViewHolder_ViewBinding(
      DrawerFilterAdapter.BooleanFilterViewHolder target, View source) {
    this.target = target;

    target.vIcon = Utils.findRequiredViewAsType(source, R.id.filter_cell__icon, "field 'vIcon'", ImageView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.filter_cell__text, "field 'vText'", TextView.class);
    target.vSelectContainer = Utils.findRequiredViewAsType(source, R.id.filter_cell__select_container, "field 'vSelectContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DrawerFilterAdapter.BooleanFilterViewHolder target = this.target;
    // Unbinding works only once per binding: target is nulled before its fields are cleared, so
    // any later call throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
    target.vText = null;
    target.vSelectContainer = null;
  }
}
