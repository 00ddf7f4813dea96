package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import pt.zalvarix.agoranoite.data.model.Labeled;

import java.util.Date;

/**
 * Artist record. getName returns the key, getName3 returns the display name, and ordering uses
 * the slug.
 */
public class Artist extends RealmObject implements Labeled {

    public String key;

    public String name;
    public String slug;
    public String description;
    public String notes;
    public String phone;
    public String website;
    public String email;
    public ImageRef image;
    public ImageRef thumbnail;
    /**
     * images and sections have no setters and are filled only through the public fields.
     */
    public RealmList<ImageRef> images;
    public RealmList<String> tags;
    public RealmList<Tag> sections;

    public Date date;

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
     * Compares the slug with the other item's sort key, following String.compareTo, so "a-b" sorts
     * before "a-c". A null slug here or a null sort key there throws NullPointerException.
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

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public ImageRef getImage() {
        return image;
    }

    public RealmList<ImageRef> getImages() { return images; }

    public ImageRef getThumbnail() {
        return thumbnail;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public RealmList<Tag> getSections() {
        return sections;
    }

    public Date getDate() {
        return date;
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

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setImage(ImageRef image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnail(ImageRef thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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
}
