/*
 * Flattens a space or an event into one Realm row that search queries filter, sort and place on
 * the map. A row is built either empty or from a Labeled, whose constructor copies the shared name
 * fields and then calls copyFromSpace or copyFromEvent. After that, exactly one of the space and
 * event links is set, and the type ordinal records which one. copyFromSpace also turns the space's
 * two weekly timetables into Schedule rows through addDaySlots. expandRepeatEvents turns one
 * repeating event into several rows whose keys carry each occurrence's source id. Many getters and
 * setters are aliases over the same fields, so one field can be reached by several names.
 */
package pt.zalvarix.agoranoite.data.model;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model2.Locality;
import pt.zalvarix.agoranoite.data.model2.Space;
import pt.zalvarix.agoranoite.data.model2.Tag;
import pt.zalvarix.agoranoite.data.model2.Event;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.space.model.WeekSchedule;

/**
 * A search result: either a space or an event, with the fields needed to query and display it.
 */
public class EventInstance extends RealmObject implements Locatable {

    /**
     * Primary key, written by setKey and read by getKey and getId. It is built as "sSpot_" plus
     * the base's name, and expandRepeatEvents appends "_" and a source id, so each occurrence of a
     * repeating event gets its own row.
     */
    @PrimaryKey public String id;

    /**
     * Holds the base's name: setName writes here and getName reads it.
     */
    public String objectId;

    /**
     * Holds the base's sort key, written by setTitle and read by getTitle and getRangeEnd.
     */
    public String name;

    /**
     * Set true only by expandRepeatEvents.
     */
    public boolean repeatable;

    /**
     * Name of the linked locality, copied from it in copyFromSpace and copyFromEvent; stays null
     * when there is no locality.
     */
    public String localityId;

    /**
     * Start of the row's open period; setStartDate and setFirstOpening write it, and getStartDate,
     * getStartTime and getDate read it.
     */
    public Date startDate;

    /**
     * End of the open period; setEndDate and setNextClosing write it.
     */
    public Date endDate;

    /**
     * With closedTo, marks a closed gap inside the open period that EventSearch.applyDateRange
     * tests; written by setClosedFrom and setFirstClosing.
     */
    public Date closedFrom;

    /**
     * End of that closed gap, written by setClosedTo and setNextOpening.
     */
    public Date closedTo;

    /**
     * Key of the space, or, for an event, the key of its festival.
     */
    public String sourceName;

    /**
     * Whether this row is a space or an event, as an {@link Origin} ordinal.
     */
    public int type;

    /**
     * Holds a distance despite the rating accessors: setRating, setDistance, getRating and
     * getDistance all use this one field.
     */
    public float distanceToUser;

    /**
     * Only one of these links will be non null.
     */
    public Space space;

    /**
     * Set by copyFromEvent; null for space rows.
     */
    public Event event;

    /**
     * Taken from getEvent() of the space, or of the event's festival.
     */
    public Locality locality;

    /**
     * Tags of the space or event; EventSearch filters on their ObjectId.
     */
    public RealmList<Tag> tags;

    /**
     * For event rows, the sections of the event's festival; null for space rows. EventSearch lets
     * comfort and space categories match here as well as in tags.
     */
    public RealmList<Tag> venueTags;

    /**
     * Weekly schedules of a space, one row per weekday.
     */
    public RealmList<Schedule> eventWeekdays;

    /**
     * Rows built from the space's getMonths() list, in the same per-weekday layout as
     * eventWeekdays.
     */
    public RealmList<Schedule> spaceWeekdays;

    /**
     * Constructs an empty event.
     */
    public EventInstance() {
        // Links and dates all start null, so hasDetails is false and getBaseEvent returns null
        // until a copy method runs.
        setSpace(null);
        setEvent(null);
        setRepeatable(false);
        setStartDate(null);
        setEndDate(null);
        setClosedFrom(null);
        setClosedTo(null);
        setSourceName(null);
        // -1 (distance unknown) is the default until setDistance sets one.
        setRating(-1);
    }

    /**
     * Constructs from a space or an event, copying the fields of either.
     */
    public EventInstance(Labeled base) {
        setSpace(null);
        setEvent(null);
        setRepeatable(false);
        setStartDate(null);
        setEndDate(null);
        setClosedFrom(null);
        setClosedTo(null);
        setSourceName(null);
        setRating(-1);

        // expandRepeatEvents later extends this name-based key with a source id.
        setKey("sSpot_" + base.getName());
        setName(base.getName());
        setTitle(base.getSortKey());

        // Any Labeled that is not a Space is cast to Event, so a third kind would throw
        // ClassCastException.
        if (base instanceof Space) {
            copyFromSpace((Space) base);

        } else {
            copyFromEvent((Event) base);
        }
    }

