/*
 * Realm-stored schedule keyed by ObjectId, holding day and hour integer lists, open and close
 * times, start and end Dates, text fields, Artist checkpoints, images and Tag sections. The Name
 * field is reached through getNotes and setNotes and is the sort key, while the separate lowercase
 * name goes through getName6 and setName.
 */
package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.data.model.Labeled;

import java.util.Date;

/**
 * Schedule record. getName returns the ObjectId, and getSortKey returns the display name, Name,
 * which ordering uses.
 */
public class Schedule extends RealmObject implements Labeled {

    @PrimaryKey public String ObjectId;

    /**
     * Lowercase name is separate from Name and is used neither for ordering nor by getName.
     */
    public String name;

    /**
     * The day and hour integers are stored as given, and no code here checks their range, order or
     * duplicates.
     */
    public RealmList<Integer> days;
    public RealmList<Integer> hours;

    /**
     * Open and close times and the start and end dates are each stored on their own, with no check
     * that one precedes the other, and any of them may be null.
     */
    public Date openTime;
    public Date closeTime;

    public Date startDate;
    public Date endDate;

    public String title;

    public String Description;
    public String Name;

    public RealmList<Artist> checkpoints;
    /**
     * Images and image are independent: nothing here keeps the single image in the list, and of
     * the two only image has a setter.
     */
    public RealmList<ImageRef> Images;
    public ImageRef image;

    public RealmList<Tag> Tags;

    public Schedule() {
    }

    @Override public String getName() {
        return getKey();
    }

    public String getName6() {
        return name;
    }

    @Override public String getSortKey() {
        // Because the sort key comes from getNotes, calling setNotes moves this schedule within
        // any ordering of Labeled items.
        return getNotes();
    }

    /**
     * Compares Name with the other item's sort key. A null on either side throws
     * NullPointerException.
     */
    public int compareByName(Labeled another) {
        return getNotes().compareTo(another.getSortKey());
    }

    @Override public int compareTo(Labeled another) {
        return compareByName(another);
    }

    public String getKey() {
        return ObjectId;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public Date getCloseTime() {
        return closeTime;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return Description;
    }

    public String getNotes() {
        return Name;
    }

    public RealmList<Integer> getDays() {
        return days;
    }

    public RealmList<Integer> getHours() {
        return hours;
    }

    public RealmList<Artist> getCheckpoints() {
        return checkpoints;
    }

    public RealmList<ImageRef> getImages() {
        return Images;
    }

    public ImageRef getImage() {
        return image;
    }

    public RealmList<Tag> getSections() {
        return Tags;
    }

    public void setDays(RealmList<Integer> days) {
        this.days = days;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public void setImage(ImageRef image) {
        this.image = image;
    }

    public void setHours(RealmList<Integer> hours) {
        this.hours = hours;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCloseTime(Date closeTime) {
        this.closeTime = closeTime;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setStartDate(Date date) {
        this.startDate = date;
    }

    /**
     * Writes Name, the field used for sorting, not a separate notes field.
     */
    public void setNotes(String notes) {
        this.Name = notes;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
