/*
 * Base for drawer menu fragments: holds the DrawerMenuView a caller hands in, and makes getContext
 * return the host activity, which is null while the fragment is detached.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.app.Fragment;
import android.content.Context;

import pt.zalvarix.agoranoite.ui.menu.views.DrawerMenuView;

public abstract class BaseDrawerMenuFragment extends Fragment{
    protected DrawerMenuView menuView;

    public void setMenuView(DrawerMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
