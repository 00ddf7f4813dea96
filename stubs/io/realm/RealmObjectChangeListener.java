// Stand-in for io.realm.RealmObjectChangeListener: onChange(T, ObjectChangeSet) serves the shrunk ae.a(T, o).
package io.realm;

public interface RealmObjectChangeListener<T extends ab> extends ae<T> {

    void onChange(T model, ObjectChangeSet changeSet);

    @Override
    default void a(T model, o changeSet) {
        onChange(model, changeSet);
    }
}
