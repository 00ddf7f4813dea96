/*
 * Realm-stored locality that the app lists and sorts by Name and places on a map through a
 * GeoBounds box. Realm fills routes and festivals with the Area and Space objects whose Locality
 * field links here. resolvePlace derives the box from those festivals, so it belongs after they
 * are linked and inside a write transaction.
 */
package pt.zalvarix.agoranoite.data.model2;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.geo.GeoBounds;
import pt.zalvarix.agoranoite.data.model.Labeled;

/**
 * Locality record. getName returns the ObjectId, while getDisplayName returns the display name, Name,
 * which is also the sort key.
 */
public class Locality extends RealmObject implements Labeled {

    /**
     * Primary key; getName and getKey both return it, so getName is not the display name.
     */
    @PrimaryKey public String ObjectId;

    public String Name;
    public String District;
    public String County;
    public String Notes;

    /**
     * Backlinks that Realm fills only on managed objects; an unmanaged instance keeps the null set
     * in the constructor.
     */
    @io.realm.annotations.LinkingObjects("Locality") public RealmResults<Area> routes;
    @io.realm.annotations.LinkingObjects("Locality") public RealmResults<Space> festivals;

    public GeoBounds place;

    public Locality() {
        setRoutes(null);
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

    /**
     * Throws NullPointerException when this Name is null; Names "Braga" and "Porto" give a
     * negative result, so Braga sorts first.
     */
    public int compareByName(Labeled another) {
        return getDisplayName().compareTo(another.getSortKey());
    }

    @Override public int compareTo(Labeled another) {
        return compareByName(another);
    }

    public String getKey() {
        return ObjectId;
    }

    /**
     * County is the description: getDescription and setDescription read and write the same field.
     */
    public String getDescription() {
        return County;
    }

    /**
     * District is exposed as the slug, so getSlug and getDistrict return the same value.
     */
    public String getSlug() {
        return District;
    }

    public String getNotes() {
        return Notes;
    }

    public GeoBounds getPlace() {
        return place;
    }

    public RealmResults<Area> getRoutes() {
        return routes;
    }

    public RealmResults<Space> getFestivals() {
        return festivals;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setDescription(String description) {
        this.County = description;
    }

    public void setSlug(String slug) {
        this.District = slug;
    }

    public void setNotes(String notes) {
        this.Notes = notes;
    }

    public void setRoutes(RealmResults routes) {
        this.routes = routes;
    }

    public void setFestivals(RealmResults festivals) {
        this.festivals = festivals;
    }

    // Replaces the stored bounds with the bounds of the linked festivals
    public void resolvePlace(Realm realm) {
        // The old bounds are deleted first; deleteFromRealm and copyToRealm both need an open
        // write transaction on realm.
        if (getPlace() != null) {
            getPlace().deleteFromRealm();
        }

        if (getFestivals() != null && getFestivals().size() > 0) {
            setPlace(realm.copyToRealm(new GeoBounds(AppUtils.boundsOfEntities(getFestivals()))));
        }
    }

    public void setPlace(GeoBounds place) {
        this.place = place;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public String getDistrict() {
        return District;
    }
}
