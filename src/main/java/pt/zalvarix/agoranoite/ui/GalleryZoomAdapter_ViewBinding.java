/*
 * Binds a GalleryZoomAdapter to one gallery_swipe page. It stores the PhotoView and the progress
 * bar in the adapter's fields and sends clicks on the PhotoView to onImageClicked through a
 * debouncing listener. The image view is kept so that unbind can detach that listener, and unbind
 * may run only once.
 */
package pt.zalvarix.agoranoite.ui;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import pt.zalvarix.agoranoite.R;

public class GalleryZoomAdapter_ViewBinding implements Unbinder {
  private GalleryZoomAdapter target;

  /**
   * Kept only so that unbind can remove the click listener from the view it was set on.
   */
  private View imageView;

  public GalleryZoomAdapter_ViewBinding(final GalleryZoomAdapter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gallery_swipe__img, "field 'vImage' and method 'onImageClicked'");
    target.vImage = Utils.castView(view, R.id.gallery_swipe__img, "field 'vImage'", PhotoView.class);
    imageView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap triggers onImageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
    target.vProgressBar = Utils.findRequiredViewAsType(source, R.id.gallery_swipe__progress, "field 'vProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GalleryZoomAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImage = null;
    target.vProgressBar = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
