/*
 * Hosts the places list inside a collapsible loading layout and supplies the PlacesActions
 * callbacks that PlacesAdapter cards use. updatePlaces loads a new list and keeps the bounds it
 * was built for. applyPlaceBounds writes either a chosen place's bounds or those kept bounds to
 * the main EventSearch. restorePlaces reloads the activity's places with the search's current
 * bounds. The view's context must be a ResultsActivity.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.Realm;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.results.ResultsLoadTask.RankedItem;

public class PlacesListView extends CollapsibleLoadingLayout {

  private ResultsActivity resultsActivity;
  private PlacesAdapter adapter;
  private LinearLayoutManager layoutManager;
  private LatLngBounds bounds;
  
  public PlacesListView(Context context) {
    super(context);
    initViews();
  }

  public PlacesListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public PlacesListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @BindView(R.id.places_list__list) RecyclerView vList;

  /**
   * An inner, non-static class, so its methods reach this view's resultsActivity and bounds.
   */
  public class PlacesActions {

    public void restorePlaces() {
      Realm realm = null;
      try {
        realm = Realm.getDefaultInstance();
        EventSearch search = EventSearch.findMainSearch(realm);
        // Nothing happens without an activity or a places list; otherwise the list is rebuilt and
        // the activity gets onClosePlacesClicked.
        if (resultsActivity != null) {
          List<RankedItem> places = resultsActivity.getPlaces();
          if (places != null) {
            updatePlaces(places, search.getMapBounds());
            resultsActivity.onClosePlacesClicked();
          }
        }
      } finally {
        if (realm != null)
          realm.close();
      }
    }

    public void applyPlaceBounds(RankedItem place) {
      Realm realm = null;
      try {
        realm = Realm.getDefaultInstance();
        final EventSearch search = EventSearch.findMainSearch(realm);
        final LatLngBounds finalBounds = place != null && place.bounds != null ? place.bounds : bounds;
        // Writes only when the bounds differ, so reopening the card whose bounds are already on
        // the search does nothing. The activity's loading and skip flags are set before the write.
        // The write runs on a background Realm that looks up the main search again, because the
        // object read here belongs to a Realm that finally closes.
        if (!AppUtils.boundsEqual(search.getMapBounds(), finalBounds)) {
          resultsActivity.setMapLoading(true);
          resultsActivity.setSkipPlacesUpdate(true);
          realm.executeTransactionAsync(new Realm.Transaction() {
            @Override public void execute(Realm realm) {
              EventSearch.findMainSearch(realm).setBounds(finalBounds);
            }
          });
        }
      } finally {
        if (realm != null)
          realm.close();
      }
    }
  }

  private void initViews() {
    inflate(getContext(), R.layout.places_list, content);
    ButterKnife.bind(this);
    resultsActivity = (ResultsActivity) getContext();
    
    // init list
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    vList.setLayoutManager(layoutManager);
    adapter = new PlacesAdapter(new PlacesActions());
    vList.setAdapter(adapter);
  }

  public void updatePlaces(List<RankedItem> result, LatLngBounds bounds) {
    Log.d(MyApplication.callerLocation(), "*** UPDATING PLACES LIST");
    setLoading(true);
    // Kept as the fallback that applyPlaceBounds uses when the last open card closes.
    this.bounds = bounds;
    adapter.setPlaces(result);
    layoutManager.scrollToPosition(0);
    setLoading(false);
  }
}
