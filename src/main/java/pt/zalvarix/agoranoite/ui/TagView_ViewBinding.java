/*
 * ButterKnife binding for TagView. The constructor finds the icon and text views by id in the
 * source view and assigns them to the target's fields, failing if either is missing or has the
 * wrong type. unbind sets both fields to null and throws IllegalStateException when called a
 * second time.
 */
package pt.zalvarix.agoranoite.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class TagView_ViewBinding implements Unbinder {
  private TagView target;

  public TagView_ViewBinding(TagView target, View source) {
    this.target = target;

    target.vIcon = Utils.findRequiredViewAsType(source, R.id.tag_view__icon, "field 'vIcon'", ImageView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.tag_view__text, "field 'vText'", TextView.class);
  }

  @Override
  public void unbind() {
    TagView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
    target.vText = null;
  }
}
