// Stand-in for io.realm.OrderedRealmCollectionChangeListener (registered on RealmResults).
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {

    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
