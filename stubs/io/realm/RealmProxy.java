// Stand-in for what the generated model proxies (the <package>_<Model>RealmProxy classes the
// mediators name) share: the static members the mediators call on them. The in-memory store keeps
// the model instances themselves, so copyOrUpdate and insert hand the object to the store of the
// given Realm.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

abstract class RealmProxy implements RealmObjectProxy {

    /** The store reads fields by reflection, so no column keys are kept. */
    static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo() {
        };
    }

    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copy(object, update);
    }

    static void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        realm.copy(object, true);
    }
}