    /**
     * Links the event and fills the row from it and its festival. The festival must be non-null,
     * because its key, sections and locality are read without a check. Start and end dates come
     * from parsing the event's getAddress and getCity strings with AppUtils.parseDate.
     */
    public void copyFromEvent(Event event) {
        setEvent(event);

        setSourceName(getEvent().getFestival().getKey());
        // The ordinal lets getLongitude and the EventSearch sort tell event rows (1) from space
        // rows (0).
        setType(Origin.EVENT.ordinal());
        setTags(getEvent().getSections());
        setStartDate(AppUtils.parseDate(getEvent().getAddress()));
        setEndDate(AppUtils.parseDate(getEvent().getCity()));
        setVenueTags(getEvent().getFestival().getSections());
        setLocality(getEvent().getFestival().getEvent());
        // As for a space, so that the places ranking (distinct localityId) counts each locality once.
        if (getLocality() != null) {
            setLocalityId(getLocality().getName());
        }
    }

    /**
     * Links the space and fills the row from it. venueTags is cleared, and both schedule lists are
     * replaced by new empty lists before they are filled, so a second call keeps no rows from the
     * first.
     */
    public void copyFromSpace(Space space) {
        setSpace(space);

        setSourceName(getSpace().getKey());
        setType(Origin.SPACE.ordinal());
        setTags(getSpace().getSections());
        setVenueTags(null);
        setLocality(getSpace().getEvent());

        // localityId is filled from the locality set above, when the space has one.
        if (getLocality() != null) {
            setLocalityId(getLocality().getName());
        }

        setEventWeekdays(new RealmList<Schedule>());
        setSpaceWeekdays(new RealmList<Schedule>());

        // getWeekdays() feeds eventWeekdays and getMonths() feeds spaceWeekdays. Each list gets at
        // most seven rows, appended Sunday through Saturday, and only when its source list is not
        // empty.
        RealmList weekdays = getSpace().getWeekdays();
        if (weekdays.size() > 0) {

            // WeekSchedule groups the raw list into time ranges per weekday, and entriesFor
            // returns those ranges for one day.
            WeekSchedule weekSchedule = new WeekSchedule(weekdays);

            addDaySlots(getEventWeekdays(), WeekSchedule.Weekday.SUNDAY, weekSchedule.entriesFor
                    (WeekSchedule.Weekday.SUNDAY));
            addDaySlots(getEventWeekdays(), WeekSchedule.Weekday.MONDAY, weekSchedule
                    .entriesFor(WeekSchedule.Weekday.MONDAY));
            addDaySlots(getEventWeekdays(), WeekSchedule.Weekday.TUESDAY, weekSchedule
                    .entriesFor(WeekSchedule.Weekday.TUESDAY));
            addDaySlots(getEventWeekdays(), WeekSchedule.Weekday.WEDNESDAY, weekSchedule
                    .entriesFor(WeekSchedule.Weekday.WEDNESDAY));
            addDaySlots(getEventWeekdays(), WeekSchedule.Weekday.THURSDAY, weekSchedule
                    .entriesFor(WeekSchedule.Weekday.THURSDAY));
            addDaySlots(getEventWeekdays(), WeekSchedule.Weekday.FRIDAY, weekSchedule.entriesFor
                    (WeekSchedule.Weekday.FRIDAY));
            addDaySlots(getEventWeekdays(), WeekSchedule.Weekday.SATURDAY, weekSchedule
                    .entriesFor(WeekSchedule.Weekday.SATURDAY));
        }

        RealmList months = getSpace().getMonths();
        if (months.size() > 0) {

            WeekSchedule weekSchedule = new WeekSchedule(months);

            addDaySlots(getSpaceWeekdays(), WeekSchedule.Weekday.SUNDAY, weekSchedule.entriesFor
                    (WeekSchedule.Weekday.SUNDAY));
            addDaySlots(getSpaceWeekdays(), WeekSchedule.Weekday.MONDAY, weekSchedule.entriesFor
                    (WeekSchedule.Weekday.MONDAY));
            addDaySlots(getSpaceWeekdays(), WeekSchedule.Weekday.TUESDAY, weekSchedule.entriesFor
                    (WeekSchedule.Weekday.TUESDAY));
            addDaySlots(getSpaceWeekdays(), WeekSchedule.Weekday.WEDNESDAY, weekSchedule
                    .entriesFor(WeekSchedule.Weekday.WEDNESDAY));
            addDaySlots(getSpaceWeekdays(), WeekSchedule.Weekday.THURSDAY, weekSchedule.entriesFor
                    (WeekSchedule.Weekday.THURSDAY));
            addDaySlots(getSpaceWeekdays(), WeekSchedule.Weekday.FRIDAY, weekSchedule.entriesFor
                    (WeekSchedule.Weekday.FRIDAY));
            addDaySlots(getSpaceWeekdays(), WeekSchedule.Weekday.SATURDAY, weekSchedule.entriesFor
                    (WeekSchedule.Weekday.SATURDAY));
        }
    }

