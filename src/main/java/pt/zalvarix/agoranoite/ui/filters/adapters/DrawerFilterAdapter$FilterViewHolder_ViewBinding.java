/*
 * Wires the five view fields of a FilterViewHolder to children of the source view by id: icon,
 * label text, selection text, spots text and select container. Each lookup is required, and the
 * quoted field name is the description passed to Utils.findRequiredViewAsType for its error
 * message. unbind nulls the fields again so the holder keeps no view references.
 */
package pt.zalvarix.agoranoite.ui.filters.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class DrawerFilterAdapter$FilterViewHolder_ViewBinding implements Unbinder {
  private DrawerFilterAdapter.FilterViewHolder target;

  public DrawerFilterAdapter$FilterViewHolder_ViewBinding(DrawerFilterAdapter.FilterViewHolder target,
      View source) {
    this.target = target;

    target.vIcon = Utils.findRequiredViewAsType(source, R.id.filter_cell__icon, "field 'vIcon'", ImageView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.filter_cell__text, "field 'vText'", TextView.class);
    target.vSelectionText = Utils.findRequiredViewAsType(source, R.id.filter_cell__selection_text, "field 'vSelectionText'", TextView.class);
    target.vSpots = Utils.findRequiredViewAsType(source, R.id.filter_cell__spots, "field 'vSpots'", TextView.class);
    target.vSelectContainer = Utils.findRequiredViewAsType(source, R.id.filter_cell__select_container, "field 'vSelectContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DrawerFilterAdapter.FilterViewHolder target = this.target;
    // Guards against a second unbind: once the first call has nulled target, any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
    target.vText = null;
    target.vSelectionText = null;
    target.vSpots = null;
    target.vSelectContainer = null;
  }
}
