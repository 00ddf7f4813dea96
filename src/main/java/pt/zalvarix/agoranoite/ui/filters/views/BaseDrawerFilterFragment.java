/*
 * Base for drawer filter fragments: keeps the DrawerFilterView a caller sets, and answers
 * getContext with the host activity, which is null while detached.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.app.Fragment;
import android.content.Context;

public abstract class BaseDrawerFilterFragment extends Fragment {
    protected DrawerFilterView filterView;

    public void setFilterView(DrawerFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
