// Stand-in for io.realm.RealmObjectChangeListener (registered on a RealmObject, told which fields changed).
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {

    void onChange(T model, ObjectChangeSet changeSet);
}
