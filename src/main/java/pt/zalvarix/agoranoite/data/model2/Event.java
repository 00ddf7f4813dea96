package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import pt.zalvarix.agoranoite.data.model.Labeled;

import java.util.Date;

/**
 * Event record. getName returns the key and getName4 returns the display name. Ordering uses the
 * website string, so a venue with a null website throws NullPointerException in compareByName.
 */
public class Event extends RealmObject implements Labeled {

    public String key;

    public String name;
    public String description;
    public RealmList<String> tags;
    public Space festival;
    public RealmList<Tag> sections;

    /**
     * setRating applies no range check, so any double, including a negative one, is stored.
     */
    public double rating;
    public RealmList<String> keywords;

    public RealmList<Artist> checkpoints;

    /**
     * Stored as given. The setters do not compare startDate with endDate, and either one may be
     * null.
     */
    public Date startDate;
    public Date endDate;

    public String address;
    public String city;
    public String district;
    public String postalCode;

    public String phone;
    public String website;
    public String email;

    public String notes;

    /**
     * Changes only through setUpdatedAt. No other setter here touches it, so callers refresh it
     * themselves.
     */
    public Date updatedAt;

    public Event() {
    }

    @Override public String getName() {
        return getKey();
    }

    public String getName4() {
        return name;
    }

    @Override public String getSortKey() {
        return getWebsite();
    }

    public int compareByName(Labeled another) {
        return getWebsite().compareTo(another.getSortKey());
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

    public String getDescription() {
        return description;
    }

    public Space getFestival() {
        return festival;
    }

    public double getRating() {
        return rating;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public RealmList<Tag> getSections() {
        return sections;
    }

    public RealmList<String> getKeywords() {
        return keywords;
    }

    public RealmList<Artist> getCheckpoints() {
        return checkpoints;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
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

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public String getNotes() {
        return notes;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(Date date) {
        this.startDate = date;
    }

    public void setFestival(Space festival) {
        this.festival = festival;
    }

    public void setKeywords(RealmList<String> keywords) {
        this.keywords = keywords;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
