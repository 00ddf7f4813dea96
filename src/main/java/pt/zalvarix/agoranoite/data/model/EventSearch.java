/*
 * Stores one set of search criteria as a Realm object and turns it into a query over EventInstance
 * rows. buildQuery chains, in order, the map-bounds box, the event-or-space filter, the selected
 * tags, the date window and the sort, and the query mode chooses which of the first four apply.
 * The main search is the stored row whose type is MAIN. Change listeners can use isBoundsOnly to
 * tell a pure map move from other edits. setBounds and setLocation replace nested Realm objects,
 * so they need this object to be managed and a write transaction to be open.
 */
package pt.zalvarix.agoranoite.data.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import pt.zalvarix.agoranoite.data.geo.GeoBounds;
import pt.zalvarix.agoranoite.data.geo.GeoPoint;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.ui.CategoryLabels;
import pt.zalvarix.agoranoite.ui.SortOptions;
import pt.zalvarix.agoranoite.ui.SortOptions.SortOption;
import pt.zalvarix.agoranoite.ui.SortOptions.SortOptionInfo;

/**
 * Search criteria persisted to database for querying events.
 */
public class EventSearch extends RealmObject {

    /**
     * Kind of stored search, kept in the "type" field.
     */
    public enum Category {
        /**
         * Stored as its name through type(), which findMainSearch matches on.
         */
        MAIN, SUGGESTION, OTHER
    }

    /**
     * Primary key.
     */
    @PrimaryKey private String uuid;

    /**
     * End of the searched window: resetDates stores its to argument here, and applyDateRange keeps
     * rows that start at or before it.
     */
    private Date startDate;

    /**
     * Start of the window: resetDates stores its from argument here, and kept rows must end at or
     * after it.
     */
    private Date endDate;

    /**
     * Name of a SortOption; any other string makes applySort and getSortOption throw
     * IllegalArgumentException from valueOf.
     */
    private String sortKey;

    /**
     * When non-null, applyDateRange switches to the form that honours rows' closed gaps, and
     * countActiveFilters counts it as one filter.
     */
    private Date closedFrom;

    private String type;

    /**
     * Keeps only rows with an event link, and takes precedence over eventEnd when both are set.
     */
    private boolean eventStart;

    /**
     * Keeps only rows without an event link, but only while eventStart is false.
     */
    private boolean eventEnd;

    /**
     * Owned by this search: setLocation deletes the previous point before storing a new one.
     */
    private GeoPoint location;

    /**
     * Null until setBounds first runs, and while it is null no mode filters by bounds.
     */
    private GeoBounds mapBounds;

    /**
     * Selected tags, both top-level sections (no Parent) and selected subsections.
     */
    private RealmList<Tag> venues;


    /**
     * Each new search gets a random UUID key, relevance sort, no flags or dates, an empty tag list
     * and type MAIN. mapBounds is left unset, so queries have no box until setBounds is called.
     */
    public EventSearch() {
        setUuid(UUID.randomUUID().toString());
        sortKey(SortOptions.SortOption.RELEVANCE.toString());
        eventStart(false);
        eventEnd(false);
        endDate(null);
        startDate(null);
        setVenues(new RealmList<Tag>());
        location(null);
        closedFrom(null);
        type(Category.MAIN.toString());
    }

    /**
     * Returns the district with the most results within the current map bounds.
     */
    public String findTopDistrict(Realm realm) {
        // Stays an empty string when no localities are stored.
        String best = "";

        RealmQuery spaces = realm.where(EventInstance.class);
        applyCurrentBounds(spaces);

        RealmResults<EventInstance> results = spaces.findAll();

        // Starting at -1 lets the first district win even with zero results, and the strict >
        // keeps the earlier district on a tie. Example: counts 3, 5 and 5 pick the second
        // district.
        int count = -1;

        for (Locality district : realm.where(Locality.class).distinct("District").findAll()) {
            // Counts within the bounds-filtered results, matching each result's locality District
            // against the district's slug.
            int districtCount = (int) results.where()
                    .equalTo("locality.District", district.getSlug()).count();

            if (districtCount > count) {
                best = district.getSlug();
                count = districtCount;
            }
        }

        return best;
    }

