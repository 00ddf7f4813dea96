// Stand-in for io.realm.RealmObject, the base of the model classes. A stored object is the model
// instance itself; it knows its store and whether it was deleted.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient Store store;
    transient boolean deleted;

    /** deleteFromRealm */
    public final void e() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.delete(java.util.Collections.singletonList(this));
    }

    /** isValid: true unless deleted (an unmanaged object is valid). */
    public final boolean p_() {
        return store == null || !deleted;
    }

    public final boolean isValid() {
        return p_();
    }

    public final boolean isLoaded() {
        return true;
    }

    /** getRealm: a Realm on the object's store (null for an unmanaged object); it needs no close. */
    public final Realm m_() {
        return store == null ? null : new Realm(store.configuration, store, false);
    }

    /**
     * removeAllChangeListeners: of this handle. Realm hands each caller a proxy of its own, so this
     * drops only the listeners added through it; here every handle on a row is the row itself, so
     * the handle is told by its holder: the listeners that are instances of the calling class.
     */
    public final void n_() {
        if (store != null) {
            store.unlisten(this, StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
        }
    }

    /** addChangeListener: called after a commit that changed fields of this object. */
    public final <E extends RealmModel> void a(RealmObjectChangeListener<E> listener) {
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        store.listen(this, listener);
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        a(listener);
    }
}
