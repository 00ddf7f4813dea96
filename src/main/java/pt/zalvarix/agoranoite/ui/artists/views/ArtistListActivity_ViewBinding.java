/*
 * Connects ArtistListActivity's list field to the RecyclerView in its layout and releases it on
 * unbind; a second unbind throws IllegalStateException.
 */
package pt.zalvarix.agoranoite.ui.artists.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.zalvarix.agoranoite.R;

public class ArtistListActivity_ViewBinding implements Unbinder {
    private ArtistListActivity target;

    public ArtistListActivity_ViewBinding(ArtistListActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or that view is not a RecyclerView.
        target.vList = Utils.findRequiredViewAsType(source, R.id.activity_artists__list, "field 'vList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtistListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vList = null;
    }
}
