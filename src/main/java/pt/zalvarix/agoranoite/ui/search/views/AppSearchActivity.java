/*
 * Runs an in-app search screen. Each edit to the query field searches stored SearchItem records by
 * substring, stores each match's edit distance and hands the results to the list adapter. A hint
 * view replaces the list for queries shorter than two characters. Tapping a result goes through
 * ResultClickListener, which acts on the result's runtime type: it opens a spot or artist screen,
 * or it writes a tag toggle or map bounds into the main EventSearch and closes the screen. Each
 * handler opens its own default Realm and closes it in a finally block, even on early returns.
 */
package pt.zalvarix.agoranoite.ui.search.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.ScheduleHelper;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Labeled;
import pt.zalvarix.agoranoite.data.model.SearchItem;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.BaseActivity;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistActivity;
import pt.zalvarix.agoranoite.ui.search.adapters.AppSearchAdapter;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

public class AppSearchActivity extends BaseActivity {
  @BindView(R.id.activity_app_search__query) EditText vQuery;
  @BindView(R.id.activity_app_search__list) RecyclerView vList;
  @BindView(R.id.activity_app_search__toolbar) FrameLayout vToolbar;
  @BindView(R.id.activity_app_search__hint_view) LinearLayout vHintView;

  private AppSearchAdapter adapter;
  private RealmResults<SearchItem> results;
  private String normalizedQuery;

  /**
   * Handed to the adapter in onCreate; every branch that acts on a result treats result.getName()
   * as the object id it looks up or passes on.
   */
  public class ResultClickListener {
    public void openResult(Labeled result) {
      Realm realm = null;
      Context context;
      Intent intent;
      try {
        realm = Realm.getDefaultInstance();
        // A space opens the spot screen using the key of any one matching EventInstance; if none
        // exists the tap does nothing.
        if (result instanceof Space) {
          EventInstance first = realm.where(EventInstance.class)
              .equalTo("objectId", result.getName())
              .findFirst();
          if (first == null) {
            return;
          }
          context = asContext();
          intent = new Intent(context, SpotActivity.class);
          intent.putExtra("SPOT_ID", first.getKey());
        } else if (result instanceof Event) {
          // Only instances starting now or later count, and the ascending sort on startDate makes
          // findFirst return the soonest one; an event whose instances are all past is ignored.
          EventInstance first = realm.where(EventInstance.class)
              .equalTo("objectId", result.getName())
              .greaterThanOrEqualTo("startDate", new Date())
              .sort("startDate")
              .findFirst();
          if (first == null) {
            return;
          }
          context = asContext();
          intent = new Intent(context, SpotActivity.class);
          intent.putExtra("SPOT_ID", first.getKey());
        } else if (result instanceof Tag) {
          final String objectId = result.getName();

          // The toggle is written on a background Realm, so the screen finishes without waiting
          // for it; objectId is held in a final local so the anonymous transaction can read it.
          realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
              EventSearch mainSearch = EventSearch.findMainSearch(realm);
              ScheduleHelper.toggleItem(mainSearch, realm.where(Tag.class).equalTo("ObjectId", objectId).findFirst());
            }
          });
          finish();
          return;
        } else if (result instanceof Area || result instanceof Locality) {
          RealmQuery<EventInstance> where;
          // Areas match when the id appears in the space's area ids, localities only on an exact
          // id; with no instance a toast is shown and the screen stays open.
          if (result instanceof Area) {
            where = realm.where(EventInstance.class)
                .contains("space.Areas.ObjectId", result.getName());
          } else {
            where = realm.where(EventInstance.class)
                .equalTo("locality.ObjectId", result.getName());
          }
          RealmResults<EventInstance> events = where.findAll();
          if (events.size() <= 0) {
            Toast.makeText(AppSearchActivity.this, "O local seleccionado não contém spots.", Toast.LENGTH_SHORT).show();
            return;
          }
          // The bounds enclose every matching instance and are saved to the main search
          // asynchronously before finishing, as with tags.
          final LatLngBounds bounds = AppUtils.boundsOfEntities(events);
          realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
              EventSearch.findMainSearch(realm).setBounds(bounds);
            }
          });
          finish();
          return;
        } else if (result instanceof Artist) {
          context = asContext();
          intent = new Intent(context, ArtistActivity.class);
          intent.putExtra("OBJECT_ID", result.getName());
        } else {
          // Any other Labeled type is ignored.
          return;
        }
        // Reached only by the space, event and artist branches; the other branches return earlier.
        context.startActivity(intent);
      } finally {
        if (realm != null) {
          realm.close();
        }
      }
    }
  }

  /**
   * Also bound to the toolbar back button, so a tap there acts like the system back key.
   */
  @Override
  @OnClick(R.id.activity_app_search__back)
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_search);
    ButterKnife.bind(this);

    vList.setLayoutManager(new LinearLayoutManager(this));
    // The adapter starts empty and receives results once a query is long enough.
    adapter = new AppSearchAdapter(new ArrayList<SearchItem>(), new ResultClickListener());
    vList.setAdapter(adapter);
    vQuery.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    vQuery.setImeOptions(EditorInfo.IME_ACTION_DONE);
    vQuery.addTextChangedListener(queryWatcher());
  }

  private TextWatcher queryWatcher() {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Realm realm = null;
        try {
          realm = Realm.getDefaultInstance();
          // The text is trimmed and normalized before its length is checked, so " a " counts as
          // one character and keeps the hint visible, while "ab" searches normalizedName for
          // "*ab*" ignoring case.
          String query = SearchItem.normalize(s.toString().trim());
          if (query.length() > 1) {
            normalizedQuery = query.toLowerCase();
            results = realm.where(SearchItem.class).like("normalizedName", "*" + query + "*", Case.INSENSITIVE)
                .sort("queryDifference")
                .findAll();
            // Store each match's distance to the query
            realm.executeTransaction(new Realm.Transaction() {
              @Override
              public void execute(Realm realm) {
                // executeTransaction runs on this thread before the adapter gets the results, so
                // each item's order is stored first; the distance uses the lowercased query
                // against the display name as stored.
                for (SearchItem item : results) {
                  item.setOrder(AppUtils.levenshteinDistance(item.getDisplayName(), normalizedQuery));
                }
              }
            });
            // The hint and the list are never shown together; each branch hides one and shows the
            // other.
            vHintView.setVisibility(View.GONE);
            vList.setVisibility(View.VISIBLE);
            adapter.setItems(results);
          } else {
            vList.setVisibility(View.GONE);
            vHintView.setVisibility(View.VISIBLE);
          }
        } finally {
          if (realm != null) {
            realm.close();
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
  }
}
