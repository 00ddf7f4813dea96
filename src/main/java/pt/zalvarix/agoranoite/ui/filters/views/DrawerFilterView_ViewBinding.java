/*
 * Connects a DrawerFilterView to its own inflated children. Five views are looked up by id with a
 * type check. The back row calls onBackClicked and the apply button calls onApplyClicked, both
 * through debouncing click listeners. unbind clears the five fields and both listeners, and it
 * throws if called twice.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class DrawerFilterView_ViewBinding implements Unbinder {
    private DrawerFilterView target;

    /**
     * The clicked views are held here so their listeners can be removed after the target's fields
     * are set to null.
     */
    private View vBackView;
    private View vApplyView;

    public DrawerFilterView_ViewBinding(final DrawerFilterView target, View source) {
        this.target = target;

        target.vResultsCount = Utils.findRequiredViewAsType(source, R.id.drawer_filters__result_count, "field 'vResultsCount'", TextView.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.drawer_filters__title, "field 'vTitle'", TextView.class);
        target.vCount = Utils.findRequiredViewAsType(source, R.id.drawer_filters__count, "field 'vCount'", TextView.class);
        // The back row is both a field and a click target, so it is found once and then cast.
        View view = Utils.findRequiredView(source, R.id.drawer_filters__back, "field 'vBack' and method 'onBackClicked'");
        target.vBack = Utils.castView(view, R.id.drawer_filters__back, "field 'vBack'", LinearLayout.class);
        vBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClicked();
            }
        });
        target.vFragmentContainer = Utils.findRequiredViewAsType(source, R.id.drawer_filters__fragment_container, "field 'vFragmentContainer'", FrameLayout.class);
        // The apply button has no field on the view; it is looked up only to attach the listener.
        view = Utils.findRequiredView(source, R.id.drawer_filters__apply, "method 'onApplyClicked'");
        vApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onApplyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DrawerFilterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vResultsCount = null;
        target.vTitle = null;
        target.vCount = null;
        target.vBack = null;
        target.vFragmentContainer = null;

        // Clearing the listeners drops the anonymous classes' references to the target view.
        vBackView.setOnClickListener(null);
        vBackView = null;
        vApplyView.setOnClickListener(null);
        vApplyView = null;
    }
}
