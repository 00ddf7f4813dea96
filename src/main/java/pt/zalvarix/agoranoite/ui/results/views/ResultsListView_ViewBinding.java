/*
 * Binds a ResultsListView to its layout. The constructor finds the RecyclerView and the top button
 * by id, stores them in the view's fields, and forwards clicks on the button to
 * onButtonTopClicked. unbind may run once: it clears both fields and the click listener, and a
 * second call throws IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class ResultsListView_ViewBinding implements Unbinder {
  private ResultsListView target;

  /**
   * Kept so unbind can remove the click listener after the target's vButtonTop field has been
   * nulled.
   */
  private View viewButtonTop;

  public ResultsListView_ViewBinding(final ResultsListView target, View source) {
    this.target = target;

    View view;
    target.vList = Utils.findRequiredViewAsType(source, R.id.results_list__list, "field 'vList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.results_list__buttonTop, "field 'vButtonTop' and method 'onButtonTopClicked'");
    target.vButtonTop = Utils.castView(view, R.id.results_list__buttonTop, "field 'vButtonTop'", LinearLayout.class);
    viewButtonTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonTopClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResultsListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
    target.vButtonTop = null;

    viewButtonTop.setOnClickListener(null);
    viewButtonTop = null;
  }
}
