/*
 * Connects ArtistAgendaActivity's toolbar, title and list fields to the views in its layout, and
 * clears them again on unbind.
 */
package pt.zalvarix.agoranoite.ui.artists.views;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class ArtistAgendaActivity_ViewBinding implements Unbinder {
    private ArtistAgendaActivity target;

    public ArtistAgendaActivity_ViewBinding(ArtistAgendaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class; the quoted field name goes into that error message.
        target.vToolbar = Utils.findRequiredViewAsType(source, R.id.activity_spot_events__toolbar, "field 'vToolbar'", Toolbar.class);
        target.vToolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_spot_events__toolbar_title, "field 'vToolbarTitle'", TextView.class);
        target.vList = Utils.findRequiredViewAsType(source, R.id.activity_spot_events__list, "field 'vList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtistAgendaActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vToolbar = null;
        target.vToolbarTitle = null;
        target.vList = null;
    }
}
