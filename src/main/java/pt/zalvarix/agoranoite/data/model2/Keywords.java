package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.data.model.Labeled;

/**
 * Named list of keyword strings. getName returns the key, and getDisplayName returns the name used for
 * sorting. A null name throws in compareByName.
 */
public class Keywords extends RealmObject implements Labeled {

    @PrimaryKey public String ObjectId;

    public String Name;

    /**
     * Stored as given by setValues, so duplicates and empty strings are kept.
     */
    public RealmList<String> values;

    public Keywords() {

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

    // Labeled
    public int compareByName(Labeled another) {
        return getDisplayName().compareTo(another.getSortKey());
    }

    @Override public int compareTo(Labeled another) {
        return compareByName(another);
    }

    // getters

    public String getKey() {
        return ObjectId;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public RealmList<String> getValues() {
        return values;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setValues(RealmList<String> values) {
        this.values = values;
    }
}
