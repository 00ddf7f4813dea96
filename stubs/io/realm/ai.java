// Stand-in for io.realm.RealmResults under its shrunk name `ai`.
package io.realm;

public abstract class ai<E> extends r<E> {

    ai(Store store, RealmQuery<E> query) {
        super(store, query);
    }
}
