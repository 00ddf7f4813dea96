/*
 * Runs under Android's sync framework to mirror backend data into Realm. It reads the Task row's
 * timestamp, gets the server time, downloads one change list per Realm class in the model2
 * package, then in a single transaction imports or deletes objects, rebuilds EventInstance and
 * SearchItem rows, drops events whose EndTime has passed and resolves places for every Locality
 * and Area. A map from type name to changed ObjectIds, built by updateModels, feeds applyChanges
 * and removeExpired. The server time is stored as the next sync's start only when every step
 * succeeds.
 */
package pt.zalvarix.agoranoite.datasync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.zalvarix.agoranoite.data.JsonImporter;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.Task;
import pt.zalvarix.agoranoite.data.model.SearchItem;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model2.Artist;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.data.remote.RemoteApi;
import pt.zalvarix.agoranoite.ui.MyApplication;

public class DataSyncAdapter extends AbstractThreadedSyncAdapter {
    public DataSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Returns one JSON array per model2 class, holding objects changed after since; classes
     * outside that package are skipped by the package-name check.
     */
    private Map<Class, JSONArray> fetchChanges(long since, long until) throws IOException, JSONException {
        Map<Class, JSONArray> changes = new HashMap<>();

        String[] defaultFilters = {
                "lang=^pt",
                "_updated_at=>" + since,
                "StatusId=>0"
        };

        Iterator<? extends Class> it = Realm.getDefaultConfiguration().getRealmObjectClasses().iterator();
        while (it.hasNext()) {
            Class type = it.next();
            if (!type.getPackage().getName().equals("pt.zalvarix.agoranoite.data.model2")) {
                continue;
            }

            String typeName = type.getSimpleName();
            // Events alone get an extra EndTime filter with the server time; Arrays.copyOf makes a
            // new array, so the shared defaults stay at three filters for the other types.
            String[] typeFilters = defaultFilters;
            if (typeName.equals("Event")) {
                typeFilters = Arrays.copyOf(typeFilters, typeFilters.length + 1);
                typeFilters[typeFilters.length - 1] = "EndTime=>" + until;
            }

            Log.d(MyApplication.callerLocation(), "[Sync] requesting '" + typeName + "' list...");
            String response = RemoteApi.fetchList(type, typeFilters);
            // A failure on any type propagates and discards everything fetched so far; JSONArray
            // throws JSONException when the body is not a JSON array.
            changes.put(type, new JSONArray(response));
        }

        return changes;
    }

    /**
     * Asks the framework to run the adapter now, marking the request expedited and manual;
     * createAccount registers the sync account each time and returns it for the request.
     */
    public static void requestSync(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        ContentResolver.requestSync(
                GenericAccountService.createAccount(context),
                "pt.zalvarix.agoranoite.datasync.provider",
                bundle
        );
    }

    /**
     * Deletes every Event whose EndTime is at or before now, together with the EventInstance rows
     * and the SearchItem keyed by the event's name, and must run inside an open transaction.
     */
    private void removeExpired(Realm realm, Date now, Map<String, List<String>> modified) {
        RealmResults<Event> expired = realm.where(Event.class).lessThanOrEqualTo("EndTime", now).findAll();
        // The snapshot keeps the loop stable while deleteFromRealm removes events that the live
        // query result would otherwise drop during iteration.
        for (Event e : expired.createSnapshot()) {
            RealmResults<EventInstance> instances = realm.where(EventInstance.class).equalTo("objectId", e.getName()).findAll();
            if (instances.size() > 0) {
                instances.deleteAllFromRealm();
            }

            SearchItem searchObject = realm.where(SearchItem.class).equalTo("id", SearchItem.toSlug(e.getName())).findFirst();
            if (searchObject != null) {
                searchObject.deleteFromRealm();
            }

            modified.get("Event").remove(e.getName());
            e.deleteFromRealm();
        }
    }

