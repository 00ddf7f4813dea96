/*
 * Wires DistrictsAndCountiesFragment to its layout. The label and list fields are filled from
 * views found by id, and the edit and back views get click listeners that call editDistrict and
 * onBackButtonPressed. unbind clears the fields and detaches both listeners, which is why the two
 * clickable views are kept in fields.
 */
package pt.zalvarix.agoranoite.ui.menu.views;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class DistrictsAndCountiesFragment_ViewBinding implements Unbinder {
  private DistrictsAndCountiesFragment target;

  private View editView;

  private View backView;

  public DistrictsAndCountiesFragment_ViewBinding(final DistrictsAndCountiesFragment target, View source) {
    this.target = target;

    View view;
    target.vDistrictTxt = Utils.findRequiredViewAsType(source, R.id.fragment_filter_location__txt, "field 'vDistrictTxt'", TextView.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.fragment_filter_location__list, "field 'vList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.fragment_filter_location__edit, "method 'editDistrict'");
    editView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // rapid repeated taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editDistrict();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_filter_location__back, "method 'onBackButtonPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    DistrictsAndCountiesFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDistrictTxt = null;
    target.vList = null;

    editView.setOnClickListener(null);
    editView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
