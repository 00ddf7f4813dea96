/*
 * Offers a one-item debug list in the drawer whose only action clears and rebuilds the search
 * objects. On tap it opens a Realm and runs one synchronous transaction. The transaction deletes
 * every EventInstance and SearchItem row, gathers the names of each searchable model class through
 * toNames, and hands the category-to-names map to DataSyncAdapter.applyChanges. vList is bound in
 * onCreateView and released in onDestroyView, and the click listener depends on that window.
 */
package pt.zalvarix.agoranoite.ui.menu.views;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.datasync.DataSyncAdapter;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.Labeled;
import pt.zalvarix.agoranoite.data.model.SearchItem;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.filters.views.BaseDrawerMenuFragment;

public class DebugFragment extends BaseDrawerMenuFragment {

    @BindView(R.id.fragment_drawer_debug__list)
    ListView vList;

    private Unbinder unbinder;

    /**
     * Reads getName from each row by viewing the raw results as Labeled. Every class queried must
     * therefore implement Labeled, or the loop throws ClassCastException on its first element.
     * Empty results give an empty list, not null.
     */
    private List<String> toNames(final RealmResults realmResults) {

        final List<String> names = new ArrayList<>();
        for (final Labeled labeled : (RealmResults<Labeled>) realmResults) {
            names.add(labeled.getName());
        }

        return names;
    }

    /**
     * The fragment takes no parameters, so the attached Bundle is empty.
     */
    public static DebugFragment newInstance() {

        final Bundle args = new Bundle();

        final DebugFragment fragment = new DebugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_drawer_debug, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A row's index in this array is the position tested in onItemClick, so a new entry needs
        // a matching branch there; taps on positions without a branch do nothing.
        final String[] choices = new String[] {
                "Rebuild search objects"
        };
        final ArrayAdapter listAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_text_cell, choices);

        vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                if (position == 0) {

                    Toast.makeText(getContext(), "Rebuilding search objects", Toast.LENGTH_SHORT).show();

                    Realm realm = null;
                    try {
                        // Each getDefaultInstance is matched by the close in the finally block,
                        // which also runs if the transaction throws.
                        realm = Realm.getDefaultInstance();
                        // executeTransaction runs the body on this thread, the UI thread of the
                        // click, and commits when execute returns normally.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(final Realm realm) {

                                // Both tables are emptied within the same transaction before
                                // applyChanges runs.
                                realm.delete(EventInstance.class);
                                realm.delete(SearchItem.class);

                                // Keys are the search object categories passed to
                                // applyChanges. Each key is paired with the model class on
                                // its own line; the key text is not derived from the class name.
                                final Map<String, List<String>> names = new HashMap<>();

                                names.put("Space", toNames(realm.where(Space.class).findAll()));
                                names.put("Event", toNames(realm.where(pt.zalvarix.agoranoite.data.model2.Event.class).findAll()));
                                names.put("Artist", toNames(realm.where(Artist.class).findAll()));
                                names.put("Tag", toNames(realm.where(Tag.class).findAll()));
                                names.put("Locality", toNames(realm.where(Locality.class).findAll()));
                                // Only Area rows whose Type is at least 0 are included; every
                                // other category takes all of its rows.
                                names.put("Area",
                                        toNames(realm.where(Area.class).greaterThanOrEqualTo("Type", 0d).findAll()));

                                // A failure in applyChanges is caught here, inside the
                                // transaction. execute then returns normally and Realm commits the
                                // deletions above; the error is logged and shown as a toast.
                                try {
                                    DataSyncAdapter.applyChanges(realm, names);
                                }
                                catch (final Exception e) {

                                    Log.e(MyApplication.callerLocation(), e.getMessage());
                                    Toast.makeText(getContext(),
                                            "ERROR while rebuilding search objects", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // Runs once executeTransaction has returned, so it also appears after the
                        // error toast when applyChanges failed.
                        Toast.makeText(getContext(), "Finished rebuilding search objects", Toast.LENGTH_SHORT).show();
                    }
                    finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
            }
        });

        vList.setAdapter(listAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {

        // Unbinding sets vList to null before the superclass tears the view down.
        unbinder.unbind();
        super.onDestroyView();
    }
}
