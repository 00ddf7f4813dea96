/*
 * Finds the cover_photo image and progress bar under a page view and stores them in the
 * GalleryAdapter's fields, replacing any earlier page's views. unbind clears both fields once and
 * throws on a second call.
 */
package pt.zalvarix.agoranoite.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class GalleryAdapter_ViewBinding implements Unbinder {
  private GalleryAdapter target;

  public GalleryAdapter_ViewBinding(GalleryAdapter target, View source) {
    this.target = target;

    target.vPhoto = Utils.findRequiredViewAsType(source, R.id.cover_photo__img, "field 'vPhoto'", ImageView.class);
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.cover_photo__progress, "field 'vProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPhoto = null;
    target.vProgress = null;
  }
}
