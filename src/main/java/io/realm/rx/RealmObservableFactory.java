/*
 * Keeps, for each thread, one identity-keyed counter map for results, one for lists and one for
 * objects; the counters start empty and are created lazily the first time a thread reads its
 * ThreadLocal.
 */
package io.realm.rx;

import io.reactivex.BackpressureStrategy;
import io.realm.RealmModel;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Holds per-thread identity counters for Realm results, lists and objects.
 */
public class RealmObservableFactory implements RxObservableFactory {

    private static class IdentityCounter<K> {
        /**
         * IdentityHashMap keys on reference identity, so two equal but distinct collections or
         * objects get separate counts.
         */
        private final Map<K, Integer> counts = new IdentityHashMap<>();

    }

    /**
     * LATEST keeps only the newest unconsumed item under backpressure.
     */
    private static final BackpressureStrategy defaultStrategy = BackpressureStrategy.LATEST;
    private ThreadLocal<IdentityCounter<RealmResults>> resultsCounters = new ThreadLocal<IdentityCounter<RealmResults>>() {
        protected IdentityCounter<RealmResults> createCounter() { return new IdentityCounter<RealmResults>(); }
        @Override protected IdentityCounter<RealmResults> initialValue() {
            return createCounter();
        }
    };

    private ThreadLocal<IdentityCounter<RealmList>> listCounters = new ThreadLocal<IdentityCounter<RealmList>>() {
        protected IdentityCounter<RealmList> createCounter() { return new IdentityCounter<RealmList>(); }
        @Override protected IdentityCounter<RealmList> initialValue() {
            return createCounter();
        }
    };

    private ThreadLocal<IdentityCounter<RealmModel>> objectCounters = new ThreadLocal<IdentityCounter<RealmModel>>() {
        protected IdentityCounter<RealmModel> createCounter() { return new IdentityCounter<RealmModel>(); }
        @Override protected IdentityCounter<RealmModel> initialValue() {
            return createCounter();
        }
    };

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal regardless of their counters, and hashCode returns one
        // constant to stay consistent with that.
        return o instanceof RealmObservableFactory;
    }

    @Override
    public int hashCode() {
        return 37;
    }

}
