/*
 * Root page of the filter drawer: a list of filter categories plus a clear button, both kept in
 * step with the main EventSearch record from Realm. onCreateView binds the views, builds the
 * adapter from a fixed item list and registers this fragment as a change listener on that record.
 * Every later change to the record comes back through onChange, including the change made by the
 * clear button's async transaction. Tapping an item goes through FilterSelectionListener to the
 * inherited filterView, which DrawerFilterView sets with setFilterView before adding the fragment.
 * onDestroyView removes the listener and unbinds the views.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Task;
import pt.zalvarix.agoranoite.ui.filters.adapters.DrawerFilterAdapter;
import pt.zalvarix.agoranoite.ui.filters.model.FilterItem;
import pt.zalvarix.agoranoite.ui.CategoryLabels;

public class DrawerFilterFragment extends BaseDrawerFilterFragment implements RealmObjectChangeListener<EventSearch> {

    @BindView(R.id.fragment_right_drawer__list)
    RecyclerView vList;
    @BindView(R.id.fragment_right_drawer__clear)
    LinearLayout vClear;
    @BindView(R.id.fragment_right_drawer__clear_icon)
    ImageView vClearIcon;
    @BindView(R.id.fragment_right_drawer__clear_text)
    TextView vClearText;

    private Unbinder unbinder;

    private EventSearch filters;
    private DrawerFilterAdapter adapter;


    /**
     * The fragment takes no parameters; an empty Bundle is attached as its arguments.
     */
    public static DrawerFilterFragment newInstance() {
        Bundle args = new Bundle();
        DrawerFilterFragment fragment = new DrawerFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only colours change. When enabled, the background uses the accent colour and the icon and
     * text use the background colour. When disabled, the background uses the filters colour and
     * the icon and text use the disabled colour. The click handler stays attached in both cases.
     */
    private void updateClearButton(boolean isEnabled) {
        vClear.setBackgroundColor(AppUtils.resolveColor(vClear.getContext(), (isEnabled) ? R.attr.colorAccent : R.attr.backgroundColorFilters));
        vClearIcon.setImageDrawable(AppUtils.getTintedDrawable(vClearIcon.getContext(), R.drawable.clear, (isEnabled) ? R.attr.backgroundColor : R.attr.disabledColor));
        vClearText.setTextColor(AppUtils.resolveColor(vClearText.getContext(), (isEnabled) ? R.attr.backgroundColor : R.attr.disabledColor));
    }


    /**
     * List order is display order: the schedule item, four tag categories, then the spaces-only
     * and events-only items, seven in all. Tag items carry their category so the tag page can open
     * on it.
     */
    private List<FilterItem> createFilterItems() {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(FilterItem.FilterType.SCHEDULE, null, R.drawable.clock));

        items.add(new FilterItem(FilterItem.FilterType.TAGS, CategoryLabels.Category.ESPACO, R.drawable.tag_category__espaco));
        items.add(new FilterItem(FilterItem.FilterType.TAGS, CategoryLabels.Category.MUSICA, R.drawable.tag_category__musica));
        items.add(new FilterItem(FilterItem.FilterType.TAGS, CategoryLabels.Category.O_QUE_FAZER, R.drawable.tag_category__oquefazer));
        items.add(new FilterItem(FilterItem.FilterType.TAGS, CategoryLabels.Category.COMODIDADES, R.drawable.tag_category__oquefazer));

        items.add(new FilterItem(FilterItem.FilterType.SPACES_ONLY, null, R.drawable.tag_category__espaco));
        items.add(new FilterItem(FilterItem.FilterType.EVENTS_ONLY, null, R.drawable.tag_category__eventos));

        return items;
    }


    // ANDROID CALLBACKS **********************************************************************************************************************************************

    @Override
    public void onChange(EventSearch element, ObjectChangeSet changeSet) {
        // The adapter refreshes only when vList.isComputingLayout() is false, but the clear button
        // always updates.
        if (!vList.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
        // For example, two active filters give the enabled look and zero give the disabled one.
        updateClearButton(element.countActiveFilters() > 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean hasClearableFilters = false;
        View root = inflater.inflate(R.layout.fragment_right_drawer, container, false);
        unbinder = ButterKnife.bind(this, root);

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            filters = EventSearch.findMainSearch(realm);
            adapter = new DrawerFilterAdapter(createFilterItems(), new FilterSelectionListener());
            vList.setLayoutManager(new LinearLayoutManager(getContext()));
            vList.setAdapter(adapter);

            hasClearableFilters = filters.countActiveFilters() > 0;

            updateClearButton(hasClearableFilters);
            // Registered last, once the adapter exists and the clear button has its first state,
            // because onChange uses both.
            filters.addChangeListener(this);

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return root;
    }


    @Override
    public void onDestroyView() {
        // isValid is false once the record is deleted or its Realm is closed, and then there is no
        // listener left to remove.
        if (this.filters.isValid()) {
            this.filters.removeAllChangeListeners();
        }

        unbinder.unbind();
        super.onDestroyView();
    }


    // INTERACTION CALLBACKS ******************************************************************************************************************************************

    @OnClick(R.id.fragment_right_drawer__clear)
    public void onClearClicked() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            // The transaction body runs on a background thread with its own Realm passed in, so
            // the outer instance only starts it and is closed right away. This call needs a thread
            // with a Looper, such as the main thread.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    Task task = Task.findFirst(realm);

                    Calendar firstDate = Calendar.getInstance();
                    // The first Task's deadline starts the new range. The end is one calendar
                    // month later, with the day clamped when the next month is shorter.
                    firstDate.setTime(task.getDeadline());
                    Calendar lastDate = (Calendar) firstDate.clone();
                    lastDate.add(Calendar.MONTH, +1);

                    EventSearch search = EventSearch.findMainSearch(realm);
                    // Committing this change reaches the registered listeners, such as onChange
                    // here, which refresh the list and the clear button.
                    search.resetDates(firstDate.getTime(), lastDate.getTime());

                }
            });

        } finally {
            if (realm != null) realm.close();
        }
    }


    public class FilterSelectionListener {

        /**
         * Handed to DrawerFilterAdapter in onCreateView. Forwards the chosen item to the drawer
         * view, which swaps in the matching sub-filter page.
         */
        public void onFilterSelected(FilterItem filter) {
            filterView.showSubFilter(filter);
        }
    }
}
