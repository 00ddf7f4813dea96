/*
 * Realm-stored area keyed by ObjectId that ties a display Name and string tags to one Locality, a
 * list of Tag sections, the Space records that link back to it through their Areas list, and
 * stored GeoBounds. Ordering goes through getDisplayName, so a null Name throws in compareByName.
 * resolvePlace rebuilds the bounds from the linked Space records and must run inside a Realm write
 * transaction.
 */
package pt.zalvarix.agoranoite.data.model2;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.geo.GeoBounds;
import pt.zalvarix.agoranoite.data.model.Labeled;

/**
 * Area record. getName returns the ObjectId, while the display name is read through getDisplayName
 * and is also what ordering uses.
 */
public class Area extends RealmObject implements Labeled {

    @PrimaryKey public String ObjectId;

    public String Name;
    public RealmList<String> tags;
    /**
     * Locality is returned by both getEvent and getParent, and setEvent writes it.
     */
    public Locality Locality;

    /**
     * Type backs getDistance, setDistance and getPriority alike, so setting a distance also
     * changes the priority.
     */
    public double Type;

    public RealmList<Tag> sections;

    /**
     * Realm fills this backlink with each Space whose Areas list contains this area, so it holds
     * no value of its own.
     */
    @io.realm.annotations.LinkingObjects("Areas") public RealmResults<Space> festivals;

    public GeoBounds place;

    public Area() {
        setFestivals(null);
        setPlace(null);
    }

    @Override public String getName() {
        return getKey();
    }

    public String getDisplayName() {
        return Name;
    }

    @Override public String getSortKey() {
        return getDisplayName();
    }

    public int compareByName(Labeled another) {
        return getDisplayName().compareTo(another.getSortKey());
    }

    @Override public int compareTo(Labeled another) {
        return compareByName(another);
    }

    public String getKey() {
        return ObjectId;
    }

    public double getDistance() {
        return Type;
    }

    public Locality getEvent() {
        return Locality;
    }

    public void setDistance(double distance) {
        this.Type = distance;
    }

    public RealmList<Tag> getSections() {
        return sections;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public GeoBounds getPlace() {
        return place;
    }

    public RealmResults<Space> getFestivals() {
        return festivals;
    }

    public void setFestivals(RealmResults festivals) {
        this.festivals = festivals;
    }

    // Replaces the stored bounds with the bounds of the linked festivals
    public void resolvePlace(Realm realm) {
        // The old bounds object is deleted first so that resolving again does not leave the
        // previous GeoBounds behind. With no linked festivals it is still deleted and no
        // replacement is made.
        if (getPlace() != null) {
            getPlace().deleteFromRealm();
        }

        if (getFestivals() != null && getFestivals().size() > 0) {
            // The bounds computed by AppUtils.boundsOfEntities over the linked Space records are
            // wrapped in a new GeoBounds and copied into the Realm, and the managed copy is what
            // gets linked.
            setPlace(realm.copyToRealm(new GeoBounds(AppUtils.boundsOfEntities(getFestivals()))));
        }
    }

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setEvent(Locality event) {
        this.Locality = event;
    }

    public void setPlace(GeoBounds place) {
        this.place = place;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public Locality getParent() {
        return Locality;
    }

    public double getPriority() {
        return Type;
    }


}
