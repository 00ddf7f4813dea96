// Stand-in for io.realm.Realm (Realm Java 5.x), in memory: one Store per configuration path for the
// life of the process, holding the model instances themselves.
package io.realm;

import android.content.Context;


public class Realm extends BaseRealm {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);
    }

    Realm(RealmConfiguration configuration, Store store, boolean counted) {
        super(configuration, store, counted);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration, Store.acquire(configuration), true);
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return Store.delete(configuration);
    }

    /** Nothing to compact in memory; fails while instances are open, as Realm does. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return Store.openCount(configuration) == 0;
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        return Store.openCount(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        store.checkInTransaction();
        synchronized (store) {
            return clazz.cast(store.create(clazz, primaryKeyValue));
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    public void insertOrUpdate(RealmModel object) {
        copy(object, true);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.delete(store.all(clazz));
    }

    /** Cancelled (and rethrown) if the body throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable t) {
            if (isInTransaction()) {
                try {
                    cancelTransaction();
                } catch (RuntimeException queuedFailure) {
                    t.addSuppressed(queuedFailure);
                }
            }
            throw t;
        }
        commitTransaction();
    }

    /**
     * Runs on its own Realm once no write transaction is open on the store;
     * one that is open (on any thread) runs it when it ends.
     */
    public void executeTransactionAsync(Transaction transaction) {
        synchronized (store) {
            if (store.lock.isLocked()) {
                store.pending.add(transaction);
                return;
            }
        }
        new Realm(configuration, store, false).executeTransaction(transaction);
    }

    /** Called after every commit on the store. */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        store.listen(this, listener);
    }

    public void removeAllChangeListeners() {
        store.unlisten(this, null);
    }
}
