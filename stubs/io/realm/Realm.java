// Stand-in for io.realm.Realm (Realm Java 5.x), in memory: one Store per configuration path for the
// life of the process, holding the model instances themselves. Both the shrunk member names the code
// calls (n(), a(Class), b(Transaction), ...) and the real ones.
package io.realm;

import android.content.Context;


public class Realm extends BaseRealm {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    /** Transaction under its shrunk name; bodies implement either a(Realm) or execute(Realm). */
    public interface a {
        default void a(Realm realm) {
            execute(realm);
        }

        default void execute(Realm realm) {
            a(realm);
        }
    }

    public interface Transaction extends a {
    }

    Realm(RealmConfiguration configuration, Store store, boolean counted) {
        super(configuration, store, counted);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    /** getDefaultInstance */
    public static Realm n() {
        RealmConfiguration configuration = o();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getDefaultInstance() {
        return n();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration, Store.acquire(configuration), true);
    }

    /** getDefaultConfiguration */
    public static synchronized RealmConfiguration o() {
        return defaultConfiguration;
    }

    /** setDefaultConfiguration */
    public static synchronized void d(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** deleteRealm */
    public static boolean e(RealmConfiguration configuration) {
        return Store.delete(configuration);
    }

    /** compactRealm: nothing to compact in memory; fails while instances are open, as Realm does. */
    public static boolean f(RealmConfiguration configuration) {
        return Store.openCount(configuration) == 0;
    }

    /** getGlobalInstanceCount */
    public static int g(RealmConfiguration configuration) {
        return Store.openCount(configuration);
    }

    /** where */
    public <E extends RealmModel> RealmQuery<E> a(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, null);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return a(clazz);
    }

    /** createObject(Class, primaryKeyValue) */
    public <E extends RealmModel> E a(Class<E> clazz, Object primaryKeyValue) {
        store.checkInTransaction();
        synchronized (store) {
            return clazz.cast(store.create(clazz, primaryKeyValue));
        }
    }

    /** copyToRealm */
    public <E extends RealmModel> E a(E object) {
        return copy(object, false);
    }

    /** insertOrUpdate */
    public void c(RealmModel object) {
        copy(object, true);
    }

    /** delete(Class) */
    public void b(Class<? extends RealmModel> clazz) {
        store.delete(store.all(clazz));
    }

    /** executeTransaction: cancelled (and rethrown) if the body throws. */
    public void a(a transaction) {
        c();
        try {
            transaction.execute(this);
        } catch (Throwable t) {
            if (a()) {
                try {
                    e();
                } catch (RuntimeException queuedFailure) {
                    t.addSuppressed(queuedFailure);
                }
            }
            throw t;
        }
        d();
    }

    public void executeTransaction(a transaction) {
        a(transaction);
    }

    /**
     * executeTransactionAsync: runs on its own Realm once no write transaction is open on the store;
     * one that is open (on any thread) runs it when it ends.
     */
    public void b(a transaction) {
        synchronized (store) {
            if (store.lock.isLocked()) {
                store.pending.add(transaction);
                return;
            }
        }
        new Realm(configuration, store, false).a(transaction);
    }

    public void executeTransactionAsync(a transaction) {
        b(transaction);
    }

    /** addChangeListener: called after every commit on the store. */
    public void b(RealmChangeListener<Realm> listener) {
        store.listen(this, listener);
    }

    /** removeAllChangeListeners */
    public void p() {
        store.unlisten(this, null);
    }
}
