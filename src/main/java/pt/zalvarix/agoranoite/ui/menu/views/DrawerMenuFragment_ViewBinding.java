/*
 * Assigns DrawerMenuFragment.vList from the RecyclerView with the left-drawer list id and sets it
 * back to null on unbind. A second call to unbind throws IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui.menu.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class DrawerMenuFragment_ViewBinding implements Unbinder {
  private DrawerMenuFragment target;

  public DrawerMenuFragment_ViewBinding(DrawerMenuFragment target, View source) {
    this.target = target;

    target.vList = Utils.findRequiredViewAsType(source, R.id.fragment_left_drawer__list, "field 'vList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawerMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
  }
}
