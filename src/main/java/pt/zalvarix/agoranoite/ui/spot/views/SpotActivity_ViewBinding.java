/*
 * Fills SpotActivity's annotated view fields by looking up each layout id in a root view, and
 * clears them again on unbind. The constructor does all lookups eagerly, so a binding object
 * exists only once every view has been found. Each binding can be unbound once.
 */
package pt.zalvarix.agoranoite.ui.spot.views;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.viewpagerindicator.UnderlinePageIndicator;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.ui.HackyViewPager;

public class SpotActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SpotActivity target;

  public SpotActivity_ViewBinding(SpotActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.vToolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_spot__toolbar_title, "field 'vToolbarTitle'", TextView.class);
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.activity_spot__toolbar, "field 'vToolbar'", Toolbar.class);
    target.vScrollView = Utils.findRequiredViewAsType(source, R.id.activity_spot__scrollview, "field 'vScrollView'", NestedScrollView.class);
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.activity_spot__container, "field 'vContainer'", LinearLayout.class);
    target.vSpaceViewPagerBigPhotos = Utils.findRequiredViewAsType(source, R.id.activity_spot__space_viewpager_big_photos, "field 'vSpaceViewPagerBigPhotos'", HackyViewPager.class);
    target.vSpaceViewPagerBigPhotosIndicator = Utils.findRequiredViewAsType(source, R.id.activity_spot__space_viewpager_big_photos_indicator, "field 'vSpaceViewPagerBigPhotosIndicator'", UnderlinePageIndicator.class);
    target.vEventCoverContainer = Utils.findRequiredViewAsType(source, R.id.activity_spot__event_cover_big_container, "field 'vEventCoverContainer'", FrameLayout.class);
    target.vEventCover = Utils.findRequiredViewAsType(source, R.id.activity_spot__event_cover_big, "field 'vEventCover'", PhotoView.class);
  }

  @Override
  public void unbind() {
    SpotActivity target = this.target;
    // A second unbind reaches this line and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // Nulling every field leaves the activity with no view references after unbind.
    target.vToolbarTitle = null;
    target.vToolbar = null;
    target.vScrollView = null;
    target.vContainer = null;
    target.vSpaceViewPagerBigPhotos = null;
    target.vSpaceViewPagerBigPhotosIndicator = null;
    target.vEventCoverContainer = null;
    target.vEventCover = null;
  }
}