    /**
     * Rebuilds derived rows for the objects updateModels imported. The map must hold lists for
     * Space, Event, Artist, Tag, Locality and Area, which updateModels always creates. Each Space
     * gets an EventInstance and a SearchItem, and each of its venue events gets a SearchItem and
     * spots; the remaining events, artists, tags, localities and qualifying areas then get
     * SearchItems.
     */
    public static void applyChanges(Realm realm, Map<String, List<String>> modified) {
        List<String> spaces = modified.get("Space");
        List<String> events = modified.get("Event");

        for (String spaceObjectId : spaces) {
            Space space = realm.where(Space.class).equalTo("ObjectId", spaceObjectId).findFirst();
            realm.insertOrUpdate(new EventInstance(space));
            realm.insertOrUpdate(new SearchItem(space));

            RealmResults<Event> spaceEvents = space.getVenues();
            for (Event e : spaceEvents) {
                realm.insertOrUpdate(new SearchItem(e));
                updateEventSpots(realm, e);
                // Removing the event from the events list keeps the second loop from rebuilding it
                // again.
                events.remove(e.getName());
            }
        }

        for (String eventObjectId : events) {
            Event e = realm.where(Event.class).equalTo("ObjectId", eventObjectId).findFirst();
            // Events not found by ObjectId are skipped.
            if (e != null) {
                realm.insertOrUpdate(new SearchItem(e));
                updateEventSpots(realm, e);
            }
        }

        List<String> artists = modified.get("Artist");
        for (String artistObjectId : artists) {
            Artist artist = realm.where(Artist.class).equalTo("ObjectId", artistObjectId).findFirst();
            realm.insertOrUpdate(new SearchItem(artist));
        }

        List<String> tags = modified.get("Tag");
        for (String tagObjectId : tags) {
            Tag tag = realm.where(Tag.class).equalTo("ObjectId", tagObjectId).findFirst();
            realm.insertOrUpdate(new SearchItem(tag));
        }

        List<String> localities = modified.get("Locality");
        for (String localityObjectId : localities) {
            Locality locality = realm.where(Locality.class).equalTo("ObjectId", localityObjectId).findFirst();
            realm.insertOrUpdate(new SearchItem(locality));
        }

        List<String> areas = modified.get("Area");
        for (String areaObjectId : areas) {
            Area area = realm.where(Area.class).equalTo("ObjectId", areaObjectId).findFirst();
            // Only areas whose distance is exactly 0.0 get a search entry.
            if (area.getDistance() == 0.0) {
                realm.insertOrUpdate(new SearchItem(area));
            }
        }
    }

    /**
     * An event with no tags yields one EventInstance; otherwise each instance from
     * expandRepeatEvents is stored, and insertOrUpdate replaces rows with the same primary key.
     */
    private static void updateEventSpots(Realm realm, Event e) {
        if (e.getTags().size() == 0) {
            realm.insertOrUpdate(new EventInstance(e));
        }
        else {
            for (EventInstance spot : EventInstance.expandRepeatEvents(e)) {
                realm.insertOrUpdate(spot);
            }
        }
    }

    /**
     * Applies each fetched object to Realm: StatusId 1 deletes the stored object and its derived
     * rows, and any other status imports it through JsonImporter. It returns the ObjectIds
     * imported for the six tracked types and logs per-type counts.
     */
    private Map<String, List<String>> updateModels(Realm realm, Map<Class, JSONArray> changes) throws IllegalAccessException, InstantiationException, ParseException, JSONException {
        Map<String, List<String>> modified = new HashMap<>();

        // All six lists exist up front, so later get calls on these keys never return null even
        // when nothing changed.
        modified.put("Space", new ArrayList<String>());
        modified.put("Event", new ArrayList<String>());
        modified.put("Artist", new ArrayList<String>());
        modified.put("Tag", new ArrayList<String>());
        modified.put("Locality", new ArrayList<String>());
        modified.put("Area", new ArrayList<String>());

        for (Map.Entry<Class, JSONArray> change : changes.entrySet()) {
            Class type = change.getKey();
            String typeName = type.getSimpleName();

            int updated = 0;
            int deleted = 0;

            for (int i = 0; i < change.getValue().length(); i++) {
                JSONObject object = change.getValue().getJSONObject(i);

                String objectId = object.getString("ObjectId");
                // optInt returns 0 when StatusId is missing, so such objects take the import
                // branch.
                int status = object.optInt("StatusId");
                // Status 1 marks an object deleted on the server
                if (status == 1) {
                    RealmObject obj = (RealmObject) realm.where(type).equalTo("ObjectId", objectId).findFirst();
                    if (obj != null) {
                        if (typeName.equals("Space")) {
                            // Deleting a Space also deletes each of its venue events, with the
                            // events' instances and search items, before the Space itself; each
                            // counts toward deleted.
                            for (Event e : ((Space) obj).getVenues()) {
                                // Events already removed earlier in this pass are no longer valid
                                // and are skipped.
                                if (!e.isValid()) {
                                    continue;
                                }

                                ++deleted;

                                Log.d(MyApplication.callerLocation(), "[Sync]\tdeleting Event " + e.getSortKey());

                                RealmResults<EventInstance> instances = realm.where(EventInstance.class).equalTo("objectId", e.getName()).findAll();
                                if (instances.size() > 0) {
                                    instances.deleteAllFromRealm();
                                }

                                SearchItem searchObject = realm.where(SearchItem.class).equalTo("id", SearchItem.toSlug(e.getName())).findFirst();
                                if (searchObject != null) {
                                    searchObject.deleteFromRealm();
                                }

                                e.deleteFromRealm();
                            }
                        }

                        ++deleted;

                        RealmResults<EventInstance> rmSpots = realm.where(EventInstance.class).equalTo("objectId", objectId).findAll();
                        if (rmSpots.size() > 0) {
                            Log.d(MyApplication.callerLocation(), "[Sync]\t\tdeleting " + rmSpots.size() + " SearchSpot...");
                            rmSpots.deleteAllFromRealm();
                        }

                        SearchItem rmSearchObject = realm.where(SearchItem.class).equalTo("id", SearchItem.toSlug(objectId)).findFirst();
                        if (rmSearchObject != null) {
                            Log.d(MyApplication.callerLocation(), "[Sync]\t\tdeleting the SearchObject...");
                            rmSearchObject.deleteFromRealm();
                        }

                        Log.d(MyApplication.callerLocation(), "[Sync]\t\tdeleting the model object...");
                        obj.deleteFromRealm();
                    }
                }
                else {
                    // Imports are counted even for types outside the six tracked ones, which are
                    // not recorded for applyChanges.
                    JsonImporter.importObject(change.getKey(), object, realm);
                    ++updated;

                    if (Arrays.asList("Space", "Event", "Artist", "Tag", "Locality", "Area").contains(typeName)) {
                        modified.get(typeName).add(objectId);
                    }
                }
            }

            Log.i(MyApplication.callerLocation(), "[Sync]\t" + typeName + ": " + updated + " updated, " + deleted + " deleted");
        }

        return modified;
    }