    /**
     * Adds a row for the given day with its time ranges: none, one or two. Days with more
     * ranges are not added.
     *
     * @param table   Weekdays table to add the row to.
     * @param weekday Day to use as key for the row.
     * @param times   Time ranges returned from {@link WeekSchedule#entriesFor(WeekSchedule.Weekday)}.
     */
    private void addDaySlots
    (RealmList<Schedule> table, WeekSchedule.Weekday weekday, List<WeekSchedule.TimeRange> times) {

        Schedule weekdaySlot;

        // Zero ranges still add a row that carries only the weekday ordinal, so a closed day is
        // stored as a row rather than being absent.
        if (times.size() == 0) {
            weekdaySlot = new Schedule(weekday.ordinal());

        } else if (times.size() == 1) {
            WeekSchedule.TimeRange first = times.get(0);

            // Only the hour and minute of each end of the range are copied into a Time.
            Time start = new Time(first.start.hour, first.start
                    .minute);
            Time end = new Time(first.end.hour, first.end
                    .minute);

            weekdaySlot = new Schedule(weekday.ordinal(), start, end);

        } else if (times.size() == 2) {
            WeekSchedule.TimeRange first = times.get(0);

            Time start1 = new Time(first.start.hour, first.start.minute);
            Time end1 = new Time(first.end.hour, first.end.minute);

            WeekSchedule.TimeRange second = times.get(1);

            Time start2 = new Time(second.start.hour, second
                    .start.minute);
            Time end2 = new Time(second.end.hour, second
                    .end.minute);

            // Two ranges, such as 12:00–15:00 and 19:00–23:00, give one row with four times in the
            // order start1, end1, start2, end2.
            weekdaySlot = new Schedule(weekday.ordinal(), start1, end1, start2, end2);

        } else {
            return;
        }

        table.add(weekdaySlot);
    }

    /**
     * Its ordinals, SPACE 0 and EVENT 1, are the values the type field stores.
     */
    private enum Origin {
        SPACE, EVENT
    }

    /**
     * Makes one EventInstance for each end and start time pair.
     *
     * @param event Event whose tags are JSON strings, each describing one instance of the event.
     * @return One instance per tag, up to the first that can't be parsed.
     */
    public static List<EventInstance> expandRepeatEvents(Event event) {
        // Each tag must be a JSON object with source_id, local_start_time and local_end_time; bad
        // JSON or a missing key throws JSONException.
        RealmList<String> tags = event.getTags();
        List<EventInstance> expanded = new ArrayList<>();

        Log.d(MyApplication.callerLocation(), "REPEATABLE EVENT (x" + tags.size() + ")" + event
                .getSortKey());

        try {
            for (String tag : tags) {
                JSONObject json = new JSONObject(tag);

                String sourceKey = json.getString("source_id");
                String startStr = json.getString("local_start_time");
                String endStr = json.getString("local_end_time");

                // Each occurrence first copies the whole event through the Labeled constructor,
                // then overrides the key and the dates that copyFromEvent parsed.
                EventInstance expandedEvent = new EventInstance(event);
                expandedEvent.setRepeatable(true);
                // Example: an event named X with source_id 42 gets the key "sSpot_X_42".
                expandedEvent.setKey(expandedEvent.getKey() + "_" + sourceKey);

                expandedEvent.setStartDate(AppUtils.parseDate(startStr));
                expandedEvent.setEndDate(AppUtils.parseDate(endStr));

                expanded.add(expandedEvent);
            }
        } catch (JSONException ex) {
            // The catch sits outside the loop, so the first bad tag ends the expansion. With three
            // tags and a bad second one, the list holds only the first occurrence.
            Log.e(MyApplication.callerLocation(), "Error unpacking event '" + event.getSortKey() +
                    "': " + ex
                    .getMessage());
        }

        return expanded;
    }

    /**
     * Prefers the space link, falls back to the event, and returns null when neither is set.
     */
    public Labeled getBaseEvent() {
        return getSpace() != null ? getSpace() : getEvent();
    }

