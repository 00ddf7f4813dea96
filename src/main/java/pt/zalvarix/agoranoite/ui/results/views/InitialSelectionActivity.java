/*
 * Lets the user pick the area to browse before the results screen opens, either from the current
 * location or from a list of districts taken from the local Realm. If the main EventSearch already
 * has map bounds when the activity is created, the user goes straight to ResultsActivity.
 * Otherwise the district list is shown, and a Realm change listener rebuilds it once events exist
 * locally. Either choice starts a LoadTask, which computes bounds in the background, stores them
 * on the main search and reports start and finish through ResultsStateListener, so this activity
 * shows a toast and then opens the results.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.ui.BaseActivity;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.results.ResultsStateListener;

public class InitialSelectionActivity extends BaseActivity implements RealmChangeListener<Realm>, ResultsStateListener {

  private Toast loadingToast;
  @BindView(R.id.activity_results_area__list) ListView vList;
  @BindView(R.id.activity_results_area__progress_bar) ProgressBar vProgressBar;

  /**
   * The progress bar is hidden again in onLocationFailed; on success the activity finishes once
   * the LoadTask opens the results.
   */
  @OnClick public void onUserLocationClick() {
    vProgressBar.setVisibility(View.VISIBLE);
    getLocation();
  }

  @Override public void onLocationFailed(int errorCode) {
    super.onLocationFailed(errorCode);
    vProgressBar.setVisibility(View.GONE);
    Toast.makeText(this, R.string.location_not_found, Toast.LENGTH_SHORT).show();
  }

  /**
   * Fills the list with the slug of each Locality the query returns, sorted. Tapping an entry starts
   * a LoadTask for that district.
   */
  private void showDistrictList() {
    Realm realm = null;
    try {
      realm = Realm.getDefaultInstance();

      final List<String> districts = new ArrayList<>();
      // distinct("District") keeps one Locality per district value; that Locality's slug is what
      // the list shows and what a tap passes to LoadTask.
      for (Locality locality : realm.where(Locality.class).distinct("District").findAll()) {
        districts.add(locality.getSlug());
      }
      // accent-insensitive ordering of the district names
      Collections.sort(districts, new Comparator<String>() {
        @Override public int compare(String o1, String o2) {
          return compareNames(o1, o2);
        }

        public int compareNames(String s1, String s2) {
          // NFD splits an accented letter into its base letter and a combining mark. For example,
          // "Évora" starts with plain "E" and sorts among the other E names instead of after "Z".
          // The comparison stays case-sensitive.
          return Normalizer.normalize(s1, Normalizer.Form.NFD).compareTo(Normalizer.normalize(s2, Normalizer.Form.NFD));
        }
      });
      String[] districtsArray = new String[districts.size()];
      for (int i = 0; i < districts.size(); i++)
        districtsArray[i] = districts.get(i);

      // The list holds plain Strings, so the adapter and the click listener don't touch the Realm
      // that finally closes.
      ArrayAdapter<String> adapter = new ArrayAdapter<>(
          asContext(), android.R.layout.simple_list_item_1, districtsArray);
      vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // position indexes districts, which has the same order as districtsArray behind the
          // adapter.
          String selected = districts.get(position);
          LoadTask task = new LoadTask(selected);
          task.listener = InitialSelectionActivity.this;
          task.execute();
        }
      });
      vList.setAdapter(adapter);

    } finally {
      if (realm != null)
        realm.close();
    }
  }

  @Override public void onLocationChanged(Location location) {
    Log.d(MyApplication.callerLocation(), "onLocationChanged: ");
    super.onLocationChanged(location);

    // Each location update starts its own LoadTask with bounds around that point.
    LoadTask task = new LoadTask(location);
    task.listener = this;
    task.execute();
  }

  @Override public void onChange(Realm realm) {
    // enter when events loaded locally
    if ((realm.where(EventInstance.class)).count() > 0) {
      showDistrictList();
      realm.removeAllChangeListeners();
      realm.close();
    }
  }

  @SuppressLint("ShowToast") @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_results_district_selection);
    ButterKnife.bind(this);
    // Created up front so that openResults can cancel it even when it was never shown.
    loadingToast = Toast.makeText(asContext(), R.string.loading_results, Toast.LENGTH_LONG);

    // When bounds are already set, the Realm is closed and selection is skipped. Otherwise the
    // Realm stays open because the change listener is registered on it, and onChange closes it.
    Realm realm = Realm.getDefaultInstance();
    EventSearch search = EventSearch.findMainSearch(realm);
    if (search.getMapBounds() != null) {
      realm.close();
      openResults();
    } else {
      realm.addChangeListener(this);
      showDistrictList();
    }
  }

  private void openResults() {
    startActivity(new Intent(this, ResultsActivity.class));
    // Finishing removes this screen from the back stack, so going back from the results does not
    // return here.
    loadingToast.cancel();
    finish();
  }

  @Override public void onSearchStarted() {
    loadingToast.show();
  }

  @Override public void onSearchFinished() {
    openResults();
  }

  /**
   * Static, so it reaches the activity only through listener. listener must be set before execute,
   * because onPreExecute calls it on the UI thread.
   */
  private static class LoadTask extends AsyncTask<Void, Void, Void> {
    private Location location;
    private String district;
    private LatLngBounds bounds;
    private ResultsStateListener listener = null;

    private LoadTask(Location location) {
      this.location = location;
    }

    private LoadTask(String district) {
      this.district = district;
    }

    @Override protected void onPreExecute() {
      listener.onSearchStarted();
    }

    /**
     * Runs on the background thread with its own Realm instance. A location gives
     * AppUtils.boundsAround of that point with a radius argument of 1000. A district gives the
     * bounds of every EventInstance whose locality.District equals it. Bounds are written to the
     * main search inside a transaction. When no bounds are computed the search is left unchanged,
     * yet onSearchFinished still opens the results.
     */
    private Void loadBounds(Void... params) {
      Realm realm = null;
      try {
        realm = Realm.getDefaultInstance();
        if (location != null) {
          LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
          bounds = AppUtils.boundsAround(myLocation, 1000);
        } else if (district != null) {
          bounds = AppUtils.boundsOfEntities(realm.where(EventInstance.class)
              .equalTo("locality.District", district).findAll());
        }
        if (bounds != null) {
          final EventSearch search = EventSearch.findMainSearch(realm);
          realm.executeTransaction(new Realm.Transaction() {
            @Override public void execute(Realm realm) {
              search.setBounds(bounds);
            }
          });
        }

      } finally {
        if (realm != null)
          realm.close();
      }
      return null;
    }

    @Override protected Void doInBackground(Void... params) {
      return loadBounds(params);
    }

    /**
     * Runs back on the UI thread; the Void result here is always null.
     */
    @Override protected void onPostExecute(Void aVoid) {
      notifyFinished(aVoid);
    }

    protected void notifyFinished(Void result) {
      listener.onSearchFinished();
    }
  }
  
}
