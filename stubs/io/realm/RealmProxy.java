// Stand-in for what the generated model proxies (`an` ... `bx`, the RealmProxy classes the mediators
// name) share: the static members the mediators call on them. The in-memory store keeps the model
// instances themselves, so copyOrUpdate and insert hand the object to the store of the given Realm.
package io.realm;

import io.realm.internal.OsSchemaInfo;
import io.realm.internal.c_2;
import io.realm.internal.n;

import java.util.Map;

abstract class RealmProxy implements n {

    /** createColumnInfo: the store reads fields by reflection, so no column keys are kept. */
    static c_2 a(OsSchemaInfo schemaInfo) {
        return new c_2() {
        };
    }

    /** copyOrUpdate */
    static <E extends ab> E a(u realm, E object, boolean update, Map<ab, n> cache) {
        return realm.copy(object, update);
    }

    /** insert */
    static void a(u realm, ab object, Map<ab, Long> cache) {
        realm.copy(object, true);
    }
}
