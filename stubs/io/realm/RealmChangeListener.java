// Stand-in for io.realm.RealmChangeListener (registered on a Realm, called after each commit).
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}
