/*
 * Feeds a RecyclerView with cards from two sources: a SectionManager that lays out adapter
 * positions in keyed sections, and a RealmResults list of EventInstance that setSpots supplies
 * later. Positions in the "SPOT_TYPE" section map to indexes in that list, where a spot of type 0
 * becomes a space card and any other type an event card, while the "SUMMARY" section gives a
 * summary card. Binding hands each spot and the worker thread to the card's bindEvent. Tapping a
 * spot card opens SpotActivity with that spot's id, and tapping the summary asks the activity
 * callbacks to show the places list.
 */
package pt.zalvarix.agoranoite.ui.results.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import io.realm.RealmResults;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.SpaceCardView;
import pt.zalvarix.agoranoite.ui.sections.Section;
import pt.zalvarix.agoranoite.ui.sections.SectionManager;
import pt.zalvarix.agoranoite.ui.events.views.EventCardView;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;
import pt.zalvarix.agoranoite.ui.results.views.ResultsListView;
import pt.zalvarix.agoranoite.ui.results.views.SummaryCardView;
import pt.zalvarix.agoranoite.ui.spot.views.SpotActivity;

public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private SectionManager source;
  /**
   * Stays null until setSpots runs. getItemId, getItemViewType and onBindViewHolder read it
   * without a check, so setSpots must come before any spot position is laid out, while spotAt and
   * adapterPositionOf return null or -1 instead.
   */
  private RealmResults<EventInstance> spots;
  private final ResultsListView.ResultsWorkerThread workerThread;
  private final ResultsListView.ActivityCallbacks summaryListener;

  public enum ItemType {
    SPACE, EVENT, SUMMARY;
  }

  public ResultsAdapter(SectionManager source,
                        ResultsListView.ResultsWorkerThread workerThread,
                        ResultsListView.ActivityCallbacks summaryListener) {
    super();
    // Stable ids come from getItemId, so RecyclerView can keep a card's views matched to the same
    // spot when notifyDataSetChanged swaps the list.
    setHasStableIds(true);
    this.source = source;
    this.workerThread = workerThread;
    this.summaryListener = summaryListener;
  }

  public int countSource() {
    return source.getItemCount();
  }

  /**
   * Converts an index in the spots list to its adapter position through the "SPOT_TYPE" section;
   * sourceIndex does the reverse.
   */
  public int adapterPosition(int sourceIndex) {
    return source.getSection("SPOT_TYPE").getPosition(sourceIndex);
  }

  /**
   * Returns -1 when no list is set yet or when the spot is not in it.
   */
  public int adapterPositionOf(EventInstance spot) {
    if (spots != null) {
      int sourceIndex = indexOfSpot(spot);
      if (sourceIndex != -1) return adapterPosition(indexOfSpot(spot));
    }
    return -1;
  }

  public void setSpots(RealmResults<EventInstance> spots) {
    Log.d(MyApplication.callerLocation(), "updating adapter data (size=" + spots.size() + ")");
    this.spots = spots;
    // Rebinds every row, because both the stable ids and the view types of spot rows depend on
    // this list.
    notifyDataSetChanged();
  }

  public int sourceIndex(int adapterPosition) {
    return source.getSection("SPOT_TYPE").indexOfPosition(adapterPosition);
  }

  public int indexOfSpot(EventInstance spot) {
    return spots.indexOf(spot);
  }

  public EventInstance spotAt(int adapterPosition) {
    EventInstance spot = null;
    if (spots != null) {
      int sourceIndex = sourceIndex(adapterPosition);
      // A result of -1 means the position lies outside the spot section, for example the summary
      // row, and leaves the result null.
      if (sourceIndex != -1) spot = spots.get(sourceIndex);
    }
    return spot;
  }

  @Override public int getItemCount() {
    return countSource();
  }

  /**
   * Spot rows hash the spot's own id, so a spot keeps the same id when it moves. Other rows hash
   * the type name plus their index in the section, so the first summary row hashes "SUMMARY_0".
   */
  @Override public long getItemId(int adapterPosition) {
    String stableId = null;
    Section section = source.getItem(adapterPosition);
    if (section.getType() == ItemType.SPACE.ordinal() || section.getType() == ItemType.EVENT.ordinal()) {
      EventInstance spot = spots.get(section.indexOfPosition(adapterPosition));
      stableId = spot.getId();
    } else {
      stableId = ItemType.values()[section.getType()].toString() + "_" +
          section.indexOfPosition(adapterPosition);
    }
    return stableId.hashCode();
  }

  /**
   * Returns the ordinal that onCreateViewHolder and onBindViewHolder turn back into an ItemType; a
   * section key other than the two handled yields -1.
   */
  @Override public int getItemViewType(int adapterPosition) {
    Section section = source.getItem(adapterPosition);
    ItemType type = null;
    switch (section.getKey()) {
      case "SPOT_TYPE":
        EventInstance spot = spots.get(section.indexOfPosition(adapterPosition));
        if (spot.getType() == 0) type = ItemType.SPACE;
        else type = ItemType.EVENT;
        break;
      case "SUMMARY":
        type = ItemType.SUMMARY;
        break;
    }
    return type != null ? type.ordinal() : -1;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
    EventInstance spot;
    ResultsContract.ResultsItemView itemView;
    ItemType type = ItemType.values()[getItemViewType(adapterPosition)];

    switch (type) {
      case SPACE:
        spot = spots.get(sourceIndex(adapterPosition));
        // A spot that is no longer valid, for example one deleted from Realm after the list was
        // set, is skipped, and the holder keeps its previous content.
        if (spot == null || !spot.isValid()) return;
        ((ResultsAdapter.SpaceViewHolder) holder).spotId = spot.getId();
        itemView = (ResultsContract.ResultsItemView) holder.itemView;
        break;
      case EVENT:
        spot = spots.get(sourceIndex(adapterPosition));
        if (spot == null || !spot.isValid()) return;
        ((ResultsAdapter.EventViewHolder) holder).spotId = spot.getId();
        itemView = (ResultsContract.ResultsItemView) holder.itemView;
        break;
      case SUMMARY:
        ((SummaryCardView) holder.itemView).refresh();
        return;
      default:
        return;
    }

    // This line is reached only for SPACE and EVENT, and both cases set spot and itemView above.
    itemView.bindEvent(spot, workerThread);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is an ItemType ordinal from getItemViewType, and each type gets a card view built
    // in code from the parent's context.
    ItemType type = ItemType.values()[viewType];
    RecyclerView.ViewHolder holder;
    switch (type) {
      case SPACE:
        SpaceCardView spaceView = new SpaceCardView(parent.getContext());
        holder = new SpaceViewHolder(spaceView);
        break;
      case EVENT:
        EventCardView eventView = new EventCardView(parent.getContext());
        holder = new EventViewHolder(eventView);
        break;
      case SUMMARY:
        SummaryCardView summary = new SummaryCardView(parent.getContext());
        holder = new SummaryViewHolder(summary, summaryListener);
        break;
      default:
        throw new RuntimeException("Unknown view type");
    }
    return holder;
  }

  /**
   * A click on the summary card shows the places list through the callbacks.
   */
  private static class SummaryViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    private final ResultsListView.ActivityCallbacks summaryListener;

    private SummaryViewHolder(SummaryCardView summaryView,
                              ResultsListView.ActivityCallbacks summaryListener) {
      super(summaryView);
      this.summaryListener = summaryListener;
      summaryView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      summaryListener.showPlacesList();
    }
  }

  /**
   * spotId is set on every bind, so a tap always opens the spot that is shown now.
   */
  private static class EventViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    private String spotId;

    private EventViewHolder(EventCardView eventCardView) {
      super(eventCardView);
      eventCardView.setOnClickListener(this);
    }

    /**
     * The view's context must be a ResultsActivity for the cast to succeed. The spot id from the
     * latest bind travels as the "SPOT_ID" extra, and the result comes back under request code
     * 200.
     */
    @Override public void onClick(View v) {
      Context context = v.getContext();
      Intent intent = new Intent(context, SpotActivity.class);
      intent.putExtra("SPOT_ID", spotId);
      ((ResultsActivity) context).startActivityForResult(intent, 200);
    }
  }

  /**
   * Handles clicks on space cards the same way EventViewHolder handles event cards.
   */
  private static class SpaceViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    private String spotId;
    private SpaceViewHolder(SpaceCardView spaceCardView) {
      super(spaceCardView);
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      Context context = v.getContext();
      Intent intent = new Intent(context, SpotActivity.class);
      intent.putExtra("SPOT_ID", spotId);
      ((ResultsActivity) context).startActivityForResult(intent, 200);
    }
  }
}
