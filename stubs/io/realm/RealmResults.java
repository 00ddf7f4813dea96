// Stand-in for io.realm.RealmResults: the live results of a query (logic in OrderedRealmCollectionImpl), with the real and the
// shrunk names the code calls.
package io.realm;

public class RealmResults<E> extends OrderedRealmCollectionImpl<E> {

    RealmResults(Store store, RealmQuery<E> query) {
        super(store, query);
    }

    /** where: a query over these results, in their order. */
    public RealmQuery<E> h() {
        return new RealmQuery<>(store, null, this);
    }

    public RealmQuery<E> where() {
        return h();
    }

    /** removeAllChangeListeners */
    public void n_() {
        if (store != null) {
            store.unlisten(this, null);
        }
    }

    /** removeAllChangeListeners (the name ResultsListView calls) */
    public void j() {
        n_();
    }

    /** addChangeListener: called after a commit that changed these results or one of their objects. */
    public void a(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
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
