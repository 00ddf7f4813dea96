/*
 * Shows one category's top-level tags in a drawer list and keeps a clear button in step with the
 * main EventSearch. onCreateView opens a Realm held until onDestroyView, builds the adapter from
 * loadTags, and registers this fragment as a change listener on the main search. onChange then
 * refreshes the list and recounts the category's selected venues for updateClearButton. Clearing
 * removes those venues in a transaction, and that change to the search reaches onChange the same
 * way. onExpandClicked toggles all parents between expanded and collapsed.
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

import io.realm.Realm;
import io.realm.ObjectChangeSet;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.CategoryLabels;
import pt.zalvarix.agoranoite.ui.filters.adapters.TagFilterAdapter;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;

public class TagFilterFragment extends BaseDrawerFilterFragment implements RealmObjectChangeListener {

    @BindView(R.id.fragment_filter_tags__clear)
    LinearLayout vClear;
    @BindView(R.id.fragment_filter_tags__clear_icon)
    ImageView vClearIcon;
    @BindView(R.id.fragment_filter_tags__clear_text)
    TextView vClearText;
    @BindView(R.id.fragment_filter_tags__expand)
    LinearLayout vExpand;
    @BindView(R.id.fragment_filter_tags__expand_text)
    TextView vExpandText;
    @BindView(R.id.fragment_filter_tags__list)
    RecyclerView vList;
    private Unbinder unbinder;
    private ResultsContract.ResultsScreenView listener;
    private TagFilterAdapter adapter;
    /**
     * Read from the arguments in onCreateView and null before that; every category-name query in
     * this class depends on it.
     */
    private CategoryLabels.Category categoryType = null;
    private EventSearch filters;
    /**
     * Records which action the expand button performs next: false means the next click expands
     * everything.
     */
    private boolean expanded = false;
    /**
     * Open from onCreateView until onDestroyView; the adapter and the filters object both live on
     * this instance.
     */
    private Realm realm;

    /**
     * Filters Tag rows by Category.Name equal to the current category's name, so categoryType
     * must be set first, as onCreateView does.
     */
    private List<Tag> loadTags() {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            return realm.where(Tag.class)
                    .equalTo(
                            "Category.Name",
                            CategoryLabels.getCategoryInfo(categoryType).getName())
                    .isNull("Parent")
                    .sort("Name")
                    .findAll();
        }finally {
            // realm stays null if Realm.getDefaultInstance() throws, so close only an instance that was obtained.
            if(realm!=null)
                realm.close();
        }
    }

    /**
     * The category goes into the arguments bundle so it survives the system recreating the
     * fragment; onCreateView reads it back under the same key.
     */
    public static TagFilterFragment newInstance(CategoryLabels.Category type) {
        Bundle args = new Bundle();
        args.putSerializable("TagCategoryType", type);
        TagFilterFragment fragment = new TagFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * count is the number of selected venues in this category: above zero gives the accent
     * background, zero gives the disabled colours.
     */
    private void updateClearButton(int count) {
        // For a count of 2: accent background, with icon and text in backgroundColor. For 0:
        // filter background, with icon and text in disabledColor.
        vClear.setBackgroundColor(AppUtils.resolveColor(vClear.getContext(), count > 0 ? R.attr.colorAccent : R.attr.backgroundColorFilters));
        vClearIcon.setImageDrawable(AppUtils.getTintedDrawable(vClearIcon.getContext(), R.drawable.clear, count > 0 ? R.attr.backgroundColor : R.attr.disabledColor));
        vClearText.setTextColor(AppUtils.resolveColor(vClearText.getContext(), count > 0 ? R.attr.backgroundColor : R.attr.disabledColor));
    }

    @Override
    public void onChange(RealmModel search, ObjectChangeSet changeSet) {
        // RecyclerView rejects adapter notifications while it is computing a layout, so in that
        // case the list refresh is skipped and only the clear button is updated.
        if (!vList.isComputingLayout())
            adapter.notifyDataSetChanged();

        // Assumes the changed object is the EventSearch registered in onCreateView; any other type fails
        // this cast.
        updateClearButton(((EventSearch) search).getVenues().where().equalTo("Category.Name", CategoryLabels.getCategoryInfo(categoryType).getName()).findAll().size());
    }

    @OnClick
    public void onClearClicked() {
        // Marks the results list as loading before the venues are removed.
        listener.setListLoading(true);

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // The main search is fetched on this new instance because the transaction runs on it.
            EventSearch search = EventSearch.findMainSearch(realm);
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The venue list is queried for this category, and the matches are taken out
                    // of the list in one transaction. For example, with two venues of this
                    // category and one of another, only the two are removed.
                    search.getVenues().removeAll(
                            search.getVenues()
                                    .where()
                                    .equalTo(
                                            "Category.Name",
                                            CategoryLabels.getCategoryInfo(categoryType).getName())
                                    .findAll()
                    );
                }
            });
        } finally {
            if(realm!=null)
                realm.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filter_tags, container, false);
        // Views are bound before anything touches vList, vExpand or the clear views.
        unbinder = ButterKnife.bind(this, v);

        // Opened before loadTags runs. Realm instances on one thread are reference-counted, so the
        // results loadTags returns after closing its own instance stay usable while this one is
        // held.
        realm = Realm.getDefaultInstance();

        // getContext returns the activity, which must implement ResultsScreenView; otherwise this
        // cast throws ClassCastException.
        listener = (ResultsContract.ResultsScreenView) getContext();
        categoryType = (CategoryLabels.Category)
                getArguments().getSerializable("TagCategoryType");

        // The ESPACO category has no expand-all button.
        if (categoryType == CategoryLabels.Category.ESPACO)
            vExpand.setVisibility(View.GONE);

        adapter = new TagFilterAdapter(listener, loadTags(), realm);
        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        vList.setAdapter(adapter);

        // The change listener only reports later changes, so the clear button's first state is
        // computed right after registering, using the same count as onChange.
        filters = EventSearch.findMainSearch(realm);
        filters.addChangeListener(this);
        updateClearButton(filters.getVenues().where().equalTo("Category.Name", CategoryLabels.getCategoryInfo(categoryType).getName()).findAll().size());

        return v;
    }

    @Override
    public void onDestroyView() {
        // Listeners come off before the Realm they belong to is closed. Views are unbound last,
        // just before the superclass teardown.
        if (filters.isValid())
            filters.removeAllChangeListeners();
        realm.close();
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick
    public void onExpandClicked() {
        if (!expanded) {
            adapter.expandAllParents();
            // The label switches to the opposite action. The first click expands and the label
            // offers to collapse; the second click collapses and the label goes back.
            vExpandText.setText("Comprimir Tudo");
        } else {
            adapter.collapseAllParents();
            vExpandText.setText("Expandir Tudo");
        }
        expanded = !expanded;
    }
}
