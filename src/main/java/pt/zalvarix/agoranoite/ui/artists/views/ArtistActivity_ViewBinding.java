/*
 * Connects ArtistActivity's annotated fields and click methods to the views and drawables found
 * under a source view, and undoes the view part later. The constructor looks up each required view
 * by id and casts it to the field's type. For the four link rows it also keeps the view and
 * installs a click listener that calls the matching activity method. unbind() reverses this once:
 * it clears the stored target, sets every view field to null and removes the four listeners.
 */
package pt.zalvarix.agoranoite.ui.artists.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.viewpagerindicator.UnderlinePageIndicator;

import me.relex.circleindicator.CircleIndicator;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.ui.resettable_views.ResettableImageView;

/**
 * Binds ArtistActivity's fields to views under source. It keeps target and the four clickable
 * views so that unbind() can detach their listeners; unbind() may run only once.
 */
public class ArtistActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private ArtistActivity target;

  /**
   * This field and the three below keep the rows that got click listeners, so unbind() can remove
   * them; each refers to the same view as the matching activity field.
   */
  private View viewEmail;

  private View viewSoundCloud;

  private View viewFacebook;

  private View viewWebsite;

  /**
   * ButterKnife.bind(activity) calls this with the activity's window view as source, after the
   * artist layout is inflated; every lookup is required, so a missing id or a view of another type
   * throws an IllegalStateException whose message names the field.
   */
  public ArtistActivity_ViewBinding(final ArtistActivity target, View source) {
    this.target = target;

    // Reused for each clickable row, where one view serves the field cast, the stored copy and the
    // listener.
    View view;
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.activity_artist__toolbar, "field 'vToolbar'", Toolbar.class);
    target.vToolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_artist__toolbar_title, "field 'vToolbarTitle'", TextView.class);
    target.vViewPagerPhotos = Utils.findRequiredViewAsType(source, R.id.activity_artist__viewpager_photos, "field 'vViewPagerPhotos'", ViewPager.class);
    target.vViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.activity_artist__viewpager_indicator, "field 'vViewPagerIndicator'", CircleIndicator.class);
    target.vViewPagerBigPhotos = Utils.findRequiredViewAsType(source, R.id.activity_artist__viewpager_big_photos, "field 'vViewPagerBigPhotos'", ViewPager.class);
    target.vViewPagerBigPhotosIndicator = Utils.findRequiredViewAsType(source, R.id.activity_artist__viewpager_big_photos_indicator, "field 'vViewPagerBigPhotosIndicator'", UnderlinePageIndicator.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.activity_artist__name, "field 'vName'", TextView.class);
    target.vLogo = Utils.findRequiredViewAsType(source, R.id.activity_artist__logo, "field 'vLogo'", ResettableImageView.class);
    target.vEvents = Utils.findRequiredViewAsType(source, R.id.activity_artist__events, "field 'vEvents'", LinearLayout.class);
    target.vEventsText = Utils.findRequiredViewAsType(source, R.id.activity_artist__events_text, "field 'vEventsText'", TextView.class);
    target.vEventsList = Utils.findRequiredViewAsType(source, R.id.activity_artist__events_list, "field 'vEventsList'", RecyclerView.class);
    target.vBiography = Utils.findRequiredViewAsType(source, R.id.activity_artist__biography, "field 'vBiography'", TextView.class);
    target.vTags = Utils.findRequiredViewAsType(source, R.id.activity_artist__layout_tags, "field 'vTags'", FlowLayout.class);
    // findRequiredView followed by castView is the two-step form used where the view also needs a
    // listener, so the uncast View can be kept for unbind().
    view = Utils.findRequiredView(source, R.id.activity_artist__facebook, "field 'vFacebook' and method 'onFacebookClick'");
    target.vFacebook = Utils.castView(view, R.id.activity_artist__facebook, "field 'vFacebook'", LinearLayout.class);
    viewFacebook = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a quick
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_artist__website, "field 'vWebsite' and method 'onWebsiteClick'");
    target.vWebsite = Utils.castView(view, R.id.activity_artist__website, "field 'vWebsite'", LinearLayout.class);
    viewWebsite = view;
    // Same as the Facebook row, with the debounced listener calling onWebsiteClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsiteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_artist__soundcloud, "field 'vSoundCloud' and method 'onSoundCloudClick'");
    target.vSoundCloud = Utils.castView(view, R.id.activity_artist__soundcloud, "field 'vSoundCloud'", LinearLayout.class);
    viewSoundCloud = view;
    // Same as the Facebook row, with the debounced listener calling onSoundCloudClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundCloudClick();
      }
    });
    target.vLayoutContacts = Utils.findRequiredViewAsType(source, R.id.activity_artist__layout_contacts, "field 'vLayoutContacts'", LinearLayout.class);
    target.vContacts = Utils.findRequiredViewAsType(source, R.id.activity_artist__contacts, "field 'vContacts'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_artist__email, "field 'vLayoutEmail' and method 'onEmailClick'");
    target.vLayoutEmail = Utils.castView(view, R.id.activity_artist__email, "field 'vLayoutEmail'", LinearLayout.class);
    viewEmail = view;
    // Same as the Facebook row, with the debounced listener calling onEmailClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClick();
      }
    });
    target.vLastUpdate = Utils.findRequiredViewAsType(source, R.id.activity_artist__last_update, "field 'vLastUpdate'", TextView.class);

    // The drawables are loaded through ContextCompat with the source view's context; unbind()
    // leaves these two fields as they are.
    Context context = source.getContext();
    target.dLogoPlaceholder = ContextCompat.getDrawable(context, R.drawable.logo_placeholder);
    target.dPhotosPlaceholder = ContextCompat.getDrawable(context, R.drawable.photos_placeholder);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before anything else, so a second call fails at the check
    // below instead of reaching fields that are already null.
    ArtistActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // From here on the activity's view fields are null, so activity code that runs later must not
    // use them.
    target.vToolbar = null;
    target.vToolbarTitle = null;
    target.vViewPagerPhotos = null;
    target.vViewPagerIndicator = null;
    target.vViewPagerBigPhotos = null;
    target.vViewPagerBigPhotosIndicator = null;
    target.vName = null;
    target.vLogo = null;
    target.vEvents = null;
    target.vEventsText = null;
    target.vEventsList = null;
    target.vBiography = null;
    target.vTags = null;
    target.vFacebook = null;
    target.vWebsite = null;
    target.vSoundCloud = null;
    target.vLayoutContacts = null;
    target.vContacts = null;
    target.vLayoutEmail = null;
    target.vLastUpdate = null;

    // Each listener is removed before its stored view is dropped, so these rows no longer call
    // back into the activity.
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewWebsite.setOnClickListener(null);
    viewWebsite = null;
    viewSoundCloud.setOnClickListener(null);
    viewSoundCloud = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
  }
}
