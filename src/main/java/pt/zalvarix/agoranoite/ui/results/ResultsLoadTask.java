/*
 * Ranks localities and their areas by event share and closeness to the centre of the main search's
 * map bounds, off the UI thread. doInBackground opens a Realm, splits the search results into
 * starting and ending instances, and counts them per locality and per area. It builds RankedItems,
 * sorts them, and closes the Realm. onPostExecute then hands the list to listener on the UI
 * thread, so listener must be set before the task finishes.
 */
package pt.zalvarix.agoranoite.ui.results;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Area;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.EventInstance;

public class ResultsLoadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Read in onPostExecute without a null check.
     */
    public ResultsTaskCallback listener = null;

    /**
     * Written on the background thread and read in onPostExecute, after AsyncTask has handed
     * control back to the UI thread.
     */
    private List<RankedItem> rankedItems;

    /**
     * A locality or area with its counts, bounds and ranking metrics. Areas point to their
     * locality item through parent. It implements raw Comparable, so compareTo casts, and
     * comparing with any other type throws ClassCastException.
     */
    public static class RankedItem implements Comparable {

        public String name = null;
        public RankedItem parent = null;
        public int startingEvents;
        public int endingEvents;
        public double eventRatio = 0;
        public double eventRatioAll = 0;
        public double distance;
        public RankedItemType type;
        public LatLngBounds bounds;
        public String objectId;

        public RankedItem(RankedItemType type, String objectId, String name, RankedItem parent, int startingEvents, int endingEvents, LatLngBounds bounds, double eventRatio, double eventRatioAll, double distance) {
            this.type = type;
            this.objectId = objectId;
            this.name = name;
            this.parent = parent;

            this.startingEvents = startingEvents;
            this.endingEvents = endingEvents;
            this.bounds = bounds;

            this.eventRatio = eventRatio;
            this.eventRatioAll = eventRatioAll;

            this.distance = distance;
        }

        /**
         * Orders by eventRatio per kilometre, highest first. For example, 0.4 at 2 km gives 0.2
         * and 0.3 at 1 km gives 0.3, so the second sorts ahead. A zero distance with a positive
         * ratio gives infinite density and sorts first.
         */
        public int compareDensity(RankedItem other) {
            double thisDensity = eventRatio / distance;
            double otherDensity = other.eventRatio / other.distance;
            return Double.compare(otherDensity, thisDensity);
        }

        @Override
        public int compareTo(Object o) {
            return compareDensity((RankedItem) o);
        }
    }

    /**
     * doInBackground only produces AREA and LOCALITY.
     */
    public enum RankedItemType {
        AREA,
        LOCALITY,
        COUNTY,
        DISTRICT
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Skips all Realm work if the task was cancelled before it started.
        if (isCancelled()) {
            return null;
        }

        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            EventSearch search = EventSearch.findMainSearch(realm);
            rankedItems = new ArrayList<>();

            // Assumes a main search exists, since its bounds are used without a null check.
            LatLngBounds bounds = search.getMapBounds();
            LatLng center = bounds.getCenter();
            RealmQuery queryBuilder = search.buildQuery(realm, EventSearch.QueryMode.LIST);

            // The list-mode search results are split on whether the "event" link is null.
            // Instances without it count as starting and instances with it count as ending.
            RealmResults<EventInstance> startingEvents = queryBuilder.findAll().where()
                    .isNull("event")
                    .findAll();

            RealmResults<EventInstance> endingEvents = queryBuilder.findAll().where()
                    .isNotNull("event")
                    .findAll();

            // Uses only the bounds and date range, not the full search filters, so the ratio
            // denominators cover every event in view.
            RealmQuery queryRadius = realm.where(EventInstance.class);

            search.applyBoundsQuery(queryRadius, bounds);
            search.applyDateRange(queryRadius);

            RealmResults<EventInstance> allEvents = queryRadius.findAll().where()
                    .isNull("event")
                    .findAll();

            // One instance per distinct localityId drives the outer loop, so each locality is
            // visited once.
            RealmResults<EventInstance> localityIds = queryBuilder.findAll().where()
                    .distinct("localityId")
                    .findAll();

            for (EventInstance instance : localityIds) {

                if (isCancelled()) {
                    // Breaking still sorts and returns the partial list.
                    break;
                }

                Locality locality = instance.getLocality();

                double starting = startingEvents.where()
                        .equalTo("locality.ObjectId", locality.getName())
                        .count();

                double ending = endingEvents.where()
                        .equalTo("locality.ObjectId", locality.getName())
                        .count();

                // Localities with no matching starting or ending instances are left out entirely.
                if (starting > 0 || ending > 0) {

                    double all = allEvents.where()
                            .equalTo("locality.ObjectId", locality.getName())
                            .count();

                    // Get the places this event's bounds
                    LatLngBounds localityBounds = locality.getPlace() != null ? locality.getPlace().getBounds() : null;

                    // Localities without a place bounds are skipped, together with all their
                    // areas.
                    if (localityBounds != null) {
                        double distance = AppUtils.distanceKm(center, localityBounds.getCenter());
                        // Share of in-bounds events held by this locality. For example, 5 of 20
                        // gives 0.25. When nothing is in bounds, this is 0/0, which is NaN.
                        double eventRatio = all / allEvents.size();
                        // Stored on the item but not used by the sort.
                        double eventRatioAll = all / locality.getFestivals().size();

                        RankedItem localityRankedItem = new RankedItem(
                                RankedItemType.LOCALITY, locality.getName(), locality.getSortKey(), null, (int)starting, (int)ending, localityBounds, eventRatio, eventRatioAll, distance);

                        rankedItems.add(localityRankedItem);

                        // Go through the event's routes and add those that have events
                        for (Area route : locality.getRoutes()) {
                            // Only routes whose distance is exactly 0 are considered.
                            if (route.getDistance() != 0) {
                                continue;
                            }

                            // Starting instances are matched through their own space's areas, and
                            // ending instances through their linked event's space areas.
                            double areaStarting = startingEvents.where()
                                    .equalTo("space.Areas.ObjectId", route.getName())
                                    .count();

                            double areaEnding = endingEvents.where()
                                    .equalTo("event.Space.Areas.ObjectId", route.getName())
                                    .count();

                            if (areaStarting > 0 || areaEnding > 0) {
                                double allInner = allEvents.where()
                                                .equalTo("space.Areas.ObjectId", route.getName())
                                                .count();

                                // Get the places this event's bounds
                                LatLngBounds areaBounds = route.getPlace() != null ? route.getPlace().getBounds() : null;

                                if (areaBounds != null) {
                                    // Add this route to the ranked items
                                    double eventRatioInner = allInner / allEvents.size();
                                    double eventRatioAllInner = allInner / route.getFestivals().size();

                                    double areaDistance = AppUtils.distanceKm(center, areaBounds.getCenter());

                                    // An area also needs in-bounds events of its own, not just
                                    // matches in the filtered results.
                                    if (allInner > 0) {
                                        RankedItem routeRankedItem = new RankedItem(
                                                RankedItemType.AREA, route.getName(), route.getSortKey(), localityRankedItem, (int)areaStarting, (int)areaEnding, areaBounds, eventRatioInner, eventRatioAllInner, areaDistance);

                                        rankedItems.add(routeRankedItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Sorts through compareTo, which means descending density.
            Collections.sort(rankedItems);

            // If the first ranked element is an area with a low event ratio,
            // place its parent entity at the first place
            if (rankedItems.size() > 1) {

                RankedItem mostRelevant = rankedItems.get(0);

                if (mostRelevant != null) {
                    if (mostRelevant.type == RankedItemType.AREA &&
                            mostRelevant.eventRatio < 0.5) {

                        Collections.swap(rankedItems, 0, rankedItems.indexOf(mostRelevant.parent));
                    }
                }
            }

        } finally {
            // Closes the Realm even when a query throws.
            if (realm != null) {
                realm.close();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread.
        listener.onItemsRanked(rankedItems);
    }
}
