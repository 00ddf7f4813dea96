/*
 * Fills a DrawerMenuAdapter.MenuViewHolder's five view fields from a filter_cell row and clears
 * them again on unbind. Every lookup is required, so a layout missing any of the ids makes
 * construction throw.
 */
package pt.zalvarix.agoranoite.ui.menu.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class DrawerMenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
    private DrawerMenuAdapter.MenuViewHolder target;

    public DrawerMenuAdapter$MenuViewHolder_ViewBinding(DrawerMenuAdapter.MenuViewHolder target, View source) {
        this.target = target;

        // The holder's fields have package access, so this class in the same package can assign
        // them directly.
        target.vIcon = Utils.findRequiredViewAsType(source, R.id.filter_cell__icon, "field 'vIcon'", ImageView.class);
        target.vText = Utils.findRequiredViewAsType(source, R.id.filter_cell__text, "field 'vText'", TextView.class);
        target.vSelectionText = Utils.findRequiredViewAsType(source, R.id.filter_cell__selection_text, "field 'vSelectionText'", TextView.class);
        target.vSpots = Utils.findRequiredViewAsType(source, R.id.filter_cell__spots, "field 'vSpots'", TextView.class);
        target.vSelectContainer = Utils.findRequiredViewAsType(source, R.id.filter_cell__select_container, "field 'vSelectContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DrawerMenuAdapter.MenuViewHolder target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vIcon = null;
        target.vText = null;
        target.vSelectionText = null;
        target.vSpots = null;
        target.vSelectContainer = null;
    }
}
