/*
 * Realm-stored tag keyed by ObjectId that forms a tree through Parent and Children and names a
 * Keywords category. Space and Event records reach it through backlinks on their Tags lists.
 * Ordering compares Name through getDisplayName, so a null Name throws. isInitiallyExpanded opens
 * the default Realm to decide whether the list shows the node open.
 */
package pt.zalvarix.agoranoite.data.model2;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import pt.zalvarix.agoranoite.data.model.EventSearch;
import pt.zalvarix.agoranoite.data.model.Labeled;

import java.util.List;

/**
 * Tag tree node, linked upward through parent and downward through children. getChildItemList()
 * exposes the children list for ParentListItem.
 */
public class Tag extends RealmObject implements
        ParentListItem, Labeled {

    /**
     * Realm fills festivals with each Space, and venues with each Event, whose Tags list holds
     * this tag, and neither is stored on the tag itself.
     */
    @io.realm.annotations.LinkingObjects("Tags") public RealmResults<Space> festivals;

    @io.realm.annotations.LinkingObjects("Tags") public RealmResults<Event> venues;

    @PrimaryKey public String ObjectId;

    public String Name;

    public Tag Parent;

    public RealmList<Tag> Children;

    /**
     * Category is exposed as getKeywords and set by setKeywords.
     */
    public Keywords Category;

    public Tag() {
        setFestivals(null);
        setVenues(null);
    }

    // ParentListItem
    @Override public List<?> getChildItemList() {
        return getChildren();
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setParent(Tag parent) {
        this.Parent = parent;
    }

    public void setKeywords(Keywords keywords) {
        this.Category = keywords;
    }

    public void setFestivals(RealmResults festivals) {
        this.festivals = festivals;
    }

    public void setVenues(RealmResults venues) {
        this.venues = venues;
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

    public Tag getParent() {
        return Parent;
    }

    public RealmList<Tag> getChildren() {
        return Children;
    }

    public Keywords getKeywords() {
        return Category;
    }

    public RealmResults<Space> getFestivals() {
        return festivals;
    }

    public RealmResults<Event> getVenues() {
        return venues;
    }

    /**
     * @return true if this section has children and at least one record has it as its parent
     */
    @Override
    public boolean isInitiallyExpanded() {
        // With no children the Realm is never opened and the result is false.
        int size = getChildren().size();
        boolean linked = false;
        if (size > 0) {
            // The default Realm is opened on each call and closed at the end, so each call runs a
            // fresh query.
            Realm realm = Realm.getDefaultInstance();
            // Counts records in the main search's venues whose Parent.ObjectId equals this tag's
            // key. A count above zero makes the node start expanded.
            if (EventSearch.findMainSearch(realm).getVenues()
                    .where()
                    .equalTo("Parent.ObjectId", getKey())
                    .count() > 0L) {
                linked = true;
            }
            realm.close();
        }

        return linked;
    }
}
