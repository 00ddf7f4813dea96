/*
 * Connects SpaceView to its layout. Each view id is looked up in source and assigned to a field of
 * the target, and eleven views get debounced click listeners that forward to the target's handler
 * methods. Placeholder drawables and a string resource are read from the source's context at the
 * end of construction. The click-bound views are also kept in this object's own fields, so that
 * unbind, after clearing the target's view fields, can detach their listeners; unbind works at
 * most once.
 */
package pt.zalvarix.agoranoite.ui.space.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import me.relex.circleindicator.CircleIndicator;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.ui.SpaceFeedbackView;

public class SpaceView_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can clear the view fields; null afterwards marks the binding as
   * released.
   */
  private SpaceView target;

  /**
   * Each of these fields keeps a view that got a click listener, so unbind can remove it; six of
   * them (feedback space, general feedback, address, map image, car and walk directions) have no
   * field in the target and are reachable only here.
   */
  private View viewWebsite;

  private View viewFacebook;

  private View viewSchedule;

  private View viewDirectionsCar;

  private View viewFeedbackSpace;

  private View viewTagsSuggestion;

  private View viewFeedbackGeneral;

  private View viewMapImage;

  private View viewDirectionsWalk;

  private View viewFeedback;

  private View viewAddress;

  /**
   * target is final so the anonymous listeners below can call its handler methods.
   */
  public SpaceView_ViewBinding(final SpaceView target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs a listener, with or without a field.
    View view;
    // Each lookup fails with an exception naming the quoted field if the layout lacks the id or
    // the view has another class, so a layout change shows up at binding time and not later as a
    // null.
    target.vBanner = Utils.findRequiredViewAsType(source, R.id.space_view__banner, "field 'vBanner'", LinearLayout.class);
    target.vViewPagerPhotos = Utils.findRequiredViewAsType(source, R.id.space_view__viewpager_photos, "field 'vViewPagerPhotos'", ViewPager.class);
    target.vViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.space_view__viewpager_indicator, "field 'vViewPagerIndicator'", CircleIndicator.class);
    target.vDetails = Utils.findRequiredViewAsType(source, R.id.space_view__layout_details, "field 'vDetails'", LinearLayout.class);
    target.vLogo = Utils.findRequiredViewAsType(source, R.id.space_view__logo, "field 'vLogo'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.space_view__name, "field 'vName'", TextView.class);
    target.vTypes = Utils.findRequiredViewAsType(source, R.id.space_view__types, "field 'vTypes'", TextView.class);
    target.vScheduleInfoText = Utils.findRequiredViewAsType(source, R.id.space_view__schedule_info, "field 'vScheduleInfoText'", TextView.class);
    target.vProgressMap = Utils.findRequiredViewAsType(source, R.id.space_view__progress_map, "field 'vProgressMap'", ProgressBar.class);
    target.vDirectionsCarDistance = Utils.findRequiredViewAsType(source, R.id.space_view__directions_car_distance, "field 'vDirectionsCarDistance'", TextView.class);
    target.vDirectionsCarIcon = Utils.findRequiredViewAsType(source, R.id.space_view__directions_car_icon, "field 'vDirectionsCarIcon'", ImageView.class);
    target.vDirectionsCarTime = Utils.findRequiredViewAsType(source, R.id.space_view__directions_car_time, "field 'vDirectionsCarTime'", TextView.class);
    target.vDirectionsCarProgressBar = Utils.findRequiredViewAsType(source, R.id.space_view__directions_car_progressbar, "field 'vDirectionsCarProgressBar'", ProgressBar.class);
    target.vDirectionsWalkDistance = Utils.findRequiredViewAsType(source, R.id.space_view__directions_walk_distance, "field 'vDirectionsWalkDistance'", TextView.class);
    target.vDirectionsWalkIcon = Utils.findRequiredViewAsType(source, R.id.space_view__directions_walk_icon, "field 'vDirectionsWalkIcon'", ImageView.class);
    target.vDirectionsWalkTime = Utils.findRequiredViewAsType(source, R.id.space_view__directions_walk_time, "field 'vDirectionsWalkTime'", TextView.class);
    target.vDirectionsWalkProgressBar = Utils.findRequiredViewAsType(source, R.id.space_view__directions_walk_progressbar, "field 'vDirectionsWalkProgressBar'", ProgressBar.class);
    target.vLocal = Utils.findRequiredViewAsType(source, R.id.space_view__address_local, "field 'vLocal'", TextView.class);
    target.vAddress = Utils.findRequiredViewAsType(source, R.id.space_view__address_text, "field 'vAddress'", TextView.class);
    target.vLayoutContacts = Utils.findRequiredViewAsType(source, R.id.space_view__contacts, "field 'vLayoutContacts'", LinearLayout.class);
    // Views with both a field and a handler are found untyped first and then cast for the field,
    // so the same object can be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.space_view__facebook, "field 'vFacebook' and method 'onFacebookClicked'");
    target.vFacebook = Utils.castView(view, R.id.space_view__facebook, "field 'vFacebook'", SpaceFeedbackView.class);
    viewFacebook = view;
    // The debouncing listener ignores a click that follows another before the re-enable step
    // posted to the main thread has run, so a fast double tap calls onFacebookClicked once; the
    // flag is shared by all such listeners, so a tap on another bound view in that window is
    // ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.space_view__website, "field 'vWebsite' and method 'onWebsiteClicked'");
    target.vWebsite = Utils.castView(view, R.id.space_view__website, "field 'vWebsite'", SpaceFeedbackView.class);
    viewWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onWebsiteClicked();
      }
    });
    // The schedule text and the schedule view are separate, and only the latter reacts to clicks.
    target.vScheduleText = Utils.findRequiredViewAsType(source, R.id.space_view__schedule_text, "field 'vScheduleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.space_view__schedule, "field 'vSchedule' and method 'onScheduleClick'");
    target.vSchedule = Utils.castView(view, R.id.space_view__schedule, "field 'vSchedule'", SpaceFeedbackView.class);
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onScheduleClick();
      }
    });
    target.vScheduleEmpty = Utils.findRequiredViewAsType(source, R.id.space_view__schedule_empty, "field 'vScheduleEmpty'", TextView.class);
    target.vScheduleVacations = Utils.findRequiredViewAsType(source, R.id.space_view__schedule_vacations, "field 'vScheduleVacations'", TextView.class);
    target.vDescription = Utils.findRequiredViewAsType(source, R.id.space_view__descripton, "field 'vDescription'", TextView.class);
    target.vAboutBanner = Utils.findRequiredViewAsType(source, R.id.space_view__spaces_about, "field 'vAboutBanner'", TextView.class);
    target.vInnerSpaces = Utils.findRequiredViewAsType(source, R.id.space_view__innerspaces, "field 'vInnerSpaces'", LinearLayout.class);
    target.vTags = Utils.findRequiredViewAsType(source, R.id.space_view__layout_tags, "field 'vTags'", FlowLayout.class);
    // The suggestion entry is bound as a TextView and still gets its own click handler.
    view = Utils.findRequiredView(source, R.id.space_view__feedback_suggest_tags, "field 'vTagsSuggestion' and method 'onFeedbackSuggestTagsClick'");
    target.vTagsSuggestion = Utils.castView(view, R.id.space_view__feedback_suggest_tags, "field 'vTagsSuggestion'", TextView.class);
    viewTagsSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFeedbackSuggestTagsClick();
      }
    });
    target.vEvents = Utils.findRequiredViewAsType(source, R.id.space_view__events, "field 'vEvents'", LinearLayout.class);
    target.vEventsText = Utils.findRequiredViewAsType(source, R.id.space_view__events_text, "field 'vEventsText'", TextView.class);
    target.vEventsList = Utils.findRequiredViewAsType(source, R.id.space_view__events_list, "field 'vEventsList'", RecyclerView.class);
    // The feedback container is both a field and a click target, while the feedback text, hint and
    // quick actions bound after it are plain fields.
    view = Utils.findRequiredView(source, R.id.space_view__feedback, "field 'vFeedback' and method 'onFeedbackModeClick'");
    target.vFeedback = Utils.castView(view, R.id.space_view__feedback, "field 'vFeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFeedbackModeClick();
      }
    });
    target.vFeedbackText = Utils.findRequiredViewAsType(source, R.id.space_view__feedback_text, "field 'vFeedbackText'", TextView.class);
    target.vFeedbackHint = Utils.findRequiredViewAsType(source, R.id.space_view__feedback_hint, "field 'vFeedbackHint'", TextView.class);
    target.vFeedbackQuickActions = Utils.findRequiredViewAsType(source, R.id.space_view__feedback_quick_actions, "field 'vFeedbackQuickActions'", LinearLayout.class);
    target.vLastUpdate = Utils.findRequiredViewAsType(source, R.id.space_view__last_update, "field 'vLastUpdate'", TextView.class);
    // From here on, views only get a click listener: the target has no field for them, and the
    // quoted text names just the method for the error message.
    view = Utils.findRequiredView(source, R.id.space_view__feedback_space, "method 'onFeedbackSpaceClick'");
    viewFeedbackSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFeedbackSpaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.space_view__feedback_general, "method 'onFeedbackGeneralClick'");
    viewFeedbackGeneral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFeedbackGeneralClick();
      }
    });
    // The address layout, the map image and both direction layouts are each a separate click
    // target that calls its own handler.
    view = Utils.findRequiredView(source, R.id.space_view__layout_address, "method 'onAddressClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.space_view__map_image, "method 'onMapClicked'");
    viewMapImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMapClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.space_view__layout_directions_car, "method 'onDirectionsCarClicked'");
    viewDirectionsCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDirectionsCarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.space_view__layout_directions_walk, "method 'onDirectionsWalkClicked'");
    viewDirectionsWalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDirectionsWalkClicked();
      }
    });
    // The resources are read through the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // unbind does not reset these three fields, so they stay set on the target after release.
    target.dLogoPlaceholder = ContextCompat.getDrawable(context, R.drawable.logo_placeholder);
    target.dPhotosPlaceholder = ContextCompat.getDrawable(context, R.drawable.photos_placeholder);
    // The token comes from a string resource and not from code.
    target.sMapBoxToken = res.getString(R.string.mapbox_distance_api_key);
  }

  @Override
  public void unbind() {
    // Reading the target into a local before clearing the field lets a later unbind throw, while
    // this one still has the reference to work on.
    SpaceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the target drop its references to the layout's views.
    target.vBanner = null;
    target.vViewPagerPhotos = null;
    target.vViewPagerIndicator = null;
    target.vDetails = null;
    target.vLogo = null;
    target.vName = null;
    target.vTypes = null;
    target.vScheduleInfoText = null;
    target.vProgressMap = null;
    target.vDirectionsCarDistance = null;
    target.vDirectionsCarIcon = null;
    target.vDirectionsCarTime = null;
    target.vDirectionsCarProgressBar = null;
    target.vDirectionsWalkDistance = null;
    target.vDirectionsWalkIcon = null;
    target.vDirectionsWalkTime = null;
    target.vDirectionsWalkProgressBar = null;
    target.vLocal = null;
    target.vAddress = null;
    target.vLayoutContacts = null;
    target.vFacebook = null;
    target.vWebsite = null;
    target.vScheduleText = null;
    target.vSchedule = null;
    target.vScheduleEmpty = null;
    target.vScheduleVacations = null;
    target.vDescription = null;
    target.vAboutBanner = null;
    target.vInnerSpaces = null;
    target.vTags = null;
    target.vTagsSuggestion = null;
    target.vEvents = null;
    target.vEventsText = null;
    target.vEventsList = null;
    target.vFeedback = null;
    target.vFeedbackText = null;
    target.vFeedbackHint = null;
    target.vFeedbackQuickActions = null;
    target.vLastUpdate = null;

    // Each kept view loses its listener before the reference is dropped; the anonymous listeners
    // hold the target, so leaving them would keep it reachable from the views.
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewWebsite.setOnClickListener(null);
    viewWebsite = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewTagsSuggestion.setOnClickListener(null);
    viewTagsSuggestion = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewFeedbackSpace.setOnClickListener(null);
    viewFeedbackSpace = null;
    viewFeedbackGeneral.setOnClickListener(null);
    viewFeedbackGeneral = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewMapImage.setOnClickListener(null);
    viewMapImage = null;
    viewDirectionsCar.setOnClickListener(null);
    viewDirectionsCar = null;
    viewDirectionsWalk.setOnClickListener(null);
    viewDirectionsWalk = null;
  }
}
