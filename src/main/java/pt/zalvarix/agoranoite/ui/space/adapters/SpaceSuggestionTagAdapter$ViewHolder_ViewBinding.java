/*
 * Finds the name text and the delete icon in a suggestion row and assigns them to the holder's
 * fields, failing with the quoted field name if either id is missing or has another class.
 */
package pt.zalvarix.agoranoite.ui.space.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class SpaceSuggestionTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpaceSuggestionTagAdapter.ViewHolder target;

  public SpaceSuggestionTagAdapter$ViewHolder_ViewBinding(SpaceSuggestionTagAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vName = Utils.findRequiredViewAsType(source, R.id.tag_sugestion_row__name, "field 'vName'", TextView.class);
    target.vDelete = Utils.findRequiredViewAsType(source, R.id.tag_sugestion_row__delete, "field 'vDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpaceSuggestionTagAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vName = null;
    target.vDelete = null;
  }
}
