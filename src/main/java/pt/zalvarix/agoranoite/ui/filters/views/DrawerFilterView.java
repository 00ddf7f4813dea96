/*
 * Drawer panel that hosts the filter pages, with a header showing the result count and the number
 * of active filters. Construction inflates the layout and puts a DrawerFilterFragment in the
 * container. showSubFilter replaces that fragment with a schedule or tag page and switches the
 * header to the item's title; the back row, a back press or apply return to the root header. While
 * attached, the view listens to the main EventSearch record and recounts on each change. The
 * context must implement ResultsContract.ResultsScreenView, since it is cast to that type for the
 * fragment manager and the host.
 */
package pt.zalvarix.agoranoite.ui.filters.views;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.RealmModel;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.FragmentUtils;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.filters.model.FilterItem;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;

public class DrawerFilterView extends LinearLayout implements RealmObjectChangeListener<RealmModel> {

    @BindView(R.id.drawer_filters__fragment_container)
    FrameLayout vFragmentContainer;
    @BindView(R.id.drawer_filters__result_count)
    TextView vResultsCount;
    @BindView(R.id.drawer_filters__title)
    TextView vTitle;
    @BindView(R.id.drawer_filters__count)
    TextView vCount;
    @BindView(R.id.drawer_filters__back)
    LinearLayout vBack;

    private FragmentManager fragmentManager;
    private ResultsContract.ResultsScreenView host;
    private EventSearch filters;


    public DrawerFilterView(Context context) {
        super(context);
        initView();
    }


    public DrawerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public DrawerFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.drawer_filters, this);
        ButterKnife.bind(this);
        // The cast throws ClassCastException if the view sits in any other kind of context.
        fragmentManager = ((ResultsContract.ResultsScreenView) getContext()).getFragmentManager();

        BaseDrawerFilterFragment fragment = DrawerFilterFragment.newInstance();
        // Set before the fragment is added, so list taps inside it can reach showSubFilter.
        fragment.setFilterView(this);
        FragmentUtils.replaceFragment(fragmentManager, fragment, vFragmentContainer.getId(), false);
    }


    @Override
    public void onChange(RealmModel element, ObjectChangeSet changeSet) {

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            EventSearch filter = (EventSearch) element;
            // The LIST query is counted before the local Realm closes. The active filter count
            // shows in brackets, so three filters read "(3)".
            vResultsCount.setText(String.valueOf(filter.buildQuery(realm, EventSearch.QueryMode.LIST).count()));
            vCount.setText("(" + String.valueOf(filter.countActiveFilters()) + ")");

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    // ANDROID CALLBACKS **********************************************************************************************************************************************

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            host = (ResultsContract.ResultsScreenView) getContext();

            filters = EventSearch.findMainSearch(realm);
            vResultsCount.setText(String.valueOf(filters.buildQuery(realm, EventSearch.QueryMode.LIST).count()));

            // Empties the whole back stack, so the container returns to the root list.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            vCount.setText("(" + String.valueOf(filters.countActiveFilters()) + ")");
            filters.addChangeListener(this);

        } catch (IllegalStateException ex) {
            // Any IllegalStateException from the steps above is logged and the remaining steps are
            // skipped, so the listener may not be registered for this attach.
            Log.w(MyApplication.callerLocation(), "onAttachedToWindow: ", ex);

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // The listener added on attach goes with the detach; the next attach adds it again.
        if (filters != null && filters.isValid()) {
            // filters is null when attach threw before assigning it.
            filters.removeAllChangeListeners();
        }
        super.onDetachedFromWindow();
    }


    // INTERACTION CALLBACKS ******************************************************************************************************************************************

    public void showSubFilter(FilterItem filter) {
        Log.d(MyApplication.callerLocation(), "subFilterSelected: " + filter.getType().name());
        // Types other than SCHEDULE and TAGS fall to the default branch: no fragment is shown, yet
        // the header still changes.
        vBack.setVisibility(View.VISIBLE);

        BaseDrawerFilterFragment fragment;
        switch (filter.getType()) {

            case SCHEDULE:
                fragment = ScheduleFilterFragment.newInstance();
                fragment.setFilterView(this);
                FragmentUtils.replaceFragment(fragmentManager, fragment, vFragmentContainer.getId(), true);
                break;

            case TAGS:
                fragment = TagFilterFragment.newInstance(filter.getCategory());
                fragment.setFilterView(this);
                FragmentUtils.replaceFragment(fragmentManager, fragment, vFragmentContainer.getId(), true);
                break;

            default:
                break;
        }

        vTitle.setText(filter.getLabel());
        vCount.setVisibility(View.GONE);
    }


    public boolean handleBackPressed() {
        // True means no sub-filter page is open and the press is left to the caller. False means
        // the press was used to return to the root list.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return true;
        }

        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry, not just the
        // top one.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        vBack.setVisibility(View.GONE);
        vTitle.setText("Filtros");
        vCount.setVisibility(View.VISIBLE);

        return false;
    }


    @OnClick(R.id.drawer_filters__back)
    public void onBackClicked() {
        // Same reset as handleBackPressed, but done even when no sub-filter page is open.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        vBack.setVisibility(View.GONE);
        vTitle.setText("Filtros");
        vCount.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.drawer_filters__apply)
    public void onApplyClicked() {
        // The header is reset only when the root list is showing; with a sub-filter page open it
        // keeps that page's title.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            vBack.setVisibility(View.GONE);
            vTitle.setText("Filtros");
        }

        // host is assigned in onAttachedToWindow, so this relies on the view having been attached.
        host.closeFiltersDrawer();
    }
}
