package pt.zalvarix.agoranoite.ui.artists.views;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmResults;
import io.realm.Realm;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.ui.BaseActivity;
import pt.zalvarix.agoranoite.ui.artists.feed.ArtistsAdapter;

/**
 * Shows the Artist records in a vertical list.
 */
public class ArtistListActivity extends BaseActivity {

    @BindView(R.id.activity_artists__list)
    RecyclerView vList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artists);
        ButterKnife.bind(this);

        Realm realm = null;

        // The realm is closed in finally even if the query or adapter setup throws. The null check
        // covers Realm.getDefaultInstance() failing.
        try {
            realm = Realm.getDefaultInstance();

            RealmResults<Artist> artists = realm.where(Artist.class)
                    .sort("Name")
                    .findAll();

            // The adapter receives the query results directly, without any copy made here.
            ArtistsAdapter adapter = new ArtistsAdapter(artists);
            vList.setLayoutManager(new LinearLayoutManager(asContext()));
            vList.setAdapter(adapter);
        } finally {
            if(realm != null) {
                realm.close();
            }
        }
    }

}
