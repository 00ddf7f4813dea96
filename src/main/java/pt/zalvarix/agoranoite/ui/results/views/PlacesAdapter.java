/*
 * Shows ranked places as swipe-reveal cards, each with its name, an optional parent name, the
 * share of its events inside the current bounds, and two counts. A ViewBinderHelper keyed by each
 * place's objectId tracks which card is revealed and allows only one open card at a time. Opening
 * a card applies that place's bounds through the PlacesActions callbacks, and closing the last
 * open card goes back to the list's own bounds. The accept button closes the card and restores the
 * places list.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.results.ResultsLoadTask.RankedItem;

public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Stays null until setPlaces runs. bindHolder needs it, which holds because the list is empty
   * until setPlaces runs.
   */
  private ViewBinderHelper selectionHelper;
  private List<RankedItem> places = new ArrayList<>();
  private final PlacesListView.PlacesActions listener;

  public PlacesAdapter(PlacesListView.PlacesActions actions) {
    super();
    setHasStableIds(true);
    listener = actions;
  }

  @Override
  public long getItemId(int position) {
    // Ids hash the place's objectId, the same key that selectionHelper uses for open state.
    return (places.get(position).objectId).hashCode();
  }

  public void setPlaces(List<RankedItem> places) {
    // A new helper for each list drops the open states kept for the previous list.
    selectionHelper = new ViewBinderHelper();
    selectionHelper.setOpenOnlyOne(true);
    this.places = places;
    notifyDataSetChanged();
  }

  public ViewHolder createHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View itemView = inflater.inflate(R.layout.place_card, parent, false);
    return new ViewHolder(itemView);
  }

  public void bindHolder(ViewHolder holder, int position) {
    RankedItem item = places.get(position);
    selectionHelper.bind((SwipeRevealLayout) holder.itemView, item.objectId);
    holder.place = item;
    holder.vName.setText(item.name);
    if (item.parent != null ) {
      holder.vParentName.setText("(" + item.parent.name + ")");
      holder.vParentName.setVisibility(View.VISIBLE);
    } else {
      holder.vParentName.setVisibility(View.GONE);
    }

    // If roundToDecimals returns 0.5, the text reads 50%. A result of 0, as from a very small
    // ratio, is raised to 1, so a listed place never shows 0%.
    int percentage = (int) (AppUtils.roundToDecimals(item.eventRatioAll, 1) * 100.0);
    if (percentage == 0) percentage = 1;
    holder.vPercentageInsideBounds.setText(percentage + "% vis\u00edvel");

    // Concatenating with "" passes a String, because setText with an int would be taken as a
    // resource id.
    holder.vSpacesCount.setText("" + item.startingEvents);
    holder.vEventsCount.setText("" + item.endingEvents);

    // bold the first place of the list
    holder.vName.setTypeface(position == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
  }

  @Override public int getItemCount() {
    return places.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((ViewHolder) holder, position);
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.place_card__main_layout) LinearLayout vMainLayout;
    @BindView(R.id.place_card__name) TextView vName;
    @BindView(R.id.place_card__parent_name) TextView vParentName;
    @BindView(R.id.place_card__percentage_inside_bounds) TextView vPercentageInsideBounds;
    @BindView(R.id.place_card__count_spaces_text) TextView vSpacesCount;
    @BindView(R.id.place_card__count_events_text) TextView vEventsCount;

    /**
     * Set on every bind; the swipe listener and the click handlers read it, so they act on the
     * place currently shown.
     */
    private RankedItem place;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      vMainLayout.setOnClickListener(this);

      ((SwipeRevealLayout) itemView).setSwipeListener(new SwipeRevealLayout.SimpleSwipeListener() {

        @Override public void onClosed(SwipeRevealLayout view) {
          super.onClosed(view);
          Bundle bundle = new Bundle();
          // The saved states sit in a nested bundle keyed by objectId; a place with no entry is
          // not counted.
          selectionHelper.saveStates(bundle);
          Bundle states = bundle.getBundle("ViewBinderHelper_Bundle_Map_Key");
          // count the places whose layout is in state 2 or 3
          int open = 0;
          for (RankedItem place : places) {
            if (states.containsKey(place.objectId)) {
              int state = states.getInt(place.objectId);
              if (state == 2 || state == 3) open++;
            }
          }
          Log.d(MyApplication.callerLocation(), "onClosed! (open=" + open + ") " + place.objectId);
          // applyPlaceBounds is called with null only when no place is in state 2 or 3; it then
          // falls back to the bounds given to updatePlaces.
          if (open == 0) {
            listener.applyPlaceBounds(null);
          }
        }

        @Override public void onOpened(SwipeRevealLayout view) {
          super.onOpened(view);
          listener.applyPlaceBounds(place);
          Log.d(MyApplication.callerLocation(), "onOpened! " + place.objectId);
        }
      });
    }

    /**
     * Tapping the card's main layout toggles its reveal with an animation.
     */
    @Override public void onClick(View v) {
      SwipeRevealLayout layout = (SwipeRevealLayout) itemView;
      if (layout.isOpened()) {
        layout.close(true);
      } else {
        layout.open(true);
      }
    }

    /**
     * Closes this card in the helper, then asks the callbacks to rebuild the list from the
     * activity's places.
     */
    @OnClick public void onAcceptPlaceClick() {
      selectionHelper.closeLayout(place.objectId);
      listener.restorePlaces();
    }
  }
}
