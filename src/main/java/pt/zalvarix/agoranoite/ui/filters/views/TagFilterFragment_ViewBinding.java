/*
 * Wires a TagFilterFragment's view fields and click handlers to the inflated layout and undoes
 * this on unbind. The constructor looks up each view by id, and ButterKnife's Utils throws if a
 * required one is missing. Clicks on the clear and expand containers are routed to onClearClicked
 * and onExpandClicked. Those two views are kept in fields so unbind can detach their listeners.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class TagFilterFragment_ViewBinding implements Unbinder {
    private TagFilterFragment target;

    private View clearView;
    private View expandView;

    public TagFilterFragment_ViewBinding(final TagFilterFragment target, View source) {
        this.target = target;

        View view;
        target.vList = Utils.findRequiredViewAsType(source, R.id.fragment_filter_tags__list, "field 'vList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fragment_filter_tags__clear, "field 'vClear' and method 'onClearClicked'");
        target.vClear = Utils.castView(view, R.id.fragment_filter_tags__clear, "field 'vClear'", LinearLayout.class);
        clearView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
        // pass, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClicked();
            }
        });
        target.vClearIcon = Utils.findRequiredViewAsType(source, R.id.fragment_filter_tags__clear_icon, "field 'vClearIcon'", ImageView.class);
        target.vClearText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_tags__clear_text, "field 'vClearText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_filter_tags__expand, "field 'vExpand' and method 'onExpandClicked'");
        target.vExpand = Utils.castView(view, R.id.fragment_filter_tags__expand, "field 'vExpand'", LinearLayout.class);
        expandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandClicked();
            }
        });
        target.vExpandText = Utils.findRequiredViewAsType(source, R.id.fragment_filter_tags__expand_text, "field 'vExpandText'", TextView.class);
    }

    @Override
    public void unbind() {
        TagFilterFragment target = this.target;
        // target is cleared first, so a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vList = null;
        target.vClear = null;
        target.vClearIcon = null;
        target.vClearText = null;
        target.vExpand = null;
        target.vExpandText = null;

        // Removing the listeners stops the views from reaching the fragment through the anonymous
        // classes, which captured target, after unbinding.
        clearView.setOnClickListener(null);
        clearView = null;
        expandView.setOnClickListener(null);
        expandView = null;
    }
}
