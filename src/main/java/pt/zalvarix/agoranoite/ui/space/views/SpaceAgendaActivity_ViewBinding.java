/*
 * Finds the toolbar, its title text and the event list in the agenda layout and assigns them to
 * the activity's fields; unbind reverses this once.
 */
package pt.zalvarix.agoranoite.ui.space.views;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class SpaceAgendaActivity_ViewBinding implements Unbinder {
  private SpaceAgendaActivity target;

  public SpaceAgendaActivity_ViewBinding(SpaceAgendaActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another class.
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.activity_spot_events__toolbar, "field 'vToolbar'", Toolbar.class);
    target.vToolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_spot_events__toolbar_title, "field 'vToolbarTitle'", TextView.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.activity_spot_events__list, "field 'vList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpaceAgendaActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at once instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to these views.
    target.vToolbar = null;
    target.vToolbarTitle = null;
    target.vList = null;
  }
}
