/*
 * Connects DebugFragment's vList to the ListView with the matching id, and unbind clears it again.
 * ButterKnife.bind in the fragment creates this binding and returns it as the Unbinder.
 */
package pt.zalvarix.agoranoite.ui.menu.views;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class DebugFragment_ViewBinding implements Unbinder {
  private DebugFragment target;

  public DebugFragment_ViewBinding(DebugFragment target, View source) {
    this.target = target;

    target.vList = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_debug__list, "field 'vList'", ListView.class);
  }

  @Override
  public void unbind() {
    DebugFragment target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
  }
}