    /**
     * True if the map bounds are the only changed field.
     */
    public static boolean isBoundsOnly(ObjectChangeSet fields) {
        // Example: a change to both mapBounds and sortKey has two changed fields, so this returns
        // false.
        return hasMapBounds(fields) && fields.getChangedFields().length == 1;
    }

    /**
     * True only if the changed fields include the mapBounds field.
     */
    public static boolean hasMapBounds(ObjectChangeSet fields) {
        return fields.isFieldChanged("mapBounds");
    }

    /**
     * Realm's findFirst gives null when no MAIN search is stored.
     */
    public static EventSearch findMainSearch(Realm realm) {
        return realm.where(EventSearch.class)
                .equalTo("type", Category.MAIN.toString())
                .findFirst();
    }

    /**
     * Builds the spaces or events query in the various modes specified.
     */
    public RealmQuery buildQuery(Realm realm, QueryMode mode) {

        RealmQuery query = realm.where(EventInstance.class);

        // MAP mode skips the bounds box, LIST applies every filter, and BOUNDS applies only the
        // box and the sort.
        if (mode != QueryMode.MAP) {
            applyCurrentBounds(query);
        }

        // Only the bounds filter applies in bounds mode.
        if (mode != QueryMode.BOUNDS) {
            applyEventFilter(query);
            applyVenueTags(query);
            applyDateRange(query);
        }

        // The sort is applied in every mode.
        applySort(query);

        return query;
    }

    private void applyCurrentBounds(RealmQuery query) {
        if (getMapBounds() != null) {
            applyBoundsQuery(query, getMapBounds());
        }
    }

    private void applyEventFilter(RealmQuery query) {
        // With neither flag set, both spaces and events pass.
        if (eventStart()) {
            query.isNotNull("event");

        } else if (eventEnd()) {
            query.isNull("event");
        }
    }


    /**
     * Adds the selected sections as filters. A section with children matches any of its
     * children (OR), while different sections must all match (AND).
     */
    private void applyVenueTags(RealmQuery query) {

        // Top level sections and the selected subsections.
        RealmQuery venueQ = venues().where().isNull("Parent");
        RealmQuery sectionQ = venues().where().isNotNull("Parent");
        RealmResults<Tag> venueFilters = venueQ.findAll();
        RealmResults<Tag> sections = sectionQ.findAll();

        // Sections of these categories may match either the result's tags or, for events,
        // the venue's tags.
        String COMFORT = CategoryLabels.getCategoryInfo(CategoryLabels.
                Category.COMODIDADES).getKey();
        String SPACE = CategoryLabels.getCategoryInfo(CategoryLabels.
                Category.ESPACO).getKey();

        // Each top-level section adds its own condition, and Realm joins these with AND. A
        // subsection selected without its parent is never reached, because only top-level entries
        // drive this loop.
        for (Tag venueFilter : venueFilters) {

            if (venueFilter.getChildren().size() == 0) {

                if (COMFORT.equals(venueFilter.getKeywords().getKey()) || SPACE.equals(
                        venueFilter.getKeywords().getKey())) {

                    // Realm binds the implicit AND tighter than or(), so this group reads: the
                    // row's tags contain the section, or the row is an event whose venueTags
                    // contain it.
                    query.beginGroup().contains("tags.ObjectId", venueFilter.getName()).or().isNotNull
                            ("event").contains("venueTags.ObjectId", venueFilter.getName()).endGroup();

                } else query.contains("tags.ObjectId", venueFilter.getName());

            } else {
                // query.or() runs between children but never before the first one, so three
                // selected children give two calls.
                boolean first = true;

                // The selected subsections of this section.
                RealmResults<Tag> children = sections.where().equalTo
                        ("Parent.ObjectId", venueFilter.getName()).findAll();

                query.beginGroup();

                if (children.size() == 0) {
                    // None selected: match the section or any of its children.
                    query.contains("tags.ObjectId", venueFilter.getName());

                    for (Tag child : venueFilter.getChildren()) {
                        // Example: section music with children rock and jazz, none of them
                        // selected, gives music OR rock OR jazz.
                        query.or().contains("tags.ObjectId", child.getName());
                    }
                } else {
                    for (Tag child : children) {
                        if (!first) {
                            query.or();
                        } else {
                            first = false;
                        }

                        query.contains("tags.ObjectId", child.getName());
                    }
                }

                query.endGroup();
            }
        }
    }

