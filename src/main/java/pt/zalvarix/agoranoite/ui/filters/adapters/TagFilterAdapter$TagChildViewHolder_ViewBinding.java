/*
 * Binds the six views of a tag child cell to the holder's fields in the constructor, looking each
 * up by id inside the source view and casting it to the field's widget type. unbind then clears
 * those fields and the stored target, and it may run only once per binding.
 */
package pt.zalvarix.agoranoite.ui.filters.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class TagFilterAdapter$TagChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding already cleared.
   */
  private TagFilterAdapter.TagChildViewHolder target;

  public TagFilterAdapter$TagChildViewHolder_ViewBinding(TagFilterAdapter.TagChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has another type; the quoted
    // field name labels that error.
    target.vText = Utils.findRequiredViewAsType(source, R.id.filter_cell__text, "field 'vText'", TextView.class);
    target.vSpots = Utils.findRequiredViewAsType(source, R.id.filter_cell__spots, "field 'vSpots'", TextView.class);
    target.vEnableView = Utils.findRequiredViewAsType(source, R.id.filter_cell__enable_view, "field 'vEnableView'", FrameLayout.class);
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.filter_cell__icon, "field 'vIcon'", ImageView.class);
    target.vSelectionText = Utils.findRequiredViewAsType(source, R.id.filter_cell__selection_text, "field 'vSelectionText'", TextView.class);
    target.vSelectContainer = Utils.findRequiredViewAsType(source, R.id.filter_cell__select_container, "field 'vSelectContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TagFilterAdapter.TagChildViewHolder target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding keeps no hold
    // on the holder afterwards.
    this.target = null;

    target.vText = null;
    target.vSpots = null;
    target.vEnableView = null;
    target.vIcon = null;
    target.vSelectionText = null;
    target.vSelectContainer = null;
  }
}
