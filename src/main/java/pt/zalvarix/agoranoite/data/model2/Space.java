package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import pt.zalvarix.agoranoite.data.model.Labeled;
import pt.zalvarix.agoranoite.data.model.Location2;

import java.util.Date;

/**
 * Space record implementing both Labeled and Location2. getName returns the key, getName2
 * returns the display name, and ordering uses the slug.
 */
public class Space extends RealmObject implements 
        Labeled, Location2  {

    public String key;

    /**
     * createdAt, updatedAt, startsAt, endsAt and openDate are independent. No setter orders or
     * links them, and any of them may be null.
     */
    public Date createdAt;
    public Date updatedAt;

    public Date startsAt;
    public Date endsAt;

    public String name;
    public String description;
    public String notes;

    public String slug;

    public RealmList<String> tags;

    /**
     * setParent accepts any Space, including this one, so code walking parent links cannot
     * assume the chain ends.
     */
    public Space parent;

    public String website;
    public String email;
    public String phone;

    public String address;
    public String city;
    public String district;

    /**
     * Stored as given. setMonths and setWeekdays check no range and no duplicates.
     */
    public RealmList<Integer> months;
    public RealmList<Integer> weekdays;

    /**
     * A new instance starts false, Java's default for boolean, until setFeatured runs.
     */
    public boolean featured;

    public String timezone;
    public String currency;

    /**
     * Raw coordinates, 0.0 until set. setLatitude and setLongitude store them, and getLatitude2
     * and getLongitude2 return them unchanged.
     */
    public double latitude;
    public double longitude;

    /**
     * checkpoints, images, sections, schedules and routes have no setters and are filled through
     * the public fields.
     */
    public RealmList<Artist> checkpoints;
    public RealmList<ImageRef> images;
    public ImageRef image;
    public RealmList<Tag> sections;
    public RealmList<Schedule> schedules;
    public RealmList<Area> routes;

    /**
     * photo, image and images are separate references. Setting one leaves the others unchanged.
     */
    public ImageRef photo;

    /**
     * A single Group object, kept apart from the plain string list in tags.
     */
    public Group tag;

    public Locality event;

    public Date openDate;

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
        return getLongitude2();
    }

    @Override public double getLongitude() {
        return getLatitude2();
    }

    @Override public String getSortKey() {
        return getSlug();
    }

    /**
     * Compares the slug with the other item's sort key. A null on either side throws
     * NullPointerException.
     */
    public int compareByName(Labeled another) {
        return getSlug().compareTo(another.getSortKey());
    }

    /**
     * Throws ClassCastException for any argument that is not Labeled.
     */
    @Override public int compareTo(Object another) {
        return compareByName((Labeled) another);
    }

    public String getKey() {
        return key;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Date getStartsAt() {
        return startsAt;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    public String getName2() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return notes;
    }

    public Space getParent() {
        return parent;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isFeatured() {
        return featured;
    }

    public String getSlug() {
        return slug;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public RealmList<Integer> getMonths() {
        return months;
    }

    public RealmList<Integer> getWeekdays() {
        return weekdays;
    }

    public double getLatitude2() {
        return latitude;
    }

    public double getLongitude2() {
        return longitude;
    }

    public RealmList<Artist> getCheckpoints() {
        return checkpoints;
    }

    public ImageRef getImage() {
        return image;
    }

    public RealmList<ImageRef> getImages() {
        return images;
    }

    public RealmList<Schedule> getSchedules() {
        return schedules;
    }

    public ImageRef getPhoto() {
        return photo;
    }

    public RealmList<Tag> getSections() {
        return sections;
    }

    public RealmList<Area> getRoutes() {
        return routes;
    }

    public Group getTag() {
        return tag;
    }

    public Locality getEvent() {
        return event;
    }

    public RealmResults getVenues() {
        return venues;
    }

    public Date getOpenDate() {
        return openDate;
    }

    @io.realm.annotations.a_2 public RealmResults<Event> venues;

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVenues(RealmResults venues) {
        this.venues = venues;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setTag(Group tag) {
        this.tag = tag;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setImage(ImageRef image) {
        this.image = image;
    }

    public void setEvent(Locality event) {
        this.event = event;
    }

    public void setParent(Space parent) {
        this.parent = parent;
    }

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setWeekdays(RealmList<Integer> weekdays) {
        this.weekdays = weekdays;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setPhoto(ImageRef photo) {
        this.photo = photo;
    }

    public void setMonths(RealmList<Integer> months) {
        this.months = months;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStartsAt(Date startsAt) {
        this.startsAt = startsAt;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setEndsAt(Date endsAt) {
        this.endsAt = endsAt;
    }

    public void setOpenDate(Date date) {
        this.openDate = date;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