    @Override
    public void onPerformSync(final Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        Realm realm = Realm.getDefaultInstance();

        final Task task = realm.where(Task.class).findFirst();

        try {
            Log.i(MyApplication.callerLocation(), "[Sync] Synchonization started...");

            // The flag is committed before any network work, so other Realm readers see a sync in
            // progress.
            realm.beginTransaction();
            task.setDone(true);
            realm.commitTransaction();

            // The body must be a plain number; otherwise Long.valueOf throws
            // NumberFormatException, which is counted as a parse error below.
            Long serverTime = Long.valueOf(RemoteApi.fetchServerTime());

            Log.i(MyApplication.callerLocation(), "[Sync] Downloading data... (updated after " + new Date(task.getTimestamp()) + ")");

            Map<Class, JSONArray> changes = fetchChanges(task.getTimestamp(), serverTime);

            // Every model change, derived row and expiry removal goes into this one transaction,
            // so a failure at any step leaves the stored data and the timestamp as before.
            realm.beginTransaction();

            Log.i(MyApplication.callerLocation(), "[Sync] Updating model objects...");

            Map<String, List<String>> modified = updateModels(realm, changes);

            Log.i(MyApplication.callerLocation(), "[Sync] Updating search objects...");

            applyChanges(realm, modified);

            Log.i(MyApplication.callerLocation(), "[Sync] Removing expired entities...");

            removeExpired(realm, new Date(serverTime), modified);

            RealmResults<Locality> localities = realm.where(Locality.class).findAll();
            for (Locality locality : localities) {
                locality.resolvePlace(realm);
            }
            RealmResults<Area> areas = realm.where(Area.class).findAll();
            for (Area area : areas) {
                area.resolvePlace(realm);
            }

            Log.i(MyApplication.callerLocation(), "[Sync] Finalizing synchronization...");

            // Advancing the timestamp to the server time makes the next sync fetch only what
            // changed after this run.
            task.setTimestamp(serverTime);
            task.setDone(false);

            realm.commitTransaction();

            Log.i(MyApplication.callerLocation(), "[Sync] Synchronization finished!");
        } catch(Exception e) {
            Log.e(MyApplication.callerLocation(), "[Sync]/ERROR: " + e.getMessage());

            e.printStackTrace();

            // IOException and its subclasses count as I/O errors; anything else, including
            // ServerException and JSON failures, counts as a parse error.
            if (e instanceof IOException) {
                syncResult.stats.numIoExceptions++;
            } else {
                syncResult.stats.numParseExceptions++;
            }

            // Cancelling discards the partial updates, so the same changes are fetched again on
            // the next sync.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    task.setDone(false);
                }
            });
        } finally {
            // The Realm instance opened for this sync is closed on every path.
            realm.close();

            File realmFile = new File(realm.getPath());
            String realmFileSize = Formatter.formatShortFileSize(getContext(), realmFile.length());
            Log.d(MyApplication.callerLocation(), "[Sync] File size: " + realmFileSize);
        }
    }
}
