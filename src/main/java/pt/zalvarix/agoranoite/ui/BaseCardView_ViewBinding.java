/*
 * Looks up each of BaseCardView's sixteen bound views by id under a source view, checks its class
 * and stores it in the matching protected field; unbind sets all sixteen back to null. The
 * constructor throws if an id is absent or the view has another class, so the base_card layout
 * must contain every id listed here. The binding keeps its target only until the first unbind, and
 * a second unbind throws IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class BaseCardView_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null afterwards marks the binding as spent.
   */
  private BaseCardView target;

  public BaseCardView_ViewBinding(BaseCardView target, View source) {
    this.target = target;

    // The quoted field description only appears in the exception message when the lookup or the
    // cast fails.
    target.vName = Utils.findRequiredViewAsType(source, R.id.card__name, "field 'vName'", TextView.class);
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.base_card__icon, "field 'vIcon'", ImageView.class);
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.base_card__container, "field 'vContainer'", LinearLayout.class);
    target.vLocationContainer = Utils.findRequiredViewAsType(source, R.id.base_card__location_container, "field 'vLocationContainer'", LinearLayout.class);
    target.vPlaceIcon = Utils.findRequiredViewAsType(source, R.id.base_card__location_icon, "field 'vPlaceIcon'", ImageView.class);
    target.vPlaceName = Utils.findRequiredViewAsType(source, R.id.base_card__place, "field 'vPlaceName'", TextView.class);
    target.vPlaceLocal = Utils.findRequiredViewAsType(source, R.id.base_card__local, "field 'vPlaceLocal'", TextView.class);
    target.vDistanceContainer = Utils.findRequiredViewAsType(source, R.id.base_card__distance_container, "field 'vDistanceContainer'", LinearLayout.class);
    target.vDistance = Utils.findRequiredViewAsType(source, R.id.base_card__distance, "field 'vDistance'", TextView.class);
    target.vSchedule = Utils.findRequiredViewAsType(source, R.id.base_card__schedule, "field 'vSchedule'", TextView.class);
    target.vEventPrice = Utils.findRequiredViewAsType(source, R.id.base_card__event_price, "field 'vEventPrice'", TextView.class);
    target.vEventContainer = Utils.findRequiredViewAsType(source, R.id.base_card__event, "field 'vEventContainer'", LinearLayout.class);
    target.vEventName = Utils.findRequiredViewAsType(source, R.id.base_card__event_name, "field 'vEventName'", TextView.class);
    target.vEventDate = Utils.findRequiredViewAsType(source, R.id.base_card__event_date, "field 'vEventDate'", TextView.class);
    // The view with this id must be a TagSummaryView and not just any view, or the type check
    // throws.
    target.vTagSummary = Utils.findRequiredViewAsType(source, R.id.base_card__tags_container, "field 'vTagSummary'", TagSummaryView.class);
    target.vPhoto = Utils.findRequiredViewAsType(source, R.id.base_card__img, "field 'vPhoto'", ImageView.class);
  }

  /**
   * After this runs, the card's fields are null, so any later call to the card's bind helpers
   * would dereference null.
   */
  @Override
  public void unbind() {
    BaseCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vName = null;
    target.vIcon = null;
    target.vContainer = null;
    target.vLocationContainer = null;
    target.vPlaceIcon = null;
    target.vPlaceName = null;
    target.vPlaceLocal = null;
    target.vDistanceContainer = null;
    target.vDistance = null;
    target.vSchedule = null;
    target.vEventPrice = null;
    target.vEventContainer = null;
    target.vEventName = null;
    target.vEventDate = null;
    target.vTagSummary = null;
    target.vPhoto = null;
  }
}
