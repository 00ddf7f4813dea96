// Stand-in for io.realm.RealmObjectChangeListener under its shrunk name `ae`; a(model, changeSet) = onChange.
package io.realm;

public interface ae<T extends ab> {

    void a(T model, o changeSet);
}
