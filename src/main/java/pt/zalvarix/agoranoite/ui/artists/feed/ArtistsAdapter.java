/*
 * Shows Artist objects from a Realm collection as ArtistCardView rows. onCreateViewHolder builds
 * one card holder for every view type. onBindViewHolder fills the card and stores the artist key
 * in the holder. A tap on a card then starts ArtistActivity with that key as the "OBJECT_ID"
 * extra, so the click never has to read the Realm item again.
 */
package pt.zalvarix.agoranoite.ui.artists.feed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.ui.ArtistCardView;
import pt.zalvarix.agoranoite.ui.artists.views.ArtistActivity;

/**
 * Adapter, entre os dados do Realm e o nosso RecyclerView
 */
public class ArtistsAdapter extends RealmRecyclerViewAdapter {

    public ArtistsAdapter(OrderedRealmCollection data) {
        // In RealmRecyclerViewAdapter the two true flags turn on automatic updates, so the list
        // refreshes when the collection changes and when an item in it is modified.
        super(data, true, true);
    }

    public ArtistViewHolder createArtistViewHolder(ViewGroup parent, int viewType) {
        ArtistCardView view = new ArtistCardView(parent.getContext());
        return new ArtistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item is assumed to be an Artist. Any other type throws ClassCastException.
        Artist artist = (Artist) getItem(position);
        ArtistViewHolder artistViewHolder = ((ArtistViewHolder) holder);
        // Holders are reused for other rows, so every bind overwrites the key that the click
        // handler sends.
        artistViewHolder.artistId = artist.getKey();
        ((ArtistCardView) artistViewHolder.itemView).bind(artist);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row gets an artist card holder.
        return createArtistViewHolder(parent, viewType);
    }

    static class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Stays null until the holder is first bound, and a tap before that would send a null
         * extra.
         */
        public String artistId;

        public ArtistViewHolder(ArtistCardView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            Intent intent = new Intent(context, ArtistActivity.class);
            intent.putExtra("OBJECT_ID", artistId);
            context.startActivity(intent);
        }
    }
}
