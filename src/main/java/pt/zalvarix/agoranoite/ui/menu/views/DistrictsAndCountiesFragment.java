/*
 * Lets the user pick a district from a single-choice dialog, then pick a county or the whole
 * district from a list, and moves the results map to fit the matching event instances.
 * onCreateView opens a Realm kept for the view's lifetime, loads the main EventSearch and a live
 * query holding one Locality per district, and listens for changes to that query. Each change
 * re-sorts the district names and re-aligns the selection with the search's top district. Choosing
 * a district refills the county list through countiesOf. Tapping an entry writes new bounds to the
 * main search in an async transaction, then pops the menu back stack and closes the drawers.
 */
package pt.zalvarix.agoranoite.ui.menu.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.filters.views.BaseDrawerMenuFragment;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;

public class DistrictsAndCountiesFragment extends BaseDrawerMenuFragment
        implements OrderedRealmCollectionChangeListener<RealmResults<Locality>> {

    @BindView(R.id.fragment_filter_location__txt)
    TextView vDistrictTxt;
    @BindView(R.id.fragment_filter_location__list)
    ListView vList;

    private AlertDialog.Builder dialogBuilder;
    private EventSearch eventSearch;
    private Unbinder unbinder;
    private ResultsContract.ResultsScreenView resultsView;

    /**
     * districtNames is the sorted dialog list. countyNames is the list currently shown, with the
     * whole-district entry at index 0, and is read by position at click time.
     */
    private String[] districtNames;
    private String[] countyNames;
    /**
     * Stays null until syncSelectedDistrict first runs. After that it holds the name shown in
     * vDistrictTxt and used in the county queries.
     */
    private String selectedDistrict = null;
    private RealmResults<Locality> districts;
    private Realm realm;

    public static DistrictsAndCountiesFragment newInstance() {

        final Bundle args = new Bundle();

        final DistrictsAndCountiesFragment fragment = new DistrictsAndCountiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the county names for a district, sorted by NFD form. Entry 0 always holds the
     * whole-district label, followed by every county.
     */
    private String[] countiesOf(final String district) {

        final List<String> counties = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            // distinct on County keeps one Locality per county, so each county appears once
            // however many rows share it.
            final RealmResults results = realm.where(Locality.class)
                    .equalTo("District", district)
                    .distinct("County")
                    .findAll();

            // Descriptions are read while the Realm is open, because the Locality objects cannot
            // be used after the close in finally.
            for (final Object locality : results) {

                counties.add(((Locality)locality).getDescription());
            }
            // Compares NFD forms, in which an accented letter becomes its base letter plus a
            // combining mark. For example, "Águeda" starts with 'A' once normalized and sorts
            // before "Braga". Plain compareTo would place 'Á' (U+00C1) after every unaccented
            // capital.
            Collections.sort(counties, new Comparator<String>() {
                @Override
                public int compare(final String name1, final String name2) {

                    final String normalizedName1 = Normalizer.normalize(name1, Normalizer.Form.NFD);
                    final String normalizedName2 = Normalizer.normalize(name2, Normalizer.Form.NFD);

                    return normalizedName1.compareTo(normalizedName2);
                }
            });
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }
        // The array is one slot longer than the county list, so the whole-district entry sits at
        // index 0 and county i lands at i + 1. A district with no counties gives a one-element
        // array.
        final String[] result = new String[counties.size() + 1];
        // The first entry selects the whole district
        result[0] = "TODO O DISTRITO";
        for (int i = 0; i < counties.size(); i++) {

            result[i + 1] = counties.get(i);
        }

        return result;
    }

    private void syncSelectedDistrict() {

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            final String filteredDistrict = eventSearch.findTopDistrict(realm);
            // Nothing changes when the search's top district equals the current one, which keeps
            // the user's county list. A null selection always takes the search's value.
            if (selectedDistrict == null || !selectedDistrict.equals(filteredDistrict)) {

                selectedDistrict = filteredDistrict;

                showDistrictDialog();
            }
        }
        finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Only updates the label, reconfigures dialogBuilder and refills the counties; the dialog
     * itself appears when editDistrict calls show.
     */
    private void showDistrictDialog() {

        vDistrictTxt.setText(selectedDistrict);

        // indexOf returns -1 when the selected district is not in the list, and that leaves no
        // item checked.
        dialogBuilder.setSingleChoiceItems(districtNames,
                Arrays.asList(districtNames).indexOf(selectedDistrict),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        selectedDistrict = districtNames[which];
                        vDistrictTxt.setText(selectedDistrict);
                        updateCountyList();
                        dialog.dismiss();
                    }
                });

        updateCountyList();
    }

    private void updateCountyList() {

        // countyNames is replaced before the adapter is built, so the click listener below indexes
        // the same array the list displays.
        countyNames = countiesOf(selectedDistrict);
        final ArrayAdapter listAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_text_cell, countyNames);
        vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {

                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();

                    // Position 0 filters event instances by their locality's District; any other
                    // position filters by the County name at that position.
                    final RealmResults matchingSpaces = (position == 0
                            ? realm.where(EventInstance.class).equalTo("locality.District", selectedDistrict)
                            : realm.where(EventInstance.class).equalTo("locality.County", countyNames[position])).findAll();
                    if (matchingSpaces.size() > 0) {

                        // Bounds are computed here from this Realm's results. The async
                        // transaction runs on another thread with its own Realm and receives only
                        // the finished LatLngBounds value.
                        final LatLngBounds matchingBounds = AppUtils.boundsOfEntities(matchingSpaces);
                        resultsView.setMapLoading(true);
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(final Realm realm) {

                                EventSearch.findMainSearch(realm)
                                        .setBounds(matchingBounds);
                            }
                        });
                    }
                    else {

                        Log.w(MyApplication.callerLocation(), "The "
                                + (position == 0
                                    ? "district '" + selectedDistrict
                                    : "county '" + countyNames[position])
                                + "' does not have any spots!");
                    }
                }
                finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                // Runs whether or not any instance matched, so an entry with no matches still
                // closes the menu and the drawers.
                menuView.popFragment();
                resultsView.closeDrawers();
            }
        });

        vList.setAdapter(listAdapter);
    }

    /**
     * Each entry is the slug of one Locality from the distinct-District query. These strings are
     * what the dialog shows and what selectedDistrict holds, and the county-list queries compare
     * them against the District field.
     */
    private String[] sortedDistrictNames() {

        final List<String> districtNames = new ArrayList<>();
        for (final Locality district: districts) {

            districtNames.add(district.getSlug());
        }
        Collections.sort(districtNames, new Comparator<String>() {
            @Override
            public int compare(final String name1, final String name2) {

                final String normalizedName1 = Normalizer.normalize(name1, Normalizer.Form.NFD);
                final String normalizedName2 = Normalizer.normalize(name2, Normalizer.Form.NFD);

                return normalizedName1.compareTo(normalizedName2);
            }
        });
        final String[] districtNamesArray = new String[districtNames.size()];
        for (int i = 0; i < districtNames.size(); i++) {

            districtNamesArray[i] = districtNames.get(i);
        }

        return districtNamesArray;
    }

    // OrderedRealmCollectionChangeListener implementation

    @Override
    public void onChange(final RealmResults<Locality> results,
                         final OrderedCollectionChangeSet changeSet) {

        // The names are rebuilt before syncing because showDistrictDialog indexes into them.
        districtNames = sortedDistrictNames();
        syncSelectedDistrict();
    }

    // Click handlers

    @OnClick
    public void editDistrict() {

        dialogBuilder.show();
    }

    @OnClick
    public void onBackButtonPressed() {

        menuView.popFragment();
    }

    // Fragment lifecycle

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_filter_location, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The hosting Context must implement ResultsContract.ResultsScreenView, or this cast
        // throws ClassCastException.
        resultsView = (ResultsContract.ResultsScreenView)getContext();
        // Created before syncSelectedDistrict, which configures it through showDistrictDialog.
        dialogBuilder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.district);

        // Kept open because eventSearch and districts come from this instance. Both are used after
        // this method returns, including by the change listener, until onDestroyView closes it.
        realm = Realm.getDefaultInstance();
        eventSearch = EventSearch.findMainSearch(realm);
        districts = realm
                .where(Locality.class)
                .distinct("District")
                .findAll();
        // With no districts yet, setup waits for the change listener, and selectedDistrict and
        // districtNames stay null until data arrives.
        if (districts.size() > 0) {

            districtNames = sortedDistrictNames();
            syncSelectedDistrict();
        }
        districts.addChangeListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {

        // The results become invalid once their Realm is closed. Listeners are therefore removed
        // only while the results are still valid, and before realm.close on the next line.
        if (districts.isValid()) {

            districts.removeAllChangeListeners();
        }
        realm.close();
        unbinder.unbind();
        super.onDestroyView();
    }
}
