/*
 * Connects a DrawerFilterFragment to its inflated root. Four views are looked up by id and
 * type-checked, and each lookup throws when its view is missing or of the wrong type. The clear
 * row gets a click listener that calls onClearClicked. unbind reverses both steps.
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

public class DrawerFilterFragment_ViewBinding implements Unbinder {
    private DrawerFilterFragment target;

    /**
     * Kept separately so unbind can detach the click listener after the fragment's vClear field is
     * cleared.
     */
    private View vClearView;

    public DrawerFilterFragment_ViewBinding(final DrawerFilterFragment target, View source) {
        this.target = target;

        target.vList = Utils.findRequiredViewAsType(source, R.id.fragment_right_drawer__list, "field 'vList'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.fragment_right_drawer__clear, "field 'vClear' and method 'onClearClicked'");
        target.vClear = Utils.castView(view, R.id.fragment_right_drawer__clear, "field 'vClear'", LinearLayout.class);
        vClearView = view;
        // Debouncing ignores further clicks until the main thread runs the reset it posts after a
        // click, so a quick double tap calls onClearClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearClicked();
            }
        });
        target.vClearIcon = Utils.findRequiredViewAsType(source, R.id.fragment_right_drawer__clear_icon, "field 'vClearIcon'", ImageView.class);
        target.vClearText = Utils.findRequiredViewAsType(source, R.id.fragment_right_drawer__clear_text, "field 'vClearText'", TextView.class);
    }

    @Override
    public void unbind() {
        DrawerFilterFragment target = this.target;
        // A second unbind throws, since target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vList = null;
        target.vClear = null;
        target.vClearIcon = null;
        target.vClearText = null;

        vClearView.setOnClickListener(null);
        vClearView = null;
    }
}
