/*
 * Connects AppSearchActivity to its layout: the constructor finds four views by id, assigns them
 * to the activity's fields and routes clicks on the back view to onBackPressed. unbind reverses
 * this by clearing those fields and the click listener, and the binding keeps the target and back
 * view only until then.
 */
package pt.zalvarix.agoranoite.ui.search.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class AppSearchActivity_ViewBinding implements Unbinder {
  private AppSearchActivity target;

  private View backView;

  public AppSearchActivity_ViewBinding(final AppSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type; the quoted string names the
    // field in that error.
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.activity_app_search__toolbar, "field 'vToolbar'", FrameLayout.class);
    target.vQuery = Utils.findRequiredViewAsType(source, R.id.activity_app_search__query, "field 'vQuery'", EditText.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.activity_app_search__list, "field 'vList'", RecyclerView.class);
    target.vHintView = Utils.findRequiredViewAsType(source, R.id.activity_app_search__hint_view, "field 'vHintView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_app_search__back, "method 'onBackPressed'");
    backView = view;
    // DebouncingOnClickListener drops clicks that come right after another, so quick repeated taps
    // call onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AppSearchActivity target = this.target;
    // A second call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vToolbar = null;
    target.vQuery = null;
    target.vList = null;
    target.vHintView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
