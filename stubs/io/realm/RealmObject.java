// Stand-in for io.realm.RealmObject, the base of the model classes. A stored object is the model
// instance itself; it knows its store and whether it was deleted.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient Store store;
    transient boolean deleted;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.delete(java.util.Collections.singletonList(this));
    }

    /** True unless deleted (an unmanaged object is valid). */
    public final boolean isValid() {
        return store == null || !deleted;
    }

    public final boolean isLoaded() {
        return true;
    }

    /** A Realm on the object's store (null for an unmanaged object); it needs no close. */
    public final Realm getRealm() {
        return store == null ? null : new Realm(store.configuration, store, false);
    }

    /**
     * Of this handle only. Realm hands each caller a proxy of its own, so this drops only the
     * listeners added through it; here every handle on a row is the row itself, so the handle is
     * told by its holder: the listeners that are instances of the calling class.
     */
    public final void removeAllChangeListeners() {
        if (store != null) {
            store.unlisten(this, StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
        }
    }

    /** Called after a commit that changed fields of this object. */
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        store.listen(this, listener);
    }
}