    /**
     * Needs a linked space, or an event with a festival, because both coordinate getters
     * dereference them.
     */
    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public String getKey() {
        return id;
    }

    public void setRating(float rating) {
        this.distanceToUser = rating;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTags(RealmList<Tag> tags) {
        this.tags = tags;
    }

    public void setKey(String key) {
        this.id = key;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setLocality(Locality locality) {
        this.locality = locality;
    }

    public void setSpace(Space space) {
        this.space = space;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public Space getSpace() {
        return space;
    }

    public void setVenueTags(RealmList<Tag> venueTags) {
        this.venueTags = venueTags;
    }

    public void setName(String name) {
        this.objectId = name;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEventWeekdays(RealmList<Schedule> eventWeekdays) {
        this.eventWeekdays = eventWeekdays;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public void setClosedFrom(Date closedFrom) {
        this.closedFrom = closedFrom;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setClosedTo(Date closedTo) {
        this.closedTo = closedTo;
    }

    public void setSpaceWeekdays(RealmList<Schedule> spaceWeekdays) {
        this.spaceWeekdays = spaceWeekdays;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public double getLatitude() {
        // Chooses the source by the class of getBaseEvent, while getLongitude chooses by type. For
        // rows filled by the copy methods, both read the space for space rows and the event's
        // festival for event rows.
        return (getBaseEvent() instanceof Space ? getSpace() : getEvent().getFestival())
                .getLatitude();
    }

    public Event getEvent() {
        return event;
    }

    public String getName() {
        return objectId;
    }

    public String getTitle() {
        return name;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public String getLocalityId() {
        return localityId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public double getLongitude() {
        return (getType() == Origin.SPACE.ordinal() ? getSpace() : getEvent().getFestival())
                .getLongitude();
    }

    public Date getClosedFrom() {
        return closedFrom;
    }

    public Date getClosedTo() {
        return closedTo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getType() {
        return type;
    }

    public RealmList getTags() {
        return tags;
    }

    public RealmList getVenueTags() {
        return venueTags;
    }

    public Locality getLocality() {
        return locality;
    }

    public float getRating() {
        return distanceToUser;
    }

    public RealmList getEventWeekdays() {
        return eventWeekdays;
    }

    public RealmList getSpaceWeekdays() {
        return spaceWeekdays;
    }

    public String getId() {
        return id;
    }

    public int getKind() {
        return type;
    }

    /**
     * Returns the space link, not an event's festival.
     */
    public Space getFestival() {
        return space;
    }

    public float getDistance() {
        return distanceToUser;
    }

    public Date getStartTime() {
        return startDate;
    }

    public Date getEndTime() {
        return endDate;
    }

    public Date getDate() {
        return startDate;
    }

    /**
     * Returns the sort-key title held in name.
     */
    public String getRangeEnd() {
        return name;
    }

    /**
     * getSchedules and getEventSchedules both return eventWeekdays, which is built from the
     * space's getWeekdays().
     */
    public RealmList<Schedule> getSchedules() {
        return eventWeekdays;
    }

    public RealmList<Schedule> getEventSchedules() {
        return eventWeekdays;
    }

    /**
     * These three getters all return spaceWeekdays, which is built from the space's getMonths().
     */
    public RealmList<Schedule> getSummerSchedules() {
        return spaceWeekdays;
    }

    public RealmList<Schedule> getSpaceSchedules() {
        return spaceWeekdays;
    }

    public RealmList<Schedule> getFestivalSchedules() {
        return spaceWeekdays;
    }

    /**
     * Writes the same field as setRating.
     */
    public void setDistance(float value) {
        this.distanceToUser = value;
    }

    /**
     * setFirstOpening, setFirstClosing, setNextOpening and setNextClosing write startDate,
     * closedFrom, closedTo and endDate in that order, describing an open period with one closed
     * gap.
     */
    public void setFirstOpening(Date value) {
        this.startDate = value;
    }

    public void setFirstClosing(Date value) {
        this.closedFrom = value;
    }

    public void setNextOpening(Date value) {
        this.closedTo = value;
    }

    public void setNextClosing(Date value) {
        this.endDate = value;
    }

    /**
     * False for an empty-constructed row until a copy method sets a link.
     */
    public boolean hasDetails() {
        return space != null || event != null;
    }

    /**
     * createAll and createInstances are both plain aliases of expandRepeatEvents.
     */
    public static List<EventInstance> createAll(Event event) {
        return expandRepeatEvents(event);
    }

    public static List<EventInstance> createInstances(Event event) {
        return expandRepeatEvents(event);
    }
}
