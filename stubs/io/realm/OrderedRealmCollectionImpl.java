// Stand-in for io.realm.OrderedRealmCollectionImpl (the superclass of RealmResults): the rows of a
// query, evaluated again on access whenever the store has changed since, so results follow the
// store. Iteration walks a copy, so objects may be deleted inside the loop.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final Store store;
    private final RealmQuery<E> query;
    private volatile List<E> rows;
    private volatile long seen;

    OrderedRealmCollectionImpl(Store store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
    }

    List<E> rows() {
        List<E> current = rows;
        long version = store == null ? 0 : store.version;
        if (current == null || seen != version) {
            current = query.run();
            rows = current;
            seen = version;
        }
        return current;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(createSnapshot()).iterator();
    }

    public boolean isValid() {
        return true;
    }

    public RealmResults<E> sort(String fieldName) {
        return new RealmQuery<E>(store, null, this).sort(fieldName).findAll();
    }

    @SuppressWarnings("unchecked")
    public boolean deleteAllFromRealm() {
        List<E> all = rows();
        if (all.isEmpty()) {
            return false;
        }
        store.delete((Collection<? extends RealmObject>) new ArrayList<>(all));
        return true;
    }

    public List<E> createSnapshot() {
        return new ArrayList<>(rows());
    }
}
