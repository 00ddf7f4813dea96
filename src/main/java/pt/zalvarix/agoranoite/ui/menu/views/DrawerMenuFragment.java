/*
 * Shows the top-level drawer menu as a vertical RecyclerView of fixed MenuItem2 entries and routes
 * taps through MenuClickHandler. Depending on its type, a tap opens a sub-menu through menuView,
 * starts an activity, opens an external form, requests a data sync or shows a not-implemented
 * toast. menuView comes from BaseDrawerMenuFragment and must be set before any tap; DrawerMenuView
 * sets it right after newInstance.
 */
package pt.zalvarix.agoranoite.ui.menu.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.datasync.DataSyncAdapter;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistListActivity;
import pt.zalvarix.agoranoite.ui.filters.views.BaseDrawerMenuFragment;
import pt.zalvarix.agoranoite.ui.menu.MenuItem2;
import pt.zalvarix.agoranoite.ui.menu.adapters.DrawerMenuAdapter;

public class DrawerMenuFragment extends BaseDrawerMenuFragment {

    @BindView(R.id.fragment_left_drawer__list)
    RecyclerView vList;

    private Unbinder unbinder;

    public static DrawerMenuFragment newInstance() {

        final Bundle args = new Bundle();

        final DrawerMenuFragment fragment = new DrawerMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order here is display order.
     */
    private List<MenuItem2> buildMenuItems() {

        final List<MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.COUNTIES, null));
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.ARTISTS, null));
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.BUGS, null));
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.DATA, null));
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.DEFINITIONS, null));
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.ABOUT, null));
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.UPDATE, null));
        menuItems.add(new MenuItem2(MenuItem2.MenuItemType.DEBUG, null));

        return menuItems;
    }

    private void showNotImplemented() {

        Toast.makeText(getContext(), "Funcionalidade não implementada", Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-static inner class, so the handler can use the fragment's context, startActivity and
     * menuView. DrawerMenuAdapter receives one instance in onCreateView.
     */
    public class MenuClickHandler {

        public void onMenuItemSelected(final MenuItem2 menuItem) {

            // Declared final and assigned in at most one case, so each branch that launches
            // something builds its own Intent.
            final Intent intent;

            switch (menuItem.getType()) {

                // DrawerMenuView.openMenuItem swaps in a child fragment only for COUNTIES and
                // DEBUG; for any other type it returns without a change.
                case COUNTIES: {
                    menuView.openMenuItem(menuItem);
                }
                break;

                case UPDATE: {

                    // Delegates to DataSyncAdapter.requestSync, and no fragment is opened.
                    DataSyncAdapter.requestSync(getContext());
                }
                break;

                case ARTISTS: {

                    // Starts the artist list activity from the fragment, then also forwards the
                    // item to menuView.
                    intent = new Intent(getContext(), ArtistListActivity.class);
                    startActivity(intent);
                    menuView.openMenuItem(menuItem);
                }
                break;

                case BUGS: {

                    // Opened with ACTION_VIEW, so whichever app handles the URL shows the form.
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://forms.example/bug-report"));
                    getContext().startActivity(intent);
                }
                    break;

                case DATA: {

                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://forms.example/data-collection"));
                    getContext().startActivity(intent);
                }
                break;

                case DEBUG: {

                    menuView.openMenuItem(menuItem);
                }
                break;

                // Covers the types without a case of their own, here DEFINITIONS and ABOUT from
                // buildMenuItems.
                default: showNotImplemented();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_left_drawer, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The adapter receives a fresh item list and handler each time the view is created.
        final DrawerMenuAdapter listAdapter = new DrawerMenuAdapter(buildMenuItems(), new MenuClickHandler());

        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        vList.setAdapter(listAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {

        unbinder.unbind();
        super.onDestroyView();
    }
}