    private void applySort(RealmQuery query) {
        // valueOf throws IllegalArgumentException when sortKey is not a SortOption name.
        SortOptionInfo sortInfo = SortOptions.getInfo(SortOption
                .valueOf(sortKey()));

        if (sortInfo.getOption() == SortOption.EVENT_START_SCHEDULE) {
            // Sorting type descending puts event rows (ordinal 1) before space rows (0), and each
            // group is then ordered by startDate ascending.
            query.sort(new String[]{"type", "startDate"}, new Sort[]{Sort
                            .DESCENDING, Sort.ASCENDING});

        } else query.sort(sortInfo.getSortField());
    }

    public void applyDateRange(RealmQuery query) {

        // The search's startDate holds the window end and endDate holds its start, as resetDates
        // stores them, so the comparisons keep rows that overlap the window. Example: a window
        // from 20:00 to 23:00 keeps an event running from 22:00 to 02:00.
        if (closedFrom() == null) {
            // Space rows pass with no date test, while event rows must overlap the window.
            query.beginGroup().isNotNull("space").or().isNotNull("event")
                    .lessThanOrEqualTo("startDate", startDate())
                    .greaterThanOrEqualTo("endDate", endDate()).endGroup();

        } else {
            // Three alternatives pass: a row with no closed gap that overlaps the window; a row
            // open from before the window end until a closedFrom at or after the window start; or
            // a row reopening at a closedTo by the window end and open until at or after the
            // window start.
            query.beginGroup().isNull("closedFrom").isNull("closedTo").lessThanOrEqualTo("startDate", startDate())
                    .greaterThanOrEqualTo("endDate", endDate())
                    .or()
                    .lessThanOrEqualTo("startDate", startDate()).greaterThanOrEqualTo("closedFrom", endDate())
                    .or()
                    .lessThanOrEqualTo("closedTo", startDate())
                    .greaterThanOrEqualTo("endDate", endDate()).endGroup();
        }
    }

    /**
     * Restricts the query to spaces, or events at spaces, within the given bounds.
     */
    public void applyBoundsQuery(RealmQuery query, LatLngBounds bounds) {
        // The box is inclusive on all four sides.
        query.beginGroup()
                .isNotNull("space")
                .lessThanOrEqualTo("space.Latitude", bounds.northeast.latitude)
                .lessThanOrEqualTo("space.Longitude", bounds.northeast.longitude)

                .greaterThanOrEqualTo("space.Latitude", bounds.southwest.latitude)
                .greaterThanOrEqualTo("space.Longitude", bounds.southwest.longitude)
                // Or an event whose space is within the bounds.
                .or().isNotNull("event")
                .lessThanOrEqualTo("event.Space.Latitude", bounds.northeast.latitude)
                .lessThanOrEqualTo("event.Space.Longitude", bounds.northeast.longitude)

                .greaterThanOrEqualTo("event.Space.Latitude", bounds.southwest.latitude)
                .greaterThanOrEqualTo("event.Space.Longitude", bounds.southwest.longitude)
                .endGroup();
    }

    public Date getClosedFrom() {
        return closedFrom();
    }

    public int countActiveFilters() {
        int count = 0;

        // Example: with music, rock and jazz selected, and eventStart and closedFrom set, the
        // count is 0 + 1 + 1 + 1 + 1 = 4.
        for (Tag criteria : venues()) {
            long venuesInvolved = venues().where()
                    .equalTo("Parent.ObjectId", criteria.getName())
                    .count();

            // Sections with selected subsections are counted through those.
            if (venuesInvolved == 0) {
                count++;
            }
        }

        if (eventStart()) {
            count++;
        }

        if (eventEnd()) {
            count++;
        }

        if (closedFrom() != null) {
            count++;
        }

        return count;
    }

    public enum QueryMode {
        BOUNDS, MAP, LIST
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSortOption(SortOption sortOption) {
        sortKey(sortOption.toString());
    }

