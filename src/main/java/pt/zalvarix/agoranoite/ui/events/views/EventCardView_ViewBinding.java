/*
 * Butter Knife binding for EventCardView: the base binding wires the shared card views, then this
 * one attaches a debounced click on the place view that calls onSpaceDetailsClicked. unbind
 * detaches that listener before the base unbind runs, and throws if called twice.
 */
package pt.zalvarix.agoranoite.ui.events.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.ui.BaseCardView_ViewBinding;

public class EventCardView_ViewBinding extends BaseCardView_ViewBinding {
  private EventCardView target;

  private View placeView;

  public EventCardView_ViewBinding(final EventCardView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.base_card__place, "method 'onSpaceDetailsClicked'");
    placeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpaceDetailsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    placeView.setOnClickListener(null);
    placeView = null;

    super.unbind();
  }
}
