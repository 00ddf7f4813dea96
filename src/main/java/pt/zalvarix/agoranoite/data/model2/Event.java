/*
 * Realm-stored event keyed by ObjectId, linked to one Space, a list of Tag sections and a list of
 * Artist records, with start and end Dates, text fields and string lists. Many accessors read
 * fields under other names: getWebsite and setWebsite use Name, the field that ordering compares,
 * while getName4 and setName use the separate lowercase name. Tag records find events through this
 * class's Tags list.
 */
package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.data.model.Labeled;

import java.util.Date;

/**
 * Event record. getName returns the ObjectId and getSortKey returns the display name, Name, which
 * ordering uses, so an event with a null Name throws NullPointerException in compareByName.
 */
public class Event extends RealmObject implements Labeled {

    @PrimaryKey public String ObjectId;

    /**
     * Lowercase name is read only by getName4 and written only by setName, and it plays no part in
     * ordering or in getName.
     */
    public String name;
    public String Description;
    /**
     * Recurrences backs getTags, getRecurrences and getOccurrences, and setTags replaces it.
     */
    public RealmList<String> Recurrences;
    /**
     * Space is read by both getFestival and getSpace and written by setFestival.
     */
    public Space Space;
    /**
     * Tag backlinks named Tags resolve through this list, so an event shows up in a Tag's
     * getVenues only while that tag is in here. getSections returns the list, and no setter
     * replaces it.
     */
    public RealmList<Tag> Tags;

    public double rating;
    /**
     * Prices is the list behind getKeywords, getPrices and setKeywords.
     */
    public RealmList<String> Prices;

    public RealmList<Artist> Artists;

    /**
     * Stored as given. The setters do not compare StartTime with EndTime, and either one may be
     * null.
     */
    public Date StartTime;
    public Date EndTime;

    /**
     * LocalStartTime is read by getAddress and written by setAddress. LocalEndTime works the same
     * way through getCity and setCity.
     */
    public String LocalStartTime;
    public String LocalEndTime;
    /**
     * ImageUrl is shared by getDistrict, setDistrict and getImageUrl, and PhotoUrl by
     * getPostalCode, setPostalCode and getPhotoUrl, so setting a district overwrites the image
     * URL.
     */
    public String ImageUrl;
    public String PhotoUrl;

    public String phone;
    public String Name;
    /**
     * Facebook is read by getEmail and written by setEmail.
     */
    public String Facebook;

    public String notes;

    public Date UpdatedAt;

    public Event() {
    }

    @Override public String getName() {
        return getKey();
    }

    public String getName4() {
        return name;
    }

    @Override public String getSortKey() {
        // Sorting goes through getWebsite, so setWebsite changes where this event falls in an
        // ordering.
        return getWebsite();
    }

    public int compareByName(Labeled another) {
        return getWebsite().compareTo(another.getSortKey());
    }

    @Override public int compareTo(Labeled another) {
        return compareByName(another);
    }


    public String getKey() {
        return ObjectId;
    }

    public String getDescription() {
        return Description;
    }

    public Space getFestival() {
        return Space;
    }

    public double getRating() {
        return rating;
    }

    public RealmList<String> getTags() {
        return Recurrences;
    }

    public RealmList<Tag> getSections() {
        return Tags;
    }

    public RealmList<String> getKeywords() {
        return Prices;
    }

    public RealmList<Artist> getCheckpoints() {
        return Artists;
    }

    public Date getStartDate() {
        return StartTime;
    }

    public Date getEndDate() {
        return EndTime;
    }

    public String getAddress() {
        return LocalStartTime;
    }

    public String getCity() {
        return LocalEndTime;
    }

    public String getDistrict() {
        return ImageUrl;
    }

    public String getPostalCode() {
        return PhotoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return Name;
    }

    public String getEmail() {
        return Facebook;
    }

    public String getNotes() {
        return notes;
    }

    public Date getUpdatedAt() {
        return UpdatedAt;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setTags(RealmList<String> tags) {
        this.Recurrences = tags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(Date date) {
        this.StartTime = date;
    }

    public void setFestival(Space festival) {
        this.Space = festival;
    }

    public void setKeywords(RealmList<String> keywords) {
        this.Prices = keywords;
    }

    public void setAddress(String address) {
        this.LocalStartTime = address;
    }

    public void setEndDate(Date endDate) {
        this.EndTime = endDate;
    }

    public void setCity(String city) {
        this.LocalEndTime = city;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.UpdatedAt = updatedAt;
    }

    public void setDistrict(String district) {
        this.ImageUrl = district;
    }

    public void setPostalCode(String postalCode) {
        this.PhotoUrl = postalCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebsite(String website) {
        this.Name = website;
    }

    public void setEmail(String email) {
        this.Facebook = email;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public RealmList<String> getPrices() {
        return Prices;
    }

    public RealmList<String> getRecurrences() {
        return Recurrences;
    }

    public RealmList<String> getOccurrences() {
        return Recurrences;
    }

    public Space getSpace() {
        return Space;
    }

    public RealmList<Artist> getArtists() {
        return Artists;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

}
