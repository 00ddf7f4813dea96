/*
 * Realm model for a space that can be ordered and placed on a map, exposing its columns through
 * accessors whose names often differ from the fields. Locatable callers get coordinates through
 * getLatitude and getLongitude, which delegate to getLatitude2 and getLongitude2. Ordering
 * compares Name, read through getSlug, with another Labeled item's sort key. Many fields are
 * reachable through more than one getter, so a value set through one setter shows up under every
 * alias of that field.
 */
package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.data.model.Labeled;
import pt.zalvarix.agoranoite.data.model.Locatable;

import java.util.Date;

/**
 * Space record implementing both Labeled and Locatable. getName returns the ObjectId, and
 * getSortKey returns the display name, Name, which ordering also uses.
 */
public class Space extends RealmObject implements 
        Labeled, Locatable  {

    @PrimaryKey public String ObjectId;

    /**
     * ClosedFrom, UpdatedAt, SummerStartDate, SummerEndDate and ClosedTo are independent. No
     * setter orders or links them, and any of them may be null.
     */
    public Date ClosedFrom;
    public Date UpdatedAt;

    public Date SummerStartDate;
    public Date SummerEndDate;

    /**
     * name is separate from Name: setName writes name, which getName2 reads, while setSlug writes
     * Name, which getSlug and ordering read.
     */
    public String name;
    public String Description;
    /**
     * notes is its own column, apart from Facebook; getNotes and setNotes use it.
     */
    public String notes;

    public String Name;

    /**
     * Contacts is the list behind getTags, setTags and getContacts; the Tags field is a separate
     * list that getSections returns.
     */
    public RealmList<String> Contacts;

    /**
     * setParent accepts any Space, including this one, so code walking parent links cannot
     * assume the chain ends.
     */
    public Space parent;

    public String Website;
    public String email;
    public String phone;

    /**
     * Street, DoorNumber and Floor back getAddress, getCity and getDistrict in that order, and
     * each can also be read under its own name.
     */
    public String Street;
    public String DoorNumber;
    public String Floor;

    /**
     * Stored as given. setMonths and setWeekdays check no range and no duplicates.
     */
    public RealmList<Integer> SummerOpeningHours;
    public RealmList<Integer> OpeningHours;

    /**
     * A new instance starts false, Java's default for boolean, until setFeatured runs.
     */
    public boolean featured;

    /**
     * Facebook is written by setTimezone and read by getTimezone and getFacebook; PostalCode is
     * written by setCurrency and read by getCurrency and getPostalCode.
     */
    public String Facebook;
    public String PostalCode;

    /**
     * Raw coordinates, 0.0 until set. setLatitude and setLongitude store them, and getLatitude2
     * and getLongitude2 return them unchanged.
     */
    public double Latitude;
    public double Longitude;

    /**
     * checkpoints, Images, Tags, InnerSpaces and Areas have no setters and are filled through
     * the public fields.
     */
    public RealmList<Artist> checkpoints;
    public RealmList<ImageRef> Images;
    /**
     * Logo backs getImage, setImage and getLogo.
     */
    public ImageRef Logo;
    public RealmList<Tag> Tags;
    /**
     * InnerSpaces holds Schedule items and is returned by both getSchedules and getInnerSpaces.
     */
    public RealmList<Schedule> InnerSpaces;
    /**
     * Areas is returned by getRoutes; Area links back to spaces through its festivals backlink on
     * this field.
     */
    public RealmList<Area> Areas;

    /**
     * photo, Logo and Images are separate references. Setting one leaves the others unchanged.
     */
    public ImageRef photo;

    /**
     * A single Group object, kept apart from the plain string list in Contacts.
     */
    public Group Group;

    /**
     * Locality is the target of setEvent and is read by getEvent, getLocality and getArea.
     */
    public Locality Locality;

    /**
     * ClosedTo is reached through getOpenDate, setOpenDate and getClosedTo, while ClosedFrom goes
     * through getCreatedAt, setCreatedAt and getClosedFrom.
     */
    public Date ClosedTo;

    /**
     * venues starts null until something assigns it through setVenues.
     */
    public Space() {
        setVenues(null);
    }

    @Override public String getName() {
        return getKey();
    }

    @Override public double getLatitude() {
        return getLatitude2();
    }

    @Override public double getLongitude() {
        return getLongitude2();
    }

    @Override public String getSortKey() {
        return getSlug();
    }

    /**
     * Compares the Name with the other item's sort key. A null on either side throws
     * NullPointerException.
     */
    public int compareByName(Labeled another) {
        // Example: a Name of "Bar" against a sort key of "Cafe" gives 'B' minus 'C', which is -1,
        // so this space sorts first.
        return getSlug().compareTo(another.getSortKey());
    }

    @Override public int compareTo(Labeled another) {
        return compareByName(another);
    }

    public String getKey() {
        return ObjectId;
    }

    /**
     * Returns ClosedFrom, the same value getClosedFrom gives.
     */
    public Date getCreatedAt() {
        return ClosedFrom;
    }

    public Date getUpdatedAt() {
        return UpdatedAt;
    }

    /**
     * SummerStartDate is also returned by getSummerStartDate and getStartDate; SummerEndDate
     * likewise by getEndsAt, getSummerEndDate and getEndDate.
     */
    public Date getStartsAt() {
        return SummerStartDate;
    }

    public Date getEndsAt() {
        return SummerEndDate;
    }

    public String getName2() {
        return name;
    }

    public String getDescription() {
        return Description;
    }

    public String getNotes() {
        return notes;
    }

    public Space getParent() {
        return parent;
    }

    public RealmList<String> getTags() {
        return Contacts;
    }

    public String getTimezone() {
        return Facebook;
    }

    public String getCurrency() {
        return PostalCode;
    }

    public boolean isFeatured() {
        return featured;
    }

    public String getSlug() {
        return Name;
    }

    public String getWebsite() {
        return Website;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return Street;
    }

    public String getCity() {
        return DoorNumber;
    }

    public String getDistrict() {
        return Floor;
    }

    /**
     * The months are the SummerOpeningHours list, the same one getSummerOpeningHours and
     * getSpecialHours return.
     */
    public RealmList<Integer> getMonths() {
        return SummerOpeningHours;
    }

    /**
     * The weekdays are the OpeningHours list, which getOpeningHours also returns.
     */
    public RealmList<Integer> getWeekdays() {
        return OpeningHours;
    }

    public double getLatitude2() {
        return Latitude;
    }

    public double getLongitude2() {
        return Longitude;
    }

    public RealmList<Artist> getCheckpoints() {
        return checkpoints;
    }

    public ImageRef getImage() {
        return Logo;
    }

    public RealmList<ImageRef> getImages() {
        return Images;
    }

    public RealmList<Schedule> getSchedules() {
        return InnerSpaces;
    }

    public ImageRef getPhoto() {
        return photo;
    }

    public RealmList<Tag> getSections() {
        return Tags;
    }

    public RealmList<Area> getRoutes() {
        return Areas;
    }

    /**
     * Returns the single Group object, not one of the Contacts strings that getTags returns.
     */
    public Group getTag() {
        return Group;
    }

    public Locality getEvent() {
        return Locality;
    }

    /**
     * Same results as getLinkedVenues.
     */
    public RealmResults<Event> getVenues() {
        return venues;
    }

    public Date getOpenDate() {
        return ClosedTo;
    }

    /**
     * A backlink, not a stored column: Realm fills it from the Event objects that reference this
     * space through their Space field.
     */
    @io.realm.annotations.LinkingObjects("Space") public RealmResults<Event> venues;

    public void setCreatedAt(Date createdAt) {
        this.ClosedFrom = createdAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parameter is a raw RealmResults, so results of any element type compile here; the
     * constructor passes null.
     */
    public void setVenues(RealmResults venues) {
        this.venues = venues;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setTag(Group tag) {
        this.Group = tag;
    }

    /**
     * Setting latitude alone leaves Longitude at its previous value, 0.0 for a new object, so set
     * both before the space is used as a Locatable.
     */
    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public void setImage(ImageRef image) {
        this.Logo = image;
    }

    public void setEvent(Locality event) {
        this.Locality = event;
    }

    public void setParent(Space parent) {
        this.parent = parent;
    }

    /**
     * Writes Contacts, so setTags, getTags and getContacts share one list; the Tags list returned
     * by getSections is untouched.
     */
    public void setTags(RealmList<String> tags) {
        this.Contacts = tags;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public void setWeekdays(RealmList<Integer> weekdays) {
        this.OpeningHours = weekdays;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.UpdatedAt = updatedAt;
    }

    public void setPhoto(ImageRef photo) {
        this.photo = photo;
    }

    public void setMonths(RealmList<Integer> months) {
        this.SummerOpeningHours = months;
    }

    /**
     * Changes Name, which getSortKey and compareByName read.
     */
    public void setSlug(String slug) {
        this.Name = slug;
    }

    public void setStartsAt(Date startsAt) {
        this.SummerStartDate = startsAt;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setEndsAt(Date endsAt) {
        this.SummerEndDate = endsAt;
    }

    public void setOpenDate(Date date) {
        this.ClosedTo = date;
    }

    public void setWebsite(String website) {
        this.Website = website;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.Street = address;
    }

    public void setCity(String city) {
        this.DoorNumber = city;
    }

    public void setDistrict(String district) {
        this.Floor = district;
    }

    public void setTimezone(String timezone) {
        this.Facebook = timezone;
    }

    public void setCurrency(String currency) {
        this.PostalCode = currency;
    }

    public String getObjectId() {
        return ObjectId;
    }

    /**
     * getId, getObjectId and getKey all return the primary key ObjectId, which getName also
     * yields.
     */
    public String getId() {
        return ObjectId;
    }

    public String getStreet() {
        return Street;
    }

    public String getDoorNumber() {
        return DoorNumber;
    }

    public String getFloor() {
        return Floor;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public String getFacebook() {
        return Facebook;
    }

    public RealmList<String> getContacts() {
        return Contacts;
    }

    public ImageRef getLogo() {
        return Logo;
    }

    public RealmList<Schedule> getInnerSpaces() {
        return InnerSpaces;
    }

    public Locality getLocality() {
        return Locality;
    }

    /**
     * Returns the Locality, the same object getEvent and getLocality give, not an entry of Areas.
     */
    public Locality getArea() {
        return Locality;
    }

    public RealmList<Integer> getOpeningHours() {
        return OpeningHours;
    }

    public RealmList<Integer> getSummerOpeningHours() {
        return SummerOpeningHours;
    }

    public RealmList<Integer> getSpecialHours() {
        return SummerOpeningHours;
    }

    public Date getSummerStartDate() {
        return SummerStartDate;
    }

    public Date getSummerEndDate() {
        return SummerEndDate;
    }

    public Date getStartDate() {
        return SummerStartDate;
    }

    public Date getEndDate() {
        return SummerEndDate;
    }

    public Date getClosedFrom() {
        return ClosedFrom;
    }

    public Date getClosedTo() {
        return ClosedTo;
    }

    /**
     * Same results as getVenues.
     */
    public RealmResults<Event> getLinkedVenues() {
        return venues;
    }
}
