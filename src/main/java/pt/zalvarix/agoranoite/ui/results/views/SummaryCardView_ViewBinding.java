/*
 * Binds SummaryCardView's view fields to views found by id under source, and unbind sets them back
 * to null. Each lookup uses Butter Knife's findRequiredViewAsType, which throws when a view is
 * missing or has the wrong type. The quoted field name in each call is only used in that error
 * message.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class SummaryCardView_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is active; unbind sets it to null to mark the bindings as cleared.
   */
  private SummaryCardView target;

  public SummaryCardView_ViewBinding(SummaryCardView target, View source) {
    this.target = target;

    target.vMainPlaceTxt = Utils.findRequiredViewAsType(source, R.id.summary_card__main_place_txt, "field 'vMainPlaceTxt'", TextView.class);
    target.vMainPlaceParentTxt = Utils.findRequiredViewAsType(source, R.id.summary_card__main_place_parent_txt, "field 'vMainPlaceParentTxt'", TextView.class);
    target.vOtherAreasStr = Utils.findRequiredViewAsType(source, R.id.summary_card__other_areas_str, "field 'vOtherAreasStr'", TextView.class);
    target.vOtherAreas = Utils.findRequiredViewAsType(source, R.id.summary_card__other_areas_txt, "field 'vOtherAreas'", TextView.class);
    target.vOtherLocalities = Utils.findRequiredViewAsType(source, R.id.summary_card__other_localities_txt, "field 'vOtherLocalities'", TextView.class);
    // The two count containers are bound as LinearLayout, while their text children are separate
    // TextView fields.
    target.vSpacesCount = Utils.findRequiredViewAsType(source, R.id.summary_card__count_spaces, "field 'vSpacesCount'", LinearLayout.class);
    target.vSpacesCountTxt = Utils.findRequiredViewAsType(source, R.id.summary_card__count_spaces_text, "field 'vSpacesCountTxt'", TextView.class);
    target.vEventsCount = Utils.findRequiredViewAsType(source, R.id.summary_card__count_events, "field 'vEventsCount'", LinearLayout.class);
    target.vEventsCountTxt = Utils.findRequiredViewAsType(source, R.id.summary_card__count_events_text, "field 'vEventsCountTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SummaryCardView target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are nulled, so any later unbind call fails even
    // though the view object still exists.
    this.target = null;

    target.vMainPlaceTxt = null;
    target.vMainPlaceParentTxt = null;
    target.vOtherAreasStr = null;
    target.vOtherAreas = null;
    target.vOtherLocalities = null;
    target.vSpacesCount = null;
    target.vSpacesCountTxt = null;
    target.vEventsCount = null;
    target.vEventsCountTxt = null;
  }
}
