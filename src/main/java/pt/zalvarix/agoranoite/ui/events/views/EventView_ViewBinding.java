/*
 * Butter Knife binding for EventView, created by the ButterKnife.bind call that runs after the
 * stub inflates. It looks up every annotated view in the inflated content, attaches debounced
 * click listeners to the cover, description and Facebook views, and keeps those three views so
 * unbind can detach them. unbind nulls the target's fields and the listeners, and a second call
 * throws IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui.events.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class EventView_ViewBinding implements Unbinder {
  private EventView target;

  private View coverView;

  private View descriptionView;

  private View facebookView;

  public EventView_ViewBinding(final EventView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.event_view__cover, "field 'vCover' and method 'onCoverClicked'");
    // The type is checked in a separate cast because one lookup serves both the field and the
    // click method.
    target.vCover = Utils.castView(view, R.id.event_view__cover, "field 'vCover'", ImageView.class);
    coverView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // rapid double tap calls onCoverClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverClicked();
      }
    });
    target.vName = Utils.findRequiredViewAsType(source, R.id.event_view__name, "field 'vName'", TextView.class);
    target.vSchedule = Utils.findRequiredViewAsType(source, R.id.event_view__schedule, "field 'vSchedule'", TextView.class);
    target.vDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.event_view__descripton_container, "field 'vDescriptionContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.event_view__descripton, "field 'vDescription' and method 'onDescriptionClicked'");
    target.vDescription = Utils.castView(view, R.id.event_view__descripton, "field 'vDescription'", ExpandableTextView.class);
    descriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    // The fade shape is bound as a plain View, so no cast is needed.
    target.vDescriptionShape = Utils.findRequiredView(source, R.id.event_view__descripton_shape, "field 'vDescriptionShape'");
    view = Utils.findRequiredView(source, R.id.event_view__facebook, "field 'vFacebook' and method 'onFacebookClicked'");
    target.vFacebook = Utils.castView(view, R.id.event_view__facebook, "field 'vFacebook'", LinearLayout.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClicked();
      }
    });
    target.vPrices = Utils.findRequiredViewAsType(source, R.id.event_view__prices, "field 'vPrices'", TextView.class);
    target.vArtists = Utils.findRequiredViewAsType(source, R.id.event_view__artists, "field 'vArtists'", LinearLayout.class);
    target.vArtistsList = Utils.findRequiredViewAsType(source, R.id.event_view__artists_list, "field 'vArtistsList'", RecyclerView.class);
    target.vLastUpdate = Utils.findRequiredViewAsType(source, R.id.event_view__last_update, "field 'vLastUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before the views so that a repeated call hits the null check.
    EventView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCover = null;
    target.vName = null;
    target.vSchedule = null;
    target.vDescriptionContainer = null;
    target.vDescription = null;
    target.vDescriptionShape = null;
    target.vFacebook = null;
    target.vPrices = null;
    target.vArtists = null;
    target.vArtistsList = null;
    target.vLastUpdate = null;

    // Listeners are removed through the kept views, because the target's fields were already
    // nulled above.
    coverView.setOnClickListener(null);
    coverView = null;
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
  }
}
