/*
 * Shows the result spots in a RecyclerView. Its adapter is a ResultsAdapter wrapped in a
 * MoPubRecyclerAdapter that inserts native ads, so row indexes are converted between the two with
 * getAdjustedPosition and getOriginalPosition. onAttachedToWindow builds that adapter chain and
 * registers this view as the SpotSelectionController's list listener. onSpotUpdated reloads
 * results from a main-thread Realm; a one-shot layout-change listener then closes that Realm, ends
 * loading and notifies the presenter. Selection runs both ways: the presenter makes the list
 * scroll to a spot, and when scrolling settles ResultsLinearLayoutManager highlights a visible
 * item and reports its spot back as the selection.
 */
package pt.zalvarix.agoranoite.ui.results.views;

import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.SpotSelectionController;
import pt.zalvarix.agoranoite.ui.results.ResultsContract;
import pt.zalvarix.agoranoite.ui.results.adapters.ResultsAdapter;
import pt.zalvarix.agoranoite.ui.sections.SectionManager;

/**
 * List half of the results screen. The updating flag keeps programmatic scrolls, drags and layout
 * passes from running the highlight logic on top of each other. It is reset by highlightPosition,
 * by the scrollToPositionWithOffset override when no scroll is needed, or by the layout-change listener.
 */
public class ResultsListView extends CollapsibleLoadingLayout implements SpotSelectionController.ListListener {

  /**
   * Filled in initViews by casting the context, so this view only works when inflated by a
   * ResultsActivity.
   */
  private ResultsActivity activity;

  @BindView(R.id.results_list__list) RecyclerView vList;
  @BindView(R.id.results_list__buttonTop) LinearLayout vButtonTop;

  private ResultsWorkerThread workerThread;
  private ResultsAdapter resultsAdapter;
  private MoPubRecyclerAdapter mopubAdapter;
  private ResultsLinearLayoutManager layoutManager;
  /**
   * initViews sets up a SPOT_TYPE section and a single SUMMARY section. onSpotUpdated sets the
   * SPOT_TYPE count to the result size. The same object is handed to ResultsAdapter.
   */
  private SectionManager sections;

  private SpotSelectionController presenter;
  /**
   * Opened on the main thread in onSpotUpdated and closed by layoutChangeListener after the next
   * layout. The results in listResults come from it.
   */
  private Realm realm;
  /**
   * Kept so the change listener on the previous query's results can be removed when a new query
   * replaces it.
   */
  private RealmResults<EventInstance> listResults;

  /**
   * Index in the ad-wrapped adapter of the highlighted row, or -1 when no row is highlighted.
   */
  private int highlightedPosition = -1;
  private boolean updating = false;


  public ResultsListView(Context context) {
    super(context);
    initViews();
  }

