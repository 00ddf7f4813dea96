// Stand-in for io.realm.BaseRealm (with BaseRealm.RealmObjectContext): the instance members called
// on a Realm (transactions, path, close). Every instance is a handle on the in-memory Store of its
// configuration's path; write transactions hold the store's lock, so isInTransaction is per thread,
// as with Realm's per-thread instances.
package io.realm;

import java.io.Closeable;
import java.util.IdentityHashMap;
import java.util.List;

public abstract class BaseRealm implements Closeable {

    /**
     * What the mediators' newInstance sets around a proxy construction. The stand-in
     * proxies hold no row, so the context keeps nothing.
     */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    public static final class RealmObjectContext {

        public void set(BaseRealm realm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo,
                boolean acceptDefaultValue, List<String> excludeFields) {
        }

        public void clear() {
        }
    }

    final RealmConfiguration configuration;
    final Store store;
    private final boolean counted;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration, Store store, boolean counted) {
        this.configuration = configuration;
        this.store = store;
        this.counted = counted;
    }

    public boolean isInTransaction() {
        return store.lock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    /** Puts back every stored object as it was at beginTransaction. */
    public void cancelTransaction() {
        store.cancel();
    }

    public String getPath() {
        return configuration.path;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isEmpty() {
        return store.isEmpty();
    }

    /** Objects and results read through this instance stay usable after it is closed. */
    @Override
    public void close() {
        if (!closed) {
            closed = true;
            if (counted) {
                Store.release(store);
            }
        }
    }

    /** copyToRealm (update false) or insertOrUpdate (update true): the object itself is stored. */
    @SuppressWarnings("unchecked")
    <E> E copy(E object, boolean update) {
        store.checkInTransaction();
        synchronized (store) {
            return (E) store.manage((RealmObject) object, update, new IdentityHashMap<>());
        }
    }
}
