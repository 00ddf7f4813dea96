/*
 * Connects a PlacesAdapter.ViewHolder to one inflated place_card. The constructor finds six
 * required views by id and stores them in the holder's fields. It makes the accept-place view call
 * onAcceptPlaceClick through a DebouncingOnClickListener, which ignores rapid repeat taps. A
 * missing view makes the lookup throw, naming the field or method it was meant for.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class PlacesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlacesAdapter.ViewHolder target;

  private View acceptPlaceView;

  public PlacesAdapter$ViewHolder_ViewBinding(final PlacesAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.vMainLayout = Utils.findRequiredViewAsType(source, R.id.place_card__main_layout, "field 'vMainLayout'", LinearLayout.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.place_card__name, "field 'vName'", TextView.class);
    target.vParentName = Utils.findRequiredViewAsType(source, R.id.place_card__parent_name, "field 'vParentName'", TextView.class);
    target.vPercentageInsideBounds = Utils.findRequiredViewAsType(source, R.id.place_card__percentage_inside_bounds, "field 'vPercentageInsideBounds'", TextView.class);
    target.vSpacesCount = Utils.findRequiredViewAsType(source, R.id.place_card__count_spaces_text, "field 'vSpacesCount'", TextView.class);
    target.vEventsCount = Utils.findRequiredViewAsType(source, R.id.place_card__count_events_text, "field 'vEventsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.place_card__accept_place, "method 'onAcceptPlaceClick'");
    acceptPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptPlaceClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null first, so a second unbind throws. The method then clears every field
    // and removes the accept-place listener, so the holder no longer reaches these views.
    PlacesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMainLayout = null;
    target.vName = null;
    target.vParentName = null;
    target.vPercentageInsideBounds = null;
    target.vSpacesCount = null;
    target.vEventsCount = null;

    acceptPlaceView.setOnClickListener(null);
    acceptPlaceView = null;
  }
}
