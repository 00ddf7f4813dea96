// Stand-in for the generated proxy of the model the mediators call RealmMapBounds (data.geo.GeoBounds), under its shrunk
// name: the constructor and the static members the mediators call (see RealmProxy).
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

final class bx extends RealmProxy {

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo i() {
        return new OsObjectSchemaInfo("RealmMapBounds");
    }
}
