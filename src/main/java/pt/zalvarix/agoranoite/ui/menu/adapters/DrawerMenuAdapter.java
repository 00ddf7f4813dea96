/*
 * Shows a list of MenuItem2 entries in a RecyclerView, each in the filter_cell row layout, and
 * reports taps to a MenuClickHandler. onCreateViewHolder inflates a row and gives its holder the
 * shared handler. onBindViewHolder hands the holder its item, which the holder stores so onClick
 * can pass that item back. The list is kept by reference, not copied, so getItemCount reads its
 * current size on each call.
 */
package pt.zalvarix.agoranoite.ui.menu.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.ui.menu.MenuItem2;
import pt.zalvarix.agoranoite.ui.menu.views.DrawerMenuFragment;

public class DrawerMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MenuItem2> items;
    private DrawerMenuFragment.MenuClickHandler listener;

    public DrawerMenuAdapter(List<MenuItem2> items, DrawerMenuFragment.MenuClickHandler listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder here only ever creates MenuViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MenuViewHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_cell, parent, false);
        return new MenuViewHolder(view, listener);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.filter_cell__icon)
        ImageView vIcon;
        @BindView(R.id.filter_cell__text)
        TextView vText;
        @BindView(R.id.filter_cell__selection_text)
        TextView vSelectionText;
        @BindView(R.id.filter_cell__spots)
        TextView vSpots;
        @BindView(R.id.filter_cell__select_container)
        FrameLayout vSelectContainer;

        private MenuItem2 item;
        private DrawerMenuFragment.MenuClickHandler listener;

        private MenuViewHolder(View view, DrawerMenuFragment.MenuClickHandler listener) {
            super(view);

            // ButterKnife fills the annotated view fields from this row before bind uses them; the
            // whole row view is the click target.
            ButterKnife.bind(this, view);

            this.listener = listener;
            view.setOnClickListener(this);
        }

        private void bind(MenuItem2 item) {
            this.item = item;
            // Menu rows never show the selection text, selection container or spot count that the
            // shared filter_cell layout provides.
            vSelectionText.setVisibility(View.GONE);
            vSelectContainer.setVisibility(View.GONE);
            vSpots.setVisibility(View.GONE);

            // A null icon resource sets a null drawable, which also clears any icon left over from
            // the row's earlier item.
            vIcon.setImageDrawable(
                    item.getIconRes() != null ?
                            AppUtils.getTintedDrawable(
                                    vIcon.getContext(),
                                    item.getIconRes(),
                                    android.R.attr.textColorPrimary
                            ) : null
            );
            vText.setText(item.getTitle());
        }

        @Override
        public void onClick(View v) {
            // Passes the item from the latest bind, so a recycled row reports the item it
            // currently shows.
            listener.onMenuItemSelected(item);
        }
    }
}
