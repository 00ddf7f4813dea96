/*
 * Fills DrawerMenuView's five view fields from the views under source with the matching ids, and
 * clears them all on unbind. DrawerMenuView calls ButterKnife.bind(this), so the view itself is
 * both target and source. Each lookup throws if its id is missing or the view has another type,
 * and the quoted field name appears in that error.
 */
package pt.zalvarix.agoranoite.ui.menu.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.ProfilePictureView;

import pt.zalvarix.agoranoite.R;

public class DrawerMenuView_ViewBinding implements Unbinder {
  private DrawerMenuView target;

  public DrawerMenuView_ViewBinding(DrawerMenuView target, View source) {
    this.target = target;

    target.vUser = Utils.findRequiredViewAsType(source, R.id.drawer_menu__user, "field 'vUser'", LinearLayout.class);
    target.vUserName = Utils.findRequiredViewAsType(source, R.id.drawer_menu__user_name, "field 'vUserName'", TextView.class);
    target.vUserPhoto = Utils.findRequiredViewAsType(source, R.id.drawer_menu__user_photo, "field 'vUserPhoto'", ProfilePictureView.class);
    target.vFragmentContainer = Utils.findRequiredViewAsType(source, R.id.drawer_menu__fragment_container, "field 'vFragmentContainer'", FrameLayout.class);
    target.vVersion = Utils.findRequiredViewAsType(source, R.id.drawer_menu__version, "field 'vVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerMenuView target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vUser = null;
    target.vUserName = null;
    target.vUserPhoto = null;
    target.vFragmentContainer = null;
    target.vVersion = null;
  }
}
