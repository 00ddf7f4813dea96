/*
 * Coordinates the selected spot between a results list and a map, so neither is told about a
 * change while either of them is still updating. Notifications are posted to a Handler on the
 * calling thread and retried every 500 ms until the needed listener is set or both views are idle.
 * mapUpdating and listUpdating are raised when work is handed out and lowered only by onMapUpdated
 * and onListUpdated, which the views must call. Changes to the main EventSearch trigger map
 * updates. Each finished map update starts a 2-second timer that then pushes the selected spot to
 * the list.
 */
package pt.zalvarix.agoranoite.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;

public class SpotSelectionController implements RealmObjectChangeListener<RealmModel>
{
    public interface MapListener
    {
        void onSpotChanged(EventInstance selectedSpot);
        void onMapChanged(final io.realm.OrderedCollectionChangeSet events, boolean reloadAll);
    }

    public interface ListListener
    {
        void onSpotUpdated(final EventInstance selectedSpot);
        void onSpotSelected(final EventInstance selectedSpot);
    }

    /**
     * At most one timer runs at a time, because startTimer cancels the previous one.
     */
    private CountDownTimer timer;

    private ListListener listListener = null;
    private MapListener mapListener = null;
    private EventInstance selectedSpot = null;

    /**
     * Set when work is posted to the list or the map, and cleared only by onListUpdated or
     * onMapUpdated.
     */
    private boolean listUpdating = false;
    private boolean mapUpdating = false;
    private boolean pendingSelection = false;
    /**
     * Set when a map update is requested while the map is busy; onMapUpdated replays it as one
     * full reload.
     */
    private boolean pendingMapUpdate = false;

    /**
     * Read from the default Realm when the controller is created; the constructor then registers
     * for its changes.
     */
    private EventSearch mainSearch = EventSearch.findMainSearch(Realm.getDefaultInstance());

    public SpotSelectionController()
    {
        mainSearch.addChangeListener(this);
    }

    /**
     * If a map update is already running, only pendingMapUpdate is set, and these results and this
     * flag are not kept: onMapUpdated then runs one full update. mapUpdating stays true until
     * onMapUpdated is called.
     */
    private void notifyMap(final io.realm.OrderedCollectionChangeSet results, final boolean reloadAll)
    {
        if (!mapUpdating) {
            mapUpdating = true;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one.
            final Handler handler = new Handler();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mapListener != null) {
                        mapListener.onMapChanged(results, reloadAll);
                    }
                    else {
                        // Without a map listener, the same runnable re-posts itself every 500 ms.
                        // mapUpdating stays true meanwhile, so setSelectedSpot keeps waiting too.
                        handler.postDelayed(this, 500);
                    }
                }
            });
        }
        else {
            Log.d(MyApplication.callerLocation(), "updateMap() WAIT");
            pendingMapUpdate = true;
        }
    }

    /**
     * Pushes the selected spot to the list 2 seconds after the call; ticks are ignored. A new
     * timer cancels and replaces the previous one on every call.
     */
    private void startTimer()
    {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                // Uses the same guard as the map side: while the list is busy, only
                // pendingSelection is set.
                if (!listUpdating) {
                    listUpdating = true;
                    final Handler handler = new Handler();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listListener != null) {
                                listListener.onSpotUpdated(selectedSpot);
                            }
                            else {
                                handler.postDelayed(this, 500);
                            }
                        }
                    });
                }
                else {
                    Log.d(MyApplication.callerLocation(), "updateList() WAIT");
                    pendingSelection = true;
                }
            }
        }.start();
    }

    private boolean isBusy()
    {
        return listUpdating || mapUpdating;
    }

    /**
     * Cancels the timer and rolls back any open transaction on the calling thread's default Realm,
     * but does both only if a timer was ever started.
     */
    public void release()
    {
        if (timer != null) {
            this.timer.cancel();
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
            finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    @Override
    public void onChange(RealmModel object, io.realm.ObjectChangeSet changeSet)
    {
        // A change that only moves the search bounds asks for an incremental map update; any other
        // change reloads everything.
        notifyMap(null, !EventSearch.isBoundsOnly(changeSet));
    }

    /**
     * Posts the change and retries every 500 ms while either view is busy. In LIST mode the map
     * gets onSpotChanged; in any other mode the list gets onSpotSelected. selectedSpot is stored
     * either way, so the next timer push to the list carries it.
     */
    public void setSelectedSpot(final EventInstance item, final ResultsActivity.ResultsViewMode viewMode)
    {
        Log.d(MyApplication.callerLocation(), "setSelectedSpot (" + (item == null ? "NONE" : item.getTitle()) + ")");
        final Handler handler=new Handler();
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isBusy()) {
                    Log.d(MyApplication.callerLocation(), "waiting to change selected spot...");
                    handler.postDelayed(this, 500);
                }
                else {
                    Log.d(MyApplication.callerLocation(), "setting selected spot to " + (item == null ? "NONE" : item.getTitle()));
                    SpotSelectionController.this.selectedSpot = item;
                    if (viewMode == ResultsActivity.ResultsViewMode.LIST) {
                        if (!mapUpdating) {
                            if (mapListener != null) {
                                mapListener.onSpotChanged(item);
                            }
                        } else {
                            pendingMapUpdate = true;
                        }
                    }
                    else {
                        if (!listUpdating) {
                            if (listListener != null) {
                                listListener.onSpotSelected(item);
                            }
                        } else {
                            pendingSelection = true;
                        }
                    }
                }
            }
        });
    }

    public void setListListener(ListListener listListener) {
        this.listListener = listListener;
    }

    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }

    public void onListUpdated()
    {
        Log.d(MyApplication.callerLocation(), "onListUpdated()");
        listUpdating = false;
    }

    public void refreshMap()
    {
        notifyMap(null, true);
    }

    /**
     * mapUpdating must be cleared before a pending update is replayed, or notifyMap would only set
     * the pending flag again. The timer restarts after every map update, including one that has
     * just posted a replay.
     */
    public void onMapUpdated()
    {
        Log.d(MyApplication.callerLocation(), "onMapUpdated()");
        mapUpdating = false;
        if (pendingMapUpdate) {
            pendingMapUpdate = false;
            notifyMap(null, true);
        }
        startTimer();
    }
}
