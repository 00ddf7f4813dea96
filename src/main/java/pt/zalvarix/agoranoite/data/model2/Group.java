package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.data.model.Labeled;

/**
 * Group record. getName returns the key and getDisplayName returns the name, which is also the sort key. A
 * null name throws in compareByName.
 */
public class Group extends RealmObject implements Labeled {

    @PrimaryKey public String ObjectId;

    public String Name;

    public Group() {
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

    public String getObjectId() {
        return ObjectId;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
