// Stand-in for the MoPub SDK (not served): com.mopub.nativeads.MoPubRecyclerAdapter, a
// RecyclerView adapter that would place native ads among the wrapped adapter's items. No ad ever
// loads here, so it passes everything through to the wrapped adapter: counts, view types, ids,
// view holders and the wrapped adapter's data-set changes (the app's adapter notifies no others).
package com.mopub.nativeads;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public final class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> original;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
                                MoPubNativeAdPositioning.MoPubServerPositioning positioning) {
        this.original = (RecyclerView.Adapter<RecyclerView.ViewHolder>) originalAdapter;
        setHasStableIds(original.hasStableIds());
        original.registerAdapterDataObserver(observer);
    }

    /** No ad comes here for a renderer to fill. */
    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    /** Asks the ad server for ads: there is none here, so no ad is placed. */
    public void loadAds(String adUnitId) {
    }

    /** Asks the ad server for fresh ads: there is none here, so no ad is placed. */
    public void refreshAds(String adUnitId, RequestParameters requestParameters) {
    }

    /** No ad is placed, so a wrapped adapter's position is the list's position. */
    public int getAdjustedPosition(int originalPosition) {
        return originalPosition;
    }

    /** No ad is placed, so a list position is the wrapped adapter's position. */
    public int getOriginalPosition(int position) {
        return position;
    }

    /** Stops following the wrapped adapter. */
    public void destroy() {
        original.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        return original.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return original.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return original.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return original.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        original.onBindViewHolder(holder, position);
    }
}
