/*
 * Connects an ArtistCardView's three view fields to the views with the matching ids under a source
 * view, and clears them again on unbind. The constructor throws if any id is missing or the view
 * has the wrong type. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class ArtistCardView_ViewBinding implements Unbinder {
  private ArtistCardView target;

  public ArtistCardView_ViewBinding(ArtistCardView target, View source) {
    this.target = target;

    target.vPhoto = Utils.findRequiredViewAsType(source, R.id.artist_card__img, "field 'vPhoto'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.artist_card__name, "field 'vName'", TextView.class);
    target.vTagSummary = Utils.findRequiredViewAsType(source, R.id.artist_card__tags_container, "field 'vTagSummary'", TagSummaryView.class);
  }

  @Override
  public void unbind() {
    ArtistCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPhoto = null;
    target.vName = null;
    target.vTagSummary = null;
  }
}
