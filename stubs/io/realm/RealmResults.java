// Stand-in for io.realm.RealmResults: the live results of a query (logic in
// OrderedRealmCollectionImpl).
package io.realm;

public class RealmResults<E> extends OrderedRealmCollectionImpl<E> {

    RealmResults(Store store, RealmQuery<E> query) {
        super(store, query);
    }

    /** A query over these results, in their order. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(store, null, this);
    }

    public void removeAllChangeListeners() {
        if (store != null) {
            store.unlisten(this, null);
        }
    }

    /** Called after a commit that changed these results or one of their objects. */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (store != null) {
            store.listen(this, listener);
        }
    }

    void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (store != null) {
            store.unlisten(this, listener);
        }
    }
}