  public ResultsListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ResultsListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }


  /**
   * Converts a ResultsAdapter index into an index in the ad-wrapped adapter and records it as
   * pendingPosition. highlightPosition then marks exactly that row instead of searching for one.
   * For example, with one ad placed before it, result 3 becomes position 4. The offset puts the
   * row 20 pixels below the list's top edge.
   */
  private void scrollToPosition(int position) {
    layoutManager.pendingPosition = mopubAdapter.getAdjustedPosition(position);
    layoutManager.scrollToPositionWithOffset(layoutManager.pendingPosition, 20);
  }


  /**
   * Unhighlights the row at highlightedPosition if that row is still laid out. If the row was
   * recycled off screen, only an error is logged. In both cases the index is reset to -1.
   */
  private void clearHighlight() {
    if (highlightedPosition != -1) {
      View previousView = layoutManager.findViewByPosition(highlightedPosition);
      if (previousView != null) {
        ((ResultsContract.ResultsItemView) previousView).setHighlighted(false);
      } else {
        Log.e(MyApplication.callerLocation(), "NULL previousView!");
      }
    }
    highlightedPosition = -1;
  }

  /**
   * Counts a row as visible when its top is below the list's top edge and its vertical center is
   * above the bottom edge, so a row cut off at the top is rejected. For example, in a list
   * spanning 0..1000, a row at y=900 with height 300 has its center at 1050 and fails.
   */
  private boolean isInViewport(View v) {
    Rect listRect = new Rect();
    vList.getDrawingRect(listRect);

    final float viewTop = v.getY();
    final float viewCenter = viewTop + (v.getHeight() / 2);

    return listRect.top < viewTop && listRect.bottom > viewCenter;
  }

  /**
   * Sets GONE only after the alpha animation ends, so updateButtonTopVisibility still sees the
   * view as visible while it fades.
   */
  private void fadeOut(final View v) {
    v.animate().alpha(0).withEndAction(new Runnable() {
      @Override
      public void run() {
        v.setVisibility(GONE);
      }
    }).start();
  }

  /**
   * Makes the view visible before animating, so a view left GONE by fadeOut reappears and fades up
   * to the given alpha.
   */
  private void fadeIn(View v, float alpha) {
    v.setVisibility(VISIBLE);
    v.animate().alpha(alpha).start();
  }


  /**
   * Runs from every constructor. It inflates the layout into the superclass's content container,
   * binds the annotated views, and creates the worker thread and the sections. The adapters are
   * built later, in onAttachedToWindow.
   */
  private void initViews() {
    inflate(getContext(), R.layout.results_list, content);
    ButterKnife.bind(this);

    activity = (ResultsActivity) getContext();

    workerThread = new ResultsWorkerThread("WORKER_THREAD");

    sections = new SectionManager();
    sections.addSection(0, 0, "SPOT_TYPE");
    sections.addSingleSection(0, ResultsAdapter.ItemType.SUMMARY.toString());
  }


  //
  // -- Listener creator methods -----------------------------------------------------------------
  //

  private OrderedRealmCollectionChangeListener<RealmResults<EventInstance>> createRealmListener() {
    // The listener removes itself on the first change, so the map refreshes once per query. The
    // next onSpotUpdated registers a fresh listener.
    return new OrderedRealmCollectionChangeListener<RealmResults<EventInstance>>() {
      @Override
      public void onChange(RealmResults<EventInstance> results, OrderedCollectionChangeSet changeSet) {
        results.removeAllChangeListeners();
        presenter.refreshMap();
      }
    };
  }

  /**
   * Added once, in onAttachedToWindow.
   */
  private RecyclerView.OnScrollListener createScrollListener() {
    return new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The scrollToPositionWithOffset override sets pendingScroll for programmatic scrolls. The
        // first scroll event clears it and runs the idle handling of the onScrollStateChanged
        // override once.
        if (layoutManager.pendingScroll) {
          layoutManager.pendingScroll = false;
          layoutManager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
      }
    };
  }


  // @formatter:off
  public void refreshAds(Location location) {
    // Notifying the adapter while RecyclerView is computing a layout throws, so the refresh is
    // skipped in that case. The ads are then re-requested with the given location attached.
    if (!vList.isComputingLayout()) resultsAdapter.notifyDataSetChanged();

    RequestParameters requestParameters = new RequestParameters.Builder().location(location).build();
    mopubAdapter.refreshAds(getResources().getString(R.string.mopub_unit_id), requestParameters);
  }
  // @formatter:on


  //
  // -- Interface callbacks ----------------------------------------------------------------------
  //

  @Override
  public void onSpotUpdated(EventInstance spot) {
    Log.d(MyApplication.callerLocation(), "onResultsUpdate()");

    // Ignored while a drag, a programmatic jump or a previous update holds the flag. The flag set
    // here is released by layoutChangeListener, highlightPosition or the no-scroll branch of
    // scrollToPositionWithOffset.
    if (updating) return;
    else updating = true;

    // One-shot listener: the list's next layout closes realm, clears updating, ends loading and
    // calls presenter.onListUpdated.
    vList.addOnLayoutChangeListener(layoutChangeListener);

    // find valid list items using main results with list query
    realm = Realm.getDefaultInstance(); // must use Realm in same thread
    EventSearch mainSearch = EventSearch.findMainSearch(realm);
    RealmResults<EventInstance> results =
        mainSearch.buildQuery(realm, EventSearch.QueryMode.LIST).findAll();

    // listen for changes on the results, and no longer on the previous ones
    if (listResults != null) listResults.removeAllChangeListeners();
    listResults = results;
    results.addChangeListener(createRealmListener());

    // The section count and the adapter's spots are both taken from the same results, so the row
    // counts agree.
    sections.setSectionCount("SPOT_TYPE", results.size());
    resultsAdapter.setSpots(results);

    // determine if spot exists in results
    if (results.indexOf(spot) <= -1) spot = null;

    int adapterPosition;
    // With the panel open, the selection is cleared and the list returns to the top. Otherwise the
    // list scrolls to the spot's row and falls back to row 0 when adapterPositionOf returns -1.
    // For example, a spot dropped from the new query was set to null above, and the list then
    // lands on row 0.
    boolean panelOpen = activity.isPanelOpen();
    if (panelOpen) {
      presenter.setSelectedSpot(null, ResultsActivity.ResultsViewMode.LIST);

      adapterPosition = 0;

    } else {
      // fetch position and scroll to it
      adapterPosition = resultsAdapter.adapterPositionOf(spot);

      // test if spot exists in adapter
      if (adapterPosition == -1) adapterPosition = 0;
    }

    // scroll to calculated position
    scrollToPosition(adapterPosition);
  }

  /**
   * Listener callback that only scrolls. Unlike onSpotUpdated, it neither checks the updating flag
   * nor reloads data. A null spot, or a spot the adapter does not contain, scrolls to row 0.
   */
  @Override
  public void onSpotSelected(EventInstance spot) {
    int adapterPosition;
    if (spot == null) {
      adapterPosition = 0;
    } else {
      adapterPosition = resultsAdapter.adapterPositionOf(spot);
      if (adapterPosition == -1) adapterPosition = 0;
    }

    scrollToPosition(adapterPosition);
  }


  //
  // -- Collapsing Layout -- ---------------------------------------------------------------------
  //

  @Override
  public void expand() {
    // Removes the highlight before the list expands.
    clearHighlight();
    super.expand();
  }

  @Override
  public void collapse() {
    // A one-shot global-layout listener waits until the collapsed layout has finished. It then
    // highlights a row and updates the top button, unless another step already holds the updating
    // flag.
    ViewTreeObserver vto = content.getViewTreeObserver();
    ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        String updateString = updating ? "already processing position" : "will process position";
        Log.d(MyApplication.callerLocation(), "onGlobalLayout (" + updateString + ")");
        if (!updating) {
          updating = true;
          layoutManager.highlightPosition();
          layoutManager.updateButtonTopVisibility();
        }

        // Removed inside its own callback, so it runs once per collapse.
        ViewTreeObserver vto = ResultsListView.this.content.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(this);
      }
    };
    vto.addOnGlobalLayoutListener(listener);

    super.collapse();
  }


  //
  // -- Callbacks -- -----------------------------------------------------------------------------
  //

  @Override
  protected void onAttachedToWindow() {
    // Loading stays on until layoutChangeListener runs after the first onSpotUpdated. The adapter
    // chain and the layout manager are rebuilt on every attach.
    super.onAttachedToWindow();

    setLoading(true);

    presenter = activity.getSpotSelection();

    resultsAdapter = new ResultsAdapter(sections, workerThread, new ActivityCallbacks());

    // Ad positions come from the ad server, and the ad adapter wraps resultsAdapter, so every row
    // index that vList sees includes ads.
    mopubAdapter = new MoPubRecyclerAdapter(activity, resultsAdapter, MoPubNativeAdPositioning.serverPositioning());

    MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(
        R.layout.native_ad)
        .titleId(R.id.native_ad_title)
        .textId(R.id.native_ad_text)
        .iconImageId(R.id.native_ad_icon_image)
        .callToActionId(R.id.native_cta)
        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
        .build());

    mopubAdapter.registerAdRenderer(moPubStaticNativeAdRenderer);

    layoutManager = new ResultsLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL);

    vList.setLayoutManager(layoutManager);
    vList.setAdapter(mopubAdapter);
    vList.addOnScrollListener(createScrollListener());

    mopubAdapter.loadAds(getResources().getString(R.string.mopub_unit_id));

    // Registered last, so presenter callbacks find the adapters and the layout manager already
    // created.
    presenter.setListListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Tears down the ad adapter and quits the worker thread, which also closes that thread's
    // Realm.
    mopubAdapter.destroy();
    workerThread.quit();
    super.onDetachedFromWindow();
  }


  //
  // -- UI Callbacks -- --------------------------------------------------------------------------
  //

  private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
        int oldTop, int oldRight, int oldBottom) {
      realm.close();

      updating = false;
      setLoading(false);
      presenter.onListUpdated();

      vList.removeOnLayoutChangeListener(this);

    }
  };

  @OnClick public void onButtonTopClicked() {
    // Set so the global layout listener from collapse does not highlight during this jump. The
    // scrollToPositionWithOffset override or the idle pass clears it.
    updating = true;

    // Stops any fling, so its scroll events do not compete with the jump to the top.
    vList.stopScroll();
    presenter.setSelectedSpot(null, ResultsActivity.ResultsViewMode.LIST);

    scrollToPosition(0);
  }


  //
  // -- Sub classes ------------------------------------------------------------------------------
  //

  public class ResultsLinearLayoutManager extends LinearLayoutManager {

    /**
     * Set by the scrollToPositionWithOffset override when it actually jumps. The list's scroll
     * listener consumes it on the next onScrolled.
     */
    boolean pendingScroll = false;
    /**
     * Row requested by scrollToPosition, or null once highlightPosition has run. While it is
     * non-null, highlightPosition marks that row without reporting a selection. When it is null,
     * highlightPosition marks the row that findCenteredItem picks and reports it.
     */
    Integer pendingPosition = 0;

    private ResultsLinearLayoutManager(Context context, int orientation) {
      super(context, orientation, false);
    }

    /**
     * Returning false keeps RecyclerView from running the extra layout pass that predictive item
     * animations need.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
      return false;
    }

    /**
     * Example: after onSpotSelected asks for result 3 and ads shift it to row 4, pendingPosition
     * is 4, row 4 is highlighted and the presenter is not called. After a drag, pendingPosition is
     * null, so the row found by findCenteredItem is highlighted and its spot, mapped back with
     * getOriginalPosition, becomes the selected spot.
     */
    private void highlightPosition() {
      Pair<Integer, ResultsContract.ResultsItemView> result = null;
      ResultsContract.ResultsItemView itemView;
      Integer position;

      if (pendingPosition == null) {
        result = findCenteredItem();
        position = result.first;
        itemView = result.second;

      } else {
        position = pendingPosition;
        View v = findViewByPosition(pendingPosition);
        // An ad row, or a row that is not laid out, gives no item view, so nothing is highlighted
        // and highlightedPosition becomes -1.
        if (v instanceof ResultsContract.ResultsItemView) {
          itemView = (ResultsContract.ResultsItemView) v;
        } else {
          position = -1;
          itemView = null;
        }
      }

      if (itemView != null) {
        itemView.setHighlighted(true);
        highlightedPosition = position;
      } else {
        highlightedPosition = -1;
      }

      if (pendingPosition == null) {
        if (position == -1) {
          presenter.setSelectedSpot(null, ResultsActivity.ResultsViewMode.LIST);
        } else {
          EventInstance selectedSpot = resultsAdapter.spotAt(mopubAdapter.getOriginalPosition(highlightedPosition));
          presenter.setSelectedSpot(selectedSpot, ResultsActivity.ResultsViewMode.LIST);
        }
      }

      // Cleared on every path, so the next idle pass searches by viewport again and the updating
      // flag is released.
      pendingPosition = null;
      updating = false;
    }

    private Pair<Integer, ResultsContract.ResultsItemView> findCenteredItem() {
      ResultsContract.ResultsItemView itemView = null;
      int position = -1;

      // Checks the position from findLastVisibleItemPosition() first, then the one before it.
      // Returns (-1, null) if neither is a result item inside the viewport.
      final int lastVisiblePos = findLastVisibleItemPosition();
      View lastVisibleView = findViewByPosition(lastVisiblePos);

      if (lastVisibleView instanceof ResultsContract.ResultsItemView && isInViewport(lastVisibleView)) {
        itemView = (ResultsContract.ResultsItemView) lastVisibleView;
        position = lastVisiblePos;

      } else if (lastVisiblePos > 0) {
        // Example: if the last visible row 7 is an ad, row 6 is tried next. If row 6's top is
        // above the list's top edge, the result is (-1, null).
        final int previousPos = lastVisiblePos - 1;

        View previousView = findViewByPosition(previousPos);

        if (previousView instanceof ResultsContract.ResultsItemView && isInViewport(previousView)) {
          itemView = (ResultsContract.ResultsItemView) previousView;
          position = previousPos;
        }
      }

      return new Pair<>(position, itemView);
    }

    /**
     * Shows the top button at 70% alpha once row 0 is no longer fully visible, and hides it when
     * row 0 is fully visible. The visibility checks keep the animation from restarting on every
     * call. An empty list gives -1 here, which shows the button.
     */
    private void updateButtonTopVisibility() {
      final int firstVisiblePos = findFirstCompletelyVisibleItemPosition();

      if (firstVisiblePos == 0 && vButtonTop.getVisibility() != GONE) {
        fadeOut(vButtonTop);

      } else if (firstVisiblePos != 0 && vButtonTop.getVisibility() == GONE) {
        fadeIn(vButtonTop, 0.7f);
      }
    }

    @Override
    public void onScrollStateChanged(int state) {
      boolean panelOpen = activity.isPanelOpen();

      // A user drag drops the highlight and selection unless isPanelOpen reports true.
      if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
        // Holding the flag during the drag keeps onSpotUpdated and the collapse listener idle
        // until the idle pass.
        updating = true;
        if (!panelOpen) {
          clearHighlight();
          presenter.setSelectedSpot(null, ResultsActivity.ResultsViewMode.LIST);
        }
      }

      if (state == RecyclerView.SCROLL_STATE_IDLE) {
        // Runs both after real scrolls and when the scroll listener simulates idle after a
        // programmatic jump.
        updateButtonTopVisibility();

        if (panelOpen) updating = false;
        else highlightPosition(); // resets the updating flag itself

      }

      super.onScrollStateChanged(state);
    }

    /**
     * Compares the requested row against the row found by findCenteredItem, not against the first
     * visible row. For example, requesting 5 while 5 is already the found row skips the scroll,
     * and the current highlight is left as it is.
     */
    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
      final Pair<Integer, ResultsContract.ResultsItemView> result = findCenteredItem();
      final int centeredPosition = result.first;
      if (centeredPosition != position) {

        clearHighlight();
        // Jumping this way reports onScrolled but no scroll-state change, so this flag lets the
        // scroll listener run the idle handling.
        pendingScroll = true;

        super.scrollToPositionWithOffset(position, offset);

      } else {
        // already at the requested position, so no scroll callbacks will reset the state
        pendingPosition = null;
        updating = false;
      }

    }
  }


  /**
   * Background HandlerThread with its own Realm; ResultsAdapter receives it and can queue work
   * through post. The thread is started before the handler is created because getLooper only
   * returns a looper once the thread runs. Opening the Realm is the first queued task, so the
   * Realm belongs to this thread.
   */
  public class ResultsWorkerThread extends HandlerThread {

    private Handler handler;
    /**
     * Used only from tasks run on this thread. Tasks posted after construction run after the Realm
     * is opened, because the handler's queue is in order.
     */
    public Realm realm;

    private ResultsWorkerThread(String name) {
      super(name);

      start();
      createHandler();

      post(
          new Runnable() {
            @Override
            public void run() {
              realm = Realm.getDefaultInstance();
            }
          });
    }

    public void createHandler() {
      // use the created looper to instantiate Handler
      // so any Runnable sent with handler will be executed in this thread
      handler = new Handler(getLooper());
    }

    public void post(Runnable task) {
      handler.post(task);
    }

    /**
     * Queues the Realm close behind the pending tasks. quitSafely then lets the tasks already
     * queued, including the close, run before the looper stops.
     */
    @Override
    public boolean quit() {
      post(
          new Runnable() {
            @Override
            public void run() {
              realm.close();
            }
          });
      return super.quitSafely();
    }

  }


  /**
   * Given to ResultsAdapter so its rows can open the places list in the activity; calls are
   * skipped while activity is null.
   */
  public class ActivityCallbacks {
    public void showPlacesList() {
      if (activity != null) activity.showPlacesList();
    }

  }
}
