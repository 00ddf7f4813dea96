package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmObject;
import pt.zalvarix.agoranoite.data.model.Labeled;

/**
 * Group record. getName returns the key and getName5 returns the name, which is also the sort key. A
 * null name throws in compareByName.
 */
public class Group extends RealmObject implements Labeled {

    public String key;

    public String name;

    public Group() {
    }

    @Override public String getName() {
        return getKey();
    }

    public String getName5() {
        return name;
    }

    @Override public String getSortKey() {
        return getName5();
    }

    public int compareByName(Labeled another) {
        return getName5().compareTo(another.getSortKey());
    }

    @Override public int compareTo(Object another) {
        return compareByName((Labeled) another);
    }

    public String getKey() {
        return key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
