/*
 * Realm model holding an artist's profile, where many accessors read or write fields under other
 * names. Ordering goes through getSlug: compareTo calls compareByName, which compares Name with
 * another Labeled item's sort key.
 */
package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.data.model.Labeled;

import java.util.Date;

/**
 * Artist record. getName returns the ObjectId, and getSortKey returns the display name, Name,
 * which ordering uses.
 */
public class Artist extends RealmObject implements Labeled {

    @PrimaryKey public String ObjectId;

    /**
     * name and Name are separate columns: setName writes name, which only getName3 reads back,
     * while setSlug writes Name, the one ordering uses.
     */
    public String name;
    public String Name;
    public String Biography;
    /**
     * Facebook holds the notes: setNotes writes it, and getNotes and getFacebook both return it.
     */
    public String Facebook;
    /**
     * SoundCloud backs the phone accessors: setPhone writes it, and getPhone and getSoundCloud
     * both return it.
     */
    public String SoundCloud;
    public String Website;
    public String Email;
    public ImageRef Logo;
    public ImageRef thumbnail;
    /**
     * Photos and Tags have no setters and are filled only through the public fields.
     */
    public RealmList<ImageRef> Photos;
    /**
     * Contacts is written by setTags, but getTags returns the Tags list instead; only getContacts
     * reads Contacts.
     */
    public RealmList<String> Contacts;
    public RealmList<Tag> Tags;

    public Date LastUpdate;

    public Artist() {
    }

    @Override public String getName() {
        return getKey();
    }

    public String getName3() {
        return name;
    }

    @Override public String getSortKey() {
        return getSlug();
    }

    /**
     * Compares the Name with the other item's sort key, following String.compareTo, so "a-b" sorts
     * before "a-c". A null Name here or a null sort key there throws NullPointerException.
     */
    public int compareByName(Labeled another) {
        return getSlug().compareTo(another.getSortKey());
    }

    @Override public int compareTo(Labeled another) {
        return compareByName(another);
    }

    public String getKey() {
        return ObjectId;
    }

    public String getSlug() {
        return Name;
    }

    /**
     * getDescription and getBiography both read Biography, which setDescription writes.
     */
    public String getDescription() {
        return Biography;
    }

    /**
     * getImage and getLogo both return Logo; setImage replaces it and leaves thumbnail and Photos
     * as they are.
     */
    public ImageRef getImage() {
        return Logo;
    }

    public RealmList<ImageRef> getImages() { return Photos; }

    public ImageRef getThumbnail() {
        return thumbnail;
    }

    public RealmList<Tag> getTags() {
        return Tags;
    }

    /**
     * Same list as getTags, so a change made through either one is seen through the other.
     */
    public RealmList<Tag> getSections() {
        return Tags;
    }

    /**
     * Same field as getLastUpdate; setDate is its only setter.
     */
    public Date getDate() {
        return LastUpdate;
    }

    public String getPhone() {
        return SoundCloud;
    }

    public String getWebsite() {
        return Website;
    }

    public String getEmail() {
        return Email;
    }

    public String getNotes() {
        return Facebook;
    }

    public void setTags(RealmList<String> tags) {
        this.Contacts = tags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(Date date) {
        this.LastUpdate = date;
    }

    public void setImage(ImageRef image) {
        this.Logo = image;
    }

    public void setDescription(String description) {
        this.Biography = description;
    }

    public void setThumbnail(ImageRef thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSlug(String slug) {
        this.Name = slug;
    }

    public void setPhone(String phone) {
        this.SoundCloud = phone;
    }

    public void setWebsite(String website) {
        this.Website = website;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setNotes(String notes) {
        this.Facebook = notes;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public String getBiography() {
        return Biography;
    }

    public ImageRef getLogo() {
        return Logo;
    }

    public RealmList<ImageRef> getPhotos() {
        return Photos;
    }

    public RealmList<String> getContacts() {
        return Contacts;
    }

    public String getFacebook() {
        return Facebook;
    }

    public String getSoundCloud() {
        return SoundCloud;
    }

    public Date getLastUpdate() {
        return LastUpdate;
    }
}