    public SortOption getSortOption() {
        return SortOption.valueOf(sortKey());
    }

    public void setEventStartFilter(boolean checked) {
        eventStart(checked);
    }

    public void setEventEndFilter(boolean checked) {
        eventEnd(checked);
    }

    public void setStartDate(Date date) {
        startDate(date);
    }

    public void setEndDate(Date endDate) {
        endDate(endDate);
    }

    public void setClosedFrom(Date closedFrom) {
        closedFrom(closedFrom);
    }

    public void setVenues(RealmList<Tag> venues) {
        this.venues = venues;
    }

    public int countSpaces(Realm realm) {
        // Applies the same filters as the list, narrowed to rows with a space link.
        return (int) buildQuery(realm, QueryMode.LIST).isNotNull("space").count();
    }

    public int countEvents(Realm realm) {
        // Applies the same filters as the list, narrowed to rows with an event link.
        return (int) buildQuery(realm, QueryMode.LIST).isNotNull("event").count();
    }

    public void resetDates(Date from, Date to) {
        // Clears the tags, type flags and closed filter but keeps the sort, bounds and location.
        // from goes into endDate and to into startDate, the layout applyDateRange expects.
        venues().clear();

        eventStart(false);
        eventEnd(false);
        endDate(from);
        startDate(to);
        closedFrom(null);
    }

    public void setBounds(LatLngBounds bounds) {
        // Deleting the old GeoBounds before copying in a new one keeps a single bounds object per
        // search. Both steps need a managed search inside a write transaction.
        if (mapBounds() != null) {
            mapBounds().deleteFromRealm();
        }

        GeoBounds geoBounds = new GeoBounds(bounds);
        mapBounds(getRealm().copyToRealm(geoBounds));
    }

    public LatLngBounds getMapBounds() {
        // Returns null when no bounds have been set, and in that case queries apply no box.
        return mapBounds() != null ? mapBounds().toLatLngBounds() : null;
    }

    public void setLocation(LatLng point) {
        // The location is replaced the same way as the bounds in setBounds.
        if (location() != null) {
            location().deleteFromRealm();
        }

        GeoPoint geoPoint = new GeoPoint(point.latitude, point.longitude);
        location(getRealm().copyToRealm(geoPoint));
    }

    public LatLng getLocation() {
        return location() != null ? location().toLatLng() : null;
    }

    public boolean isEventStart() {
        return eventStart();
    }

    public boolean isEventEnd() {
        return eventEnd();
    }

    public Date getEndDate() {
        return endDate();
    }

    public Date getStartDate() {
        return startDate();
    }

    public RealmList<Tag> getVenues() {
        return venues();
    }

    public String uuid() {
        return uuid;
    }

    public Date startDate() {
        return startDate;
    }

    public void startDate(Date date) {
        this.startDate = date;
    }

    public Date endDate() {
        return endDate;
    }

    public void endDate(Date date) {
        this.endDate = date;
    }

    public String sortKey() {
        return sortKey;
    }

    public void sortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean eventStart() {
        return eventStart;
    }

    public void eventStart(boolean eventStart) {
        this.eventStart = eventStart;
    }

    public boolean eventEnd() {
        return eventEnd;
    }

    public void eventEnd(boolean eventEnd) {
        this.eventEnd = eventEnd;
    }

    public Date closedFrom() {
        return closedFrom;
    }

    public void closedFrom(Date date) {
        this.closedFrom = date;
    }

    public String type() {
        return type;
    }

    public void type(String type) {
        this.type = type;
    }

    public GeoPoint location() {
        return location;
    }

    public void location(GeoPoint geoPoint) {
        this.location = geoPoint;
    }

    public GeoBounds mapBounds() {
        return mapBounds;
    }

    public void mapBounds(GeoBounds geoBounds) {
        this.mapBounds = geoBounds;
    }

    public RealmList<Tag> venues() {
        return venues;
    }

    public boolean isDateFiltered() {
        // isDateFiltered and isReady both return Realm's isValid(), which is false once this
        // object is deleted or its Realm is closed, regardless of the dates.
        return isValid();
    }

    public boolean isReady() {
        return isValid();
    }
}
