/*
 * Butter Knife binding for EventCalendarView: the constructor, reached through ButterKnife.bind,
 * looks up the count TextView and assigns vNumber; unbind clears it and the target, and a second
 * unbind throws IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui.events.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class EventCalendarView_ViewBinding implements Unbinder {
  private EventCalendarView target;

  public EventCalendarView_ViewBinding(EventCalendarView target, View source) {
    this.target = target;

    target.vNumber = Utils.findRequiredViewAsType(source, R.id.event_calendar_view__spots_number, "field 'vNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    EventCalendarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNumber = null;
  }
}
